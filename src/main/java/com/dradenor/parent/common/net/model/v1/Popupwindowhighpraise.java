/*
 * Fetches the content of the parent app's praise popup: two text lines and two button labels.
 * Input takes no arguments, and buildInput returns one with the URL and response class set.
 * getParams sends an empty map, and toString starts from ApiConfig.getBaseUrl().
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * [家长app]点赞弹框
 */
public class Popupwindowhighpraise implements Serializable {
	
	public String text1 = "";
	public String text2 = "";
	public String button1 = "";
	public String button2 = "";
	

	public static class Input extends InputBase {

		
        private Input(){
            __aClass = Popupwindowhighpraise.class;
            __url = "/parent/app/highpraise";
            __method = 1;

        }

        public static Input buildInput(){
            return new Input();
        }

		@Override
		public Map<String, Object> getParams() {
			HashMap<String, Object> param = new HashMap<String, Object>();
			return param;
		}
		
		@Override
		public String toString() {
			// Gives the base URL followed by "/parent/app/highpraise?", with nothing after the "?"
			// because the request has no query values.
			StringBuilder sb = new StringBuilder();
			sb.append(ApiConfig.getBaseUrl());
			sb.append("/parent/app/highpraise");
			sb.append("?");
			return sb.toString();
		}

        
    }

}
