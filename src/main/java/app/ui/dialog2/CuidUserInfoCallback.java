/*
 * Merges a fetched parent-user record into the locally cached user and then passes the reply on.
 * onResponse casts the raw reply and copies grade, identity, semester and the three subject book
 * fields onto the cached user, or onto a new one when none is cached. It saves that user through
 * UserUtil and then forwards the same reply object to the wrapped delegate.
 */
package app.ui.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.ParentUserCuidUserInfo;
import com.dradenor.parent.common.net.model.v1.UserInfo;

/**
 * CUID 用户信息回调 - 成功后更新本地 UserInfo 并通知 delegate
 */
public final class CuidUserInfoCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NetRequest.ResponseListener<ParentUserCuidUserInfo> delegate;

    public CuidUserInfoCallback(NetRequest.ResponseListener<ParentUserCuidUserInfo> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(Object response) {
        // Each call is first offered to the redirect held in changeQuickRedirect, and the body is
        // skipped if the redirect reports that it handled the call; the typed check below does the
        // same for the cast value.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25850,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ParentUserCuidUserInfo data = (ParentUserCuidUserInfo) response;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25849,
                new Class[]{ParentUserCuidUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null reply, or a reply with no user, skips the merge but still reaches the delegate
        // below.
        ParentUserCuidUserInfo.User remoteUser = data != null ? data.user : null;

        if (remoteUser != null) {
            // The cached user is edited in place, so any field the reply does not set keeps its
            // cached value.
            UserInfo.User user = UserUtil.INSTANCE.loadCachedUser();
            if (user == null) {
                user = new UserInfo.User();
            }
            user.grade = remoteUser.gradeId;
            user.identity = remoteUser.identity;
            user.semester = remoteUser.semester;
            UserInfo.User.BookInfo book = user.bookInfo;
            // When bookInfo is missing, each book id resets to 0 and each name and cover resets to
            // an empty string, so books left over in the cache are cleared.
            book.ywBook = remoteUser.bookInfo != null ? remoteUser.bookInfo.ywBook : 0;
            book.ywBookName = remoteUser.bookInfo != null && remoteUser.bookInfo.ywBookName != null ? remoteUser.bookInfo.ywBookName : "";
            book.ywBookCover = remoteUser.bookInfo != null && remoteUser.bookInfo.ywBookCover != null ? remoteUser.bookInfo.ywBookCover : "";
            book.mathBook = remoteUser.bookInfo != null ? remoteUser.bookInfo.mathBook : 0;
            book.mathBookName = remoteUser.bookInfo != null && remoteUser.bookInfo.mathBookName != null ? remoteUser.bookInfo.mathBookName : "";
            book.mathBookCover = remoteUser.bookInfo != null && remoteUser.bookInfo.mathBookCover != null ? remoteUser.bookInfo.mathBookCover : "";
            book.englishBook = remoteUser.bookInfo != null ? remoteUser.bookInfo.englishBook : 0;
            book.englishBookName = remoteUser.bookInfo != null && remoteUser.bookInfo.englishBookName != null ? remoteUser.bookInfo.englishBookName : "";
            book.englishBookCover = remoteUser.bookInfo != null && remoteUser.bookInfo.englishBookCover != null ? remoteUser.bookInfo.englishBookCover : "";
            UserUtil.INSTANCE.saveUser(user);
        }

        // The delegate receives the reply even when the reply is null.
        if (delegate != null) {
            delegate.onResponse(data);
        }
    }
}
