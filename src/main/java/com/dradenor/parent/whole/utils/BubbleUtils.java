package com.dradenor.parent.whole.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dradenor.parent.whole.activity.bubble.ManyBubble;
import com.dradenor.parent.whole.model.LocInfoItem;

import java.util.List;

/**
 * The whole-page search's question areas: a loc ("x1,y1,x2,y2,..." corner points in picture
 * pixels) as an outline path, each area's colour and kind, and the areas moved onto the shown
 * picture.
 */
public final class BubbleUtils {
    /** One colour per question, repeating after the last. */
    private static final int[] COLORS = {
            Color.parseColor("#FF7A1F"), Color.parseColor("#2F80ED"), Color.parseColor("#27AE60"),
            Color.parseColor("#9B51E0"), Color.parseColor("#EB5757"), Color.parseColor("#00A3A3")};

    private BubbleUtils() {
    }

    public static Path rectToPath(RectF rect) {
        Path path = new Path();
        if (rect != null) {
            path.addRect(rect, Path.Direction.CW);
        }
        return path;
    }

    /** The closed outline through the loc's points; an empty path for a loc with under two. */
    public static Path parsePath(String loc) {
        Path path = new Path();
        if (TextUtils.isEmpty(loc)) {
            return path;
        }
        String[] parts = loc.replace("[", "").replace("]", "").split("[,;\\s]+");
        int points = 0;
        for (int i = 0; i + 1 < parts.length; i += 2) {
            try {
                float x = Float.parseFloat(parts[i]);
                float y = Float.parseFloat(parts[i + 1]);
                if (points == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                points++;
            } catch (NumberFormatException e) {
                return new Path();
            }
        }
        if (points < 2) {
            return new Path();
        }
        path.close();
        return path;
    }

    public static int getColor(int index) {
        return COLORS[Math.abs(index) % COLORS.length];
    }

    /** The area's kind from its loc info (1: the answer has a video explanation), else 0. */
    public static int getLocType(int index, List<LocInfoItem> locInfos) {
        if (locInfos == null || index < 0 || index >= locInfos.size() || locInfos.get(index) == null) {
            return 0;
        }
        return locInfos.get(index).hasVideo;
    }

    /** The id of one area of a search: the search id and the area's number. */
    public static String buildBubbleId(String sid, int index, List<ManyBubble> bubbles) {
        return sid + "_" + index;
    }

    /** Several answers of one area shown together: their page data as one JSON array. */
    public static String joinAnswers(List<String> answers) {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; answers != null && i < answers.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(answers.get(i));
        }
        return builder.append(']').toString();
    }

    /** Moves each area's outline by the picture's matrix and takes its new bounds and edges. */
    public static void mapBubbles(Matrix matrix, List<ManyBubble> bubbles) {
        if (matrix == null || bubbles == null) {
            return;
        }
        for (ManyBubble bubble : bubbles) {
            bubble.path.transform(matrix);
            bubble.path.computeBounds(bubble.bounds, true);
            bubble.rect = bubble.bounds;
            bubble.centerX = bubble.bounds.centerX();
            bubble.centerY = bubble.bounds.centerY();
            bubble.left = bubble.bounds.left;
            bubble.top = bubble.bounds.top;
            bubble.right = bubble.bounds.right;
            bubble.bottom = bubble.bounds.bottom;
        }
    }
}
