/*
 * Describes one request for the sync-practice index and the shape of its reply. A caller gets an
 * Input from the static buildInput, whose private constructor fills the InputBase fields
 * (__aClass, __url, __pid, __method) and the five string values. getParams then exposes those
 * values as a map, and toString joins __pid, the path and the same values in a fixed order.
 * ParentarithSyncpracticeIndex itself is the reply: per-subject lists for math, yw and english,
 * matching section lists, and curGrade, each built from nested Serializable holders. Every method
 * on Input first calls PatchProxy.proxy with the shared changeQuickRedirect and returns that
 * result when isSupported is true, so the code after the check runs only otherwise.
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

/**
 * Reply type recorded in Input.__aClass. Every list starts empty and curGrade starts as "", so a
 * newly constructed instance has no null fields from these initializers. Every nested type
 * implements Serializable, and any type added to this tree must do the same, or Java serialization
 * of the whole object throws NotSerializableException.
 */
public class ParentarithSyncpracticeIndex implements Serializable {

    public List<MathItem> math = new ArrayList<MathItem>();
    public List<YwItem> yw = new ArrayList<YwItem>();
    public List<EnglishItem> english = new ArrayList<EnglishItem>();
    public List<EnglishSectionsItem> englishSections = new ArrayList<EnglishSectionsItem>();
    public List<YwSectionsItem> ywSections = new ArrayList<YwSectionsItem>();
    public List<MathSectionsItem> mathSections = new ArrayList<MathSectionsItem>();
    public String curGrade = "";

    public static class Input extends InputBase {

