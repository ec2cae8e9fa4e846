/*
 * Sends the parent's chosen class as classId, and the response class declares no fields.
 * buildInput is the only entry point; it sets the URL, pid and response class before storing
 * classId for getParams and toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 家长选择班级
 */
public class StudentSelClass implements Serializable {
	
	

	public static class Input extends InputBase {

		/**
		 * classId is a String here, while Roleinfo's Input takes it as an int.
		 */
		public String classId;

		
        private Input(String classId){
            __aClass = StudentSelClass.class;
            __url = "/parenthomework/student/selclass";
            __pid = "";
            __method = 1;

            this.classId = classId;
        }

        public static Input buildInput(String classId){
            return new Input(classId);
        }

		@Override
		public Map<String, Object> getParams() {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("classId", classId);
			return param;
		}
		
		@Override
		public String toString() {
			// For example, classId "7" gives the __pid text followed by
			// "/parenthomework/student/selclass?&classId=7".
			StringBuilder sb = new StringBuilder();
			sb.append(__pid);
			sb.append("/parenthomework/student/selclass");
			sb.append("?");
			sb.append("&classId=");
			sb.append(classId);
			return sb.toString();
		}

        
    }

}
