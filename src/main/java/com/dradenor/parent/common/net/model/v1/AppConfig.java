/*
 * Describes the app configuration request and the shape of its response. Input is built only
 * through buildInput, whose private constructor fills the InputBase fields with the response
 * class, path and method code before storing grade and isFirst. getParams returns those two values
 * as the request map, and toString renders them as a readable URL. The outer class and its nested
 * holders receive the response; each field starts from a default, so a field absent from the
 * response reads as 0, false, an empty string or an empty list rather than null.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** app配置信息 */
public class AppConfig implements Serializable {

    /**
     * Request description. Its InputBase fields are set only in the constructor, so an Input made
     * any other way would lack its target.
     */
    public static class Input extends InputBase {
        /** 年级段 */
        public int grade = 0;
        /** 是否为第1次请求 */
        public int isFirst = 0;

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, so changing the map a caller gets back does not
            // change the Input.
            Map<String, Object> params = new HashMap<>();
            params.put("grade", grade);
            params.put("isFirst", isFirst);
            return params;
        }

        private Input(int grade, int isFirst) {
            // The response is read into AppConfig itself, the outer class.
            __aClass = AppConfig.class;
            __url = "/parent/app/appconfig";
            // Method code 1 is the same value used by every request class in this package.
            __method = 1;

            this.grade = grade;
            this.isFirst = isFirst;
        }

        @Override
        public String toString() {
            // Mirrors getParams as a URL on the current host, for example grade 3 and isFirst 1
            // give "<host>/parent/app/appconfig?&grade=3&isFirst=1". Both values are ints, so no
            // encoding is applied.
            return ServerHost.getHost() + "/parent/app/appconfig?&grade=" + grade + "&isFirst=" + isFirst;
        }

        /**
         * app配置信息
         * @param grade 年级段
         * @param isFirst 是否为第1次请求
         */
        public static Input buildInput(int grade, int isFirst){
            // Sole public way to create an Input, because the constructor is private.
            return new Input(grade, isFirst);
        }
    }

    /** 年级升级信息 */
    public static class UpGrade implements Serializable {
        /** 是否展示升级提示 */
        public boolean gradeUpShow = false;
        /** 升级信息 */
        public Info info = new Info();

        /**
         * Pairs the submitted grade band (id and name) with the grade band returned by the server.
         * It is nested under UpGrade, whose gradeUpShow flag says whether to show it.
         */
        public static class Info implements Serializable {
            /** 返回的年级段 */
            public int gradeIdUpTo = 0;
            /** 返回的年级段描述 */
            public String gradeNameUpTo = "";
            /** 提交的当前年级段描述 */
            public String gradeNameNow = "";
            /** 提交的当前年级段 */
            public int gradeIdNow = 0;
            /** 用户名 */
            public String uname = "";
        }
    }

    /** 开关 */
    public static class SwitchesItem implements Serializable {
        /** 标记 */
        public String flag = "";
        /** 服务端同步标记 */
        public int fSync = 0;
        /** 开关状态 */
        public int sw = 0;
    }

    /** 实验 */
    public static class AbTestItem implements Serializable {
        /** 实验名 */
        public String name = "";
        /** 命中标记 */
        public int hitValue = 0;
        /** 原始标识 */
        public String mark = "";
    }

    /** Icon Size */
    public static class IconSize implements Serializable {
        /** 批改图标大小 */
        public int correction = 0;
        /** 解析图标大小 */
        public int analysis = 0;
    }

    /** Rouse */
    public static class Rouse implements Serializable {
        /** 开关状态 */
        public int switchStatus = 0;
        /** 时间间隔 */
        public int timeInterval = 0;
    }

    /** 升级提示 */
    public UpGrade upGrade = new UpGrade();

    /** 渠道展示开关 */
    public boolean channelShow = false;

    /** 开关集合 */
    public List<SwitchesItem> switches = new ArrayList<>();

    /** 展示价格代码 */
    public List<String> currencyCode = new ArrayList<>();

    /** 离线题开关 */
    public int offlineStatus = 0;

    /** AB Test */
    public List<AbTestItem> abTest = new ArrayList<>();

    /** Icon Size */
    public IconSize iconSize = new IconSize();

    /** color */
    public int colorValue = 0;

    /** Rouse */
    public Rouse rouse = new Rouse();
}
