/*
 * Wraps each subclass layout in a new FrameLayout with an optional title bar, and passes broadcast
 * and event-bus events to its registered fragments and then to overridable hooks. Intent extras
 * read in onCreate decide which broadcast receivers and event-bus subscriptions start. The enable
 * methods can start them later, and onDestroy unregisters them. Lifecycle callbacks are forwarded
 * to the presenter map and to one PluginViewManager per activity. setContentView must run before
 * the title, background and right-button methods, because it creates contentFrame, titleBar and
 * contentView.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.BaseActivity;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.eventbus.common.LoginEvent;
import com.baidu.homework.livecommon.evaluate.EvaluateManager2;
import com.baidu.homework.livecommon.receiver.ActivityFinishBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.HomeKeyEventBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.NetChangeBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.ScreenBroadcastReceiver;
import com.baidu.homework.livecommon.ui.ActivityHelper;
import com.baidu.homework.livecommon.ui.ConfigDatabase;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;
import com.baidu.homework_livecommon.R;
import com.syronix.common.logger.Log;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.plugin.PluginViewManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;

/**
 * 项目BaseActivity
 */
public class LiveBaseActivity extends BaseActivity {
    /**
     * onCreate adds the concrete class's simple name as a sub-tag, and onDestroy removes it again.
     */
    public Log logger = new Log("", true);
    public CommonTitleBar titleBar;
    public FrameLayout contentFrame;
    private FrameLayout.LayoutParams contentParams;
    public ViewGroup contentView;
    private boolean titleBarHidden = false;
    /**
     * delayedInitTask is posted on this handler in onCreate; onDestroy removes that task and then
     * every remaining callback and message.
     */
    public final WeakActivityHandler handler = new WeakActivityHandler<LiveBaseActivity>(this);
    /**
     * Set by dispatchPause and passed to the plugin's resume, pause and stop; onResume clears it,
     * so only the first resume after that dispatch sees true.
     */
    public boolean fromPause = false;

    /**
     * Created lazily by addFragment. Weak references let fragments be collected; each dispatch
     * loop skips cleared entries, which stay in the list until onDestroy clears it.
     */
    private LinkedList<WeakReference<LiveBaseFragment>> fragmentRefs;

    /**
     * 广播监听 Start
     **/
    private boolean needFinishListener;
    /**
     * Decides in onCreate whether a receiver is registered. readIntentFlags and readExtraFlags
     * never set needScreenListener; only enableScreenListener does.
     */
    private boolean needHomeKey;
    private boolean needScreenListener;
    private boolean needNetChange;
    private boolean needMapConfig;

    /**
     * 广播监听 End
     **/

    //广播接收者 Start
    private BroadcastReceiver finishReceiver;
    /**
     * A non-null field means the receiver object was built, not that registration succeeded;
     * onDestroy unregisters each non-null one and sets it to null.
     */
    private BroadcastReceiver homeKeyReceiver;
    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver netChangeReceiver;
    //广播接收者 End

    /**
     * 广播监听 - Home键盘
     */
    public void onHomeKeyEvent() {
        // Default only logs. dispatchPause calls it after the fragments' onActivityHomeKey, so an
        // override runs after the fragment handlers.
        logger.e(getClass().getSimpleName() + ".onHomeKeyEnent");
    }

    /**
     * 广播监听 - 长按Home键盘
     */
    public void onLongHomeKeyEvent() {
        logger.e(getClass().getSimpleName() + ".onLongHomeKeyEnent");
    }

    /**
     * 广播监听 - 锁屏、解锁
     *
     * @param isOn
     */
    public void onScreenEvent(boolean isOn) {
        logger.e(getClass().getSimpleName() + ".onScreenEvent isOn = [" + isOn + "]");
    }

    /**
     * 广播监听 - 网络变化
     */
    public void onNetChange() {
        logger.e(getClass().getSimpleName() + ".onNetChange");
    }

    /**
     * 广播监听 - 配置
     */
    public void onMapConfigChange(String mapName, String name, String currentValue) {
        logger.e(getClass().getSimpleName() + ".onMapConfigChange group = [" + mapName + "], name = [" + name + "], value = [" + currentValue + "]");
    }

    /**
     * 广播监听 - ActivityFinish
     */
    public void onBroadcastFinish() {
        logger.e(getClass().getSimpleName() + ".onBroadcastFinish");
    }

