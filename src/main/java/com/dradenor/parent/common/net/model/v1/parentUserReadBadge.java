/*
 * Describes the request that marks a badge as read. Input carries one badgeKey and presets the
 * inherited fields with the endpoint path, an empty pid and method code 1. Callers get an Input
 * only through buildInput because the constructor is private. getParams then supplies the single
 * badgeKey parameter, and toString renders a query-style string. Each public method first asks
 * PatchProxy whether a patch handles the call, and returns the patch's result when it does.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class parentUserReadBadge implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String badgeKey;

        private Input(String badgeKey) {
            this.__aClass = parentUserReadBadge.class;
            this.__url = "/parent/user/readbadge";
            this.__pid = "";
            this.__method = 1;
            this.badgeKey = badgeKey;
        }

        public static Input buildInput(String badgeKey){
            // A supported patch result replaces the whole method, so a new Input is built only
            // when no patch applies.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{badgeKey}, null, changeQuickRedirect, true, 29036, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(badgeKey);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29034, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> ret = new HashMap<>();
            // A null badgeKey is stored as a null value, since HashMap accepts null values.
            ret.put("badgeKey", this.badgeKey);
            return ret;
        }

        @Override
        public String toString () {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29035, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(__pid);
            sb.append("/parent/user/readbadge");
            sb.append("?");
            // With __pid left empty and badgeKey "abc", this gives
            // "/parent/user/readbadge?&badgeKey=abc"; the value is appended without URL encoding.
            sb.append("&badgeKey=");sb.append(badgeKey);
            return sb.toString();
        }

    }
}
