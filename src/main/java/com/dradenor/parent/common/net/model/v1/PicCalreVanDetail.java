/*
 * Models a request to /parentsearch/ocr/picfusesearchdetail with nine values. Its reply carries
 * html, json, a gzip int and a list of WrongNotebookInfoItem entries. buildInput takes sid, tid,
 * questionTids, inTid, new_model, disappear, type, antiCheat and ugcSearch in that order and
 * passes them unchanged to the private constructor, which also fixes the reply class, the path and
 * the method code. getParams maps all nine values for the request layer. toString prints them in
 * the same order as a query string, passing the five strings through v.b and appending the four
 * ints as they are.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.h;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicCalreVanDetail implements Serializable {
    public String html = "";
    public String json = "";
    public int gzip = 0;
    /**
     * Starts empty, so a newly built reply has a list to iterate.
     */
    public List<WrongNotebookInfoItem> wrongNotebookInfo = new ArrayList<WrongNotebookInfoItem>();

    public static class WrongNotebookInfoItem implements Serializable {
        public int inWrongNotebook = 0;
        public String wid = "";
        public String tid = "";
    }

    public static class Input extends InputBase {
        /**
         * There are four int fields and five String fields; getParams boxes the ints, and toString
         * appends them unchanged.
         */
        public int antiCheat;
        public int disappear;
        public String inTid;
        public int new_model;
        public String questionTids;
        public String sid;
        public String tid;
        public int type;
        public String ugcSearch;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24788, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The map gets nine entries, one per field; HashMap keeps no order, unlike the fixed
            // order in toString.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sid", this.sid);
            params.put("tid", this.tid);
            params.put("questionTids", this.questionTids);
            params.put("inTid", this.inTid);
            params.put("new_model", this.new_model);
            params.put("disappear", this.disappear);
            params.put("type", this.type);
            params.put("antiCheat", this.antiCheat);
            params.put("ugcSearch", this.ugcSearch);
            return params;
        }

        /**
         * Four adjacent parameters are String and the next four are int, so swapping two of the
         * same type still compiles without error.
         */
        private Input(String sid, String tid, String questionTids, String inTid, int new_model, int disappear, int type, int antiCheat, String ugcSearch) {
            __aClass = PicCalreVanDetail.class;
            __url = "/parentsearch/ocr/picfusesearchdetail";
            __method = 1;
            this.sid = sid;
            this.tid = tid;
            this.questionTids = questionTids;
            this.inTid = inTid;
            this.new_model = new_model;
            this.disappear = disappear;
            this.type = type;
            this.antiCheat = antiCheat;
            this.ugcSearch = ugcSearch;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24789, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: new_model 1, disappear 0, type 2 and antiCheat 0 put
            // &new_model=1&disappear=0&type=2&antiCheat=0 between the v.b(inTid) part and the
            // ugcSearch part.
            return h.a() + "/parentsearch/ocr/picfusesearchdetail?" + "&sid=" + v.b(sid) + "&tid=" + v.b(tid) + "&questionTids=" + v.b(questionTids) + "&inTid=" + v.b(inTid) + "&new_model=" + new_model + "&disappear=" + disappear + "&type=" + type + "&antiCheat=" + antiCheat + "&ugcSearch=" + v.b(ugcSearch);
        }

        public static Input buildInput(String sid, String tid, String questionTids, String inTid, int new_model, int disappear, int type, int antiCheat, String ugcSearch) {
            // Each int is boxed with Integer.valueOf and listed as Integer.TYPE, which keeps the
            // nine-entry Class array aligned with the argument array.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid, tid, questionTids, inTid, Integer.valueOf(new_model), Integer.valueOf(disappear), Integer.valueOf(type), Integer.valueOf(antiCheat), ugcSearch}, null, changeQuickRedirect, true, 24790, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid, tid, questionTids, inTid, new_model, disappear, type, antiCheat, ugcSearch);
        }
    }
}
