package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Report of what the user did with an update task (state 1: the download started, 0: the update
 * was declined or skipped); the reply carries nothing the app reads. The endpoint's path is not in
 * the tree; it is taken from the class name under the /pluto/app/ path of the other pluto models,
 * on their userinfra server.
 */
public class PlutoUpdateReport implements Serializable {

    public static class Input extends InputBase {

        public long taskId;
        public int state;

        private Input(long taskId, int state) {
            __aClass = PlutoUpdateReport.class;
            __url = "/pluto/app/updatereport";
            __pid = "userinfra";
            __method = 1;
            this.taskId = taskId;
            this.state = state;
        }

        public static Input buildInput(long taskId, int state) {
            return new Input(taskId, state);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("taskId", taskId);
            params.put("state", state);
            return params;
        }

        @Override
        public String toString() {
            return NetGateway.getHost(__pid) + __url + "?&taskId=" + taskId + "&state=" + state;
        }
    }
}
