/*
 * Models the reply of the practice-modules request and builds that request. Because the Input
 * constructor is private, buildInput is the only way to get an Input. The constructor sets the
 * InputBase fields for reply class, path, host key and method. getParams hands over the three ids
 * as a map, and toString renders them as a full URL. Each Input method first asks PatchProxy
 * whether a Robust patch handles the call and returns the patch's result if so.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.utils.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  @description  得到不同模块的数据
 */
public class ParentarithPracticeModules implements Serializable {
    /**
     * Reply fields start as empty objects, so an instance nothing fills in holds zeros, empty
     * strings and empty lists instead of null.
     */
    public DefaultModule defaultModule = new DefaultModule();
    public List<ModulesItem> modules = new ArrayList<>();
    public LocationInfo locationInfo = new LocationInfo();

    /** One practice module (a card or tab) with its current section and the question amounts on offer. */
    public static class ModulesItem implements Serializable {
        public int moduleId = 0;
        public int moduleType = 0;
        public String moduleName = "";
        public String icon = "";
        public String tag = "";
        public SectionInfo sectionInfo = new SectionInfo();

        public static class SectionInfo implements Serializable {
            public String sectionId = "";
            public String sectionName = "";
            /**
             * Reuses the amount-option type declared under ParentarithPracticeChapters, so both
             * replies share one shape.
             */
            public ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.AmountOptions amountOptions =
                    new ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.AmountOptions();
        }
    }

    public static class DefaultModule implements Serializable {
        public int moduleId = 0;
        public String moduleName = "";
    }

    public static class LocationInfo implements Serializable {
        /**
         * Held as long, unlike the int ids elsewhere in this reply.
         */
        public long cityCode = 0;
        public String city = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bookId;
        public String gradeId;
        public String semesterId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27856, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys must match the query names in toString; a null argument is stored as a null
            // value.
            HashMap hashMap = new HashMap();
            hashMap.put("gradeId", this.gradeId);
            hashMap.put("semesterId", this.semesterId);
            hashMap.put("bookId", this.bookId);
            return hashMap;
        }

        private Input(String gradeId, String semesterId, String bookId) {
            // __pid is left empty here, and that empty key is what toString passes to
            // HostConfig.getHost.
            this.__aClass = ParentarithPracticeModules.class;
            this.__url = "/parentarith/practice/modules";
            this.__pid = "";
            this.__method = 1;
            this.gradeId = gradeId;
            this.semesterId = semesterId;
            this.bookId = bookId;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27857, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Example: gradeId 3, semesterId 1, bookId 12 gives host +
            // /parentarith/practice/modules?&gradeId=3&semesterId=1&bookId=12, each value first
            // passing through StringUtil.encode.
            return HostConfig.getHost(this.__pid) + "/parentarith/practice/modules?&gradeId=" + StringUtil.encode(this.gradeId) + "&semesterId=" + StringUtil.encode(this.semesterId) + "&bookId=" + StringUtil.encode(this.bookId);
        }

        /**
         * Arguments map by position: str is gradeId, str2 semesterId and str3 bookId. Because all
         * three are String, swapping two still compiles but sends the wrong ids.
         */
        public static Input buildInput(String str, String str2, String str3) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 27858, new Class[]{String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(str, str2, str3);
        }
    }
}
