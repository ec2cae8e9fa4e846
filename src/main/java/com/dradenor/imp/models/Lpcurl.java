/*
 * Describes the lpcurl request, which sends eight strings and receives url, wxpath and wxUserName
 * strings that all start as "". Lpcurl.Input is created through buildInput, which passes the eight
 * values in one fixed order to the private constructor. getParams maps each value under its own
 * field name, and toString writes them as query pairs in the same order. The constructor takes
 * eight arguments of the same String type, so swapping two at a call site compiles silently and
 * sends values under the wrong keys.
 */
package com.dradenor.imp.models;

import strings.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Lpcurl implements Serializable {

    public String url = "";
    public String wxpath = "";
    public String wxUserName = "";

    public static class Input extends InputBase {
        public static final String URL = "/cube/api/native/wx/lpcurl";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String wxTaskId;

        public String wxChannelId;

        public String uid;

        public String pvid;

        public String gradeId;

        public String skuId;

        public String actId;

        public String defaultAppletTypeId;

        /**
         * Arguments are stored as given with no checks, so null or "" values reach both getParams
         * and toString.
         */
        private Input(String wxTaskId, String wxChannelId, String uid, String pvid, String gradeId, String skuId, String actId, String defaultAppletTypeId) {
            __pid = "cube";
            __url = "/cube/api/native/wx/lpcurl";
            __method = 1;
            __aClass = Lpcurl.class;
            this.wxTaskId = wxTaskId;
            this.wxChannelId = wxChannelId;
            this.uid = uid;
            this.pvid = pvid;
            this.gradeId = gradeId;
            this.skuId = skuId;
            this.actId = actId;
            this.defaultAppletTypeId = defaultAppletTypeId;
        }

        public static Input buildInput(String wxTaskId, String wxChannelId, String uid, String pvid, String gradeId, String skuId, String actId, String defaultAppletTypeId) {
            // The Object array and the Class array list the eight arguments in constructor order,
            // with eight String.class entries, and must stay in step if a parameter is added.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wxTaskId, wxChannelId, uid, pvid, gradeId, skuId, actId, defaultAppletTypeId}, null, changeQuickRedirect, true, 17069,
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(wxTaskId, wxChannelId, uid, pvid, gradeId, skuId, actId, defaultAppletTypeId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17067, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // HashMap does not keep insertion order, so the order of these puts does not fix the
            // order of the parameters; a null field still gets its key, mapped to null.
            Map<String, Object> map = new HashMap();
            map.put("wxTaskId", wxTaskId);
            map.put("wxChannelId", wxChannelId);
            map.put("uid", uid);
            map.put("pvid", pvid);
            map.put("gradeId", gradeId);
            map.put("skuId", skuId);
            map.put("actId", actId);
            map.put("defaultAppletTypeId", defaultAppletTypeId);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17068, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Each UrlValueAppender.f call appends a value then the next key, so the keys appear in the same
            // order as in getParams and the last value is appended by appendAndBuild.
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/cube/api/native/wx/lpcurl?&wxTaskId=", builder);
            UrlValueAppender.f(wxTaskId, "&wxChannelId=", builder);
            UrlValueAppender.f(wxChannelId, "&uid=", builder);
            UrlValueAppender.f(uid, "&pvid=", builder);
            UrlValueAppender.f(pvid, "&gradeId=", builder);
            UrlValueAppender.f(gradeId, "&skuId=", builder);
            UrlValueAppender.f(skuId, "&actId=", builder);
            UrlValueAppender.f(actId, "&defaultAppletTypeId=", builder);
            // The eighth value goes to StringUtils.appendAndBuild, whose String result is
            // returned; a new parameter must be placed in the chain above this line and in
            // getParams at the matching position.
            return StringUtils.appendAndBuild(defaultAppletTypeId, builder);
        }
    }
}
