/*
 * Describes one request to /parent/composition/sug and the shape of its reply: SugList holds a
 * list of strings, and its nested Input carries title and mold. An Input is made only through
 * buildInput, whose private constructor fills the inherited request fields. getParams and toString
 * then read the same two fields to give a parameter map or a full URL.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SugList implements Serializable {
    public List<String> list = new ArrayList<String>();

    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/sug";

        public String title;

        public int mold;

        private Input(String title, int mold) {
            __aClass = SugList.class;
            __url = URL;
            __method = 1;
            this.title = title;
            this.mold = mold;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", this.title);
            params.put("mold", this.mold);
            return params;
        }

        @Override
        public String toString() {
            // For mold 2 this gives the host, then /parent/composition/sug?&title=, the title
            // after urlEncode, and &mold=2; only title is encoded, since mold is an int.
            StringBuffer paraBuf = new StringBuffer();
            paraBuf.append("?");
            paraBuf.append("&title=" + StringUtils.urlEncode(this.title));
            paraBuf.append("&mold=" + this.mold);
            return Config.getHost() + URL + paraBuf.toString();
        }

        public static Input buildInput(String title, int mold) {
            return new Input(title, mold);
        }
    }

}
