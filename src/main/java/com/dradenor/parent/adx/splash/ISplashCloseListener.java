/*
 * Tells the owner, such as SplashProcessor, that a splash has ended.
 */
package com.dradenor.parent.adx.splash;

public interface ISplashCloseListener {
   void onSplashClose();
}
