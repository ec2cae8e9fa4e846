/*
 * Fetches details for several questions in one request. Input holds a single string of question
 * ids, four int flags, and the ugcSearch and sid strings. Its host comes from HostConfig, keyed by
 * __pid, rather than from Config. The reply is a gzip flag plus a list of DetailItem entries, each
 * holding html, json and its own tid. getParams and toString both read the same seven fields, so a
 * new field must be added to both.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.config.HostConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsDetail implements Serializable {

    /**
     * 0不压缩，1压缩
     */
    public int gzip = 0;

    /**
     * Starts empty. Each entry carries its own tid, which can be used to match an entry to one of
     * the requested ids.
     */
    public List<DetailItem> detail = new ArrayList<DetailItem>();

    public static class DetailItem implements Serializable {

        public String html = "";

        public String json = "";

        public String tid = "";

    }

    /**
     * /parentsearch/record/questionsdetail Input
     */
    public static class Input extends InputBase {

        public static final String URL = "/parentsearch/record/questionsdetail";

        public String tids;

        /**
         * The request key is spelled exactly like this field, underscore included, in both
         * getParams and toString.
         */
        public int new_model;
        /**
         * 内嵌购买控制
         */
        public int disappear;
        /**
         * 搜索方式：图片/拍照
         */
        public int type;
        /**
         * 防作弊
         */
        public int antiCheat;
        public String ugcSearch;
        public String sid;

        /**
         * Same flag set as PicCalreVanDetail, with tids in place of tid and questionTids.
         */
        @Override
        public Map<String, Object> getParams() {
            // All seven fields are sent; tids, ugcSearch and sid go in as given, so a null
            // argument becomes a null map value.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tids", this.tids);
            params.put("new_model", this.new_model);
            params.put("disappear", this.disappear);
            params.put("type", this.type);
            params.put("antiCheat", this.antiCheat);
            params.put("ugcSearch", this.ugcSearch);
            params.put("sid", this.sid);
            return params;
        }

        /**
         * Sets __pid along with the other base fields; toString later reads it to choose the host.
         */
        private Input(String tids, int new_model, int disappear, int type, int antiCheat, String ugcSearch, String sid) {
            __aClass = QuestionsDetail.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.tids = tids;
            this.new_model = new_model;
            this.disappear = disappear;
            this.type = type;
            this.antiCheat = antiCheat;
            this.ugcSearch = ugcSearch;
            this.sid = sid;
        }

        @Override
        public String toString() {
            // The three strings are URL-encoded and the ints are appended as decimals, so tids
            // "9", flags 1, 0, 1, 0, ugcSearch "x" and sid "s" give
            // "?&tids=9&new_model=1&disappear=0&type=1&antiCheat=0&ugcSearch=x&sid=s" after the
            // host and path.
            return HostConfig.getHost(__pid) + URL + "?" + "&tids=" + StringUtils.urlEncode(tids) + "&new_model=" + this.new_model + "&disappear=" + this.disappear + "&type=" + this.type + "&antiCheat=" + this.antiCheat + "&ugcSearch=" + StringUtils.urlEncode(ugcSearch) + "&sid=" + StringUtils.urlEncode(sid);
        }

        /**
         * The four adjacent int parameters (new_model, disappear, type, antiCheat) can be swapped
         * without a compile error, so callers must keep this order.
         */
        public static Input buildInput(String tids, int new_model, int disappear, int type, int antiCheat, String ugcSearch, String sid) {
            return new Input(tids, new_model, disappear, type, antiCheat, ugcSearch, sid);
        }
    }

}
