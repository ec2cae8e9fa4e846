/*
 * Searches recitation articles within a book by keyword. The response is a flat list of items with
 * type, id, title, author and brief, and the nested Input carries bookId and keyword. Unlike the
 * integer-only requests beside it, keyword is a String, so toString passes it through u.b before
 * appending, while getParams puts the raw value in the map.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteArticleSearch implements Serializable {

    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        public int atype = 0;
        public int articleId = 0;
        public String title = "";
        public String authorName = "";
        public String brief = "";
    }

    public static class Input extends InputBase {
        public int bookId;
        public String keyword;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("bookId", bookId);
            // A null keyword is stored as a null map value, since HashMap accepts null values.
            params.put("keyword", keyword);
            return params;
        }
        public static final String URL = "/parent/recite/articlesearch";
        private Input(int bookId, String keyword){
            __aClass = ReciteArticleSearch.class;
            __url = URL;
            __method = 1;
            this.bookId = bookId;
            this.keyword = keyword;

        }
    
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&bookId=").append(bookId);
            sb.append("&keyword=").append(u.b(keyword));

            return sb.toString();
        }
    
        /**
         * The keyword is not checked here; null or empty strings reach the constructor and the map
         * unchanged.
         */
        public static Input buildInput(int bookId, String keyword){
            return  new Input(bookId, keyword);
        }
    }
}
