package com.huawei.hms.jos.games.playerstats;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;

/**
 * This interface provides methods for querying player statistics.
 */
public interface GamePlayerStatisticsClient extends HuaweiApiInterface {
    /**
     * Obtains the statistics of the current player.
     *
     * @param isRealTime whether to use real-time mode.
     * @return task for query the statistics of current player. The task result contains data if success.
     */
    Task<GamePlayerStatistics> getGamePlayerStatistics(boolean isRealTime);
}
