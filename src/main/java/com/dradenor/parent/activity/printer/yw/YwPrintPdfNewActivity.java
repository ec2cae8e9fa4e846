/*
 * Shows a printable PDF for a set of text ids, with a pair of title-bar tabs that switch between
 * print type 1 (left) and 2 (right). Callers build the launch Intent with createIntent, then
 * onCreate reads those extras into fields, and initViews wires the layout, the PdfRequester, the
 * loader and the share helper before starting the first request. PdfRequester reports progress to
 * the LoadControllerView through onStateChanged and hands its result to onDataLoaded, which shows
 * the main view, renders the pages and binds sharing. Failures land on the error view, whose retry
 * re-runs startLoad. Every method first asks PatchProxy whether a hot patch replaces it, and
 * returns early when one does.
 */
package com.dradenor.parent.activity.printer.yw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import analytics.Analytics;
import com.baidu.homework.common.ui.list.core.ListCore;
import com.baidu.homework.common.ui.widget.DensityUtils;
import com.baidu.homework.common.ui.widget.StateView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.design.title.template.CenterDoubleTabView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.printer.LoadControllerView;
import com.dradenor.parent.activity.printer.PdfLoader;
import com.dradenor.parent.activity.printer.PrintCallback;
import com.dradenor.parent.activity.printer.PrintHelper;
import com.dradenor.parent.activity.printer.PrintLayout;
import com.dradenor.parent.activity.printer.TabBarHelper;

/**
 * printType and the other launch fields are mutable state shared by the tab listeners, startLoad
 * and the analytics calls, so a tab switch changes what later share and show events report.
 */
public class YwPrintPdfNewActivity extends BaseActivity {

    /**
     * Holds the patch redirect that PatchProxy consults at the start of every method in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always launches with print type 1, the left tab. For example, createIntent(ctx, ids, title,
     * 300) stores INPUT_PRINT_TYPE = 1 and INPUT_WORD_COUNT = 300.
     */
    public static Intent createIntent(Context context, String textIds, String fileTitle, int wordCount) {
        PatchProxyResult proxyResult =PatchProxy.proxy(new Object[]{context,textIds,fileTitle,
                new Integer(wordCount)},null, changeQuickRedirect,true,21442, new Class[]
                {Context.class, String.class, String.class,int.class}, Intent.class);
        if (proxyResult.isSupported){return (Intent)proxyResult.result;}Intent intent = new Intent();
        putPrintExtras(intent, textIds, 1, fileTitle, wordCount);
        // The class name is resolved against the context's package, which makes the Intent
        // explicit so it targets this activity only.
        intent.setClassName(context, YwPrintPdfNewActivity.class.getName());
        return intent;
    }


    
    /**
     * printType is passed unchanged to PdfRequester and analytics. The right tab is flagged as
     * initially selected only when it is 2.
     */
    public static Intent createIntent(Context context, String textIds, int printType, String fileTitle, int wordCount) {
        PatchProxyResult proxyResult =PatchProxy.proxy(new Object[]{context,textIds,new Integer(printType),
                fileTitle,new Integer(wordCount)},null, changeQuickRedirect,true,21443, new Class[]
                {Context.class, String.class, int.class, String.class,int.class}, Intent.class);
        if (proxyResult.isSupported){return (Intent)proxyResult.result;}Intent intent = new Intent();
        putPrintExtras(intent, textIds, printType, fileTitle, wordCount);
        intent.setClassName(context, YwPrintPdfNewActivity.class.getName());
        return intent;
    }


    /**
     * Writes all four extras in one place, so both factories and readIntentExtras agree on the
     * keys declared below.
     */
    private static void putPrintExtras(Intent intent, String textIds, int printType, String fileTitle, int wordCount) {
        if (PatchProxy.proxy(new Object[]{intent,textIds,new Integer(printType),fileTitle,new Integer(wordCount)},null,
                changeQuickRedirect,true,21444, new Class[]{Intent.class,String.class,int.class,String.class,int.class},void.class).isSupported){return;}intent.putExtra(INPUT_TEXTIDS, textIds);
        intent.putExtra(INPUT_PRINT_TYPE, printType);
        intent.putExtra(INPUT_FILE_TITLE, fileTitle);
        intent.putExtra(INPUT_WORD_COUNT, wordCount);
    }

