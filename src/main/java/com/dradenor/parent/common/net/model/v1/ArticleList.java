/*
 * Models one page of a user's article list and builds the request for it. The response has items
 * with qid, title, summary, image, counts and a detail URL, plus hasMore and pageType. Input
 * carries four ints, followUid, pageType, pn and rn, which getParams puts in a new map and
 * toString appends unencoded after the host and path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleList implements Serializable {
    
    public List<ListItem> list = new ArrayList<ListItem>();
    
    public boolean hasMore = false;
    
    /**
     * A response field separate from Input.pageType; it starts at 0 on a new instance.
     */
    public int pageType = 0;
    
    public static class ListItem implements Serializable {
        
        public String qid = "";
        
        public String title = "";
        
        /**
         * 问答摘要信息
         */
        public String answerDesc = "";
        
        /**
         * 图片地址
         */
        public String img = "";
        
        /**
         * 浏览数
         */
        public int pageView = 0;
        
        public int favorNum = 0;
        
        public String detailUrl = "";
        
        
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/user/articlelist";
        
        @Override
        public Map<String, Object> getParams() {
            // Returns a new map each call, and its keys match the names toString writes into the
            // query.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("followUid", followUid);
            params.put("pageType", pageType);
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }

                public int followUid;
                        public int pageType;
                        public int pn;
                        public int rn;
                        
        /**
         * Private; it sets the InputBase class, path and method value 1 before copying the four
         * ints.
         */
        private Input(int followUid, int pageType, int pn, int rn) {
            __aClass = ArticleList.class;
            __url = URL;
            __method = 1;
            
                    this.followUid = followUid;
                            this.pageType = pageType;
                            this.pn = pn;
                            this.rn = rn;
                    }
        
        @Override
        public String toString() {
            // buildInput(7, 0, 1, 10) gives the host plus
            // /parent/user/articlelist?&followUid=7&pageType=0&pn=1&rn=10.
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
            sb.append("&followUid=" + followUid + "");
			sb.append("&pageType=" + pageType + "");
			sb.append("&pn=" + pn + "");
			sb.append("&rn=" + rn + "");
			return sb.toString();
        }
        
        public static Input buildInput(int followUid, int pageType, int pn, int rn) {
                return new Input(followUid, pageType, pn, rn);
        }
        }
        
}
