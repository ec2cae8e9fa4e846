/*
 * Declares one call mapping a Bundle and a resources object to an Object.
 */
package com.lorradex.mediation;

import android.os.Bundle;

public interface AdSdkDispatcher {
    Object getDispatchAdSdkInitializer(Bundle extraData, Object resources);
}
