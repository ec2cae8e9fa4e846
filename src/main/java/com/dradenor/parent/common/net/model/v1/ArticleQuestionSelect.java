/*
 * Pairs a request description with a plain data tree. Input holds the endpoint path and hands the
 * outer class, the path and a method code to inherited fields. The outer class nests ListItem and
 * AnswerUser as serializable holders whose fields all start non-null. This request carries no
 * parameters, so getParams and toString add nothing beyond the path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class ArticleQuestionSelect implements Serializable {

    /**
     * A freshly built instance starts with an empty list, so iterating it needs no null check.
     */
    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public String qid = "";
        public String title = "";
        public String answerDesc = "";
        public String img = "";
        public AnswerUser answerUser = new AnswerUser();
        public int pageView = 0;
        public int favorNum = 0;
        public String detailUrl = "";

        public static class AnswerUser implements Serializable {

            public int uid = 0;
            public String name = "";
            public String avatar = "";
            public String tag = "";
            public String color = "";

        }


    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/article/questionselectlist";

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();

            return __parameters;
        }

        /**
         * Private, so outside the outer class buildInput is the only way to get an Input. It sets
         * the three inherited fields before anything reads them.
         */
        private Input() {
            __aClass = ArticleQuestionSelect.class;
            __url = URL;
            __method = 0x01;

        }

        @Override
        public String toString() {
            // Ends with a bare question mark because there are no query parameters to append.
            return Config.getHost() + URL + "?";
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
