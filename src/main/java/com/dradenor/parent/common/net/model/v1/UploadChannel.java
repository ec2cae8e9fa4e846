/*
 * Builds the request for /parent/activity/uploadchannel, which sends four string fields:
 * channelCode, type, deviceType and extInfo. The outer UploadChannel class has no fields of its
 * own and serves only as the value given to __aClass. Callers create an Input through buildInput,
 * then read it either as a map through getParams or as a full URL through toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UploadChannel implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/parent/activity/uploadchannel";

        public String channelCode;

        public String type;

        public String deviceType;

        public String extInfo;

        private Input(String channelCode, String type, String deviceType, String extInfo) {
            __aClass = UploadChannel.class;
            __url = URL;
            __method = 1;
            this.channelCode = channelCode;
            this.type = type;
            this.deviceType = deviceType;
            this.extInfo = extInfo;
        }

        @Override
        public Map<String, Object> getParams() {
            // Each call builds a new map, so changing the returned map leaves the Input's fields
            // as they were; a null field is stored as a null value under its key.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("channelCode", this.channelCode);
            params.put("type", this.type);
            params.put("deviceType", this.deviceType);
            params.put("extInfo", this.extInfo);
            return params;
        }

        public static Input buildInput(String channelCode, String type, String deviceType, String extInfo) {
            return new Input(channelCode, type, deviceType, extInfo);
        }

        @Override
        public String toString() {
            // With channelCode "a", type "b", deviceType "c" and extInfo "d", this gives the host
            // plus /parent/activity/uploadchannel?&channelCode=a&type=b&deviceType=c&extInfo=d,
            // and a null field appears as the text null.
            StringBuffer paraBuf = new StringBuffer();
            paraBuf.append("?");
            paraBuf.append("&channelCode=" + this.channelCode);
            paraBuf.append("&type=" + this.type);
            paraBuf.append("&deviceType=" + this.deviceType);
            paraBuf.append("&extInfo=" + this.extInfo);
            return Config.getHost() + URL + paraBuf.toString();
        }

    }

}
