/*
 * Models the call to "/session/oauth/onepassoauthregister" under the "saas-passport" pid and the
 * fields of its reply. buildInput forwards six caller values to the private constructor, which
 * adds a fixed onepassSvc of "yidun" and the routing fields from InputBase. getParams and toString
 * serialise the resulting seven fields, the first as a map and the second as a query-style string.
 * Every method defers to the Robust PatchProxy first and returns its result whenever that result
 * is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply model; compared with Oauthregister it has no isNewUser flag, so only these three values
 * come back.
 */
public class Onepassoauthregister implements Serializable {
    // ZY系统登陆态
    public String zybuss = "";
    // 0-无密码，1-有密码
    public int passwordExist = 0;
    // 0-未注册，1-已注册
    public int isRegistered = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String onepassSvc;
        public String jToken;
        public String avatar;
        public String uname;
        public Sex sex;
        public String appId;

        public static Input buildInput(String code,final String jToken,final String avatar,final String uname,final Sex sex,final String appId) {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[]{code, jToken, avatar, uname, sex, appId}, null,
                    changeQuickRedirect, true, 939,
                    new Class[]{String.class, String.class, String.class, String.class, Sex.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(code,jToken,avatar,uname,sex,appId);
        }

        private Input(String code,final String jToken,final String avatar,final String uname,final Sex sex,final String appId) {
            this.__aClass = Onepassoauthregister.class;
            this.__method = 1;
            this.__url = "/session/oauth/onepassoauthregister";
            this.__pid = "saas-passport";
            this.code= code;
            // Fixed here rather than taken from the builder, so callers cannot choose a different
            // onepassSvc.
            this.onepassSvc= "yidun";
            this.jToken= jToken;
            this.avatar= avatar;
            this.uname= uname;
            this.sex= sex;
            this.appId= appId;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 937,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // sex goes in as the enum object, appId goes under the key onepassAppId, and any null
            // field is stored as a null value.
            Map<String, Object> params = new HashMap();
            params.put("code", code);
            params.put("onepassSvc", onepassSvc);
            params.put("jToken", jToken);
            params.put("avatar", avatar);
            params.put("uname", uname);
            params.put("sex", sex);
            params.put("onepassAppId", appId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 938,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The output has the form pid + path + "?&code=...&onepassSvc=yidun&jToken=...", with
            // no encoding of values; sex.ordinal() requires sex to be non-null or this throws
            // NullPointerException.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid).append("/session/oauth/onepassoauthregister").append("?&code=");
            sb.append(code);
            sb.append("&onepassSvc=");
            sb.append(onepassSvc);
            sb.append("&jToken=");
            sb.append(jToken);
            sb.append("&avatar=");
            sb.append(avatar);
            sb.append("&uname=");
            sb.append(uname);
            sb.append("&sex=");
            sb.append(sex.ordinal());
            sb.append("&onepassAppId=");
            sb.append(appId);
            return sb.toString();
        }
    }
}
