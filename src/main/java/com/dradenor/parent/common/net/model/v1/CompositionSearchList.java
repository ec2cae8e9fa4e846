/*
 * Describes the composition search request and its reply. The reply carries a hasMore flag, a
 * keyword, an ad block, a list of results and a list of filters, where each filter has names,
 * string candidates and an int choice. Input takes ten arguments, seven ints and three strings.
 * getParams puts them into a map under the same names, and toString joins them into a query string
 * with the three strings encoded. The constructor and buildInput share one long positional
 * parameter list, so argument order is the main thing to keep straight when calling or changing
 * it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 范文列表
 */
@SuppressWarnings("serial")
public class CompositionSearchList implements Serializable {
    public boolean hasMore = false;
    public String keyWord = "";
    /**
     * Created up front, so reading ad.title on a new object yields an empty string rather than a
     * null pointer failure.
     */
    public Ad ad = new Ad();
    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public String articleId = "";
        public int hasFavor = 0;
        public String url = "";
        public String title = "";
        public String content = "";
        public String wordCountDesc = "";
        public java.util.List<String> tags = new java.util.ArrayList<String>();
        public String grade = "";
        public String theme = "";
        public int qualityFlag = 0;


    }

    public static class Ad implements Serializable {
        public String title = "";
        public int courseId = 0;
        public int showType = 0;

    }


    /**
     * Declared after the nested classes, but it is still a field of the outer reply object
     * alongside list.
     */
    public java.util.List<FilterItem> filter = new java.util.ArrayList<FilterItem>();

    public static class FilterItem implements Serializable{

        public String name = "";
        public String showname = "";
        public java.util.List<String> candidates = new java.util.ArrayList<String>();
        public int choice = 0;


    }
    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/search";

        public int rn;
        public int pn;
        public String title;
        public int type;
        public int grade;
        public int wordcnt;
        public String tags;

        /**
         * These three fields are grouped apart from the first seven, but they are handled the same
         * way in getParams, the constructor and toString.
         */
        public int mold;
        public String filters;
        public int change;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("rn", this.rn);
            __parameters.put("pn", this.pn);
            __parameters.put("title", this.title);
            __parameters.put("type", this.type);
            __parameters.put("grade", this.grade);
            __parameters.put("wordcnt", this.wordcnt);
            // tags and filters are single strings, so any list of values has to be joined into one
            // string before buildInput is called.
            __parameters.put("tags", this.tags);
            __parameters.put("mold", this.mold);
            __parameters.put("filters", this.filters);
            __parameters.put("change", this.change);

            return __parameters;
        }

        private Input(int rn, int pn, String title, int type, int grade, int wordcnt, String tags, int mold, String filters, int change) {
            __aClass = CompositionSearchList.class;
            __url = URL;
            __method = 0x01;

            this.rn = rn;
            this.pn = pn;
            this.title = title;
            this.type = type;
            this.grade = grade;
            this.wordcnt = wordcnt;
            this.tags = tags;

            this.mold = mold;
            this.filters = filters;
            this.change = change;

        }

        @Override
        public String toString() {
            // Only title, tags and filters pass through urlEncode, and the ints are appended as
            // decimal digits. For rn 10, pn 0, title "x", type 1, grade 2, wordcnt 3, tags "t",
            // mold 0, filters "f" and change 0, the result after the host is
            // "/parent/composition/search?&rn=10&pn=0&title=x&type=1&grade=2&wordcnt=3&tags=t&mold=0&filters=f&change=0".
            return Config.getHost() + URL + "?&rn=" + this.rn + "&pn=" + this.pn + "&title=" + StringUtils.urlEncode(this.title) + "&type=" + this.type + "&grade=" + this.grade + "&wordcnt=" + this.wordcnt + "&tags=" + StringUtils.urlEncode(this.tags) + "&mold=" + this.mold + "&filters=" + StringUtils.urlEncode(this.filters) + "&change=" + this.change;
        }

        public static Input buildInput(int rn, int pn, String title, int type, int grade, int wordcnt, String tags, int mold, String filters, int change) {
            return new Input(rn, pn, title, type, grade, wordcnt, tags, mold, filters, change);
        }
    }
}
