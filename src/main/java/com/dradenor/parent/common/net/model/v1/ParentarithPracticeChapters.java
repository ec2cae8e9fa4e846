/*
 * Defines the request for arithmetic practice chapters by bookId and moduleId, and its reply. The
 * reply nests a chapter list; each chapter holds sections, and each section has its amount
 * options, exercise info, example image and rank text. Alongside the list are two blocks,
 * lastChapter and currentSection, that each hold a chapterId and a sectionId as strings, and a
 * locationInfo with a city. Input is created only through buildInput. Its getParams and toString
 * expose the two ids after first letting the Robust PatchProxy answer the call.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticeChapters implements Serializable{

    public List<ChaptersItem> chapters = new ArrayList<ChaptersItem>();

    public static class ChaptersItem implements Serializable{
        /**
         * Ids here are strings, as in lastChapter and currentSection, so matching one against
         * another needs equals rather than ==.
         */
        public String chapterId = "";
        public String chapterName = "";

        public List<SubSectionsItem> subSections = new ArrayList<SubSectionsItem>();

        public static class SubSectionsItem implements Serializable{
            public String sectionId = "";
            public String sectionName = "";
            public String exampleStr = "";

            public AmountOptions amountOptions = new AmountOptions();

            public static class AmountOptions implements Serializable{
                /**
                 * Values are boxed Integer, and unboxing a null element into an int throws
                 * NullPointerException.
                 */
                public List<Integer> values = new ArrayList<Integer>();
                public int currentValue;

            }

            public ExerciseInfo exerciseInfo = new ExerciseInfo();

            public static class ExerciseInfo implements Serializable{
                public String score = "";
                public long amount;

            }

            public ExampleImage exampleImage = new ExampleImage();

            public static class ExampleImage implements Serializable{
                public long width;
                public long height;
                public String url = "";

            }

            public String rankInfo = "";

        }

    }

    /**
     * Like the other nested blocks, this is created eagerly, so its two ids read as empty strings
     * rather than null on a fresh instance.
     */
    public LastChapter lastChapter = new LastChapter();

    public static class LastChapter implements Serializable{
        public String chapterId = "";
        public String sectionId = "";

    }

    public CurrentSection currentSection = new CurrentSection();

    public static class CurrentSection implements Serializable{
        public String chapterId = "";
        public String sectionId = "";

    }

    public LocationInfo locationInfo = new LocationInfo();

    public static class LocationInfo implements Serializable{
        public String city = "";
        public long cityCode;

    }

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private constructor; both ids are stored as given, null included.
         */
        private Input(String bookId,String moduleId) {
            __aClass = ParentarithPracticeChapters.class;
            __url = "/parentarith/practice/chapters";
            __pid = "";
            __method = 1;
            this.bookId = bookId;
            this.moduleId = moduleId;
        }

        public String bookId;

        public String moduleId;


        public static Input buildInput(String bookId,String moduleId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bookId, moduleId}, null, changeQuickRedirect,
                    true, 28884, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(bookId, moduleId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28882,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> postParam = new HashMap<>();
            // Both values are strings and go in unchanged, so a null id stays a null map value.
            postParam.put("bookId", bookId);
            postParam.put("moduleId", moduleId);
            return postParam;
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28883,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();

            // Example with __pid empty, bookId b1 and moduleId m2:
            // /parentarith/practice/chapters?&bookId=b1&moduleId=m2. The values are appended
            // without any encoding.
            builder
                    .append(__pid)
                    .append("/parentarith/practice/chapters")
                    .append("?&bookId=")
                    .append(bookId)
                    .append("&moduleId=")
                    .append(moduleId);
            return builder.toString();
        }

        }
}
