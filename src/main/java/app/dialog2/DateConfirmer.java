/*
 * Passes the picker's current selection to config.timeChangeListener as a Date. confirmDate
 * formats the model's selected values to text, parses that text back with
 * DateWheelPicker.DATE_TIME_FORMAT and hands the result over. The wheel listeners in this package
 * call confirmDate on picker.listener after each change.
 */
package app.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;

public final class DateConfirmer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DatePickerDialog dialog;

    public DateConfirmer(DatePickerDialog datePickerDialog) {
        this.dialog = datePickerDialog;
    }

    public final void confirmDate() {
        DatePickerDialog datePickerDialog = this.dialog;
        // When a Robust patch handles this call, isSupported is true and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7808, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            datePickerDialog.config.timeChangeListener.onTimeSelect(
                    DateWheelPicker.DATE_TIME_FORMAT
                            .parse(datePickerDialog.model.formatSelectedDate())
            );
        } catch (ParseException e) {
            // A parse failure is only printed, so the listener hears nothing for that change.
            e.printStackTrace();
        }
    }
}
