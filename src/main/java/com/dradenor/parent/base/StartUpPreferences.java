/*
 * Wraps the private "start_up" SharedPreferences file in one shared instance with typed getters
 * and putters. The constructor opens the file from AppContext.context, so that context must be set
 * before the class first initialises. Getters fall back to false, 0 or the given default, and
 * writes use apply. Holder re-exposes the same instance under two names. Every accessor consults
 * the PatchProxy hook first and skips the preferences when the hook is supported.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import core.AppContext;

public final class StartUpPreferences {
   public static ChangeQuickRedirect changeQuickRedirect;
   /** The shared store, under the name part of the callers use (made here, so that Holder and this class can be
    *  initialised in either order). */
   public static final StartUpPreferences instance = new StartUpPreferences();
   public final SharedPreferences preferences;

   public StartUpPreferences() {
      this.preferences = AppContext.context.getSharedPreferences("start_up", Context.MODE_PRIVATE);
   }

   public final boolean getBoolean(String key) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, (byte)0}, this, changeQuickRedirect, false, 28180, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
      return proxy.isSupported ? (Boolean)proxy.result : this.preferences.getBoolean(key, false);
   }

   public final int getInt(String key) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, 0}, this, changeQuickRedirect, false, 28176, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
      return proxy.isSupported ? (Integer)proxy.result : this.preferences.getInt(key, 0);
   }

   public final String getString(String key, @Nullable String defValue) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 28174, new Class[]{String.class, String.class}, String.class);
      return proxy.isSupported ? (String)proxy.result : this.preferences.getString(key, defValue);
   }

   /**
    * Only ever writes true; this class offers no way to store false or remove a key.
    */
   public final void putBooleanTrue(String key) {
      if (!PatchProxy.proxy(new Object[]{key, (byte)1}, this, changeQuickRedirect, false, 28181, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
         // apply updates the in-memory values at once and writes to disk later, so a read right
         // after already sees true.
         this.preferences.edit().putBoolean(key, true).apply();
      }
   }

   public final void putInt(String key, int value) {
      if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 28177, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
         this.preferences.edit().putInt(key, value).apply();
      }
   }

   /**
    * A null value removes the key, as SharedPreferences.Editor.putString defines.
    */
   public final void putString(String key, @Nullable String value) {
      if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 28175, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
         this.preferences.edit().putString(key, value).apply();
      }

   }

   /**
    * Both fields point at the same object as StartUpPreferences.instance, so every name reaches
    * one preferences file.
    */
   public static final class Holder {
      public static final StartUpPreferences INSTANCE = StartUpPreferences.instance;
      public static final StartUpPreferences instance = INSTANCE;
   }
}
