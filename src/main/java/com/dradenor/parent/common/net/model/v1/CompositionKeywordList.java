/*
 * Describes the keyword-list request for compositions, whose reply is a list of words, each paired
 * with a color string. Input sends language and grade as ints, built the same way as in the home
 * request.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 颜色选词
 */
@SuppressWarnings("serial")
public class CompositionKeywordList implements Serializable {

    /**
     * A new object starts with an empty, non-null list.
     */
    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public String keyWord = "";
        public String keyWordColor = "";//颜色值

    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/keywordlist";

        public int language;
        public int grade;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("language", this.language);
            __parameters.put("grade", this.grade);

            return __parameters;
        }

        /**
         * Private like each Input here. buildInput(language, grade) is the entry point and keeps
         * that argument order.
         */
        private Input(int language, int grade) {
            __aClass = CompositionKeywordList.class;
            __url = URL;
            __method = 0x01;

            this.language = language;
            this.grade = grade;

        }

        @Override
        public String toString() {
            // For language 2 and grade 5, this yields
            // "/parent/composition/keywordlist?&language=2&grade=5" after the host.
            return Config.getHost() + URL + "?&language=" + this.language + "&grade=" + this.grade;
        }

        public static Input buildInput(int language, int grade) {
            return new Input(language, grade);
        }
    }
}
