/*
 * Builds a bottom sheet whose state lives in a few fields that every view refresh reads: modelData
 * and selectedModel, set by setData, and selectedIndex, the slider position in the maths module's
 * amount values. Data can arrive before the views exist: the constructor calls setData, and
 * onCreate later binds the views and runs refreshAll. update does the same refill but redraws only
 * once onCreate has run. amountValues is the single source of the amount list, so the slider, its
 * label, the print count and the start count all agree. Non-maths modules get an empty list and an
 * amount of 0.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.cyladex.util.MathSyncPracticeLegalityChecker;
import com.dradenor.parent.activity.cyladex.widget.SynEngExampleView;
import com.dradenor.parent.activity.cyladex.widget.SynYwExampleView;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adx.report.EventLogUtils;
import app.cyladex.click.SubjectSelectAdapter;
import app.practice.ChineseModule;
import app.practice.ConfigBean;
import app.practice.EnglishModule;
import app.practice.MathAmountOptions;
import app.practice.MathExample;
import app.practice.MathModule;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The ready-practice sheet of a chapter section: the section's modules to pick from, the picked
 * module's example, the question amount (maths) and the print and start buttons. Start and print
 * are handed to the {@link OnPracticeActionListener}; a maths start first asks the server whether
 * the section can be practised (gotoMathPracticeSuspend).
 */
