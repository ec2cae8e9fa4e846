/*
 * Response model for the message list endpoint, with its paged request Input. Each ListItem
 * carries a msgId, a long sendTime, an int mark and a detail object. The detail's nested nt object
 * holds title, content, urlType and url. Input.buildInput(type, pn, rn) builds the request, and
 * getParams and toString put the three values under the same keys.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageList implements Serializable {
    public List<ListItem> list = new ArrayList<>();
    /**
     * hasMore is a boolean here, unlike the int hasMore in FuseRecordList.
     */
    public boolean hasMore = false;

    public static class ListItem implements Serializable {
        public String msgId = "";
        public long sendTime = 0L;
        public int mark = 0;
        /**
         * detail and its nt are created eagerly, so item.detail.nt.title can be read on a new
         * ListItem without null checks; it is "" until set.
         */
        public Detail detail = new Detail();

        public static class Detail implements Serializable {
            public Nt nt = new Nt();

            public static class Nt implements Serializable {
                public String title = "";
                public String content = "";
                public int urlType = 0;
                public String url = "";

            }

        }

    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/message/list";

        /**
         * Arguments are stored as given, with no range checks on type, pn or rn.
         */
        private Input(int type, int pn, int rn) {
            __aClass = MessageList.class;
            __url = URL;
            __method = 1;
            this.type = type;
            this.pn = pn;
            this.rn = rn;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }

        public int type;
        public int pn;
        public int rn;

        @Override
        public String toString() {
            // For type=1, pn=0 and rn=10 this yields host +
            // "/parent/message/list?&type=1&pn=0&rn=10"; the parameters always appear in this
            // order.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/message/list?");
            sb.append("&type=" + type);
            sb.append("&pn=" + pn);
            sb.append("&rn=" + rn);
            return sb.toString();
        }

        public static Input buildInput(int type, int pn, int rn) {
            return new Input(type, pn, rn);
        }

    }

}
