/*
 * Models a paged list of mistake questions and the request that fetches it. Input can only be
 * created through buildInput, whose private constructor stores the result class, the path and the
 * method code in inherited fields. getParams hands the six query values over as a map, while
 * toString joins the same values onto the host into a full URL. Each constructor fills every field
 * with "" or 0 and allocates the list and nested objects, so a newly created object holds no null
 * references.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuseListMistakes implements Serializable {
    public int totalAmount; // 总条数
    public boolean hasMore; // 分页用
    /**
     * Starts as an empty ArrayList in the constructor, not null, so it can be iterated before any
     * items are added.
     */
    public List<MistakesItem> mistakes;
    public int arithmeticWrongNum;
    public SyncStatus syncStatus;

    public static class SyncStatus implements Serializable {
        /**
         * Both flags are ints rather than booleans and start at 0.
         */
        public int unsync; // 是否未同步的新错题
        public int curStatus; // 是否当前同步错题
        public SyncStatus() {
            unsync = 0;
            curStatus = 0;
        }
    }

    public static class MistakesItem implements Serializable {
        public String wid; // 错题id
        public String sid; // 作业id或搜题结果id
        public String tid; // 题目id
        public int wType; // 错题类型
        public int ocrtype; // 具体题型
        public String ocrcontent; // ocr题目内容
        public long createTime; // 创建时间
        public ImageInfo imageInfo; // 题目图片
        public int checkStatus;

        public static class ImageInfo implements Serializable {
            public String url; // 图片链接
            public int width; // 图片宽度
            public int height; // 图片高度
            public ImageInfo() {
                url = "";
                width = 0;
                height = 0;
            }
        }
        /**
         * Allocates a fresh ImageInfo for each item, so imageInfo.url can be read as "" without a
         * null check.
         */
        public MistakesItem() {
            wid = "";
            sid = "";
            tid = "";
            wType = 0;
            ocrtype = 0;
            ocrcontent = "";
            createTime = 0;
            imageInfo = new ImageInfo();
            checkStatus = 0;
        }
    }
    public FuseListMistakes() {
        totalAmount = 0;
        hasMore = false;
        mistakes = new ArrayList<MistakesItem>();
        arithmeticWrongNum = 0;
        syncStatus = new SyncStatus();
    }
    /**
     * 融合错题-获取错题列表
     */
    public static class Input extends InputBase {
        public static final String URL = "/parent/notebook/fuselistmistakes";
        public int course;
        public int pn; // 页号
        public int rn; // 每页数量
        public String startTime;
        public String endTime;
        public int onlyOral;

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on every call, and startTime and endTime go in exactly as passed,
            // which may be null; they are not encoded as they are in toString.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("course", course);
            map.put("pn", pn);
            map.put("rn", rn);
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("onlyOral", onlyOral);
            return map;
        }

        /**
         * Being private, this constructor can only be reached through buildInput; __aClass marks
         * FuseListMistakes as the class of the expected result.
         */
        private Input(int course, int pn, int rn, String startTime, String endTime, int onlyOral) {
            this.__aClass = FuseListMistakes.class;
            this.__url = URL;
            this.__method = 1;
            this.course = course;
            this.pn = pn;
            this.rn = rn;
            this.startTime = startTime;
            this.endTime = endTime;
            this.onlyOral = onlyOral;
        }

        public static Input buildInput(int course, int pn, int rn, String startTime, String endTime, int onlyOral) {
            return new Input(course, pn, rn, startTime, endTime, onlyOral);
        }

        @Override
        public String toString() {
            // The six values appear in the same order as in getParams, but here only the two
            // string values pass through StringUtils.encode, while the ints are appended as they
            // are.
            String url = Config.getHost() + "/parent/notebook/fuselistmistakes?"
                    + "&course=" + course
                    + "&pn=" + pn
                    + "&rn=" + rn
                    + "&startTime=" + StringUtils.encode(startTime)
                    + "&endTime=" + StringUtils.encode(endTime)
                    + "&onlyOral=" + onlyOral;
            return url;
        }
    }
}
