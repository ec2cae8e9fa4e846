package testsupport;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The start's content providers: Android creates the manifest's providers after the application is attached and
 * before its own onCreate runs (ActivityThread.installContentProviders); Robolectric creates none. ProxyApplication's
 * onCreate calls Application.onCreate first, so they are created there, in their init order (androidx.startup's
 * InitializationProvider runs the manifest's initializers, as it does on a device).
 */
@Implements(Application.class)
public class ShadowStartApplication extends ShadowApplication {
    @RealObject private Application application;

    @Implementation
    protected void onCreate() throws Exception {
        ProviderInfo[] providers = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        if (providers == null) {
            return;
        }
        ProviderInfo[] ordered = providers.clone();
        Arrays.sort(ordered, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
        for (ProviderInfo info : ordered) {
            ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            provider.attachInfo(application, info);
            for (String authority : info.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }
}
