/*
 * Only a holder for the ConfigEntry value type; the outer class cannot be instantiated.
 */
package com.baidu.homework.livecommon.ui;

/**
 * 直播配置：某一组配置项变化时经事件总线发出的条目
 */
public final class ConfigDatabase {

    private ConfigDatabase() {
    }

    /** 变化的配置项：所在组、名称与当前值 */
    public static final class ConfigEntry {
        /**
         * All three fields are final and set once in the constructor, so an entry cannot change
         * after it is built.
         */
        public final String groupName;
        public final String key;
        public final String value;

        public ConfigEntry(String groupName, String key, String value) {
            this.groupName = groupName;
            this.key = key;
            this.value = value;
        }
    }
}
