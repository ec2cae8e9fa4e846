/*
 * Singleton that writes custom tracking messages at info level through a Logger named
 * "LauncherLog".
 */
package com.dradenor.doraemon.tracker.dot;

import com.baidu.homework.common.log.Logger;

/**
 * 自定义打点日志工具
 */
public final class LauncherLog {

   private static final Logger log = Logger.getLogger("LauncherLog");
   public static final LauncherLog INSTANCE = new LauncherLog();

   private LauncherLog() {

   }

   public final void i(String msg) {
      log.info(msg);
   }
}
