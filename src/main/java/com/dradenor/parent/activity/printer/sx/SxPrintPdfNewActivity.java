/*
 * Shows a printable PDF for the sections passed in by intent, lets the user switch between
 * horizontal and vertical layouts, and opens a web page for batch printing. createIntent packs a
 * type, book id, module id and a list of section params; onCreate reads them back, turns the list
 * into JSON held in sectionInfo, and builds helpers that all share one PrintLayout. Loading always
 * goes through PrintParamsBuilder with the current pageMode, printMode and sectionInfo. Its
 * callback feeds showPdf, the loading controller and the error view. The batch web page returns
 * new section JSON that replaces sectionInfo and sets printMode to 2 before reloading.
 */
package com.dradenor.parent.activity.printer.sx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import analytics.Analytics;
import com.baidu.homework.common.ui.list.core.ViewStateSwitcher.ViewState;
import com.baidu.homework.common.ui.widget.DensityUtils;
import com.baidu.homework.common.ui.widget.StateView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.design.title.template.CenterDoubleTabView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.printer.LoadControllerView;
import com.dradenor.parent.activity.printer.PdfLoader;
import com.dradenor.parent.activity.printer.FileChecker;
import com.dradenor.parent.activity.printer.PrintCallback;
import com.dradenor.parent.activity.printer.PrintHelper;
import com.dradenor.parent.activity.printer.PrintLayout;
import com.dradenor.parent.activity.printer.TabBarHelper;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.activity.web.WebUrlUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.json.JsonUtils;

import java.io.File;
import java.util.ArrayList;

public class SxPrintPdfNewActivity extends BaseActivity {

    /**
     * Passed to the PatchProxy.proxy check at the top of most methods; when a check reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extra keys shared by putIntentExtras and readIntentExtras, so both sides must use the same
     * constants.
     */
    private static final String INPUT_TYPE = "INPUT_TYPE";
    private static final String INPUT_BOOKID = "INPUT_BOOKID";
    private static final String INPUT_MODULEID = "INPUT_MODULEID";
    private static final String INPUT_SECTION_INFO = "INPUT_SECTION_INFO";

    private CommonTitleBar titleBar;
    private PrintLayout printLayout;

    /**
     * Read from INPUT_TYPE: 3 enables the remembered vertical choice, 5 hides the batch button,
     * and the value is sent as the type param and in analytics.
     */
    private int moduleType;

    private String bookId;
    private int moduleId;

    private StateView stateViewManager;
    private PrintHelper pdfRenderer;
    private PdfLoader pdfLoader;
    private TabBarHelper tabBarHelper;
    private LoadControllerView loadController;
    private PrintParamsBuilder paramsBuilder;

    /**
     * Labels for the left and right tabs in initTabBar; the left tab selects pageMode 1 and the
     * right tab selects 2.
     */
    private String horizontalLabel = "切换横式";
    private String verticalLabel = "切换竖式";

    // 1: horizontal, 2: vertical
    private int pageMode = 1;
    /**
     * Starts at 1 for the sections from the intent and becomes 2 once the batch page returns a new
     * selection.
     */
    private int printMode = 1;

    /**
     * JSON of the section list, passed to every load and to the batch URL; stays empty if the
     * extra is missing or conversion fails.
     */
    private String sectionInfo = "";
    /**
     * Name of the first section only, or empty when the list is empty.
     */
    private String sectionName = "";
    /**
     * Last item delivered by the load callback; null until the first load, and the batch click
     * does nothing while it is null.
     */
    private PrintPdfItem currentPdf;


