package app.search.image;

import com.dradenor.parent.activity.search.AnalysisData;

import java.util.List;

/**
 * Told when a record picture has been decoded and shown (its sample size, its rotation and the
 * analysis data of its areas), or when it could not be loaded.
 */
public interface LoadCallback {
    void onLoadSuccess(int sampleSize, int rotation, List<AnalysisData> analysisData);

    void onLoadFailed();
}
