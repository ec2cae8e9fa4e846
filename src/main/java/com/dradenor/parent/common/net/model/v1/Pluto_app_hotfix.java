/*
 * Asks for a hotfix by sending codeMD5, jarTime and encodeType, and receives md5, url, version,
 * jarTime and encodeData. The private constructor, reached only through buildInput, sets the URL,
 * the "userinfra" pid and the response class. It then copies the three arguments that getParams
 * and toString read.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Pluto_app_hotfix implements Serializable {
	
	/**
	 * Reply fields default to 0 or the empty string rather than null.
	 */
	public String md5 = "";
	public String url = "";
	public String version = "";
	public int jarTime = 0;
	public String encodeData = "";
	

	public static class Input extends InputBase {

		public String codeMD5;
		public int jarTime;
		public int encodeType;

		
        private Input(String codeMD5,int jarTime,int encodeType){
            __aClass = Pluto_app_hotfix.class;
            __url = "/pluto/app/hotfix";
            __pid = "userinfra";
            __method = 1;

            this.codeMD5 = codeMD5;
            this.jarTime = jarTime;
            this.encodeType = encodeType;
        }

        public static Input buildInput(String codeMD5,int jarTime,int encodeType){
            return new Input(codeMD5,jarTime,encodeType);
        }

		@Override
		public Map<String, Object> getParams() {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("codeMD5", codeMD5);
			param.put("jarTime", jarTime);
			param.put("encodeType", encodeType);
			return param;
		}
		
		@Override
		public String toString() {
			// __pid is appended as literal text, e.g. codeMD5 "x", jarTime 5 and encodeType 1 give
			// "userinfra/pluto/app/hotfix?&codeMD5=x&jarTime=5&encodeType=1".
			StringBuilder sb = new StringBuilder();
			sb.append(__pid);
			sb.append("/pluto/app/hotfix");
			sb.append("?");
			sb.append("&codeMD5=");
			sb.append(codeMD5);
			sb.append("&jarTime=");
			sb.append(jarTime);
			sb.append("&encodeType=");
			sb.append(encodeType);
			return sb.toString();
		}

        
    }

}
