package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.event.Event;

import java.util.List;

/**
 * EventsClient interface used for Games service event SDK methods.
 * <p>
 * can be obtained via {@link Games#getEventsClient(Activity, AuthHuaweiId)}.
 *
 */
public interface EventsClient extends HuaweiApiInterface {

    /**
     * Obtains the event list of the signed-in user.
     *
     * <p>The result is obtained via the callback of the <b>Task</b> parameter in {@code Task<List<Event>>}.</p>
     *
     * @param isForceReload Whether to forcibly update the request to the server
     * @return Task {@code Task<List<Event>>}
     */
    Task<List<Event>> getEventList(boolean isForceReload);

    /**
     * Obtains the events with the given IDs.
     *
     * <p>The result is obtained via the callback of the <b>Task</b> parameter in {@code Task<List<Event>>}.</p>
     *
     * @param isForceReload Whether to forcibly update the request to the server
     * @param eventIds Event IDs, which are unique for each event
     * @return {@code Task<List<Event>>}
     */
    Task<List<Event>> getEventListByIds(boolean isForceReload, String... eventIds);

    /**
     * Increases the count of an event.
     *
     * @param eventId Event ID, which is unique for each event
     * @param step Number to add
     */
    void grow(String eventId, int step);
}
