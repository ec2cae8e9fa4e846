/*
 * Static helper that sets an extras Bundle on a ContentInfo builder.
 */
package androidx.core.location;

import android.os.Bundle;
import android.view.ContentInfo;

public final class b {

    public static void d(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
