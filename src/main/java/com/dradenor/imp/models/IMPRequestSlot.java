/*
 * Collects the parameters of one slot request in a holder that only the nested Builder can fill.
 * Builder starts every field at a default, and its setters return the builder for chaining. build
 * copies each field into a new IMPRequestSlot, whose getters then expose them. Position ids take a
 * different path: setPosId and setPosIds add to one list, and build takes the single posId from
 * its first entry. The built slot keeps the builder's own posIds, candidatePosId and bundle
 * objects rather than copies, so later changes made through the builder show in the slot.
 */
package com.dradenor.imp.models;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.text.TextUtils;

public class IMPRequestSlot {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by build, to the first entry of posIds, or "" when that list is empty.
     */
    private String posId;
    private String moduleid;
    private String pageId;
    private String videoid;
    private String teacherid;
    private String videoSubjectid;
    private String productid;
    private int adFrom;
    private boolean isBackground;
    private String articleId;
    /**
     * Holds whatever list setCandidatePosId passed, which may be null; the builder's default is an
     * empty list.
     */
    private List<String> candidatePosId;
    private List<String> posIds;
    private Bundle bundle;
    private String overrideActivityId;
    private String overrideBussinessType;
    /**
     * Starts at -1 from the builder unless setOverrideGradeId is called.
     */
    private int overrideGradeId;
    private String overridePvid;
    private String overrideSessionId;
    private String overrideUserId;
    private String roomId;

    /**
     * eduYear, eduSystem and eduArea have no builder setters, so build always copies the defaults
     * 0, "" and "".
     */
    private int eduYear;
    private String eduSystem;
    private String eduArea;
    private String prepsid;

    public String getPrePsid() {
        return prepsid;
    }

    public String getModuleid() {
        return moduleid;
    }

    public String getPageId() {
        return pageId;
    }

    public String getOverrideActivityId() {
        return overrideActivityId;
    }

    public String getOverrideBussinessType() {
        return overrideBussinessType;
    }

    public int getOverrideGradeId() {
        return overrideGradeId;
    }

    public String getOverridePvid() {
        return overridePvid;
    }

    public String getOverrideSessionId() {
        return overrideSessionId;
    }

