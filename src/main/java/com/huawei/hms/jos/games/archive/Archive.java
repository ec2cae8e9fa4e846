package com.huawei.hms.jos.games.archive;

import android.os.Parcelable;

/**
 * an interface class definition for Archive
 */
public interface Archive extends Parcelable {
    /**
     * getSummary
     *
     * @return ArchiveSummary
     */
    ArchiveSummary getSummary();

    /**
     * getDetails
     *
     * @return ArchiveDetails
     */
    ArchiveDetails getDetails();
}
