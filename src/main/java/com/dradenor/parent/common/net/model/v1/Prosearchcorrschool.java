/*
 * Fetches schools related to one given school, grouped by type. Each TypeListItem carries a type
 * name, a promotion id and url, and its own school list, and sType sits beside the groups. Input
 * sends schoolId as a string and type as an int, both through getParams and in toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Prosearchcorrschool implements Serializable {

	public List<TypeListItem> typeList = new ArrayList<TypeListItem>();
	/**
	 * The grouping is two levels deep: walk typeList, then each group's schoolList. Both lists
	 * start empty.
	 */
	public static class TypeListItem implements Serializable { 
		public String typeName = "";
		
		public int promotionId = 0;
		
		public String promotionUrl = "";
		
		public List<SchoolListItem> schoolList = new ArrayList<SchoolListItem>();
		/**
		 * Has the same fields as Proareashcool.ListItem, except that recruitAraeTag stands where
		 * schoolTag does.
		 */
		public static class SchoolListItem implements Serializable { 
			public String schoolId = "";
			
			public String schoolName = "";
			
			public String schoolIcon = "";
			
			public String recruitAraeTag = "";
			
			public String schoolPy = "";
			
			public String attIdentity = "";
			
			public String special = "";
			
			public String distance = "";
			
		}
		
	}
	
	public int sType = 0;
	
	public static class Input extends InputBase{
		public static final String URL = "/parent/promotion/prosearchcorrschool";
		
		public String schoolId = "";
		
		public int type = 0;
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			// type is autoboxed to Integer, while schoolId stays a String.
			params.put("schoolId", schoolId);
			params.put("type", type);
			return params;
		}
		
		private Input(String schoolId, int type) {
			
			__aClass = Prosearchcorrschool.class;
			
			__url = URL;
			__method = 1;
			
			this.schoolId = schoolId;
			this.type = type;
		}
		
		@Override
		public String toString(){
			// schoolId "s1" with type 2 gives Config.getHost() +
			// "/parent/promotion/prosearchcorrschool?&schoolId=" + u.b("s1") + "&type=2".
			return Config.getHost() + URL  + "?" + "&" + "schoolId" + "=" + u.b(this.schoolId) + "&" + "type" + "=" + this.type;
		}
		
		public static Input buildInput( String schoolId,  int type) {
			return new Input( schoolId,  type);
			
		}
	}
	
}
