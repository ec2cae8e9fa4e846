/*
 * Describes the request to /parent/notebook/fuseaddmistakes and its reply, which reports
 * addedAmount and a wid. Input holds sid, tid, an int questionType and questionContent. buildInput
 * creates it, getParams hands the four values to the server with questionType boxed as an Integer,
 * and toString lays them out as a query URL in the same order. Each of these methods lets
 * PatchProxy substitute a hot-patched result before running its own body.
 */
package com.dradenor.calrevan.net.model.v1;

import text.StringUtils;

import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FuseAddMistakes implements Serializable {

    public int addedAmount = 0;
    public String wid = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String questionContent;
        public int questionType;
        public String sid;
        public String tid;


        private Input(String sid, String tid, int questionType, String questionContent) {
            this.__aClass = FuseAddMistakes.class;
            this.__url = "/parent/notebook/fuseaddmistakes";
            this.__method = 1;
            this.sid = sid;
            this.tid = tid;
            this.questionType = questionType;
            this.questionContent = questionContent;
        }

        /**
         * sid, tid and questionContent are all Strings, so arguments passed in the wrong order
         * still compile; only the int position of questionType is checked by the compiler.
         */
        public static Input buildInput(String sid, String tid, int questionType, String questionContent) {
            // questionType is boxed with Integer.valueOf to fit the Object array, while
            // Integer.TYPE in the class array records that the declared parameter is a primitive
            // int.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sid, tid, Integer.valueOf(questionType), questionContent}, null, changeQuickRedirect, true, 14625, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sid, tid, questionType, questionContent);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14623, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each unpatched call, so a caller that changes it leaves the
            // Input's fields untouched.
            HashMap hashMap = new HashMap();
            hashMap.put("sid", this.sid);
            hashMap.put("tid", this.tid);
            hashMap.put("questionType", Integer.valueOf(this.questionType));
            hashMap.put("questionContent", this.questionContent);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14624, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl());
            sb.append("/parent/notebook/fuseaddmistakes");
            sb.append("?&");
            sb.append("sid");
            sb.append("=");
            // Each UrlValueAppender.f call writes one value followed by the next key, chaining sid, tid and
            // questionType in order. For example, sid "s1", tid "t2" and type 3 give
            // "sid=s1&tid=t2&questionType=3&questionContent=".
            UrlValueAppender.f(this.sid, "&tid=", sb);
            UrlValueAppender.f(this.tid, "&questionType=", sb);
            // Unlike the Strings before it, the int is appended straight onto the builder,
            // followed by the last key.
            sb.append(this.questionType).append("&questionContent=");
            return StringUtils.appendToString(this.questionContent, sb);
        }

    }
}
