/*
 * Searches for schools by query text and grade and returns a list of matches. Each match has an
 * id, a school name, and area, city and province names. buildInput calls the private constructor,
 * which sets the URL, pid and response class, and getParams and toString then read query and
 * grade.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索学校
 */
public class SchoolSearch implements Serializable {
	
	/**
	 * Starts as an empty list, not null.
	 */
	public List<ListItem> list = new ArrayList<ListItem>();
	

	public static class ListItem implements Serializable {
		public int school_id = 0;
		public String school_name = "";
		public String area_name = "";
		public String city_name = "";
		public String province_name = "";
	}

	public static class Input extends InputBase {

		public String query;
		public int grade;

		
        private Input(String query,int grade){
            __aClass = SchoolSearch.class;
            __url = "/parenthomework/school/search";
            __pid = "";
            __method = 1;

            this.query = query;
            this.grade = grade;
        }

        public static Input buildInput(String query,int grade){
            return new Input(query,grade);
        }

		@Override
		public Map<String, Object> getParams() {
			// grade is boxed to Integer, and a null query goes in as a null value.
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("query", query);
			param.put("grade", grade);
			return param;
		}
		
		@Override
		public String toString() {
			// For example, query "east" and grade 3 give the __pid text followed by
			// "/parenthomework/school/search?&query=east&grade=3". The query is appended without
			// encoding, so spaces or "&" pass through unchanged.
			StringBuilder sb = new StringBuilder();
			sb.append(__pid);
			sb.append("/parenthomework/school/search");
			sb.append("?");
			sb.append("&query=");
			sb.append(query);
			sb.append("&grade=");
			sb.append(grade);
			return sb.toString();
		}

        
    }

}
