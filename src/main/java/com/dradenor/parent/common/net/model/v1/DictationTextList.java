/*
 * Response model for the dictation text list endpoint, with its request nested as Input. The
 * response groups texts by unit: list holds units, and each unit holds textList entries that pair
 * an int textId with a name. Callers build a request through Input.buildInput(bookId), which fills
 * the fields inherited from InputBase. getParams and toString then both expose bookId under the
 * same key.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictationTextList implements Serializable {
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {
        public String unitName = "";
        public List<TextListItem> textList = new ArrayList<>();

        public static class TextListItem implements Serializable {
            public int textId = 0;
            public String name = "";

        }

    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/dictation/textlist";

        /**
         * The constructor is private, so buildInput is the only way in. The double-underscore
         * fields are inherited from InputBase, and __aClass ties this request to DictationTextList
         * as its response type.
         */
        private Input(int bookId) {
            __aClass = DictationTextList.class;
            __url = URL;
            __method = 1;
            this.bookId = bookId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bookId", bookId);
            return params;
        }

        public int bookId;

        @Override
        public String toString() {
            // Each parameter is appended with a leading "&", so for bookId 7 the result is host +
            // "/parent/dictation/textlist?&bookId=7". The path is a literal here rather than URL,
            // so changing one means changing the other.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/dictation/textlist?");
            sb.append("&bookId=" + bookId);
            return sb.toString();
        }

        public static Input buildInput(int bookId) {
            return new Input(bookId);
        }

    }

}
