package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppStart;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests: run it by name):
 * <pre>mvn -B test -Dtest=StartProgram [-Dstart.data=DIR] [-Dstart.consent=accept] [-Dstart.link=URL]</pre>
 * Starts the app-server stand-in on the data folder (default src/test/resources/appserver), then the program as
 * Android does: the manifest's Application, then the launcher activity, the main looper idled. It prints each screen's
 * view tree (and the dialog over it) and saves a PNG of it under target/start/. With start.consent=accept it taps the
 * privacy dialog's agree button and follows the screens that the launch opens. A link is handed to the launcher as
 * its data (parent://deeplink.example/... and the short links InitActivity reads); an app://parent/... route or a
 * web URL is then opened through IntentUtil, as the app's own pages open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = testsupport.TestProxyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    private final File out = new File("target/start");
    private int shots;
    private AppStart start;

    @Test
    public void start() throws Exception {
        start = AppStart.start(new File(System.getProperty("start.data", "src/test/resources/appserver")));
        Application app = start.app;
        out.mkdirs();
        String link = System.getProperty("start.link", "");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!link.isEmpty() && !link.startsWith("app://")) {
            launch.setData(Uri.parse(link));
        }
        Activity activity = show(launch);
        if ("accept".equals(System.getProperty("start.consent"))) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View agree = dialog == null ? null : dialog.findViewById(com.dradenor.parent.R.id.privacy_dialog_agree);
            if (agree != null) {
                System.out.println("start: tapping the privacy dialog's agree button");
                agree.performClick();
                AppStart.idle();
                Dialog age = ShadowDialog.getLatestDialog();
                View adult = age == dialog ? null : AppStart.findText(age.getWindow().getDecorView(), "已满14岁");
                if (adult != null) {
                    System.out.println("start: dialog " + age.getClass().getName());
                    print(age.getWindow().getDecorView(), "  ");
                    save(age.getWindow().getDecorView(), "AgePrompt");
                    System.out.println("start: answering the age prompt: 14 or older");
                    adult.performClick();
                    AppStart.idle();
                }
            }
            for (int i = 0; i < 3; i++) {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                activity = show(next);
            }
        }
        if (link.startsWith("app://") || link.startsWith("http")) {
            Intent routed = com.dradenor.parent.utils.IntentUtil.buildIntent(activity, link);
            System.out.println("start: " + link + " -> " + routed);
            if (routed != null) {
                show(routed);
            }
        }
        System.out.println("start: app server requests: " + start.server.log());
        start.close();
    }

    private Activity show(Intent intent) throws Exception {
        System.out.println("start: " + intent);
        Activity activity = start.open(intent);
        Class<? extends Activity> type = activity.getClass();
        View root = activity.getWindow().getDecorView();
        System.out.println("start: screen " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        save(root, type.getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("start: dialog " + dialog.getClass().getName());
            print(dialogRoot, "  ");
            save(dialogRoot, dialog.getClass().getSimpleName());
        }
        return activity;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void save(View root, String name) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, (++shots) + "-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: saved " + file);
    }
}
