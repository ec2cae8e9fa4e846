/*
 * Describes the data for the parent user's my-page screen and the request that fetches it. The
 * reply has several parts: a list of head entries, a list of sub-regions that each hold their own
 * entry list, VIP info, a VIP card with banners, and an activity-center block. Input carries one
 * parameter, gradeId, and callers can get an Input only through buildInput. getParams then gives
 * the request as a key-value map and toString as a query-style string. Every Input method first
 * offers the call to the Robust PatchProxy and runs its own body only when no patch handles it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentUserMypage implements Serializable{

    /**
     * Starts as an empty list rather than null, so a fresh instance can be iterated without a null
     * check.
     */
    public List<HeadRegionItem> headRegion = new ArrayList<HeadRegionItem>();

    public static class HeadRegionItem implements Serializable{
        public long id;
        /**
         * String fields default to the empty string, so a freshly constructed item holds no null
         * text.
         */
        public String pic = "";
        public String title = "";
        public String jumpUrl = "";
        public long jumptype;
        public String subTitle = "";
        public long isNeedLogin;

        /**
         * Nested objects are created eagerly, so a fresh item can be read through wxaJumpParams
         * without a null check.
         */
        public WxaJumpParams wxaJumpParams = new WxaJumpParams();

        public static class WxaJumpParams implements Serializable{
            public long innerId;
            public String oriId = "";
            public String path = "";
            public long verType;

        }

        public IconInfo iconInfo = new IconInfo();

        public static class IconInfo implements Serializable{
            public String url = "";
            public long isShow;
            public String iconText = "";
            public String badgeKey = "";

        }

    }

    /**
     * Each sub-region owns its own regionList, so the entries are grouped per subId rather than
     * kept in one flat list like headRegion.
     */
    public List<SubRegionItem> subRegion = new ArrayList<SubRegionItem>();

    public static class SubRegionItem implements Serializable{
        public long subId;

        public List<RegionListItem> regionList = new ArrayList<RegionListItem>();

        public static class RegionListItem implements Serializable{
            public long id;
            public String pic = "";
            public String title = "";
            public String jumpUrl = "";
            public long jumptype;
            public String subTitle = "";
            public long isNeedLogin;
            public String subPic = "";
            /**
             * This WxaJumpParams is a separate class from HeadRegionItem.WxaJumpParams with the
             * same four fields, so a value of one type cannot be assigned to the other.
             */
            public WxaJumpParams wxaJumpParams = new WxaJumpParams();

            public static class WxaJumpParams implements Serializable{
                public long innerId;
                public String oriId = "";
                public String path = "";
                public long verType;

            }

        }

    }

    public VipInfo vipInfo = new VipInfo();

    public static class VipInfo implements Serializable{
        public String text = "";
        public String url = "";
        public int planId;

    }

    public VipCard vipCard = new VipCard();

    public static class VipCard implements Serializable{
        public String myCardButtonContent = "";
        public String myCardButtonUrl = "";
        public String myCardRightContent = "";
        public String myCardRightUrl = "";
        public String leftContent = "";

        public List<BannerContentsItem> bannerContents = new ArrayList<BannerContentsItem>();

        public static class BannerContentsItem implements Serializable{
            public String bannerDesc = "";
            public String bannerUrl = "";

        }

        /**
         * status and planId are ints that start at 0 on a fresh card.
         */
        public int status;
        public int planId;

    }

    public ActivityCenter activityCenter = new ActivityCenter();

    public static class ActivityCenter implements Serializable{
        public String mainTitle = "";
        public String subTitle = "";
        public String pic = "";
        public String link = "";

    }

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from buildInput. It fills the InputBase fields (response
         * class, endpoint path, empty __pid, __method 1) before storing gradeId.
         */
        private Input(int gradeId) {
            __aClass = ParentUserMypage.class;
            __url = "/parent/user/mypage";
            __pid = "";
            __method = 1;
            this.gradeId = gradeId;
        }

        public int gradeId;


        public static Input buildInput(int gradeId) {
            // This is a static call, so the receiver passed is null and the flag is true. When a
            // loaded patch reports isSupported, its result replaces the normal construction.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gradeId}, null, changeQuickRedirect, true,
                    28866, new Class[]{int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(gradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28864,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> postParam = new HashMap<>();
            // gradeId is boxed to Integer, and a fresh map is built on each call, so a caller can
            // change the returned map without affecting the next call.
            postParam.put("gradeId", gradeId);
            return postParam;
        };

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28865,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // With __pid empty and gradeId 3 this yields /parent/user/mypage?&gradeId=3. The path
            // is written literally here rather than read from __url, so both must be changed
            // together.
            sb.append(__pid).append("/parent/user/mypage")
                    .append("?&gradeId=").append(gradeId);
            return sb.toString();
        }

        }
}
