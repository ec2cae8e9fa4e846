/*
 * Builds and shows two kinds of notification banner on top of a caller-supplied container.
 * showNoticeBar lays out a compact bar from the ad's icon, app name and title, each of which
 * config can override, and hides it on tap through NoticeClickListener. showGiftNoticeBar lays out
 * a taller gift banner from config alone and loads its icon asynchronously via IconLoadCallback.
 * It keeps that bar in a static field, which GiftClickListener and SlideListener later hide, and
 * can enable swiping. Both builders run playEnterAnimation and report user actions through
 * NoticeListener.
 */
package com.baidu.mobads.container.coupon;

import static com.baidu.mobads.container.util.DisplayUtils.dpToPx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.container.adrequest.AdRequest;
import com.baidu.mobads.container.components.config.MediaScanner;
import com.baidu.mobads.container.util.AdActionResolver;
import com.baidu.mobads.container.util.BitmapUtils;
import com.baidu.mobads.container.util.image.ImageLoader;
import com.component.resource.ResourceUtils;

public class NoticeBar {
    private static final String GIFT_NOTI_DEFAULT_ICON = "https://cdn.assets.example/sdk/splash/splash_gift_notice_bar.png";
    /**
     * Set only by showGiftNoticeBar, replaced on each call and null before the first one; the gift
     * click and slide handlers hide the bar through this field.
     */
    private static RelativeLayout noticeBar;
    public static RelativeLayout getNoticeBar(){
        return noticeBar;
    }
    /**
     * Receives a reason string and a click-report source value; the callers shown here pass
     * "notice_view", "gift_noti_bar" or "slide".
     */
    public interface NoticeListener {
        void onNotice(String reason, String source);
    }
    /**
     * Builds the compact bar and attaches it to parentView; horizentalBars only picks the top
     * margin, and clickCallBack may be null. Returns without doing anything if context, ad, config
     * or parentView is null.
     */
    public static void showNoticeBar(Context context, ViewGroup parentView, AdRequest ad, MediaScanner config, int horizentalBars, NoticeListener clickCallBack){
        if (context == null || ad == null || config == null || parentView == null){
            return;
        }
        int screenWidth = AdActionResolver.getScreenWidth(context);

        // Fixed colours packed as ints, used for the bar background, the time and title text, and
        // the bottom handle.
        int bg = -869388754;
        int time_color = 0xFFCCCCCC;
        int title_color = 0xFFCCCCCC;
        int betweenBg = 872415231;
        String defaultUrl = "https://assets.example/sdk/splash/notice_icon_default.png";
        String iconUrl = "";
        // Each text falls back to a built-in default when the ad value is empty; the config
        // override further down is applied after this choice.
        if (!TextUtils.isEmpty(ad.getIconUrl())){
            iconUrl = ad.getIconUrl();
        }else {
            iconUrl = defaultUrl;
        }
        String appName = "";
        if (!TextUtils.isEmpty(ad.getAppName())){
            appName = ad.getAppName();
        }else {
            appName = "惊喜大奖";
        }
        String title = "";
        if (!TextUtils.isEmpty(ad.getTitle())){
            title = ad.getTitle();
        }
        else {
            title = "实际以APP/活动内为准";
        }
        final int finishNoticeBarY = dpToPx(context, 78);
        // A non-empty config value wins over both the ad value and the default. For example, an
        // empty ad title with notice_bar_title "X" gives "X", while an empty config value keeps
        // whatever was chosen above.
        iconUrl = config.getString("notice_bar_icon", "").isEmpty() ? iconUrl : config.getString("notice_bar_icon", "");
        appName = config.getString("notice_bar_appname", "").isEmpty() ? appName : config.getString("notice_bar_appname", "");
        title = config.getString("notice_bar_title", "").isEmpty() ? title : config.getString("notice_bar_title", "");
        RelativeLayout noticeBar = new RelativeLayout(context);
        // The bar is 92% of the screen width, truncated, and 54dp high: a 1080px-wide screen gives
        // (int)993.6 = 993px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(screenWidth * 0.92f), dpToPx(context, 54));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With any horizontal bars the bar sits 27dp (77 - 50) from the top of parentView,
        // otherwise 78dp.
        layoutParams.topMargin = horizentalBars > 0 ? dpToPx(context, 77 - 50) : finishNoticeBarY;
        GradientDrawable background = new GradientDrawable();
        background.setColor(bg);
        background.setCornerRadius(dpToPx(context, 11));
        noticeBar.setBackground(background);
        noticeBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The inner container is inset 9dp on every side and holds the logo and text; the handle
        // is added to the outer bar instead, so it is not inset.
        layoutParams2.setMargins(dpToPx(context, 9), dpToPx(context, 9), dpToPx(context, 9), dpToPx(context, 9));
        RelativeLayout noticeBar_2 = new RelativeLayout(context);
        noticeBar.addView(noticeBar_2, layoutParams2);
        noticeBar_2.setGravity(Gravity.CENTER_VERTICAL);
        ImageView logo = new ImageView(context);
        ImageLoader imagerLoader = ImageLoader.getInstance(context);
        // The icon bitmap is fetched from the loader in a single call and blurred before display,
        // unlike the gift bar, which waits on a load callback.
        Bitmap b0 = imagerLoader.getBitmap(iconUrl);
        b0 = BitmapUtils.blur(b0, 9, context);
        logo.setImageBitmap(b0);
        // Generated ids exist so the RIGHT_OF, LEFT_OF and BELOW rules can refer to logo, time and
        // top.
        logo.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams_1 = new RelativeLayout.LayoutParams(dpToPx(context, 42), dpToPx(context, 42));
        layoutParams_1.addRule(RelativeLayout.CENTER_VERTICAL);
        noticeBar_2.addView(logo, layoutParams_1);
        RelativeLayout cnt = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, logo.getId());
        params.leftMargin = dpToPx(context, 7);
        noticeBar_2.addView(cnt, params);
        RelativeLayout top = new RelativeLayout(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        top.setId(View.generateViewId());
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cnt.addView(top, params1);

        // A fixed label shown as the elapsed time; it is not computed from any timestamp.
        TextView time = new TextView(context);
        time.setText("刚刚");
        time.setTextColor(time_color);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setId(View.generateViewId());
        time.setGravity(Gravity.END);
        // The time gets a fixed 44dp column pinned right, and the app name is laid LEFT_OF it, so
        // a long name ellipsizes at its end instead of overlapping the time.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dpToPx(context, 44), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        top.addView(time, params2);

        TextView appNamView = new TextView(context);
        appNamView.setText(appName);
        appNamView.setEllipsize(TextUtils.TruncateAt.END);
        appNamView.setTextColor(0xFFFFFFFF);
        appNamView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        appNamView.setSingleLine(true);
        appNamView.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.LEFT_OF, time.getId());
        top.addView(appNamView, params3);


