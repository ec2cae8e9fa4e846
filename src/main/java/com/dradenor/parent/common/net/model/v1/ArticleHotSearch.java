/*
 * Holds the hot search entries for articles, each a content string with an int weight, and builds
 * a request that has no parameters. getParams returns a new empty map, and toString is just the
 * host, the path and a question mark.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleHotSearch implements Serializable {
    
    public List<InfoItem> info = new ArrayList<InfoItem>();
    
    public static class InfoItem implements Serializable {
        
        /**
         * Kept as a plain int; nothing in this class orders or filters info by it.
         */
        public int weight = 0;
        
        public String content = "";
        
        
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/article/hotsearch";
        
        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        /**
         * Private no-argument constructor that only sets the InputBase fields, so every Input from
         * buildInput carries the same values.
         */
        private Input() {
                __aClass = ArticleHotSearch.class;
                __url = URL;
                __method = 1;

                        }
        
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder().append(Config.getHost()).append(URL).append("?");
			return sb.toString();
        }
        
        public static Input buildInput() {
                return new Input();
        }
        }
        
}
