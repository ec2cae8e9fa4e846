// Stand-in for the Meizu push SDK (not served by any registry): called members only.

package com.meizu.cloud.pushsdk.platform.message;

/** Status that the Meizu push service reports. */
public class UnRegisterStatus {
}
