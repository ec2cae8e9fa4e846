/*
 * Serializable course-list response: an untyped item list with hasMore and listType, a SellInfo
 * block of image and jump URLs, and a TagList of three untyped filter lists. Each field starts as
 * zero, an empty string or a new object, so none is null after construction.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCourseList implements Serializable {
    public int listType;
    public List<Object> list;
    public int hasMore = 0;
    public SellInfo sellInfo = new SellInfo();
    public TagList tagList = new TagList();

    public MyCourseList() {
        this.listType = 0;
        this.list = new ArrayList();
    }

    public static class SellInfo implements Serializable {
        public String jumpUrl;

        public SellInfo() {
            this.sellSwitch = 0;
            this.imgUrl = "";
            this.imgUrlIpad = "";
            this.jumpUrl = "";
        }

        public int sellSwitch;
        public String imgUrlIpad;
        public String imgUrl;
    }

    public static class TagList implements Serializable {
        public List<Object> statusList = new ArrayList();
        public List<Object> subjectList = new ArrayList();
        public List<Object> typeList = new ArrayList();
    }
}
