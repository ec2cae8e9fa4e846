/*
 * Banner view for an unlocked achievement. It inflates its layout directly into itself, keeps the
 * inner notice view, and fills the text view with a formatted string built from the tips value.
 * getTopNoticeView returns that inner view, so the window holds this frame while only the content
 * slides.
 */
package com.huawei.hms.jos.games.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.utils.ResourceLoaderUtil;

/**
 * 成就解锁弹窗
 */
public class AchievementNoticeView extends FrameLayout {

    private View contentView;

    public AchievementNoticeView(Context context, String tips) {
        super(context);

        View v = LayoutInflater.from(context).inflate(getResources().getLayout(ResourceLoaderUtil.getLayoutId("hms_game_achievement_finish")), this);
        contentView = v.findViewById(ResourceLoaderUtil.getIdId("achievemnet_notice_view"));

        TextView textView = (TextView) v.findViewById(ResourceLoaderUtil.getIdId("achievement_finish_text"));
        textView.setText(ResourceLoaderUtil.getString("hms_game_achievement_finish_notice", tips));
    }

    public View getTopNoticeView() {
        return contentView;
    }

}
