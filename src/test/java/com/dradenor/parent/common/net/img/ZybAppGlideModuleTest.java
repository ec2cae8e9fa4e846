/*
 * Confirms that registering ZybAppGlideModule's components leaves exactly one loader for GlideUrl
 * models, and that it is the app's UrlLoader. The registry starts empty here, so the one loader
 * found can only come from the module. Because null is passed for the Glide instance,
 * registerComponents must not dereference it.
 */
package com.dradenor.parent.common.net.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import loader.UrlLoader;

/** The app's Glide module makes Glide fetch image URLs with the app's own URL loader. */
@RunWith(RobolectricTestRunner.class)
public class ZybAppGlideModuleTest {

    @Test
    public void imageUrlsAreLoadedByTheAppsUrlLoader() {
        Registry registry = new Registry();
        new ZybAppGlideModule().registerComponents(RuntimeEnvironment.getApplication(), null, registry);

        List<ModelLoader<GlideUrl, ?>> loaders = registry.getModelLoaders(new GlideUrl("http://127.0.0.1/a.png"));
        assertEquals(1, loaders.size());
        assertTrue(loaders.get(0) instanceof UrlLoader);
    }
}
