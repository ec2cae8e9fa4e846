/*
 * Models the SKU-tab listing response and the request that fetches it. The response nests subject
 * entries, each holding filter groups whose options may in turn hold sub-options. Every level
 * starts its strings as empty and its lists as new ArrayLists, so a default instance can be walked
 * without null checks. The nested Input, created through buildInput, sets the response class, path
 * and method code, sends five values through getParams and renders them in toString.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsGetSkuTab implements Serializable {
    public String courseTypeDesc = "";
    public int subjectCnt = 0;
    public String courseTypeTitle = "";
    public int blockId = 0;
    public int tagId = 0;
    /**
     * Starts as an empty CourseTypeImg rather than null, with zero width and height and an empty
     * imgUrl.
     */
    public CourseTypeImg courseTypeImg = new CourseTypeImg();
    public List<SortListItem> sortList = new ArrayList();
    public List<SubjectListItem> subjectList = new ArrayList();

    public static class CourseTypeImg implements Serializable {
        public int height = 0;
        public String imgUrl = "";
        public int width = 0;
    }

    public static class SortListItem implements Serializable {
        public String tabName = "";
        public int tabType = 0;
    }

    public static class SubjectListItem implements Serializable {
        public List<FilterListItem> filterList;
        public int isHideFilter;
        public int selected;
        public String subjectName;
        public int subjectId = 0;

        /**
         * These defaults are set in the constructor while subjectId uses a field initialiser; both
         * run on construction, so a new item has no null fields.
         */
        public SubjectListItem() {
            this.selected = 0;
            this.isHideFilter = 0;
            this.subjectName = "";
            this.filterList = new ArrayList();
        }

        public static class FilterListItem implements Serializable {
            public String optionType;
            public List<OptionsListItem> optionsList;
            public String title = "";

            public FilterListItem() {
                this.optionType = "";
                this.optionsList = new ArrayList();
            }

            /**
             * Options are the third level of nesting; subOptionsType and subOptionsList carry a
             * fourth level, which is empty by default.
             */
            public static class OptionsListItem implements Serializable {
                public String optionName;
                public int optionId = 0;
                public int selected = 0;
                public String subOptionsType = "";
                public List<SubOptionsListItem> subOptionsList = new ArrayList();

                public OptionsListItem() {
                    this.optionName = "";
                }

                public static class SubOptionsListItem implements Serializable {
                    public String optionName;
                    public int optionId = 0;
                    public int selected = 0;

                    public SubOptionsListItem() {
                        this.optionName = "";
                    }
                }
            }
        }
    }

    public static class Input extends InputBase {
        public int blockId;
        public String conditionData;
        public int grade;
        public String defaults;
        public int tagId;

        @Override
        public Map<String, Object> getParams() {
            HashMap hashMap = new HashMap();
            hashMap.put("grade", Integer.valueOf(this.grade));
            hashMap.put("blockId", Integer.valueOf(this.blockId));
            hashMap.put("tagId", Integer.valueOf(this.tagId));
            // defaults and conditionData may be null and go into the map unchanged.
            hashMap.put("defaults", this.defaults);
            hashMap.put("conditionData", this.conditionData);
            return hashMap;
        }

        /**
         * Private; callers go through buildInput, which passes its arguments in this same order.
         */
        private Input(int grade, int blockId, int tagId, String defaults, String conditionData) {
            this.__aClass = GoodsGetSkuTab.class;
            this.__url = "/goods/na/course/getskutab";
            this.__method = 0;
            this.grade = grade;
            this.blockId = blockId;
            this.tagId = tagId;
            this.defaults = defaults;
            this.conditionData = conditionData;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // grade, blockId, tagId and conditionData are appended as they are and only defaults
            // is URL-encoded; with grade 3, blockId 1, tagId 2 and conditionData "x" the text
            // after the prefix starts
            // "/goods/na/course/getskutab?&grade=3&blockId=1&tagId=2&conditionData=x&defaults=".
            sb.append(LiveCommonManager.getUserAgent() + "/goods/na/course/getskutab?&grade=").append(this.grade).append("&blockId=").append(this.blockId).append("&tagId=").append(this.tagId).append("&conditionData=").append(this.conditionData).append("&defaults=").append(StringUtils.urlEncode(this.defaults));
            return sb.toString();
        }

        public static Input buildInput(int grade, int blockId, int tagId, String defaults, String conditionData) {
            return new Input(grade, blockId, tagId, defaults, conditionData);
        }
    }
}
