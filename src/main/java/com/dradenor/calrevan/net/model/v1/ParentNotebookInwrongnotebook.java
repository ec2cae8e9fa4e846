/*
 * Request and response model for the "/parent/notebook/inwrongnotebook" call. Input is created
 * only through buildInput, because its constructor is private. The constructor fills the routing
 * fields inherited from InputBase. getParams then exposes the five parameters as a map, and
 * toString renders them as a full query URL. The response is a list of ListItem entries, each
 * pairing wid and tid with an int flag. Every public method first offers the call to PatchProxy
 * and returns the patched result whenever isSupported is true.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.base.HostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentNotebookInwrongnotebook implements Serializable {

    /**
     * Starts as an empty list rather than null.
     */
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        /**
         * The flag defaults to 0, and both ids default to empty strings rather than null.
         */
        public int inWrongNotebook = 0;
        public String wid = "";
        public String tid = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int sdkvc;
        public int style;
        public String answerList;
        public String sid;
        public String questionContent;

        @Override
        public Map<String, Object> getParams() {
            // The number passed here identifies this method to PatchProxy; buildInput and toString
            // each use their own number.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10449, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The ints are boxed to Integer, and null strings are stored as null values under
            // their keys.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sdkvc", sdkvc);
            map.put("style", style);
            map.put("answerList", answerList);
            map.put("sid", sid);
            map.put("questionContent", questionContent);
            
            return map;
        }

        /**
         * __aClass names the class the reply is read into, and __url holds the path that toString
         * also appends; __pid is empty and __method is 1.
         */
        private Input(int sdkvc, int style, String answerList, String sid, String questionContent) {
            this.__aClass = ParentNotebookInwrongnotebook.class;
            this.__url = "/parent/notebook/inwrongnotebook";
            this.__pid = "";
            this.__method = 1;

            this.sdkvc = sdkvc;
            this.style = style;
            this.answerList = answerList;
            this.sid = sid;
            this.questionContent = questionContent;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10450, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host comes from HostConfig for __pid, and the query begins with "?&". Only the
            // three strings are URL-encoded. For example, sdkvc 5, style 1 and sid "x" give
            // "...inwrongnotebook?&sdkvc=5&style=1&answerList=...&sid=x&questionContent=...".
            StringBuilder builder = new StringBuilder();
            
            builder.append(HostConfig.getHost(__pid))
            .append("/parent/notebook/inwrongnotebook")
            .append("?&sdkvc=")
            .append(sdkvc)
            .append("&style=")
            .append(style)
            .append("&answerList=")
            .append(TextUtil.urlEncode(answerList))
            .append("&sid=")
            .append(TextUtil.urlEncode(sid))
            .append("&questionContent=")
            .append(TextUtil.urlEncode(questionContent));
            return builder.toString();
        }

        public static Input buildInput(int sdkvc, int style, String answerList, String sid, String questionContent) {
            // The ints are boxed for the argument array, while Integer.TYPE in the Class array
            // matches the primitive parameter types.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sdkvc), new Integer(style), answerList, sid, questionContent}, null, changeQuickRedirect, true, 10451, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sdkvc, style, answerList, sid, questionContent);
        }
    }
}
