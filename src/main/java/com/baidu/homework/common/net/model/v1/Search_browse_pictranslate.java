/*
 * Requests the detail of one translation record from "/toolcenter/translate/recorddetail" under
 * the "toolcenter" pid. The outer class holds the reply: an sid, a rotation angle, the picture
 * content to translate, and the translated text. buildInput forwards sid, queryType and sdkVersion
 * to the private constructor. getParams and toString then expose those three values. Each method
 * tries the Robust PatchProxy first and uses the code below only when no patch supports the call.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.homework.translate.model.Picture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Search_browse_pictranslate implements Serializable {

    public String sid = "";

    /**
     * picture starts as a new Picture rather than null, and translate starts as an empty string,
     * so readers of a fresh instance need no null check on either.
     */
    public long rotateAngle = 0;
    /**
     * 待翻译OCR内容
     */
    public Picture picture = new Picture();

    /**
     * 翻译结果
     */
    public String translate = "";

    public boolean isEncrypted =false;
    /**
     * Held as a long in the reply, while the request sends queryType as an int.
     */
    public long queryType=0;
    public String logExt="";
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String sid;
        public int queryType;
        public int sdkVersion;

        public static Input buildInput(final String sid, final int queryType, final int sdkVersion) {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{sid, new Integer(queryType), new Integer(sdkVersion)}, null, changeQuickRedirect,
                    true, 951, new Class[]{String.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sid, queryType, sdkVersion);
        }

        private Input(final String sid, final int queryType, final int sdkVersion) {
            // The path and pid set here are repeated literally in toString, so both places must
            // change together.
            this.__aClass = Search_browse_pictranslate.class;
            this.__method = 1;
            this.__url = "/toolcenter/translate/recorddetail";
            this.__pid = "toolcenter";
            this.sid = sid;
            this.queryType = queryType;
            this.sdkVersion = sdkVersion;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 949,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // queryType and sdkVersion are boxed to Integer, and a null sid is stored as a null
            // value.
            Map<String, Object> params = new HashMap();
            params.put("sid", sid);
            params.put("queryType", queryType);
            params.put("sdkVersion", sdkVersion);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 950,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The pid and path are joined with no separator; for sid "s1", queryType 2 and
            // sdkVersion 3 the result is
            // "toolcenter/toolcenter/translate/recorddetail?&sid=s1&queryType=2&sdkVersion=3".
            StringBuilder sb = new StringBuilder();
            sb.append(__pid).append("/toolcenter/translate/recorddetail").append("?&sid=");
            sb.append(sid);
            sb.append("&queryType=");
            sb.append(queryType);
            sb.append("&sdkVersion=");
            sb.append(sdkVersion);
            return sb.toString();
        }
    }
}
