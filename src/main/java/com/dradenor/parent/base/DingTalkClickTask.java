package com.dradenor.parent.base;

import java.util.List;

public final class DingTalkClickTask {
   public static final List<String> hybridCacheMethods = ay.n.u(new String[]{"hybridCacheFromTarWithUntar", "hybridCacheFromTarNoUntar"});
}