    /**
     * 向Fragment分发Home键事件
     */
    public final void dispatchPause() {
        // Each live fragment gets onActivityHomeKey. fromPause is then set so the plugin's next
        // pause, stop and resume calls receive true, and only then does the activity hook run.
        if (fragmentRefs != null) {
            for (int i = 0; i < fragmentRefs.size(); i++) {
                WeakReference<LiveBaseFragment> fragRef = fragmentRefs.get(i);
                if (fragRef != null && fragRef.get() != null) {
                    fragRef.get().onActivityHomeKey();
                }
            }
        }
        fromPause = true;
        onHomeKeyEvent();
    }

    /**
     * 向Fragment分发长按Home键事件
     */
    public void dispatchResume() {
        // Calls onActivityLongHomeKey on each live fragment, then onLongHomeKeyEvent; unlike the
        // other dispatchers this one is not final.
        if (fragmentRefs != null) {
            for (int i = 0; i < fragmentRefs.size(); i++) {
                WeakReference<LiveBaseFragment> fragRef = fragmentRefs.get(i);
                if (fragRef != null && fragRef.get() != null) {
                    fragRef.get().onActivityLongHomeKey();
                }
            }
        }
        onLongHomeKeyEvent();
    }

    /**
     * 向Fragment分发网络变化事件
     */
    public final void dispatchStop() {
        // Calls onShowing on each live fragment, then the onNetChange hook.
        if (fragmentRefs != null) {
            for (int i = 0; i < fragmentRefs.size(); i++) {
                WeakReference<LiveBaseFragment> fragRef = fragmentRefs.get(i);
                if (fragRef != null && fragRef.get() != null) {
                    fragRef.get().onShowing();
                }
            }
        }
        onNetChange();
    }

    /**
     * 向Fragment分发ActivityFinish广播事件
     */
    public final void dispatchDestroy() {
        // Calls onHiding on each live fragment, then the onBroadcastFinish hook.
        if (fragmentRefs != null) {
            for (int i = 0; i < fragmentRefs.size(); i++) {
                WeakReference<LiveBaseFragment> fragRef = fragmentRefs.get(i);
                if (fragRef != null && fragRef.get() != null) {
                    fragRef.get().onHiding();
                }
            }
        }
        onBroadcastFinish();
    }

    /**
     * 向Fragment分发配置变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 8)
    public final void notifyMapConfigChange(final ConfigDatabase.ConfigEntry entry) {
        // Delivered on the main thread only while the activity is registered on the event bus,
        // which needs needmapconfig or enableMapConfigListener. Fragments get the group, key and
        // value first, then the activity hook.
        if (fragmentRefs != null) {
            for (int i = 0; i < fragmentRefs.size(); i++) {
                WeakReference<LiveBaseFragment> fragRef = fragmentRefs.get(i);
                if (fragRef != null && fragRef.get() != null) {
                    fragRef.get().onActivityMapConfigChange(entry.groupName, entry.key, entry.value);
                }
            }
        }
        onMapConfigChange(entry.groupName, entry.key, entry.value);
    }

    /**
     * The fields must be stored before setContentView, because that method reads both
     * titleBarHidden and contentParams; contentParams sizes the outer frame, not the inflated
     * layout.
     */
    protected void initLayout(int layoutId, boolean titleBarHidden, FrameLayout.LayoutParams contentParams) {
        this.titleBarHidden = titleBarHidden;
        this.contentParams = contentParams;
        setContentView(layoutId);
    }

    /**
     * 标题栏是否隐藏
     */
    public boolean isTitleBarHidden() {
        // A null result means initTitleBar never ran, so a missing bar counts as hidden.
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        if (titleBar == null) {
            return true;
        }
        return titleBar.getVisibility() != View.VISIBLE;
    }

    protected void setupLayout(int layoutId, boolean titleBarHidden) {
        // Null params make setContentView fall back to MATCH_PARENT in both directions for the
        // outer frame.
        initLayout(layoutId, titleBarHidden, null);
    }

    protected void setContentBackground(Drawable drawable) {
        // contentFrame is created in setContentView, so calling this earlier throws a
        // NullPointerException.
        contentFrame.setBackgroundDrawable(drawable);
    }

