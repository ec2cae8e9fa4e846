/*
 * Sends a finished recitation's score, counters, time and two free-text fields for one article;
 * the outer class has no fields, so no response data is modeled. All eight values go through the
 * private constructor, reached only from buildInput, and getParams and toString each repeat the
 * same eight keys. The two String fields are the only ones toString passes through u.b, while
 * getParams stores every value unchanged, null strings included.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReciteResultSubmit implements Serializable {

    public static class Input extends InputBase {
        public int articleId;
        public int score;
        public int promotNum;
        public int wrongNum;
        public int useTime;
        public String reciteDetail;
        public String reciteParagraph;
        public int atype;

        @Override
        public Map<String,Object> getParams(){
            // The keys here must match the ones toString writes, so that both forms describe the
            // same request; renaming one side alone makes them diverge.
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("articleId", articleId);
            params.put("score", score);
            params.put("promotNum", promotNum);
            params.put("wrongNum", wrongNum);
            params.put("useTime", useTime);
            params.put("reciteDetail", reciteDetail);
            params.put("reciteParagraph", reciteParagraph);
            params.put("atype", atype);
            return params;
        }
        public static final String URL = "/parent/recite/resultsubmit";
        /**
         * Argument order matters because six of the parameters are ints: swapping score and
         * wrongNum still compiles and sends the wrong values.
         */
        private Input(int articleId, int score, int promotNum, int wrongNum, int useTime, String reciteDetail, String reciteParagraph, int atype){
            __aClass = ReciteResultSubmit.class;
            __url = URL;
            __method = 1;
            this.articleId = articleId;
            this.score = score;
            this.promotNum = promotNum;
            this.wrongNum = wrongNum;
            this.useTime = useTime;
            this.reciteDetail = reciteDetail;
            this.reciteParagraph = reciteParagraph;
            this.atype = atype;

        }
    
        /**
         * Example: buildInput(7, 90, 1, 2, 60, d, p, 0) gives the host and path, then
         * ?&articleId=7&score=90&promotNum=1&wrongNum=2&useTime=60&reciteDetail= followed by
         * u.b(d), then &reciteParagraph= with u.b(p), then &atype=0.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&articleId=").append(articleId);
            sb.append("&score=").append(score);
            sb.append("&promotNum=").append(promotNum);
            sb.append("&wrongNum=").append(wrongNum);
            sb.append("&useTime=").append(useTime);
            sb.append("&reciteDetail=").append(u.b(reciteDetail));
            sb.append("&reciteParagraph=").append(u.b(reciteParagraph));
            sb.append("&atype=").append(atype);

            return sb.toString();
        }
    
        public static Input buildInput(int articleId, int score, int promotNum, int wrongNum, int useTime, String reciteDetail, String reciteParagraph, int atype){
            return  new Input(articleId, score, promotNum, wrongNum, useTime, reciteDetail, reciteParagraph, atype);
        }
    }
}
