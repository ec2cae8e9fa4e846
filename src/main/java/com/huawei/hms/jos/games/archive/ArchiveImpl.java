/*
 * Pairs an archive summary with its content details and carries both through a Parcel. The package
 * constructor stores a copy of the summary, made with the ArchiveSummary copy constructor, but
 * keeps the details reference as given. The parcel constructor reads the two back in the same
 * order that writeToParcel writes them.
 */
package com.huawei.hms.jos.games.archive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * a class implements Archive interface
 */
public class ArchiveImpl implements Archive {
    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<Archive> CREATOR = new Parcelable.Creator<Archive>() {
        @Override
        public Archive createFromParcel(Parcel parcel) {
            return new ArchiveImpl(parcel);
        }

        @Override
        public Archive[] newArray(int size) {
            return new ArchiveImpl[size];
        }
    };

    private ArchiveSummary summary;

    private ArchiveDetails details;

    /**
     * Constructor of the class.
     *
     * @param summary ArchiveSummary instance
     * @param details ArchiveDetails instance
     */
    ArchiveImpl(ArchiveSummary summary, ArchiveDetails details) {
        // With a null summary neither field is set, so the details are dropped as well and both
        // getters return null.
        if (summary != null) {
            this.summary = new ArchiveSummary(summary);
            this.details = details;
        }
    }

    @Override
    public ArchiveSummary getSummary() {
        return this.summary;
    }

    @Override
    public ArchiveDetails getDetails() {
        return this.details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Summary must be read before details to match writeToParcel. The class loader lets the
     * concrete Parcelable types be resolved.
     */
    private ArchiveImpl(Parcel parcel) {
        this.summary = parcel.readParcelable(getClass().getClassLoader());
        this.details = parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(summary, flags);
        dest.writeParcelable(details, flags);
    }
}
