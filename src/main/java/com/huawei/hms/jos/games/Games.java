package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.achievement2.AchievementsClientImpl;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.buoy.BuoyClientImpl;
import com.huawei.hms.jos.games.event.EventsClientImpl;
import com.huawei.hms.jos.games.gamesummary.GameSummaryClientImpl;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.jos.games.mobile.MobileClientImpl;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatisticsClient;
import com.huawei.hms.jos.games.playerstats.PlayerStatsClientImpl;
import com.huawei.hms.jos.games.ranking.RankingsClientImpl;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.utils.Checker;

/**
 * Entry class of the game services SDK APIs.
 * <p>
 * You can call {@link #getPlayersClient(Activity, AuthHuaweiId)}, {@link #getEventsClient(Activity, AuthHuaweiId)},
 * or {@link #getAchievementsClient(Activity, AuthHuaweiId)} to obtain the client instances to call players, events, or achievement APIs.
 *
 */
public final class Games {
  /**
   * Obtains an {@link EventsClient} instance to use event services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link EventsClient} object
   */
  public static EventsClient getEventsClient(Activity activity, AuthHuaweiId huaweiIdParam) {
    // Every factory checks the activity and stores it in GameContextHolder before creating the
    // client; doGameServiceBusiness later builds its lite check from that stored activity.
    Checker.assertNonNull(activity);
    // The holder keeps one activity, so the client obtained last sets the activity that all later
    // lite checks use.
    GameContextHolder.getInstance().setActivity(activity);
    return new EventsClientImpl(activity, huaweiIdParam);
  }

  /**
   * Obtains an {@link PlayersClient} instance to use game player services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link PlayersClient}
   */
  public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId huaweiIdParam) {
    Checker.assertNonNull(activity);
    GameContextHolder.getInstance().setActivity(activity);
    return new PlayersClientImpl(activity, huaweiIdParam);
  }

  /**
   * Obtains an {@link AchievementsClient} instance to use achievement services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link AchievementsClient}
   */
  public static AchievementsClient getAchievementsClient(Activity activity, AuthHuaweiId huaweiIdParam) {
    Checker.assertNonNull(activity);
    GameContextHolder.getInstance().setActivity(activity);
    return new AchievementsClientImpl(activity, huaweiIdParam);
  }

  /**
   * Obtains a {@link GamesClient} instance to use game APIs.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link GamesClient}
   */
  public static GamesClient getGamesClient(Activity activity, AuthHuaweiId huaweiIdParam) {
    Checker.assertNonNull(activity);
    GameContextHolder.getInstance().setActivity(activity);
    return new GamesClientImpl(activity, huaweiIdParam);
  }

  /**
   * Obtains an {@link RankingsClient} instance to use ranking services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link RankingsClient}
   */
  public static RankingsClient getRankingsClient(Activity activity,
      AuthHuaweiId huaweiIdParam) {
    Checker.assertNonNull(activity);
    GameContextHolder.getInstance().setActivity(activity);
    return new RankingsClientImpl(activity, huaweiIdParam);
  }

  /**
   * Obtains the {@link GameSummaryClient} instance to use game summary services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link GameSummaryClient}
   */

  public static GameSummaryClient getGameSummaryClient(Activity activity, AuthHuaweiId huaweiIdParam) {
      Checker.assertNonNull(activity);
      GameContextHolder.getInstance().setActivity(activity);
      return new GameSummaryClientImpl(activity, huaweiIdParam);
  }

    /**
     * Obtains the {@link GamePlayerStatisticsClient} instance to use player statistics services.
     *
     * @param activity Activity of the game.
     * @param huaweiIdParam Huawei ID of the currently signed-in user.
     * @return {@link GamePlayerStatisticsClient}
     */

    public static GamePlayerStatisticsClient getGamePlayerStatsClient(Activity activity, AuthHuaweiId huaweiIdParam) {
        Checker.assertNonNull(activity);
        GameContextHolder.getInstance().setActivity(activity);
        return new PlayerStatsClientImpl(activity, huaweiIdParam);
    }

  /**
   * Obtains an {@link ArchivesClient} instance to use archive services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link ArchivesClient}
   */
  public static ArchivesClient getArchiveClient(Activity activity, AuthHuaweiId huaweiIdParam) {
    Checker.assertNonNull(activity);
    GameContextHolder.getInstance().setActivity(activity);
    return new ArchivesClientImpl(activity, huaweiIdParam);
  }

  /**
   * Obtains an {@link BuoyClient} instance to use buoy services.
   *
   * @param activity Activity of the game.
   * @return {@link BuoyClient}
   */
  public static BuoyClient getBuoyClient(Activity activity) {
      // The buoy client takes no Huawei ID, so only the activity is recorded.
      Checker.assertNonNull(activity);
      GameContextHolder.getInstance().setActivity(activity);
      return new BuoyClientImpl(activity);
  }

  /**
   * Obtains an {@link MobileClient} instance to use mobile services.
   *
   * @param activity Activity of the game.
   * @param huaweiIdParam Huawei ID of the currently signed-in user.
   * @return {@link MobileClient}
   */
  public static MobileClient getMobileClient(Activity activity, AuthHuaweiId huaweiIdParam) {
      Checker.assertNonNull(activity);
      GameContextHolder.getInstance().setActivity(activity);
      return new MobileClientImpl(activity, huaweiIdParam);
  }
}
