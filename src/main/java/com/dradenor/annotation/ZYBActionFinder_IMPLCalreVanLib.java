/*
 * Resolves the twelve action flags listed in its constructor to class names under
 * com.dradenor.calrevan.action. It asks the Robust PatchProxy first and reads its own static
 * HashMap only when no patch answers. A flag such as "exit" is absent here and returns null, since
 * it is only in ZYBActionFinder_IMPL's table.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Same lookup as ZYBActionFinder_IMPL, for the calrevan library's actions. Its static table is
 * separate from the other finder's.
 */
public final class ZYBActionFinder_IMPLCalreVanLib implements WebActionContainer.IActionFinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Each construction rewrites the same twelve pairs, so the shared map stays at twelve entries.
     */
    public ZYBActionFinder_IMPLCalreVanLib() {
            annoCaches.put("jumpToNps","com.dradenor.calrevan.action.NpsLinkAction");
            annoCaches.put("app_fuse_checkDirFreeSize","com.dradenor.calrevan.action.FuseCheckDirFreeSizeAction");
            annoCaches.put("fuseSelect","com.dradenor.calrevan.action.FuseSelectAction");
            annoCaches.put("zybQuasiRecruit","com.dradenor.calrevan.action.QuasiRecruitAction");
            annoCaches.put("searchResultAction","com.dradenor.calrevan.action.SearchResultAction");
            annoCaches.put("app_ks_getSdkAbtestValue","com.dradenor.calrevan.action.GetSdkAbTestValue");
            annoCaches.put("templteLoadSuccess","com.dradenor.calrevan.action.TemplteLoadSuccessAction");
            annoCaches.put("exitNps","com.dradenor.calrevan.action.ExitNpsAction");
            annoCaches.put("app_ks_closeBanner","com.dradenor.calrevan.action.CloseBannerAction");
            annoCaches.put("webRenderCompletion","com.dradenor.calrevan.action.WebRenderCompletionAction");
            annoCaches.put("welvirex_feedback","com.dradenor.calrevan.action.WelvirexFeedBackAction");
            annoCaches.put("app_ks_getSdkVersion","com.dradenor.calrevan.action.GetSdkVersion");
    }
	@Override
	public String findAction(String flag) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 11010, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns null for any flag outside these twelve keys, including null itself, since no
		// null key is put.
		return annoCaches.get(flag);
	}
}
