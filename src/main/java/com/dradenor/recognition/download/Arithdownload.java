/*
 * Response model for the model download endpoint: ApiRequest fills path, version and md5, and the
 * nested Input describes the request, which sends no parameters.
 */
package com.dradenor.recognition.download;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Arithdownload implements Serializable {

    public String path = "";
    public String version = "";
    public String md5 = "";
    public static class Input extends InputBase {
        public static final String URL = "/parentarith/arithmetic/download";

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        /**
         * Private so requests are built through buildInput; it sets the inherited response class,
         * URL and method fields.
         */
        private Input() {
            __aClass = Arithdownload.class;
            __url = URL;
            __method = 1;
        }
        @Override
        public String toString() {
            return NetGateway.getHost(__pid) + URL + "?";
        }
        public static Input buildInput() {
            return new Input();
        }
    }
}
