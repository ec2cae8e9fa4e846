/*
 * Builds the request that asks the notebook service to send mail to an address along with a detail
 * URL. The outer class has no fields, so a reply of this type carries no values. buildInput passes
 * both strings to the private constructor, which sets the path and method number but no __pid.
 * getParams puts both strings into a map, and toString appends them after ApiConfig.getBaseUrl and
 * the path. Robust's PatchProxy is consulted first in each method.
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

public class WrongNotebookSendMail implements Serializable{

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 发送邮件
         */
        public String email;
        public String detailUrl;
        
        /**
         * Private; the InputBase fields are set before email and detailUrl are stored.
         */
        private Input(String email, String detailUrl){
            __aClass = WrongNotebookSendMail.class;
            
            __url = "/parent/notebook/wrongsendmail";
            __method = 1;
            this.email = email;
            this.detailUrl = detailUrl;
        }
        
        public static Input buildInput(String emailParam, String detailUrlParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // Both arguments are Strings, so nothing is boxed, and the Class array lists them in
            // constructor order.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{emailParam, detailUrlParam}, null, changeQuickRedirect, true, 29030, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(emailParam, detailUrlParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29028, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Two keys, each of which may hold null if the caller passed null.
            map.put("email", email);
            map.put("detailUrl", detailUrl);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29029, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.getBaseUrl());
            sb.append("/parent/notebook/wrongsendmail?");
            
            // Both values are appended as they are, so characters such as ? inside detailUrl stay
            // in the text; email m and detailUrl /d?x=1 yield
            // ...wrongsendmail?&email=m&detailUrl=/d?x=1.
            sb.append("&email=").append(email);
            sb.append("&detailUrl=").append(detailUrl);
            
            return sb.toString();
        }
    }
}
