/*
 * Queries role information for a class, sending vc and classId. It gets back the role, the current
 * info, a class list, avatar, biz_role and sel_class. Info and Class_listItem share five fields,
 * and each list item adds classStartTime and subject. Input exists only through buildInput, which
 * sets the URL, pid and response class and stores the two arguments for getParams and toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询角色信息
 */
public class Roleinfo implements Serializable {
	
	public int role = 0;
	/**
	 * info and class_list start as an empty object and an empty list, so they are not null by
	 * default.
	 */
	public Info info = new Info();
	public List<Class_listItem> class_list = new ArrayList<Class_listItem>();
	public String avatar = "";
	public int biz_role = 0;
	public int sel_class = 0;
	

	public static class Info implements Serializable {
		public int class_id = 0;
		public String school_name = "";
		public String class_name = "";
		public String student_name = "";
		public int class_type = 0;
	}

	public static class Class_listItem implements Serializable {
		public int class_id = 0;
		public String school_name = "";
		public String class_name = "";
		public String student_name = "";
		public int class_type = 0;
		public String classStartTime = "";
		public String subject = "";
	}

	public static class Input extends InputBase {

		public String vc;
		public int classId;

		
        private Input(String vc,int classId){
            __aClass = Roleinfo.class;
            __url = "/parenthomework/class/roleinfo";
            __pid = "";
            __method = 1;

            this.vc = vc;
            this.classId = classId;
        }

        public static Input buildInput(String vc,int classId){
            return new Input(vc,classId);
        }

		@Override
		public Map<String, Object> getParams() {
			// classId goes in boxed as Integer, and vc goes in as given, including null.
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("vc", vc);
			param.put("classId", classId);
			return param;
		}
		
		@Override
		public String toString() {
			// For example, vc "abc" and classId 12 give the __pid text followed by
			// "/parenthomework/class/roleinfo?&vc=abc&classId=12".
			StringBuilder sb = new StringBuilder();
			sb.append(__pid);
			sb.append("/parenthomework/class/roleinfo");
			sb.append("?");
			sb.append("&vc=");
			sb.append(vc);
			sb.append("&classId=");
			sb.append(classId);
			return sb.toString();
		}

        
    }

}
