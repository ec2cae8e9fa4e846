/*
 * One ResultCallback that serves two unrelated results, chosen by kind. Kind 0 handles the result
 * of a QQ share click and starts the share; any other kind passes a whole-page search result to
 * PicManySearchActivity. owner, extra and the callback argument are cast to the types the chosen
 * kind expects, so the constructor arguments must match kind or a ClassCastException is thrown.
 */
package app.share;

import android.view.View;

import callback.ResultCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.activity.PicManySearchActivity;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrWholesearch;

public final class ShareCallback implements ResultCallback {
	/**
	 * 0 selects the QQ share branch; every other value selects the search branch.
	 */
	public final int kind;
	public final Object owner;
	public final Object extra;

	public ShareCallback(int lexi_type, Object obj, Object lexi_child) {
		kind = lexi_type;
		owner = obj;
		extra = lexi_child;
	}

	@Override
	public final void callback(Object obj) {
		switch (kind) {
		case 0: { // QQ share click result: 0 goes on with the share, anything else dismisses the dialog
			ShareHelper2.QqClickListener lexi_inner = (ShareHelper2.QqClickListener) owner;
			View v = (View) extra;
			Integer state = (Integer) obj;
			ShareHelper2 sh2 = lexi_inner.helper;
			if (PatchProxy.proxy(new Object[] { v, state }, lexi_inner, 
			ShareHelper2.QqClickListener.changeQuickRedirect, false, 30779, 
			new Class[] { View.class, Integer.class }, void.class).isSupported) {
				return;
			}
			Integer realState = state;
			if (realState.intValue() != 0) {
				sh2.dismissDialog();
				return;
			}
			// A second redirect check covers the share step on its own, apart from the state check
			// above.
			if (PatchProxy.proxy(new Object[] { v }, lexi_inner, 
			ShareHelper2.QqClickListener.changeQuickRedirect, false, 30778, 
			new Class[] { View.class }, void.class).isSupported) {
				return;
			}
			
			ShareHelper2.ShareListener lexi_wa = sh2.webAction;
			ShareHelper2.ShareLogo lexi_logo = sh2.logo;
			if (lexi_wa != null) {
				lexi_wa.onQQConnShareClick();
			}
			// One QqShareListener receives the result of whichever share call follows; the
			// download listeners get it too, so a downloaded image is shared with the same
			// callbacks.
			app.share.QqShareListener lexi_shl = new app.share.QqShareListener(lexi_inner, v);
			// The link is passed as the page URL of webpage shares.
			String desc = sh2.params.link; 
			// Exactly "qqFriend" shares to a QQ friend; any other channel name, null included,
			// goes to QZone.
			if ("qqFriend".equals(lexi_inner.channelName)) {
				ShareHelper2.ShareListener wa_tmp = sh2.webAction;
				if (wa_tmp != null)
					wa_tmp.onQQFriendShareClick();
				ShareHelper2.ShareParams sp1in = sh2.params;
				ShareHelper2.ShareType type = sp1in.type;
				// SHARE, SHARE_URL2IMG and SHARE_DATA_IMG send the local imageFile. SHARE_URL_IMG
				// downloads the image first and shares from the download listener. SHARE_NG sends
				// a webpage with params.imageUrl as its picture; every other type sends a webpage
				// with the logo URL.
				if (type == ShareHelper2.ShareType.SHARE) {
					ShareHelper.shareImageToQQ(sp1in.activity, lexi_shl, sp1in.imageFile);
				} else if (type == ShareHelper2.ShareType.SHARE_URL2IMG) {
					ShareHelper.shareImageToQQ(sp1in.activity, lexi_shl, sp1in.imageFile);
				} else if (type == ShareHelper2.ShareType.SHARE_URL_IMG) {
					sh2.downloadImage(new ShareImageListener(lexi_inner, lexi_shl));
				} else if (type == ShareHelper2.ShareType.SHARE_DATA_IMG) {
					ShareHelper.shareImageToQQ(sp1in.activity, lexi_shl, sp1in.imageFile);
				} else if (type == ShareHelper2.ShareType.SHARE_NG) {
					ShareHelper.shareWebpageToQQ(sp1in.activity, sp1in.title, sp1in.content, sp1in.imageUrl, desc, lexi_shl);
				} else {
					ShareHelper.shareWebpageToQQ(sp1in.activity, sp1in.title, sp1in.content, lexi_logo.url, desc, lexi_shl);
				}	
			} else {
				ShareHelper2.ShareListener wa_tmp2 = sh2.webAction;
				if (wa_tmp2 != null)
					wa_tmp2.onQQZoneShareClick();
				ShareHelper2.ShareParams shParams = sh2.params;
				ShareHelper2.ShareType shType = shParams.type; 
				// Same type mapping as the QQ branch, using the QZone calls and ShareFileListener
				// for the download.
				if (shType == ShareHelper2.ShareType.SHARE) {
					ShareHelper.shareImageToQZone(shParams.activity, lexi_shl, shParams.imageFile);
				} else if (shType == ShareHelper2.ShareType.SHARE_URL2IMG) {
					ShareHelper.shareImageToQZone(shParams.activity, lexi_shl, shParams.imageFile);
				} else if (shType == ShareHelper2.ShareType.SHARE_URL_IMG) {
					sh2.downloadImage(new ShareFileListener(lexi_inner, lexi_shl));
				} else if (shType == ShareHelper2.ShareType.SHARE_DATA_IMG) {
					ShareHelper.shareImageToQZone(shParams.activity, lexi_shl, shParams.imageFile);
				} else if (shType == ShareHelper2.ShareType.SHARE_NG) {
					ShareHelper.shareWebpageToQZone(shParams.activity, shParams.title, shParams.content, shParams.imageUrl, desc, lexi_shl);
				} else {
					ShareHelper.shareWebpageToQZone(shParams.activity, shParams.title, shParams.content, lexi_logo.url, desc, lexi_shl);
				} 
			}
			int lexi_vid = v.getId();
			ShareHelper2.ShareParams lexi_params = sh2.params;
			// The click is reported and the dialog dismissed right after the share starts, without
			// waiting for the result that QqShareListener gets later.
			ShareHelper2.reportShareClick(lexi_vid, lexi_params.type, lexi_params.link, lexi_params.imageUrl);
			sh2.dismissDialog();
			return;
		}
		default: { // whole-page search callback; the string result is not used
			// The casts throw if this callback was built with a non-zero kind but other objects.
			PicManySearchActivity lexi_at = (PicManySearchActivity) owner;
			ParentsearchOcrWholesearch wsr = (ParentsearchOcrWholesearch) extra;
			String result = (String) obj;
			if (PatchProxy.proxy(new Object[] { wsr, result }, lexi_at, 
			PicManySearchActivity.changeQuickRedirect, false, 
			31096, new Class[] { ParentsearchOcrWholesearch.class, String.class }, 
			void.class).isSupported)
				return;
			lexi_at.handleWholeOcrResult(wsr);
			return;
		}
		}
	}
}
