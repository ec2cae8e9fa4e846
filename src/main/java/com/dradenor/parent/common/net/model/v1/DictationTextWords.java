/*
 * Response model for the dictation words endpoint, with its request nested as Input. The response
 * is a list of texts, each with its textId, textName and a words list. Each word entry holds the
 * word's id, type, info, spell and audioUrl. Input.buildInput(bookId, textIds) is the only way to
 * build a request. getParams sends textIds as the raw string, while toString passes it through u.b
 * before appending it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictationTextWords implements Serializable {
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {
        public int textId = 0;
        public String textName = "";
        public List<WordsItem> words = new ArrayList<>();

        /**
         * WordsItem has its own textId and textName fields, separate from those of the enclosing
         * ListItem; nothing here keeps the two in step.
         */
        public static class WordsItem implements Serializable {
            public int textId = 0;
            public String textName = "";
            /**
             * wordId is a String, unlike the int textId, so ids are compared as text.
             */
            public String wordId = "";
            public int wordType = 0;
            public String wordInfo = "";
            public String spell = "";
            public String audioUrl = "";

        }

    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/dictation/textwords";

        /**
         * textIds is stored as given, with no null or format check; a null is kept and placed into
         * the HashMap by getParams, which accepts null values.
         */
        private Input(int bookId, String textIds) {
            __aClass = DictationTextWords.class;
            __url = URL;
            __method = 1;
            this.bookId = bookId;
            this.textIds = textIds;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bookId", bookId);
            params.put("textIds", textIds);
            return params;
        }

        public int bookId;
        public String textIds;

        @Override
        public String toString() {
            // With bookId 3 the string starts host +
            // "/parent/dictation/textwords?&bookId=3&textIds=", followed by whatever u.b returns
            // for textIds.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/dictation/textwords?");
            sb.append("&bookId=" + bookId);
            sb.append("&textIds=" + u.b(textIds));
            return sb.toString();
        }

        public static Input buildInput(int bookId, String textIds) {
            return new Input(bookId, textIds);
        }

    }

}
