/*
 * Defines the OCR picture-search request and the shape of its response. Input takes five integer
 * query values and exposes them two ways: as a parameter map through getParams and as a readable
 * URL through toString. It also sets __aClass to OcrPicSearch and __url to URL. The outer class
 * and its nested ImageInfo and Answers hold the response fields, and each constructor sets strings
 * to "", numbers to 0 and lists to empty ArrayLists, so a new instance has no null fields.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OcrPicSearch implements Serializable {

    public String sid;
    public ImageInfo imageInfo;
    public Answers answers;

    public static class ImageInfo implements Serializable {
        public String url;
        public int width;
        public int height;

        public ImageInfo() {
            url = "";
            width = 0;
            height = 0;
        }
    }

    public static class Answers implements Serializable {
        public int count;
        public List<String> tids;
        public List<String> htmls;
        public List<String> jsons;
        public int gzip;

        public Answers() {
            count = 0;
            tids = new ArrayList<String>();
            htmls = new ArrayList<String>();
            jsons = new ArrayList<String>();
            gzip = 0;
        }
    }

    public OcrPicSearch() {
        sid = "";
        imageInfo = new ImageInfo();
        answers = new Answers();
    }

    public static class Input extends InputBase {
        public static final String URL = "/parentsearch/ocr/picsearch";

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on every call, its five keys match the field names, and the int
            // values are boxed to Integer.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("src", src);
            params.put("gradeId", gradeId);
            params.put("new_model", new_model);
            params.put("detectType", detectType);
            params.put("from", from);
            return params;
        }

        public int src;
        public int gradeId;
        public int new_model;
        public int detectType;
        public int from;

        /**
         * The constructor is private, so instances come only from buildInput; unlike the Input
         * classes of ParentTaskApplyaward and ParentTaskDaily, it never sets __pid.
         */
        private Input(int src, int gradeId, int new_model, int detectType, int from) {
            __aClass = OcrPicSearch.class;
            __url = URL;
            __method = 1;
            this.src = src;
            this.gradeId = gradeId;
            this.new_model = new_model;
            this.detectType = detectType;
            this.from = from;
        }

        @Override
        public String toString() {
            // The host comes from Config.getHost() rather than a __pid lookup; for example, src=1,
            // gradeId=2, new_model=0, detectType=0, from=3 gives host +
            // "/parentsearch/ocr/picsearch?&src=1&gradeId=2&new_model=0&detectType=0&from=3".
            return Config.getHost() + URL + "?" + "&src=" + src + "&gradeId=" + gradeId + "&new_model=" + new_model + "&detectType=" + detectType + "&from=" + from;
        }

        public static Input buildInput(int src, int gradeId, int new_model, int detectType, int from) {
            return new Input(src, gradeId, new_model, detectType, from);
        }
    }
}
