/*
 * Describes a request about a search package's status and the flags its outer class holds.
 * buildInput takes an int service id plus tid and sid strings. The private constructor records the
 * outer class in __aClass and sets the path, pid "vip" and method code 1 in InputBase fields.
 * getParams and toString render the three values. The outer class's isBuy and isShowAd both start
 * at 0. Each method on Input first gives a loaded Robust patch the chance to return its own
 * result.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**接口地址: /vipsearch/search/packagestatus
 */
 public class Vipsearch_search_packagestatus implements Serializable{
    /**
     * Instances come only from buildInput, because the constructor is private.
     */
    public static class Input extends InputBase {

        /**
         * Relative path; toString prefixes it with __pid.
         */
        public static final String URL = "/vipsearch/search/packagestatus";

        /**
         * Null until Robust installs a patch, so the bodies below normally run unchanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**模块ID */
        			         public int serviceId;
        	         /**搜题的tid值 */
        			         public String tid;
        	         /**搜题的sid值 */
        			         public String sid;
        		

                /**请使用buildInput来构造请求*/
        private Input(int serviceId,String tid,String sid) {
                         // The same base-field pattern as the other requests, with method code 1
                         // as in the watch-record request.
                         __aClass = Vipsearch_search_packagestatus.class;
                __url = URL;
                __pid = "vip";
                __method = 1;
    		 	    			this.serviceId = serviceId;    			
    			this.tid = tid;    			
    			this.sid = sid;    			
                                                    }

            
        /*                 @serviceId 模块ID
                @tid 搜题的tid值
                @sid 搜题的sid值
        */
                public static Input buildInput(int serviceId,String tid,String sid)  {
                    // serviceId is boxed into an Integer to fit the Object array, while int.class
                    // in the Class array keeps the primitive signature a patch is matched against.
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(serviceId), tid, sid}, null, changeQuickRedirect, true, 34310, new Class[]{int.class, String.class, String.class}, Input.class);
                    if (patchProxyResult.isSupported) {
                        return (Input) patchProxyResult.result;
                    }
                                                                                                                                                                                // No range or null check: a zero serviceId or null
                                                                                                                                                                                // tid and sid are stored unchanged.
                                                                                                                                                                                return new Input(serviceId,tid,sid);
        }
                                                                                                                    
    	                @Override
    	                public Map<String, Object> getParams() {
	                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34308, new Class[0], Map.class);
    	        if (patchProxyResult.isSupported) {
    	            return (Map) patchProxyResult.result;
    	        }
	        
		// serviceId goes in as a boxed Integer, the two ids as Strings; a null id keeps its key
		// with a null value.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("serviceId", serviceId);		
		params.put("tid", tid);		
		params.put("sid", sid);		
		return params;
	}

        
        
    	    
        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34309, new Class[0], String.class);
    	    if (patchProxyResult.isSupported) {
    	        return (String) patchProxyResult.result;
    	    }
	        
		StringBuilder buffer = new StringBuilder();
		// buildInput(3, "t1", "s1") renders
		// "vip/vipsearch/search/packagestatus?&serviceId=3&tid=t1&sid=s1", with no URL encoding of
		// the ids.
		buffer.append(__pid).append(URL).append("?&serviceId=");
		buffer.append(serviceId);
		buffer.append("&tid=");
		buffer.append(tid);
		buffer.append("&sid=");
		buffer.append(sid);
		return buffer.toString();
	}
                
    }
    
    
            
                                /**VIP用户标识 */
        		public int isBuy = 0;         
                                /**是否展示广告 */
        		public int isShowAd = 0;         
    }
