/*
 * Callback contract that hands a BaseEvent to whatever sends it.
 */
package app.logging;

import com.syronix.rlog.logger.BaseEvent;

public interface EventSender {
    void send(BaseEvent event);
}
