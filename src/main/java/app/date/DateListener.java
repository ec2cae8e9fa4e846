/*
 * Listener receiving a selected Date value.
 */
package app.date;

import java.util.Date;

public interface DateListener {
    void onDateSelected(Date date);
}
