/*
 * Lists the books available for recitation, each as a bookId and name, and describes the request
 * that selects them by subjectId and chapterId. Input is built only through buildInput. getParams
 * returns both ids as boxed Integer values in a map, and toString joins them onto Config.getHost()
 * and the endpoint path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteBooks implements Serializable {

    /**
     * Empty by default rather than null, so a reply with no books still gives an iterable list.
     */
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        public int bookId = 0;
        public String name = "";
    }

    public static class Input extends InputBase {
        public int subjectId;
        public int chapterId;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("subjectId", subjectId);
            params.put("chapterId", chapterId);
            return params;
        }
        public static final String URL = "/parent/recite/books";
        private Input(int subjectId, int chapterId){
            __aClass = ReciteBooks.class;
            __url = URL;
            __method = 1;
            this.subjectId = subjectId;
            this.chapterId = chapterId;

        }
    
        /**
         * Example: buildInput(2, 5) gives Config.getHost() followed by
         * /parent/recite/books?&subjectId=2&chapterId=5.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&subjectId=").append(subjectId);
            sb.append("&chapterId=").append(chapterId);

            return sb.toString();
        }
    
        public static Input buildInput(int subjectId, int chapterId){
            return  new Input(subjectId, chapterId);
        }
    }
}
