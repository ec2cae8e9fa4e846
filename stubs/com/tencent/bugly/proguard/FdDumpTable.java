// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

/** Rows of a table-shaped fd dump (cursors, windows, sockets). */
public class FdDumpTable {
}
