/*
 * Connects the search screens to the host app: it decodes the encoded answer fields of three
 * search response types and serves toasts, web pages, login and user lookups. The static fields
 * are shared by every method. Most host calls are gated on delegate, so until initSearch has set
 * it they return fixed fallbacks such as -1, false or no action. Each method first asks PatchProxy
 * whether an installed patch handles it. Several then ask again with the decryptor's or delegate's
 * own redirect, so a patch on either also replaces the body. isSearchResult accepts exactly the
 * types decryptAnswers decodes.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RestrictTo;

import analytics.Analytics;
import core.AppContext;
import app.crypto.Decryptable;
import app.crypto.StringDecryptor;
import app.crypto2.Rc4StringDecoder;
import app.calrevan.host.SearchPanelController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.base.BaseDelegate;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrWholesearch;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchdetail;

public final class SearchResultDecoder {
    /**
     * Stays null until a hot patch is loaded; while it is null, every PatchProxy check in this
     * class falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by initSearch in this class; each call replaces it with a new controller.
     */
    public static SearchPanelController helper;
    /**
     * Null until initSearch runs; the host-facing methods below test it and return their fallback
     * values while it is null.
     */
    public static BaseDelegate delegate;
    /** The banner host that the search screens show and hide; the app sets none here. */
    public static search.SearchHost searchHost;

    /** Sets the decoder's delegate and panel helper up again as at start. */
    public static void initSearch(Activity activity) {
        // Both fields are replaced rather than reused, so whatever an earlier delegate or
        // controller held is dropped on each call.
        delegate = new BaseDelegate();
        helper = new SearchPanelController();
    }

    /**
     * Decodes the answer fields of a search response and returns the same object; null and
     * unrecognised types come back untouched. The decode routine for each response type is chosen
     * by the encode, encryption and gzip flags on its answers.
     */
    public static Object decryptAnswers(Object response, Rc4StringDecoder decoder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, new Byte((byte) 0), decoder}, null, changeQuickRedirect, true, 31271, new Class[]{Object.class, Boolean.TYPE, Decryptable.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The second proxy check lets a patch on the decryptor's own routine replace this whole
        // decode.
        StringDecryptor decryptor = StringDecryptor.INSTANCE;
        PatchProxyResult decryptorResult = PatchProxy.proxy(new Object[]{response, new Byte((byte) 0), decoder}, decryptor, StringDecryptor.changeQuickRedirect, false, 31299, new Class[]{Object.class, Boolean.TYPE, Decryptable.class}, Object.class);
        if (decryptorResult.isSupported) {
            return decryptorResult.result;
        }
        if (response != null) {
            try {
                // Search record detail has no encode flag. With encryption 1, tids and
                // mainPageInfo are decoded in one decryptLists call; otherwise they are decoded
                // separately. Angles and locs are decoded in both cases.
                if (response instanceof ParentsearchRecordSearchdetail) {
                    ParentsearchRecordSearchdetail searchDetail = (ParentsearchRecordSearchdetail) response;
                    ParentsearchRecordSearchdetail.Answers answers = searchDetail.answers;
                    // gzip is handed on as a boolean; for example, encryption 1 with gzip 1 gives
                    // decryptLists(decoder, tids, mainPageInfo, true).
                    if (answers.encryption == 1) {
                        decryptor.decryptLists(decoder, answers.tids, answers.mainPageInfo, answers.gzip == 1);
                    } else {
                        decryptor.decryptListWithFlag(answers.mainPageInfo, answers.gzip == 1, decoder);
                        decryptor.decryptList(searchDetail.answers.tids, decoder);
                    }
                    decryptor.decryptList(searchDetail.answers.angles, decoder);
                    decryptor.decryptList(searchDetail.answers.locs, decoder);
                    // The HTML check runs last, after mainPageInfo has been decoded by either
                    // branch.
                    decryptor.checkHtmlResponse(searchDetail.answers.mainPageInfo);
                    return response;
                }
                // Single search carries no angles or locs. With encode 1, mainPageInfo and tids go
                // through the transform routines instead of the decrypt routines.
                if (response instanceof ParentsearchOcrSinglesearch) {
                    ParentsearchOcrSinglesearch singleSearch = (ParentsearchOcrSinglesearch) response;
                    if (singleSearch.encode == 1) {
                        ParentsearchOcrSinglesearch.Answers answers = singleSearch.answers;
                        decryptor.transformListWithFlag(answers.mainPageInfo, decoder, answers.gzip == 1);
                        decryptor.transformList(singleSearch.answers.tids, decoder);
                    } else {
                        ParentsearchOcrSinglesearch.Answers answers = singleSearch.answers;
                        if (answers.encryption == 1) {
                            decryptor.decryptLists(decoder, answers.tids, answers.mainPageInfo, answers.gzip == 1);
                        } else {
                            decryptor.decryptListWithFlag(answers.mainPageInfo, answers.gzip == 1, decoder);
                            decryptor.decryptList(singleSearch.answers.tids, decoder);
                        }
                    }
                    // Runs after both branches, so the page info is checked whichever routine
                    // decoded it.
                    decryptor.checkHtmlResponse(singleSearch.answers.mainPageInfo);
                    return response;
                }
                // Whole-page search: with encode 1, all four lists go through transform. Otherwise
                // the same encryption split as above applies, and angles and locs are then
                // decrypted.
                if (response instanceof ParentsearchOcrWholesearch) {
                    ParentsearchOcrWholesearch wholeSearch = (ParentsearchOcrWholesearch) response;
                    if (wholeSearch.encode == 1) {
                        ParentsearchOcrWholesearch.Answers answers = wholeSearch.answers;
                        decryptor.transformListWithFlag(answers.mainPageInfo, decoder, answers.gzip == 1);
                        decryptor.transformList(wholeSearch.answers.tids, decoder);
                        decryptor.transformList(wholeSearch.answers.angles, decoder);
                        decryptor.transformList(wholeSearch.answers.locs, decoder);
                    } else {
                        ParentsearchOcrWholesearch.Answers answers = wholeSearch.answers;
                        if (answers.encryption == 1) {
                            decryptor.decryptLists(decoder, answers.tids, answers.mainPageInfo, answers.gzip == 1);
                        } else {
                            decryptor.decryptListWithFlag(answers.mainPageInfo, answers.gzip == 1, decoder);
                            decryptor.decryptList(wholeSearch.answers.tids, decoder);
                        }
                        decryptor.decryptList(wholeSearch.answers.angles, decoder);
                        decryptor.decryptList(wholeSearch.answers.locs, decoder);
                    }
                    decryptor.checkHtmlResponse(wholeSearch.answers.mainPageInfo);
                    return wholeSearch;
                }
            } catch (Exception e) {
                Analytics.track("RC4_DECRYPT_ERROR", "info", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Reports whether decryptAnswers would decode this value. It is true only for the three
     * response types decryptAnswers handles, and false for null or anything else. Adding a type to
     * one method without the other leaves them out of step.
     */
    public static <T> boolean isSearchResult(T result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 31272, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // As in decryptAnswers, a patch on the decryptor's matching check is consulted second.
        PatchProxyResult decryptorResult = PatchProxy.proxy(new Object[]{result}, StringDecryptor.INSTANCE, StringDecryptor.changeQuickRedirect, false, 31297, new Class[]{Object.class}, Boolean.TYPE);
        if (decryptorResult.isSupported) {
            return ((Boolean) decryptorResult.result).booleanValue();
        }
        if (result != null) {
            try {
                if (result instanceof ParentsearchRecordSearchdetail) {
                    return true;
                }
                if (result instanceof ParentsearchOcrSinglesearch) {
                    return true;
                }
                if (result instanceof ParentsearchOcrWholesearch) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Shows message as a toast, but only when a delegate exists and no patch on the delegate's
     * method has already handled it; with no delegate nothing is shown.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 31274, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null && !PatchProxy.proxy(new Object[]{message}, delegate, BaseDelegate.changeQuickRedirect, false, 28212, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            ToastUtils.showToast(message);
        }
    }

    /**
     * Opens url in the in-app web activity, started from the given context, while the intent
     * itself is built against the application context. Does nothing without a delegate, or when a
     * delegate patch handles the call.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static void openWebPage(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 31280, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null && !PatchProxy.proxy(new Object[]{context, url}, delegate, BaseDelegate.changeQuickRedirect, false, 28210, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            context.startActivity(ZybWebActivity.createIntent(AppContext.context, url));
        }
    }

    /**
     * Current user id as a Long from UserManager, or -1 when no delegate is set; a delegate patch
     * result takes precedence over UserManager.
     */
    public static Long getUserIdLong() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31275, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (delegate != null) {
            PatchProxyResult delegateResult = PatchProxy.proxy(new Object[0], delegate, BaseDelegate.changeQuickRedirect, false, 28206, new Class[0], Long.class);
            if (delegateResult.isSupported) {
                return (Long) delegateResult.result;
            }
            return UserManager.getInstance().getUid();
        }
        return -1L;
    }

    /**
     * Login state from UserManager; false whenever no delegate is set.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static boolean isLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31276, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (delegate != null) {
            PatchProxyResult delegateResult = PatchProxy.proxy(new Object[0], delegate, BaseDelegate.changeQuickRedirect, false, 28213, new Class[0], Boolean.TYPE);
            if (delegateResult.isSupported) {
                return ((Boolean) delegateResult.result).booleanValue();
            }
            return UserManager.getInstance().isLogin();
        }
        return false;
    }

    /**
     * Asks UserManager to start login from the given activity, passing 11001 as its second
     * argument; skipped without a delegate or when a delegate patch handles it.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static void startLoginActivity(AbstractSearchActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(11001)}, null, changeQuickRedirect, true, 31277, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null && !PatchProxy.proxy(new Object[]{activity, Integer.valueOf(11001)}, delegate, BaseDelegate.changeQuickRedirect, false, 28214, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            UserManager.getInstance().login(activity, 11001);
        }
    }

    /**
     * Returns an empty string unless a patch supplies a token; no delegate or user lookup is made.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static String getToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31278, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "";
    }

    /**
     * Like getUserIdLong but as an int. UserUtil's id is narrowed by the cast, and -1 comes back
     * when there is no delegate.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static int getUserId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31281, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (delegate != null) {
            PatchProxyResult delegateResult = PatchProxy.proxy(new Object[0], delegate, BaseDelegate.changeQuickRedirect, false, 28208, new Class[0], Integer.TYPE);
            if (delegateResult.isSupported) {
                return ((Integer) delegateResult.result).intValue();
            }
            return (int) UserUtil.INSTANCE.getUserId();
        }
        return -1;
    }

    /** The user's grade; -1 when no delegate is set, as getUserId. */
    public static int getGrade() {
        return delegate != null ? UserUtil.INSTANCE.getGrade() : -1;
    }

    /**
     * A patch on either this method or the delegate's matching method returns its own string
     * before resolveUrl runs.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static String normalizeText(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 31282, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (delegate != null) {
            PatchProxyResult delegateResult = PatchProxy.proxy(new Object[]{text}, delegate, BaseDelegate.changeQuickRedirect, false, 28215, new Class[]{String.class}, String.class);
            if (delegateResult.isSupported) {
                return (String) delegateResult.result;
            }
            // The host resolves a page path against its base url; with no delegate the text is
            // returned unchanged.
            text = ApiConfig.resolveUrl(text);
        }
        return text;
    }
}
