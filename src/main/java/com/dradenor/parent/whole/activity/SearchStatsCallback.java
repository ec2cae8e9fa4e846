/*
 * Search callback that logs analytics when the search UI is shown or hidden, tagging each event
 * with a feature type taken from the activity's class. onShow logs EP0_014_2 and onHide logs
 * EP0_013, only for PicSearchActivity (type 1) or PicManySearchActivity (type 2); any other
 * activity logs nothing. onStatus and onClose only go through the patch proxy and do nothing else.
 */
package com.dradenor.parent.whole.activity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;
import search.SearchCallback;

public final class SearchStatsCallback implements SearchCallback {
     public static ChangeQuickRedirect changeQuickRedirect;
     public final AbstractSearchActivity activity;

     public SearchStatsCallback(AbstractSearchActivity activity) {
          this.activity = activity;
     }

     @Override
     public final void onShow() {
          if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30961, new Class[0], Void.TYPE).isSupported) {
               final AbstractSearchActivity searchActivity = this.activity;
               // The inner guard uses the activity's own patch redirect, so a patch on either the
               // callback or the activity can take over.
               if (!PatchProxy.proxy(new Object[0], searchActivity, AbstractSearchActivity.changeQuickRedirect, false, 30935, new Class[0], Void.TYPE).isSupported) {
                    String featureType;
                    // PicSearchActivity is checked first, so an activity that is an instance of
                    // both types gets type 1.
                    if (searchActivity instanceof PicSearchActivity) {
                         featureType = "1";
                    } else if (searchActivity instanceof PicManySearchActivity) {
                         featureType = "2";
                    } else {
                         featureType = "";
                    }

                    // An empty type marks any other activity and skips logging.
                    if (!TextUtils.isEmpty(featureType)) {
                         Analytics.logEvent("EP0_014_2", "feature_type", featureType);
                    }
               }

          }
     }

     @Override
     public final void onHide() {
          if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30960, new Class[0], Void.TYPE).isSupported) {
               final AbstractSearchActivity searchActivity = this.activity;
               // Same class-to-type mapping as onShow.
               if (!PatchProxy.proxy(new Object[0], searchActivity, AbstractSearchActivity.changeQuickRedirect, false, 30934, new Class[0], Void.TYPE).isSupported) {
                    String featureType;
                    if (searchActivity instanceof PicSearchActivity) {
                         featureType = "1";
                    } else if (searchActivity instanceof PicManySearchActivity) {
                         featureType = "2";
                    } else {
                         featureType = "";
                    }

                    if (!TextUtils.isEmpty(featureType)) {
                         Analytics.logEvent("EP0_013", "feature_type", featureType);
                    }
               }

          }
     }

     @Override
     public final void onStatus(int status) {
          // Only the patch proxy call; without a patch this does nothing.
          PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 30962, new Class[]{Integer.TYPE}, Void.TYPE);
     }

     @Override
     public final void onClose() {
          PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30963, new Class[0], Void.TYPE);
     }
}
