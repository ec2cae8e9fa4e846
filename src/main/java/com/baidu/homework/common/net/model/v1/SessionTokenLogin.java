/*
 * Builds the token login request on the saas-passport service and holds the two fields of its
 * result. buildInput sets the path, service id and method code and stores seven caller values,
 * among them the phone, random token, ticket and random string. toString renders those values as a
 * query-style string, and getParams renders them as a map with the same keys. Each method returns
 * a Robust patch result instead of its body whenever the proxy reports one as supported. The outer
 * constructor defaults zybuss to empty and isNewUser to zero.
 */
package com.baidu.homework.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionTokenLogin implements Serializable {
    public String zybuss;
    public int isNewUser;

    /**
     * Request parameters sent to the login call; the result fields sit on the outer class.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String phone;
        public String randtoken;
        public long division;
        public String fr;
        public String ticket;
        public String randstr;
        public long yongsterStatus;

        /**
         * Private, so every instance comes from buildInput; the routing fields are written before
         * the seven parameters.
         */
        private Input(String phone, String randtoken, long division, String fr, String ticket, String randstr, long yongsterStatus) {
            this.__aClass = SessionTokenLogin.class;
            this.__url = "/session/submit/tokenlogin";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.randtoken = randtoken;
            this.division = division;
            this.fr = fr;
            this.ticket = ticket;
            this.randstr = randstr;
            this.yongsterStatus = yongsterStatus;
        }

        public static Input buildInput(String phone, String randtoken, long division, String fr, String ticket, String randstr, long yongsterStatus) {
            // The object array boxes division and yongsterStatus as Long, in parameter order. The
            // Class array must list the same types in the same order, with Long.TYPE for the two
            // longs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, randtoken, new Long(division), fr, ticket, randstr, new Long(yongsterStatus)}, null, changeQuickRedirect, true, 981, new Class[]{String.class, String.class, Long.TYPE, String.class, String.class, String.class, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(phone, randtoken, division, fr, ticket, randstr, yongsterStatus);
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 980, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder buf = new StringBuilder();
            // Each literal given with a value is the key of the next parameter; the numeric
            // division is appended directly and then followed by the fr key, and yongsterStatus
            // ends the string with no trailing key.
            b.k(this.__pid, "/session/submit/tokenlogin?&phone=", buf);
            UrlValueAppender.f(this.phone, "&randtoken=", buf);
            UrlValueAppender.f(this.randtoken, "&division=", buf);
            buf.append(this.division);
            buf.append("&fr=");
            UrlValueAppender.f(this.fr, "&ticket=", buf);
            UrlValueAppender.f(this.ticket, "&randstr=", buf);
            UrlValueAppender.f(this.randstr, "&yongsterStatus=", buf);
            buf.append(this.yongsterStatus);
            return buf.toString();
        }

        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 979, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Returns a new map on each call with the seven keys used by toString. The long values
            // are boxed, and null strings are kept as null values.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phone", this.phone);
            map.put("randtoken", this.randtoken);
            map.put("division", this.division);
            map.put("fr", this.fr);
            map.put("ticket", this.ticket);
            map.put("randstr", this.randstr);
            map.put("yongsterStatus", this.yongsterStatus);
            return map;
        }
    }

    /**
     * Neither result field starts as null or unset: zybuss is empty and isNewUser is zero.
     */
    public SessionTokenLogin() {
        this.zybuss = "";
        this.isNewUser = 0;
    }
}
