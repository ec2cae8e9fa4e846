/*
 * Holds the reply of the /welvirex/config/list request together with the Input that asks for it.
 * The reply groups image limits for Android and iOS, a Route with separate math and chinese
 * targets, an ActivityLocation and an int autoShowTidSwitch. The constructors of
 * WelvirexConfigList and Route create every nested object, so those fields are non-null on a new
 * instance. Input carries two ints, sdkVc and grade, which getParams boxes into a map and toString
 * writes as a query URL. Each Input method lets PatchProxy supply a hot-patched result first.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WelvirexConfigList implements Serializable {

    public AndroidImgLimit androidImgLimit;
    public IOSImgLimit iOSImgLimit;
    public Route route;
    public ActivityLocation activityLocation;
    public int autoShowTidSwitch = 0;
    /**
     * Building each nested object here means code that reads route.math.type on a new instance
     * finds defaults rather than a null.
     */
    public WelvirexConfigList() {
        this.androidImgLimit = new AndroidImgLimit();
        this.iOSImgLimit = new IOSImgLimit();
        this.route = new Route();
        this.activityLocation = new ActivityLocation();
    }

    public static class ActivityLocation implements Serializable {
        public int locationType = 0;
        public String location = "";
        public String locationName = "";
        public String title = "";
    }
    /**
     * Android limits are a quality and a width, while IOSImgLimit uses sizeMax and lengthMax; all
     * of them start at 0.
     */
    public static class AndroidImgLimit implements Serializable {
        public int imageQuality = 0;
        public int imageWidth = 0;
    }
    public static class IOSImgLimit implements Serializable {
        public int sizeMax = 0;
        public int lengthMax = 0;
    }
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int grade;
        public int sdkVc;


        private Input(int sdkVc, int grade) {
            this.__aClass = WelvirexConfigList.class;
            this.__url = "/welvirex/config/list";
            this.__pid = "";
            this.__method = 1;
            this.sdkVc = sdkVc;
            this.grade = grade;
        }

        /**
         * Both parameters are ints, so swapped sdkVc and grade arguments compile; the constructor
         * takes them in the same order.
         */
        public static Input buildInput(int sdkVc, int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(sdkVc), Integer.valueOf(grade)}, null, changeQuickRedirect, true, 14649, new Class[]{Integer.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sdkVc, grade);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14647, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("sdkVc", Integer.valueOf(this.sdkVc));
            hashMap.put("grade", Integer.valueOf(this.grade));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14648, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/welvirex/config/list");
            sb.append("?&");
            sb.append("sdkVc");
            sb.append("=");
            sb.append(this.sdkVc);
            sb.append("&grade=");
            sb.append(this.grade);
            // No helper is needed because both values are ints: sdkVc 30 and grade 5 give
            // "...config/list?&sdkVc=30&grade=5".
            return sb.toString();
        }

    }
    /**
     * Route holds one target per subject; Chinese and Math have the same three fields but are
     * separate types.
     */
    public static class Route implements Serializable {
        public Math math;
        public Chinese chinese;

        public Route() {
            this.math = new Math();
            this.chinese = new Chinese();
        }

        public static class Chinese implements Serializable {
            public long type = 0;
            public String staticUrl = "";
            public String zybUrl = "";
        }

        public static class Math implements Serializable {
            public long type = 0;
            public String staticUrl = "";
            public String zybUrl = "";
        }
    }
}
