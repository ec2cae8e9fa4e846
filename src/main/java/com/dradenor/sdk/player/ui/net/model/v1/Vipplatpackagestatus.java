/*
 * Describes a request to the package-status endpoint, plus the response type that carries an isBuy
 * flag. Callers get an Input only through buildInput. Input exposes its query values two ways:
 * getParams returns them as a map, and toString returns them as a full URL whose host is looked up
 * by the pid. Each of these three methods first asks PatchProxy, passing its own numeric id, and
 * returns the patch's result when one is supported.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.config.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Vipplatpackagestatus implements Serializable {

    public int isBuy = 0;



    public static class Input extends InputBase{
        public static ChangeQuickRedirect changeQuickRedirect;
        public int serviceId;
        public int itemId;
        /**
         * 用户sid
         */
        public String sid;
        /**
         * 用户tid
         */
        public String tid;

        @Override
        public Map<String, Object> getParams() {
            // hot-patch hook: a loaded patch may replace this method
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32035,
                    new Class[0], Map.class);
            // When a patch claims the call, its result replaces the map built below.
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The four fields go in as they stand, so sid and tid are not URL-encoded here and may
            // be null, unlike in toString.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("serviceId", serviceId);
            map.put("itemId", itemId);
            map.put("sid", sid);
            map.put("tid", tid);
            return map;
    }

        /**
         * Sets the inherited routing fields (path, pid "vip", result class, method 1) before the
         * query values.
         */
        private Input(int serviceId, int itemId, String sid, String tid) {
            this.__url = "/vipplat/search/packagestatus";
            this.__pid = "vip";
            this.__aClass = Vipplatpackagestatus.class;
            this.__method = 1;

            this.serviceId = serviceId;
            this.itemId = itemId;
            this.sid = sid;
            this.tid = tid;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32036,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For serviceId 3 and itemId 7 this yields host +
            // "/vipplat/search/packagestatus?&serviceId=3&itemId=7&sid=…&tid=…". The path is
            // written out again here rather than read from __url.
            return HostConfig.getHost(__pid) + "/vipplat/search/packagestatus"+"?"+"&serviceId="+serviceId+"&itemId="+itemId+"&sid="+TextUtil.urlEncode(sid)+"&tid="+TextUtil.urlEncode(tid);
        }

        public static Input buildInput(int serviceId, int itemId, String sid, String tid){
            // The static call passes null as the target and true as the static flag, and boxes the
            // int arguments for the patch check.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(serviceId), new Integer(itemId), sid, tid}, null,
                    changeQuickRedirect, true, 32037, new Class[]{int.class, int.class, String.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(serviceId, itemId, sid, tid);
        }
    }
}
