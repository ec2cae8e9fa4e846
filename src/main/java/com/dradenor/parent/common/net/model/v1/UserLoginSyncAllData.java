/*
 * Represents the after-login data sync request, which sends the client's cuid to the asyncdata
 * path. The outer class has no fields, so a reply of this type carries no values of its own.
 * Creation goes through buildInput to the private constructor, which sets the InputBase fields
 * without a __pid. getParams and toString read cuid back, and toString starts from
 * ApiConfig.getBaseUrl. Each method first yields to Robust's PatchProxy.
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

public class UserLoginSyncAllData implements Serializable{

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 登陆后同步所有数据
         */
        public String cuid; /*客户端唯一标识*/
        
        /**
         * Private; sets the response class, path and method number, but not __pid, before storing
         * cuid.
         */
        private Input(String cuid){
            __aClass = UserLoginSyncAllData.class;
            
            __url = "/parent/app/asyncdata";
            __method = 1;
            this.cuid = cuid;
        }
        
        /**
         * 同步所有数据
         * @param cuidParam 客户端唯一标识
         */
        public static Input buildInput(String cuidParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // cuid goes into the argument array as is, and String.class describes it.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cuidParam}, null, changeQuickRedirect, true, 29021, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(cuidParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29019, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            // A single key; a null cuid is stored as a null value.
            map.put("cuid", cuid);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29020, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.getBaseUrl());
            sb.append("/parent/app/asyncdata?");
            
            // A cuid of c123 gives the base URL plus /parent/app/asyncdata?&cuid=c123.
            sb.append("&cuid=").append(cuid);
            
            return sb.toString();
        }
    }
}
