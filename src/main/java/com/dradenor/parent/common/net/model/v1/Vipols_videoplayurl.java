/*
 * Describes the request for a video play address and its reply, which carries videoUrl and
 * playType. Input is made through buildInput and turned into a parameter map or a full URL. Each
 * Input method first lets a Robust hot patch supply its result if one is loaded.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncodeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放
 */
public class Vipols_videoplayurl implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tid; // 视频id

        /**
         * The constructor is private so buildInput, which can be patched, is the only way in.
         */
        private Input(String tid) {
            __aClass = Vipols_videoplayurl.class;
            __url = "/vipols/vipols/video/playurl";
            // This value is the host key that toString passes to HostConfig.getHost to pick the
            // base address.
            __pid = "vip";
            __method = 0;
            this.tid = tid;
        }

        /**
         * 构造该接口的参数
         *
         * @param tid 视频id
         */
        public static Input buildInput(String tid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tid}, null, changeQuickRedirect, true, 25484,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(tid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25482,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The map key matches the query name in toString.
            Map<String, Object> params = new HashMap<>();
            params.put("tid", tid);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25483,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // tid is a free string, so it is URL-encoded before being put in the query.
            return HostConfig.getHost(__pid) + "/vipols/vipols/video/playurl?&tid=" + UrlEncodeUtil.encode(tid);
        }
    }

    public String videoUrl = "";
    public long playType = 0;
}
