/*
 * Coordinates an ADX splash and a GDT splash through a Handler. _init builds both splashes and
 * schedules a launch TIMEOUT message. loadThirdAd then starts both loads and begins a 50 ms
 * POLLING loop, which reads each splash's load-complete, no-ad and priority flags to pick the one
 * to show. onSplashClose and closeSplash both clear every pending message first, so neither the
 * poll nor the timeout can fire afterwards. _init must run before loadThirdAd, because splashes
 * are found by name in the list it fills.
 */
package com.dradenor.parent.adx.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.utils.AdxCommonPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SplashProcessor implements ISplashCloseListener {
   /**
    * _init fills this list and closeSplash empties it; fetchAbsSplash searches it by name.
    */
   private final ArrayList<AbsSplash> mAllLocalSplashes = new ArrayList();
   private AdxSplash mAdxSplash;
   private GDTSplash mGdtSplash;
   private long mSplashStartWaitTime;
   private Runnable callBack;
   private boolean mLaunchTimeout;
   private boolean mHasShow;
   private int mCurrentState;
   private AdxSplash.CallbackStat callBackstat;
   private final Handler mHandler;
   private static final int POLLING = 1;
   /**
    * POLLING repeats every 50 ms until a decision is made. TIMEOUT is sent once, from _init, after
    * the given delay.
    */
   private static final int TIMEOUT = 10;
   public static final SplashProcessor.Companion Companion = new SplashProcessor.Companion();

   public final Runnable getCallBack$adxlib_release() {
      return this.callBack;
   }

   public final void setCallBack$adxlib_release(Runnable callBack) {
      this.callBack = callBack;
   }

   public final boolean getMLaunchTimeout() {
      return this.mLaunchTimeout;
   }

   public final void setMLaunchTimeout(boolean launchTimeout) {
      this.mLaunchTimeout = launchTimeout;
   }

   public final boolean getMHasShow() {
      return this.mHasShow;
   }

   public final void setMHasShow(boolean hasShow) {
      this.mHasShow = hasShow;
   }

   public final int getMCurrentState() {
      return this.mCurrentState;
   }

   public final void setMCurrentState(int value) {
      this.mCurrentState = value;
   }

   /**
    * Each call replaces the splash list without closing the old splashes. The timeout is in
    * milliseconds and counts from this call, not from loadThirdAd.
    */
   public final void _init(Runnable callBack, Activity activity, ViewGroup container, long timeout) {
      this.callBack = callBack;
      this.mAllLocalSplashes.clear();
      this.mAllLocalSplashes.add(new AdxSplash(activity, (ISplashCloseListener)this, container));
      this.mAllLocalSplashes.add(new GDTSplash(activity, (ISplashCloseListener)this, container));
      this.mHandler.sendEmptyMessageDelayed(TIMEOUT, timeout);
   }

   /**
    * This writes the same flag as setMLaunchTimeout. It only matters if set before loadThirdAd,
    * which then closes without loading anything.
    */
   public final void setTimeout(boolean timeout) {
      this.mLaunchTimeout = timeout;
   }

   @Override
   public void onSplashClose() {
      // Removing all messages stops both the polling loop and any pending TIMEOUT, so no show
      // decision runs after closing.
      this.mHandler.removeCallbacksAndMessages((Object)null);
      Runnable callBack = this.callBack;
      if (callBack != null) {
         callBack.run();
      }

      if (this.mCurrentState == -1) {
         this.mCurrentState = 0;
      }

   }

   private final boolean canLoadThirdAd() {
      return !this.mLaunchTimeout;
   }

   public final AdxSplash.CallbackStat getCallBackstat() {
      return this.callBackstat;
   }

   public final void setCallBackstat(AdxSplash.CallbackStat callBackstat) {
      this.callBackstat = callBackstat;
   }

   /**
    * This sets the same field as setCallBackstat. The value is handed to each splash just before
    * it loads.
    */
   public final void setCallback(AdxSplash.CallbackStat callback) {
      this.callBackstat = callback;
   }

   public final boolean loadThirdAd() {
      AbsSplash absSplash = null;
      this.mSplashStartWaitTime = SystemClock.elapsedRealtime();
      // Both splashes get this same wall-clock start time.
      long startLoadTime = System.currentTimeMillis();
      if (this.canLoadThirdAd()) {
         List<AbsSplash> splashes = this.fetchAbsSplash("adx");
         AbsSplash splash;
         if (splashes != null && !splashes.isEmpty()) {
            // fetchAbsSplash returns an empty list when no splash has this name, so get(0) is
            // taken only from a non-empty list.
            splash = splashes.get(0);
         } else {
            splash = null;
         }

         if (splash != null) {
            // If the ADX load throws, the method returns false before the GDT splash is loaded or
            // polling starts, and the TIMEOUT message from _init stays pending.
            try {
               splash.setStartLoadTime(startLoadTime);
               if (splash instanceof AdxSplash && this.callBackstat != null) {
                  AdxSplash adxSplash = (AdxSplash)splash;
                  adxSplash.setCallback(this.callBackstat);
               }

               splash.load();
            } catch (Throwable e) {
               e.printStackTrace();
               return false;
            }

            // The handler uses this reference for its decisions. It is set only after load
            // returned normally.
            this.mAdxSplash = (AdxSplash)splash;
         }

         splashes = this.fetchAbsSplash("gdt");
         if (splashes != null && !splashes.isEmpty()) {
            absSplash = splashes.get(0);
         }

         splash = absSplash;
         if (splash != null) {
            try {
               splash.setStartLoadTime(startLoadTime);
               if (splash instanceof GDTSplash && this.callBackstat != null) {
                  GDTSplash gdtSplash = (GDTSplash)splash;
                  gdtSplash.setCallback(this.callBackstat);
               }

               splash.load();
            } catch (Exception e) {
               e.printStackTrace();
               return false;
            }

            this.mGdtSplash = (GDTSplash)splash;
         }

         // The first poll runs 50 ms after both loads were started.
         this.mHandler.sendEmptyMessageDelayed(POLLING, 50L);
         return true;
      } else {
         // Once the launch is flagged as timed out, nothing is loaded and the close callback runs
         // at once.
         this.onSplashClose();
         return false;
      }
   }

   /**
    * Returns null for an empty name. Otherwise it returns every splash whose getName equals the
    * name, in list order, which may be an empty list.
    */
   private final List<AbsSplash> fetchAbsSplash(String name) {
      if (!TextUtils.isEmpty((CharSequence)name)) {
         List<AbsSplash> dstSpl = new ArrayList<>();
         Iterator<AbsSplash> iterator = this.mAllLocalSplashes.iterator();

         while(iterator.hasNext()) {
            AbsSplash splash = iterator.next();
            if (name.equals(splash.getName())) {
               dstSpl.add(splash);
            }
         }

         return dstSpl;
      } else {
         return null;
      }
   }

   /**
    * The handler is cancelled first so that no poll or timeout touches splashes after they are
    * closed. Because the list is cleared, loadThirdAd finds nothing until _init runs again.
    */
   public final void closeSplash() {
      this.mHandler.removeCallbacksAndMessages((Object)null);
      Iterator<AbsSplash> iterator = this.mAllLocalSplashes.iterator();

      while(iterator.hasNext()) {
         AbsSplash splash = iterator.next();
         splash.close();
      }

      this.mAllLocalSplashes.clear();
   }

   public final int getCurrentState() {
      return this.mCurrentState;
   }

   public final void setCurrentState(int currentState) {
      this.mCurrentState = currentState;
   }

   /**
    * Pause and resume go only to the GDT splash, and only after loadThirdAd has loaded it.
    */
   public final void onPause() {
      GDTSplash gdtSplash = this.mGdtSplash;
      if (gdtSplash != null) {
         gdtSplash.onPause();
      }

   }

   public final void onResume() {
      GDTSplash gdtSplash = this.mGdtSplash;
      if (gdtSplash != null) {
         gdtSplash.onResume();
      }

   }

   public SplashProcessor() {
      this.mSplashStartWaitTime = -1L;
      this.mCurrentState = -1;
      // A Handler built without a Looper argument uses the looper of the thread that constructs
      // the processor, so all decisions run on that thread.
      this.mHandler = (Handler)(new Handler() {
         @Override
         public void handleMessage(Message msg) {
            // Once the ADX splash has switched to timeout mode, messages are ignored
            if (SplashProcessor.this.mAdxSplash != null) {
               if (SplashProcessor.this.mAdxSplash.isUseTimeOut()) {
                  return;
               }
            }

            Integer what = msg != null ? Integer.valueOf(msg.what) : null;
            // The checks run in this order. An ADX switch of 2 settles on ADX alone. If both
            // splashes are loaded, the choice goes by ad availability and priority. A loaded ADX
            // with an ad may win early. Otherwise the handler polls again.
            if (what != null && what == POLLING) {
               // Polls until the loaded splashes allow a decision on which one to show
               if (SplashProcessor.this.mAdxSplash == null || SplashProcessor.this.mGdtSplash == null) {
                  SplashProcessor.this.onSplashClose();
                  return;
               }

               AdxSplash adxSplash = SplashProcessor.this.mAdxSplash;
               GDTSplash gdtSplash = SplashProcessor.this.mGdtSplash;

               if (adxSplash.getMLoadComplete()) {
                  // With SDK switch 2 the GDT result is not waited for: ADX is shown if it has an
                  // ad, otherwise the splash closes.
                  if (adxSplash.getSdkSwitch() == 2) {
                     SplashProcessor.this.setMHasShow(true);
                     if (!adxSplash.getMIsNoAd()) {
                        adxSplash.setVisible(true, adxSplash.isUseTimeOut());
                        return;
                     }

                     SplashProcessor.this.onSplashClose();
                     return;
                  }
               }

               if (adxSplash.getMLoadComplete()) {
                  if (gdtSplash.getMLoadComplete()) {
                     SplashProcessor.this.setMHasShow(true);
                     if (!adxSplash.getMIsNoAd()) {
                        if (!gdtSplash.getMIsNoAd()) {
                           // The lower or equal ADX priority wins. With ADX priority 1 against a
                           // stored GDT order of 2, ADX shows; with ADX priority 3 against 2, GDT
                           // shows.
                           if (adxSplash.getPriority() <= PreferenceUtils.getInt((Enum)AdxCommonPreference.PRIORITYORDER_GDT_SPLASH)) {
                              adxSplash.setVisible(true, adxSplash.isUseTimeOut());
                              return;
                           }

                           gdtSplash.setVisible(true, gdtSplash.isUseTimeOut());
                           return;
                        }
                     }

                     if (adxSplash.getMIsNoAd()) {
                        if (!gdtSplash.getMIsNoAd()) {
                           gdtSplash.setVisible(true, gdtSplash.isUseTimeOut());
                           return;
                        }
                     }

                     if (!adxSplash.getMIsNoAd()) {
                        if (gdtSplash.getMIsNoAd()) {
                           adxSplash.setVisible(true, adxSplash.isUseTimeOut());
                           return;
                        }
                     }

                     // Neither source has an ad, so the splash ends.
                     SplashProcessor.this.onSplashClose();
                     return;
                  }
               }

               // Only ADX has finished. It is shown early if its priority already beats the stored
               // GDT order; otherwise the loop waits for GDT. A loaded ADX without an ad also
               // keeps polling until GDT completes.
               if (adxSplash.getMLoadComplete()) {
                  if (!adxSplash.getMIsNoAd()) {
                     if (adxSplash.getPriority() <= PreferenceUtils.getInt((Enum)AdxCommonPreference.PRIORITYORDER_GDT_SPLASH)) {
                        SplashProcessor.this.setMHasShow(true);
                        adxSplash.setVisible(true, adxSplash.isUseTimeOut());
                        return;
                     }

                     this.sendEmptyMessageDelayed(POLLING, 50L);
                     return;
                  }
               }

               // This line is also reached when GDT is done but ADX is still loading, so GDT is
               // never shown before ADX completes.
               this.sendEmptyMessageDelayed(POLLING, 50L);
            } else if (what != null && what == TIMEOUT) {
               // Every poll that made a decision set mHasShow, so a late timeout does nothing.
               if (SplashProcessor.this.getMHasShow()) {
                  return;
               }

               AdxSplash adxSplash = SplashProcessor.this.mAdxSplash;
               if (adxSplash != null) {
                  // Timeout mode makes the check at the top of handleMessage drop any further
                  // POLLING message.
                  adxSplash.setUseTimeOut(true);
               }

               // On timeout only ADX is considered. A loaded ADX with an ad is shown and a loaded
               // ADX without one closes. An unfinished ADX gets consumeTimeout and the splash is
               // left open.
               if (adxSplash != null) {
                  if (adxSplash.getMLoadComplete()) {
                     if (!adxSplash.getMIsNoAd()) {
                        adxSplash.setVisible(true, adxSplash.isUseTimeOut());
                        return;
                     }
                  }
               }

               if (adxSplash != null) {
                  if (adxSplash.getMLoadComplete()) {
                     if (adxSplash.getMIsNoAd()) {
                        SplashProcessor.this.onSplashClose();
                        return;
                     }
                  }
               }

               if (adxSplash != null) {
                  if (!adxSplash.getMLoadComplete()) {
                     adxSplash.consumeTimeout();
                     return;
                  }
               }

               // This line is reached only when no ADX splash was loaded.
               SplashProcessor.this.onSplashClose();
            }

         }
      });
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
