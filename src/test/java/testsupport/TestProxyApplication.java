package testsupport;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.base.ViewPreloader;
import com.dradenor.parent.common.hotfix.HotFixManager2;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.WakeUpStrategyUtil;

import org.robolectric.TestLifecycleApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.prefs.PreferenceHelper;

/**
 * The tests' application: the program's own ProxyApplication, with what one Robolectric test leaves in the process
 * set back for the next (the JVM and its statics outlive each test's application):
 * <ul>
 * <li>the app's holders of the running application (app.AppContextHolder and its copies in appcontext and base.AppInitHelper),
 * PreferenceHelper's cache of opened preference files, NetRequest's common parameters, and UserUtil's cached user (a guest user of an earlier
 * test would skip the next launch's login gate), and WakeUpStrategyUtil's wake-up receiver registration (an earlier
 * application's receiver, which this one would be asked to unregister);</li>
 * <li>AppInitializer2's once-only start (its instance's initialized flag) and HotFixManager2's one manager, so that
 * each test's application gets the start's tasks (CompleteReceiver, the hotfix manager) of its own, and ToastUtils' last
 * toast (the next test's clock is within its two seconds), set back after each test;</li>
 * <li>no layout is inflated off the main thread (ViewPreloader's switch; AsyncViewLoader reads the
 * {@code android.view.View$AssitThread} marker), since such threads race the sandbox's resets;</li>
 * <li>ARouter's route cache, which ARouter reads when the app is not debuggable and its version is unchanged: the
 * route tables on the classpath are written into it before each test, as ARouter writes them after a dex scan on a
 * device.</li>
 * </ul>
 */
public class TestProxyApplication extends ProxyApplication implements TestLifecycleApplication {
    static {
        ViewPreloader.preloadDisabled = true;
    }

    public TestProxyApplication() {
        PreferenceHelper.cache.clear();
        // the app's holders of the running application keep the first test's unless set again
        app.AppContextHolder.application = this;
        app.AppContextHolder.context = app.AppContextHolder.appContext = this;
        appcontext.AppContextHolder.app = this;
        appcontext.AppContextHolder.applicationContext = appcontext.AppContextHolder.INSTANCE = this;
        WakeUpStrategyUtil.INSTANCE.setHasRegister(false);
        WakeUpStrategyUtil.INSTANCE.setWakeReceiver(null);
        // the common request parameters that a start adds (the API parameters, the device id)
        try {
            Field commonParams = NetRequest.class.getDeclaredField("commonParams");
            commonParams.setAccessible(true);
            ((Map<?, ?>) commonParams.get(null)).clear();
            Field initHelperApp = com.baidu.homework.base.AppInitHelper.class.getDeclaredField("application");
            initHelperApp.setAccessible(true);
            initHelperApp.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
        UserUtil.saveUser(null);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routeTables())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ARouter's generated tables (ARouter$$Root$$x, ARouter$$Providers$$x, ...) in the classpath's folders. */
    private static Set<String> routeTables() {
        Set<String> names = new HashSet<>();
        String dir = "com/alibaba/android/arouter/routes";
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
                for (int i = 0; files != null && i < files.length; i++) {
                    String name = files[i].replaceAll("\\.class$", "");
                    if (files[i].endsWith(".class") && name.split("\\$", -1).length == 5) {
                        names.add(dir.replace('/', '.') + "." + name);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // the start's tasks run once per initializer, and the hotfix manager is made once: both again for the next app
        AppInitializer2.getInstance().initialized = false;
        HotFixManager2.Companion.setInstance(null);
        // the toast guard drops a text shown again within 2 s of the clock, which each test starts again
        ToastUtils.lastMessage = "";
    }
}
