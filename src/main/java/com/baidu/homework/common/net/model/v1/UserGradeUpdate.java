/*
 * Pairs a serializable response holder with a nested Input that describes the grade-update
 * request: buildInput creates the Input, which fixes the response class, path and method code,
 * exposes gradeId through getParams, and renders the same request as a query string in toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserGradeUpdate implements Serializable {
    public int gradeCid = 0;

    public static class Input extends InputBase {
        public int gradeId;

        @Override
        public Map<String, Object> getParams() {
            HashMap hashMap = new HashMap();
            hashMap.put("gradeId", Integer.valueOf(this.gradeId));
            return hashMap;
        }

        /**
         * Private so that instances come only through buildInput; it sets the shared InputBase
         * fields that getParams and toString rely on.
         */
        private Input(int gradeId) {
            this.__aClass = UserGradeUpdate.class;
            this.__url = "/napi/user/gradeupdate";
            this.__method = 1;
            this.gradeId = gradeId;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonManager.getUserAgent() + "/napi/user/gradeupdate?&gradeId=").append(this.gradeId);
            return sb.toString();
        }

        public static Input buildInput(int gradeId) {
            return new Input(gradeId);
        }
    }
}
