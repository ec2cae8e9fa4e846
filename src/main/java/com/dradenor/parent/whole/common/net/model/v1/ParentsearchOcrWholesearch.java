/*
 * Describes one request to the /parentsearch/ocr/wholesearch path and the shape of its reply. It
 * follows the same pattern as the single-search model, but its Input sends only four values:
 * picMD5, shumei, ref and screensize. The reply class adds resultType and an ImageInfo. Its
 * Answers adds count, source and several lists: weights, gradeIds, locs, locInfo and angles.
 * buildInput, getParams and toString each let a Robust patch answer first, then fall back to their
 * own body.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.model.LocInfoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentsearchOcrWholesearch implements Serializable {
    public String sid = "";
    public SearchInfo searchInfo = new SearchInfo();
    public Picture picture = new Picture();
    public Answers answers = new Answers();
    public int rotateAngle = 0;
    public int resultType = 0;
    /**
     * ImageInfo stores width and height as strings, while Picture in the same reply stores them as
     * ints.
     */
    public ImageInfo imageInfo = new ImageInfo();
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
     * Every list starts empty and every int starts at 0. The code does not enforce any size
     * relation between tids, weights, gradeIds, locs, locInfo and angles.
     */
    public static class Answers implements Serializable {
        public int count = 0;
        public int source = 0;
        public List<String> tids = new ArrayList<String>();
        public int encryption = 0;
        public int gzip = 0;
        public List<Integer> weights = new ArrayList<Integer>();
        public List<Integer> gradeIds = new ArrayList<Integer>();
        public List<String> locs = new ArrayList<String>();
        /**
         * Each LocInfoItem carries only a hasVideo int.
         */
        public List<LocInfoItem> locInfo = new ArrayList<LocInfoItem>();
        public List<String> angles = new ArrayList<String>();
        public List<String> mainPageInfo = new ArrayList<>();
    }

    public static class ImageInfo implements Serializable {
        public String url = "";
        public String width = "";
        public String height = "";
        public String pid = "";
    }

    public static class Input extends InputBase {
        // Hot-patch redirect hook; a non-null value lets a patch replace the methods below.
        public static ChangeQuickRedirect changeQuickRedirect;
        public String picMD5;
        public String shumei;
        public int ref;
        public String screensize;

        /**
         * Fills the InputBase routing fields with this class, the wholesearch path, an empty __pid
         * and method value 1, then stores the four arguments. It is private, so buildInput is the
         * only way to get an instance from outside.
         */
        private Input(String picMD5, String shumei, int ref, String screensize) {
            this.__aClass = ParentsearchOcrWholesearch.class;
            this.__url = "/parentsearch/ocr/wholesearch";
            this.__pid = "";
            this.__method = 1;
            this.picMD5 = picMD5;
            this.shumei = shumei;
            this.ref = ref;
            this.screensize = screensize;
        }

        public static Input buildInput(String picMD5, String shumei, int ref, String screensize) {
            // ref is boxed into an Integer for the proxy's Object array, and its declared type
            // stays int.class so the patch can match the signature. If a patch reports
            // isSupported, its Input is returned in place of a newly built one.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{picMD5, shumei, new Integer(ref), screensize}, null,
                    changeQuickRedirect, true, 31327, new Class[]{String.class, String.class, int.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(picMD5, shumei, ref, screensize);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31325,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Only the four request fields go into the map, with ref autoboxed. A fresh HashMap is
            // returned on each call, so changes a caller makes to it do not reach the Input.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("picMD5", this.picMD5);
            params.put("shumei", this.shumei);
            params.put("ref", this.ref);
            params.put("screensize", this.screensize);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31326,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // Example: with __pid "", picMD5 "m1", shumei "s", ref 0 and screensize "w", the
            // result is "/parentsearch/ocr/wholesearch?&picMD5=m1&shumei=s&ref=0&screensize=w".
            // There is no encoding, and a null field prints as "null".
            builder.append(this.__pid).append("/parentsearch/ocr/wholesearch?").append("&picMD5=").append(this.picMD5)
                    .append("&shumei=").append(this.shumei)
                    .append("&ref=").append(this.ref)
                    .append("&screensize=").append(this.screensize);
            return builder.toString();
        }
    }
}
