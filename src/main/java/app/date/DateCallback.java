/*
 * Callback told of a changed Date value.
 */
package app.date;

import java.util.Date;

public interface DateCallback {
    void onDateChanged(Date date);
}
