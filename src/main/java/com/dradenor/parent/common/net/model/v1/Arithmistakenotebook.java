/*
 * Models one page of the mistake notebook response and builds the paged request for it. The
 * response has three int counters and a list of per-chapter entries. Input carries grade and book
 * strings plus pn and rn ints. buildInput creates it, getParams returns those four values as a
 * map, and toString writes them as a query string after the host and path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Arithmistakenotebook implements Serializable {
    
    /**
     * has_more, wrong_count and sync_count all start at 0 on a new instance.
     */
    public int has_more = 0;
    
    public int wrong_count = 0;
    
    public int sync_count = 0;
    
    public List<Mistake_listItem> mistake_list = new ArrayList<Mistake_listItem>();
    
    public static class Mistake_listItem implements Serializable {
        
        /**
         * 错题本数量
         */
        public String mistake_count = "";
        
        public String chapter_name = "";
        
        public String send_value = "";
        
        public String send_key = "";
        
        
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parentarith/arithmetic/mistakenotebook";
        
        @Override
        public Map<String, Object> getParams() {
            // Builds a new map on each call; pn and rn are autoboxed to Integer, and grade and
            // book go in without encoding.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("grade", grade);
            params.put("book", book);
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }

                public String grade;
                        public String book;
                        public int pn;
                        public int rn;
                        
        private Input(String grade, String book, int pn, int rn) {
            __aClass = Arithmistakenotebook.class;
            __url = URL;
            __method = 1;
            
                    this.grade = grade;
                            this.book = book;
                            this.pn = pn;
                            this.rn = rn;
                    }
        
        @Override
        public String toString() {
            // With grade g, book b, pn 2 and rn 10 the result is the host plus
            // /parentarith/arithmetic/mistakenotebook?&grade=g&book=b&pn=2&rn=10. Only the two
            // strings pass through urlEncode; the ints are appended as decimal text.
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
            sb.append("&grade=" + StringUtils.urlEncode(grade) + "");
			sb.append("&book=" + StringUtils.urlEncode(book) + "");
			sb.append("&pn=" + pn + "");
			sb.append("&rn=" + rn + "");
			return sb.toString();
        }
        
        /**
         * Argument order is grade, book, pn, rn; swapping the two ints or the two strings still
         * compiles but changes the request.
         */
        public static Input buildInput(String grade, String book, int pn, int rn) {
                return new Input(grade, book, pn, rn);
        }
        }
        
}
