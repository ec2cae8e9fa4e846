/*
 * Defines the image upload request for the wrong-question notebook and the reply, which returns
 * the stored image's url with its width and height. The Input has no request fields. buildInput
 * creates it, and the constructor sets only the response class, path and method number. getParams
 * returns an empty map, and toString returns the base URL and path alone. Each method yields first
 * to Robust's PatchProxy.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Uploadimage implements Serializable{
    
    public String url = ""; /*图片地址*/
    /**
     * Width and height both start at 0 on a new object.
     */
    public int width = 0; /*图片宽度（像素）*/
    public int height = 0; /*图片高度（像素）*/

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 上传错题图片
         */
        
        private Input(){
            __aClass = Uploadimage.class;
            
            __url = "/parent/notebook/uploadimage";
            __method = 1;
        }
        
        public static Input buildInput() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // With no arguments, an empty Object array and an empty Class array are passed.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29015, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29013, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Nothing is put into the map, so on the unpatched path it is always empty.
            HashMap<String, Object> map = new HashMap<String, Object>();
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29014, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The result is the base URL followed by /parent/notebook/uploadimage?, with nothing
            // after the question mark.
            sb.append(ApiConfig.getBaseUrl());
            sb.append("/parent/notebook/uploadimage?");
            
            
            return sb.toString();
        }
    }
}
