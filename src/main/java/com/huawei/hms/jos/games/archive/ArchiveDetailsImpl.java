/*
 * Holds an archive's content bytes, guarded by a lock on the instance. set replaces the buffer
 * with a copy sized to its input, update copies a slice into the existing buffer, and get returns
 * a clone so callers never hold the internal array. In a Parcel the content is a length int
 * followed by the byte array; writeToParcel writes it from get() and the private constructor reads
 * it back.
 */
package com.huawei.hms.jos.games.archive;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.support.log.HMSLog;

/***
 * implements class for ArchiveDetails
 */
public class ArchiveDetailsImpl extends ArchiveDetails {

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<ArchiveDetailsImpl> CREATOR = new Parcelable.Creator<ArchiveDetailsImpl>() {
        @Override
        public ArchiveDetailsImpl createFromParcel(Parcel parcel) {
            return new ArchiveDetailsImpl(parcel);
        }

        @Override
        public ArchiveDetailsImpl[] newArray(int size) {
            return new ArchiveDetailsImpl[size];
        }
    };

    /**
     * get, update and writeToParcel all read this array, so set or the parcel constructor must
     * assign it first.
     */
    private byte[] contentBytes;

    ArchiveDetailsImpl() {
    }

    /**
     * The content is a binary blob containing arbitrary data.
     */
    @Override
    public byte[] get() {
        synchronized (this) {
            return contentBytes.clone();
        }
    }

    /**
     * Set the content.
     */
    @Override
    public void set(byte[] bytes) {
        // Replaces the whole buffer. For a 5-byte input, writeContent allocates a new 5-byte array
        // and copies bytes 0 to 4 into it.
        writeContent(0, bytes, 0, bytes.length, true);
    }

    /**
     * update the content of archive
     *
     * @param destOffset destOffset
     * @param content content
     * @param srcOffset srcOffset
     * @param count count
     * @return update result
     */
    @Override
    public boolean update(int destOffset, byte[] content, int srcOffset, int count) {
        return writeContent(destOffset, content, srcOffset, count, false);
    }

    /**
     * With flag true the buffer is reallocated to count bytes before any check, so the destination
     * check then runs against that new length. A rejected write returns false and copies nothing.
     * Example: a 10-byte buffer with destOffset 8 and count 3 fails the third check, since 10 - 8
     * < 3.
     */
    private boolean writeContent(int destOffset, byte[] content, int srcOffset, int count, boolean flag) {
        synchronized (this) {
            if (flag) {
                contentBytes = new byte[count];
            }
            if (content.length < count) {
                HMSLog.e("ArchiveDetailsImpl", "bytes.length can not be less than byteLength");
                return false;
            }
            if (content.length - srcOffset < count) {
                HMSLog.e("ArchiveDetailsImpl", "bytes.length can not be less than srcOffset");
                return false;
            }
            if (contentBytes.length - destOffset < count) {
                HMSLog.e("ArchiveDetailsImpl", "archiveContentBytes.length can not be less than dstOffset");
                return false;
            }
            System.arraycopy(content, srcOffset, contentBytes, destOffset, count);
            return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: first the length, then an array of exactly that
     * size.
     */
    private ArchiveDetailsImpl(Parcel parcel) {
        int contentSize = parcel.readInt();
        contentBytes = new byte[contentSize];
        parcel.readByteArray(contentBytes);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goes through get() so the bytes written are a snapshot taken under the lock.
        byte[] bytes = get();
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
    }
}
