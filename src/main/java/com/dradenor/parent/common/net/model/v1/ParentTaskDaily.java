/*
 * Models the daily parent task request and its response. Input carries no parameters, so getParams
 * returns a new empty map, and toString yields only the host from HostConfig.getHost(__pid), then
 * URL and a trailing "?". The response holds a list of ListItem entries plus the weekly task
 * status, weekly task URL and current week. Every constructor sets strings to "", numbers to 0 and
 * the list to an empty ArrayList.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.host.HostConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentTaskDaily implements Serializable {

    public List<ListItem> list;
    public long weekTaskStatus;
    public String weekTaskUrl;
    public String curWeek;

    public static class ListItem implements Serializable {
        public long taskId;
        public String taskName;
        public String taskDesc;
        public long taskValue;
        public long taskStatus;
        public String taskIcon;
        public String taskUrl;

        public ListItem() {
            taskId = 0;
            taskName = "";
            taskDesc = "";
            taskValue = 0;
            taskStatus = 0;
            taskIcon = "";
            taskUrl = "";
        }
    }

    public ParentTaskDaily() {
        list = new ArrayList<ListItem>();
        weekTaskStatus = 0;
        weekTaskUrl = "";
        curWeek = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/task/daily";

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        /**
         * The constructor is private and takes no arguments, so buildInput is the only factory,
         * and each call returns a new Input rather than a shared one.
         */
        private Input() {
            __aClass = ParentTaskDaily.class;
            __url = URL;
            __pid = "";
            __method = 0;
        }

        @Override
        public String toString() {
            // With __pid set to "" in the constructor, the result is HostConfig.getHost("") +
            // "/parent/task/daily?".
            return HostConfig.getHost(__pid) + URL + "?";
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
