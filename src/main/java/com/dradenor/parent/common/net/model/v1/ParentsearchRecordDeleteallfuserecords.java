/*
 * Builds the request that deletes all records of one OCR type. The outer class has no reply fields
 * and serves only as the __aClass handed to InputBase.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentsearchRecordDeleteallfuserecords implements Serializable {
	public static class Input extends InputBase{
		public static final String URL = "/parentsearch/record/deleteallfuserecords";
		
		/*
		 * OCR类型【0：搜题 1: 智能批改】
		 */
		public int ocrType = 0;
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			// The int is autoboxed to an Integer in the map, so the value stays numeric rather
			// than becoming a string.
			params.put("ocrType", ocrType);
			return params;
		}
		
		private Input(int ocrType) {
			
			__aClass = ParentsearchRecordDeleteallfuserecords.class;
			
			__url = URL;
			__method = 1;
			
			this.ocrType = ocrType;
		}
		
		@Override
		public String toString(){
			// The int is appended as decimal text with no u.b call, so ocrType 1 gives
			// Config.getHost() + "/parentsearch/record/deleteallfuserecords?&ocrType=1".
			return Config.getHost() + URL  + "?" + "&" + "ocrType" + "=" + this.ocrType;
		}
		
		public static Input buildInput( int ocrType) {
			return new Input( ocrType);
			
		}
	}
	
}
