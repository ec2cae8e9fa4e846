/*
 * Builds a content URI for a file in the app's files directory and checks its exact form: the
 * authority, then "files", then the file name. The file is never created, yet the URI is still
 * made.
 */
package com.dradenor.parent.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    @Test
    public void sharesAnAppFileUnderTheManifestAuthority() {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getFilesDir(), "photo.jpg");
        Uri uri = FileProvider.getUriForFile(context, "com.dradenor.parent.fileprovider", photo);
        assertEquals("content://com.dradenor.parent.fileprovider/files/photo.jpg", uri.toString());
    }
}
