/*
 * Describes a paged request to /parentsearch/record/vipvideolistnew and its reply: an int hasmore
 * and a list of ListItem records, each with a nested ImageInfo and a list of tids strings. Input
 * carries pn and rn, is made through buildInput, and gives them as a map via getParams or as a URL
 * via toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipVedioListNew implements Serializable {
    /**
     * Every field starts at an empty string, zero, a new ImageInfo or an empty list, so a freshly
     * built item has no null fields.
     */
    public static class ListItem implements Serializable {
        public static class ImageInfo implements Serializable {
            public String url = "";

            public int width = 0;

            public int height = 0;
        }

        public String sid = "";

        public int recordType = 0;

        public ImageInfo imageInfo = new ImageInfo();

        public String thumbnail = "";

        public String videoTag = "";

        public String textContent = "";

        public int answerCount = 0;

        public String course = "";

        /**
         * A long, so it holds values beyond the int range that the other numeric fields here are
         * limited to.
         */
        public long createTime = 0;

        public int ocrType = 0;

        public List<String> tids = new ArrayList<String>();
    }

    public int hasmore = 0;

    public List<ListItem> list = new ArrayList<ListItem>();

    public static class Input extends InputBase {
        public static final String URL = "/parentsearch/record/vipvideolistnew";

        public int pn;

        public int rn;

        private Input(int pn, int rn) {
            __aClass = VipVedioListNew.class;
            __url = URL;
            __method = 1;
            this.pn = pn;
            this.rn = rn;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pn", this.pn);
            params.put("rn", this.rn);
            return params;
        }

        @Override
        public String toString() {
            // For pn 0 and rn 20 this gives the host, then
            // /parentsearch/record/vipvideolistnew?&pn=0&rn=20.
            StringBuffer paraBuf = new StringBuffer();
            paraBuf.append("?");
            paraBuf.append("&pn=" + this.pn);
            paraBuf.append("&rn=" + this.rn);
            return Config.getHost() + URL + paraBuf.toString();
        }

        public static Input buildInput(int pn, int rn) {
            return new Input(pn, rn);
        }
    }

}
