/*
 * Builds the request for the homework check call. Input holds a class id and the caller's submit
 * id, getParams puts both into a map, and toString writes the same pair as a query string after
 * the prefix that g.a(__pid) returns. Input can only be created through buildInput, because its
 * constructor is private.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.b.g;
import com.baidu.homework.common.utils.u;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentHomeworkHomeworkCheck implements Serializable {
	public static class Input extends InputBase{
		public static final String URL = "/parenthomework/homework/check";
		
		/*
		 * 班级id
		 */
		public String class_id = "";
		
		/*
		 * 当前用户所在的submit_id
		 */
		public String submit_id = "";
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("class_id", class_id);
			params.put("submit_id", submit_id);
			return params;
		}
		
		/**
		 * The empty-string defaults on the fields are overwritten here, so a null argument is
		 * stored as null.
		 */
		private Input(String class_id, String submit_id) {
			
			__aClass = ParentHomeworkHomeworkCheck.class;
			
			__url = URL;
			__pid = "";
			__method = 1;
			
			this.class_id = class_id;
			this.submit_id = submit_id;
		}
		
		/**
		 * Keep these keys in step with getParams. For class_id "7" and submit_id "9" the result is
		 * g.a("") + "/parenthomework/homework/check?&class_id=" + u.b("7") + "&submit_id=" +
		 * u.b("9").
		 */
		@Override
		public String toString(){
			return g.a(__pid) + URL  + "?" + "&" + "class_id" + "=" + u.b(this.class_id) + "&" + "submit_id" + "=" + u.b(this.submit_id);
		}
		
		public static Input buildInput( String class_id,  String submit_id) {
			return new Input( class_id,  submit_id);
			
		}
	}
	
}
