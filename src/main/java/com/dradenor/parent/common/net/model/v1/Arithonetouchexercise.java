/*
 * Models the one-touch exercise response and builds its request. The response is a question_count
 * plus a list of questions, each with text, an int type, answer strings, a tid and a list of
 * Integer stroke counts. Input takes a grade and a book; getParams returns them raw in a new map,
 * and toString url-encodes both into a query string after the host and path.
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

public class Arithonetouchexercise implements Serializable {
    
    public List<Question_listItem> question_list = new ArrayList<Question_listItem>();
    
    public int question_count = 0;
    
    public static class Question_listItem implements Serializable {
        
        public String question = "";
        
        public int question_type = 0;
        
        /**
         * Starts as an empty list of boxed Integer values, one list per question.
         */
        public List<Integer> strokes_num = new ArrayList<Integer>();
        
        public String multiAnswer = "";
        
        public String tid = "";
        
        public String answer = "";
        
        
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parentarith/arithmetic/onetouchexercise";
        
        @Override
        public Map<String, Object> getParams() {
            // A new map per call holding the grade and book strings exactly as stored, without
            // encoding.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("grade", grade);
            params.put("book", book);
            return params;
        }

                public String grade;
                        public String book;
                        
        /**
         * Private; it sets the InputBase class, path and method value 1 before storing grade and
         * book.
         */
        private Input(String grade, String book) {
            __aClass = Arithonetouchexercise.class;
            __url = URL;
            __method = 1;
            
                    this.grade = grade;
                            this.book = book;
                    }
        
        @Override
        public String toString() {
            // With grade g and book b this gives the host plus
            // /parentarith/arithmetic/onetouchexercise?&grade=g&book=b, each value passed through
            // urlEncode.
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
            sb.append("&grade=" + StringUtils.urlEncode(grade) + "");
			sb.append("&book=" + StringUtils.urlEncode(book) + "");
			return sb.toString();
        }
        
        public static Input buildInput(String grade, String book) {
                return new Input(grade, book);
        }
        }
        
}