    public static Intent createIntent(Context context, int cameraType, String bookId, int moduleId,
                                      ArrayList<SxPrinterReqParams> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(cameraType), bookId,
                new Integer(moduleId), list}, null, changeQuickRedirect, true, 21393,
                new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE,
                        ArrayList.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The list goes in as a Serializable extra, which is why SxPrinterReqParams implements
        // Serializable.
        Intent intent = new Intent();
        putIntentExtras(intent, cameraType, bookId, moduleId, list);
        intent.setClassName(context, SxPrintPdfNewActivity.class.getName());
        return intent;
    }

    private static void putIntentExtras(Intent intent, int cameraType, String bookId, int moduleId,
                                        ArrayList<SxPrinterReqParams> list) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(cameraType), bookId, new Integer(moduleId),
                list}, null, changeQuickRedirect, true, 21394,
                new Class[]{Intent.class, Integer.TYPE, String.class, Integer.TYPE,
                        ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.putExtra(INPUT_TYPE, cameraType);
        intent.putExtra(INPUT_BOOKID, bookId);
        intent.putExtra(INPUT_MODULEID, moduleId);
        intent.putExtra(INPUT_SECTION_INFO, list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21395,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_pdf_sx_new);

        // readIntentExtras must run before initViews, because initViews hands moduleType and
        // sectionName to the builder and starts the first load with sectionInfo.
        readIntentExtras();
        initViews();

        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onCreate", false);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21396,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the section-list extra every field keeps its default: moduleType 0, bookId null,
        // moduleId 0, sectionInfo empty.
        if (getIntent() == null || !getIntent().hasExtra(INPUT_SECTION_INFO)) {
            return;
        }
        moduleType = getIntent().getIntExtra(INPUT_TYPE, 0);
        bookId = getIntent().getStringExtra(INPUT_BOOKID);
        moduleId = getIntent().getIntExtra(INPUT_MODULEID, 0);
        // The cast is unchecked; any exception is only printed, and whatever was assigned before
        // the failing step stays.
        try {
            ArrayList<SxPrinterReqParams> list = (ArrayList<SxPrinterReqParams>) getIntent()
                    .getSerializableExtra(INPUT_SECTION_INFO);
            String jsonStr = JsonUtils.toJson(list);
            sectionInfo = jsonStr;
            if (list.size() > 0) {
                sectionName = list.get(0).getSectionName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21397,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every helper wraps the same PrintLayout, and the loading controller's view fills
        // printLayout.content.
        printLayout = new PrintLayout(this);
        tabBarHelper = new TabBarHelper(this);
        pdfLoader = new PdfLoader(this, printLayout);
        pdfRenderer = new PrintHelper(this, printLayout);
        loadController = new LoadControllerView(this);
        loadController.bindViewGroup(printLayout.content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The state view covers the same content area, and its refresh action reruns
        // loadPrintData.
        stateViewManager = new StateView(this, printLayout.content, view -> onRefreshClick(view));

        // The builder key is derived from moduleType, and the callback routes loaded items to
        // showPdf, state actions to the loading controller, and errors to the error view.
        paramsBuilder = new PrintParamsBuilder()
                .setContext(this)
                .setType(moduleType)
                .setKey(PrintPdfItem.keyOf(moduleType))
                .setSectionName(sectionName)
                .setCallback(new PrintCallback() {
                    @Override
                    public void onLoaded(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this,
                                changeQuickRedirect, false, 21420,
                                new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Data that is not a PrintPdfItem throws a ClassCastException here.
                        onLoaded((PrintPdfItem) data);
                    }

                    public void onLoaded(PrintPdfItem data) {
                        if (PatchProxy.proxy(new Object[]{data}, this,
                                changeQuickRedirect, false, 21417,
                                new Class[]{PrintPdfItem.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Stored before showPdf so the batch button can read batchUrl from the
                        // item being shown.
                        currentPdf = data;
                        showPdf(data);
                    }

                    @Override
                    public void onStateChanged(int action, Object data) {
                        if (PatchProxy.proxy(new Object[]{action, data}, this,
                                changeQuickRedirect, false, 21418,
                                new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loadController == null) {
                            return;
                        }
                        // Action 1 shows the controller and calls vFetchNet, 2 calls vLoadPdf with
                        // 0, 3 passes Integer data to vLoadPdf, and 4 overwrites pageMode with
                        // Integer data; other actions and non-Integer data are ignored.
                        if (action == 1) {
                            loadController.vVisibility();
                            loadController.vFetchNet();
                        } else if (action == 2) {
                            loadController.vLoadPdf(0);
                        } else if (action == 3) {
                            if (data instanceof Integer) {
                                loadController.vLoadPdf((Integer) data);
                            }
                        } else if (action == 4) {
                            if (data instanceof Integer) {
                                pageMode = (Integer) data;
                            }
                        }
                    }

                    @Override
                    public void onError(int action, Object data) {
                        if (PatchProxy.proxy(new Object[]{action, data}, this,
                                changeQuickRedirect, false, 21419,
                                new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only errors tagged with the current pageMode show the error view; with
                        // pageMode 2, an error carrying 1 is ignored, so a failure for the other
                        // layout leaves the shown PDF in place.
                        if (data instanceof Integer) {
                            if (((Integer) data).intValue() == pageMode) {
                                showErrorView();
                            }
                        }
                    }
                });

        titleBar = findViewById(R.id.title_bar);
        tabBarHelper.attach(titleBar);
        // The batch button is handled only when the layout allows batch printing; type 5 hides it,
        // and every other type logs step 2 and then shows it.
        if (printLayout.canBatchPrint()) {
            if (moduleType == 5) {
                printLayout.batchButton.setVisibility(View.GONE);
            } else {
                trackPrintStep(2);
                printLayout.batchButton.setVisibility(View.VISIBLE);
                printLayout.batchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOpenWebClick(v);
                    }
                });
            }
        }

        // Picks the starting layout before the first load: only type 3 with the saved vertical
        // flag starts at 2, so type 3 with the flag false, or any other type, starts at 1.
        if (moduleType == 3 && PreferenceUtils.getBoolean(CommonPreference.KEY_VERTICAL_CHECKED)) {
            pageMode = 2;
        } else {
            pageMode = 1;
        }
        loadPrintData();
    }

    private void onRefreshClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21408,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadPrintData();
    }

    private void onOpenWebClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21407,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPrintStep(3);
        // Appends bookId, moduleId, type and sectionInfo to the item's batchUrl, then the common
        // params; a null bookId is sent as the text "null". Request code 1 is what
        // onActivityResult checks.
        if (currentPdf != null) {
            String url = currentPdf.batchUrl;
            url = WebUrlUtil.appendParam(url, "bookId", "" + bookId);
            url = WebUrlUtil.appendParam(url, "moduleId", "" + moduleId);
            url = WebUrlUtil.appendParam(url, "type", "" + moduleType);
            url = WebUrlUtil.appendParam(url, "sectionInfo", sectionInfo);
            startActivityForResult(ZybWebActivity.createIntent(this,
                    WebUrlUtil.appendCommonParams(url)), 1);
        }
    }

    private void loadPrintData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21398,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refresh and both tab clicks end here, always with cache disabled and the current
        // pageMode, printMode and sectionInfo.
        if (paramsBuilder != null) {
            paramsBuilder.setUseCache(false);
            paramsBuilder.load(pageMode, printMode, sectionInfo);
        }
    }

    private void showPdf(PrintPdfItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21399,
                new Class[]{PrintPdfItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item or an invalid file for the current layout shows the error view and nothing
        // else.
        if (item == null) {
            showErrorView();
            return;
        }
        // pageMode 1 picks horizontalPdf; any other value picks verticalPdf.
        File file = (pageMode == 1) ? item.horizontalPdf : item.verticalPdf;
        if (!FileChecker.isValid(file)) {
            showErrorView();
            return;
        }

        showMainView();

        // The tab bar is set up again on each shown PDF, and only when the builder supports
        // switching layouts.
        if (paramsBuilder != null && paramsBuilder.supportsModeSwitch()) {
            initTabBar();
        }
        if (pdfLoader != null) {
            // Load failures are routed with the item so its pdfUrl can be logged.
            pdfLoader.load(file, error -> onPdfLoadError(item, error));
        }
        // Records on the item the layout that is being shown, before the renderer binds it.
        item.mode = pageMode;
        if (pdfRenderer != null) {
            pdfRenderer.bind(item);
            pdfRenderer.setOnShareListener(channel -> trackShare(channel));
        }

        // Logs the show event once for each PDF displayed.
        trackPrintStep(0);
    }

    private void onPdfLoadError(PrintPdfItem item, Throwable error) {
        if (PatchProxy.proxy(new Object[]{item, error}, this, changeQuickRedirect, false, 21406,
                new Class[]{PrintPdfItem.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        showErrorView();

        Analytics.log("PRACTICE_PDF_PRINT_LOAD_ERROR",
                new String[]{"type", "SX", "pdfUrl", item.pdfUrl});
    }

    private void trackShare(int channel) {
        if (PatchProxy.proxy(new Object[]{new Integer(channel)}, this,
                changeQuickRedirect, false, 21405,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.log("PRACTICE_MATHPRINT_SHARE",
                new String[]{"moduleType", "" + moduleType,
                        "channel", "" + channel});
    }

    private void initTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21400,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabBarHelper != null && titleBar != null) {
            // The 164dp tab width and 80dp padding are converted to pixels for the screen density.
            int halfWidth = DensityUtils.dp2px(this, 164f);
            int padding = DensityUtils.dp2px(this, 80f);
            tabBarHelper.setTabSize(titleBar, halfWidth, padding);
            // The right tab starts selected when pageMode is 2.
            tabBarHelper.setTabs(titleBar,
                    horizontalLabel, verticalLabel, pageMode == 2,
                    new CenterDoubleTabView.OnTabClickListener() {
                        @Override
                        public void onLeftClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21421,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Each tab sets pageMode, reloads, and for type 3 saves the choice so
                            // the next launch starts in it; step 4 then logs the new pageMode.
                            pageMode = 1;
                            loadPrintData();
                            if (moduleType == 3) {
                                PreferenceUtils.setBoolean(CommonPreference.KEY_VERTICAL_CHECKED, false);
                            }
                            trackPrintStep(4);
                        }

                        @Override
                        public void onRightClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21422,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            pageMode = 2;
                            loadPrintData();
                            if (moduleType == 3) {
                                PreferenceUtils.setBoolean(CommonPreference.KEY_VERTICAL_CHECKED, true);
                            }
                            trackPrintStep(4);
                        }
                    });
        }
    }

    private void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21401,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both helpers must exist; the loading view is hidden before the main view is shown.
        if (loadController != null && stateViewManager != null) {
            loadController.vGone();
            stateViewManager.showView(ViewState.MAIN_VIEW);
        }
    }

    private void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21402,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadController != null && stateViewManager != null) {
            loadController.vGone();
            stateViewManager.showView(ViewState.ERROR_VIEW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 21403,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only RESULT_OK answers are used, and request code 1 is the batch page opened in
        // onOpenWebClick.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && paramsBuilder != null && tabBarHelper != null && data != null) {
            // The returned string replaces sectionInfo, and may be null if the page sent no such
            // extra. The builder is reset before reloading with printMode 2.
            sectionInfo = data.getStringExtra("RESULT_MULTI_PRINT_DATA");
            printMode = 2;
            paramsBuilder.reset();
            paramsBuilder.setUseCache(false);
            paramsBuilder.reload(pageMode, printMode, sectionInfo);
        }
    }

    private void trackPrintStep(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect,
                false, 21404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Step 0 logs a show, 2 a batch-button show, 3 a batch click, and 4 a tab click with
        // pageMode instead of moduleType; any other step logs nothing.
        if (step == 0) {
            Analytics.log("PRACTICE_MATHPRINT_SHOW",
                    new String[]{"moduleType", "" + moduleType});
        } else if (step == 2) {
            Analytics.log("PRACTICE_MATHPRINT_BATCH_SHOW",
                    new String[]{"moduleType", "" + moduleType});
        } else if (step == 3) {
            Analytics.log("PRACTICE_MATHPRINT_BATCH_CLICK",
                    new String[]{"moduleType", "" + moduleType});
        } else if (step == 4) {
            Analytics.log("PRACTICE_MATHPRINT_SS_TYPECLICK",
                    new String[]{"type", "" + pageMode});
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21415,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21414,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21413,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 21416, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.sx.SxPrintPdfNewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
