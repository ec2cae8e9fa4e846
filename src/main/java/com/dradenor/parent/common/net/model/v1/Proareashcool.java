/*
 * Fetches one page of schools filtered by grade, area, type and attIdentity. Each reply item has
 * the same fields as ProSearchSugSchool's items plus a schoolPy string, and hasMore and sType sit
 * beside the list. Input takes six ints, and every one is sent by getParams and appended to the
 * query string by toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Proareashcool implements Serializable {

	public List<ListItem> list = new ArrayList<ListItem>();
	public static class ListItem implements Serializable { 
		public String schoolId = "";
		
		public String schoolIcon = "";
		
		public String schoolName = "";
		
		public String schoolTag = "";
		
		public String schoolPy = "";
		
		/**
		 * attIdentity is a String in each reply item but an int in Input.
		 */
		public String attIdentity = "";
		
		public String special = "";
		
		public String distance = "";
		
	}
	
	public boolean hasMore = false;
	
	public int sType = 0;
	
	public static class Input extends InputBase{
		public static final String URL = "/parent/promotion/proareashcool";
		
		public int gradeId = 0;
		
		public int areaId = 0;
		
		public int pn = 0;
		
		public int rn = 0;
		
		public int type = 0;
		
		public int attIdentity = 0;
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("gradeId", gradeId);
			params.put("areaId", areaId);
			params.put("pn", pn);
			params.put("rn", rn);
			params.put("type", type);
			params.put("attIdentity", attIdentity);
			return params;
		}
		
		/**
		 * The argument order is gradeId, areaId, pn, rn, type, attIdentity. All six are ints, so
		 * swapping two of them still compiles without complaint.
		 */
		private Input(int gradeId, int areaId, int pn, int rn, int type, int attIdentity) {
			
			__aClass = Proareashcool.class;
			
			__url = URL;
			__method = 1;
			
			this.gradeId = gradeId;
			this.areaId = areaId;
			this.pn = pn;
			this.rn = rn;
			this.type = type;
			this.attIdentity = attIdentity;
		}
		
		@Override
		public String toString(){
			// No value goes through u.b because all are ints. gradeId 3, areaId 10, pn 0, rn 20,
			// type 1 and attIdentity 2 give Config.getHost() +
			// "/parent/promotion/proareashcool?&gradeId=3&areaId=10&pn=0&rn=20&type=1&attIdentity=2".
			return Config.getHost() + URL  + "?" + "&" + "gradeId" + "=" + this.gradeId + "&" + "areaId" + "=" + this.areaId + "&" + "pn" + "=" + this.pn + "&" + "rn" + "=" + this.rn + "&" + "type" + "=" + this.type + "&" + "attIdentity" + "=" + this.attIdentity;
		}
		
		public static Input buildInput( int gradeId,  int areaId,  int pn,  int rn,  int type,  int attIdentity) {
			return new Input( gradeId,  areaId,  pn,  rn,  type,  attIdentity);
			
		}
	}
	
}
