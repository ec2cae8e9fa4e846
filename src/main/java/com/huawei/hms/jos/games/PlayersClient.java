package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

/**
 * Interface providing player APIs.
 */
public interface PlayersClient extends HuaweiApiInterface {
    /**
     * Queries information about a player who has logged in to a game.
     *
     * @return {@link Task} <{@link Player}> Player information
     */
    Task<Player> getCurrentPlayer();

    /**
     * Obtains extra information about a player.
     *
     * @param playerId Player ID
     * @return {@link Task} <{@link PlayerExtraInfo}> Extra player information
     */
    Task<PlayerExtraInfo> getPlayerExtraInfo(String playerId);

    /**
     * Returns the player ID of the current cached account.
     *
     * @return {@link Task} <String> Player ID
     */
    Task<String> getCachePlayerId();

    /**
     * Reports player information to the game service.
     *
     * @param appPlayerInfo Information to be reported
     * @return {@link Task} <Void> Result of the report
     */
    Task<Void> savePlayerInfo(AppPlayerInfo appPlayerInfo);

    /**
     * Submits a player event.
     *
     * @param eventId Event ID
     * @param playerId Player ID
     * @param playerLevel Player level
     * @return {@link Task} <String> Player event
     */
    Task<String> submitPlayerEvent(String eventId, String playerId, String playerLevel);
}
