/*
 * Holds the single info string returned by the article default search endpoint and builds a
 * request that has no parameters. getParams returns a new empty map, and toString yields only the
 * host, the path and a trailing question mark.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ArticleDefaultConfig implements Serializable {
    
    public String info = "";
    
    public static class Input extends InputBase {
        public static final String URL = "/parent/article/defaultsearch";
        
        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        /**
         * Private no-argument constructor that only sets the InputBase fields, so every Input
         * built here carries the same values.
         */
        private Input() {
                __aClass = ArticleDefaultConfig.class;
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
