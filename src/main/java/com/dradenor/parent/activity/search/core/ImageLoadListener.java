/*
 * Callback through which the image loading tasks report layout data or a failure code.
 */
package com.dradenor.parent.activity.search.core;

import com.dradenor.parent.activity.search.AnalysisData;

import java.util.List;

public interface ImageLoadListener {
	public void onLoadSuccess(int scale, int avgHeight, List<AnalysisData>  analysisData);
	public void onLoadFail(int errorNo);
}
