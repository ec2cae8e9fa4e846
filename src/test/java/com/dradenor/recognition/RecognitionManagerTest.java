/*
 * Checks that the recognition manager reports a failure when its model cannot run. The manager
 * gets a context whose assets come from a zip holding only a labels file. A 16-byte file of zeros
 * named asset.pb is placed in the files directory. Creating the manager succeeds, and recognizing
 * a 160x64 bitmap throws IllegalArgumentException.
 */
package com.dradenor.recognition;

import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecognitionManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aRecognitionWithAModelThatCannotRunReportsTheFailure() throws Exception {
        // the labels asset the app ships (one label a line), in an asset-only package
        File pkg = folder.newFile("labels.apk");
        // An APK is a zip, so an asset-only package needs nothing but the assets/ entry.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("assets/labels"));
            zip.write("0\n1\n2\n3\na\nb\n".getBytes());
        }
        // AssetManager has no public constructor or addAssetPath method, so both are reached by
        // reflection.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, pkg.getPath());
        // Only getAssets is replaced; everything else, including getFilesDir, comes from the
        // application.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // Places the model file by this name, with 16 zero bytes as its content.
        Files.write(new File(context.getFilesDir(), "asset.pb").toPath(), new byte[16]);

        // the warm-up run at creation fails and is let go; a recognition reports the failure
        RecognitionManager manager = new RecognitionManager(context);
        // The failure surfaces on the recognition call, not when the manager is constructed.
        assertThrows(IllegalArgumentException.class,
                () -> manager.recognitionBitmap(Bitmap.createBitmap(160, 64, Bitmap.Config.ARGB_8888)));
    }
}
