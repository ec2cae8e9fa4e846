/*
 * Event name constants for app and page lifecycle tracking points: launch, foreground, background,
 * page entry and page exit. Each name starts with "$", and the Companion object holds no members.
 */
package com.dradenor.doraemon.tracker.dot;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 对应用生命周期和页面生命周期的打点定义
 */
public final class PresetDotInfo {
   // 首次进入应用
   public static final String AppLaunch = "$AppLaunch";

   // 后台切换到前台
   public static final String AppShow = "$AppShow";

   // 前台切换到后台
   public static final String AppHide = "$AppHide";

   // 进入页面
   public static final String PageShow = "$PageShow";

   // 退出页面
   public static final String PageHide = "$PageHide";

   public static final Companion Companion = new Companion(null);
   public static final class Companion {
      private Companion() { }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
