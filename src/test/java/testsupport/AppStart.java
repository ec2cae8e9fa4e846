package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.passport.PassportSessionManager;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.base.PrivacyAgreement;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.IntentUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as the README's start command runs it, for job tests under
 * the tests' ProxyApplication (TestProxyApplication): the app-server stand-in on a folder of reply files, the app's
 * hosts pointed at it; then a job is opened by its route, as the app's own pages open it.
 */
public final class AppStart implements Closeable, TestRule {
    public final Application app = RuntimeEnvironment.getApplication();
    public final File data;
    public final AppServer server;
    // the hosts as they were, put back on close: they are static, and Robolectric keeps them for the next test
    private final Config.Env env = Config.getEnv();
    private final String tempHost = Config.Env.TEMP.host;
    private final ApiConfig.Environment2 apiEnvironment = ApiConfig.environment;
    private final String apiTempHost = ApiConfig.Environment2.TEMP.host;
    // the clock where the last start closed: the app's click guards (LoginUtils' one second) keep times in statics,
    // and each test's clock starts again at zero
    private static long clock;
    // the JVM's proxy settings, which every HTTP client of the app (OkHttp, HttpURLConnection under Volley and Glide)
    // reads through the default ProxySelector; put back on close
    private static final String[] PROXY_SETTINGS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "socksProxyHost", "socksProxyPort", "http.nonProxyHosts", "socksNonProxyHosts"};
    private final Map<String, String> proxySettings = new HashMap<>();

    private AppStart(File data) throws IOException {
        this.data = data;
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, clock + 1000 - SystemClock.elapsedRealtime())));
        // a device's external storage is mounted; Robolectric reports it removed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = AppServer.start(data, 0);
        server.pointApp(app);
        Config.Env.TEMP.host = server.url();
        Config.setEnv(Config.Env.TEMP);
        ApiConfig.Environment2.TEMP.host = server.url();
        ApiConfig.environment = ApiConfig.Environment2.TEMP;
        noOutsideHosts();
    }

    /**
     * Every host but the stand-in's fails at once, the same on any machine: their requests go to a proxy on a closed
     * port of this machine (refused at once, no name looked up), the stand-in's address goes direct.
     */
    private void noOutsideHosts() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket()) {
            socket.bind(new InetSocketAddress("127.0.0.1", 0));
            closedPort = socket.getLocalPort();
        }
        for (String key : PROXY_SETTINGS) {
            proxySettings.put(key, System.getProperty(key));
        }
        for (String proxy : new String[] {"http.proxy", "https.proxy", "socksProxy"}) {
            System.setProperty(proxy + "Host", "127.0.0.1");
            System.setProperty(proxy + "Port", String.valueOf(closedPort));
        }
        String direct = URI.create(server.url()).getHost() + "|localhost";
        System.setProperty("http.nonProxyHosts", direct);
        System.setProperty("socksNonProxyHosts", direct);
    }

    /** Starts the app server on the reply files in data (a test's temporary folder, or the start's data folder). */
    public static AppStart start(File data) throws IOException {
        return new AppStart(data);
    }

    /**
     * A job test's start, as its rule (made with the test, before its set-up): the app server on a reply folder of
     * the test's own, the privacy terms agreed to; closed, and the folder removed, after the test.
     */
    public static AppStart consented() {
        try {
            return start(Files.createTempDirectory("replies").toFile()).consent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    test.evaluate();
                } finally {
                    close();
                    org.apache.commons.io.FileUtils.deleteQuietly(data);
                }
            }
        };
    }

    /** Writes the reply that the server gives for path ("/a/b" is answered from the file a/b). */
    public AppStart reply(String path, String body) throws IOException {
        File file = new File(data, path.replaceAll("^/+", ""));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Agrees to the privacy terms as the launch's consent dialog does on agree (PrivacyAgreement.acceptAgreement). */
    public AppStart consent() {
        if (PrivacyAgreement.isAgreementMissing()) {
            PrivacyAgreement.acceptAgreement(Robolectric.buildActivity(FragmentActivity.class).setup().get(), result -> { });
            idle();
        }
        return this;
    }

    /** Signs a user in as the login stores one (the session token and the user); close signs out again. */
    public AppStart signIn(UserInfo.User user) {
        PassportSessionManager.INSTANCE.saveToken("zybuss-" + user.uid);
        UserManager.getInstance().setUser(user);
        return this;
    }

    /** Opens the screen that an intent names, as Android starts it (created, started, resumed), and runs its work. */
    public <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    /** Opens a route (app://parent/..., a web URL) from a screen through IntentUtil, as the app's pages do. */
    public <T extends Activity> T route(Activity from, String link) {
        Intent intent = IntentUtil.buildIntent(from, link);
        if (intent == null) {
            throw new IllegalArgumentException("no screen for " + link);
        }
        return open(intent);
    }

    /** Opens the screen that the app started last, or returns null when it started none. */
    public <T extends Activity> T openNext() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : open(next);
    }

    /** Answers the runtime permission request that the app started last (AndPermission's screen) as a user who allows it. */
    public void allowPermissions() {
        idle();
        Activity asking = openNext();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
    }

    /** The view under root that shows text (a dialog's button that has no id), or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the last toast: a plain one, or the first text of the app's own toast view (ToastUtils). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : firstText(view);
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Runs the main looper's work, with 10 s of its clock for the timed steps. */
    public static void idle() {
        idle(10);
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until done holds (the app's requests answer from their own threads), for 10 s at most. */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    @Override
    public void close() {
        clock = SystemClock.elapsedRealtime();
        PassportSessionManager.INSTANCE.saveToken("");
        UserManager.getInstance().setUser(null);
        server.stop();
        Config.setEnv(env);
        Config.Env.TEMP.host = tempHost;
        ApiConfig.environment = apiEnvironment;
        ApiConfig.Environment2.TEMP.host = apiTempHost;
        for (Map.Entry<String, String> setting : proxySettings.entrySet()) {
            if (setting.getValue() == null) {
                System.clearProperty(setting.getKey());
            } else {
                System.setProperty(setting.getKey(), setting.getValue());
            }
        }
    }
}
