/*
 * Models one page of the hot discussion article list and builds a request for it paged by pn and
 * rn. Each list item has title, description, image, counts, creation time, a detail URL and a list
 * of ReplyImgsItem, each holding only an avatar string. buildInput creates the Input, getParams
 * returns pn and rn in a new map, and toString appends them to the host and path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleHotDiscuss implements Serializable {
    
    public List<ListItem> list = new ArrayList<ListItem>();
    
    public boolean hasMore = false;
    
    public static class ListItem implements Serializable {
        
        public String aid = "";
        
        public String title = "";
        
        public String descriptionStr = "";
        
        public String img = "";
        
        public int pageView = 0;
        
        public int favorNum = 0;
        
        public String createdTime = "";
        
        /**
         * Starts empty; each entry wraps a single avatar string rather than holding the string
         * directly.
         */
        public List<ReplyImgsItem> replyImgs = new ArrayList<ReplyImgsItem>();
        
        public String detailUrl = "";
        
        
        public static class ReplyImgsItem implements Serializable {
            
            public String avatar = "";
            
            
        }
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/article/hotdiscusslist";
        
        @Override
        public Map<String, Object> getParams() {
            // New map per call with pn and rn autoboxed to Integer.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }

                public int pn;
                        public int rn;
                        
        /**
         * Private; it sets the InputBase class, path and method value 1, then stores the page
         * number and page size.
         */
        private Input(int pn, int rn) {
                __aClass = ArticleHotDiscuss.class;
                __url = URL;
                __method = 1;

                this.pn = pn;
                        this.rn = rn;
                        }
        
        @Override
        public String toString() {
            // buildInput(1, 20) gives the host plus /parent/article/hotdiscusslist?&pn=1&rn=20.
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
            sb.append("&pn=" + pn + "");
			sb.append("&rn=" + rn + "");
			return sb.toString();
        }
        
        public static Input buildInput(int pn, int rn) {
                return new Input(pn, rn);
        }
        }
        
}
