/*
 * Looks up a stored record by a long key.
 */
package com.tencent.bugly.proguard;

public interface RecordSource {
    StoredRecord getRecord(long j);
}