        TextView deailTv = new TextView(context);
        deailTv.setText(title);
        deailTv.setTextColor(title_color);
        deailTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        deailTv.setSingleLine(true);
        deailTv.setGravity(Gravity.BOTTOM);
        deailTv.setIncludeFontPadding(false);
        deailTv.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits below the name row and is pinned to the bottom of the content area, so
        // the two lines spread over the 36dp left after the 9dp top and bottom insets (54 - 18).
        params4.addRule(RelativeLayout.BELOW, top.getId());
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cnt.addView(deailTv, params4);

        View between = new View(context);
        // A 36x2dp handle centred 4dp above the bar's bottom edge; the 100dp corner radius exceeds
        // half its height, so both ends draw fully rounded.
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(dpToPx(context, 36), dpToPx(context, 2));
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params5.bottomMargin = dpToPx(context, 4);
        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setColor(betweenBg);
        backgroundShape.setCornerRadius(dpToPx(context, 100));
        between.setBackground(backgroundShape);
        noticeBar.addView(between, params5);
        // The bar was built INVISIBLE and becomes visible only here, right before the enter
        // animation starts and it is attached; the click listener hides this same instance.
        noticeBar.setVisibility(View.VISIBLE);
        playEnterAnimation(context, noticeBar);
        parentView.addView(noticeBar, layoutParams);  // 添加 noticeBar
        noticeBar.setOnClickListener(new NoticeClickListener(clickCallBack, noticeBar));
    }

    /**
     * Builds the gift banner from config values only and attaches it to parentView, returning
     * early when context, config or parentView is null; no ad is needed.
     */
    public static void showGiftNoticeBar(Context context, ViewGroup parentView, MediaScanner config,
                                         int horizentalBars, NoticeListener callback) {
        if (context == null || config == null || parentView == null) {
            return;
        }
        
        // 1. 优先读取配置
        String configIcon = config.getString("gift_noti_bar_icon", GIFT_NOTI_DEFAULT_ICON);
        // The config default is already the built-in icon, but an explicitly empty config value
        // can still arrive here, so empty also maps back to it.
        final String iconUrl = TextUtils.isEmpty(configIcon)
                ? GIFT_NOTI_DEFAULT_ICON
                : configIcon;
        String title = config.getString("gift_noti_bar_title", "");
        final String showTitle;
        boolean needBold = false;
        // Only the built-in title gets the red keyword span below; a config title is shown exactly
        // as given.
        if (TextUtils.isEmpty(title)) {
            showTitle = "恭喜你被【天降福利】砸中";
            needBold = true;
        } else {
            showTitle = title;
        }

        // Only the exact value 1 enables swiping and the swipe wording; 0, 2 or any other value
        // gives a tap-only bar.
        int slideInt = config.getInt("gift_noti_bar_slide", 1);
        final boolean slide = slideInt == 1; // =1为滑动
        String desc = slide ? "点击或滑动即可领取限时福利" : "点击即可领取限时福利";

        // 2. 布局尺寸
        final int screenWidth = AdActionResolver.getScreenWidth(context);
        // Width is 92% of the screen (1080px gives 993px); height is fixed at 66dp, taller than
        // the compact bar's 54dp.
        final int notiWidth = (int) (screenWidth * 0.92);
        final int notiHeight = dpToPx(context, 66);
        // Assigning the static field here is what lets GiftClickListener and SlideListener find
        // and hide this bar.
        noticeBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(notiWidth, notiHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        final int finishNoticeBarY = dpToPx(context, 78);
        // Same offset rule as the compact bar: 27dp with horizontal bars, otherwise 78dp.
        layoutParams.topMargin = horizentalBars > 0
                ? dpToPx(context, 77 - 50)
                : finishNoticeBarY;
        noticeBar.setVisibility(View.INVISIBLE);

        // 3. 背景
        ImageView bgImage = new ImageView(context);
        // The background bitmap comes from bundled resources by name and fills the whole bar; the
        // same view is also handed to SlideHelper.enableSlide below.
        bgImage.setImageBitmap(ResourceUtils.getInstance().getBitmap("splash_noti_bg"));
        bgImage.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(layoutParams1);
        GradientDrawable bgGd = new GradientDrawable();
        // These corner radii of 10 are raw pixels, not converted through dpToPx like the other
        // sizes.
        bgGd.setCornerRadius(10);
        bgImage.setBackground(bgGd);
        noticeBar.addView(bgImage);

        // 4. 内容区（允许子view溢出）
        RelativeLayout contentLayout = new RelativeLayout(context);
        // 使用MATCH_PARENT确保占满父空间
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 右侧留出12dp边距
        contentParams.setMargins(dpToPx(context, 0), dpToPx(context, 0), dpToPx(context, 12), dpToPx(context, 0));
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 内容区圆角背景
        GradientDrawable contentBg = new GradientDrawable();
        contentBg.setCornerRadius(10);
        contentLayout.setBackground(contentBg);
        
        // 关键：设置clipChildren为false，允许子view溢出父view绘制
        noticeBar.setClipChildren(false);
        // The icon is 70dp tall with a -8dp top margin inside a 66dp-high area, so it spans from
        // 8dp above the top down to 62dp; with clipping on, that top 8dp would be cut off.
        contentLayout.setClipChildren(false);
        
        noticeBar.addView(contentLayout, contentParams);

        // 5. 礼物icon
        ImageView icon = new ImageView(context);
        ImageLoader imagerLoader = ImageLoader.getInstance(context);
        // Loading is asynchronous: the icon starts empty and IconLoadCallback sets a blurred
        // bitmap when the load completes, while a null bitmap leaves it empty.
        imagerLoader.loadImage(iconUrl, new IconLoadCallback(context, icon));
        icon.setId(View.generateViewId());
        // The 70dp icon is shifted 11dp right and 8dp up, so it reaches above the bar's top edge.
        RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(dpToPx(context, 70), dpToPx(context, 70));
        giftParams.leftMargin = dpToPx(context, 11); // 图标向右偏移，骑跨效果
        giftParams.topMargin = dpToPx(context, -8); // 往上提一点
        icon.setLayoutParams(giftParams);
        contentLayout.addView(icon);

        // 6. 文案区域
        LinearLayout textArea = new LinearLayout(context);
        textArea.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text column starts 10dp right of the icon, keeps 12dp clear on the right and is
        // centred vertically, so its height follows its two lines.
        textParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        textParams.leftMargin = dpToPx(context, 10);
        textParams.rightMargin = dpToPx(context, 12);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(textArea, textParams);

        // 标题+时间
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textArea.addView(titleRow, titleRowParams);

        // showTitle 红字高亮
        TextView titleText = new TextView(context);
        SpannableString spannableString = new SpannableString(showTitle);
        if (needBold) {
            final String highlightKeyword = "【天降福利】";
            // For the built-in title the keyword starts at index 4 and is 6 chars long, so chars 4
            // to 10 turn red; the start >= 0 check skips the span if the keyword is absent.
            int start = showTitle.indexOf(highlightKeyword);
            int end = start + highlightKeyword.length();
            if (start >= 0 && end > start) {
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#E53935")),
                        start, end,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        titleText.setId(View.generateViewId());
        titleText.setText(spannableString);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        titleText.setTextColor(0xFF333333);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title whatever the row leaves after the wrap-content
        // time, so a long title ellipsizes instead of pushing the time out.
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
                0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1.0f
        );
        titleRow.addView(titleText, titleTextParams);

        TextView timeText = new TextView(context);
        timeText.setText("刚刚");
        timeText.setTextColor(0xFF999999);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        titleRow.addView(timeText, timeTextParams);

        // 说明文案
        TextView descText = new TextView(context);
        // The wording comes from the slide flag above, so it mentions swiping only when swiping is
        // enabled.
        descText.setText(desc);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        descText.setTextColor(0xFF888888);
        descText.setSingleLine(true);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        descParams.topMargin = dpToPx(context, 2);
        textArea.addView(descText, descParams);

        // 7. 底部小标识 - 半透明背景
        View hintView = new View(context);
        // Same 36x2dp rounded handle as the compact bar, with a fixed translucent fill.
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(dpToPx(context, 36), dpToPx(context, 2));
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintParams.bottomMargin = dpToPx(context, 4);
        GradientDrawable hintDrawable = new GradientDrawable();
        hintDrawable.setColor(0x33000000); // 半透明黑色
        hintDrawable.setCornerRadius(dpToPx(context, 100));
        hintView.setBackground(hintDrawable);
        hintView.setVisibility(View.VISIBLE);
        noticeBar.addView(hintView, hintParams);

        // 8. 显示并添加到父容器
        noticeBar.setVisibility(View.VISIBLE);
        playEnterAnimation(context, noticeBar);
        // Disabling clipping on parentView as well lets the icon's overflow draw past the bar's
        // own bounds.
        parentView.setClipChildren(false);  // 父容器也设置为不裁剪
        parentView.addView(noticeBar, layoutParams);

        // 点击事件
        GiftClickListener clickListener = new GiftClickListener(callback);
        // A tap reports "gift_noti_bar" and then hides the bar through the static field set above.
        noticeBar.setOnClickListener(clickListener);

        // 9. 滑动
        if (slide) {
            // The same click listener is reused, so a swipe in the expected direction reports
            // exactly like a tap; any other swipe reports "slide" and hides the bar.
            SlideListener slideListener = new SlideListener(clickListener, callback);
            SlideHelper.enableSlide(noticeBar, bgImage, slideListener, false, -1, true, false, 0, -1, -1, 0, 0);
        }
    }

    // ======== 动画 =========
    public static void playEnterAnimation(Context context, View view) {
        // Moves the view down from 10dp above into place over 320ms while fading it in over 200ms;
        // both callers start it before attaching the view to parentView.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(0, 0, dpToPx(context, -10), 0);
        translateAnim.setDuration(320);
        translateAnim.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(alphaAnim);
        view.startAnimation(animationSet);
    }
}
