// Stand-in for the Umeng/Agoo Meizu channel (org.android.agoo.mezu, not served by any registry):
// called members only.

package org.android.agoo.mezu;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

/**
 * The Umeng Meizu channel's receiver of Meizu push callbacks; the push service that calls it is
 * not rebuilt, so it keeps the Meizu receiver's callbacks as they are.
 */
public class MeizuPushReceiver extends MzPushMessageReceiver {
}
