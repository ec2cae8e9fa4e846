package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.base.HostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply to an exercise-book page's error report (the page's pid and the search's sid); the reply
 * carries no data, only whether the request went through.
 */
public class ParentExerciseErrorReport implements Serializable {

    public static class Input extends InputBase {
        public String pid;
        public String sid;

        private Input(String pid, String sid) {
            this.__aClass = ParentExerciseErrorReport.class;
            this.__url = "/parent/exercise/errorreport";
            this.__pid = "";
            this.__method = 1;
            this.pid = pid;
            this.sid = sid;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pid", pid);
            map.put("sid", sid);
            return map;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + "/parent/exercise/errorreport?&pid=" + TextUtil.urlEncode(pid)
                    + "&sid=" + TextUtil.urlEncode(sid);
        }

        public static Input buildInput(String pid, String sid) {
            return new Input(pid, sid);
        }
    }
}
