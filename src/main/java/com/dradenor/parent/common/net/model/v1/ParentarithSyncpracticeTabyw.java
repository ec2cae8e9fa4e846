/*
 * Describes the yw-tab sync-practice request and its reply. buildInput creates an Input whose
 * private constructor records the reply class, the path, an empty __pid, __method 0 and the values
 * bookId, grade and semester. getParams returns them as a map, and toString joins __pid, the path
 * and the same values in order. The reply is a list of parts, each holding texts, then modules,
 * then per-character examples. Each Input method first calls PatchProxy.proxy and returns its
 * result when isSupported is true.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithSyncpracticeTabyw implements Serializable {

    public List<ListItem> list = new ArrayList<ListItem>();

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sole factory, as the constructor is private; the proxy's Object[] and Class[] must keep
         * bookId, grade and semester in parameter order. Nothing is validated, so null values are
         * stored unchanged.
         */
        public static Input buildInput(String bookId, String grade, String semester) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId, grade, semester}, null, changeQuickRedirect, true, 28920, new Class[]{String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(bookId, grade, semester);
        }

        public String bookId;
        public String grade;
        public String semester;

        private Input(String bookId, String grade, String semester) {
            this.__aClass = ParentarithSyncpracticeTabyw.class;
            this.__url = "/parentarith/syncpractice/tabyw";
            this.__pid = "";
            this.__method = 0;
            this.bookId = bookId;
            this.grade = grade;
            this.semester = semester;
        }

        /**
         * New map per call; the key names must stay identical to those written in the toString
         * literals, and a null value is kept under its key.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28918, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("bookId", this.bookId);
            map.put("grade", this.grade);
            map.put("semester", this.semester);
            return map;
        }

        /**
         * Each helper call pairs one value with the literal of the next key, so the values run one
         * step behind the keys; semester, with no key after it, goes to
         * StringUtils.appendAndBuild, which returns the finished string.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28919, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(this.__pid, "/parentarith/syncpractice/tabyw?&bookId=", builder);
            UrlValueAppender.f(this.bookId, "&grade=", builder);
            UrlValueAppender.f(this.grade, "&semester=", builder);
            return StringUtils.appendAndBuild(this.semester, builder);
        }
    }

    public static class ListItem implements Serializable {
        public String partName = "";
        public int partId = 0;
        public List<TextInfoItem> textInfo = new ArrayList<TextInfoItem>();


        /**
         * No textId at this level; the id lives only on SubModuleItem, unlike the Index form,
         * where both levels carry one.
         */
        public static class TextInfoItem implements Serializable {
            public String textName = "";
            public int prePractice = 0;
            public int curPractice = 0;
            public int curPracticeStat = 0;
            public int isPractice = 0;
            public int wordCount = 0;
            public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>();


            public static class SubModuleItem implements Serializable {
                public String moduleName = "";
                public int textId = 0;
                public String url = "";
                public List<ExampleItem> example = new ArrayList<ExampleItem>();


                public static class ExampleItem implements Serializable {
                    public String pinyin = "";
                    public String pinyinReform = "";
                    public String charName = "";
                    public int charId = 0;
                    public String yuyinUrl = "";
                }
            }
        }
    }

}
