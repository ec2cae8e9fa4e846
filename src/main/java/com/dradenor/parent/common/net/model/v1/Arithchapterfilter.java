/*
 * Models the chapter filter endpoint's response and builds its request. filter_list is a
 * three-level tree: Filter_listItem holds Sub_gradeItem, which holds SubsItem. Each level carries
 * a show_name and a send_key/send_value pair. default_filter carries the preselected semester,
 * grade and book as name/value pairs. buildInput is the only way to create an Input, and both
 * getParams and toString read its current classify field at call time.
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

public class Arithchapterfilter implements Serializable {
    
    /**
     * Root of the three-level tree; it starts as an empty mutable list, so it is not null on a new
     * instance.
     */
    public List<Filter_listItem> filter_list = new ArrayList<Filter_listItem>();
    
    public static class Filter_listItem implements Serializable {
        
        public List<Sub_gradeItem> sub_grade = new ArrayList<Sub_gradeItem>();
        
        public String show_name = "";
        
        public String send_value = "";
        
        public String send_key = "";
        
        
        public static class Sub_gradeItem implements Serializable {
            
            public List<SubsItem> subs = new ArrayList<SubsItem>();
            
            public String show_name = "";
            
            public String send_value = "";
            
            public String send_key = "";
            
            
            public static class SubsItem implements Serializable {
                
                public String show_name = "";
                
                public String send_value = "";
                
                public String send_key = "";
                
                
            }
        }
    }
    
    /**
     * Created eagerly with empty strings, so a new instance can be read without a null check on
     * default_filter.
     */
    public Default_filter default_filter = new Default_filter();
    
    public static class Default_filter implements Serializable {
        
        public String semester_value = "";
        
        public String grade_name = "";
        
        public String book_value = "";
        
        public String book_name = "";
        
        public String semester_name = "";
        
        public String grade_value = "";
        
        
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parentarith/arithmetic/chapterfilter";
        
        /**
         * Returns a fresh map on every call, so changing the result does not affect this Input;
         * classify goes in raw, while toString encodes it.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("classify", classify);
            return params;
        }

                public String classify;
                        
        /**
         * Private, so buildInput is the only way in. It sets the InputBase fields to this response
         * class, the URL constant and method value 1, then stores classify.
         */
        private Input(String classify) {
            __aClass = Arithchapterfilter.class;
            __url = URL;
            __method = 1;
            
                    this.classify = classify;
                    }
        
        @Override
        public String toString() {
            // Yields the host, then /parentarith/arithmetic/chapterfilter?, then &classify=
            // followed by the value passed through StringUtils.urlEncode. Every pair is added with
            // a leading &, so the query starts with ?&.
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
            sb.append("&classify=" + StringUtils.urlEncode(classify) + "");
			return sb.toString();
        }
        
        public static Input buildInput(String classify) {
                return new Input(classify);
        }
        }
        
}
