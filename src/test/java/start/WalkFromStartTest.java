/*
 * Walks the way in from a first start by real touch events: the consent and age dialogs, then the
 * login screen with its phone check answered by a reply file, then the code screen that it opens,
 * then each home tab and its controls. touch() first runs reachable(), which checks size and
 * window bounds and hit-tests the centre through under() and inside(). It then dispatches a down
 * and an up at that centre and idles the main looper.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.StartUpPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.prefs.PreferenceHelper;
import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways in from the first screen, by touch, on a phone of 360 by 740 dp: the consent and age dialogs, the
 * first-start login, then the home screen's tabs and their pages. Each control is touched at its centre through its
 * window, as a finger would; it fails where a control is 0 px, off the screen or under another view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {
    @Rule public final TemporaryFolder replies = new TemporaryFolder();

    @Test
    public void eachControlOnTheWayInIsReachedByTouch() throws Exception {
        // Closing puts back the hosts, proxy settings and session, which are static and outlive
        // the test.
        try (AppStart start = AppStart.start(replies.getRoot())) {
            // Clearing the stored agreement and the first-login flag makes the launch run as a
            // first start, which the dialogs and login screen below depend on.
            PreferenceHelper.putString(CommonPreference.KEY_PERMISSION_AGREEMENT, "");
            StartUpPreferences.instance.preferences.edit().remove("first_app_login").commit();
            start.open(start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName()));
            Dialog privacy = ShadowDialog.getLatestDialog();
            touch(privacy.findViewById(R.id.privacy_dialog_agree));
            Dialog age = ShadowDialog.getLatestDialog();
            // The latest dialog is fetched again after agreeing; the same object would mean that
            // no age prompt appeared.
            assertTrue("the age prompt follows", age != privacy);
            touch(AppStart.findText(age.getWindow().getDecorView(), "已满14岁"));
            assertFalse(age.isShowing());

            Activity login = start.openNext();
            touch(login.findViewById(R.id.agreement));
            reachable(login, R.id.close, R.id.phone, R.id.login, R.id.wechat_login, R.id.qq_login);
            touch(login.findViewById(R.id.other_ways));
            assertEquals(View.GONE, login.findViewById(R.id.other_ways_panel).getVisibility());
            start.reply("/session/submit/checkphonestatus", "{\"errNo\":0,\"data\":{\"loginType\":1,\"antispam\":{}}}");
            ((EditText) login.findViewById(R.id.phone)).setText("13800001234");
            touch(login.findViewById(R.id.login));
            // The request answers on another thread, so the main looper is run until a next screen
            // is queued, for up to 10 s.
            assertTrue(AppStart.await(() -> shadowOf(login).peekNextStartedActivity() != null));
            reachable(start.openNext(), R.id.aty_user_code_close, R.id.aty_user_code_edit);

            // The home screen is opened by its route from a throwaway FragmentActivity, as the
            // app's own pages open routes.
            IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
            // each tab from the last, then the controls of its page
            int[][] pages = {{R.id.tab_user, R.id.user_tab_setup, R.id.cl_user_fragment_head}, {R.id.tab_class}, {R.id.tab_practice},
                    {R.id.tab_photograph, R.id.tv_title_bar_grade, R.id.single_search_container, R.id.photograph_correct_layout_id, R.id.ll_more}};
            // Each row is a tab id followed by its page's control ids; the tab must end selected
            // before its controls are checked.
            for (int[] page : pages) {
                touch(index.findViewById(page[0]));
                assertTrue(index.findViewById(page[0]).isSelected());
                // copyOfRange drops the tab id; a row of one id passes none, so only the tab
                // itself is checked.
                reachable(index, Arrays.copyOfRange(page, 1, page.length));
            }
        }
    }

    private static void reachable(Activity screen, int... ids) {
        for (int id : ids) {
            reachable(screen.findViewById(id));
        }
    }

    /** Fails unless the control shows with a size, inside its window, and a touch at its centre goes to it. */
    private static void reachable(View control) {
        // Names the control by its resource entry for the failure messages, or by its toString
        // when it has no id.
        String name = control.getId() == View.NO_ID ? String.valueOf(control) : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is shown", control.isShown());
        assertTrue(name + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The control must lie wholly inside the root: in a 360 px wide window, a control at x 300
        // that is 80 px wide ends at 380 and fails.
        assertTrue(name + " is on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
        // Hit-tests the centre with integer halves, so a 5 px wide control at x 10 is tested at x
        // 12.
        View touched = under(root, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        // Passes when the hit view is the control, an ancestor of it or a descendant of it, since
        // a clickable parent or child may take the touch.
        assertTrue(name + " is under " + touched, touched != null && (inside(touched, control) || inside(control, touched)));
    }

    /** Checks that the control is reached where it shows, then touches its centre. */
    private static void touch(View control) {
        reachable(control);
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Float centre here, unlike the integer one in reachable(); the two differ by at most half
        // a pixel.
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched from the root, so the window's own hit-testing and any overlaying view decide
        // which view gets the touch, as with a finger.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point, which makes the pair a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click's posted work so that dialogs and started screens exist before the next
        // step looks for them.
        AppStart.idle();
    }

    /** The topmost clickable view under a point of the window, the one that a touch there goes to. */
    private static View under(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is not VISIBLE, or a point outside its bounds, rules out the whole subtree;
        // the right and bottom edges are exclusive.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first because later children draw on top; for a
        // non-group i starts at -1 and the loop is skipped.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = under(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        // A view with no clickable child under the point is returned only if it is clickable
        // itself; otherwise the search moves on to the next sibling or the parent.
        return view.isClickable() ? view : null;
    }

    private static boolean inside(View view, View group) {
        // Climbs the parent chain from view and stops at a parent that is not a View, such as the
        // window's view root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }
}
