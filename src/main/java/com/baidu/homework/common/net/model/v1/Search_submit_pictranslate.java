/*
 * Builds the picture-translate request for the toolcenter service and holds the fields of the
 * result object. Callers get an Input only through buildInput, which fixes the path, service id
 * and method code and then stores the seven caller values. toString renders those values as a
 * query-style string, and getParams renders them as a map with the same keys. Each public method
 * first asks the Robust PatchProxy, and a supported patch result is returned in place of the body.
 * The outer constructor gives every result field a non-null default.
 */
package com.baidu.homework.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.homework.translate.model.Picture;
import com.homework.translate.model.Toast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Search_submit_pictranslate implements Serializable {
    public String translate;
    public boolean isEncrypted;
    public long queryType;
    public String logExt;
    public long rotateAngle;
    public String sid;
    public Picture picture;
    public Toast toast;
    public int encode;

    /**
     * Request side of the call: the double-underscore fields inherited from InputBase carry
     * routing data, and the public fields carry the parameters.
     */
    public static class Input extends InputBase {
        /**
         * Static hook shared by every PatchProxy call in this class, including the static
         * buildInput.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String picMD5;
        public String referer;
        public String transFrom;
        public String transTo;
        public int queryType;
        public String presid;
        public int sdkVersion;


        /**
         * Private, so buildInput is the only way to create an instance; the routing fields are
         * written before the caller's parameters.
         */
        private Input(String picMD5, String referer, String transFrom, String transTo, int queryType, String presid, int sdkVersion) {
            this.__aClass = Search_submit_pictranslate.class;
            this.__url = "/toolcenter/translate/pictranslate";
            this.__pid = "toolcenter";
            this.__method = 1;
            this.picMD5 = picMD5;
            this.referer = referer;
            this.transFrom = transFrom;
            this.transTo = transTo;
            this.queryType = queryType;
            this.presid = presid;
            this.sdkVersion = sdkVersion;
        }

        public static Input buildInput(String picMD5, String referer, String transFrom, String transTo, int queryType, String presid, int sdkVersion) {
            // The receiver is null and the static flag true because buildInput is static. The
            // Class array lists the parameter types in declaration order, with Integer.TYPE for
            // the ints, so it must change whenever the signature does.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{picMD5, referer, transFrom, transTo, new Integer(queryType), presid, new Integer(sdkVersion)}, null, changeQuickRedirect, true, 960, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(picMD5, referer, transFrom, transTo, queryType, presid, sdkVersion);
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 959, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder buf = new StringBuilder();
            // Each literal passed with a value is the key of the next parameter, so the pairs must
            // stay in this order. A numeric value such as queryType is appended directly and is
            // then followed by its own key literal.
            b.k(this.__pid, "/toolcenter/translate/pictranslate?&picMD5=", buf);
            UrlValueAppender.f(this.picMD5, "&referer=", buf);
            UrlValueAppender.f(this.referer, "&transFrom=", buf);
            UrlValueAppender.f(this.transFrom, "&transTo=", buf);
            UrlValueAppender.f(this.transTo, "&queryType=", buf);
            buf.append(this.queryType);
            buf.append("&presid=");
            UrlValueAppender.f(this.presid, "&sdkVersion=", buf);
            buf.append(this.sdkVersion);
            return buf.toString();
        }

        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 958, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Each call returns a new map with the same seven keys that toString uses. The int
            // fields are boxed as Integer, and a null string is stored as a null value.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("picMD5", this.picMD5);
            map.put("referer", this.referer);
            map.put("transFrom", this.transFrom);
            map.put("transTo", this.transTo);
            map.put("queryType", this.queryType);
            map.put("presid", this.presid);
            map.put("sdkVersion", this.sdkVersion);
            return map;
        }
    }

    /**
     * After construction no field is null: strings are empty, numbers are zero, the flag is false,
     * and picture and toast are fresh objects.
     */
    public Search_submit_pictranslate() {
        this.sid = "";
        this.rotateAngle = 0;
        this.picture = new Picture();
        this.translate = "";
        this.isEncrypted = false;
        this.queryType = 0;
        this.logExt = "";
        this.toast = new Toast();
        this.encode = 0;
    }
}
