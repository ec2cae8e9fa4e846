package com.baidu.homework.livecommon.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.baidu.homework.livecommon.emotion.EmotionTable;

/**
 * Shows the "[name]" emotion keys of a text as their icons (EmotionTable), and keeps a cursor out
 * of an icon.
 */
public class EmotionSpanUtil {

    /**
     * Turns each known "[name]" key that overlaps the changed range (start, count) into its icon,
     * drawn size by size pixels. Unknown names stay text.
     */
    public static void applyEmotions(Context context, Spannable text, int start, int count, int size) {
        int end = Math.min(text.length(), start + count);
        // A key may begin before the inserted text (e.g. its closing bracket was typed last).
        int from = start;
        while (from > 0 && text.charAt(from - 1) != ']' && start - from < 16) {
            from--;
        }
        for (int open = indexOf(text, '[', from, end); open >= 0 && open < end; open = indexOf(text, '[', open + 1, end)) {
            int close = indexOf(text, ']', open + 1, text.length());
            if (close < 0) {
                return;
            }
            Integer icon = EmotionTable.textToIcon.get(text.subSequence(open + 1, close).toString());
            if (icon == null) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(icon);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), open, close + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The offset, moved to the end of the icon it falls inside, if any. */
    public static int adjustOffset(Spanned text, int offset) {
        for (ImageSpan span : text.getSpans(offset, offset, ImageSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (offset > spanStart && offset < spanEnd) {
                return spanEnd;
            }
        }
        return offset;
    }

    private static int indexOf(CharSequence text, char c, int from, int end) {
        for (int i = Math.max(0, from); i < end; i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
