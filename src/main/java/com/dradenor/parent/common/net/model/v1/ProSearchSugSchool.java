/*
 * Models school suggestions that match typed text. The reply lists schools as id, name, icon,
 * attIdentity, tag, special and distance strings, alongside hasMore and sType. Input sends the
 * text schoolSug with the ints areaId and type, both through getParams and in the query string
 * from toString.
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

public class ProSearchSugSchool implements Serializable {

	public List<ListItem> list = new ArrayList<ListItem>();
	public static class ListItem implements Serializable { 
		public String schoolId = "";
		
		public String schoolName = "";
		
		public String schoolIcon = "";
		
		/*
		 * 小，初，高
		 */
		public String attIdentity = "";
		
		public String schoolTag = "";
		
		public String special = "";
		
		public String distance = "";
		
	}
	
	/**
	 * A boolean here, whereas ParentarithPracticeExerciselist keeps its hasMore as an int 0 or 1.
	 */
	public boolean hasMore = false;
	
	public int sType = 0;
	
	public static class Input extends InputBase{
		public static final String URL = "/parent/promotion/prosearchsugschool";
		
		public String schoolSug = "";
		
		public int areaId = 0;
		
		public int type = 0;
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			// areaId and type are autoboxed to Integer, while schoolSug stays a String.
			params.put("schoolSug", schoolSug);
			params.put("areaId", areaId);
			params.put("type", type);
			return params;
		}
		
		private Input(String schoolSug, int areaId, int type) {
			
			__aClass = ProSearchSugSchool.class;
			
			__url = URL;
			__method = 1;
			
			this.schoolSug = schoolSug;
			this.areaId = areaId;
			this.type = type;
		}
		
		@Override
		public String toString(){
			// Only the string goes through u.b. With schoolSug "abc", areaId 5 and type 0 the
			// result is Config.getHost() + "/parent/promotion/prosearchsugschool?&schoolSug=" +
			// u.b("abc") + "&areaId=5&type=0".
			return Config.getHost() + URL  + "?" + "&" + "schoolSug" + "=" + u.b(this.schoolSug) + "&" + "areaId" + "=" + this.areaId + "&" + "type" + "=" + this.type;
		}
		
		public static Input buildInput( String schoolSug,  int areaId,  int type) {
			return new Input( schoolSug,  areaId,  type);
			
		}
	}
	
}
