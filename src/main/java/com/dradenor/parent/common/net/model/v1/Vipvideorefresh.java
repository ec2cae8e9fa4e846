/*
 * Describes a request that sends seven values and gets back a single isBuy flag. buildInput makes
 * the Input, getParams puts the values into a map, and toString builds a full URL on the host from
 * UrlHelper.getHost rather than HostConfig. Each Input method first checks for a Robust hot patch
 * and returns the patch's result when a patch handles the call.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.UrlEncodeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.UrlHelper;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Vipvideorefresh implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String serviceId;
        public String itemId;
        public String sid;
        public int type;
        public String videoTag;
        public String tids;
        public String imageContent; // 图片内容

        /**
         * Unlike the other request models here, this constructor does not assign __pid.
         */
        private Input(String serviceId, String itemId, String sid, int type, String videoTag, String tids, String imageContent) {
            __aClass = Vipvideorefresh.class;
            __url = "/parent/vip/vipvideorefresh";
            __method = 1;
            this.serviceId = serviceId;
            this.itemId = itemId;
            this.sid = sid;
            this.type = type;
            this.videoTag = videoTag;
            this.tids = tids;
            this.imageContent = imageContent;
        }

        /**
         * 构造该接口的参数
         *
         * @param imageContent 图片内容
         */
        public static Input buildInput(String serviceId, String itemId, String sid, int type, String videoTag, String tids, String imageContent) {
            // The int type is boxed to Integer in the argument array, while the Class array keeps
            // int.class, so a patch sees the real parameter types.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{serviceId, itemId, sid, new Integer(type), videoTag, tids, imageContent}, null,
                    changeQuickRedirect, true, 25487,
                    new Class[]{String.class, String.class, String.class, int.class, String.class, String.class,
                    String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(serviceId, itemId, sid, type, videoTag, tids, imageContent);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25485,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Holds seven entries, one per field, with type boxed to Integer.
            Map<String, Object> params = new HashMap<>();
            params.put("serviceId", serviceId);
            params.put("itemId", itemId);
            params.put("sid", sid);
            params.put("type", type);
            params.put("videoTag", videoTag);
            params.put("tids", tids);
            params.put("imageContent", imageContent);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25486,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Every string value is URL-encoded before it is added, while the int type is appended
            // as it is. Each pair starts with "&", so the query begins "?&".
            return UrlHelper.getHost() + "/parent/vip/vipvideorefresh?&serviceId=" + UrlEncodeUtil.encode(serviceId)
                    + "&itemId=" + UrlEncodeUtil.encode(itemId)
                    + "&sid=" + UrlEncodeUtil.encode(sid) + "&type=" + type
                    + "&videoTag=" + UrlEncodeUtil.encode(videoTag) + "&tids=" + UrlEncodeUtil.encode(tids)
                    + "&imageContent=" + UrlEncodeUtil.encode(imageContent);
        }
    }

    /**
     * Reply field, zero unless the response sets it.
     */
    public int isBuy = 0; // 是否购买
}
