/*
 * Holds one recitation article's full text and the request that fetches it by articleId and atype.
 * The response nests a title and an author, each with its own name fields, and a list of
 * paragraphs, each made of sentences that pair origin with spell. Input is created only via
 * buildInput, and its getParams map and toString address carry the same two values.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteArticleDetail implements Serializable {

    public String page = "";

    public static class Article implements Serializable {

        public static class ATitle implements Serializable{

            public String name = "";
            public String spell = "";
        }

        /**
         * The nested objects and lists are created eagerly, so article.aTitle.name or
         * article.paragraphs can be read on a fresh instance without null checks.
         */
        public ATitle aTitle = new ATitle();

        public static class Author implements Serializable{

            public String name = "";
            public String dynasty = "";
        }

        public Author author = new Author();

        public static class ParagraphsItem implements Serializable {


            public static class SentencesItem implements Serializable{

                public String origin = "";
                public String spell = "";
            }


            /**
             * Sentence order in this list is the only record of reading order; nothing here sorts
             * or indexes it.
             */
            public List<SentencesItem> sentences = new ArrayList<SentencesItem>();
        }

        public List<ParagraphsItem> paragraphs = new ArrayList<ParagraphsItem>();
    }

    public Article article = new Article();

    public static class Input extends InputBase {
        public int articleId;
        public int atype;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("articleId", articleId);
            params.put("atype", atype);
            return params;
        }
        public static final String URL = "/parent/recite/articledetail";
        private Input(int articleId, int atype){
            __aClass = ReciteArticleDetail.class;
            __url = URL;
            __method = 1;
            this.articleId = articleId;
            this.atype = atype;

        }
    
        /**
         * Example: buildInput(12, 0) gives Config.getHost() followed by
         * /parent/recite/articledetail?&articleId=12&atype=0.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&articleId=").append(articleId);
            sb.append("&atype=").append(atype);

            return sb.toString();
        }
    
        public static Input buildInput(int articleId, int atype){
            return  new Input(articleId, atype);
        }
    }
}
