/*
 * Resolves a string action flag to the fully qualified name of the class that handles it. The
 * constructor fills a static HashMap with each flag-to-class pair. findAction first asks the
 * Robust PatchProxy whether a loaded patch answers for this method, and only then falls back to a
 * plain lookup in that map. The table is shared by all instances, so constructing the finder again
 * rewrites the same pairs rather than adding a second copy. Only class names come back; nothing
 * here loads or instantiates a class.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Implements the IActionFinder contract through its one method, findAction. The class is final, so
 * the lookup cannot be overridden in a subclass; a change goes into the table below or into a
 * Robust patch.
 */
public final class ZYBActionFinder_IMPL implements WebActionContainer.IActionFinder {
	/**
	 * Declared public and static and never assigned in this class, so any value it holds comes
	 * from outside. findAction passes it to PatchProxy on every call, and one field serves all
	 * instances.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Keyed by action flag, valued by fully qualified class name. Being static and final, this one
	 * map is shared by every instance and never replaced: the constructor writes to it and
	 * findAction reads it. Keys are matched with String hashing and equals, so a lookup is exact
	 * and case-sensitive.
	 */
	private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Fills the shared table on each construction. Every put uses a fixed key and value, so a
     * second construction overwrites each entry with an equal value and the map keeps the same
     * size. findAction can only run on a constructed instance, so the table is already filled when
     * it is read. If one key were put twice with different classes, the later put would win, since
     * HashMap.put replaces the earlier value.
     */
    public ZYBActionFinder_IMPL() {
            // Each value is stored as text only. Nothing in this class checks that a class of that
            // name exists, so a lookup returns the string exactly as written here.
            annoCaches.put("loadWelvirexHistory","com.dradenor.parent.activity.web.actions.LoadHistoryAction");
            annoCaches.put("collectWrongDidSelectAnswer","com.dradenor.parent.activity.web.actions.CollectWrongDidSelectAnswer");
            annoCaches.put("huaweipaysupport","com.dradenor.parent.activity.web.actions.QueryHWPaySupportAction");
            annoCaches.put("hideInput","com.dradenor.parent.activity.web.actions.HideInputAction");
            annoCaches.put("getLocation","com.dradenor.parent.activity.web.actions.LocationWebAction");
            annoCaches.put("homeworkDetail","com.dradenor.parent.activity.web.actions.HomeworkDetailAction");
            annoCaches.put("classShareAndCloseFe","com.dradenor.parent.activity.web.actions.ClassShareAndCloseFeAction");
            // Some keys carry a prefix such as app_ks_, app_zyb_, zyb_ or pdf_, while others are
            // bare words. The prefix is part of the key, so findAction("oneTouchExercise") returns
            // null, and only the full "app_ks_oneTouchExercise" finds OneTouchExerciseAction.
            annoCaches.put("app_ks_oneTouchExercise","com.dradenor.parent.activity.web.actions.OneTouchExerciseAction");
            annoCaches.put("pageLoaded","com.dradenor.parent.activity.web.actions.GamePageLoadedWebAction");
            annoCaches.put("practiceWrong","com.dradenor.parent.activity.web.actions.PracticeWrongAction");
            annoCaches.put("show_report","com.dradenor.parent.activity.web.actions.ShowReportAction");
            annoCaches.put("app_zyb_switchParentMode","com.dradenor.parent.activity.web.actions.UpdateJZModeAction");
            annoCaches.put("loginForResult","com.dradenor.parent.activity.web.actions.LoginJustForResultWebAction");
            annoCaches.put("app_ks_getFunctionSwitchValue","com.dradenor.parent.activity.web.actions.GetFunctionSwitchValueAction");
            annoCaches.put("custom_share","com.dradenor.parent.activity.web.actions.CustomShareAction");
            annoCaches.put("app_ks_settingsSwitchBackgroundMusic","com.dradenor.parent.activity.web.actions.SettingsSwitchBackgroundMusicAction");
            annoCaches.put("zyb_checkTCaptcha","com.dradenor.parent.activity.web.actions.ZybCheckTCaptchaAction");
            annoCaches.put("is_login","com.dradenor.parent.activity.web.actions.IsLoginWebAction");
            annoCaches.put("exitWebviewFlow","com.dradenor.parent.activity.web.actions.ExitWebviewFlowAction");
            annoCaches.put("accountQQBind","com.dradenor.parent.activity.web.actions.AccountQQBindAction");
            annoCaches.put("showSetGradeDialog","com.dradenor.parent.activity.web.actions.ShowSetGradeDialogAction");
            annoCaches.put("app_ks_openPracticeDraftPaper","com.dradenor.parent.activity.web.actions.PracticeOpenDraftPaperAction");
            annoCaches.put("app_ks_practiceChangeBookToast","com.dradenor.parent.activity.web.actions.PracticeChangeBookToastAction");
            annoCaches.put("app_ks_commonSelectGrade","com.dradenor.parent.activity.cyladex.action.CommonSelectGradeAction");
            // This handler and the one for "vipVideoContentDecryption" live in
            // com.dradenor.parent.activity.web, not the actions subpackage. Keep that in mind when
            // moving or renaming classes.
            annoCaches.put("vipPrivilege","com.dradenor.parent.activity.web.VipQuestionPrivilegeAction");
            annoCaches.put("app_ks_practiceShareRank","com.dradenor.parent.activity.web.actions.PracticeShareRankAction");
            // Case matters here: "ShowKeyboard" starts with a capital letter, so a flag of
            // "showKeyboard" misses this entry and findAction returns null for it.
            annoCaches.put("ShowKeyboard","com.dradenor.parent.activity.web.actions.ShowKeyboardAction");
            annoCaches.put("app_ks_configStatusBar","com.dradenor.parent.activity.web.actions.ConfigStatusBarAction");
            annoCaches.put("showPicInput","com.dradenor.parent.activity.web.actions.ShowPicInputAction");
            // Short generic keys such as "exit", "share", "stat" and "proxy" sit in the same flat
            // namespace as the longer ones. A new entry must not reuse one of them unless it is
            // meant to replace that handler.
            annoCaches.put("exit","com.dradenor.parent.activity.web.actions.ExitWebAction");
            annoCaches.put("app_ks_getCommonAbtestValue","com.dradenor.parent.activity.web.actions.GetCommonAbtestAction");
            annoCaches.put("proxy","com.dradenor.parent.activity.web.actions.ProxyFERequestAction");
            annoCaches.put("app_ks_oralPracticeRenderFinish","com.dradenor.parent.activity.web.actions.PracticeRenderFinishAction");
            annoCaches.put("timePicker","com.dradenor.parent.activity.web.actions.TimePickerAction");
            annoCaches.put("pdf_practiceMathBatchChoice","com.dradenor.parent.activity.web.actions.PdfPracticeMathBatchChoice");
            annoCaches.put("settingsVersionUpgrade","com.dradenor.parent.activity.web.actions.SettingsVersionUpgradeAction");
            annoCaches.put("inviteToClass","com.dradenor.parent.activity.web.actions.InviteToClassAction");
            annoCaches.put("classCover","com.dradenor.parent.activity.web.actions.ClassCoverAction");
            annoCaches.put("backup_FIRE","com.dradenor.parent.activity.web.actions.BackUpCorePayAction");
            annoCaches.put("app_ks_selectEnglishPracticeGrade","com.dradenor.parent.activity.web.actions.SelectEnglishPracticeGradeAction");
            annoCaches.put("openBrowser","com.dradenor.parent.activity.web.actions.OpenBrowserWebAction");
            annoCaches.put("searchResultNestedScrollEnable","com.dradenor.parent.activity.web.actions.SearchResultNestedScrollEnableAction");
            annoCaches.put("app_ks_startMonitoringNetwork","com.dradenor.parent.activity.web.actions.StartMonitoringNetwork");
            annoCaches.put("app_zyb_directPrint","com.dradenor.parent.activity.web.actions.ZybDirectPrintAction");
            annoCaches.put("app_ks_finishInviteCode","com.dradenor.parent.activity.web.actions.InviteCodeAction");
            annoCaches.put("homeworkCommentAction","com.dradenor.parent.activity.web.actions.HomeworkCommentAction");
            annoCaches.put("searchAnalyseAction","com.dradenor.parent.activity.web.actions.SearchAnalyseAction");
            annoCaches.put("startProgram","com.dradenor.parent.activity.web.actions.StartProgramAction");
            // Related keys such as "login", "loginForResult" and "loginOut" are separate entries.
            // Lookup never matches on a shared beginning, so each needs its own put.
            annoCaches.put("login","com.dradenor.parent.activity.web.actions.LoginWebAction");
            annoCaches.put("feUpdateUserInfo","com.dradenor.parent.activity.web.actions.UserModifyNameAction");
            annoCaches.put("startActivity","com.dradenor.parent.activity.web.actions.StartActivityAction");
            annoCaches.put("classGoPhoto","com.dradenor.parent.activity.web.actions.ClassGophotoAction");
            annoCaches.put("app_ks_clearDraft","com.dradenor.parent.activity.web.actions.PracticeClearDraftPaperAction");
            annoCaches.put("show_school_feedback","com.dradenor.parent.activity.web.actions.ShowSchoolFeedBackAction");
            annoCaches.put("decryptRequest","com.dradenor.parent.activity.web.actions.DecryptRequestAction");
            annoCaches.put("oralCalculateNotice","com.dradenor.parent.activity.web.actions.NoticeAction");
            annoCaches.put("share","com.dradenor.parent.activity.web.actions.ShareWebAction");
            annoCaches.put("practiceKnowledgeGetData","com.dradenor.parent.activity.web.actions.PracticeKnowledgeGetDataAction");
            annoCaches.put("app_ks_printQuestions","com.dradenor.parent.activity.web.actions.PrintQuestionsAction");
            annoCaches.put("classes_search_school","com.dradenor.parent.activity.web.actions.ClassesSearchSchoolAction");
            annoCaches.put("encryptDataRequest","com.dradenor.parent.activity.web.actions.EncryptDataRequestAction");
            annoCaches.put("dial","com.dradenor.parent.activity.web.actions.DialAction");
            annoCaches.put("getSelectGrade","com.dradenor.parent.activity.web.actions.CommonFeGetGrade");
            annoCaches.put("userClickNextQuestion","com.dradenor.parent.activity.web.actions.OralUserClickNextQuestionAction");
            annoCaches.put("stat","com.dradenor.parent.activity.web.actions.StatWebAction");
            annoCaches.put("bindOrModifyPhone","com.dradenor.parent.activity.web.actions.BindOrModifyPhoneAction");
            // The keys "liveOpenWxApplet" and "webCacheForbidBack" point into the actions.imp
            // subpackage, one level below most entries. The full package path in the value is what
            // a lookup returns, so moving either class means editing this string.
            annoCaches.put("liveOpenWxApplet","com.dradenor.parent.activity.web.actions.imp.LiveOpenWxAppletAction");
            annoCaches.put("accountWxBind","com.dradenor.parent.activity.web.actions.AccountWxBindAction");
            annoCaches.put("getuserinfo","com.dradenor.parent.activity.web.actions.GetUserInfoAction");
            annoCaches.put("newerTaskShareAction","com.dradenor.parent.activity.web.actions.NewerTaskShareAction");
            annoCaches.put("shareToMiniProgram","com.dradenor.parent.activity.web.actions.ShareToMiniProgramAction");
            annoCaches.put("zyb_getThirdToken","com.dradenor.parent.activity.web.actions.ZybGetThirdTokenAction");
            annoCaches.put("wrongListSelect","com.dradenor.parent.activity.web.actions.WrongListSelectAction");
            annoCaches.put("app_ks_showPermissionDialog","com.dradenor.parent.activity.web.actions.ShowPermissionDialogAction");
            // Here, and at a few other entries such as "ChooseUserPortraitAction" and
            // "GoFuseCameraAction", the key equals the simple class name. Many other keys differ
            // from their class names, so a class name cannot be worked out from its key; this
            // table is the only link.
            annoCaches.put("OralPracticeProcedureGetDataAction","com.dradenor.parent.activity.web.actions.OralPracticeProcedureGetDataAction");
            annoCaches.put("app_ks_custom_lettering_share","com.dradenor.parent.activity.web.actions.CustomLetteringShareAction");
            annoCaches.put("zyb_settingsSwitchAllowedPersonalAds","com.dradenor.parent.activity.web.actions.SettingsSwitchAllowedPersonalAdsAction");
            annoCaches.put("APPJumpProtocol","com.dradenor.parent.activity.web.actions.APPJumpProtocolAction");
            annoCaches.put("app_ks_practiceShareResult","com.dradenor.parent.activity.web.actions.PracticeShareResultAction");
            annoCaches.put("ChooseUserPortraitAction","com.dradenor.parent.activity.web.actions.ChooseUserPortraitAction");
            annoCaches.put("commonFeRefreshUserInfo","com.dradenor.parent.activity.web.actions.CommonFeRefreshUserInfoAction");
            // Handlers from the voice.action package and from cyladex.action, as with
            // "app_ks_voiceRecord" and "app_ks_commonSelectGrade", are mixed into this table. The
            // table is flat and does not care which package a class belongs to.
            annoCaches.put("classicalPoemAction","com.dradenor.parent.activity.voice.action.ClassicalPoemAction");
            annoCaches.put("eyeProtectOpen","com.dradenor.parent.activity.web.actions.EyeProtectOpenAction");
            annoCaches.put("toAccountSecurity","com.dradenor.parent.activity.web.actions.ToAccountSecurityAction");
            annoCaches.put("startGame","com.dradenor.parent.activity.web.actions.ExplainStartGameWebAction");
            annoCaches.put("app_zyb_openWXKF","com.dradenor.parent.activity.web.actions.OpenWeChatKeFuAction");
            annoCaches.put("show_alert","com.dradenor.parent.activity.web.actions.ShowAlertAction");
            annoCaches.put("app_ks_startReadyGoAnim","com.dradenor.parent.activity.web.actions.StartReadyGoAnimAction");
            annoCaches.put("vibrate","com.dradenor.parent.activity.web.actions.VibrateWebAction");
            annoCaches.put("app_zyb_identityCheck","com.dradenor.parent.activity.web.actions.JZIdentityAction");
            annoCaches.put("settingsDebug","com.dradenor.parent.activity.web.actions.SettingsDebugAction");
            annoCaches.put("app_ks_screen_info","com.dradenor.parent.activity.web.actions.AppScreenAction");
            annoCaches.put("app_ks_voiceRecord","com.dradenor.parent.activity.voice.action.VoiceRecordAction");
            annoCaches.put("app_ks_shareApp","com.dradenor.parent.activity.web.actions.ShareAppAction");
            annoCaches.put("app_ks_statusBarHeight","com.dradenor.parent.activity.web.actions.GetStatusBarHeight");
            annoCaches.put("customConfig","com.dradenor.parent.activity.web.actions.CustomConfig");
            annoCaches.put("slidingExitState","com.dradenor.parent.activity.web.actions.SlidingExitStateAction");
            annoCaches.put("ChooseUserGradeAction","com.dradenor.parent.activity.web.actions.ChooseUserGradeAction");
            annoCaches.put("openWebPager","com.dradenor.parent.activity.web.actions.OpenPhoneWebPagerAction");
            annoCaches.put("copyToClipboard","com.dradenor.parent.activity.web.actions.CopyToClipboardAction");
            annoCaches.put("app_feedback","com.dradenor.parent.activity.web.actions.FeedbackAction");
            annoCaches.put("app_ks_exerciseBookReportSuccess","com.dradenor.parent.activity.web.actions.ExerciseBookReportSuccessAction");
            annoCaches.put("settingsOpenPermission","com.dradenor.parent.activity.web.actions.SettingsOpenPermissionAction");
            annoCaches.put("memData","com.dradenor.parent.activity.web.actions.MemDataWebAction");
            annoCaches.put("setSoftInputResize","com.dradenor.parent.activity.web.actions.SetSoftInputResizeAction");
            annoCaches.put("practiceKnowledgeDetails","com.dradenor.parent.activity.web.actions.PracticeKnowledgeDetailsAction");
            annoCaches.put("renderFinish","com.dradenor.parent.activity.web.actions.RenderFinishAction");
            annoCaches.put("keepScreenOn","com.dradenor.parent.activity.web.actions.KeepScreenOnAction");
            annoCaches.put("VIPwebVideoEncrypt","com.dradenor.parent.activity.web.actions.VipWebVideoEncryptAction");
            annoCaches.put("goToUserProfile","com.dradenor.parent.activity.web.actions.GoToUserProfileAction");
            annoCaches.put("platformPay","com.dradenor.parent.activity.web.actions.PlatformPayAction");
            annoCaches.put("app_ks_jumpCalendar","com.dradenor.parent.activity.web.actions.JumpCalendarAction");
            annoCaches.put("getAccountWxBindParam","com.dradenor.parent.activity.web.actions.AccountWxBindParamAction");
            annoCaches.put("platformRTCVideo","com.dradenor.parent.activity.web.actions.MultipleVideoAction");
            annoCaches.put("codeScanAction","com.dradenor.parent.activity.web.actions.CodeScanAction");
            annoCaches.put("zyb_getSubmissionState","com.dradenor.parent.activity.web.actions.GetSubmissionStateAction");
            annoCaches.put("webBgChange","com.dradenor.parent.activity.web.actions.WebBgChangeAction");
            annoCaches.put("loginOut","com.dradenor.parent.activity.web.actions.LoginOutAction");
            annoCaches.put("FeToStartPractice","com.dradenor.parent.activity.web.actions.FeToStartPracticeAction");
            annoCaches.put("pdf_practiceChinesePrint","com.dradenor.parent.activity.web.actions.PdfPracticeChinesePrintAction");
            annoCaches.put("goOtherApp","com.dradenor.parent.activity.web.actions.GoOtherAppAction");
            annoCaches.put("saleLoginStatusSynchro","com.dradenor.parent.activity.web.actions.SaleLoginStatusSynchroAction");
            annoCaches.put("forbidBack","com.dradenor.parent.activity.web.actions.ForbidBackWebAction");
            annoCaches.put("app_ks_inspireTasksCompletionAnimation","com.dradenor.parent.activity.web.actions.InspireAction");
            annoCaches.put("selectGrade","com.dradenor.parent.activity.web.actions.SelectGradeAction");
            annoCaches.put("app_zyb_getParentMode","com.dradenor.parent.activity.web.actions.JZModeAction");
            annoCaches.put("showWebPicture","com.dradenor.parent.activity.web.actions.ShowWebPictureAction");
            annoCaches.put("app_ks_closeResultAllRightView","com.dradenor.parent.activity.web.actions.PracticeCloseResultAllRightViewAction");
            annoCaches.put("showMultiIndexWebPictureAction","com.dradenor.parent.activity.web.actions.ShowMultiIndexWebPictureAction");
            annoCaches.put("app_ks_ClassZeroStuRedDot","com.dradenor.parent.activity.web.actions.ClassZeroStuRedDotAction");
            annoCaches.put("feV3CorrectRecordToResult","com.dradenor.parent.activity.web.actions.FeV3CorrectRecordToResultAction");
            annoCaches.put("app_ks_printPdfByUrl","com.dradenor.parent.activity.web.actions.PrintPdfByUrlAction");
            annoCaches.put("app_ks_chineseOcr","com.dradenor.parent.activity.web.actions.PracticeYwAction");
            annoCaches.put("adstat","com.dradenor.parent.activity.web.actions.AdStatWebAction");
            annoCaches.put("settingsStar","com.dradenor.parent.activity.web.actions.SettingsStarAction");
            annoCaches.put("getPermissionOnly","com.dradenor.parent.activity.web.actions.GetPermissionOnlyAction");
            annoCaches.put("commonDecrypt","com.dradenor.parent.activity.web.actions.CommonDecryptAction");
            annoCaches.put("NewOralCalculateSubmitAnswer","com.dradenor.parent.activity.web.actions.OralCalculateHandWriteSubmitAnswerAction");
            annoCaches.put("feCloseMultiPage","com.dradenor.parent.activity.web.actions.CloseMultiPageAction");
            annoCaches.put("photosCollectWrongQuestions","com.dradenor.parent.activity.web.actions.PhotosCollectWrongQuestionsAction");
            annoCaches.put("getDeviceSoundStatus","com.dradenor.parent.activity.web.actions.GetDeviceSoundStatusAction");
            annoCaches.put("resultFromUGCAction","com.dradenor.parent.activity.web.actions.ResultFromUGCAction");
            annoCaches.put("OralPracticeResultGetDataAction","com.dradenor.parent.activity.web.actions.OralPracticeResultGetDataAction");
            annoCaches.put("closeAndOpenWindow","com.dradenor.parent.activity.web.actions.CloseAndOpenWindowWebAction");
            annoCaches.put("app_zyb_searchRefreshData","com.dradenor.parent.activity.web.actions.ZybSearchRefreshDataAction");
            annoCaches.put("practiceKnowledgeResult","com.dradenor.parent.activity.web.actions.PracticeKnowledgeResultAction");
            annoCaches.put("app_zyb_setPermissions","com.dradenor.parent.activity.web.actions.SettingPermission");
            annoCaches.put("fePracticeRecordToResult","com.dradenor.parent.activity.web.actions.FePracticeRecordToResultAction");
            annoCaches.put("downloadMedia","com.dradenor.parent.activity.web.actions.DownloadMediaAction");
            annoCaches.put("commonFePay","com.dradenor.parent.activity.web.actions.CommonFePayAction");
            annoCaches.put("webCacheForbidBack","com.dradenor.parent.activity.web.actions.imp.WebCacheForbidBackAction");
            annoCaches.put("swapBack","com.dradenor.parent.activity.web.actions.SwapBackAction");
            annoCaches.put("removeWelvirexHistory","com.dradenor.parent.activity.web.actions.RemoveHistoryAction");
            annoCaches.put("feFuseRecordToResult","com.dradenor.parent.activity.web.actions.FeFuseRecordToResultAction");
            annoCaches.put("feFuseRecordToResultNew","com.dradenor.parent.activity.web.actions.FeFuseRecordToResultNewAction");
            annoCaches.put("reportError","com.dradenor.parent.activity.web.actions.ReportErrorAction");
            annoCaches.put("app_zyb_getPermissions","com.dradenor.parent.activity.web.actions.CheckPermissions");
            annoCaches.put("getSettingsCommonParam","com.dradenor.parent.activity.web.actions.SettingsCommonParamAction");
            annoCaches.put("GoFuseCameraAction","com.dradenor.parent.activity.web.actions.GoFuseCameraAction");
            annoCaches.put("settingsSwitchSoundEffects","com.dradenor.parent.activity.web.actions.SettingsSwitchSoundEffectsAction");
            annoCaches.put("vipVideoContentDecryption","com.dradenor.parent.activity.web.VipVideoContentDecryption");
            annoCaches.put("fetchPayInfos","com.dradenor.parent.activity.web.actions.FetchPayInfosAction");
            annoCaches.put("oralListOfChapter","com.dradenor.parent.activity.web.actions.OralListOfChapterAciton");
            annoCaches.put("SpeakRecognition","com.dradenor.parent.activity.web.actions.SpeakRecognitionAction");
            annoCaches.put("updateCheck","com.dradenor.parent.activity.web.actions.UpdateCheckAction");
            // The entries are not sorted, and their order has no effect, because HashMap neither
            // keeps insertion order nor uses it for get. A new pair can go anywhere in this block.
            annoCaches.put("fuseGetHtml","com.dradenor.parent.activity.web.actions.FuseGetHtmlAction");
    }
	/**
	 * Returns the class name for flag, or a patch's answer if one handles the call. PatchProxy is
	 * asked first, and the table lookup runs only when that result is not supported. Example with
	 * no patch: findAction("exit") yields
	 * "com.dradenor.parent.activity.web.actions.ExitWebAction". findAction("jumpToNps") yields
	 * null here, because that key is only in the CalreVanLib finder's table.
	 */
	@Override
	public String findAction(String flag) {
		// Gives an installed Robust patch the first chance to answer. 11009 is the method id this
		// call passes to PatchProxy. The CalreVanLib finder passes 11010, so each value must
		// stay unique to its method.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 11009, new Class[]{String.class}, String.class);
		// When a patch handles the call, its value is returned as is and the table is not read at
		// all. Because of the cast, a patch must produce a String or null; any other type fails
		// here with a ClassCastException.
		if (result.isSupported) {
			return (String) result.result;
		}
		// Reached only when no patch took the call. HashMap.get returns null for a flag that was
		// never put, and null itself also gives null, since no null key is stored. A null result
		// is how this method reports an unknown flag.
		return annoCaches.get(flag);
	}
}
