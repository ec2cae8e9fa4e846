package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of the app update check: the update task, its version name, type, the apk's md5 and
 * download url, whether it is mandatory (forceUp 1) and the tip shown in the update dialog.
 * The endpoint's path is not in the tree; it is taken from the class name under the /pluto/app/
 * path of the other pluto models (hotfix, reqctrl), on their userinfra server.
 */
public class PlutoCheckAppUpdate implements Serializable {

    public long taskId = 0;
    public String vcname = "";
    public int updateType = 0;
    public String md5 = "";
    public String apkUrl = "";
    public int forceUp = 0;
    public String tipContent = "";
    public String tipTitle = "";
    public String tipUrl = "";

    /**
     * The check sends the device model and the user's grade (the values both callers pass).
     */
    public static class Input extends InputBase {

        public String model;
        public int grade;

        private Input(String model, int grade) {
            __aClass = PlutoCheckAppUpdate.class;
            __url = "/pluto/app/checkappupdate";
            __pid = "userinfra";
            __method = 1;
            this.model = model;
            this.grade = grade;
        }

        public static Input buildInput(String model, int grade) {
            return new Input(model, grade);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("model", model);
            params.put("grade", grade);
            return params;
        }

        @Override
        public String toString() {
            return NetGateway.getHost(__pid) + __url + "?&model=" + StringUtils.urlEncode(model) + "&grade=" + grade;
        }
    }
}
