/*
 * Models the apply-award call for a parent task. buildInput wraps a task type and task id in an
 * Input, whose getParams returns them as raw strings. toString instead appends them to the host
 * chosen by HostConfig.getHost(__pid), after passing each through StringUtils.toParamValue. The
 * response carries only awardNum, which starts at 0.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.host.HostConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentTaskApplyaward implements Serializable {

    public long awardNum;

    public ParentTaskApplyaward() {
        awardNum = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/task/applyaward";

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("taskType", taskType);
            params.put("taskId", taskId);
            return params;
        }

        public String taskType;
        public String taskId;

        /**
         * The constructor is private, so buildInput is the only way to create an Input; it sets
         * __pid to "", and toString passes that __pid to HostConfig.getHost.
         */
        private Input(String taskType, String taskId) {
            __aClass = ParentTaskApplyaward.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.taskType = taskType;
            this.taskId = taskId;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + URL + "?" + "&taskType=" + StringUtils.toParamValue(taskType) + "&taskId=" + StringUtils.toParamValue(taskId);
        }

        public static Input buildInput(String taskType, String taskId) {
            return new Input(taskType, taskId);
        }
    }
}
