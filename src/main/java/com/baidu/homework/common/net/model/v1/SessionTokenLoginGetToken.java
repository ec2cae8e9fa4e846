/*
 * Describes one request to the "/session/submit/tokenlogintoken" endpoint under the
 * "saas-passport" pid, and the shape of its reply. Outside code gets an Input only through
 * buildInput, which sets the endpoint fields and six request values. getParams turns those values
 * into a map and toString turns them into a query-style string, both using the same key order.
 * Each of the three Input methods first asks the Robust PatchProxy whether a patch in
 * changeQuickRedirect handles the call, and returns the patch's result when it does. The outer
 * class holds the reply: provider, token and show.
 */
package com.baidu.homework.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionTokenLoginGetToken implements Serializable {

    public static class Input extends InputBase {
        public String phone;
        public long division;
        public String type;
        public long channelType;
        public String ticket;
        public String randstr;

        /**
         * Private, so outside code creates instances only through buildInput. It sets the class,
         * URL, pid and method code that InputBase carries, then copies the arguments without
         * checks, so a null string stays null.
         */
        private Input(String phone, long division, String type, long channelType, String ticket, String randstr) {
            this.__aClass = SessionTokenLoginGetToken.class;
            this.__url = "/session/submit/tokenlogintoken";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.division = division;
            this.type = type;
            this.channelType = channelType;
            this.ticket = ticket;
            this.randstr = randstr;

        }

        public static Input buildInput(String phone, long division, String type, long channelType, String ticket, String randstr) {
            ChangeQuickRedirect patch = changeQuickRedirect;
            // The two long arguments are boxed for the Object array and described as Long.TYPE so
            // the types match the primitive signature. The null receiver and the true flag go with
            // this being a static method.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, new Long(division), type, new Long(channelType), ticket, randstr}, null,
                    patch, true, 984, new Class[]{String.class, Long.TYPE, String.class, Long.TYPE, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(phone, division, type, channelType, ticket, randstr);
        }

        /**
         * The same patch hook is shared by all three Input methods. Each method reads it once into
         * a local before calling PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect patch = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 982, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // HashMap accepts null values, so a null phone, type, ticket or randstr becomes a null
            // entry. The two longs are boxed to Long here. The map's iteration order is not the
            // insertion order.
            Map<String, Object> __params = new HashMap<String, Object>();
            __params.put("phone", this.phone);
            __params.put("division", this.division);
            __params.put("type", this.type);
            __params.put("channelType", this.channelType);
            __params.put("ticket", this.ticket);
            __params.put("randstr", this.randstr);
            return __params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect patch = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 983, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // Keys follow the getParams order, and the path literal already ends in "?&". The
            // separator for division is passed together with phone to UrlValueAppender.f, and
            // division's digits are appended right after that call; for example, 86 adds "86".
            b.k(__pid, "/session/submit/tokenlogintoken?&phone=", builder);
            UrlValueAppender.f(this.phone, "&division=", builder);
            builder.append(this.division);
            builder.append("&type=");
            UrlValueAppender.f(this.type, "&channelType=", builder);
            builder.append(this.channelType);
            builder.append("&ticket=");
            UrlValueAppender.f(this.ticket, "&randstr=", builder);
            return StringUtils.appendAndToString(this.randstr, builder);
        }
    }

    /**
     * The reply fields start as empty strings and 0 rather than null.
     */
    public String provider = "";
    public String token = "";
    public int show = 0;
}
