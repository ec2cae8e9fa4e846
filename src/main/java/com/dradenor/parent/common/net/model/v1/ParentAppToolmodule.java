/*
 * Models the reply of the tool-module endpoint, which is a main title plus a list of items each
 * carrying ids, icon, titles, a jump link and a login flag, together with the request that fetches
 * it. Input is created through buildInput, which fixes the reply class and path and stores three
 * query values that getParams and toString both expose.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.b.g;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentAppToolmodule implements Serializable{

    public String mainTitle = "";

    /**
     * Starts as an empty list rather than null.
     */
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable{
        public long id = 0L;

        public long groupId = 0L;

        public String icon = "";

        public String title = "";

        public String subTitle = "";

        public String jumpUrl = "";

        public long isLogin = 0L;
    }
    public static class Input extends InputBase {

        public long englishBook;
        public int grade;

        public int semester;

        /**
         * Private, so each Input comes from buildInput; the constructor binds the request to
         * ParentAppToolmodule as its reply type and to the tool-module path.
         */
        private Input(long englishBook, int grade, int semester) {
            this.__aClass = ParentAppToolmodule.class;
            this.__url = "/parent/app/toolmodule";
            this.__pid = "";
            this.__method = 1;
            this.englishBook = englishBook;
            this.grade = grade;
            this.semester = semester;
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, with primitives boxed, so grade 3 is stored as
            // Integer 3.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("englishBook", englishBook);
            params.put("grade", grade);
            params.put("semester", semester);
            return params;
        }


        @Override
        public String toString() {
            // Appends the same three values as getParams, in the same order, after the path.
            return g.a(this.__pid)
                    	+ "/parent/app/toolmodule"
	 + "?"
	 + "&englishBook=" + englishBook
	 + "&grade=" + grade
	 + "&semester=" + semester;
        }

        /**
         * The only way outside this class to create an Input.
         */
        public static Input buildInput(long englishBook, int grade, int semester) {
            return new Input(englishBook, grade, semester);
        }
    }
}
