/*
 * Describes the math-tab sync-practice request and its reply. buildInput creates an Input whose
 * private constructor records the reply class, the path, an empty __pid, __method 0 and the three
 * values bookId, grade and semester. getParams and toString expose those values as a map and as a
 * joined string. The reply is a single list of chapters, each holding sections and their modules.
 * Each Input method first consults PatchProxy.proxy with the shared changeQuickRedirect and
 * returns its result when isSupported is true.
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

public class ParentarithSyncpracticeTabmath implements Serializable {

    public List<ListItem> list = new ArrayList<ListItem>();

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sole factory, as the constructor is private; the proxy's Object[] and Class[] must list
         * bookId, grade and semester in the same order as the parameters. Values are not checked,
         * so nulls pass straight through.
         */
        public static Input buildInput(String bookId, String grade, String semester) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId, grade, semester}, null, changeQuickRedirect, true, 28917, new Class[]{String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(bookId, grade, semester);
        }

        public String bookId;
        public String grade;
        public String semester;

        private Input(String bookId, String grade, String semester) {
            this.__aClass = ParentarithSyncpracticeTabmath.class;
            this.__url = "/parentarith/syncpractice/tabmath";
            this.__pid = "";
            this.__method = 0;
            this.bookId = bookId;
            this.grade = grade;
            this.semester = semester;
        }

        /**
         * New map per call with three keys whose names must match those in the toString literals;
         * a null value stays mapped under its key.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28915, new Class[0], Map.class);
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
         * Each helper call passes one value with the literal of the key that follows it, so bookId
         * goes with "&grade=" and grade with "&semester="; semester, the last value, is handed to
         * StringUtils.appendAndBuild, which produces the returned string.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28916, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(this.__pid, "/parentarith/syncpractice/tabmath?&bookId=", builder);
            UrlValueAppender.f(this.bookId, "&grade=", builder);
            UrlValueAppender.f(this.grade, "&semester=", builder);
            return StringUtils.appendAndBuild(this.semester, builder);
        }
    }

    public static class ListItem implements Serializable {
        public int chapterId = 0;
        public int bookId = 0;
        public String chapterName = "";
        public List<SectionInfoItem> sectionInfo = new ArrayList<SectionInfoItem>();


        /**
         * Shorter than the Index form of a section: there are no userChapterId, userSectionId or
         * userSelection fields, so data cannot be moved between the two types field for field.
         */
        public static class SectionInfoItem implements Serializable {
            public String sectionName = "";
            public int prePractice = 0;
            public int curPractice = 0;
            public int curPracticeStat = 0;
            public int isPractice = 0;
            public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>();


            public static class SubModuleItem implements Serializable {
                public String moduleName = "";
                public int moduleType = 0;
                public int moduleId = 0;
                public String sectionId = "";
                public String exampleStr = "";
                /**
                 * Created together with the module, so amountOptions and exampleImage are never
                 * null on a new instance.
                 */
                public AmountOptions amountOptions = new AmountOptions();

                public ExampleImage exampleImage = new ExampleImage();


                public static class AmountOptions implements Serializable {
                    public List<Integer> values = new ArrayList<Integer>();
                    public int currentValue = 0;
                }

                public static class ExampleImage implements Serializable {
                    public int width = 0;
                    public int height = 0;
                    public String url = "";
                }
            }
        }
    }

}
