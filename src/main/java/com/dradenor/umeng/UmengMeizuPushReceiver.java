/*
 * Subclasses MeizuPushReceiver unchanged, giving it a class name in this package.
 */
package com.dradenor.umeng;

import org.android.agoo.mezu.MeizuPushReceiver;

public class UmengMeizuPushReceiver extends MeizuPushReceiver {
}
