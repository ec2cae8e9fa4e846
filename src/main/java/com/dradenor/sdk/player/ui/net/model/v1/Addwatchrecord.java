/*
 * Describes one request that records how long a video was watched. buildInput creates an Input
 * holding the video id, watch time and duration. The private constructor stamps it with the path,
 * pid "vip" and method code 1 in fields of InputBase. getParams and toString render the same three
 * values as a map and as a query-style string. Each public method first asks Robust's PatchProxy
 * whether a loaded patch replaces it, and if so returns that result instead.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**加一条播放记录
 */
public class Addwatchrecord implements Serializable{
    
    /**
     * Only this nested type carries state; the outer class declares no fields.
     */
    public static class Input extends InputBase {

        /**
         * getParams never includes the path; only toString prefixes it, after __pid.
         */
        public static final String URL = "/vipols/vipols/think/addwatchrecord";

        /**
         * Robust leaves this null until a patch is loaded; with null every PatchProxy.proxy call
         * reports unsupported, so the original bodies run.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**视频ID */
        			         public String videoId;
        	         /**观看时长，只传递数字 */
        			         public int watchTime;
        	         /**播放时长，只传递数字 */
        			         public int duration;
        		

                /**请使用buildInput来构造请求*/
        private Input(String videoId,int watchTime,int duration) {
                         // Sets the inherited fields that tie the request to the outer class, this
                         // path, pid "vip" and method code 1, before the three values are stored.
                         __aClass = Addwatchrecord.class;
                __url = URL;
                __pid = "vip";
                __method = 1;
    		 	    			this.videoId = videoId;    			
    			this.watchTime = watchTime;    			
    			this.duration = duration;    			
                                                    }

            
        /*                 @videoId 视频ID
                @watchTime 观看时长，只传递数字
                @duration 播放时长，只传递数字
        */
                public static Input buildInput(String videoId,int watchTime,int duration)  {
                    // The ints are boxed to travel in the Object array, while the Class array
                    // keeps the int signature a patch must match; the null receiver and true flag
                    // mark a static method.
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{videoId, new Integer(watchTime), new Integer(duration)}, null, changeQuickRedirect, true, 34304, new Class[]{String.class, int.class, int.class}, Input.class);
                    if (patchProxyResult.isSupported) {
                        return (Input) patchProxyResult.result;
                    }
                                                                                                                        // Without a patch the object is built directly with
                                                                                                                        // no checks, so a null videoId or a negative time is
                                                                                                                        // stored as given.
                                                                                                                        return new Input(videoId,watchTime,duration);
        }
                                                                                                                                                                                
    	                @Override
    	                public Map<String, Object> getParams() {
	                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34302, new Class[0], Map.class);
    	        if (patchProxyResult.isSupported) {
    	            return (Map) patchProxyResult.result;
    	        }
	        
		// A new HashMap per call, with the ints autoboxed; buildInput("v1", 30, 120) gives
		// {videoId=v1, watchTime=30, duration=120}.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("videoId", videoId);		
		params.put("watchTime", watchTime);		
		params.put("duration", duration);		
		return params;
	}

        
        
    	    
        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34303, new Class[0], String.class);
    	    if (patchProxyResult.isSupported) {
    	        return (String) patchProxyResult.result;
    	    }
	        
		StringBuilder buffer = new StringBuilder();
		// For the example above this yields
		// "vip/vipols/vipols/think/addwatchrecord?&videoId=v1&watchTime=30&duration=120". Values
		// are appended without URL encoding, and a null videoId prints as "null".
		buffer.append(__pid).append(URL).append("?&videoId=");
		buffer.append(videoId);
		buffer.append("&watchTime=");
		buffer.append(watchTime);
		buffer.append("&duration=");
		buffer.append(duration);
		return buffer.toString();
	}
                
    }
    
    
    
    
    
      }
