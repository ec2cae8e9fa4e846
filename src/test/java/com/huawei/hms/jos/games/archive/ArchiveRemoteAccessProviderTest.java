/*
 * Checks that the archive content provider's openFile returns null in three cases set up one on
 * top of the other: an unknown caller, a caller named as HMS Core that is not installed, and an
 * installed one asking for "rw".
 */
package com.huawei.hms.jos.games.archive;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArchiveRemoteAccessProviderTest {

    @Test
    public void servesNoFileUnlessHmsCoreAsksToRead() {
        ArchiveRemoteAccessProvider provider = Robolectric.setupContentProvider(
                ArchiveRemoteAccessProvider.class, "com.dradenor.parent.hmssdk.jos.archive");
        Uri uri = Uri.parse("content://com.dradenor.parent.hmssdk.jos.archive/app/name/rand");

        // Any other caller is refused.
        assertNull(provider.openFile(uri, "r"));

        // HMS Core as caller, but not installed: refused.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setNameForUid(Binder.getCallingUid(), "com.huawei.hwid");
        // Binder.getCallingUid() here is the test process's own uid, so naming that uid makes the
        // provider see HMS Core as the caller.
        assertNull(provider.openFile(uri, "r"));

        // Installed, but asking to write: refused.
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hmsCore);
        // Caller and install now pass, so only the mode differs from a read.
        assertNull(provider.openFile(uri, "rw"));
    }
}
