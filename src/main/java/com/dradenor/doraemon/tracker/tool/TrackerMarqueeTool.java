/*
 * Records tracker events into a shared static list and shows a small floating button over an
 * activity; tapping the button opens a list dialog of those events, and picking one copies it to
 * the clipboard as JSON. addEventMarquee appends to the list, while addFloatingWindow clears it
 * before attaching the button, so only events added after the button appears are listed. The
 * dialog is given the same list object, so a tapped position indexes straight back into it.
 */
package com.dradenor.doraemon.tracker.tool;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.baidu.homework.common.net.core.a.GsonProvider;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.design.dialog.DialogUtil;
import com.syronix.design.dialog.template.callback.ItemClickCallback;
import com.dradenor.doraemon.R;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.doraemon.tracker.tool.model.MarqueeBean;
import com.dradenor.doraemon.utils.CommonUtils;
import com.dradenor.doraemon.utils.PathUtil;

import java.util.ArrayList;
import java.util.List;

public final class TrackerMarqueeTool {

    public static final TrackerMarqueeTool INSTANCE = new TrackerMarqueeTool();
    /**
     * Shared by both methods and the dialog callback; each bean's position here matches its row in
     * the dialog.
     */
    static ArrayList<MarqueeBean> list = new ArrayList<>();

    private TrackerMarqueeTool() {
    }

    /**
     * 添加上报模块的跑马灯数据
     */
    public final void addEventMarquee(EventConfiguration event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The activity comes from the event, or else from its view's context; with neither, the
        // event is dropped and nothing is recorded.
        Activity activity = event.getActivity();
        if (activity == null) {
            if (event.getView() == null) {
                return;
            } else {
                activity = CommonUtils.INSTANCE.getActivity(event.getView().getContext());
            }
        }
        String pid = ZybTracker.INSTANCE.getPid(activity);

        String type = event.getEventType();
        String pageUrl = "";
        String netResult = "";
        // The page field depends on the type: request events take the request url plus the network
        // result, view show and hide take the view's path, and clicks take the eid. Any other type
        // keeps both strings empty.
        if (Intrinsics.areEqual(type, "reqStart") || Intrinsics.areEqual(type, "reqSucc") || Intrinsics.areEqual(type, "reqFail")) {
            pageUrl = event.getInputBase().__url;
            netResult = event.getNetResult();
        } else if (Intrinsics.areEqual(type, "viewShow") || Intrinsics.areEqual(type, "viewHide")) {
            pageUrl = PathUtil.INSTANCE.getViewPath(event.getView());
        } else if (Intrinsics.areEqual(type, "click")) {
            pageUrl = event.getEid();
        }
        // 过滤浮窗自身的点击以及页面创建、销毁事件
        if (!StringsKt.contains(pageUrl, "/MainWindow/TextView[0]#tintTv", false) && !Intrinsics.areEqual(type, "createPage") && !Intrinsics.areEqual(type, "destroyPage")) {
            // The first argument is the index the bean is about to take, e.g. 0 for the first
            // event after the list was cleared and 2 for the third.
            MarqueeBean bean = new MarqueeBean(list.size(), type, pid, pageUrl, netResult, "");
            list.add(bean);

        }
    }

    /**
     * 添加浮窗提示
     */
    public final void addFloatingWindow(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Clearing here drops events recorded before this window and restarts the bean indexes at
        // 0.
        list.clear();
        WindowManager windowManager = activity.getWindowManager();
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //设置透明
        params.format = PixelFormat.TRANSPARENT;
        //设置不可聚焦
        params.flags = 134218792;
        //设置靠右垂直居中
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        //设置悬浮窗坐标
        params.x = 0;
        params.y = 0;
        //设置宽高
        params.width = DensityUtils.dp2px(60F);
        params.height = DensityUtils.dp2px(40F);
        //放置布局
        final View view = LayoutInflater.from(activity).inflate(R.layout.doraemon_window_tint_view, null);
        TextView tintTv = view.findViewById(R.id.tintTv);
        tintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.createListDialog(activity).setItemCallback((ItemClickCallback) new ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position is the dialog row, which indexes the same list passed to
                        // setData.
                        MarqueeBean bean = list.get(position);
                        String json = GsonProvider.getGson().toJson(bean);
                        // On success the toast also shows the copied JSON; on failure it asks the
                        // user to tap again.
                        if (CommonUtils.INSTANCE.copyClipboard(json)) {
                            Toast.makeText(activity, "已复制到剪贴板。数据为-》》 " + " " + json, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "复制到剪贴板失败，请点击从新执行复制。", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void dismiss() {
                        dialogUtil.dismissDialog();
                    }
                }).setData((List) list).show();
            }
        });
        //添加到窗口
        windowManager.addView(view, params);
    }
}