    protected void setContentBackgroundRes(int drawableRes) {
        setBackgroundImage(drawableRes, false);
    }

    protected void setBackgroundImage(int drawableRes, boolean tile) {
        // With tile set, the bitmap is decoded and repeated on both axes. Otherwise the resource
        // is set directly, which is also how setContentView applies its default color.
        if (tile) {
            Resources resources = getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableRes);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            setContentBackground(bitmapDrawable);
        } else {
            contentFrame.setBackgroundResource(drawableRes);
        }
    }

    public void initTitleBar() {
        // setContentView creates contentFrame before calling this, so the fallback frame is only
        // built when the method is called on its own, and nothing here attaches it to the window.
        if (contentFrame == null) {
            contentFrame = new FrameLayout(this);
        }

        // Each call adds another title bar to the frame; setContentView calls this once, and only
        // when the bar is not hidden.
        titleBar = new CommonTitleBar(this);
        contentFrame.addView(titleBar);
        //加载布局
        LayoutInflater.from(this).inflate(R.layout.live_common_title_bar, titleBar);
    }

    /**
     * 设置标题栏标题
     *
     * @param titleRes
     */
    public void setTitleRes(int titleRes) {
        setTitle2(getString(titleRes));
    }

    /**
     * 设置标题栏标题
     *
     * @param title
     */
    public void setTitle2(String title) {
        // Does nothing when the layout was set up without a title bar.
        if (titleBar == null) {
            return;
        }

        TextView titleName = (TextView) titleBar.findViewById(R.id.title_name);
        titleName.setText(title);
        titleName.setVisibility(View.VISIBLE);
    }

    public void setTitleBarVisible(boolean visible) {
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.title_bar);
        if (bar != null) {
            // The top margin equals the bar height so the content starts below a visible bar; when
            // the bar is hidden it is 0 and the content fills the frame. contentView's layout
            // params are replaced.
            int margin = visible ? (int) getResources().getDimension(R.dimen.live_title_bar_height) : 0;
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
            FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            contentParam.setMargins(0, margin, 0, 0);
            contentView.setLayoutParams(contentParam);
        }
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标题栏右边图片按钮
     *
     * @param resId
     */
    public void setRightImageButton(int resId) {
        if (titleBar == null) {
            return;
        }
        // Records which right control is in use, so that updateRightButtonVisibility,
        // updateRightLoading and getRightButtonView pick the image button.
        rightButtonType = RIGHT_BUTTON_IMAGE;
        ImageButton rightImageBtn = (ImageButton) titleBar.findViewById(R.id.right_layout_image_btn);
        rightImageBtn.setImageResource(resId);
        updateRightButtonVisibility(true);
    }

    public <E extends View> E findViewTyped(int id) {
        E view;
        try {
            // E is erased to View, so this cast cannot fail here; a wrong type raises
            // ClassCastException where the caller assigns the result.
            view = (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
        return view;
    }

    public static final int RIGHT_BUTTON_IMAGE = 0;
    public static final int RIGHT_BUTTON_TEXT = 1;
    /**
     * -1 means no right control has been chosen; within this class only setRightImageButton
     * changes it, to RIGHT_BUTTON_IMAGE.
     */
    private int rightButtonType = -1;

    /**
     * 设置标题栏右边按钮显示状态
     *
     * @param visible
     */
    public void updateRightButtonVisibility(boolean visible) {
        if (titleBar == null) {
            return;
        }
        // With no type chosen nothing changes. With type IMAGE and visible true, the loading view
        // and text view are hidden and the image button is shown.
        if (rightButtonType == -1) {
            return;
        } else if (rightButtonType == RIGHT_BUTTON_IMAGE) {
            titleBar.findViewById(R.id.right_layout_progress_loading).setVisibility(View.GONE);
            titleBar.findViewById(R.id.right_layout_text_view).setVisibility(View.GONE);
            titleBar.findViewById(R.id.right_layout_image_btn).setVisibility(visible && rightButtonType == RIGHT_BUTTON_IMAGE ? View.VISIBLE : View.GONE);
        } else if (rightButtonType == RIGHT_BUTTON_TEXT) {
            titleBar.findViewById(R.id.right_layout_progress_loading).setVisibility(View.GONE);
            titleBar.findViewById(R.id.right_layout_text_view).setVisibility(visible && rightButtonType == RIGHT_BUTTON_TEXT ? View.VISIBLE : View.GONE);
            titleBar.findViewById(R.id.right_layout_image_btn).setVisibility(View.GONE);
        }
    }

    /**
     * OnBackButtonClicked
     *
     * @param v
     */
    public void onLeftButtonClicked(View v) {
        // The default back action finishes the activity, which runs the finish override below.
        finish();
    }

    /**
     * OnMiddleButtonClicked
     *
     * @param v
     */
    public void onMiddleButtonClicked(View v) {
    }

    /**
     * OnRightButtonClicked
     *
     * @param v
     */
    public void onRightButtonClicked(View v) {
    }

    public View getRightButtonView() {
        View view = null;
        if (titleBar == null) {
            return view;
        }
        // Returns null when there is no title bar or no right control has been chosen.
        if (rightButtonType == RIGHT_BUTTON_IMAGE) {
            view = titleBar.findViewById(R.id.right_layout_image_btn);
        } else if (rightButtonType == RIGHT_BUTTON_TEXT) {
            view = titleBar.findViewById(R.id.right_layout_text_view);
        }
        return view;
    }

    public void updateRightLoading(boolean value) {
        if (titleBar == null) {
            return;
        }
        // While loading, both right controls are hidden. When loading ends, only the control
        // matching rightButtonType reappears; with type -1 both stay hidden.
        titleBar.findViewById(R.id.right_layout_progress_loading).setVisibility(value ? View.VISIBLE : View.GONE);
        titleBar.findViewById(R.id.right_layout_text_view).setVisibility(value || rightButtonType != RIGHT_BUTTON_TEXT ? View.GONE : View.VISIBLE);
        titleBar.findViewById(R.id.right_layout_image_btn).setVisibility(value || rightButtonType != RIGHT_BUTTON_IMAGE ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置当前Activity包含标题栏的布局，ToolBar
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Params from initLayout are kept; only a null value, as from setupLayout or a direct
        // call, becomes MATCH_PARENT in both directions.
        if (contentParams == null) {
            contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // Every call builds a new frame, so the whole previous content, title bar included, is
        // replaced.
        contentFrame = new FrameLayout(this);
        super.setContentView(contentFrame, contentParams);
        setSwapBackEnabled(false);

        //标题栏
        if (!titleBarHidden) {
            initTitleBar();
        }

        //内容布局
        contentView = (ViewGroup) LayoutInflater.from(LiveBaseActivity.this).inflate(layoutResID, null);
        // This local shadows the field. It sizes the inflated layout, whose top margin is the
        // title bar height, or 0 when the bar is hidden.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        contentParams.setMargins(0, titleBarHidden ? 0 : (int) getResources().getDimension(R.dimen.live_title_bar_height), 0, 0);
        contentFrame.addView(contentView, contentParams);

        //背景
        setContentBackgroundRes(R.color.live_common_activity_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flags are read from the intent before the registration checks below, because those
        // checks depend on them.
        super.onCreate(savedInstanceState);
        logger.addSubTag(getClass().getSimpleName());
        logger.e("onCreate Bundle=" + savedInstanceState);
        if (getIntent() != null) {
            readIntentFlags(getIntent());
            onIntentReceived(getIntent());
            // Whether or not the action is ACTION_VIEW, an intent carrying data re-reads the flags
            // through getBooleanArg, which uses the same intent, and then calls onDataIntent.
            if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW) && getIntent().getData() != null) {
                readExtraFlags();
                onDataIntent();
            } else if (getIntent().getData() != null) {
                readExtraFlags();
                onDataIntent();
            }
        }

        // Each receiver or subscription is set up only when its flag was set by the intent extras.
        if (needFinishListener)
            registerFinishReceiver(this);
        if (needHomeKey)
            registerHomeKeyReceiver(this);
        if (needScreenListener)
            registerScreenReceiver(this);
        if (needMapConfig)
            registerEventBus(this);
        if (needNetChange)
            registerNetChangeReceiver(this);

        // The global EvaluateManager2 is created 1.5 seconds later, and only while no instance
        // exists. onDestroy removes the task, so a destroyed activity does not run it.
        if (EvaluateManager2.getInstance() == null) {
            handler.postDelayed(delayedInitTask, 1500);
        }
    }

    public void ensurePluginLoaded() {
        // The key is the concrete class's canonical name. Creating the manager also registers the
        // home-key receiver, so every activity that reaches onStart has one, whatever needHomeKey
        // says.
        if (!pluginMap.containsKey(this.getClass().getCanonicalName())) {
            pluginMap.put(this.getClass().getCanonicalName(), new PluginViewManager(LiveBaseActivity.this));
            registerHomeKeyReceiver(this);
        }
    }

    public PluginViewManager getPlugin() {
        ensurePluginLoaded();
        // Never null here, because ensurePluginLoaded has just inserted the entry when it was
        // missing.
        return pluginMap.get(this.getClass().getCanonicalName());
    }

    private void initGlobalData() {
        try {
            // A JSONException is printed and not rethrown, so the delayed task ends quietly on
            // that failure.
            EvaluateManager2.initialize(getApplicationContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void registerFinishReceiver(LiveBaseActivity activity) {
        try {
            finishReceiver = new ActivityFinishBroadcastReceiver(activity);
            // Listens for the app's own finish action, which leads to the onBroadcastFinish path.
            IntentFilter filter = new IntentFilter("com.baidu.homework.action.finish.activity");
            registerListener(activity, finishReceiver, filter);
        } catch (Exception e) {
            logger.addSubTag("Error").e(e.getMessage(), e).removeSubTag("Error");
        }
    }

    protected void readIntentFlags(Intent intent) {
        // A missing extra reads as false, so each listener stays off unless the caller asks for
        // it.
        needFinishListener = intent.getBooleanExtra("needfinishlistener", false);
        needHomeKey = intent.getBooleanExtra("needhomekey", false);
        needNetChange = intent.getBooleanExtra("neednetchange", false);
        needMapConfig = intent.getBooleanExtra("needmapconfig", false);
    }

    private void readExtraFlags() {
        // Same keys as readIntentFlags, read through getBooleanArg from getIntent, so in onCreate
        // the values are identical.
        needFinishListener = getBooleanArg("needfinishlistener", false);
        needHomeKey = getBooleanArg("needhomekey", false);
        needNetChange = getBooleanArg("neednetchange", false);
        needMapConfig = getBooleanArg("needmapconfig", false);
    }

    public void enableHomeKeyListener() {
        // The flag guard makes repeated calls register at most once through this method.
        if (!needHomeKey) {
            needHomeKey = true;
            registerHomeKeyReceiver(this);
        }
    }

    private void registerHomeKeyReceiver(LiveBaseActivity activity) {
        try {
            // This guard is needed because three paths reach it: onCreate, enableHomeKeyListener
            // and ensurePluginLoaded.
            if (homeKeyReceiver != null)
                return;
            homeKeyReceiver = new HomeKeyEventBroadcastReceiver(activity);
            // The system sends this action when the Home or recent-apps key closes system dialogs.
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerListener(activity, homeKeyReceiver, filter);
        } catch (Exception e) {
            logger.e(e.getMessage(), e);
        }
    }

    public void enableScreenListener() {
        if (!needScreenListener) {
            needScreenListener = true;
            registerScreenReceiver(this);
        }
    }

    private void registerScreenReceiver(LiveBaseActivity activity) {
        try {
            screenReceiver = new ScreenBroadcastReceiver(activity);
            // One receiver covers both the screen-on and screen-off actions.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerListener(activity, screenReceiver, filter);
        } catch (Exception e) {
            logger.e(e.getMessage(), e);
        }
    }

    /**
     * Registration is skipped for activities that ActivityHelper.isActivityInvalid reports, and failures are
     * only logged. A receiver field may therefore be set even though it was never registered.
     */
    public static void registerListener(BaseActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null && activity != null && filter != null) {
            // This log runs only when all three arguments are present; the registration attempt
            // below runs in any case.
            LogcatHelper.e(activity.getClass().getSimpleName() + ".addListener activity = [" + activity + "], receiver = [" + receiver + "], filter = [" + filter + "]");
        }
        try {
            if (!ActivityHelper.isActivityInvalid(activity))
                activity.registerReceiver(receiver, filter, null, null);
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(), e);
        }
    }

    public static void unregisterListener(Activity activity, BroadcastReceiver receiver) {
        try {
            if (receiver != null && activity != null) {
                // Android throws IllegalArgumentException when a receiver is unregistered without
                // having been registered; it is caught and logged here.
                activity.unregisterReceiver(receiver);
                LogcatHelper.e(activity.getClass().getSimpleName() + "removeListener activity = [" + activity + "], receiver = [" + receiver + "]");
            }
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(), e);
        }
    }

    public void enableNetChangeListener() {
        if (!needNetChange) {
            needNetChange = true;
            registerNetChangeReceiver(this);
        }
    }

    private void registerNetChangeReceiver(LiveBaseActivity activity) {
        try {
            netChangeReceiver = new NetChangeBroadcastReceiver(activity);
            // The framework's connectivity-change broadcast.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerListener(activity, netChangeReceiver, filter);
        } catch (Exception e) {
            logger.e(e.getMessage(), e);
        }
    }

    public void enableMapConfigListener() {
        if (!needMapConfig) {
            needMapConfig = true;
            registerEventBus(this);
        }
    }

    private void registerEventBus(LiveBaseActivity activity) {
        // Registers the whole activity, so the config subscriber and the login subscriber both
        // start receiving from here on; the parameter is not used.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void loginRefreshWebView(LoginEvent event) {
        logger.e("接收到eventbus -- login " + getClass().getName());
        // Null or cleared references are skipped; each web view still alive reloads after a login
        // event.
        if (webviewRef != null) {
            for (int i = 0; i < webviewRef.size(); i++) {
                HybridWebView webView = webviewRef.get(i).get();
                if (webView != null) {
                    webView.reload();
                    logger.e("webView -- reload  " + webView.getClass().getName());
                }
            }
        }
    }

    /*
    触发finish
     */
    protected void onBeforeFinish() {

    }

    /*
    接收 intent
     */
    protected void onIntentReceived(Intent intent) {

    }

    /**
     * Hook run from onCreate when the launching intent carries data.
     */
    protected void onDataIntent() {

    }

    /** The web pages of this screen that reload after a login (none registers one here). */
    protected LinkedList<WeakReference<HybridWebView>> webviewRef;

    /** A flag of the intent that opened this page, the default when it is absent. */
    protected boolean getBooleanArg(String key, boolean defaultValue) {
        Intent intent = getIntent();
        // A null intent yields the default.
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public void addFragment(LiveBaseFragment frag) {
        if (fragmentRefs == null) {
            fragmentRefs = new LinkedList<>();
        }
        // Duplicates are not checked, so a fragment added twice receives each dispatched event
        // twice.
        fragmentRefs.add(new WeakReference<>(frag));
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.e("onResume ");
        Iterator<Map.Entry<String, IPresenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, IPresenter> entry = entries.next();
            String key = entry.getKey();
            IPresenter value = entry.getValue();
            if (value != null) {
                value.resume();
            }
        }
        // getPlugin creates the manager on first use, so this check always passes. The plugin gets
        // fromPause, which is then cleared.
        if (getPlugin() != null) {
            getPlugin().resume(fromPause);
        }
        fromPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.e("onPause ");
        Iterator<Map.Entry<String, IPresenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, IPresenter> entry = entries.next();
            String key = entry.getKey();
            IPresenter value = entry.getValue();
            if (value != null) {
                value.pause();
            }
        }
        if (getPlugin() != null) {
            getPlugin().pause(fromPause);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, so isFinishing is already true for this activity. onFinish then
        // reaches only presenters whose host activity is another one still running. Pending
        // ApiRequest calls tied to this activity are cancelled before the onBeforeFinish hook.
        super.finish();
        logger.e("finish");
        ApiRequest.cancelAll(this);
        onBeforeFinish();
        Iterator<Map.Entry<String, IPresenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, IPresenter> entry = entries.next();
            String key = entry.getKey();
            IPresenter value = entry.getValue();
            if (value != null && value.getHostActivity() != null && !value.getHostActivity().isFinishing()) {
                value.onFinish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        logger.e("onStart");
        Iterator<Map.Entry<String, IPresenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, IPresenter> entry = entries.next();
            String key = entry.getKey();
            IPresenter value = entry.getValue();
            if (value != null) {
                value.start();
            }
        }
        // The plugin starts after the presenters, matching the order of the other lifecycle
        // forwards.
        if (getPlugin() != null) {
            getPlugin().start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.e("onStop");
        Iterator<Map.Entry<String, IPresenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, IPresenter> entry = entries.next();
            String key = entry.getKey();
            IPresenter value = entry.getValue();
            if (value != null) {
                value.stop();
            }
        }
        if (getPlugin() != null) {
            getPlugin().stop(fromPause);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.e("onDestroy");
        // The delayed init task is removed before the presenters are destroyed;
        // removeCallbacksAndMessages below then clears everything else on the handler.
        if (handler != null) {
            handler.removeCallbacks(delayedInitTask);
        }
        Iterator<Map.Entry<String, IPresenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, IPresenter> entry = entries.next();
            String key = entry.getKey();
            IPresenter value = entry.getValue();
            if (value != null) {
                value.destroy();
            }
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // unregisterListener already catches failures, and the field is set to null so the
        // receiver is not released twice.
        if (finishReceiver != null) {
            try {
                unregisterListener(this, finishReceiver);
                finishReceiver = null;
            } catch (Exception e) {
            }
        }
        if (homeKeyReceiver != null) {
            try {
                unregisterListener(this, homeKeyReceiver);
                homeKeyReceiver = null;
            } catch (Exception e) {
            }
        }
        if (screenReceiver != null) {
            try {
                unregisterListener(this, screenReceiver);
                screenReceiver = null;
            } catch (Exception e) {
            }
        }
        if (netChangeReceiver != null) {
            try {
                unregisterListener(this, netChangeReceiver);
                netChangeReceiver = null;
            } catch (Exception e) {
            }
        }
        // Ends both event-bus subscriptions started by registerEventBus.
        EventBusHelper.unregister(this);

        if (fragmentRefs != null) {
            fragmentRefs.clear();
        }
        presenters.clear();
        extras.clear();

        // The manager is destroyed, then released; the map entry itself is kept.
        if (getPlugin() != null) {
            getPlugin().destroy();
            getPlugin().release();
        }

        // Removes the sub-tag added in onCreate.
        logger.removeSubTag(getClass().getSimpleName());
    }

    private int pendingFlag = 0;
    /**
     * Every key is this.getClass().getCanonicalName(), so the map holds at most one entry per
     * activity instance.
     */
    private HashMap<String, PluginViewManager> pluginMap = new HashMap<String, PluginViewManager>(5);
    private HashMap<String, IPresenter> presenters = new HashMap<>();
    private HashMap<String, Object> extras = new HashMap<>();

    /**
     * Default only logs the message; subclasses override it to handle messages.
     */
    public void handleMessage2(Message msg) {
        //只留接口
        logger.e(getClass().getSimpleName() + ".handleMessage msg = [" + msg + "]");
    }

    /**
     * Posted from onCreate with a 1500 ms delay when EvaluateManager2 has no instance yet.
     */
    private Runnable delayedInitTask = new Runnable() {
        @Override
        public void run() {
            initGlobalData();
        }
    };

    /**
     * Each live fragment gets the screen state, then onScreenEvent runs with the same value.
     */
    public void dispatchScreenEvent(boolean isOn) {
        if (fragmentRefs != null) {
            for (int i = 0; i < fragmentRefs.size(); i++) {
                WeakReference<LiveBaseFragment> fragRef = fragmentRefs.get(i);
                if (fragRef != null && fragRef.get() != null) {
                    fragRef.get().onActivityScreenEvent(isOn);
                }
            }
        }
        onScreenEvent(isOn);
    }

    /**
     * 创建页面Intent
     *
     * @param routeFunction
     * @param bundle
     * @throws Exception
     */
    public static Intent createIntent(RouteFunction routeFunction, Bundle bundle) throws Exception {
        // Delegates to the router factory; any exception it throws reaches the caller.
        return RouterIntentFactory.createIntent(routeFunction, bundle);
    }


    /**
     * 生成Route所指向的所对象
     *
     * @param routeFunction
     * @param bundle
     * @throws Exception
     */
    public static Object createRouteObject(RouteFunction routeFunction, Bundle bundle) throws Exception {
        // Returns whatever the router builds for the function; its exceptions propagate unchanged.
        return RouterIntentFactory.handleFunction(routeFunction, bundle);
    }

}
