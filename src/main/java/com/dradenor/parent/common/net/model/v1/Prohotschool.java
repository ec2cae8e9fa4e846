/*
 * Fetches a list of schools, each with id, name, icon and tag strings, through an Input that takes
 * no parameters.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Prohotschool implements Serializable {

	public List<ListItem> list = new ArrayList<ListItem>();
	/**
	 * A shorter item than Proareashcool's: it has no schoolPy, attIdentity, special or distance,
	 * and this reply has no hasMore or sType.
	 */
	public static class ListItem implements Serializable { 
		public String schoolId = "";
		
		public String schoolName = "";
		
		public String schoolIcon = "";
		
		public String schoolTag = "";
		
	}
	
	public static class Input extends InputBase{
		public static final String URL = "/parent/promotion/prohotschool";
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			 
			return params;
		}
		
		private Input() {
			
			__aClass = Prohotschool.class;
			
			__url = URL;
			__method = 1;
			
		}
		
		@Override
		public String toString(){
			// The result is Config.getHost() + "/parent/promotion/prohotschool?", and getParams
			// returns an empty map to match.
			return Config.getHost() + URL  + "?";
		}
		
		public static Input buildInput() {
			return new Input();
			
		}
	}
	
}
