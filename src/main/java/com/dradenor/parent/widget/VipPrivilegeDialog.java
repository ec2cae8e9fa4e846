package com.dradenor.parent.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradenor.parent.R;
import com.dradenor.parent.common.model.VideoVipInfo;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * The VIP privilege dialog a web page asks for: a title, the tips, the privileges (iconList, a JSON
 * array of VideoVipInfo, each shown as its icon over its title), the consult count and one button.
 * The button runs the callback the caller set; the close icon dismisses the dialog.
 */
public class VipPrivilegeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** What the button does. */
    public interface Callback {
        void onClick();
    }

    public Callback callback;
    private Dialog dialog;

    public void alertDialog(Activity activity, String title, String btnText, String tips, String iconList, String askUserText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_privilege_dialog, null);
        ((TextView) view.findViewById(R.id.vip_privilege_title)).setText(title);
        ((TextView) view.findViewById(R.id.vip_privilege_tips)).setText(tips);
        TextView askUser = view.findViewById(R.id.vip_privilege_ask_user);
        askUser.setText(askUserText);
        askUser.setVisibility(TextUtils.isEmpty(askUserText) ? View.GONE : View.VISIBLE);
        TextView button = view.findViewById(R.id.vip_privilege_button);
        button.setText(btnText);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        view.findViewById(R.id.vip_privilege_close).setOnClickListener(v -> hidden());

        LinearLayout icons = view.findViewById(R.id.vip_privilege_icons);
        for (VideoVipInfo info : parseIcons(iconList)) {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(activity);
            int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            if (!TextUtils.isEmpty(info.icon)) {
                Glide.with(activity).load(info.icon).into(icon);
            }
            TextView name = new TextView(activity);
            name.setText(info.title);
            name.setTextSize(12);
            item.addView(name);
            icons.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        hidden();
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    /** The privileges of the page's JSON array; none when it is empty or can't be read. */
    private static ArrayList<VideoVipInfo> parseIcons(String iconList) {
        ArrayList<VideoVipInfo> icons = null;
        if (!TextUtils.isEmpty(iconList)) {
            try {
                icons = new Gson().fromJson(iconList, new VipPrivilegeClosure(null).getType());
            } catch (RuntimeException e) {
                icons = null;
            }
        }
        return icons != null ? icons : new ArrayList<>();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Dismisses the dialog if it is showing. */
    public void hidden() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
