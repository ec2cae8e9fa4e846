package service;

import com.syronix.rlog.logger.BaseEvent;

/**
 * The runtime-log upload service that the app finds through locator.ServiceLocator: it takes one
 * event to upload.
 */
public interface RLogService {
    void send(BaseEvent event);
}
