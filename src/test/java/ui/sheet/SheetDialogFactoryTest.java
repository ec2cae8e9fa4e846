/*
 * Each test starts a bare activity, builds a sheet through SheetDialogFactory with fields set
 * directly, and idles the main looper before checking isShowing. Views are found by their text or
 * content description, and clicks are recorded into an events list as strings. The list's toString
 * fixes both the content and the order of what the callbacks reported.
 */
package ui.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.SlideListener;
import listener.UriResultListener;
import model.SheetItem;

/** The bottom sheets of SheetDialogFactory: a list sheet reports the picked row, a view sheet its close button. */
@RunWith(RobolectricTestRunner.class)
public class SheetDialogFactoryTest {

    /**
     * The AppCompat theme is set on the activity before setup runs onCreate, so it is in place
     * when the sheets inflate their views.
     */
    private static ZybBaseActivity startActivity() {
        ActivityController<ZybBaseActivity> controller = Robolectric.buildActivity(ZybBaseActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /**
     * Text matching finds views whose text contains the search string, ignoring case. Requiring
     * exactly one match keeps the click on the intended row, and the text becomes the failure
     * message.
     */
    private static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /**
     * A leaf row with id 0, never checked and no children. Only the title differs between rows.
     */
    private static SheetItem option(final String title) {
        return new SheetItem() {
            public int getItemId() {
                return 0;
            }

            public String getTitle() {
                return title;
            }

            public boolean isChecked() {
                return false;
            }

            public void setChecked(boolean checked) {
            }

            public List<? extends SheetItem> getChildren() {
                return null;
            }
        };
    }

    @Test
    public void listSheetShowsItsItemsAndReportsThePickedOne() {
        ZybBaseActivity activity = startActivity();
        final SheetDialogFactory factory = new SheetDialogFactory();
        final List<String> events = new ArrayList<>();
        BottomSheetListSheet sheet = factory.createSlideListSheet(activity);
        // The two rows sit at positions 0 and 1, and the test picks the second.
        sheet.items = Arrays.asList(option("答案解析错误"), option("解析看不懂"));
        sheet.cancelText = "取消";
        sheet.callback = new SlideListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // Casting the row view to TextView assumes each row handed to the callback is one.
                events.add(position + ":" + ((TextView) itemView).getText());
            }

            @Override
            public void dismiss() {
                events.add("dismiss");
                // The final assertFalse depends on this call closing the sheet through the
                // factory.
                factory.dismissSheet();
            }
        };

        BottomSheetDialog dialog = sheet.buildSheet();
        // Runs the work that building and showing posted to the main looper before the dialog's
        // state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        findText(sheet.listView, "解析看不懂").performClick();
        // The cancel line is found the same way as the rows. The expected events show it calls
        // dismiss rather than onItemClick.
        findText(sheet.listView, "取消").performClick();
        ShadowLooper.idleMainLooper();
        // The expected string is the picked row as position:text, then the cancel's dismiss. For
        // example, "1:解析看不懂" comes from position 1 and that row's text.
        assertEquals("[1:解析看不懂, dismiss]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewSheetShowsTitleAndContentAndReportsItsCloseButton() {
        ZybBaseActivity activity = startActivity();
        final List<String> events = new ArrayList<>();
        BottomSheetBuilder builder = new SheetDialogFactory().createBottomSheet(activity);
        TextView content = new TextView(activity);
        content.setText("分享到微信");
        builder.title = "选择方式";
        builder.contentView = content;
        builder.showClose = true;
        builder.callback = new UriResultListener() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }
        };

        BottomSheetDialog dialog = builder.buildDialog();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        findText(builder.sheetView, "选择方式");
        // The content view sits two levels below sheetView, so one container lies between them.
        assertEquals(builder.sheetView, content.getParent().getParent());

        ArrayList<View> close = new ArrayList<>();
        // The close button carries no text, so it is found by the content description "close".
        // get(0) throws if none exists.
        builder.sheetView.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertEquals("[cancel]", events.toString());
    }

    @Test
    public void viewSheetTallerThanTheScreenIsCappedAtMaxHeight() {
        ZybBaseActivity activity = startActivity();
        SheetDialogFactory factory = new SheetDialogFactory();
        BottomSheetBuilder builder = factory.createBottomSheet(activity);
        View content = new View(activity);
        // A minimum height of 5000 px is far above Robolectric's default screen height, so the
        // laid-out height comes from the cap.
        content.setMinimumHeight(5000);
        builder.title = "选择方式";
        builder.contentView = content;

        BottomSheetDialog dialog = builder.buildDialog();
        ShadowLooper.idleMainLooper();
        // design_bottom_sheet is the frame of BottomSheetDialog's own layout that holds the sheet.
        // Its laid-out height is compared with maxHeight of the same factory that built the
        // builder.
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        assertEquals(factory.maxHeight, sheet.getHeight());
    }
}
