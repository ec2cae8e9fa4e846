/*
 * Describes the paged hot-composition request and its reply, a hasMore flag with a list of
 * entries. Input takes four ints, with rn first and pn second, the reverse of the order in the
 * favorite-list request. It sends all four both as map entries and as a query string.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 范文列表
 */
@SuppressWarnings("serial")
public class CompositionHotList implements Serializable {
    public boolean hasMore = false;

    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    /**
     * Has the same fields as CompositionHome's ArticleListItem, but is a separate class, so an
     * object of one cannot be passed where the other is expected.
     */
    public static class ListItem implements Serializable {

        public String articleId = "";
        public int hasFavor = 0;
        public String url = "";
        public String title = "";
        public String content = "";
        public String grade = "";
        public String theme = "";
        public String wordCountDesc = "";//字数
        public int qualityFlag = 0;

    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/hotlist";

        public int rn;
        public int pn;
        public int language;
        public int grade;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("rn", this.rn);
            __parameters.put("pn", this.pn);
            __parameters.put("language", this.language);
            __parameters.put("grade", this.grade);

            return __parameters;
        }

        /**
         * All four parameters are ints, so a call that swaps rn and pn still compiles. For
         * example, buildInput(20, 1, 1, 3) sets rn to 20 and pn to 1.
         */
        private Input(int rn, int pn, int language, int grade) {
            __aClass = CompositionHotList.class;
            __url = URL;
            __method = 0x01;

            this.rn = rn;
            this.pn = pn;
            this.language = language;
            this.grade = grade;

        }

        @Override
        public String toString() {
            // For buildInput(20, 1, 1, 3), this gives
            // "/parent/composition/hotlist?&rn=20&pn=1&language=1&grade=3" after the host.
            return Config.getHost() + URL + "?&rn=" + this.rn + "&pn=" + this.pn + "&language=" + this.language + "&grade=" + this.grade;
        }

        public static Input buildInput(int rn, int pn, int language, int grade) {
            return new Input(rn, pn, language, grade);
        }
    }
}
