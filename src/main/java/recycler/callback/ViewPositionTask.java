/*
 * Runnable that performs one of two jobs, chosen by type. Type 0 places the activity's entrance
 * layer centred above the pick view child at index. It then stores true under the bubble config's
 * preference key, logs an event and sets the layer's close button listener. Any other type tells
 * every RecordManager listener that the module download for the record at index failed. Target and
 * data are cast differently in each case, so their runtime types must match the type value.
 */
package recycler.callback;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.Record;
import com.dradenor.camera.R;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.view.HorizontalScrollPickView;

import java.util.Iterator;

import app.camera2.BubbleConfig;
import app.dispatch.ClickDispatcher;
import analytics.Analytics;
import record.RecordManager;

public final class ViewPositionTask implements Runnable {
    /**
     * 0 selects the entrance layer placement; every other value selects the download failure
     * notice.
     */
    public final int type;
    public final Object target;
    public final Object data;
    public final int index;

    /**
     * Arguments arrive in the order index, target, type, data, which differs from the field order.
     */
    public ViewPositionTask(int index, Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final CameraSDKBaseActivity activity = (CameraSDKBaseActivity)target;
                final HorizontalScrollPickView scrollPickView = (HorizontalScrollPickView) data;
                final int position = index;
                ChangeQuickRedirect changeQuickRedirect = CameraSDKBaseActivity.changeQuickRedirect;
                Object[] objArr = {scrollPickView, Integer.valueOf(position)};
                if ((PatchProxy.proxy(objArr, activity, changeQuickRedirect, false, 11525, new Class[]{HorizontalScrollPickView.class, Integer.TYPE}, Void.TYPE)).isSupported) {
                    return;
                }
                // getChildAt returns null for an out-of-range index. Placement is then skipped,
                // but the preference write, the event and the close button setup still run.
                View focusButton = scrollPickView.getChildAt(position);
                if (focusButton != null) {
                    Rect rect = new Rect();
                    int focusWidth = focusButton.getWidth();
                    int focusHeight = focusButton.getHeight();
                    int[] position2 = new int[2];
                    position2[0] = 0;
                    int[] xy = position2;
                    xy[1] = 0;
                    // Window coordinates: a child at (300, 1500) that is 120 by 80 gives the rect
                    // (300, 1500, 420, 1580).
                    focusButton.getLocationInWindow(xy);

                    rect.left = xy[0];
                    rect.top = xy[1];
                    rect.right = xy[0] + focusWidth;
                    rect.bottom = xy[1] + focusHeight;
                    int enFlWidth = activity.getEntranceLayer().getWidth();
                    int enFlHeight = activity.getEntranceLayer().getHeight();
                    // Centre the layer horizontally above the picked item
                    float f = rect.centerX();
                    float f2 = enFlWidth / 2.0f;
                    float centerX = f - f2;
                    // The layer's bottom edge meets the child's top edge. With a 400 by 200 layer
                    // and the rect above, x = 360 - 200 = 160 and y = 1500 - 200 = 1300.
                    float f3 = rect.top;
                    float f4 = enFlHeight;
                    float correctTopY = f3 - f4;
                    activity.getEntranceLayer().setX(centerX);
                    activity.getEntranceLayer().setY(correctTopY);
                    activity.getEntranceLayer().setVisibility(View.VISIBLE);

                    CameraSDKBaseActivity.logger.log("correctEnFl rect:=" + rect + " width:=" + enFlWidth + " height:=" + enFlHeight);
                }


                BubbleConfig bubbleConfig = activity.bubbleConfig;
                // The write runs under the bubble config's monitor, which it shares with any other
                // code that synchronizes on the same object.
                synchronized(bubbleConfig) {
                    if (!PatchProxy.proxy(new Object[0], bubbleConfig, BubbleConfig.changeQuickRedirect, false, 12058, new Class[0], Void.TYPE).isSupported) {
                        SharedPreferences prefs = bubbleConfig.getPreferences();
                        SharedPreferences.Editor editor = null;
                        // When there are no preferences there is no editor, so nothing is written.
                        if (prefs != null) {
                            editor = prefs.edit();
                        }

                        if (editor != null) {
                            editor.putBoolean(bubbleConfig.getPreferenceKey(), true);
                        }

                        if (editor != null) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // asynchronously.
                            editor.apply();
                        }
                    }
                }


                Analytics.onEvent("PS_N64_0_1");
                ImageView closeInEnLayer = activity.findViewById(R.id.entrance_layer_close);
                // The close button gets a ClickDispatcher for the activity with code 9; setting it
                // again on each run replaces any earlier listener.
                closeInEnLayer.setOnClickListener(new ClickDispatcher(
                        activity,
                        9
                ));
                break;
            default:
                // Default case: target must be a RecordManager and data a Record.
                RecordManager recordManager = (RecordManager)target;
                Record record = (Record) data;
                final int pos = index;
                ChangeQuickRedirect changeQuickRedirect2 = RecordManager.changeQuickRedirect;
                Object[] objArr2 = {recordManager, record, Integer.valueOf(pos)};
                // This patch check uses a null receiver and passes the manager as an argument.
                if ((PatchProxy.proxy(objArr2, null, changeQuickRedirect2, true, 10856, new Class[]{RecordManager.class, Record.class, Integer.TYPE}, Void.TYPE)).isSupported) {
                    return;
                }

                // Each registered listener receives the same record and index; with no listeners,
                // nothing happens.
                Iterator<RecordManager.RecordListener> iterator = recordManager.getListeners().iterator();

                while(iterator.hasNext()) {
                    RecordManager.RecordListener listener = iterator.next();
                    listener.onModuleDownloadFail(record, pos);
                }
        }
    }
}
