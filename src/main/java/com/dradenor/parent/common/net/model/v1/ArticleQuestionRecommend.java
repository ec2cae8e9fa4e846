/*
 * Models one page of recommended questions and builds a request for it paged by pn and rn. Each
 * item carries qid, title, answer summary, image, counts, an isTop int and a detail URL, plus a
 * nested AnswerUser with name, tag, avatar, uid and color. buildInput creates the Input, getParams
 * returns pn and rn in a new map, and toString appends them after the host and path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleQuestionRecommend implements Serializable {
    
    public List<ListItem> list = new ArrayList<ListItem>();
    
    public boolean hasMore = false;
    
    public static class ListItem implements Serializable {
        
        public String qid = "";
        
        /**
         * 标题
         */
        public String title = "";
        
        
        /**
         * 答案
         */
        public String answerDesc = "";
        
        public String img = "";
        
        /**
         * Created eagerly, so item.answerUser is not null on a new ListItem.
         */
        public AnswerUser answerUser = new AnswerUser();
        
        /**
         * 浏览数
         */
        public int pageView = 0;
        
        /**
         * 点赞数
         */
        public int favorNum = 0;
        
        /**
         * 是否置顶
         */
        public int isTop = 0;
        
        public String detailUrl = "";
        
        
        public static class AnswerUser implements Serializable {
            
            public String name = "";
            
            public String tag = "";
            
            public String avatar = "";
            
            public int uid = 0;
            
            /**
             * Named color here, matching ArticleQuestionFollow's AnswerUser but not
             * ArticleDiscusslist's tagColor.
             */
            public String color = "";
            
            
        }
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/article/questionrecommendlist";
        
        @Override
        public Map<String, Object> getParams() {
            // New map per call; the two ints are autoboxed, and the keys match those written by
            // toString.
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
            __aClass = ArticleQuestionRecommend.class;
            __url = URL;
            __method = 1;
            
                    this.pn = pn;
                            this.rn = rn;
                    }
        
        @Override
        public String toString() {
            // buildInput(1, 10) gives the host plus
            // /parent/article/questionrecommendlist?&pn=1&rn=10.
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
