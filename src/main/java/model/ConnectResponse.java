package model;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of the config-center connect request that ConfigCenterConnector sends: connectCode is the
 * code ConnectCallback keeps in ConfigCenterConnector.connectCode once the reply arrives.
 */
public class ConnectResponse implements Serializable {

    /**
     * Code of the connection the server answered with; 0 when the reply carries none.
     */
    public long connectCode = 0;

    /**
     * The connect (or disconnect) request. Its server path is not in the first commit and no
     * caller or neighbouring model names it, so __url stays empty; the parameters are sent under
     * the names ConfigCenterConnector gives them.
     */
    public static class Request extends InputBase {
        public String appId;
        public String appSource;
        public String appVersion;
        public String deviceModel;
        public String token;
        public String address;
        public String connect;

        private Request(String appId, String appSource, String appVersion, String deviceModel,
                        String token, String address, String connect) {
            __aClass = ConnectResponse.class;
            __url = "";
            __pid = "";
            __method = 1;
            this.appId = appId;
            this.appSource = appSource;
            this.appVersion = appVersion;
            this.deviceModel = deviceModel;
            this.token = token;
            this.address = address;
            this.connect = connect;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> keyValues = new HashMap<String, Object>();
            keyValues.put("appId", appId);
            keyValues.put("appSource", appSource);
            keyValues.put("appVersion", appVersion);
            keyValues.put("deviceModel", deviceModel);
            keyValues.put("token", token);
            keyValues.put("address", address);
            keyValues.put("connect", connect);
            return keyValues;
        }

        /**
         * Builds the request; connect is "1" to connect and "0" to disconnect.
         */
        public static Request buildInput(String appId, String appSource, String appVersion,
                                         String deviceModel, String token, String address,
                                         String connect) {
            return new Request(appId, appSource, appVersion, deviceModel, token, address, connect);
        }
    }
}
