/*
 * Models one page of an article's discussion list and builds the request for it. The response has
 * a list of items, a hasMore flag and a pageType. Each item embeds an AnswerUser with uid, name,
 * avatar, tag and tagColor. Input carries five ints, discussId, pageType, sortType, pn and rn,
 * which getParams puts in a map and toString appends unencoded to the host and path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDiscusslist implements Serializable {
    
    public List<ListItem> list = new ArrayList<ListItem>();
    
    public boolean hasMore = false;
    
    /**
     * A response field separate from Input.pageType; it starts at 0 and nothing here copies one
     * into the other.
     */
    public int pageType = 0;
    
    public static class ListItem implements Serializable {
        
        public String qid = "";
        
        public String title = "";
        
        public String answerDesc = "";
        
        public String img = "";
        
        /**
         * Created eagerly, so item.answerUser is not null on a new ListItem.
         */
        public AnswerUser answerUser = new AnswerUser();
        
        public int pageView = 0;
        
        public int favorNum = 0;
        
        public String riseTime = "";
        
        public String detailUrl = "";
        
        
        public static class AnswerUser implements Serializable {
            
            public int uid = 0;
            
            public String name = "";
            
            public String avatar = "";
            
            public String tag = "";
            
            public String tagColor = "";
            
            
        }
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/discuss/articlediscusslist";
        
        @Override
        public Map<String, Object> getParams() {
            // Each call returns a new map whose five values are autoboxed Integers, using the same
            // keys that toString writes.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("discussId", discussId);
            params.put("pageType", pageType);
            params.put("sortType", sortType);
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }

                public int discussId;
                        public int pageType;
                        public int sortType;
                        public int pn;
                        public int rn;
                        
        /**
         * All five parameters are ints, so nothing in toString needs url encoding.
         */
        private Input(int discussId, int pageType, int sortType, int pn, int rn) {
            __aClass = ArticleDiscusslist.class;
            __url = URL;
            __method = 1;
            
                    this.discussId = discussId;
                            this.pageType = pageType;
                            this.sortType = sortType;
                            this.pn = pn;
                            this.rn = rn;
                    }
        
        @Override
        public String toString() {
            // buildInput(5, 1, 0, 2, 20) gives the host plus
            // /parent/discuss/articlediscusslist?&discussId=5&pageType=1&sortType=0&pn=2&rn=20.
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
            sb.append("&discussId=" + discussId + "");
			sb.append("&pageType=" + pageType + "");
			sb.append("&sortType=" + sortType + "");
			sb.append("&pn=" + pn + "");
			sb.append("&rn=" + rn + "");
			return sb.toString();
        }
        
        /**
         * Order is discussId, pageType, sortType, pn, rn. Every parameter is an int, so a call
         * with the values in the wrong order still compiles.
         */
        public static Input buildInput(int discussId, int pageType, int sortType, int pn, int rn) {
                return new Input(discussId, pageType, sortType, pn, rn);
        }
        }
        
}
