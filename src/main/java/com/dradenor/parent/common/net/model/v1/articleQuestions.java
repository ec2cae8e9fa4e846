/*
 * Describes a paged request to /parent/article/questionlist and its reply, a list of ListItem
 * records plus a boolean hasMore. Input holds three ints, pn, rn and isRecommend, set once through
 * buildInput and read by both getParams and toString. A change to these names must be made in both
 * methods to keep the map and the URL in step.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class articleQuestions implements Serializable {
    /**
     * Each item starts with empty strings and zero counts, so a freshly built one has no null
     * fields.
     */
    public static class ListItem implements Serializable {
        public int aid = 0;

        public String title = "";

        public String descriptionStr = "";

        public int pageView = 0;

        public int favorNum = 0;

        public String detailUrl = "";
    }

    public List<ListItem> list = new ArrayList<ListItem>();

    public boolean hasMore = false;

    public static class Input extends InputBase {
        public static final String URL = "/parent/article/questionlist";

        public int pn;

        public int rn;

        public int isRecommend;

        private Input(int pn, int rn, int isRecommend) {
            __aClass = articleQuestions.class;
            __url = URL;
            __method = 1;
            this.pn = pn;
            this.rn = rn;
            this.isRecommend = isRecommend;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pn", this.pn);
            params.put("rn", this.rn);
            params.put("isRecommend", this.isRecommend);
            return params;
        }

        @Override
        public String toString() {
            // For pn 1, rn 10 and isRecommend 1 this gives the host, then
            // /parent/article/questionlist?&pn=1&rn=10&isRecommend=1.
            StringBuffer paraBuf = new StringBuffer();
            paraBuf.append("?");
            paraBuf.append("&pn=" + this.pn);
            paraBuf.append("&rn=" + this.rn);
            paraBuf.append("&isRecommend=" + this.isRecommend);
            return Config.getHost() + URL + paraBuf.toString();
        }

        public static Input buildInput(int pn, int rn, int isRecommend) {
            return new Input(pn, rn, isRecommend);
        }
    }

}
