/*
 * Holds a constant list of the two hybrid-cache method names, built once when the class loads.
 */
package com.dradenor.parent.base;

import java.util.List;

public final class DingTalkClickTask {
   public static final List<String> hybridCacheMethods = kotlin.collections.CollectionsKt.listOf(new String[]{"hybridCacheFromTarWithUntar", "hybridCacheFromTarNoUntar"});
}
