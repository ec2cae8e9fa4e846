/*
 * Fills one teacher card with an avatar, a name, a "subject · description" line and the teacher's
 * message. The message is parsed as HTML and may end with a small colored picture label. The
 * message view uses an icon font that is loaded once into a static field and shared by every
 * holder. Each bind also replaces the card's click listener, so a tap reports an event and opens a
 * page whose address is fromPage followed by the teacher's uid. That page opens through
 * LivePageJumpHelper when the view sits in an Activity and through LiveHelper.openUrl otherwise.
 */
package com.baidu.homework.activity.live.main.teachercard.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.syronix.airclass.sale.R;

public class TeacherSayViewHolder extends RecyclerView.ViewHolder {

    private RecyclingImageView avatarImage;
    private TextView nameText;
    private TextView descText;
    private TextView contentText;

    private LinearLayout container;

    private com.android.a.a.b_2.a_2 imageOptions;
    /**
     * This font is shared by all holders and stays null until a load succeeds, so after a failed
     * load the next holder tries again.
     */
    public static Typeface typeface;

    public TeacherSayViewHolder(View itemView) {
        super(itemView);
        avatarImage = (RecyclingImageView)itemView.findViewById(R.id.teacher_say_item_image);
        nameText = (TextView) itemView.findViewById(R.id.teacher_say_item_name);
        descText = (TextView) itemView.findViewById(R.id.teacher_say_item_dec);
        contentText = (TextView) itemView.findViewById(R.id.teacher_say_item_content);
        try {
            if (typeface == null) {
                typeface = ResourcesCompat.getFont(contentText.getContext(), R.font.iconfontonlypicture);
            }
            contentText.setTypeface(typeface, Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container = itemView.findViewById(R.id.live_main_teacher_say_item_container);

        imageOptions = new com.android.a.a.b_2.b_3();
    }

    public void bind(final Indexoperatedata.TeacherShowBlock.TeacherListItem item, final int position, final String fromPage){
        avatarImage.bind(item.teacherAvatar,R.drawable.user_default_portrait_male_26,R.drawable.user_default_portrait_male_26,imageOptions);
        nameText.setText(item.teacherName);
        String content = item.teacherSayDesc;
        // When hasIcon is 1, the label is added after the message. The whole string then goes
        // through Html.fromHtml, so any markup inside teacherSayDesc is rendered too.
        if(item.hasIcon == 1){
            String img = "<font color = '#507DAF'><small> "+ descText.getContext().getString(R.string.live_picture)+"</small></font>";
            content += img;
        }
        descText.setText(item.subject + " · " + item.teacherDesc);
        contentText.setText(Html.fromHtml(content));
        
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkEventUtils.logEvent("N1_28_2",
                        WorkEventUtils.getOrDefault(item.fr, "ori_sy_teachersaysdongtaicard_sell_"),  WorkEventUtils.getOrDefault(item.lastfrom, "in_sy_teachersaysdongtaicard_sell_"),
                        "", "N1", WorkEventUtils.KEY_TEACHER_TAG_ID,item.tagId+"");

                // The base is plain string concatenation: a fromPage of "a/" with a teacherUid of
                // "7" gives "a/7", which is then passed to buildJumpUrl.
                String jumpUrl = WorkEventUtils.buildJumpUrl(fromPage+item.teacherUid,
                        "ori_sy_teachersaysdongtaicard_sell_",item.fr,
                        "in_sy_teachersaysdongtaicard_sell_",item.lastfrom, "N1");

                Context context = avatarImage.getContext();
                if (context instanceof Activity) {
                    LivePageJumpHelper.jump((Activity) context, jumpUrl);
                } else {
                    LiveHelper.openUrl(avatarImage.getContext(), jumpUrl);
                }
            }
        });
    }
}
