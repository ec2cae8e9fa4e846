/*
 * Models a paged request for mistake records and its reply. Input carries startDate, endDate and
 * the page values pn and rn to /parent/record/oralmistakes. The reply gives hasMore, syncCount and
 * a list of ListItem records. Each record has an image (thumbnail, imageInfo, rotateAngle), a
 * count summary in expSummary, and expression areas holding the wrong and correct formula plus a
 * box given by two corner points. buildInput is the only way to obtain an Input; getParams and
 * toString expose the same four values.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.UrlValueAppender;

import androidx.activity.d;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OralMistakes implements Serializable {

    public boolean hasMore = false;
    public int syncCount = 0;
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {

        public String sid = "";
        public int mistakeAmount = 0;
        public String thumbnail = "";
        public long createdAt = 0;
        public ImageInfo imageInfo = new ImageInfo();
        public int rotateAngle = 0;
        public ExpSummary expSummary = new ExpSummary();
        /**
         * expAreas starts empty and expSummary starts as a zeroed object, so a record built by the
         * default constructor reads zero counts and no areas instead of null.
         */
        public List<ExpAreasItem> expAreas = new ArrayList<>();

        public static class ImageInfo implements Serializable {

            public String url = "";
            public int width = 0;
            public int height = 0;

        }

        public static class ExpSummary implements Serializable {

            public int total = 0;
            public int right = 0;
            public int wrong = 0;
            public int unknown = 0;

        }

        public static class ExpAreasItem implements Serializable {

            public int expType = 0;
            public String errorFormula = "";
            public String correctFormula = "";
            public Coordinate coordinate = new Coordinate();

            /**
             * A box spans from (topLeftX, topLeftY) to (downRightX, downRightY). For corners (10,
             * 20) and (110, 60) it is 100 wide and 40 high.
             */
            public static class Coordinate implements Serializable {

                public long topLeftX = 0;
                public long topLeftY = 0;
                public long downRightX = 0;
                public long downRightY = 0;

            }

        }

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String startDate;
        public String endDate;
        public int pn;
        public int rn;

        private Input(String startDate, String endDate, int pn, int rn) {
            this.__aClass = OralMistakes.class;
            this.__url = "/parent/record/oralmistakes";
            this.__method = 1;

            this.startDate = startDate;
            this.endDate = endDate;
            this.pn = pn;
            this.rn = rn;
        }

        public static Input buildInput(String startDate, String endDate, int pn, int rn) {
            // The two int page values are boxed with new Integer for the Object array.
            // Integer.TYPE in the Class array marks those parameters as primitive int for the
            // patch lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{startDate, endDate, new Integer(pn), new Integer(rn)},null,changeQuickRedirect,true,28791,new Class[]{String.class,String.class,Integer.TYPE,Integer.TYPE},Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input(startDate, endDate, pn, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28789,new Class[0],Map.class);
            if (result.isSupported)      {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("startDate", startDate);
            map.put("endDate", endDate);
            map.put("pn", pn);
            map.put("rn", rn);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28790,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            d.n("/parent/record/oralmistakes?&startDate=",sb);
            UrlValueAppender.f(startDate, "&endDate=",sb);
            UrlValueAppender.f(endDate, "&pn=",sb);
            // pn and rn are appended as plain ints. For pn 2 and rn 20 this step adds 2&rn=20 to
            // the builder.
            sb.append(pn).append("&rn=").append(rn);
            return String.valueOf(sb);
        }
    }

}
