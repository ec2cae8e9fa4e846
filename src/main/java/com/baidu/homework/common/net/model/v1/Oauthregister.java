/*
 * Describes one call to the "/session/oauth/oauthregister" path under the "saas-passport" pid,
 * along with the fields of its reply. The constructor is private, so code outside the enclosing
 * class gets an Input only through buildInput, which hands every argument over unchanged. The
 * constructor sets the routing fields inherited from InputBase and copies the nine request values.
 * getParams and toString then read those same fields, the first as a map and the second as a
 * query-style string. Each of the three methods first offers its call to the Robust PatchProxy and
 * returns the patched result whenever that result is supported.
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
 * Reply model, in which each flag starts at 0 and zybuss starts as an empty string until a value
 * is assigned.
 */
public class Oauthregister implements Serializable {
    // ZY系统登陆态
    public String zybuss = "";
    // 0:无密码 1:有密码
    public int passwordExist = 0;
    // 0:未注册 1:已注册
    public int isRegistered = 0;
    // 0:老用户 1:新注册用户
    public int isNewUser = 0;

    /**
     * Request model whose public fields are the values sent; changeQuickRedirect is the static
     * hook that PatchProxy is given in every method of this class.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String randToken;
        public String type;
        public String phone;
        public String avatar;
        public String uname;
        public long division;
        public Sex sex;
        public long yongsterStatus;

        public static Input buildInput(String code,final String randToken,final String type,final String phone,final String avatar,final String uname,final long division,final Sex sex,final long yongsterStatus) {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{code, randToken, type, phone, avatar, uname, new Long(division), sex, new Long(yongsterStatus)},
                    null, changeQuickRedirect, true, 930,
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                            long.class, Sex.class, long.class},
                    Input.class);
            // When a patch supports the call, its returned object replaces normal construction
            // entirely and no new Input is made here.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(code,randToken,type,phone,avatar,uname,division,sex,yongsterStatus);
        }

        private Input(String code,final String randToken,final String type,final String phone,final String avatar,final String uname,final long division,final Sex sex,final long yongsterStatus) {
            // __aClass ties the request to the reply type, and the literal __url is repeated in
            // toString, so changing the path means editing both places.
            this.__aClass = Oauthregister.class;
            this.__method = 1;
            this.__url = "/session/oauth/oauthregister";
            this.__pid = "saas-passport";
            this.code= code;
            this.randToken= randToken;
            this.type= type;
            this.phone= phone;
            this.avatar= avatar;
            this.uname= uname;
            this.division= division;
            this.sex= sex;
            this.yongsterStatus= yongsterStatus;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 928,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Values go in unconverted: division and yongsterStatus are boxed to Long, and sex
            // stays the Sex enum object rather than the ordinal that toString prints; null fields
            // become null map values, which HashMap accepts.
            Map<String, Object> params = new HashMap();
            params.put("code", code);
            params.put("randToken", randToken);
            params.put("type", type);
            params.put("phone", phone);
            params.put("avatar", avatar);
            params.put("uname", uname);
            params.put("division", division);
            params.put("sex", sex);
            params.put("yongsterStatus", yongsterStatus);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 929,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Appends __pid directly followed by the path, then each name=value pair in the same
            // order as getParams, for example pid +
            // "/session/oauth/oauthregister?&code=abc&randToken=..."; values are not encoded and a
            // null String prints as "null".
            StringBuilder sb = new StringBuilder();
            sb.append(__pid).append("/session/oauth/oauthregister").append("?&code=");
            sb.append(code);
            sb.append("&randToken=");
            sb.append(randToken);
            sb.append("&type=");
            sb.append(type);
            sb.append("&phone=");
            sb.append(phone);
            sb.append("&avatar=");
            sb.append(avatar);
            sb.append("&uname=");
            sb.append(uname);
            sb.append("&division=");
            sb.append(division);
            sb.append("&sex=");
            // Reads the enum ordinal, so sex must be non-null here or this throws
            // NullPointerException.
            sb.append(sex.ordinal());
            sb.append("&yongsterStatus=");
            sb.append(yongsterStatus);
            return sb.toString();
        }
    }
}
