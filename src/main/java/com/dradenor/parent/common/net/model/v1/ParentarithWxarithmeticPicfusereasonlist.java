/*
 * Models a request to /parentarith/arithmetic/picfusereasonlist that sends one questionList
 * string. Its reply is a list of ListItem entries, each with an index, a missionId and a nested
 * ShowContent of four text fields. toString builds its prefix from g.a(__pid), and the constructor
 * sets __pid alongside the reply class, the path and the method code. buildInput is the public way
 * to create an Input, and getParams and toString both read only questionList.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.b.g;
import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithWxarithmeticPicfusereasonlist implements Serializable {
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        /**
         * Each item starts with its own ShowContent, so showContent is non-null on a newly built
         * item.
         */
        public ShowContent showContent = new ShowContent();
        /**
         * index and missionId are long, so they can hold values beyond the int range.
         */
        public long index = 0;
        public long missionId = 0;

        public static class ShowContent implements Serializable {
            public String title = "";
            public String content = "";
            public String expression = "";
            public String exampleUrl = "";
        }
    }

    public static class Input extends InputBase {
        public String questionList;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24752, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // A null questionList is kept as a null map value rather than dropped.
            params.put("questionList", this.questionList);
            return params;
        }

        private Input(String questionList) {
            __aClass = ParentarithWxarithmeticPicfusereasonlist.class;
            __url = "/parentarith/arithmetic/picfusereasonlist";
            __pid = "";
            __method = 1;
            this.questionList = questionList;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24753, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For questionList "x" the result is g.a(__pid) +
            // "/parentarith/arithmetic/picfusereasonlist?&questionList=" + v.b("x").
            return g.a(__pid) + "/parentarith/arithmetic/picfusereasonlist?" + "&questionList=" + v.b(questionList);
        }

        public static Input buildInput(String questionList) {
            // This is a static call, so null is passed as the instance and true as the static
            // flag.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{questionList}, null, changeQuickRedirect, true, 24754, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(questionList);
        }
    }
}
