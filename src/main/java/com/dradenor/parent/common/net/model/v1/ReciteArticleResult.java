/*
 * Models a finished recitation's outcome for one article, together with the article text, and the
 * request that asks for it by articleId and atype. The Article part repeats the title, author and
 * paragraph/sentence layout of ReciteArticleDetail. It adds four integer counters and two strings,
 * reciteParagraph and reciteDetail, whose names match the string fields ReciteResultSubmit sends.
 * Requests are built only through buildInput, and getParams and toString expose the same pair of
 * values.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteArticleResult implements Serializable {


    public static class Article implements Serializable {

        /**
         * All four counters default to 0, so an absent value cannot be told apart from a real
         * zero.
         */
        public int score = 0;
        public int wrongNum = 0;
        public int promptNum = 0;
        public int useTime = 0;

        public static class ATitle implements Serializable{

            public String name = "";
            public String spell = "";
        }

        public ATitle aTitle = new ATitle();

        public static class Author implements Serializable{

            public String name = "";
            public String dynasty = "";
        }

        public Author author = new Author();
        /**
         * Kept as plain strings; this class does not parse or validate their contents.
         */
        public String reciteParagraph = "";
        public String reciteDetail = "";

        public static class ParagraphsItem implements Serializable {


            public static class SentencesItem implements Serializable{

                public String origin = "";
                public String spell = "";
            }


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
        public static final String URL = "/parent/recite/articleresult";
        private Input(int articleId, int atype){
            __aClass = ReciteArticleResult.class;
            __url = URL;
            __method = 1;
            this.articleId = articleId;
            this.atype = atype;

        }
    
        /**
         * Example: buildInput(12, 1) gives Config.getHost() followed by
         * /parent/recite/articleresult?&articleId=12&atype=1.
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
