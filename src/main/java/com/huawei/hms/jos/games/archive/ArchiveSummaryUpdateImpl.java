/*
 * Concrete value holder behind ArchiveSummaryUpdate, filled by Builder.build or read from a
 * Parcel. A null activeTime or currentProgress means the value was not set. Across a parcel round
 * trip it becomes -1, and the reading side keeps -1 as a real Long rather than null.
 */
package com.huawei.hms.jos.games.archive;

import android.graphics.Bitmap;
import android.os.Parcel;

public class ArchiveSummaryUpdateImpl extends ArchiveSummaryUpdate {
    private String descInfo;

    private Long activeTime;

    private Bitmap thumbnail;

    private Long currentProgress;

    private String thumbnailMimeType;

    public ArchiveSummaryUpdateImpl(String descInfo, Long activeTime, Bitmap thumbnail, Long currentProgress,
        String thumbnailMimeType) {
        this.descInfo = descInfo;
        this.activeTime = activeTime;
        this.thumbnail = thumbnail;
        this.currentProgress = currentProgress;
        this.thumbnailMimeType = thumbnailMimeType;
    }

    /**
     * Reads in the same order as writeToParcel: description, active time, thumbnail, progress,
     * MIME type. The -1 written for an unset long comes back as Long.valueOf(-1), never null.
     */
    public ArchiveSummaryUpdateImpl(Parcel in) {
        descInfo = in.readString();
        activeTime = in.readLong();
        // Bitmap is Parcelable; a null thumbnail written by writeParcelable reads back as null.
        thumbnail = in.readParcelable(this.getClass().getClassLoader());
        currentProgress = in.readLong();
        thumbnailMimeType = in.readString();
    }

    /**
     * Declared raw like ArchiveSummary's Creator; the typed helpers do the work.
     */
    public static final Creator<ArchiveSummaryUpdateImpl> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createUpdate(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createUpdateArray(i);
        }

        public ArchiveSummaryUpdateImpl createUpdate(Parcel parcel) {
            return new ArchiveSummaryUpdateImpl(parcel);
        }

        public ArchiveSummaryUpdateImpl[] createUpdateArray(int i) {
            return new ArchiveSummaryUpdateImpl[i];
        }
    };

    @Override
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getDescInfo() {
        return descInfo;
    }

    @Override
    public Long getActiveTime() {
        return activeTime;
    }

    @Override
    public Long getCurrentProgress() {
        return currentProgress;
    }

    @Override
    public String getThumbnailMimeType() {
        return thumbnailMimeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getDescInfo());
        // A null activeTime or currentProgress, as happens when the Builder never set them, is
        // written as -1.
        parcel.writeLong(getActiveTime() == null ? -1L : getActiveTime());
        // The thumbnail sits between the two longs, and the constructor reads it at the same
        // position.
        parcel.writeParcelable(thumbnail, flags);
        parcel.writeLong(getCurrentProgress() == null ? -1L : getCurrentProgress());
        parcel.writeString(getThumbnailMimeType());
    }
}
