/*
 * Each public method checks whether its block has cards, converts the whole Indexoperatedata
 * through the matching CommonBanDataV4 converter, and passes the list, block title and from-type
 * to bind. bind clears the container, then either hides both views or adds one inflated card with
 * its own controller per entry.
 */
package com.baidu.homework.homepage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;

import java.util.List;

/**
 * Binds the home page's two ban-card blocks into their containers: the class cards
 * (banCourseCardBlock, from-type 1) and the special course cards (specialCardBlock, from-type 3).
 * A block without cards hides its title and container.
 */
public class CourseCardHelper {

    public void bindCourseCards(Activity activity, TextView title, LinearLayout container, Indexoperatedata data, int subjectId, int gradeId) {
        Indexoperatedata.BanCourseCardBlock block = data.banCourseCardBlock;
        // An empty block skips the converter; bind then gets a null list and hides the title and
        // container.
        boolean empty = block == null || block.cardList == null || block.cardList.isEmpty();
        bind(activity, title, container, empty ? null : block.blockTitle,
                empty ? null : CommonBanDataV4.convertListFromIndexV4(data), 1, subjectId, gradeId);
    }

    public void bindZhuanCourseCards(Activity activity, TextView title, LinearLayout container, Indexoperatedata data, int subjectId, int gradeId) {
        Indexoperatedata.SpecialCardBlock block = data.specialCardBlock;
        boolean empty = block == null || block.cardList == null || block.cardList.isEmpty();
        bind(activity, title, container, empty ? null : block.blockTitle,
                empty ? null : CommonBanDataV4.convertListFromZhuanIndexV4(data), 3, subjectId, gradeId);
    }

    private void bind(Activity activity, TextView title, LinearLayout container, String blockTitle,
                      List<CommonBanDataV4> cards, int fromType, int subjectId, int gradeId) {
        // Cleared first so a rebind never stacks old cards under new ones, even when the new block
        // is empty.
        container.removeAllViews();
        if (cards == null || cards.isEmpty()) {
            title.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            return;
        }
        // The title can hide on its own when it is empty while the cards still show.
        title.setVisibility(TextUtils.isEmpty(blockTitle) ? View.GONE : View.VISIBLE);
        title.setText(blockTitle);
        container.setVisibility(View.VISIBLE);
        for (int i = 0; i < cards.size(); i++) {
            // A fresh controller per card; bindView gets the index and the total, e.g. 0, 1, 2 of
            // 3.
            CommonBanControllerV4 controller = new CommonBanControllerV4(activity, fromType, subjectId, gradeId);
            // Inflated with no parent, so the layout root's own layout attributes are dropped and
            // addView gives it the container's default parameters.
            View cardView = View.inflate(activity, CommonBanControllerV4.LAYOUT_ID, null);
            controller.bindView(i, cards.size(), controller.createViewHolder(cardView), cards.get(i));
            container.addView(cardView);
        }
    }
}