        /**
         * Static, so one value serves all Input instances of this class; each method hands it to
         * PatchProxy.proxy before doing its own work.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only way to obtain an Input, since the constructor is private. The Object[] and Class[]
         * given to the proxy list the five arguments in parameter order, so adding, removing or
         * reordering a parameter means changing both arrays and the constructor call alike. No
         * argument is checked: a null string is stored as is and later shows up as a null value in
         * getParams.
         */
        public static Input buildInput(String ywBook, String grade, String semester, String mathBook, String englishBook) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ywBook, grade, semester, mathBook, englishBook}, null, changeQuickRedirect, true, 28914, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(ywBook, grade, semester, mathBook, englishBook);
        }

        public String ywBook;
        public String grade;
        public String semester;
        public String mathBook;
        public String englishBook;

        /**
         * Sets the request metadata before the values: __aClass ties the reply to
         * ParentarithSyncpracticeIndex, __url is the same path that toString spells out, __pid
         * starts as an empty string and __method is 0.
         */
        private Input(String ywBook, String grade, String semester, String mathBook, String englishBook) {
            this.__aClass = ParentarithSyncpracticeIndex.class;
            this.__url = "/parentarith/syncpractice/index";
            this.__pid = "";
            this.__method = 0;
            this.ywBook = ywBook;
            this.grade = grade;
            this.semester = semester;
            this.mathBook = mathBook;
            this.englishBook = englishBook;
        }

        /**
         * Builds a new HashMap on each call, so callers may change it without touching the Input.
         * The five keys must match the parameter names written into the toString literals; HashMap
         * accepts null values, so a null field gives a key mapped to null rather than a missing
         * key.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28912, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ywBook", this.ywBook);
            map.put("grade", this.grade);
            map.put("semester", this.semester);
            map.put("mathBook", this.mathBook);
            map.put("englishBook", this.englishBook);
            return map;
        }

        /**
         * Starts from __pid and a literal holding the path and the first key. Each following
         * helper call hands over one value together with the literal for the next key, so ywBook
         * travels with "&grade=", grade with "&semester=" and so on; englishBook, which has no key
         * after it, goes to StringUtils.appendAndBuild, whose return value is the result. Adding a
         * parameter therefore means changing one of these value-and-key pairs, not just appending
         * a call.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28913, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(this.__pid, "/parentarith/syncpractice/index?&ywBook=", builder);
            UrlValueAppender.f(this.ywBook, "&grade=", builder);
            UrlValueAppender.f(this.grade, "&semester=", builder);
            UrlValueAppender.f(this.semester, "&mathBook=", builder);
            UrlValueAppender.f(this.mathBook, "&englishBook=", builder);
            return StringUtils.appendAndBuild(this.englishBook, builder);
        }
    }

    /**
     * A yw section: partName and partId head a list of TextInfoItem, each with SubModuleItem
     * entries that in turn hold ExampleItem entries, four levels in all.
     */
    public static class YwSectionsItem implements Serializable {
        public String partName = "";
        public int partId = 0;
        public List<TextInfoItem> textInfo = new ArrayList<TextInfoItem>();


        public static class TextInfoItem implements Serializable {
            public String textName = "";
            public int textId = 0;
            public int prePractice = 0;
            public int curPractice = 0;
            public int curPracticeStat = 0;
            /**
             * isPractice is an int here but a String in YwItem.TextInfoItem, so code reading this
             * field cannot be shared between the two types.
             */
            public int isPractice = 0;
            public int wordCount = 0;
            /**
             * userSelection exists only in this section form; YwItem.TextInfoItem has no such
             * field.
             */
            public int userSelection = 0;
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

    /**
     * Unlike the math and yw section types, the practiced flag here is named isPracticed, and
     * there is no nested text or section level: subModule hangs directly off the unit.
     */
    public static class EnglishSectionsItem implements Serializable {
        public int unitId = 0;
        public int prePractice = 0;
        public int curPracticeStat = 0;
        public int curPractice = 0;
        public String unitNamePrefix = "";
        public String unitNameSuffix = "";
        public int isPracticed = 0;
        public int userSelection = 0;
        public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>();


        /**
         * Same fields as EnglishItem.SubModuleItem but a separate class, so a list of one cannot
         * hold the other, and a change to either shape has to be repeated in both.
         */
        public static class SubModuleItem implements Serializable {
            public String moduleName = "";
            /**
             * moduleType is a long in both English module types but an int in the math ones.
             */
            public long moduleType = 0;
            public String url = "";
            public List<ExampleItem> example = new ArrayList<ExampleItem>();


            public static class ExampleItem implements Serializable {
                public String originalText = "";
                public String translation = "";
            }
        }
    }

    public static class EnglishItem implements Serializable {
        public String unitNamePrefix = "";
        public String unitNameSuffix = "";
        public int bookId = 0;
        public String bookImg = "";
        public int unitId = 0;
        public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>();


        public static class SubModuleItem implements Serializable {
            public String moduleName = "";
            public long moduleType = 0;
            public String url = "";
            public List<ExampleItem> example = new ArrayList<ExampleItem>();


            public static class ExampleItem implements Serializable {
                public String originalText = "";
                public String translation = "";
            }
        }
    }

    /**
     * Per-book yw entry: unlike YwSectionsItem it also carries bookImg and bookId next to the part
     * fields.
     */
    public static class YwItem implements Serializable {
        public String bookImg = "";
        public int partId = 0;
        public String partName = "";
        public int bookId = 0;
        public List<TextInfoItem> textInfo = new ArrayList<TextInfoItem>();


        public static class TextInfoItem implements Serializable {
            public String textName = "";
            public int textId = 0;
            public int prePractice = 0;
            public int curPractice = 0;
            public int curPracticeStat = 0;
            /**
             * A String here, where the section form uses an int; its default is the empty string
             * rather than 0.
             */
            public String isPractice = "";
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

    /**
     * Math section form keyed by chapterId and bookId; each SectionInfoItem also carries
     * userChapterId, userSectionId and userSelection.
     */
    public static class MathSectionsItem implements Serializable {
        public int chapterId = 0;
        public int bookId = 0;
        public String chapterName = "";
        public List<SectionInfoItem> sectionInfo = new ArrayList<SectionInfoItem>();


        public static class SectionInfoItem implements Serializable {
            public String sectionName = "";
            public int prePractice = 0;
            public int curPractice = 0;
            public int curPracticeStat = 0;
            public int isPractice = 0;
            public int userChapterId = 0;
            public int userSectionId = 0;
            public int userSelection = 0;
            public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>();


            public static class SubModuleItem implements Serializable {
                public String moduleName = "";
                public int moduleType = 0;
                public int moduleId = 0;
                public String sectionId = "";
                public String exampleStr = "";
                /**
                 * Both nested objects are created with their holder, so reading
                 * amountOptions.values or exampleImage.url on a new instance yields an empty list
                 * or "" rather than a NullPointerException.
                 */
                public AmountOptions amountOptions = new AmountOptions();

                public ExampleImage exampleImage = new ExampleImage();


                public static class AmountOptions implements Serializable {
                    /**
                     * Nothing here ties currentValue to the values list; a currentValue of 0 is
                     * kept even when values is empty or does not contain 0.
                     */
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

    /**
     * Per-book math entry: adds bookImg to the chapter fields, and its SectionInfoItem lacks the
     * userSelection found in MathSectionsItem.
     */
    public static class MathItem implements Serializable {
        public String bookImg = "";
        public int bookId = 0;
        public int chapterId = 0;
        public String chapterName = "";
        public List<SectionInfoItem> sectionInfo = new ArrayList<SectionInfoItem>();


        public static class SectionInfoItem implements Serializable {
            public String sectionName = "";
            public int prePractice = 0;
            public int curPractice = 0;
            public int curPracticeStat = 0;
            public int isPractice = 0;
            public int userChapterId = 0;
            public int userSectionId = 0;
            public List<SubModuleItem> subModule = new ArrayList<SubModuleItem>();


            public static class SubModuleItem implements Serializable {
                public String moduleName = "";
                public int moduleType = 0;
                public int moduleId = 0;
                public String sectionId = "";
                public String exampleStr = "";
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