    public String getOverrideUserId() {
        return overrideUserId;
    }


    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns the same list the builder filled, so adding to it here or through the builder
     * changes both views.
     */
    public List<String> getPosIds() {
        return posIds;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getProductid() {
        return productid;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getAdFrom() {
        return adFrom;
    }

    public List<String> getCandidatePosId() {
        return candidatePosId;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getVideoSubjectid() {
        return videoSubjectid;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public int getEduYear() {
        return eduYear;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public String getEduArea() {
        return eduArea;
    }


    /**
     * Reusing one Builder for several build calls gives slots that share its posIds list,
     * candidatePosId list and bundle. Each slot's string and int fields hold the values they had
     * at that slot's build time.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String posId;
        private String pageId;
        private String videoid;
        private String teacherid;
        private String videoSubjectid;
        private String moduleid;
        private String productid;
        private int adFrom;
        private boolean isBackground;
        private String articleId;
        private List<String> candidatePosId;
        private List<String> posIds;
        private Bundle bundle;
        private String overrideActivityId;
        private String overrideBussinessType;
        private int overrideGradeId;
        private String overridePvid;
        private String overrideSessionId;
        private String overrideUserId;
        private String roomId;

        private int eduYear;
        private String eduSystem;
        private String eduArea;
        private String prepsid;

        /**
         * Every string starts as "" rather than null, and both lists and the bundle start empty,
         * so a slot built without setters has no null fields. pageId alone is a random UUID
         * string, so two builders get different page ids unless setPageId is called.
         */
        public Builder() {
            posId = "";
            pageId = UUID.randomUUID().toString();
            videoid = "";
            teacherid = "";
            videoSubjectid = "";
            moduleid = "";
            productid = "";
            // 8 is what build copies into adFrom when setAdFrom is not called.
            adFrom = 8;
            isBackground = false;
            articleId = "";
            candidatePosId = new ArrayList<>();
            posIds = new ArrayList<>();
            bundle = new Bundle();
            overrideGradeId = -1;
            overrideUserId = "";
            overrideSessionId = "";
            overridePvid = "";
            overrideBussinessType = "";
            overrideActivityId = "";
            roomId = "";

            eduYear = 0;
            eduSystem = "";
            eduArea = "";

            prepsid = "";
        }

        public Builder setPrePsid(String s) {
            prepsid = s;
            return this;
        }

        public Builder setModuleid(String moduleid) {
            this.moduleid = moduleid;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        /**
         * Setters like this one store what they receive without checks, so passing null here or to
         * the string setters puts null into the built slot, unlike setPosId and setPosIds.
         */
        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setOverrideActivityId(String overrideActivityId) {
            this.overrideActivityId = overrideActivityId;
            return this;
        }

        public Builder setOverrideBussinessType(String overrideBussinessType) {
            this.overrideBussinessType = overrideBussinessType;
            return this;
        }

        public Builder setOverrideGradeId(int overrideGradeId) {
            this.overrideGradeId = overrideGradeId;
            return this;
        }

        public Builder setOverridePvid(String overridePvid) {
            this.overridePvid = overridePvid;
            return this;
        }

        public Builder setOverrideSessionId(String overrideSessionId) {
            this.overrideSessionId = overrideSessionId;
            return this;
        }

        public Builder setOverrideUserId(String overrideUserId) {
            this.overrideUserId = overrideUserId;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        /**
         * Appends rather than replaces: each non-empty call adds one entry, and TextUtils.isEmpty
         * makes null or "" be ignored. Calling setPosId("a") then setPosId("b") leaves posIds as
         * ["a","b"], and build sets posId to "a".
         */
        public Builder setPosId(String posId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{posId}, this, changeQuickRedirect, false, 17034, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (!TextUtils.isEmpty(posId)) {
                this.posIds.add(posId);
            }
            return this;
        }

        /**
         * Also appends; null or an empty list is ignored, but entries inside a non-empty list are
         * added as they are, including null or "" strings.
         */
        public Builder setPosIds(List<String> posIds) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{posIds}, this, changeQuickRedirect, false, 17035, new Class[]{List.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (posIds != null && !posIds.isEmpty()) {
                this.posIds.addAll(posIds);
            }
            return this;
        }

        public Builder setVideoid(String videoid) {
            this.videoid = videoid;
            return this;
        }

        public Builder setTeacherid(String teacherid) {
            this.teacherid = teacherid;
            return this;
        }

        public Builder setVideoSubjectid(String videoSubjectid) {
            this.videoSubjectid = videoSubjectid;
            return this;
        }

        public Builder setProductid(String productid) {
            this.productid = productid;
            return this;
        }

        public Builder setAdFrom(int adFrom) {
            this.adFrom = adFrom;
            return this;
        }

        public Builder setBackground(boolean background) {
            isBackground = background;
            return this;
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        /**
         * Unlike setPosIds, this replaces the list and keeps the caller's object, so a null
         * argument leaves candidatePosId null in the built slot.
         */
        public Builder setCandidatePosId(List<String> candidatePosId) {
            this.candidatePosId = candidatePosId;
            return this;
        }


        public IMPRequestSlot build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17036, new Class[0], IMPRequestSlot.class);
            if (proxyResult.isSupported) {
                return (IMPRequestSlot) proxyResult.result;
            }
            IMPRequestSlot request = new IMPRequestSlot();
            // Only the first collected id becomes posId: after setPosIds(["x","y"]) posId is "x",
            // and with no ids it is "".
            request.posId = posIds.isEmpty() ? "" : posIds.get(0);
            // The slot receives this builder's list object itself, so ids added to the builder
            // after build also appear in this slot's getPosIds.
            request.posIds = this.posIds;
            request.pageId = this.pageId;
            request.videoid = this.videoid;
            request.teacherid = this.teacherid;
            request.videoSubjectid = this.videoSubjectid;
            request.moduleid = this.moduleid;
            request.productid = this.productid;
            request.adFrom = this.adFrom;
            request.isBackground = this.isBackground;
            request.articleId = this.articleId;
            request.candidatePosId = this.candidatePosId;
            request.bundle = this.bundle;

            request.overrideActivityId = this.overrideActivityId;
            request.overrideBussinessType = this.overrideBussinessType;
            request.overrideGradeId = this.overrideGradeId;
            request.overridePvid = this.overridePvid;
            request.overrideSessionId = this.overrideSessionId;
            request.overrideUserId = this.overrideUserId;
            request.roomId = this.roomId;

            request.eduYear = this.eduYear;
            request.eduSystem = this.eduSystem;
            request.eduArea = this.eduArea;

            request.prepsid = this.prepsid;
            return request;
        }

    }

}
