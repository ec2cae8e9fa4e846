/*
 * Models one page of the question follow list and builds a request for it paged by pn and rn.
 * Besides the items and hasMore, the response carries hasFollowTag and hasFollow as ints. Each
 * item nests an AnswerUser with uid, avatar, tag, name and color. buildInput creates the Input,
 * getParams returns pn and rn in a new map, and toString appends them after the host and path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleQuestionFollow implements Serializable {
    
    public List<ListItem> list = new ArrayList<ListItem>();
    
    public boolean hasMore = false;
    
    /**
     * hasFollowTag and hasFollow are ints that start at 0, unlike the boolean hasMore.
     */
    public int hasFollowTag = 0;
    
    public int hasFollow = 0;
    
    public static class ListItem implements Serializable {
        
        public String riseTime = "";
        
        public String qid = "";
        
        public String title = "";
        
        public int pageView = 0;
        
        public String sourceFrom = "";
        
        public int favorNum = 0;
        
        /**
         * 答案
         */
        public String answerDesc = "";
        
        public String img = "";
        
        public String detailUrl = "";
        
        /**
         * Created eagerly, so item.answerUser is not null on a new ListItem.
         */
        public AnswerUser answerUser = new AnswerUser();
        
        public static class AnswerUser implements Serializable {
            
            /**
             * id
             */
            public int uid = 0;
            
            public String avatar = "";
            
            public String tag = "";
            
            public String name = "";
            
            /**
             * This nested AnswerUser names its colour field color, while ArticleDiscusslist's
             * AnswerUser uses tagColor; each response class declares its own nested type, so the
             * two cannot be swapped.
             */
            public String color = "";
            
            
        }
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/article/questionfollowlist";
        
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
                        
        private Input(int pn, int rn) {
            __aClass = ArticleQuestionFollow.class;
            __url = URL;
            __method = 1;
            
                    this.pn = pn;
                            this.rn = rn;
                    }
        
        @Override
        public String toString() {
            // buildInput(2, 15) gives the host plus
            // /parent/article/questionfollowlist?&pn=2&rn=15.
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
