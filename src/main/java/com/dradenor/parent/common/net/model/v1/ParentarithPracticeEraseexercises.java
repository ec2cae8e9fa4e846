/*
 * Pairs the reply field eraseAmount with an Input that names the exercises to erase and a type.
 * getParams and toString both expose exerciseIds and type, and toString puts them after
 * Config.getHost() and the URL. The outer class goes to InputBase as __aClass, and Input is built
 * only through buildInput.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentarithPracticeEraseexercises implements Serializable {

	/*
	 * 删除成功题目数量
	 */
	public int eraseAmount = 0;

	public static class Input extends InputBase{
		public static final String URL = "/parentarith/practice/eraseexercises";
		
		public String exerciseIds = "";
		
		public String type = "";
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("exerciseIds", exerciseIds);
			params.put("type", type);
			return params;
		}
		
		/**
		 * This constructor sets no __pid, so that field keeps whatever InputBase gives it.
		 */
		private Input(String exerciseIds, String type) {
			
			__aClass = ParentarithPracticeEraseexercises.class;
			
			__url = URL;
			__method = 0;
			
			this.exerciseIds = exerciseIds;
			this.type = type;
		}
		
		@Override
		public String toString(){
			// With exerciseIds "a,b" and type "1" this yields Config.getHost() +
			// "/parentarith/practice/eraseexercises?&exerciseIds=" + u.b("a,b") + "&type=" +
			// u.b("1").
			return Config.getHost() + URL  + "?" + "&" + "exerciseIds" + "=" + u.b(this.exerciseIds) + "&" + "type" + "=" + u.b(this.type);
		}
		
		public static Input buildInput( String exerciseIds,  String type) {
			return new Input( exerciseIds,  type);
			
		}
	}
	
}
