/*
 * Builds an all-features screen of tappable tiles arranged in grids. onCreate inflates the layout,
 * creates three adapters, sends one network request built from the user's grade, semester and
 * textbook flags, and attaches a non-scrolling four-column grid to each of three RecyclerViews.
 * The first two grids are filled at once with fixed tiles taken from buildSubjectItems, and each
 * tile carries a click function bound to this activity. openSubject turns a tile's type and
 * strings into a URL, checking login first when asked, and reportShow and reportItemClick log
 * analytics events. Every method first asks PatchProxy whether the call is handled elsewhere, and
 * if it is, returns that result instead of running its own body.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.MapsKt;

import app.adx.report.EventLogUtils;
import app.photograph.click.AllSubjectsResponseListener;
import app.photograph.click.ComprehensivePracticeClickFunction;
import app.photograph.click.CompositionSearchClickFunction;
import app.photograph.click.SubjectSelectFunction;
import app.photograph.click.SubjectsErrorListener;
import app.photograph.click.WrongArchiveClickFunction;

import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.strategy.ClickActionFunction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.correct.v3.legacyui.WebBridgeHandler;
import com.dradenor.calrevan.search.CalreVanStateHandler;
import com.dradenor.calrevan.search.SearchActionFunction;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.activity.web.WebUrlUtil;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.common.net.model.v1.ParentPracticeAllVajra;
import com.dradenor.parent.ext.ViewLazyKt;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.SchemeLauncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;

/**
 * Screen state is the four lazy view delegates and the three adapters. Everything else is rebuilt
 * on each call.
 */
public final class AllSubjectsActivity extends TitleActivity {

    /**
     * Shared by every PatchProxy.proxy call in this class. Each method passes it with its own
     * numeric id, and when the dispatch reports isSupported the method returns early, returning
     * the proxied result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single factory instance behind the static createIntent.
     */
    public static final IntentFactory intentFactory = new IntentFactory();

    /**
     * Each view field is a Lazy delegate read only through its getter below. onCreate reads them
     * only after setContentView has inflated the layout that holds these ids.
     */
    public final Lazy primaryRecyclerView$delegate = ViewLazyKt.lazyFindActivityView(this, R.id.aas_primary_container);
    public final Lazy secondaryRecyclerView$delegate = ViewLazyKt.lazyFindActivityView(this, R.id.aas_secondary_container);
    public final Lazy englishRecyclerView$delegate = ViewLazyKt.lazyFindActivityView(this, R.id.aas_english_container);
    public final Lazy emptyGroup$delegate = ViewLazyKt.lazyFindActivityView(this, R.id.aas_group);

    /**
     * Created in onCreate only when a launch intent is present. They stay null otherwise, which is
     * why every use below is null-checked.
     */
    public AllSubjectsAdapter primaryAdapter;
    public AllSubjectsAdapter secondaryAdapter;
    public AllSubjectsAdapter englishAdapter;

    /**
     * Opens a feature target. z means login is required: a logged-out user is sent to the login
     * flow and nothing is opened. Otherwise j picks the URL. For 2, buildWechatAppletUrl builds it
     * from str and str2. For 8, str3 is used unchanged. Any other value resolves str3 through
     * ApiConfig and appends hideNav=1. Example: j=5 with str3 gives the resolved address carrying
     * hideNav=1.
     */
    public final void openSubject(long j, String str, String str2, String str3, boolean z) {
        Object[] objArr = new Object[5];
        objArr[0] = new Long(j);
        objArr[1] = str;
        objArr[2] = str2;
        objArr[3] = str3;
        // The boolean travels in the argument array as a Byte of 1 or 0, while its matching type
        // slot below is boolean.
        objArr[4] = new Byte(z ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Long.TYPE;
        clsArr[1] = String.class;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        Class cls = Boolean.TYPE;
        clsArr[4] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 21876, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (z && !UserManager.getInstance().isLogin()) {
            UserManager.getInstance().startLogin(this);
        } else {
            // Extra launch parameters: a single entry setting the from-module key to 0.
            Map n = MapsKt.mutableMapOf(new Pair<>("INPUT_DADIAN_moduleId_from", 0));
            String str4;
            if (j == ((long) 2)) {
                str4 = SchemeLauncher.buildWechatAppletUrl(str, str2);
            } else if (j == ((long) 8)) {
                str4 = str3;
            } else {
                String resolveUrl = ApiConfig.resolveUrl(str3);
                str4 = WebUrlUtil.appendParam(resolveUrl, "hideNav", "1");
            }
            SchemeLauncher schemeLauncher2 = SchemeLauncher.instance;
            // Every branch ends in openUrl with the fixed value 8 and the same parameter map.
            schemeLauncher2.openUrl(this, 8, str4, n);
        }
    }

    /**
     * Logs a show event for one tile label, with the user's grade and the getIdentity value both
     * converted to strings. The identity value is sent under the "userid" key.
     */
    public final void reportShow(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserUtil userUtil = UserUtil.INSTANCE;
        int o = userUtil.getIdentity();
        EventLogUtils.logParams("ALL_SUBJECTS_SHOW", "iconName", str, "grade", String.valueOf(userUtil.getGrade()), "userid", String.valueOf(o));
    }

    /**
     * Same three fields as reportShow, logged under the item-click event name instead.
     */
    public final void reportItemClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserUtil userUtil = UserUtil.INSTANCE;
        int o = userUtil.getIdentity();
        EventLogUtils.logParams("ALL_SUBJECTS_ITEM_CLICK", "iconName", str, "grade", String.valueOf(userUtil.getGrade()), "userid", String.valueOf(o));
    }

