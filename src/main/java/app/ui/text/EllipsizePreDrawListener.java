/*
 * One-shot pre-draw listener that builds a shortened copy of a laid-out text view's text ending in
 * "..." and passes it to resultCallback. On its first pre-draw it sends ellipsisCallback an empty
 * string and unregisters itself. If the text reaches maxLines, it picks a cut point inside the
 * last allowed line based on that line's length. It may move the cut forward to a newline and trim
 * a dangling '[' before appending the ellipsis.
 */
package app.ui.text;

import android.text.Layout;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import common.ResultCallback;

public final class EllipsizePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Count of lines to keep; the cut is placed on layout line maxLines - 1, so it is expected to
     * be at least 1.
     */
    public final int maxLines;
    /**
     * When positive, moves the cut this many characters earlier and sets the width of the window
     * searched for a newline.
     */
    public final int ellipsisOffset;
    public final boolean trimBrackets;
    public final AppCompatTextView textView;
    public final ResultCallback resultCallback;
    public final ResultCallback ellipsisCallback;

    public EllipsizePreDrawListener(int maxLines,
                                           int ellipsisOffset,
                                           AppCompatTextView textView,
                                           ResultCallback callback,
                                           ResultCallback resultCallback,
                                           boolean trimBrackets) {
        this.ellipsisCallback = callback;
        this.textView = textView;
        this.maxLines = maxLines;
        this.ellipsisOffset = ellipsisOffset;
        this.trimBrackets = trimBrackets;
        this.resultCallback = resultCallback;
    }

    @Override
    public final boolean onPreDraw() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7422, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Fires before any layout check, so the empty-string callback is sent even when no
        // truncation follows.
        ellipsisCallback.callback("");
        ViewTreeObserver vto = textView.getViewTreeObserver();
        if (vto != null) {
            // Unregistering here means the work below runs once per registration.
            vto.removeOnPreDrawListener(this);
        }
        // With fewer lines than maxLines or no layout yet, resultCallback is never called.
        if (textView.getLineCount() >= this.maxLines && textView.getLayout() != null) {
            CharSequence text = textView.getText();
            if (text != null) {
                Layout layout = textView.getLayout();
                int start = layout.getLineStart(this.maxLines - 1);
                int end = textView.getLayout().getLineEnd(this.maxLines - 1);
                String title = text.toString();
                // When this patch check reports the call as handled, truncation is skipped and
                // resultCallback is not called here.
                if (!PatchProxy.proxy(new Object[]{title, new Integer(start), new Integer(end), new Integer(this.ellipsisOffset), new Byte(trimBrackets ? (byte)1 : 0), resultCallback}, null, EllipsisHelper.changeQuickRedirect, true, 7418, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
                    final int phEllipsCount;
                    int lineLen = end - start;
                    // The number of characters kept from the last line rises in steps with its
                    // length: a 12-character line keeps 7, a 25-character line keeps 13, and a
                    // line of 5 or fewer keeps none.
                    if (lineLen > 20) {
                        phEllipsCount = 13;
                    } else if (lineLen > 15) {
                        phEllipsCount = 11;
                    } else if (lineLen > 10) {
                        phEllipsCount = 7;
                    } else if (lineLen > 5) {
                        phEllipsCount = 3;
                    } else {
                        phEllipsCount = 0;
                    }
                    // Example: start=40 and a line of 18 characters keeps 11, so with
                    // ellipsisOffset 4 the cut is 40 + 11 - 4 = 47.
                    int index = start + (ellipsisOffset > 0 ? phEllipsCount - ellipsisOffset : phEllipsCount);
                    // A cut at or below 0, or past the end of the text, skips truncation entirely,
                    // and no result is sent.
                    if (index > 0 && index <= title.length()) {
                        title = title.toString();
                        // The window [index, index + ellipsisOffset) must lie wholly inside the
                        // text before it is scanned for a newline.
                        if (ellipsisOffset > 0 && index > 0 && index < title.length() && index + ellipsisOffset < title.length()) {
                            CharSequence leftId = title.subSequence(index, index + ellipsisOffset);
                            String subTitle = leftId.toString();
                            int tmpIndex = subTitle.indexOf("\n");
                            // A newline at window position 0 is ignored and leaves the cut where
                            // it is.
                            if (tmpIndex > 0) {
                                boolean isNotLastLine;
                                int spIndex = subTitle.length();
                                if (tmpIndex + 1 < spIndex) {
                                    spIndex = tmpIndex + 1;
                                    CharSequence leftSp = subTitle.subSequence(spIndex, subTitle.length());
                                    if (leftSp != null) {
                                        isNotLastLine = leftSp.toString().contains("\n");
                                    } else {
                                        isNotLastLine = false;
                                    }
                                } else {
                                    isNotLastLine = false;
                                }
                                // The cut moves to just before the first newline when a second
                                // newline follows it in the window or the offset is under 20; e.g.
                                // index 47 with a newline at window position 2 becomes 49.
                                if (isNotLastLine || ellipsisOffset < 20) {
                                    index += tmpIndex;
                                }
                            }
                        }
                        CharSequence intentTitle = title.subSequence(0, index);
                        // cut a '[' tag that was broken off within the last three characters
                        if (trimBrackets) {
                            PatchProxyResult trimResult = PatchProxy.proxy(new Object[]{intentTitle}, null, EllipsisHelper.changeQuickRedirect, true, 7419, new Class[]{CharSequence.class}, CharSequence.class);
                            if (trimResult.isSupported) {
                                intentTitle = (CharSequence) trimResult.result;
                            } else if (intentTitle != null) {
                                // Drops a '[' and whatever follows it when it falls among the last
                                // three characters: "ab[" loses 1, "ab[c" loses 2, "ab[cd" loses
                                // 3. Text shorter than 3 characters is left as is.
                                int length = intentTitle.length();
                                if (length >= 3) {
                                    int trimCount = 2;
                                    if (intentTitle.charAt(length - 1) == '[') {
                                        trimCount = 1;
                                    } else if (intentTitle.charAt(length - 2) != '[') {
                                        if (intentTitle.charAt(length - 3) == '[') {
                                            trimCount = 3;
                                        } else {
                                            trimCount = 0;
                                        }
                                    }
                                    if (trimCount > 0) {
                                        intentTitle = intentTitle.subSequence(0, length - trimCount);
                                    }
                                }
                            }
                        }
                        // "..." is appended to whatever prefix remains, including one that was not
                        // trimmed.
                        String intentTitleStr = intentTitle + "...";
                        resultCallback.callback(intentTitleStr);
                    }
                }
            }
        }
        // Returning true never cancels the current draw pass.
        return true;
    }
}
