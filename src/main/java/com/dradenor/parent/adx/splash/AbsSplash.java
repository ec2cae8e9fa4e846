/*
 * Abstract base for one splash ad source. It holds the host activity, the container view and the
 * close listener, plus the flags SplashProcessor reads while polling: load completion, no-ad,
 * priority and timeout mode. Subclasses supply load and may override the no-op hooks for
 * visibility, focus, closing, naming and timeout handling.
 */
package com.dradenor.parent.adx.splash;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AbsSplash implements Comparable<AbsSplash> {
   private ViewGroup rootView;
   private Activity mHostActivity;
   private boolean mLoadComplete;
   private boolean mIsNoAd;
   private ISplashCloseListener mCloseListener;
   private int priority;
   private long startLoadTime;
   private boolean isUseTimeOut;
   private boolean isTimeout;
   private boolean canClick;
   /**
    * These are plain int states. SPLASH_STATE_INVALID matches the -1 that SplashProcessor starts
    * its current state at, and SPLASH_NO_AD matches the 0 it moves to on close.
    */
   public static final int SPLASH_NO_AD = 0;
   public static final int SPLASH_HAVE_ADX_AD = 1;
   public static final int SPLASH_HAVE_ADX_CATCH_AD = 2;
   public static final int SPLASH_HAVE_GDT_AD = 3;
   public static final int SPLASH_STATE_INVALID = -1;
   public static final AbsSplash.Companion Companion = new AbsSplash.Companion();

   /**
    * Clicks start enabled. The listener and root view are null when the shorter constructors are
    * used.
    */
   public AbsSplash(Activity hostActivity, ISplashCloseListener closeListener, ViewGroup rootView) {
      super();
      this.mHostActivity = hostActivity;
      this.mCloseListener = closeListener;
      this.rootView = rootView;
      this.canClick = true;
   }

   public AbsSplash(Activity activity) {
      this(activity, null, null);
   }

   public AbsSplash(Activity activity, ISplashCloseListener listener) {
      this(activity, listener, null);
   }

   protected final ISplashCloseListener getMCloseListener() {
      return this.mCloseListener;
   }

   protected final void setMCloseListener(ISplashCloseListener closeListener) {
      this.mCloseListener = closeListener;
   }

   protected final Activity getMHostActivity() {
      return this.mHostActivity;
   }

   protected final void setMHostActivity(Activity hostActivity) {
      this.mHostActivity = hostActivity;
   }

   public final ViewGroup getRootView() {
      return this.rootView;
   }

   public final void setRootView(ViewGroup rootView) {
      this.rootView = rootView;
   }

   public final boolean getMLoadComplete() {
      return this.mLoadComplete;
   }

   public final void setMLoadComplete(boolean loadComplete) {
      this.mLoadComplete = loadComplete;
   }

   public final boolean getMIsNoAd() {
      return this.mIsNoAd;
   }

   public final void setMIsNoAd(boolean isNoAd) {
      this.mIsNoAd = isNoAd;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final long getStartLoadTime() {
      return this.startLoadTime;
   }

   public final void setStartLoadTime(long startLoadTime) {
      this.startLoadTime = startLoadTime;
   }

   /**
    * SplashProcessor sets this when its TIMEOUT message fires, and from then on its handler drops
    * every later message, polls included.
    */
   public final boolean isUseTimeOut() {
      return this.isUseTimeOut;
   }

   public final void setUseTimeOut(boolean useTimeOut) {
      this.isUseTimeOut = useTimeOut;
   }

   public final boolean isTimeout() {
      return this.isTimeout;
   }

   public final void setTimeout(boolean timeout) {
      this.isTimeout = timeout;
   }

   public final boolean getCanClick() {
      return this.canClick;
   }

   public final void setCanClick(boolean canClick) {
      this.canClick = canClick;
   }

   /**
    * SplashProcessor calls this after setting the start time and stats callback. An exception
    * thrown here makes loadThirdAd return false.
    */
   public abstract void load();

   public void setVisible(boolean visible, boolean useTimeOut) {
   }

   public void onWindowFocusChanged(boolean hasFocus) {
   }

   public void onNotShowByPriority() {
   }

   public void close() {
   }

   /**
    * SplashProcessor finds splashes by this name ("adx" or "gdt"). A subclass that keeps the empty
    * default is never loaded or shown.
    */
   public String getName() {
      return "";
   }

   /**
    * This is called when the launch timeout fires before the ADX splash has finished loading. The
    * processor ignores the result and does not close the splash in that case.
    */
   public boolean consumeTimeout() {
      return false;
   }

   public final void onSplashClicked() {
   }

   @Override
   public int compareTo(AbsSplash another) {
      return this.hashCode() - another.hashCode();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
