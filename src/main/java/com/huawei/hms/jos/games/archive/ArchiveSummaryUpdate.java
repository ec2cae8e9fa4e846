package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;
import android.os.Parcelable;

/**
 * Archive summary Update data encapsulation class
 */
public abstract class ArchiveSummaryUpdate implements Parcelable{

    /**
     * builder
     */
    public static class Builder {
        private String descInfo;

        private Long activeTime;

        private Long currentProgress;

        private Bitmap thumbnail;

        private String thumbnailMimeType;

        /**
         * builder
         *
         * @return ArchiveSummaryUpdate
         */
        public ArchiveSummaryUpdate build() {
            return new ArchiveSummaryUpdateImpl(descInfo, activeTime, thumbnail, currentProgress,
                    thumbnailMimeType);
        }

        /**
         * set archive summary
         *
         * @param summary summary
         * @return Builder
         */
        public Builder fromSummary(ArchiveSummary summary) {
            this.descInfo = summary.getDescInfo();
            this.activeTime = summary.getActiveTime();
            this.currentProgress = summary.getCurrentProgress();
            if (this.activeTime == -1) {
                this.activeTime = null;
            }
            return this;
        }

        /**
         * set bitmap
         *
         * @param bitmap bitmap
         * @return Builder
         */
        public Builder setThumbnail(Bitmap bitmap) {
            this.thumbnail = bitmap;
            return this;
        }

        /**
         * set descInfo
         *
         * @param descInfo descInfo
         * @return Builder
         */
        public Builder setDescInfo(String descInfo) {
            this.descInfo = descInfo;
            return this;
        }

        /**
         * set active time
         *
         * @param time time
         * @return Builder
         */
        public Builder setActiveTime(long time) {
            this.activeTime = time;
            return this;
        }

        /**
         * set current progress
         *
         * @param progress progressValue
         * @return Builder
         */
        public Builder setCurrentProgress(long progress) {
            this.currentProgress = progress;
            return this;
        }

        /**
         * set thumbnail mimetype
         *
         * @param type type
         * @return Builder
         */
        public Builder setThumbnailMimeType(String type) {
            this.thumbnailMimeType = type;
            return this;
        }

    }

    /**
     * get thumbnail
     *
     * @return Bitmap
     */
    public abstract Bitmap getThumbnail();

    /**
     * get description Info
     *
     * @return String
     */
    public abstract String getDescInfo();

    /**
     * get active time
     *
     * @return Long
     */
    public abstract Long getActiveTime();

    /**
     * get current progress
     *
     * @return Long
     */
    public abstract Long getCurrentProgress();

    /**
     * get thumbnail mimetype
     *
     * @return String
     */
    public abstract String getThumbnailMimeType();
}
