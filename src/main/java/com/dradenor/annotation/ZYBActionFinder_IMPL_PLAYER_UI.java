/*
 * Resolves player-UI web method names, such as "videoStatusCheck", to fully qualified class names
 * in the player UI action package. Construction stores ten pairs in a static map that all
 * instances share, and findAction answers from that map when no hot-patch redirect takes over the
 * call.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPL_PLAYER_UI implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Each key maps to a different class, so no two names share an action here. Rebuilding the
	 * finder overwrites the same entries with the same values.
	 */
	private static final HashMap<String, String> annoCaches = new HashMap<>();

	public ZYBActionFinder_IMPL_PLAYER_UI() {
				annoCaches.put("autoShowRatingAlertCancel", "com.dradenor.sdk.player.ui.action.ZybAutoShowRatingAlertCancelAction");
				annoCaches.put("hideVipVideoFELeftMask", "com.dradenor.sdk.player.ui.action.HideVipVideoFELeftMaskAction");
				annoCaches.put("app_zyb_getVideoPageParams", "com.dradenor.sdk.player.ui.action.ZybGetVideoPageParamsAction");
				annoCaches.put("app_zyb_closeVideoYinLiu", "com.dradenor.sdk.player.ui.action.ZybCloseVideoYinLiuAction");
				annoCaches.put("autoShowRatingAlertClose", "com.dradenor.sdk.player.ui.action.ZybAutoShowRatingAlertCloseAction");
				annoCaches.put("videoStatusCheck", "com.dradenor.sdk.player.ui.action.VideoStatusCheck");
				annoCaches.put("app_zyb_showRightPanel", "com.dradenor.sdk.player.ui.action.ZybShowVideoRightPanelAction");
				annoCaches.put("didFeedBackVideoCache", "com.dradenor.sdk.player.ui.action.VideoFeedbackAction");
				annoCaches.put("zyb_getUserActionHistory", "com.dradenor.sdk.player.ui.action.ZybGetUserActionHistoryAction");
				annoCaches.put("app_zyb_closeRightPanel", "com.dradenor.sdk.player.ui.action.ZybCloseVideoRightPanelAction");
			}

	@Override
	public String findAction(String method) {
		// When the Robust redirect supports this call, the patched result is returned instead of
		// the map value.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 11013, new Class[]{String.class}, String.class);
		if (result.isSupported) {
            return (String) result.result;
        } else {
            // A missing key returns null rather than throwing an exception.
            return annoCaches.get(method);
        }
	}
}
