/*
 * Shows one or more reference answer images passed as a JSON array string of URLs, lets the user
 * switch between them with generated radio buttons, open the current one full screen, and mark it
 * helpful or not. createIntent packs the string into the intent; onCreate parses it into mAnswers,
 * finishes at once if the array is empty, and otherwise calls initView, which builds the buttons
 * and loads the first image through bindUrl. mViewUrl tracks the image on display and is sent with
 * each feedback log, while mSelectedAnswerHelp holds the feedback choice that setHelpButtonText
 * renders. Views are looked up by id through the Lazy delegate fields.
 */
package com.dradenor.parent.activity.search.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.ImageUtil;
import com.dradenor.parent.utils.SafeScreenUtil;
import com.dradenor.parent.widget.RoundImageView;
import com.dradenor.parent.widget.StateTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * UGC搜题页面
 */
public final class CalreVanUgcAnswerActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Intent extra key under which createIntent stores the JSON array string that onCreate reads
     * back.
     */
    private static final String INPUT_ANSWERS = "INPUT_ANSWERS";
    public static final Companion Companion = new Companion(null);
    /**
     * Each Lazy finds its view by id through CommonKt.id and the getters at the bottom unwrap it;
     * every use of them comes after setCustomLayout has installed the layout in onCreate.
     */
    private final Lazy mUgcBack$delegate = CommonKt.id(this, R.id.apm_back_img);
    private final Lazy mButtonsLayout$delegate = CommonKt.id(this, R.id.ugc_answer_buttons);
    private final Lazy mAnswerImage$delegate = CommonKt.id(this, R.id.ugc_answer_image);
    private final Lazy mAnswerHasHelp$delegate = CommonKt.id(this, R.id.ugc_answer_help);
    private final Lazy mAnswerNoHelp$delegate = CommonKt.id(this, R.id.ugc_answer_nohelp);
    private final Lazy mAnswerBigImageLayout$delegate = CommonKt.id(this, R.id.answer_image_big_layout);
    private final Lazy mAnswerBigImageClose$delegate = CommonKt.id(this, R.id.ugc_big_image_close);
    private final Lazy mAnswerBigImage$delegate = CommonKt.id(this, R.id.answer_image_big);
    /**
     * Changed only in onClick and read only by setHelpButtonText; starts at 0 on each new
     * instance.
     */
    private int mSelectedAnswerHelp;//0:未选择,1:有帮助,2:没帮助
    /**
     * Answer URLs in JSON order; a list index equals the id of its radio button, which the
     * checked-change listener uses to look the URL back up.
     */
    private ArrayList<String> mAnswers = new ArrayList();
    /**
     * URL of the image currently shown; set to the first answer in onCreate and updated on each
     * switch, it tags every feedback log.
     */
    private String mViewUrl = "";

    /** The screen for the given answers (Kotlin callers reach Companion's createIntent by this name). */
    public static Intent createIntent(Activity activity, String answerUrls) {
        return Companion.createIntent(activity, answerUrls);
    }

    /**
     * The public constructor taking a DefaultConstructorMarker only forwards to the private one so
     * the static Companion field can be created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * answerUrls must be non-null, checked here, and should be JSON array text since onCreate
         * parses it with JSONArray.
         */
        public final Intent createIntent(Activity activity, String answerUrls) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(answerUrls, "answers");
            Intent intent = new Intent(activity, CalreVanUgcAnswerActivity.class);
            intent.putExtra(INPUT_ANSWERS, answerUrls);
            return intent;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomLayout(R.layout.activity_fuse_search_ucg_answer);
        String answerUrls = getIntent().getStringExtra(INPUT_ANSWERS);
        JSONArray answerArray;
        // A malformed string makes the JSONArray constructor throw JSONException, which
        // sneakyThrow rethrows unchanged, so the activity fails in onCreate instead of showing an
        // empty page.
        try {
            answerArray = new JSONArray(answerUrls);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        int len = answerArray.length();

        for (int i = 0; i < len; ++i) {
            // optString converts non-string elements to text and uses the "" fallback only when no
            // value is found, so the list keeps one entry per array element.
            mAnswers.add(answerArray.optString(i, ""));
        }

        // An empty array leaves nothing to show, so the page finishes (which also sets the OK
        // result) and returns before initView touches any view.
        if (mAnswers.isEmpty()) {
            finish();
            return;
        } else {
            mViewUrl = mAnswers.get(0);
        }

        initView();
    }

    private void initView() {
        getMUgcBack().setOnClickListener((View.OnClickListener) this);
        getMAnswerHasHelp().setOnClickListener((View.OnClickListener) this);
        getMAnswerNoHelp().setOnClickListener((View.OnClickListener) this);
        getMAnswerImage().setOnClickListener((View.OnClickListener) this);
        getMAnswerBigImageClose().setOnClickListener((View.OnClickListener) this);
        // Gives the full-screen viewer a center region covering the whole screen, from (0,0) to
        // the screen width and height.
        getMAnswerBigImage().setCenterRegion(new RectF(0.0F, 0.0F, SafeScreenUtil.getScreenWidth(), (float) SafeScreenUtil.getScreenHeight()));
        RoundImageView answerImage = getMAnswerImage();
        if (answerImage != null) {
            answerImage.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP);
        }

        // After the RoundImageView-specific scale types, the standard ImageView scale type is also
        // set to CENTER_CROP.
        answerImage = getMAnswerImage();
        if (answerImage != null) {
            answerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        ArrayList<String> answers = mAnswers;
        int index = 0;

        Context context;
        // With two or more answers a button row is built; with exactly one the row is hidden and
        // the image loaded directly. mAnswers cannot be empty here because onCreate returns first.
        if (answers.size() > 1) {
            getMButtonsLayout().removeAllViews();

            for (Object item : answers) {
                int position = index++;
                // position can only be negative if the int counter wrapped, and throwIndexOverflow
                // then fails instead of assigning a negative id.
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                String urlIndex = (String) item;
                context = (Context) this;
                RadioButton button = new RadioButton(context);
                StringBuilder text = (new StringBuilder()).append("参考");
                // index was already incremented, so labels are 1-based while ids stay 0-based:
                // three answers give "参考1", "参考2" and "参考3" with ids 0, 1 and 2.
                int number = index;
                String numberText = String.valueOf(number);
                button.setText((CharSequence) text.append(numberText).toString());
                button.setTextSize(12.0F);
                button.setTextColor(ContextCompat.getColor(context, R.color.p_wz_12));
                button.setBackgroundResource(R.drawable.fuse_search_usc_answer_selector);
                button.setButtonDrawable(0);
                button.setGravity(Gravity.CENTER);
                // The id doubles as the index into mAnswers in the checked-change listener below,
                // which is why it is the position and not a generated id.
                button.setId(position);
                // Only the first button starts checked, and its image is loaded right here because
                // the listener is attached after the loop and is not called for this initial
                // state.
                button.setChecked(position == 0);
                if (position == 0) {
                    RoundImageView firstImage = getMAnswerImage();
                    Intrinsics.checkNotNullExpressionValue(firstImage, "mAnswerImage");
                    this.bindUrl(urlIndex, firstImage);
                }
                // Each button is 70x30 dp with a 10 dp left margin, converted to pixels for the
                // current density.
                int width = DensityUtils.dp2px(70);
                int height = DensityUtils.dp2px(30);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
                layoutParams.setMargins(DensityUtils.dp2px(10), 0, 0, 0);
                getMButtonsLayout().addView((View) button, position, (ViewGroup.LayoutParams) layoutParams);
            }

            RadioGroup buttonsLayout = getMButtonsLayout();
            Intrinsics.checkNotNullExpressionValue(buttonsLayout, "mButtonsLayout");
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            String url = answers.get(0);
            RoundImageView singleImage = getMAnswerImage();
            Intrinsics.checkNotNullExpressionValue(singleImage, "mAnswerImage");
            this.bindUrl(url, singleImage);
            RadioGroup buttonsLayout = getMButtonsLayout();
            Intrinsics.checkNotNullExpressionValue(buttonsLayout, "mButtonsLayout");
            buttonsLayout.setVisibility(View.GONE);
        }

        // The listener is registered after the buttons are added, so setChecked during setup does
        // not fire it. On each user switch it updates mViewUrl, loads the chosen URL into the same
        // image view and logs the switch.
        getMButtonsLayout().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                Object answer = CalreVanUgcAnswerActivity.this.mAnswers.get(checkedId);
                Intrinsics.checkNotNullExpressionValue(answer, "mAnswers[checkedId]");
                String url = (String) answer;
                CalreVanUgcAnswerActivity.this.mViewUrl = url;
                CalreVanUgcAnswerActivity activity = CalreVanUgcAnswerActivity.this;
                RoundImageView imageView = activity.getMAnswerImage();
                Intrinsics.checkNotNullExpressionValue(imageView, "mAnswerImage");
                activity.bindUrl(url, imageView);
                StatKt.log("FUSE_RESULT_UGC_SWITCH", new String[]{"ugc_url", url});
            }
        });
    }

    private final void bindUrl(String url, final RoundImageView view) {
        Glide.with((Activity) this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The height keeps the bitmap's aspect ratio against a width of screen width minus
                // 32 dp; for example, an 800x400 bitmap on a 1080 px screen at density 3 gives 0.5
                // * (1080 - 96) = 492 px.
                layoutParams.height = (int) ((float) resource.getHeight() / (float) resource.getWidth() * (SafeScreenUtil.getScreenWidth() - DensityUtils.dp2px(32)));
                view.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void onClick(View v) {
        // v is null-checked, so a null view falls through every branch and does nothing.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.apm_back_img) {
            onBackPressed();
        } else if (id != null && id == R.id.ugc_answer_help) {
            // Logged on every tap, including the tap that clears the choice; the flag is "1" for
            // helpful and "0" for not helpful.
            StatKt.log("FUSE_RESULT_UGC_FEED_BACK", new String[]{"ugc_url", mViewUrl, "helpful", "1"});
            // Tapping the same option again clears the choice: 0 or 2 becomes 1 and 1 becomes 0;
            // the no-help branch does the same with 2.
            mSelectedAnswerHelp = mSelectedAnswerHelp == 1 ? 0 : 1;
            this.setHelpButtonText();
        } else if (id != null && id == R.id.ugc_answer_nohelp) {
            StatKt.log("FUSE_RESULT_UGC_FEED_BACK", new String[]{"ugc_url", mViewUrl, "helpful", "0"});
            mSelectedAnswerHelp = mSelectedAnswerHelp == 2 ? 0 : 2;
            this.setHelpButtonText();
        } else if (id != null && id == R.id.ugc_answer_image) {
            RelativeLayout bigImageLayout = getMAnswerBigImageLayout();
            Intrinsics.checkNotNullExpressionValue(bigImageLayout, "mAnswerBigImageLayout");
            bigImageLayout.setVisibility(View.VISIBLE);
            TouchImageView bigImage = getMAnswerBigImage();
            if (bigImage != null) {
                RoundImageView answerImage = getMAnswerImage();
                Intrinsics.checkNotNullExpressionValue(answerImage, "mAnswerImage");
                // The viewer gets a bitmap made from the small image's current drawable rather
                // than reloading the URL, so it shows what the small view displays at that moment.
                bigImage.showBitmapFitCenter(ImageUtil.drawableToBitmap(answerImage.getDrawable()));
            }
        } else if (id != null && id == R.id.ugc_big_image_close) {
            RelativeLayout bigImageLayout = getMAnswerBigImageLayout();
            Intrinsics.checkNotNullExpressionValue(bigImageLayout, "mAnswerBigImageLayout");
            bigImageLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Renders mSelectedAnswerHelp: the chosen option gets the second text color and its _selected
     * triangle, the other gets the first color and the plain triangle, and 0 gives both plain.
     * Values other than 0, 1 or 2 change nothing.
     */
    private final void setHelpButtonText() {
        int selected = mSelectedAnswerHelp;
        Context context;
        Drawable drawable;
        if (selected != 0) {
            if (selected != 1) {
                if (selected == 2) {
                    // The same two color constants recur in every branch; they are written as
                    // longs because they exceed Integer.MAX_VALUE, and the int cast keeps their
                    // low 32 bits.
                    getMAnswerHasHelp().setTextColor((int) 4288256409L);
                    getMAnswerNoHelp().setTextColor((int) 4294947875L);
                    context = (Context) this;
                    drawable = ContextCompat.getDrawable(context, R.drawable.fuse_search_ugc_answer_triangle_up);
                    getMAnswerHasHelp().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    drawable = ContextCompat.getDrawable(context, R.drawable.fuse_search_ugc_answer_triangle_down_selected);
                    getMAnswerNoHelp().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                }
            } else {
                getMAnswerHasHelp().setTextColor((int) 4294947875L);
                getMAnswerNoHelp().setTextColor((int) 4288256409L);
                context = (Context) this;
                drawable = ContextCompat.getDrawable(context, R.drawable.fuse_search_ugc_answer_triangle_up_selected);
                getMAnswerHasHelp().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                drawable = ContextCompat.getDrawable(context, R.drawable.fuse_search_ugc_answer_triangle_down);
                getMAnswerNoHelp().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            }
        } else {
            getMAnswerHasHelp().setTextColor((int) 4288256409L);
            getMAnswerNoHelp().setTextColor((int) 4288256409L);
            context = (Context) this;
            drawable = ContextCompat.getDrawable(context, R.drawable.fuse_search_ugc_answer_triangle_up);
            getMAnswerHasHelp().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            drawable = ContextCompat.getDrawable(context, R.drawable.fuse_search_ugc_answer_triangle_down);
            getMAnswerNoHelp().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        }

    }

    public void onBackPressed() {
        RelativeLayout bigImageLayout = getMAnswerBigImageLayout();
        Intrinsics.checkNotNullExpressionValue(bigImageLayout, "mAnswerBigImageLayout");
        // Back first closes an open full-screen image and only leaves the page
        // when none is shown.
        if (bigImageLayout.getVisibility() == View.VISIBLE) {
            bigImageLayout = getMAnswerBigImageLayout();
            Intrinsics.checkNotNullExpressionValue(bigImageLayout, "mAnswerBigImageLayout");
            bigImageLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Every exit through finish reports RESULT_OK (-1) to the caller, including the empty-answers
     * case in onCreate and back navigation, which ends in finish.
     */
    public void finish() {
        this.setResult(-1);
        super.finish();
    }

    /**
     * Each getter casts the lazily found view to its widget type; a view of another type under
     * that id would fail here with ClassCastException.
     */
    private final View getMUgcBack() {
        return (View) this.mUgcBack$delegate.getValue();
    }

    private final RadioGroup getMButtonsLayout() {
        return (RadioGroup) this.mButtonsLayout$delegate.getValue();
    }

    private final RoundImageView getMAnswerImage() {
        return (RoundImageView) this.mAnswerImage$delegate.getValue();
    }

    private final StateTextView getMAnswerHasHelp() {
        return (StateTextView) this.mAnswerHasHelp$delegate.getValue();
    }

    private final StateTextView getMAnswerNoHelp() {
        return (StateTextView) this.mAnswerNoHelp$delegate.getValue();
    }

    private final RelativeLayout getMAnswerBigImageLayout() {
        return (RelativeLayout) this.mAnswerBigImageLayout$delegate.getValue();
    }

    private final ImageButton getMAnswerBigImageClose() {
        return (ImageButton) this.mAnswerBigImageClose$delegate.getValue();
    }

    private final TouchImageView getMAnswerBigImage() {
        return (TouchImageView) this.mAnswerBigImage$delegate.getValue();
    }

    // 原样抛出受检异常，无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this cast is unchecked at runtime
        // and the original exception propagates; the RuntimeException return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
