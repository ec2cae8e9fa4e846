/*
 * Declares no members, so it holds no constants or state.
 */
package com.tencent.bugly.proguard;

public final class BuglyConstants {
}
