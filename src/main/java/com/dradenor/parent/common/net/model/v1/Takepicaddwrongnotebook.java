/*
 * Builds the request that sends photo-based content to the wrong-question notebook, and holds the
 * reply count addedAmount. The private constructor sets the response class, path and method
 * number. Unlike several sibling inputs, it does not assign __pid, and toString starts from
 * ApiConfig.getBaseUrl rather than FunctionItem. buildInput, getParams and toString each defer to
 * Robust's PatchProxy first.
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

public class Takepicaddwrongnotebook implements Serializable{
    
    public int addedAmount = 0; /*本次添加到错题本的题目数目*/

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 拍照上传录题到错题本
         */
        public String content; /*内容*/
        
        /**
         * Private, so buildInput is the only way to get an Input.
         */
        private Input(String content){
            __aClass = Takepicaddwrongnotebook.class;
            
            __url = "/parent/notebook/takepicaddwrongnotebook";
            // No __pid is assigned in this constructor, unlike the inputs that set it to an empty
            // string.
            __method = 1;
            this.content = content;
        }
        
        public static Input buildInput(String contentParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // content goes straight into the Object array, with String.class as its parameter
            // type.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contentParam}, null, changeQuickRedirect, true, 29012, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(contentParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29010, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            // A single key; a null content is kept as a null value.
            map.put("content", content);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29011, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The base comes from ApiConfig.getBaseUrl() here, not from a pid prefix.
            sb.append(ApiConfig.getBaseUrl());
            sb.append("/parent/notebook/takepicaddwrongnotebook?");
            
            // A content of abc yields ...takepicaddwrongnotebook?&content=abc, and a null content
            // prints as null.
            sb.append("&content=").append(content);
            
            return sb.toString();
        }
    }
}
