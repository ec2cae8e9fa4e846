/*
 * Models a paged list of recitation articles for one book: the outer class holds the returned
 * items and a hasMore flag, and the nested Input describes the request. Callers get an Input only
 * through buildInput, which fills the inherited request fields and the three query values.
 * getParams then exposes those values as a map, and toString renders the same values as a full
 * address after Config.getHost().
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteAritcleList implements Serializable {

    /**
     * Starts as an empty list rather than null, so code reading a page with no items can loop over
     * it without a null check.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    public boolean hasMore = false;

    public static class ListItem implements Serializable {
        public int score = 0;
        public int articleId = 0;
        public int atype = 0;
        public String title = "";
        public String authorName = "";
        public String dynasty = "";
        public String brief = "";
    }

    public static class Input extends InputBase {
        public int bookId;
        public int pn;
        public int rn;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("bookId", bookId);
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }
        public static final String URL = "/parent/recite/articlelist";
        /**
         * Private, so buildInput is the only way other classes create an Input; the inherited
         * fields are set here before the query values.
         */
        private Input(int bookId, int pn, int rn){
            __aClass = ReciteAritcleList.class;
            __url = URL;
            __method = 1;
            this.bookId = bookId;
            this.pn = pn;
            this.rn = rn;

        }
    
        /**
         * Example: buildInput(3, 1, 20) yields Config.getHost() followed by
         * /parent/recite/articlelist?&bookId=3&pn=1&rn=20.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&bookId=").append(bookId);
            sb.append("&pn=").append(pn);
            sb.append("&rn=").append(rn);

            return sb.toString();
        }
    
        public static Input buildInput(int bookId, int pn, int rn){
            return  new Input(bookId, pn, rn);
        }
    }
}
