/*
 * Implements every SearchResultListener callback with an empty body. An instance can be passed
 * wherever a listener is required but no reaction is wanted, and subclasses can override only the
 * callbacks they need.
 */
package app.search;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent;
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes;
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch;

public class NoOpSearchResultListener implements SearchResultListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Failure callbacks are empty too, so errors reported here are dropped without notice.
         */
        @Override
        public void onLoadFailed(NetError request) {
        }

        @Override
        public void onParamsReady(ArrayMap<String, String> params) {
        }

        @Override
        public void onRequestSuccess(NetError request) {
        }

        @Override
        public void onRequestFailed(NetError request) {
        }

        /**
         * Result models are received and discarded without being read.
         */
        @Override
        public void onDetailSearch(WelvirexDetailSearch model) {
        }

        @Override
        public void onAddFrequent(ParentNotebookAddFrequent model) {
        }

        @Override
        public void onFusedMistakes(ParentNotebookFusedelmistakes model) {
        }

        @Override
        public void onDeleteMistakesFailed(NetError error) {
        }

        @Override
        public void onAddFrequentFailed(NetError error) {
        }
    }
