// Stand-in for a piece of Bugly Pro / RMonitor that the tree lacks (not served).
package com.tencent.bugly.proguard;

/**
 * A record that a RecordSource keeps under its key; its callers read no member of it.
 */
public class StoredRecord {
}
