/*
 * Describes one request to the OCR bad-query detection endpoint and the response it yields. Input
 * carries two integer codes and uses InputBase's fields to tell the network layer which response
 * class, path and method code to use. It also supplies the two codes as request parameters. The
 * outer class holds the response, whose res starts at 0.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ServerConfig;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetectBadQuery implements Serializable {
    public int res = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int detectType;
        public int ocrType;

        /**
         * Private, so code outside DetectBadQuery creates inputs only through buildInput.
         */
        private Input(int i, int i2) {
            // Response type, path and method code are the same for every instance; only the two
            // codes vary.
            this.__aClass = DetectBadQuery.class;
            this.__url = "/parentsearch/ocr/detectbadquery";
            this.__method = 1;
            this.detectType = i;
            this.ocrType = i2;
        }

        public static Input buildInput(int i, int i2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 26129, new Class[]{Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(i, i2);
        }

        @Override // com.dradenor.parent.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26127, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each call, keyed by the same names that toString puts in its
            // query string.
            HashMap hashMap = new HashMap();
            hashMap.put("detectType", Integer.valueOf(this.detectType));
            hashMap.put("ocrType", Integer.valueOf(this.ocrType));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26128, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Gives the full request address built on the configured base URL; for example,
            // detectType 1 and ocrType 2 make it end in detectType=1&ocrType=2.
            return ServerConfig.getBaseUrl() + "/parentsearch/ocr/detectbadquery?&detectType=" + this.detectType + "&ocrType=" + this.ocrType;
        }
    }
}
