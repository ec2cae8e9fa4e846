/*
 * Models the reply that lists textbooks by grade and semester, and builds its request. buildInput
 * is the only way to get an Input. Its constructor fixes the reply class, path, host key and
 * method. getParams gives the two ids as a map, and toString gives them as a URL on the host
 * HostConfig picks for the key. Each Input method yields to a Robust patch when PatchProxy reports
 * one.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.utils.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithYwBooks implements Serializable {
    /**
     * Nests three levels: a grade, its semesters, then each semester's books. bookId identifies a
     * leaf.
     */
    public List<BooksItem> books = new ArrayList();
    /**
     * Flattens one leaf book together with the ids and names of its grade and semester.
     */
    public DefaultBook defaultBook = new DefaultBook();
    /**
     * Entries are typed only as Object, so readers must cast or inspect them.
     */
    public List<Object> zybBooks = new ArrayList();

    public static class BooksItem implements Serializable {
        public int gradeId = 0;
        public String gradeName = "";
        public List<SubSemestersItem> subSemesters = new ArrayList();

        public static class SubSemestersItem implements Serializable {
            public int semesterId = 0;
            public String semesterName = "";
            public List<SubBooksItem> subBooks = new ArrayList();

            public static class SubBooksItem implements Serializable {
                public int bookId = 0;
                public String bookName = "";
            }
        }
    }

    public static class DefaultBook implements Serializable {
        public int bookId = 0;
        public String bookName = "";
        public int gradeId = 0;
        public String gradeName = "";
        public int semesterId = 0;
        public String semesterName = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String gradeId;
        public String subjectId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27883, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Insertion order does not matter, since a HashMap keeps no order. The keys must still
            // match the query names in toString.
            HashMap hashMap = new HashMap();
            hashMap.put("subjectId", this.subjectId);
            hashMap.put("gradeId", this.gradeId);
            return hashMap;
        }

        private Input(String subjectId, String gradeId) {
            this.__aClass = ParentarithYwBooks.class;
            this.__url = "/parentarith/book/books";
            // Unlike the practice-modules request, this host key is not empty, and __method is 0
            // rather than 1.
            this.__pid = "zybksfxx";
            this.__method = 0;
            this.subjectId = subjectId;
            this.gradeId = gradeId;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27884, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Example: subjectId 2, gradeId 5 gives host +
            // /parentarith/book/books?&subjectId=2&gradeId=5 after StringUtil.encode on each
            // value.
            return HostConfig.getHost(this.__pid) + "/parentarith/book/books?&subjectId=" + StringUtil.encode(this.subjectId) + "&gradeId=" + StringUtil.encode(this.gradeId);
        }

        /**
         * str becomes subjectId and str2 gradeId, the reverse of the field declaration order
         * above.
         */
        public static Input buildInput(String str, String str2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 27885, new Class[]{String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(str, str2);
        }
    }
}
