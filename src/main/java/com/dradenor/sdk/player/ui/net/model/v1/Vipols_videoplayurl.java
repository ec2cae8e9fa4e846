/*
 * Pairs a play-address request with the fields its outer class holds. buildInput turns a tid,
 * member type, video category and video type into an Input. The private constructor records the
 * outer class in __aClass and sets the path, pid "vip" and method code 0 in InputBase fields.
 * getParams and toString expose the four strings. The outer class's videoUrl and playType start as
 * an empty string and 0. Each method on Input lets a loaded Robust patch supply its result before
 * its own body runs.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
接口地址: /vipols/video/playurl
*/
public class Vipols_videoplayurl implements Serializable{
    /**
     * Built only through buildInput, since the constructor is private.
     */
    public static class Input extends InputBase {

        /**
         * Relative path, used as __url and again as the prefix in toString.
         */
        public static final String URL = "/vipols/video/playurl";

        /**
         * Shared by all three methods below; it stays null unless a Robust patch is installed, in
         * which case the patch may answer instead of the code shown.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**题目的tid值 */
        			         public String tid;
        	         /**会员类型 */
        			         public String memberType;
        	         /**视频种类 */
        			         public String videoCategory;
        	         /**视频类型 */
        			         public String videoType;
        		

                /**请使用buildInput来构造请求*/
        private Input(String tid,String memberType,String videoCategory,String videoType) {
                         // Method code 0 differs from the 1 used by the watch-record and
                         // package-status requests; the other three base fields follow the same
                         // pattern.
                         __aClass = Vipols_videoplayurl.class;
                __url = URL;
                __pid = "vip";
                __method = 0;
    		 	    			this.tid = tid;    			
    			this.memberType = memberType;    			
    			this.videoCategory = videoCategory;    			
    			this.videoType = videoType;    			
                                                    }

            
        /*                 @tid 题目的tid值
                @memberType 会员类型
                @videoCategory 视频种类
                @videoType 视频类型
        */
                public static Input buildInput(String tid,String memberType,String videoCategory,String videoType)  {
                    // All four arguments are Strings, so none need boxing; the Class array fixes
                    // the signature a patch must match, and the null receiver with the true flag
                    // marks the call as static.
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tid, memberType, videoCategory, videoType}, null, changeQuickRedirect, true, 34307, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
                    if (patchProxyResult.isSupported) {
                        return (Input) patchProxyResult.result;
                    }
                                                                                                                                                                                // No validation happens: null or empty strings are
                                                                                                                                                                                // stored and later sent exactly as given.
                                                                                                                                                                                return new Input(tid,memberType,videoCategory,videoType);
        }
                                                                                                    
    	                @Override
    	                public Map<String, Object> getParams() {
	                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34305, new Class[0], Map.class);
    	        if (patchProxyResult.isSupported) {
    	            return (Map) patchProxyResult.result;
    	        }
	        
		// Four entries keyed by the field names. A null field still gets its key, paired with a
		// null value, which HashMap accepts.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", tid);		
		params.put("memberType", memberType);		
		params.put("videoCategory", videoCategory);		
		params.put("videoType", videoType);		
		return params;
	}

        
        
    	    
        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34306, new Class[0], String.class);
    	    if (patchProxyResult.isSupported) {
    	        return (String) patchProxyResult.result;
    	    }
	        
		StringBuilder buffer = new StringBuilder();
		// buildInput("t1", "2", "a", "b") renders
		// "vip/vipols/video/playurl?&tid=t1&memberType=2&videoCategory=a&videoType=b". Nothing is
		// URL-encoded, so a value containing & or = would split the string differently.
		buffer.append(__pid).append(URL).append("?&tid=");
		buffer.append(tid);
		buffer.append("&memberType=");
		buffer.append(memberType);
		buffer.append("&videoCategory=");
		buffer.append(videoCategory);
		buffer.append("&videoType=");
		buffer.append(videoType);
		return buffer.toString();
	}
                
    }
            
                                /**视频地址 */
        		public String videoUrl = "";         
                                /**视频播放类型 */
        		public long playType = 0;         
    }
