/*
 * Describes the request by which a student leaves a class. buildInput wraps the class id, the
 * private constructor sets the response class, the "/parenthomework" path and the method code on
 * InputBase, and getParams sends it as "class_id". The outer class declares no response fields, so
 * nothing from the reply body is mapped to values.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 退出班级 */
public class StudentQuit implements Serializable {

    /**
     * Request with one int parameter. The underscore in the field name matches the wire key
     * exactly.
     */
    public static class Input extends InputBase {
        /** 班级id */
        public int class_id = 0;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("class_id", class_id);
            return params;
        }

        /**
         * The response class is StudentQuit, which has no fields to fill.
         */
        private Input(int class_id) {
            __aClass = StudentQuit.class;
            __url = "/parenthomework/student/quit";
            __method = 1;

            this.class_id = class_id;
        }

        @Override
        public String toString() {
            // For example, class_id 42 gives "<host>/parenthomework/student/quit?&class_id=42".
            return ServerHost.getHost() + "/parenthomework/student/quit?&class_id=" + class_id;
        }

        /**
         * 退出班级
         * @param class_id 班级id
         */
        public static Input buildInput(int class_id){
            return new Input(class_id);
        }
    }
}
