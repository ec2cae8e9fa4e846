/*
 * Binds one video card: a rounded container, the cover image, a bold main title and a subtitle. On
 * tap it reports an event and posts a VideoJumpData through EventBusHelper, leaving the actual
 * jump to whatever receives that object.
 */
package com.baidu.homework.activity.live.main.teachercard.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public TextView subjectIdText;
    public ImageView playImage;
    public com.baidu.homework.common.net.RecyclingImageView teacherIcon;
    public TextView subjectNameText;
    public TextView peopleNumText;
    public com.baidu.homework.activity.live.main.RoundRelativeLayout roundContainer;

    public VideoViewHolder(View itemView) {
        super(itemView);
        subjectIdText = (TextView) itemView.findViewById(R.id.subject_id);
        playImage = (ImageView) itemView.findViewById(R.id.video_play_img);
        teacherIcon = (RecyclingImageView) itemView.findViewById(R.id.teacher_icon_img);
        subjectNameText = (TextView) itemView.findViewById(R.id.subject_name);
        peopleNumText = (TextView) itemView.findViewById(R.id.people_num);
        roundContainer = itemView.findViewById(R.id.round_container);
    }

    public void bind(final com.baidu.homework.common.net.model.v1.Indexoperatedata.VideoBlock.VideosItem item, final int position) {

        roundContainer.setRoundLayoutRadius(DensityUtils.dpToPx(4f));
        teacherIcon.bind(item.coverImg, 0, 0);
        // Bold is set on every bind, so recycled cards keep the bold title.
        subjectNameText.getPaint().setFakeBoldText(true);
        subjectNameText.setText(item.videoMainTitle);
        peopleNumText.setText(item.videoSubTitle);
        // The listener is replaced on every bind, so a recycled card always acts on its current
        // item.
        roundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty fr falls back to "ori_sy_experience_sell_", and a null or empty
                // lastfrom falls back to "in_sy_experience_sell_". The tagId is turned into a
                // string with + "".
                WorkEventUtils.logEvent("N1_24_2",
                        TextUtils.isEmpty(item.fr) ? "ori_sy_experience_sell_" : item.fr,
                        TextUtils.isEmpty(item.lastfrom) ? "in_sy_experience_sell_" : item.lastfrom,
                        "", "N1", WorkEventUtils.KEY_VIDEO_TAG_ID, item.tagId + "");

                // The from field is always empty when the object is posted from here.
                EventBusHelper.post(new VideoJumpData(item.videoUrl, item.tagId, item.blockId, "", item.videoMainTitle));
            }
        });
    }

    /**
     * A plain carrier posted on the event bus; receivers read its public fields directly.
     */
    public static class VideoJumpData {
        public int tagId;
        public int blockId;
        public String from;
        public String title;
        public String url;

        /**
         * The arguments come in the order url, tagId, blockId, from, title, which is not the order
         * the fields are declared in.
         */
        public VideoJumpData(String url,int tagId, int blockId , String from, String title) {
            this.url = url;
            this.tagId = tagId;
            this.blockId = blockId;
            this.from = from;
            this.title = title;
        }
    }
}
