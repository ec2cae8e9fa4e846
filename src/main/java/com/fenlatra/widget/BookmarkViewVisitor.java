/*
 * Assigns views to the controller's slots by the id in their config while the tree is walked.
 * Views without a config are skipped.
 */
package com.fenlatra.widget;

import android.view.View;

import com.component.views.container.DownloadConfig;
import com.component.views.model.ViewAttributes;

public class BookmarkViewVisitor implements BookmarkAnimController.ViewVisitor {

    final BookmarkAnimController owner;

    public BookmarkViewVisitor(BookmarkAnimController owner) {
        this.owner = owner;
    }

    @Override
    public void visit(View v, ViewAttributes config) {
        if (null == config) {
            return;
        }
        String id = config.getId("");
        // The two cards must also be DownloadConfig because the controller stores them as that
        // type. The button and the tack icon accept any View. A later view with the same id
        // replaces the earlier one.
        if ("book_mark_new_BG".equals(id) && v instanceof DownloadConfig) {
            BookmarkAnimController.setBackgroundCard(owner, (DownloadConfig) v);
        } else if ("bookmark_foreground_card".equals(id) && v instanceof DownloadConfig) {
            BookmarkAnimController.setForegroundCard(owner, ((DownloadConfig) v));
        } else if ("book_mark_front_btn".equals(id)) {
            BookmarkAnimController.setFrontButton(owner, v);
        } else if ("tack_icon".equals(id)) {
            BookmarkAnimController.setTackIcon(owner, v);
        }
    }

}
