/*
 * Holds the response of the word submission request: a result sid, correct and error word counts
 * with a score, one entry per item with its corner coordinates, type and display flag, and the
 * result image's URL and size. Every field starts as an empty string, zero, empty list or empty
 * object rather than null. The nested Input describes the request itself. buildInput is the only
 * way to create one from outside, getParams supplies sdkVc as the sole parameter, and toString
 * gives the full request URL.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelvirexSubmitWord implements Serializable {
    public String sid = "";//批改生成结果的唯一标识
    public StatisticsInfo statisticsInfo = new StatisticsInfo();
    public List<WelvirexListItem> welvirexList = new ArrayList<WelvirexListItem>();
    public ImageInfo imageInfo = new ImageInfo();

    public static class ImageInfo implements Serializable {
        public String url = "";
        public int width = 0;
        public int height = 0;
    }

    public static class WelvirexListItem implements Serializable {
        public Coordinate coordinate =
                new Coordinate();//题目在图片中的坐标

        /**
         * Corners are stored as separate x and y longs in the order top-left, bottom-left,
         * bottom-right, top-right, going round the quadrilateral; ScreenshotCoordinate uses the
         * same layout.
         */
        public static class Coordinate implements Serializable {
            public long topLeftX = 0; //左上角x坐标
            public long topLeftY = 0; //左上角y坐标
            public long downLeftX = 0; //左下角x坐标
            public long downLeftY = 0; //左下角y坐标
            public long downRightX = 0; //右下角x坐标
            public long downRightY = 0; //右下角y坐标
            public long topRightX = 0; //右上角x坐标
            public long topRightY = 0; //右上角y坐标
        }

        public ScreenshotCoordinate screenshotCoordinate =
                new ScreenshotCoordinate();//题目在结果图片中的坐标

        public static class ScreenshotCoordinate implements Serializable {
            public long topLeftX = 0; //左上角x坐标
            public long topLeftY = 0; //左上角y坐标
            public long downLeftX = 0; //左下角x坐标
            public long downLeftY = 0; //左下角y坐标
            public long downRightX = 0; //右下角x坐标
            public long downRightY = 0; //右下角y坐标
            public long topRightX = 0; //右上角x坐标
            public long topRightY = 0; //右上角y坐标
        }

        public int expType = 0;//题目类型
        public int isShow = 0;//题目结果是否在图片上显示
    }

    public static class StatisticsInfo implements Serializable {
        public int correctNum = 0;//正确的单词个数
        public int errorNum = 0;//错误的单词个数
        public float score = 0;//分数
    }

    /**
     * Sets the inherited InputBase fields in its constructor: the response class, the request
     * path, an empty __pid and __method 1; sdkVc is its only own state.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Sent both as a parameter by getParams and in the query string built by toString.
         */
        public int sdkVc;

        private Input(int sdkVc) {
            this.__aClass = WelvirexSubmitWord.class;
            this.__url = "/welvirex/submit/word";
            this.__pid = "";
            this.__method = 1;
            this.sdkVc = sdkVc;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8354, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new map is built on each call, so a caller may change it without affecting this
            // Input or later calls.
            Map<String, Object> params = new HashMap();
            params.put("sdkVc", this.sdkVc);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8355, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // This produces "host/welvirex/submit/word?&sdkVc=N". The "?&" is left as it is, and
            // __pid is empty when the host is chosen.
            return HostConfig.getHost(this.__pid) + "/welvirex/submit/word?" + "&sdkVc=" + this.sdkVc;
        }

        /**
         * Static factory for the private constructor; its PatchProxy check passes a null target
         * because no instance exists yet.
         */
        public static Input buildInput(int sdkVc) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(sdkVc)}, (Object)null, changeQuickRedirect, true, 8356, new Class[]{Integer.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(sdkVc);
            }
        }
    }
}
