/*
 * Describes the keyword article search request and the list of article entries in its reply. Input
 * keeps the keyword in a public mutable field. getParams and toString both read that field when
 * they are called, so a change made after buildInput shows up in both.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class ArticleSearch implements Serializable {

    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public int aid = 0;
        public String title = "";
        public String descriptionStr = "";
        public int pageView = 0;
        public int favorNum = 0;
        public String detailUrl = "";


    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/article/articlesearch";

        public String keyword;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            // The keyword goes in as given. A null keyword is stored as a null map value, since
            // HashMap accepts null values.
            __parameters.put("keyword", this.keyword);

            return __parameters;
        }

        private Input(String keyword) {
            __aClass = ArticleSearch.class;
            __url = URL;
            __method = 0x01;

            this.keyword = keyword;

        }

        @Override
        public String toString() {
            // Only the keyword is encoded. For keyword "abc" the result is the host followed by
            // "/parent/article/articlesearch?&keyword=abc".
            return Config.getHost() + URL + "?&keyword=" + StringUtils.urlEncode(this.keyword);
        }

        public static Input buildInput(String keyword) {
            return new Input(keyword);
        }
    }
}
