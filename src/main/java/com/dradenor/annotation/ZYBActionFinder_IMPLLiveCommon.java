/*
 * Resolves an action keyword to the fully qualified name of the class that handles it, using a
 * plain string lookup. Constructing an instance fills a static keyword-to-class-name table, and
 * findAction then reads that table, so an instance must exist before any lookup can return a
 * match. The class names are kept only as text; nothing here loads, instantiates or checks those
 * classes.
 */
package com.dradenor.annotation;

import java.util.HashMap;

/**
 * Serves keyword lookups through the WebActionContainer.IActionFinder interface, so callers can
 * hold it as that interface type.
 */
public final class ZYBActionFinder_IMPLLiveCommon implements WebActionContainer.IActionFinder {
	/**
	 * Static, so every instance shares one table; keys are action keywords and values are class
	 * names, for example "seekAudio" maps to the LiveAudioSeekAcition class name.
	 */
	private static final HashMap<String, String> annoCaches = new HashMap();

	/**
	 * Each construction puts the same 26 pairs again; put replaces an existing key's value with an
	 * identical string, so building a second instance leaves the table unchanged. Keys match
	 * exactly and case-sensitively, so a keyword must be spelled as written here to be found.
	 */
	public ZYBActionFinder_IMPLLiveCommon() {
		annoCaches.put("startAudio", "com.baidu.homework.activity.web.actions.LiveAudioStartAction");
		annoCaches.put("closeAudio", "com.baidu.homework.activity.web.actions.LiveAudioCloseAction");
		annoCaches.put("speedAudio", "com.baidu.homework.activity.web.actions.LiveAudioSpeedAction");
		annoCaches.put("pauseAudio", "com.baidu.homework.activity.web.actions.LiveAudioPauseAction");
		annoCaches.put("saleCallPhone", "com.baidu.homework.activity.web.actions.SaleCallPhoneAction");
		annoCaches.put("resumeAudio", "com.baidu.homework.activity.web.actions.LiveAudioResumeAction");
		annoCaches.put("startAnswerAnimation", "com.baidu.homework.activity.web.actions.StartAnswerAnimationAction");
		annoCaches.put("showCacheActivityShare", "com.baidu.homework.activity.web.actions.LiveShowCacheActivityShareAction");
		annoCaches.put("webCacheFinishPage", "com.baidu.homework.activity.web.actions.WebCacheFinishPageAction");
		annoCaches.put("liveOpenWebPage", "com.baidu.homework.activity.web.actions.LiveOpenWebPageAction");
		annoCaches.put("getAudioCurPosition", "com.baidu.homework.activity.web.actions.LiveAudioGetCurPosationAction");
		annoCaches.put("closeWebAudio", "com.baidu.homework.activity.web.actions.LiveCloseWebAudioAction");
		annoCaches.put("liveNlog", "com.syronix.airclass.live.log.LiveNLogAction");
		annoCaches.put("openPdfPreview", "com.baidu.homework.activity.web.actions.OpenPdfPreviewAction");
		annoCaches.put("getAudioDuration", "com.baidu.homework.activity.web.actions.LiveAudioGetDurationAction");
		annoCaches.put("webCacheForbidBack", "com.baidu.homework.activity.web.actions.WebCacheForbidBackAction");
		annoCaches.put("closeWebCacheVc", "com.baidu.homework.activity.web.actions.LiveCloseWebCacheVcAction");
		annoCaches.put("liveExitWebPage", "com.baidu.homework.activity.web.actions.LiveExitWebPageAction");
		annoCaches.put("loadingTypeClose", "com.baidu.homework.activity.web.actions.LiveCacheLoadingTypeClose");
		annoCaches.put("httpRequst", "com.baidu.homework.activity.web.actions.H5HttpRequestAction");
		annoCaches.put("openLiveWindow", "com.baidu.homework.activity.web.actions.OpenLiveWindowAction");
		annoCaches.put("openAppRuoterPage", "com.baidu.homework.activity.web.actions.OpenAppRuoterPageAction");
		annoCaches.put("seekAudio", "com.baidu.homework.activity.web.actions.LiveAudioSeekAcition");
		annoCaches.put("fullstatus", "com.baidu.homework.activity.web.actions.FullStatusAction");
		annoCaches.put("preloadAudio", "com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction");
		annoCaches.put("slideUpWebView", "com.baidu.homework.activity.web.actions.SlideUpWebViewAction");
	}
	@Override
	public String findAction(String keyword) {
		// Returns null for any keyword not in the table, and for every keyword if no instance has
		// been constructed yet, because the table starts empty; a null keyword also just yields
		// null, since HashMap accepts a null key in get.
		return annoCaches.get(keyword);
	}
}
