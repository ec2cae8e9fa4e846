/*
 * Requests a popup status with no parameters and receives needPopup and tips. buildInput is the
 * only way to get an Input, and it sets the URL, the "userinfra" pid and the response class.
 * getParams returns an empty map on each call.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import AppHolder.FunctionItem;

/**
 * 调用方无需传入参数 
 */
public class PlutoAppPopstatus implements Serializable {
	
	public int needPopup = 0;
	public String tips = "";
	

	public static class Input extends InputBase {

		
        private Input(){
            __aClass = PlutoAppPopstatus.class;
            __url = "/plutov2/app/popstatus";
            __pid = "userinfra";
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
			// Begins with whatever FunctionItem.resolvePrefix returns for __pid, then the path and
			// a bare "?", since there are no query fields.
			StringBuilder sb = new StringBuilder();
			sb.append(FunctionItem.resolvePrefix(__pid));
			sb.append("/plutov2/app/popstatus");
			sb.append("?");
			return sb.toString();
		}

        
    }

}
