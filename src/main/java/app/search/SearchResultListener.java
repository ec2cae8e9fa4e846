/*
 * Declares the callbacks a search flow reports through: parameters ready, request success or
 * failure, loaded models for detail search, frequent additions and fused mistakes, and failures of
 * frequent-add and mistake deletion.
 */
package app.search;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.net.NetError;
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent;
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes;
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch;

import app.base.ValueMarker;

/**
 * Callbacks for each stage of a search request. Implementers must handle all nine.
 */
public interface SearchResultListener extends ValueMarker {
    void onAddFrequent(ParentNotebookAddFrequent model);

    void onDetailSearch(WelvirexDetailSearch model);

    void onFusedMistakes(ParentNotebookFusedelmistakes model);

    void onLoadFailed(NetError request);

    void onParamsReady(ArrayMap<String, String> params);

    void onRequestFailed(NetError request);

    /**
     * Success is reported with a NetError argument, like the failure callbacks, so the parameter
     * type alone does not tell success from failure.
     */
    void onRequestSuccess(NetError request);

    void onDeleteMistakesFailed(NetError error);

    void onAddFrequentFailed(NetError error);
}
