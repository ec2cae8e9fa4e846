/*
 * Describes a request to /parentsearch/record/searchdetail that fetches one stored search by its
 * sid, together with the shape of the reply. The Input carries only sid and queryType. getParams
 * puts them into a map and toString writes them into a path with a query string. buildInput,
 * getParams and toString each let a Robust patch return the result first. The reply groups
 * Answers, ImageInfo and SearchInfo, and it holds logExt both at the top level and inside Answers.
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

public class ParentsearchRecordSearchdetail implements Serializable {
    public Answers answers = new Answers();
    public int rotateAngle = 0;
    public int resultType = 0;
    public ImageInfo imageInfo = new ImageInfo();
    public String sid = "";
    public SearchInfo searchInfo = new SearchInfo();
    public String logExt = "";


    /**
     * Besides tids, this holds allTids, plus angles, locs, mainPageInfo and locInfo lists. Each
     * list starts empty, so a fresh instance can be iterated without null checks.
     */
    public static class Answers implements Serializable {
        public int count = 0;
        public List<String> tids = new ArrayList<String>();
        public int encryption = 0;
        public int gzip = 0;
        public List<String> angles = new ArrayList<String>();
        public List<String> locs = new ArrayList<String>();
        public List<String> mainPageInfo = new ArrayList<>();
        public List<String> allTids = new ArrayList<>();
        public String logExt = "";
        public List<LocInfoItem> locInfo = new ArrayList<>();
    }

    /**
     * Here width and height are ints that start at 0.
     */
    public static class ImageInfo implements Serializable {
        public String pid = "";
        public String url = "";
        public int width = 0;
        public int height = 0;
    }

    public static class SearchInfo implements Serializable {
        public int subjectId = 0;
        public String subjectName = "";
    }

    public static class Input extends InputBase {
        // Hot-patch redirect hook; a non-null value lets a patch replace the methods below.
        public static ChangeQuickRedirect changeQuickRedirect;
        public String sid;
        public int queryType;

        /**
         * Sets the InputBase fields to this class, the searchdetail path, an empty __pid and
         * method value 1, then stores sid and queryType. It is private, so callers use buildInput.
         */
        private Input(String sid, int queryType) {
            this.__aClass = ParentsearchRecordSearchdetail.class;
            this.__url = "/parentsearch/record/searchdetail";
            this.__pid = "";
            this.__method = 1;
            this.sid = sid;
            this.queryType = queryType;
        }

        public static Input buildInput(String sid, int queryType) {
            // queryType is boxed for the Object array but declared as int.class. A supported patch
            // result replaces the new Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sid, new Integer(queryType)}, null,
                    changeQuickRedirect, true, 31330, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sid, queryType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31328,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // sid is stored as given, so a null sid becomes a null map value. queryType is
            // autoboxed.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("sid", this.sid);
            params.put("queryType", this.queryType);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31329,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // Example: sid "abc" and queryType 1 with an empty __pid give
            // "/parentsearch/record/searchdetail?&sid=abc&queryType=1".
            builder.append(this.__pid).append("/parentsearch/record/searchdetail?").append("&sid=").append(this.sid)
                    .append("&queryType=").append(this.queryType);
            return builder.toString();
        }
    }
}
