/*
 * Bottom dialog around a DateWheelPicker that routes button clicks by their view tag. A "submit"
 * tag parses the model's formatted selection with DATE_TIME_FORMAT and gives the Date to
 * config.submitListener. A "cancel" tag calls config.cancelListener. Every click then dismisses
 * the dialog, and useBottomSheet reports config.isBottomSheet to the BottomSheetHelper base.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.title.CommonTitleBar;

import java.text.ParseException;

public final class DatePickerDialog extends BottomSheetHelper implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonTitleBar titleBar;
    public DateWheelPicker model;

    public DatePickerDialog(Context context) {
        super(context);
    }

    @Override
    public final boolean useBottomSheet() {
        return config.isBottomSheet;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7803, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicked views must carry a String tag; a null tag makes the equals call below throw.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            // This second Robust hook covers the submit step alone. When it is patched, or no
            // submitListener is set, nothing is reported but the dialog still closes.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7804, new Class[0], Void.TYPE).isSupported && this.config.submitListener != null) {
                try {
                    this.config.submitListener.onTimeSelect(DateWheelPicker.DATE_TIME_FORMAT.parse(this.model.formatSelectedDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (tag.equals("cancel") && this.config.cancelListener != null) {
            this.config.cancelListener.onClick(v);
        }
        // Reached for submit, cancel and any other tag alike.
        dismiss();
    }
}
