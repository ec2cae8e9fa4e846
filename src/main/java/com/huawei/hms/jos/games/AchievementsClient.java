package com.huawei.hms.jos.games;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.achievement2.Achievement;

import java.util.List;

/**
 * This class provides APIs for services related to achievements
 * such as incrementing, reaching, displaying, and querying for achievements.
 * You can call {@link Games#getAchievementsClient(Activity, AuthHuaweiId)}
 * to obtain an <b>AchievementsClient</b> instance.
 *
 */
public interface AchievementsClient extends HuaweiApiInterface {

    /**
     * Obtains the achievement list of the current player.
     * <p>
     * The result is obtained through the callback of the <b>Task</b> parameter in {@code Task<List<Achievement>>}.
     * <ul>
     * <li>Returns the achievement list if the service is successful.</li>
     * <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param forceReload Whether to forcibly update the request to the server
     * @return Type {@code Task<List<Achievement>>}
     */
    Task<List<Achievement>> getAchievementList(boolean forceReload);

    /**
     * Sets an achievement to reached and updates the achievement list.
     *
     * @param id   Unique ID of the achievement.
     */
    void reach(String id);

    /**
     * Increases an achievement by the given number of steps, and updates the achievement list.
     * <p>The result is obtained through the callback of the Task parameter in {@code Task<Boolean>}.
     * <ul>
     * <li> If <b>true</b> or <b>false</b>, the request is submitted successfully.</li>
     * <li> {@code ApiException} for other error codes.</li>
     * </ul>
     *
     * @param id   Unique ID of the achievement.
     * @param steps Number of steps to add.
     * @return Type {@code Task<Boolean>}
     */
    Task<Boolean> growWithResult(String id, int steps);

    /**
     * Sets an achievement to reached, and updates the achievement list.
     *
     * <p>The result is obtained through the callback of the <b>Task</b> parameter in {@code Task<Void>}.
     * <ul>
     * <li>Returns <b>Void</b> if the service is successful.</li>
     * <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param id   Unique ID of the achievement.
     * @return Type {@code Task<Void>}
     */
    Task<Void> reachWithResult(String id);

    /**
     * Increases an achievement by the given number of steps and updates the achievement list.
     *
     * @param id   Unique ID of the achievement.
     * @param step Number of achievement steps.
     */
    void grow(String id, int step);

    /**
     * Sets the completed steps of an achievement, and updates the achievement list.
     *
     * <p>The result is obtained through the callback of the Task parameter in {@code Task<Boolean>}.
     *
     * <ul>
     * <li> If <b>true</b> or <b>false</b> is returned, the execution is successful.</li>
     * <li> {@code ApiException} for other error codes.</li>
     * </ul>
     *
     * @param id   Unique ID of the achievement.
     * @param step Number of steps to be completed for the achievement.
     * @return Type {@code Task<Boolean>}
     */
    Task<Boolean> makeStepsWithResult(String id, int step);

    /**
     * Sets the completed steps of an achievement, and updates the achievement list.
     *
     * @param id   Unique ID of the achievement.
     * @param step Number of steps to be completed for the achievement.
     */
    void makeSteps(String id, int step);

    /**
     * Sets the achievement status to visualized, and updates the achievement list.
     *
     * <p>The result is obtained through the callback of the Task parameter in {@code Task<Void>}.
     *
     * <ul>
     * <li>Returns <b>Void</b> if the service is successful.</li>
     * <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param id Unique ID of the achievement.
     * @return Type {@code Task<Void>}
     */
    Task<Void> visualizeWithResult(String id);

    /**
     * Sets the achievement status to visualized and updates the achievement list.
     *
     * @param id Unique ID of the achievement.
     */
    void visualize(String id);

    /**
     * Obtains an Intent that displays the achievement list of the current player.
     *
     * <p>The result is obtained through the callback of the Task parameter in {@code Task<Intent>}.
     *
     * <ul>
     * <li>Returns the <b>Intent</b> if the service is successful.</li>
     * <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @return Type {@code Task<Intent>}
     */
    Task<Intent> getShowAchievementListIntent();
}