    /**
     * Keys shared by putPrintExtras and readIntentExtras. Renaming one breaks the round trip, and
     * the activity then keeps its field defaults.
     */
    private final static String INPUT_TEXTIDS = "INPUT_TEXTIDS"; 
    private final static String INPUT_PRINT_TYPE = "INPUT_PRINT_TYPE"; 
    private final static String INPUT_FILE_TITLE = "INPUT_FILE_TITLE";
    private final static String INPUT_WORD_COUNT = "INPUT_WORD_COUNT";

    private String textIds;
    /**
     * Starts at 1, which is the value used when the Intent carries no text ids. Tab clicks
     * overwrite it, and the next startLoad and analytics events use the new value.
     */
    private int printType=1;
    private String fileTitle;
    private int wordCount;

    /**
     * Labels for the left tab (type 1) and the right tab (type 2).
     */
    private String leftTabTitle="看拼音写汉字";
    private String rightTabTitle="字帖打印";

    private PrintLayout pageHolder;
    private TabBarHelper printDelegate;
    private PdfLoader pdfLoader;
    private PrintHelper shareHelper;

    private LoadControllerView loadController;
    private StateView stateSwitcher;
    private PdfRequester pdfRequester;
    private CommonTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21445, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onCreate", true);
        // readIntentExtras must run before initViews, because initViews copies fileTitle and
        // wordCount into the PdfRequester and fires the first load with textIds and printType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_pdf_yw_new);
        readIntentExtras();
        initViews();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onCreate", false);
    }

    
    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the text-ids extra nothing is read, leaving textIds and fileTitle null,
        // printType 1 and wordCount 0. The first load still runs with those values.
        if (getIntent() == null || !getIntent().hasExtra(INPUT_TEXTIDS)) {
            return;
        }
        textIds = getIntent().getStringExtra(INPUT_TEXTIDS);
        // If text ids are present but the type extra is absent, printType becomes 0 rather than
        // keeping the field default of 1.
        printType = getIntent().getIntExtra(INPUT_PRINT_TYPE, 0);
        fileTitle = getIntent().getStringExtra(INPUT_FILE_TITLE);
        wordCount = getIntent().getIntExtra(INPUT_WORD_COUNT, 0);
    }

    
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        pageHolder = new PrintLayout(this);
        printDelegate = new TabBarHelper(this);
        
        // PdfLoader and PrintHelper both take pageHolder, so page rendering and share actions work
        // on the same layout.
        pdfLoader = new PdfLoader(this, pageHolder);
        shareHelper = new PrintHelper(this, pageHolder);

        
        loadController = new LoadControllerView(this);
        // The progress view fills pageViewHolder. StateView wraps the same holder so it can swap
        // between the main and error views, and its retry click calls onRetryClick.
        loadController.bindViewGroup(pageHolder.pageViewHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateSwitcher = new StateView(this, pageHolder.pageViewHolder, v -> onRetryClick(v));
        
        // The requester keeps fileTitle and wordCount from the Intent. textIds and printType are
        // instead passed on each load call, so switching tabs needs no rebuild.
        pdfRequester = new PdfRequester()
                .attach(this)
                .setFileTitle(fileTitle)
                .setWordCount(wordCount)
                .setCallback(new PrintCallback<PrintPdfData>() {
            @Override
            public void onDataLoaded(PrintPdfData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21464, new Class[]{PrintPdfData.class}, Void.TYPE).isSupported) {
                    return;
                }
                YwPrintPdfNewActivity.this.onDataLoaded(data);
            }
            @Override
            public void onStateChanged(int type,Object data){
                if (PatchProxy.proxy(new Object[]{new Integer(type),data}, this, changeQuickRedirect, false, 21465, new Class[]{int.class,Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(loadController==null){return;}
                // 1: fetching data, 2: pdf progress starts at 0, 3: pdf progress update
                if(type==1){
                    loadController.vVisibility();
                    loadController.vFetchNet();
                }else if(type==2){
                    loadController.vLoadPdf(0);
                }else if(type==3){
                    // Type 3 is ignored unless data is an Integer. For example, data 40 calls
                    // vLoadPdf(40).
                    if(data instanceof Integer){loadController.vLoadPdf((int)data);}
                }
            }

            @Override
            public void onLoadFailed(int errorCode,Object data){
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode),data}, this, changeQuickRedirect, false, 21466, new Class[]{int.class,Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Request failures show the error view without an analytics event, unlike page
                // render failures, which go through onLoadError.
                showErrorView();
            }
        });
        
        titleBar = findViewById(R.id.title_bar);
        // The first setup passes two sizes converted from dp to pixels for the screen density. The
        // second supplies the labels, the listener, and whether the right tab starts selected
        // (printType == 2).
        printDelegate.setup(titleBar,DensityUtils.dpToPx(this,191.0F),DensityUtils.dpToPx(this,93.0F));
        printDelegate.setup(titleBar, leftTabTitle,
                rightTabTitle, printType == 2, new CenterDoubleTabView.OnTabClickListener() {
            @Override
            public void onLeftClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21468, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each tab click sets the type before startLoad and logPageEvent(1), so both use
                // it. For example, tapping right requests type 2 and logs TYPECLICK with type "2".
                printType = 1;
                startLoad();
                logPageEvent(1);
            }

            @Override
            public void onRightClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21469, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                printType = 2;
                startLoad();
                logPageEvent(1);
            }
        });
        
        // The initial request, whose callbacks use the views and helpers created above.
        startLoad();
    }

    private void onRetryClick(View v){
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21455, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startLoad();
    }

    /**
     * Shared by the initial call, retry and both tabs. Each call starts a request with the current
     * textIds and printType, and does nothing if pdfRequester is null.
     */
    private void startLoad(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(pdfRequester!=null){
            pdfRequester.load(textIds,printType,fileTitle);
        }
    }

    private void onDataLoaded(PrintPdfData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21449, new Class[]{PrintPdfData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The main view is shown before the pages render, so a later loader failure replaces it
        // with the error view through onLoadError.
        showMainView();

        if(pdfLoader!=null) {
            // data.pages goes straight to PdfLoader. The error callback keeps data so the failing
            // pdfUrl can be logged.
            pdfLoader.load(data.pages, e -> {
                onLoadError(data,e);
            });
        }

        if(shareHelper!=null){
            shareHelper.bind(data);
            // The listener reads printType when a share happens, so it reports the tab selected at
            // that moment.
            shareHelper.setShareListener(shareWay -> {
                logShare(shareWay);
            });
        }

        // SHOW is logged each time data arrives, including after tab switches and retries.
        logPageEvent(0);
    }

    private void onLoadError(PrintPdfData data,Throwable e){
        if (PatchProxy.proxy(new Object[]{data, e}, this, changeQuickRedirect, false, 21454, new Class[]{PrintPdfData.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        showErrorView();
        // Logs the type YW and the PDF url as alternating key/value entries in one array.
        Analytics.onEvent("PRACTICE_PDF_PRINT_LOAD_ERROR",
                new String[]{"type","YW","pdfUrl",data.pdfUrl});

    }

    private void logShare(int shareWay){
        if (PatchProxy.proxy(new Object[]{shareWay}, this, changeQuickRedirect, false, 21453, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are built by string concatenation. For example, printType 2 and shareWay 3 give
        // type "2" and channel "3".
        Analytics.onEvent("PRACTICE_CHINESEPRINT_SHARE",
                new String[]{"type",""+printType,"channel",""+shareWay});
    }

    private void showMainView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when both views exist. The progress view is hidden before the state view
        // switches, here and in showErrorView.
        if(loadController!=null&&stateSwitcher!=null) {
            loadController.vGone();
            stateSwitcher.showView(ListCore.ViewState.MAIN_VIEW);
        }
    }
    private void showErrorView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(loadController!=null&&stateSwitcher!=null) {
            loadController.vGone();
            stateSwitcher.showView(ListCore.ViewState.ERROR_VIEW);
        }
    }

    private void logPageEvent(int action){
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 21452, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only action 0 (data shown) and action 1 (tab clicked) are logged; any other value does
        // nothing.
        if(action==0) {
            Analytics.onEvent("PRACTICE_CHINESEPRINT_SHOW",
                    new String[]{"type", "" + printType});
        }else if(action==1){
            Analytics.onEvent("PRACTICE_CHINESEPRINT_TYPECLICK",
                    new String[]{"type", "" + printType});
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lifecycle overrides only wrap the super call in begin and end trace markers.
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte for PatchProxy (1 for true, 0 for false), while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 21463, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.printer.yw.YwPrintPdfNewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
