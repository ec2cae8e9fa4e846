/*
 * Describes one request to the /parentsearch/ocr/singlesearch path and the shape of its reply. The
 * nested Input holds the six query values: buildInput creates it, getParams turns those values
 * into a name-to-value map, and toString writes the same values as a path with a query string. The
 * outer class, which Input records as its __aClass, holds the reply data with SearchInfo, Picture
 * and Answers nested inside it. buildInput, getParams and toString each first ask Robust's
 * PatchProxy whether a patch handles the call, and they run their own body only when no patch
 * does.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentsearchOcrSinglesearch implements Serializable {
    public String sid = "";
    /**
     * The nested objects are created right away, so a new instance can read fields such as
     * searchInfo.subjectId or picture.url without a null check.
     */
    public SearchInfo searchInfo = new SearchInfo();
    public Picture picture = new Picture();
    public Answers answers = new Answers();
    public int rotateAngle = 0;
    public String logExt = "";
    public String validatedInfo = "";
    public int encode = 0;

    public static class SearchInfo implements Serializable {
        public int subjectId = 0;
        public String subjectName = "";
    }

    public static class Picture implements Serializable {
        public String url = "";
        public String thumbnail = "";
        public int width = 0;
        public int height = 0;
        public String pid = "";
    }

    /**
     * All members start as empty lists or zero, so an Answers object with nothing else assigned
     * has no null lists.
     */
    public static class Answers implements Serializable {
        public List<String> tids = new ArrayList<String>();
        public int encryption = 0;
        public int gzip = 0;
        public List<String> mainPageInfo = new ArrayList<>();
    }

    public static class Input extends InputBase {
        // Hot-patch redirect hook; a non-null value lets a patch replace the methods below.
        public static ChangeQuickRedirect changeQuickRedirect;
        public String picMD5;
        public String shumei;
        public int ref;
        public String pageExtraInfo;
        public int referer;
        public String screensize;

        /**
         * Sets the four InputBase routing fields first, then copies the arguments. The constructor
         * is private, so code outside this class must go through buildInput.
         */
        private Input(String picMD5, String shumei, int ref, String pageExtraInfo, int referer, String screensize) {
            this.__aClass = ParentsearchOcrSinglesearch.class;
            this.__url = "/parentsearch/ocr/singlesearch";
            this.__pid = "";
            this.__method = 1;
            this.picMD5 = picMD5;
            this.shumei = shumei;
            this.ref = ref;
            this.pageExtraInfo = pageExtraInfo;
            this.referer = referer;
            this.screensize = screensize;
        }

        public static Input buildInput(String picMD5, String shumei, int ref, String pageExtraInfo, int referer, String screensize) {
            // A static method has no instance, so the call passes a null target with the static
            // flag set. The two int arguments are boxed to fit the Object array. When
            // result.isSupported is true, the patch's return value is cast to Input and the
            // constructor is never called.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{picMD5, shumei, new Integer(ref), pageExtraInfo,
                    new Integer(referer), screensize}, null, changeQuickRedirect, true, 31324,
                    new Class[]{String.class, String.class, int.class, String.class, int.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(picMD5, shumei, ref, pageExtraInfo, referer, screensize);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31322,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A new map is built on every call, with keys that match the field names. ref and
            // referer are autoboxed to Integer. A null string field becomes a null value, which
            // HashMap accepts.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("picMD5", this.picMD5);
            params.put("shumei", this.shumei);
            params.put("ref", this.ref);
            params.put("pageExtraInfo", this.pageExtraInfo);
            params.put("referer", this.referer);
            params.put("screensize", this.screensize);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31323,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // Example: with __pid "", picMD5 "m1", shumei "s", ref 2, pageExtraInfo "p", referer 3
            // and screensize "w", the result is
            // "/parentsearch/ocr/singlesearch?&picMD5=m1&shumei=s&ref=2&pageExtraInfo=p&referer=3&screensize=w".
            // Values are appended as they are, and a null field prints as "null".
            builder.append(this.__pid).append("/parentsearch/ocr/singlesearch?").append("&picMD5=").append(this.picMD5)
                    .append("&shumei=").append(this.shumei)
                    .append("&ref=").append(this.ref)
                    .append("&pageExtraInfo=").append(this.pageExtraInfo)
                    .append("&referer=").append(this.referer)
                    .append("&screensize=").append(this.screensize);
            return builder.toString();
        }
    }
}
