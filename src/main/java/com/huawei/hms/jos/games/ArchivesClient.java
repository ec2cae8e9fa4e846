package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.archive.Archive;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;
import com.huawei.hms.jos.games.archive.OperationResult;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.List;

/**
 * This class contains methods related to game archives, such as adding, updating, displaying, and querying.
 *
 */
public abstract class ArchivesClient extends GamesBaseClientImpl implements HuaweiApiInterface {
    /**
     * Creates an {@link ArchivesClient} instance.
     *
     * @param activity Activity of the game.
     * @param authHuaweiId Huawei ID.
     */
    ArchivesClient(Activity activity, AuthHuaweiId authHuaweiId) {
        // Package-private, so instances come only from this package, such as through
        // Games.getArchiveClient.
        super(activity, authHuaweiId);
    }

    /**
     * Obtains the archive summary list of the current player.
     *
     * <P>The result is obtained in the callback of the Task parameter <b>Task&lt;List&lt;ArchiveSummary&gt;&gt;</b>.
     * <ul>
     *     <li>Returns a game archive list if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param forceReload Whether to forcibly update the request to the server.
     * @return {@code Task<List<ArchiveSummary>>}
     */
    public abstract Task<List<ArchiveSummary>> getArchiveSummaryList(boolean forceReload);

    /**
     * Creates an archive, which consists of metadata and actual data.
     * <p>
     * The result is obtained in the callback of the Task parameter <b>Task&lt;ArchiveSummary&gt;</b>.
     * <ul>
     * <li>Returns the archive summary if the service is successful.</li>
     * <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveDetails        Details of the archive.
     * @param archiveSummaryUpdate  Summary information of the archive.
     * @param allowOverwrite        Indicates whether to allow overwriting the existing archive.
     * @return {@code Task<ArchiveSummary>}
     */
    public abstract Task<ArchiveSummary> addArchive(ArchiveDetails archiveDetails,
                                                    ArchiveSummaryUpdate archiveSummaryUpdate, boolean allowOverwrite);

    /**
     * Obtains an Intent that displays the game archive list of the current player.
     * <p>The result is obtained in the callback of the Task parameter <b>Task&lt;Intent&gt;</b>.
     *
     * @param title                     Title of the archive list activity.
     * @param allowCreateDocument       Whether to display the archive creation button.
     * @param allowDeleteDocument       Whether to display the archive deletion button.
     * @param maxDisplayCount            Maximum number of archives that can be displayed.
     * @return {@code Task<Intent>}
     */
    public abstract Task<Intent> getShowArchiveListIntent(String title, boolean allowCreateDocument,
                                                          boolean allowDeleteDocument, int maxDisplayCount);

    /**
     * Obtains the thumbnail of a game archive.
     * <p>Result is obtained in the callback of the Task parameter <b>Task&lt;Bitmap&gt;</b>.
     * <ul>
     *     <li>Returns the thumbnail of the game archive if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveId Indicates the ID of the game archive whose thumbnail needs to be obtained.
     * @return {@code Task<Bitmap>} The {@code Bitmap} object.
     */
    public abstract Task<Bitmap> getThumbnail(String archiveId);

    /**
     * Obtains the size limit of game archive data.
     *
     * <p>Result is obtained through the <b>Task&lt;Integer&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code Integer}, indicating the maximum size of game archive data, if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @return {@code Task<Integer>}
     */
    public abstract Task<Integer> getLimitDetailsSize();

    /**
     * Obtains the size limit of game archive thumbnails.
     * <p>
     * Result is obtained through the <b>Task&lt;Integer&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code Integer}, indicating the maximum size of a thumbnail, if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @return {@code Task<Integer>}
     */
    public abstract Task<Integer> getLimitThumbnailSize();

    /**
     * Obtains the actual data information of a game archive.
     * <p>
     * Result is obtained through the <b>Task&lt;OperationResult&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code OperationResult} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveSummaryMetadata ID of the game archive
     * @return {@code Task<OperationResult>}
     */
    public abstract Task<OperationResult> loadArchiveDetails(String archiveSummaryMetadata);

    /**
     * Obtains the actual data information of a game archive.
     * <p>
     * Result is obtained through the <b>Task&lt;OperationResult&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code OperationResult} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveSummaryMetadata Game archive summary
     * @return {@code Task<OperationResult>}
     */
    public abstract Task<OperationResult> loadArchiveDetails(ArchiveSummary archiveSummaryMetadata);

    /**
     * Obtains the actual data information of a game archive.
     * <p>
     * Result is obtained through the <b>Task&lt;OperationResult&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code OperationResult} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveId      游戏存档ID
     * @param resolutionType 冲突解决策略
     * @return {@code Task<OperationResult>}
     */
    public abstract Task<OperationResult> loadArchiveDetails(String archiveId, int resolutionType);

    /**
     * Obtains the actual data information of a game archive.
     * <p>
     * Result is obtained through the <b>Task&lt;OperationResult&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code OperationResult} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveSummaryMetadata Game archive summary
     * @param resolutionType 冲突解决策略
     * @return {@code Task<OperationResult>}
     */
    public abstract Task<OperationResult> loadArchiveDetails(ArchiveSummary archiveSummaryMetadata,
                                                             int resolutionType);

    /**
     * Update game archive data.
     * <p>
     * Result is obtained through the <b>Task&lt;OperationResult&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code OperationResult} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archive 游戏存档
     * @return {@code Task<OperationResult>}
     */
    public abstract Task<OperationResult> updateArchive(Archive archive);

    /**
     * Update game archive data.
     * <p>
     * Result is obtained through the <b>Task&lt;OperationResult&gt;</b> callback.
     * <ul>
     *     <li>Returns {@code OperationResult} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param archiveId         游戏存档ID
     * @param archiveSummaryUpdate 游戏存档摘要
     * @param archiveDetails    游戏存档详情
     * @return {@code Task<OperationResult>}
     */
    public abstract Task<OperationResult> updateArchive(String archiveId, ArchiveSummaryUpdate archiveSummaryUpdate,
                                                        ArchiveDetails archiveDetails);

    /**
     * Removes a game archive.
     * <p>
     * Result is obtained through the <b>Task&lt;String&gt;</b> callback.
     * <ul>
     *     <li>Returns a {@code String} if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param summaryMetadata Summary of the game archive to remove.
     * @return {@code Task<String>}
     */
    public abstract Task<String> removeArchive(ArchiveSummary summaryMetadata);

    /**
     * Obtains the game archive summary from the returned result.
     * <p>
     * Result is obtained through the <b>Task&lt;ArchiveSummary&gt;</b> callback.
     * <ul>
     *     <li>Returns the {@link ArchiveSummary} object if the service is successful.</li>
     *     <li>Returns {@code ApiException} if the service fails.</li>
     * </ul>
     *
     * @param data returned data
     * @return {@code Task<ArchiveSummary>}
     */
    public abstract Task<ArchiveSummary> parseSummary(Bundle data);
}
