/*
 * Builds the request for the image upload endpoint and holds the reply's pid, width and height.
 * Two buildInput overloads exist, and the one-argument form passes hasHost as 0 to the same
 * private constructor. Unlike most other inputs in this package, the constructor leaves __pid as
 * InputBase gives it, and toString starts directly at the path with no prefix.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImageUpload implements Serializable{

	public String pid = "";
	public int width = 0;
	public int height = 0;

	public static class Input extends InputBase{
		public String type;
		public int hasHost;

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * No __pid assignment appears here, unlike Homework_stlist or Identity.
		 */
		private Input(String type, int hasHost){
			__aClass = ImageUpload.class;
			__url = "/parent/image/fileupload";
			__method = 1;
			this.type = type;
			this.hasHost = hasHost;
		}

        /**
         * This is the full form, and the caller chooses hasHost explicitly.
         */
        static public Input buildInput(String type, int hasHost){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(hasHost)}, null, changeQuickRedirect, true, 28764, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type, hasHost);
        }

        /**
         * Each overload runs its own PatchProxy check. A patch on the two-argument form does not
         * cover calls here, because this method builds the Input directly rather than delegating.
         */
        static public Input buildInput(String type){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 28763, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type, 0);
        }

        @Override
		public String toString(){
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28762, new Class[0], String.class);
			if (result.isSupported) {
                return (String) result.result;
            }
			// For example, buildInput("x") gives /parent/image/fileupload?&type=x&hasHost=0.
			StringBuilder sb = new StringBuilder();
			sb.append("/parent/image/fileupload");
			sb.append("?");
			sb.append("&type=");
			sb.append(type);
			sb.append("&hasHost=");
			sb.append(hasHost);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams(){
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28761, new Class[0], Map.class);
			if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

			// The two keys match the names used in toString, and hasHost is autoboxed to Integer.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			map.put("hasHost", hasHost);
			return map;
		}
	}
}
