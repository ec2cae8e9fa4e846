/*
 * Pairs a reply, a list of items each holding inWrongNotebook, wid and tid, with the request Input
 * for the inwrongnotebook path. buildInput returns an Input whose constructor fixes the path,
 * reply class, an empty pid and the method, then stores seven fields. getParams maps those seven
 * fields under their own names. toString writes the empty pid, the path and the same values as a
 * query string.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【家长】判断题目是否在错题本中
 */
public class ParentNotebookInwrongnotebook implements Serializable {

    /**
     * Initialized to an empty list rather than null.
     */
    public List<ListItem> list=new ArrayList<>();

    public static class ListItem implements Serializable{

        /**
         * Each item starts at 0 with an empty wid and tid.
         */
        public int inWrongNotebook = 0;
        public String wid = "";
        public String tid = "";
    }

    /**
     * 1、【家长】判断题目是否在错题本中
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sid;
        public int sdkvc;
        public int style;
        public String answerList;
        public String questionContent;
        public String queryFrom;
        public String tidList;

        private Input(String sid, int sdkvc, int style, String answerList, String questionContent, String queryFrom, String tidList) {
            __url = "/parent/notebook/inwrongnotebook";
            __aClass = ParentNotebookInwrongnotebook.class;
            // An empty pid, so toString output begins directly with the path.
            __pid = "";
            __method = 1;
            this.sid = sid;
            this.sdkvc = sdkvc;
            this.style = style;
            this.answerList = answerList;
            this.questionContent = questionContent;
            this.queryFrom = queryFrom;
            this.tidList = tidList;
        }

        public static Input buildInput(String sid, int sdkvc, int style, String answerList, String questionContent, String queryFrom, String tidList) {
            // sdkvc and style are boxed into the argument array, and Integer.TYPE in the class
            // array marks them as int parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sid, new Integer(sdkvc), new Integer(style), answerList, questionContent, queryFrom, tidList}, null, changeQuickRedirect, true, 31321, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sid, sdkvc, style, answerList, questionContent, queryFrom, tidList);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31319, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Seven entries whose keys match the field names; the two ints go in as Integer and
            // null strings as null values.
            Map<String, Object> params = new HashMap<>();
            params.put("sid", this.sid);
            params.put("sdkvc", this.sdkvc);
            params.put("style", this.style);
            params.put("answerList", this.answerList);
            params.put("questionContent", this.questionContent);
            params.put("queryFrom", this.queryFrom);
            params.put("tidList", this.tidList);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31320, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // With __pid empty, the result begins /parent/notebook/inwrongnotebook?&sid=; values
            // are not encoded, and a null prints as null.
            sb.append(this.__pid );
            sb.append("/parent/notebook/inwrongnotebook");
            sb.append("?&sid=");
            sb.append(this.sid);
            sb.append("&sdkvc=");
            sb.append(this.sdkvc);
            sb.append("&style=");
            sb.append(this.style);
            sb.append("&answerList=");
            sb.append(this.answerList);
            sb.append("&questionContent=");
            sb.append(this.questionContent);
            sb.append("&queryFrom=");
            sb.append(this.queryFrom);
            sb.append("&tidList=");
            sb.append(this.tidList);
            return sb.toString();
        }
    }
}
