package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;

/**
 * GamesClient interface used for Games service game SDK methods.
 * <p>
 * You can call {@link Games#getGamesClient(Activity, AuthHuaweiId)}
 * to get the {@code GamesClient} instance directly.
 *
 */
public interface GamesClient extends HuaweiApiInterface {

    /**
     * Cancels the game service.
     *
     * <p>Result is obtained via the <b>Task</b> callback.
     *
     * <ul>
     *  <li>Returns the cancel result if the request is successful.</li>
     *  <li>Returns {@code ApiException} if the request fails.</li>
     * </ul>
     *
     *@return {@code Task<Boolean>} the object result
     */
    Task<Boolean> cancelGameService();

    /**
     * Obtains the AppId of the game.
     *
     * @return Obtain the appId.
     */
    Task<String> getAppId();

    /**
     * Sets the location where the popup window is displayed.
     *
     * @param location Location of the popup window.
     * @return Task Void
     */
    Task<Void> setPopupsPosition(int location);
}
