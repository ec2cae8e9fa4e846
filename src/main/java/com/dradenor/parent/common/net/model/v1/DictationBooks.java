/*
 * Describes the request for the dictation book list and its reply. Input.buildInput wraps a
 * subject id and a grade id. The private constructor sets the base's class, url and method fields.
 * getParams and toString then turn the two ids into the request's parameters and a readable url,
 * and the reply's books land in list.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply of the dictation book list: the text books of a subject and grade (id and name).
 */
public class DictationBooks implements Serializable {
    /**
     * Empty by default, so it is only null if something assigns null to it.
     */
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {
        /**
         * Zero and an empty string until the reply fills them in.
         */
        public int bookId = 0;
        public String name = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/dictation/books";

        public int subjectId;
        public int gradeId;

        /**
         * Private, so buildInput is the only way to get an Input.
         */
        private Input(int subjectId, int gradeId) {
            __aClass = DictationBooks.class;
            __url = URL;
            __method = 1;
            this.subjectId = subjectId;
            this.gradeId = gradeId;
        }

        @Override
        public Map<String, Object> getParams() {
            // Holds the same two ids as toString's query, keyed by the field names, with the ints
            // boxed as Integer.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjectId", subjectId);
            params.put("gradeId", gradeId);
            return params;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // For example, subjectId 2 and gradeId 5 give the configured host followed by
            // /parent/dictation/books?&subjectId=2&gradeId=5.
            sb.append(Config.getHost()).append(URL);
            sb.append("?&subjectId=").append(subjectId);
            sb.append("&gradeId=").append(gradeId);
            return sb.toString();
        }

        public static Input buildInput(int subjectId, int gradeId) {
            return new Input(subjectId, gradeId);
        }
    }
}
