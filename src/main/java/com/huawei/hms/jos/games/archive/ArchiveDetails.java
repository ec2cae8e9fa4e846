package com.huawei.hms.jos.games.archive;

import android.os.Parcelable;

import java.io.IOException;

/**
 * an interface class definition for ArchiveDetails
 */
public abstract class ArchiveDetails implements Parcelable {

    /**
     * getter the archive content bytes
     *
     * @throws IOException IOException
     */
    public abstract byte[] get() throws IOException;

    /**
     * setter the archive content bytes
     *
     * @param content archive content bytes
     */
    public abstract void set(byte[] content);

    /**
     * update the content of archive
     *
     * @param destOffset destOffset
     * @param content content
     * @param srcOffset srcOffset
     * @param count count
     * @return update result
     */
    public abstract boolean update(int destOffset, byte[] content, int srcOffset, int count);

    /**
     * builder class for ArchiveDetails
     */
    public static class Builder {
        /**
         * Always returns an ArchiveDetailsImpl with no content yet. Call set before get or
         * writeToParcel, because both read the content array.
         */
        public ArchiveDetails build() {
            return new ArchiveDetailsImpl();
        }
    }

}
