/*
 * Shows a title, an HTML subtitle and a grid of experience items, and opens an item's landing page
 * when it is tapped. onFinishInflate binds the views and an ExperienceAdapter, and makes this view
 * the grid's click listener. setData stores the block in data, which onItemClick later reads by
 * grid position. setData hides the view unless the block is complete, then logs an exposure,
 * registers a visibility callback and fills the texts and adapter.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.teachercard.adapter.ExperienceAdapter;
import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.syronix.airclass.sale.R;

public class LivePlaybackView extends LinearLayout implements AdapterView.OnItemClickListener {


    public LivePlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.live_playback_view,this,true);
    }

    public LivePlaybackView(Context context) {
        this(context,null);
    }

    public LivePlaybackView(Context context,AttributeSet attributeSet){
        this(context,attributeSet,0);
    }

    private GridView gridView;
    private Context context;
    private ExperienceAdapter adapter;
    private TextView titleView;
    private TextView moreView;
    /**
     * Starts as an empty block so the field is non-null before setData. setData replaces it even
     * when it then hides the view.
     */
    private Indexoperatedata.Bankeing data=new Indexoperatedata.Bankeing();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView= (GridView) findViewById(R.id.live_playback_gridview);
        titleView= (TextView) findViewById(R.id.live_playback_title);
        moreView= (TextView) findViewById(R.id.live_playback_more);
        adapter=new ExperienceAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void setData(final Indexoperatedata.Bankeing data){
        this.data=data;
        // Any item count other than exactly four hides the view, as does an empty title.
        if(TextUtils.isEmpty(data.title)||data.exoerienceList.size()!=4){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        WorkEventUtils.sendEventWithParams("N1_51_1",data.exoerienceList.get(0).fr,data.exoerienceList.get(0).lastfrom,"","N1");
        // The callback reads the data parameter. A new registration is made each time setData
        // reaches this point.
        ModeVisibilityTracker.getInstance().registerListener(this, new VisibilityContract.OnItemVisibleListener() {
            @Override
            public void onItemVisible(int i) {
                WorkEventUtils.sendEventWithParams("N1_51_3",data.exoerienceList.get(0).fr,data.exoerienceList.get(0).lastfrom,"","N1");
            }
        });
        titleView.setText(data.title);
        // The subtitle is parsed as HTML, so markup in it is shown as styled text instead of raw
        // tags.
        moreView.setText(Html.fromHtml(data.subtitle));
        adapter.setData(data);
    }

    /**
     * Set after any item tap and never cleared in this class. It is public so that outside code
     * can read it.
     */
    public boolean clicked=false;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes exoerienceList directly, which relies on the adapter showing items in
        // list order.
        WorkEventUtils.sendEventWithParams("N1_52_2", data.exoerienceList.get(position).fr, data.exoerienceList.get(position).lastfrom, "", "N1", WorkEventUtils.ACTIVITY_ID_KEY, data.exoerienceList.get(position).experienceId + "");
        Indexoperatedata.Bankeing.ExoerienceListItem item = data.exoerienceList.get(position);
        // The log path is appended to the landing URL, with default fr and lastfrom values used
        // when the item's own are empty. The result is passed through LiveCommonManager.encrypt
        // before being opened.
        String enSencodedData = WorkEventUtils.appendLogPath(item.landingPageUrl, "", WorkEventUtils.firstNonEmpty(item.fr, "ori_sy_bankeing_sell_"), "", WorkEventUtils.firstNonEmpty(item.lastfrom, "in_sy_bankeing_sell_"), "N1");

        // The jump helper needs an Activity. Any other context opens the URL through LiveHelper
        // instead.
        if (context instanceof Activity) {
            LivePageJumpHelper.openSellPageByCacheSwitch((Activity)context, LiveCommonManager.encrypt(enSencodedData));
        } else {
            LiveHelper.openUrl(context, LiveCommonManager.encrypt(enSencodedData));
        }
        clicked=true;
    }
}
