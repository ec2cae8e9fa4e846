/*
 * Describes the /parent/media/indexlist request, keyed by one gradeId, and its reply: a list of
 * album entries plus a single link for a "more" button. buildInput creates the Input, getParams
 * returns the grade under "gradeId", and toString writes the same value as query text. buildInput,
 * getParams and toString each defer to a Robust patch when PatchProxy reports the call as
 * supported. The reply and item classes are Serializable and only hold data.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentMediaIndexList implements Serializable {
    /**
     * Starts as an empty ArrayList rather than null, so code can loop over it directly when no
     * entries were filled in.
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    public String moreUrl = ""; //更多按钮url

    /**
     * One album entry; every field starts at 0 or an empty string, so an entry with missing values
     * still has no null strings.
     */
    public static class ListItem implements Serializable {
        public int id = 0; //专辑ID
        public int position = 0; //专辑在首页的位置
        public String albumName = ""; //专辑名称
        public int resourceCount = 0; //专辑总数
        public String cover = ""; //专辑封面
        public String jumpUrl = ""; //链接地址
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int gradeId;

        /**
         * gradeId is an int, so the request always carries a number; no range is checked here.
         */
        private Input(int gradeId) {
            __aClass = ParentMediaIndexList.class;
            __url = "/parent/media/indexlist";
            __pid = "";
            __method = 1;
            this.gradeId = gradeId;
        }

        public static Input buildInput(int gradeId) {
            // gradeId is boxed with new Integer for the Object[] array, while the class array
            // keeps int.class so that the patch can match the primitive signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gradeId)}, null, changeQuickRedirect,
                    true, 28824, new Class[]{int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(gradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28822,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // Autoboxed to an Integer when stored, so the map value is an object, not a primitive.
            params.put("gradeId", gradeId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28823,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/parent/media/indexlist?&gradeId=", builder);
            // The grade is appended as decimal digits; for example gradeId 3 ends the text with
            // "3".
            return builder.append(gradeId).toString();
        }

    }

}
