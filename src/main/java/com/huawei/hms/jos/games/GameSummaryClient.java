package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.gamesummary.GameSummary;

/**
 * GameSummaryClient interface used for Games service game summary SDK methods.
 * <p>
 * You can call {@link Games#getGameSummaryClient(Activity, AuthHuaweiId)}
 * to get the {@code GameSummaryClient} instance directly.
 *
 */
public interface GameSummaryClient extends HuaweiApiInterface {

  /**
   * Obtains the current game summary.
   *
   * <p>Result is obtained via the <b>Task</b> callback.
   *
   * <ul>
   *  <li>Returns {@link GameSummary} if the service is successful.</li>
   *  <li>Returns {@code ApiException} if the service fails.</li>
   * </ul>
   *
   * @return GameSummary.
   */
  Task<GameSummary> getGameSummary();

  /**
   * Obtains the local game summary data of the current application.
   *
   * <p>Result is obtained via the <b>Task</b> callback.
   *
   * <ul>
   *  <li>Returns {@link GameSummary} if the service is successful.</li>
   *  <li>Returns {@code ApiException} if the service fails.</li>
   * </ul>
   *
   * @return GameSummary.
   */
  Task<GameSummary> getLocalGameSummary();
}