public class SynReadyPracticeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** What the page that opened the sheet does on start and print. */
    public interface OnPracticeActionListener {
        void onStartPracticeClick(ConfigBean selectModel, int number, int position, String url);

        void onPrintClick(ConfigBean model, int number);
    }

    public final Activity activity;
    public int subject;
    public List<ConfigBean> modelData = new ArrayList<>();
    public ConfigBean selectedModel;
    /** The picked index in the maths module's amount values. */
    public int selectedIndex = -1;
    /** Handed on as the practice mode of a start (the caller's rounds setting). */
    public int practiceCount;
    public int practiceType;
    public final boolean isEnglish;
    public OnPracticeActionListener actionListener;
    public LifecycleOwner lifecycleOwner;
    public final SubjectSelectAdapter adapter;
    /**
     * Example pictures keyed by URL; refreshExample shows a stored bitmap at once instead of
     * loading the URL again.
     */
    public final Map<String, Bitmap> bitmapCache = new HashMap<>();

    private final MathSyncPracticeLegalityChecker printHelper = new MathSyncPracticeLegalityChecker();
    private final DialogUtil practiceSession = new DialogUtil();
    private TextView amountText;
    private SeekBar amountSeek;
    private View amountLayout;
    private View printButton;
    private RecyclingImageView exampleImage;
    private SynYwExampleView ywExample;
    private SynEngExampleView enExample;

    public SynReadyPracticeDialog(Activity activity, int subject, List<? extends ConfigBean> modules, int practiceCount, int practiceType, boolean isEnglish) {
        super(activity, R.style.bottom_dialog_style);
        this.activity = activity;
        this.isEnglish = isEnglish;
        this.adapter = new SubjectSelectAdapter(activity, R.layout.item_syn_ready_module);
        // Only an activity that is a LifecycleOwner gives the maths start a scope to run in;
        // otherwise lifecycleOwner stays null and a maths start launches nothing.
        if (activity instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) activity;
        }
        // Runs before onCreate, so it only sets fields and the adapter; the views are drawn from
        // this state when onCreate calls refreshAll.
        setData(modules, subject, practiceCount, practiceType);
    }

    /**
     * These static accessors give code outside the class the private helpers of a given dialog.
     */
    public static MathSyncPracticeLegalityChecker getPrintHelper(SynReadyPracticeDialog dialog) {
        return dialog.printHelper;
    }

    public static DialogUtil getPracticeSession(SynReadyPracticeDialog dialog) {
        return dialog.practiceSession;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_syn_ready_practice);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogAnimation);
            // Stretches the sheet over the full width and pins it to the bottom edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        GridView grid = findViewById(R.id.syn_ready_module_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new SynReadyModuleClickListener(this));
        amountLayout = findViewById(R.id.syn_ready_amount_layout);
        amountText = findViewById(R.id.syn_ready_amount_text);
        amountSeek = findViewById(R.id.syn_ready_amount_seek);
        exampleImage = findViewById(R.id.syn_ready_example_image);
        ywExample = findViewById(R.id.syn_ready_yw_example);
        enExample = findViewById(R.id.syn_ready_en_example);
        printButton = findViewById(R.id.syn_ready_print);
        findViewById(R.id.syn_ready_close).setOnClickListener(v -> dismiss());
        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar runs from 0 to the number of amount values minus one, so its
                // progress is used directly as the index.
                selectedIndex = progress;
                showAmount();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        printButton.setOnClickListener(v -> {
            if (actionListener != null && selectedModel != null) {
                // currentAmount gives 0 when the picked module has no amount slider.
                actionListener.onPrintClick(selectedModel, currentAmount());
            }
        });
        findViewById(R.id.syn_ready_start).setOnClickListener(v -> startPractice());
        refreshAll();
    }

    /** Refills an open or reused sheet with another section's modules. */
    public void update(List<? extends ConfigBean> modules, int subject, int practiceCount, int practiceType) {
        setData(modules, subject, practiceCount, practiceType);
        // printButton is bound only in onCreate, so a non-null value means the views exist; before
        // that, onCreate's own refreshAll shows the new data.
        if (printButton != null) {
            refreshAll();
        }
    }

    private void setData(List<? extends ConfigBean> modules, int subject, int practiceCount, int practiceType) {
        this.subject = subject;
        this.practiceCount = practiceCount;
        this.practiceType = practiceType;
        // The list is copied, so later changes to the caller's list don't reach the sheet; the
        // first module is picked on every refill.
        modelData = new ArrayList<>(modules);
        selectedModel = modelData.isEmpty() ? null : modelData.get(0);
        if (selectedModel != null) {
            // With an empty list the adapter gets no new data here and selectedModel is null, so
            // print and start do nothing.
            adapter.setData(selectedModel, modelData);
        }
    }

    private void refreshAll() {
        refreshExample();
        refreshSlider();
        // Print stays off with no picked module and for a module of level 4.
        printButton.setEnabled(selectedModel != null && selectedModel.level != 4);
    }

    public View getPrintButton() {
        return printButton;
    }

    /** Shows the picked module's example: the maths picture, the Chinese characters or the English words. */
    public void refreshExample() {
        // All three example views are hidden first, so at most the one that matches the module's
        // subject type is shown, and a module without examples shows none.
        exampleImage.setVisibility(View.GONE);
        ywExample.setVisibility(View.GONE);
        enExample.setVisibility(View.GONE);
        if (selectedModel instanceof MathModule) {
            MathExample example = ((MathModule) selectedModel).getMathExample();
            if (example != null && !example.getUrl().isEmpty()) {
                exampleImage.setVisibility(View.VISIBLE);
                Bitmap cached = bitmapCache.get(example.getUrl());
                if (cached != null) {
                    exampleImage.setImageBitmap(cached);
                } else {
                    exampleImage.bind(example.getUrl());
                }
            }
        } else if (selectedModel instanceof ChineseModule) {
            ChineseModule module = (ChineseModule) selectedModel;
            if (module.getExamples() != null) {
                ywExample.setVisibility(View.VISIBLE);
                ywExample.setExampleData(module.getExamples());
            }
        } else if (selectedModel instanceof EnglishModule) {
            EnglishModule module = (EnglishModule) selectedModel;
            if (module.getExamples() != null) {
                enExample.setVisibility(View.VISIBLE);
                enExample.setData(module.getExamples(), false);
            }
        }
    }

    /** The amount slider: only maths modules with amount values have one; it starts at their current value. */
    public void refreshSlider() {
        List<Integer> values = amountValues();
        // With no amount values (a non-maths module, or missing options), the index goes to -1 and
        // the slider hides, so currentAmount returns 0.
        if (values.isEmpty()) {
            selectedIndex = -1;
            amountLayout.setVisibility(View.GONE);
            return;
        }
        amountLayout.setVisibility(View.VISIBLE);
        // Non-empty values imply a MathModule with options, so neither the cast nor the options
        // lookup can fail here.
        MathAmountOptions options = ((MathModule) selectedModel).getAmountOptions();
        int index = values.indexOf(options.getCurrentValue());
        // Example: values [10, 20, 30] with current value 20 give index 1, max 2 and the label
        // 20题; a current value of 25 is not in the list, so it falls back to index 0 and 10题.
        selectedIndex = index >= 0 ? index : 0;
        amountSeek.setMax(values.size() - 1);
        amountSeek.setProgress(selectedIndex);
        showAmount();
    }

    private void showAmount() {
        List<Integer> values = amountValues();
        // The bounds check skips the label while the index is -1 or points past a shorter list.
        if (selectedIndex >= 0 && selectedIndex < values.size()) {
            amountText.setText(values.get(selectedIndex) + "题");
        }
    }

    private List<Integer> amountValues() {
        if (selectedModel instanceof MathModule) {
            MathAmountOptions options = ((MathModule) selectedModel).getAmountOptions();
            if (options != null && options.getValues() != null) {
                return options.getValues();
            }
        }
        return new ArrayList<>();
    }

    private int currentAmount() {
        List<Integer> values = amountValues();
        return selectedIndex >= 0 && selectedIndex < values.size() ? values.get(selectedIndex) : 0;
    }

    private void startPractice() {
        if (selectedModel == null || actionListener == null) {
            return;
        }
        if (selectedModel instanceof MathModule) {
            MathModule model = (MathModule) selectedModel;
            // The amount values are copied into the sheet's own list before they are handed to the
            // coroutine.
            List<Integer> values = new ArrayList<>(amountValues());
            if (lifecycleOwner != null) {
                // The launch uses the activity's lifecycle scope, so the work is cancelled when
                // that lifecycle is destroyed. Whether practice starts is left to
                // gotoMathPracticeSuspend; no click is reported and no listener is called here.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> GotoMathPracticeSuspendKt.gotoMathPracticeSuspend(this, model, values, continuation));
            }
            return;
        }
        reportStartClick(selectedModel);
        // Chinese and English modules carry their practice URL; any other module type passes an
        // empty one.
        String url = selectedModel instanceof ChineseModule ? ((ChineseModule) selectedModel).getUrl()
                : selectedModel instanceof EnglishModule ? ((EnglishModule) selectedModel).getUrl() : "";
        // The amount is 0 here because only maths modules have amount values; practiceCount fills
        // the listener's position argument.
        actionListener.onStartPracticeClick(selectedModel, currentAmount(), practiceCount, url);
    }

    public void reportStartClick(ConfigBean model) {
        // The module's level is logged as its module type, next to the subject.
        EventLogUtils.logParams("SYN_PRACTICE_READY_PRACTICE_DIALOG_START_CLICK", "subject", String.valueOf(subject),
                "moduleType", String.valueOf(model.level));
    }
}
