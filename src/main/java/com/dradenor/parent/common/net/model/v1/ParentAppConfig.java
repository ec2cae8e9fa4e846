/*
 * Models the app configuration request and its large reply. Input, obtained only through
 * buildInput, sends grade, isFirst and idfa to /parent/app/appconfig. The reply groups settings
 * into boolean flags such as channelShow, adxShow and olShow, and into nested objects for upGrade,
 * iconSize, rouse, per-platform image limits, npsGlobalConf, liveLesson tabs and searchAbKeys. It
 * also carries the untyped switches list and the typed abTest entries.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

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

public class ParentAppConfig implements Serializable {

    /**
     * Each nested object is created by its field initializer. On an instance made by the default
     * constructor, upGrade.info, iconSize and the other nested fields therefore start as zeroed
     * objects, not null.
     */
    public UpGrade upGrade = new UpGrade();
    public int cuidCreateDays = 0;
    public boolean channelShow = false;
    public boolean agreementShow = false;
    public boolean isUnderReview = false;
    /**
     * switches holds untyped elements, so consumers must cast each entry themselves; abTest holds
     * the A/B marks that AbTestSwitchProcessor stores.
     */
    public List<Object> switches = new ArrayList<>();
    public List<String> currencyCode = new ArrayList<>();
    public int offlineStatus = 0;
    public IconSize iconSize = new IconSize();
    public int colorValue = 0;
    public Rouse rouse = new Rouse();
    public IOSImgLimit iOSImgLimit = new IOSImgLimit();
    public AndroidImgLimit androidImgLimit = new AndroidImgLimit();
    public boolean adxShow = false;
    public boolean impAndroidAdShow = false;
    /**
     * The class is Serializable, so Java serialization of a config also serializes each AbTestItem
     * here and each entry in switches. It fails on any element whose class is not Serializable.
     */
    public List<com.dradenor.parent.utils.abtest.AbTestItem> abTest = new ArrayList<>();
    public boolean olShow = false;
    public boolean activityShow = false;
    public boolean syncPracticeDown = false;
    public String msaCert = "";
    public NpsGlobalConf npsGlobalConf = new NpsGlobalConf();
    public LiveLesson liveLesson = new LiveLesson();
    public SearchAbKeys searchAbKeys = new SearchAbKeys();
    public boolean initAbKeys = false;

    public static class UpGrade implements Serializable {

        public boolean gradeUpShow = false;
        public Info info = new Info();

        public static class Info implements Serializable {

            public int gradeIdUpTo = 0;
            public String gradeNameUpTo = "";
            public String gradeNameNow = "";
            public int gradeIdNow = 0;
            public String uname = "";

        }

    }

    public static class IconSize implements Serializable {

        public int correction = 0;
        public int analysis = 0;

    }

    public static class Rouse implements Serializable {

        public int switchStatus = 0;
        public int timeInterval = 0;

    }

    /**
     * IOSImgLimit and AndroidImgLimit each declare their own Picsearch and Picfuse classes with
     * different fields: sizeMax and lengthMax in one, imageWidth and imageQuality in the other.
     * Refer to them through the outer class to pick the right one.
     */
    public static class IOSImgLimit implements Serializable {

        public Picsearch picsearch = new Picsearch();
        public Picfuse picfuse = new Picfuse();

        public static class Picsearch implements Serializable {

            public int sizeMax = 0;
            public int lengthMax = 0;

        }

        public static class Picfuse implements Serializable {

            public int sizeMax = 0;
            public int lengthMax = 0;

        }

    }

    public static class AndroidImgLimit implements Serializable {

        public Picsearch picsearch = new Picsearch();
        public Picfuse picfuse = new Picfuse();

        public static class Picsearch implements Serializable {

            public int imageWidth = 0;
            public int imageQuality = 0;

        }

        public static class Picfuse implements Serializable {

            public int imageWidth = 0;
            public int imageQuality = 0;

        }

    }

    public static class NpsGlobalConf implements Serializable {

        public int userStaySeconds = 0;
        public int userBlockedDays = 0;

    }

    public static class LiveLesson implements Serializable {

        public List<TabListItem> tabList = new ArrayList<>();

        public static class TabListItem implements Serializable {

            public int gradeId = 0;
            public String url = "";

        }

    }

    /**
     * Holds seven independent string lists, each starting empty, so a list that is never filled
     * reads as having no keys rather than as null.
     */
    public static class SearchAbKeys implements Serializable {

        public List<String> allcorner = new ArrayList<>();
        public List<String> collegesingle = new ArrayList<>();
        public List<String> collegewhole = new ArrayList<>();
        public List<String> correct = new ArrayList<>();
        public List<String> single = new ArrayList<>();
        public List<String> translate = new ArrayList<>();
        public List<String> whole = new ArrayList<>();

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * isFirst is an int, not a boolean, and it goes into both getParams and the query as a
         * number.
         */
        public int grade;
        public int isFirst;
        public String idfa;

        private Input(int grade, int isFirst, String idfa) {
            this.__aClass = ParentAppConfig.class;
            this.__url = "/parent/app/appconfig";
            this.__pid = "";
            this.__method = 1;

            this.grade = grade;
            this.isFirst = isFirst;
            this.idfa = idfa;
        }

        public static Input buildInput(int grade, int isFirst, String idfa) {
            // grade and isFirst are boxed with new Integer for the Object array and declared as
            // Integer.TYPE, matching the primitive int parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(isFirst), idfa},null,changeQuickRedirect,true,28809,new Class[]{Integer.TYPE,Integer.TYPE,String.class},Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input(grade, isFirst, idfa);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28807,new Class[0],Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("grade", grade);
            map.put("isFirst", isFirst);
            map.put("idfa", idfa);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28808,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            b.k(__pid, "/parent/app/appconfig?&grade=",sb);
            // For grade 3 and isFirst 1, this step appends 3&isFirst=1&idfa= before the idfa value
            // is added.
            sb.append(grade).append("&isFirst=").append(isFirst).append("&idfa=");
            return StringUtils.appendValue(idfa, sb);
        }
    }

}
