/*
 * Models the other-answers request and its reply. OcrOtherAnswer keeps a gzip value and the htmls
 * and jsons string lists. Input, built only through buildInput, sends sid and gzip to URL and has
 * no Robust patch guard.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OcrOtherAnswer implements Serializable {

    public int gzip = 0;
    public List<String> htmls = new ArrayList<>();
    public List<String> jsons = new ArrayList<>();

    /**
     * The other answers of a single-question search (its sid); gzip 1 asks for the compressed
     * form that the response's gzip flag reports.
     */
    public static class Input extends InputBase {
        public static final String URL = "/parentsearch/ocr/otheranswer";
        public String sid;
        public int gzip;

        private Input(String sid, int gzip) {
            __aClass = OcrOtherAnswer.class;
            __url = URL;
            __method = 1;
            this.sid = sid;
            this.gzip = gzip;
        }

        @Override
        public Map<String, Object> getParams() {
            // gzip is autoboxed to an Integer here. No toString is overridden, so the string form
            // of an Input is whatever it inherits from InputBase.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sid", sid);
            params.put("gzip", gzip);
            return params;
        }

        public static Input buildInput(String sid, int gzip) {
            return new Input(sid, gzip);
        }
    }
}