    /**
     * Maps one of the eight tile labels to its drawable resource id, and any other label falls
     * through to 0. A null label throws NullPointerException, because a String switch calls
     * hashCode on its argument.
     */
    public final int getSubjectIcon(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = String.class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect2, false, 21863, clsArr, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        switch (str) {
            case "学字词":
                return 2131232369;
            case "搜作文":
                return 2131232362;
            case "单位换算":
                return 2131232351;
            case "口算练习":
                return 2131232358;
            case "字帖打印":
                return 2131232352;
            case "字词听写":
                return 2131232367;
            case "综合练习":
                return 2131232368;
            case "高频错题":
                return 2131232350;
            default:
                break;
        }
        return 0;
    }

    /**
     * Builds a fresh insertion-ordered map from label to tile on every call. Each tile gets its
     * label, the icon from getSubjectIcon, empty and zero defaults, and a new click function
     * holding this activity. The two list builders look keys up by name, so reordering the puts
     * here changes neither grid.
     */
    public final Map<String, PhotographSubjectItem> buildSubjectItems() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 21862, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("口算练习", new PhotographSubjectItem("口算练习", getSubjectIcon("口算练习"), "", "", 0, "", 0, 0, 0, new SubjectSelectFunction(this, 0)));
        linkedHashMap.put("综合练习", new PhotographSubjectItem("综合练习", getSubjectIcon("综合练习"), "", "", 0, "", 0, 0, 0, new ComprehensivePracticeClickFunction(this)));
        linkedHashMap.put("单位换算", new PhotographSubjectItem("单位换算", getSubjectIcon("单位换算"), "", "", 0, "", 0, 0, 0, new ClickActionFunction(this, 1)));
        linkedHashMap.put("高频错题", new PhotographSubjectItem("高频错题", getSubjectIcon("高频错题"), "", "", 0, "", 0, 0, 0, new WrongArchiveClickFunction(this)));
        linkedHashMap.put("搜作文", new PhotographSubjectItem("搜作文", getSubjectIcon("搜作文"), "", "", 0, "", 0, 0, 0, new CompositionSearchClickFunction(this)));
        linkedHashMap.put("学字词", new PhotographSubjectItem("学字词", getSubjectIcon("学字词"), "", "", 0, "", 0, 0, 0, new CalreVanStateHandler(this, 1)));
        linkedHashMap.put("字词听写", new PhotographSubjectItem("字词听写", getSubjectIcon("字词听写"), "", "", 0, "", 0, 0, 0, new SearchActionFunction(this, 1)));
        linkedHashMap.put("字帖打印", new PhotographSubjectItem("字帖打印", getSubjectIcon("字帖打印"), "", "", 0, "", 0, 0, 0, new WebBridgeHandler(this, 1)));
        return linkedHashMap;
    }

    /**
     * Primary grid tiles, in a fixed order: the first four labels. Each lookup calls
     * buildSubjectItems again, so one call builds four full maps. A key missing from a returned
     * map, as a proxied builder could produce, is skipped instead of adding null.
     */
    private final List<PhotographSubjectItem> getPrimaryItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21864, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<PhotographSubjectItem> list = new ArrayList<>();
        PhotographSubjectItem item = buildSubjectItems().get("口算练习");
        if (item != null) {
            list.add(item);
        }
        PhotographSubjectItem item1 = buildSubjectItems().get("综合练习");
        if (item1 != null) {
            list.add(item1);
        }
        PhotographSubjectItem item2 = buildSubjectItems().get("单位换算");
        if (item2 != null) {
            list.add(item2);
        }
        PhotographSubjectItem item3 = buildSubjectItems().get("高频错题");
        if (item3 != null) {
            list.add(item3);
        }
        return list;
    }

    /**
     * Secondary grid tiles, built the same way from the last four labels and in that order.
     */
    private final List<PhotographSubjectItem> getSecondaryItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21865, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<PhotographSubjectItem> list = new ArrayList<>();
        PhotographSubjectItem item = buildSubjectItems().get("搜作文");
        if (item != null) {
            list.add(item);
        }
        PhotographSubjectItem item1 = buildSubjectItems().get("学字词");
        if (item1 != null) {
            list.add(item1);
        }
        PhotographSubjectItem item2 = buildSubjectItems().get("字词听写");
        if (item2 != null) {
            list.add(item2);
        }
        PhotographSubjectItem item3 = buildSubjectItems().get("字帖打印");
        if (item3 != null) {
            list.add(item3);
        }
        return list;
    }

    /**
     * Resolves the view through the Lazy delegate on first access and casts it. Later calls return
     * the same cached view.
     */
    public final RecyclerView getPrimaryRecyclerView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 21866, new Class[0], RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        return (RecyclerView) this.primaryRecyclerView$delegate.getValue();
    }

    public final RecyclerView getSecondaryRecyclerView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 21867, new Class[0], RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        return (RecyclerView) this.secondaryRecyclerView$delegate.getValue();
    }

    public final RecyclerView getEnglishRecyclerView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 21868, new Class[0], RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        return (RecyclerView) this.englishRecyclerView$delegate.getValue();
    }

    /**
     * Same lazy lookup, cast to a ConstraintLayout Group.
     */
    public final Group getEmptyGroup() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 21869, new Class[0], Group.class);
        if (result.isSupported) {
            return (Group) result.result;
        }
        return (Group) this.emptyGroup$delegate.getValue();
    }

    /**
     * Returns a new manager on each call, because a RecyclerView LayoutManager can be attached to
     * only one RecyclerView at a time. onCreate calls this once per grid.
     */
    public final GridLayoutManager createLayoutManager() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 21873, new Class[0], GridLayoutManager.class);
        if (result.isSupported) {
            return (GridLayoutManager) result.result;
        }
        // Four-column grid with vertical scrolling disabled
        return new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * Runs in a set order: super, the layout, the data step, then the view step. The view step
     * runs even after the data step has called finish, so it must tolerate null adapters.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Bundle.class;
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect2, false, 21870, clsArr, cls).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131492900);
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21871, new Class[0], cls).isSupported) {
            // Without a launch intent the activity closes and the adapters are never created.
            if (getIntent() == null) {
                finish();
            } else {
                this.primaryAdapter = new AllSubjectsAdapter(this);
                this.secondaryAdapter = new AllSubjectsAdapter(this);
                this.englishAdapter = new AllSubjectsAdapter(this);
                // Request inputs come from UserUtil, passed as grade, semester, the yw book flag,
                // the math book flag, the English book flag and a trailing 0. The success listener
                // receives this activity; the error listener is built with no arguments.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21874, new Class[0], cls).isSupported) {
                    UserUtil userUtil = UserUtil.INSTANCE;
                    int m = userUtil.getGrade();
                    int r = userUtil.getSemester();
                    int q = userUtil.getMathBookFlag();
                    NetRequest.request(this, ParentPracticeAllVajra.Input.buildInput(m, r, userUtil.getYwBookFlag(), q, userUtil.getEnglishBookFlag(), 0), new AllSubjectsResponseListener(this), new SubjectsErrorListener());
                }
            }
        }
        // View step: set the title, hide one title-bar view, then set up the three grids.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21872, new Class[0], cls).isSupported) {
            setTitleText("全部功能");
            // The view is hidden unless the TitleActivity-level dispatch handles this call, which
            // is made with a false argument.
            if (!PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, this, TitleActivity.changeQuickRedirect, false, 19328, new Class[]{boolean.class}, cls).isSupported) {
                findViewById(2131299502).setVisibility(View.GONE);
            }
            GridLayoutManager createLayoutManager = createLayoutManager();
            getPrimaryRecyclerView().setLayoutManager(createLayoutManager);
            getPrimaryRecyclerView().setAdapter(this.primaryAdapter);
            AllSubjectsAdapter allSubjectsAdapter = this.primaryAdapter;
            if (allSubjectsAdapter != null) {
                // The primary and secondary grids get their fixed local tiles right away, without
                // waiting for the network response.
                allSubjectsAdapter.setItems(getPrimaryItems());
            }
            GridLayoutManager createLayoutManager2 = createLayoutManager();
            getSecondaryRecyclerView().setLayoutManager(createLayoutManager2);
            getSecondaryRecyclerView().setAdapter(this.secondaryAdapter);
            AllSubjectsAdapter allSubjectsAdapter2 = this.secondaryAdapter;
            if (allSubjectsAdapter2 != null) {
                allSubjectsAdapter2.setItems(getSecondaryItems());
            }
            // The English grid is attached to its adapter here but given no items in this method.
            GridLayoutManager createLayoutManager3 = createLayoutManager();
            getEnglishRecyclerView().setLayoutManager(createLayoutManager3);
            getEnglishRecyclerView().setAdapter(this.englishAdapter);
        }
    }

    /**
     * Static entry point that delegates to the shared IntentFactory, so callers need no instance.
     */
    public static final Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21890, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return intentFactory.createIntent(context);
    }

    /**
     * Builds the explicit Intent that starts this activity, with no extras added.
     */
    public static final class IntentFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Intent createIntent(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21892, new Class[]{Context.class}, Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            }
            return new Intent(context, AllSubjectsActivity.class);
        }
    }
}
