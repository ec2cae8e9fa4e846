/*
 * Deletes the oral-arithmetic mistake records named in sids and receives eraseAmount. buildInput
 * wraps the private constructor, which sets the URL and response class before storing sids for
 * getParams and toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除口算错题
 */
public class RemoveOralMistakes implements Serializable {
	
	public int eraseAmount = 0;
	

	public static class Input extends InputBase {

		/**
		 * All ids travel in this one string, since nothing in this class splits or joins them.
		 */
		public String sids;

		
        private Input(String sids){
            __aClass = RemoveOralMistakes.class;
            __url = "/parent/record/removeoralmistakes";
            __method = 1;

            this.sids = sids;
        }

        public static Input buildInput(String sids){
            return new Input(sids);
        }

		@Override
		public Map<String, Object> getParams() {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("sids", sids);
			return param;
		}
		
		@Override
		public String toString() {
			// For example, sids "s1,s2" gives "/parent/record/removeoralmistakes?&sids=s1,s2", and
			// a null sids appears as "null".
			StringBuilder sb = new StringBuilder();
			sb.append("/parent/record/removeoralmistakes");
			sb.append("?");
			sb.append("&sids=");
			sb.append(sids);
			return sb.toString();
		}

        
    }

}
