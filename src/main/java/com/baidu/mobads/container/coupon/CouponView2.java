/*
 * Builds an animated coupon-and-envelope scene inside a RelativeLayout supplied by the caller,
 * using seven images read through the shared ImageLoader and texts taken from a CouponData. The
 * constructor builds nothing unless the loader reports the disc and envelope images as cached.
 * When they are cached, buildViews creates every image view, plus the coupon card with its button
 * and text blocks, and adds them to one outline layout in back-to-front order. It then attaches
 * that layout to the container and starts every animation in the same pass, so all start delays
 * share one timeline measured from construction, ending at 2120 ms. Clicks go to handler objects
 * that are given this view, and the listener stored by setListener can be read back through
 * getListener.
 */
package com.baidu.mobads.container.coupon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.container.util.DisplayUtils;
import com.baidu.mobads.container.util.image.ImageLoader;
import com.component.common.status.CommonLoginStatus;

/**
 * The scene is added to the container given to the constructor, not to this layout, so this view
 * has no children of its own. It still serves as the owner passed to the click handlers and as the
 * holder of the listener.
 */
public class CouponView2 extends RelativeLayout {

    private final CouponData couponData;
    private RelativeLayout container;
    /**
     * Becomes true the first time areImagesCached finds the checked images cached and is never set
     * back to false, so every later call returns true whatever the loader then reports.
     */
    private Boolean imagesCached = false;
    private Context context;
    private CouponView2.OnCouponClickListener listener;

    /**
     * All building happens inside this constructor, so couponData and container must be ready
     * before construction. If the images are not cached, the view stays empty and nothing is added
     * to the container; this class calls buildViews from nowhere else.
     */
    public CouponView2(Context context, CouponData couponData, RelativeLayout container) {
        super(context);
        this.context = context;
        this.couponData = couponData;
        this.container = container;

        if (this.areImagesCached()) {
            buildViews();
        }

    }

    /**
     * Static accessor for the listener of a given view; it returns null until setListener has been
     * called on that view.
     */
    public static OnCouponClickListener getListener(CouponView2 view) {
        return view.listener;
    }

    /**
     * Can only run after construction, by which time the button and card handlers have already
     * been created with this view.
     */
    public void setListener(OnCouponClickListener v) {
        this.listener = v;
    }


    /**
     * Creates, lays out and wires every part of the scene, attaches it to the container, and
     * starts all animators. Every size and offset goes through dpToPx.
     */
    private void buildViews() {
        RelativeLayout couponOutline = new RelativeLayout(context);
        // The outline spans the full width and is 633 dp tall. The same params object is passed
        // again when the outline is added to the container.
        RelativeLayout.LayoutParams couponOutlineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(633));
        couponOutlineLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        couponOutline.setLayoutParams(couponOutlineLayoutParams);
        // Shifts the whole scene 20 dp upward from the centred position.
        couponOutline.setTranslationY(dpToPx(-20));
        couponOutline.setTranslationX(0);

        // Each bitmap is fetched with getBitmap on the calling thread, after the cache check in
        // the constructor has passed.
        Bitmap couponLeft = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/coupon_left.png");
        Bitmap couponRight = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/coupon_right.png");
        Bitmap envelopeBottom = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/envelope_bottom.png");
        Bitmap envelopeTop = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/envelope_top.png");
        Bitmap discFinal = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/disc_final.png");
        Bitmap discPrior = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/disc_prior.png");
        Bitmap whiteMask = ImageLoader.getInstance(this.context).getBitmap("https://assets.example/sdk/splash/disc_mark/white_mask.png");

        // Three views share the same disc image, each with its own offset and tilt. animateSpin,
        // swingLeft and swingRight then move them along separate paths.
        ImageView discPriorFront = new ImageView(this.context);
        discPriorFront.setImageBitmap(discPrior);
        // The arguments are width, height, the x and y offsets from the centred position, and
        // rotation in degrees. Here -12 tilts this copy 12 degrees counterclockwise.
        placeImage(discPriorFront, dpToPx(297), dpToPx(148), dpToPx(-0.3f), dpToPx(-9.8f), -12);


        ImageView discPriorMiddle = new ImageView(this.context);
        discPriorMiddle.setImageBitmap(discPrior);
        placeImage(discPriorMiddle, dpToPx(297), dpToPx(148), dpToPx(10.1f), dpToPx(2.8f), -9);

        ImageView discPriorBack = new ImageView(this.context);
        discPriorBack.setImageBitmap(discPrior);
        placeImage(discPriorBack, dpToPx(297), dpToPx(148), dpToPx(1.4f), dpToPx(14.4f), -9);

        // Holds the button and the two text blocks. It is centred, then moved 52 dp up and 3 dp
        // right, and it is added to the outline last so it is drawn above every image.
        RelativeLayout couponCard = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams couponCardParams = new RelativeLayout.LayoutParams(dpToPx(282), dpToPx(171));
        couponCardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        couponCard.setLayoutParams(couponCardParams);
        couponCard.setTranslationY(dpToPx(-52));
        couponCard.setTranslationX(dpToPx(3));

        ImageView whiteMaskView = new ImageView(this.context);
        whiteMaskView.setImageBitmap(whiteMask);
        // The mask starts at zero alpha and is shown only during the pulse that pulseScale runs
        // between 920 and 1480 ms.
        placeImage(whiteMaskView, dpToPx(276), dpToPx(92), dpToPx(-5), dpToPx(-94), 0);

        ImageView discFinalView = new ImageView(this.context);
        discFinalView.setImageBitmap(discFinal);
        placeImage(discFinalView, dpToPx(286), dpToPx(105), dpToPx(3), dpToPx(-87), 0);

        ImageView envelopeBottomView = new ImageView(this.context);
        envelopeBottomView.setImageBitmap(envelopeBottom);
        placeImage(envelopeBottomView, dpToPx(302), dpToPx(140), dpToPx(3), dpToPx(-33.9f), 0);

        ImageView envelopeTopView = new ImageView(this.context);
        envelopeTopView.setImageBitmap(envelopeTop);
        placeImage(envelopeTopView, dpToPx(292), dpToPx(100), dpToPx(3), dpToPx(-23), 0);

        // Nine small coupon views (four left, five right) are placed around the envelope. Their
        // flyInPhase animations keep each one hidden until 1640 ms.
        ImageView leftCoupon1 = new ImageView(this.context);
        leftCoupon1.setImageBitmap(couponLeft);
        placeImage(leftCoupon1, dpToPx(44), dpToPx(34), dpToPx(53.9f), dpToPx(-17.9f), 17);

        ImageView leftCoupon2 = new ImageView(this.context);
        leftCoupon2.setImageBitmap(couponLeft);
        placeImage(leftCoupon2, dpToPx(44), dpToPx(34), dpToPx(-91.2f), dpToPx(5.3f), -28);

        ImageView leftCoupon3 = new ImageView(this.context);
        leftCoupon3.setImageBitmap(couponLeft);
        placeImage(leftCoupon3, dpToPx(44), dpToPx(34), dpToPx(-81.9f), dpToPx(-31.6f), 0);

        ImageView leftCoupon4 = new ImageView(this.context);
        leftCoupon4.setImageBitmap(couponLeft);
        placeImage(leftCoupon4, dpToPx(44), dpToPx(34), dpToPx(-99.4f), dpToPx(-66.5f), 4);

        ImageView rightCoupon1 = new ImageView(this.context);
        rightCoupon1.setImageBitmap(couponRight);
        placeImage(rightCoupon1, dpToPx(44), dpToPx(34), dpToPx(56.7f), dpToPx(-69), -19);

        ImageView rightCoupon2 = new ImageView(this.context);
        placeImage(rightCoupon2, dpToPx(44), dpToPx(34), dpToPx(101.8f), dpToPx(-12.6f), 18);
        rightCoupon2.setImageBitmap(couponRight);

        ImageView rightCoupon3 = new ImageView(this.context);
        rightCoupon3.setImageBitmap(couponRight);
        placeImage(rightCoupon3, dpToPx(44), dpToPx(34), dpToPx(101.8f), dpToPx(-12.6f), 18);

        ImageView rightCoupon4 = new ImageView(this.context);
        rightCoupon4.setImageBitmap(couponRight);
        placeImage(rightCoupon4, dpToPx(44), dpToPx(34), dpToPx(98.7f), dpToPx(-37.2f), 0);

        ImageView rightCoupon5 = new ImageView(this.context);
        rightCoupon5.setImageBitmap(couponRight);
        placeImage(rightCoupon5, dpToPx(44), dpToPx(34), dpToPx(114.1f), dpToPx(-86.4f), 0);

        Button button = new Button(this.context);
        // 200 by 46 dp, centred horizontally at the bottom of the card with a 31 dp bottom margin.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpToPx(200), dpToPx(46));
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.bottomMargin = dpToPx(31);

        button.setLayoutParams(buttonParams);
        couponCard.addView(button, buttonParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dpToPx(35));
        // A two-colour gradient running from the top-left to the bottom-right corner. The 35 dp
        // corner radius exceeds half the 46 dp height, so the ends are fully rounded.
        gradientDrawable.setColors(new int[]{Color.parseColor("#FA3264"), Color.parseColor("#FF0040")});
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        button.setBackground(gradientDrawable);
        // Starts fully transparent. animateButton fades it in from 800 ms, the same moment the
        // envelope images appear.
        button.setAlpha(0);

        // Keeps at most four characters: a six-character text gives min(6, 4) = 4 and is cut to
        // its first four, a shorter text is kept whole, and an empty one gives an empty label. A
        // null text throws NullPointerException at length().
        String str = couponData.getButtonText().substring(0, Math.min(couponData.getButtonText().length(), 4));
        button.setText(str);
        button.setMaxLines(1);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#FFFFFF"));

        RelativeLayout price = new RelativeLayout(this.context);
        // A 109 by 50 dp block at the card's top-left, inset 17 dp from the left and 22 dp from
        // the top.
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(dpToPx(109), dpToPx(50));
        priceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        priceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        priceParams.leftMargin = dpToPx(17);
        priceParams.topMargin = dpToPx(22);
        price.setLayoutParams(priceParams);
        couponCard.addView(price, priceParams);

        TextView priceNumber = new TextView(this.context);
        // Keeps at most six characters; for example a seven-character price such as "1234.56"
        // becomes "1234.5".
        String priceString = couponData.getPrice().substring(0, Math.min(couponData.getPrice().length(), 6));
        priceNumber.setText(priceString);
        priceNumber.setMaxLines(1);
        priceNumber.setTextColor(Color.parseColor("#FA3264"));
        priceNumber.setTextSize(20);
        // The id must be set before unitParams reads it with getId. Read any earlier, it would
        // still be View.NO_ID, and the RIGHT_OF and ALIGN_BASELINE rules would not point at this
        // view.
        priceNumber.setId(generateViewId());
        priceNumber.setPadding(0, 0, 0, dpToPx(-3));
        priceNumber.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams priceNumberParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceNumberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        priceNumberParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        TextView unit = new TextView(this.context);
        // Keeps at most two characters of the unit text.
        String unitString = couponData.getUnit().substring(0, Math.min(couponData.getUnit().length(), 2));
        unit.setText(unitString);
        unit.setMaxLines(1);
        unit.setPadding(0, dpToPx(-2), 0, dpToPx(-2));
        unit.setTextColor(Color.parseColor("#FA3264"));
        unit.setTextSize(12);
        RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed right of the price number and on its baseline, so the smaller 12 sp unit sits on
        // the same text line as the 20 sp number.
        unitParams.addRule(RelativeLayout.RIGHT_OF, priceNumber.getId());
        unitParams.addRule(RelativeLayout.ALIGN_BASELINE, priceNumber.getId());
        unitParams.topMargin = dpToPx(-15);
        unitParams.leftMargin = dpToPx(5);
        unit.setLayoutParams(unitParams);

        // Groups the number and the unit so the pair is positioned as one block inside the price
        // area.
        RelativeLayout priceAmount = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams priceAmountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceAmountParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        priceAmountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        priceAmount.setLayoutParams(priceAmountParams);
        // Gives the group an id before priceConditionParams uses it for the BELOW rule.
        priceAmount.setId(generateViewId());
        priceAmount.addView(priceNumber);
        priceAmount.addView(unit);
        price.addView(priceAmount, priceAmountParams);

        TextView priceCondition = new TextView(this.context);
        // Keeps at most seven characters of the condition text.
        String priceConditionString = couponData.getCondition().substring(0, Math.min(couponData.getCondition().length(), 7));
        priceCondition.setText(priceConditionString);
        priceCondition.setMaxLines(1);
        priceCondition.setTextColor(Color.parseColor("#FA3264"));
        priceCondition.setTextSize(12);
        // priceTitle is created here but is configured and added to the discount block further
        // down.
        TextView priceTitle = new TextView(this.context);
        RelativeLayout.LayoutParams priceConditionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceConditionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        priceConditionParams.addRule(RelativeLayout.BELOW, priceAmount.getId());
        priceConditionParams.topMargin = dpToPx(3);
        priceCondition.setLayoutParams(priceConditionParams);
        price.addView(priceCondition, priceConditionParams);

        RelativeLayout discount = new RelativeLayout(this.context);
        // A 133 by 40 dp block at the card's top-right, inset 20 dp from the right and 24 dp from
        // the top.
        RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(dpToPx(133), dpToPx(40));
        discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        discountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        discountParams.rightMargin = dpToPx(20);
        discountParams.topMargin = dpToPx(24);
        discount.setLayoutParams(discountParams);
        couponCard.addView(discount, discountParams);

        priceTitle.setTextColor(Color.parseColor("#FA3264"));
        // Keeps at most six characters of the title.
        String priceTitleString = couponData.getTitle().substring(0, Math.min(couponData.getTitle().length(), 6));
        priceTitle.setText(priceTitleString);
        priceTitle.setMaxLines(1);
        priceTitle.setTypeface(null, Typeface.BOLD);
        // Set before textView2Params reads it for the BELOW rule that puts the hint under the
        // title.
        priceTitle.setId(generateViewId());
        priceTitle.setTextSize(16);
        discount.addView(priceTitle, createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_TOP));

        TextView textView2 = new TextView(this.context);
        textView2.setTextSize(11);
        // Keeps at most nine characters of the hint.
        String priceHintString = couponData.getHint().substring(0, Math.min(couponData.getHint().length(), 9));
        textView2.setText(priceHintString);
        textView2.setMaxLines(1);
        // In ARGB form the leading 99 is the alpha byte, so the hint is drawn partly transparent.
        textView2.setTextColor(Color.parseColor("#99000311"));
        RelativeLayout.LayoutParams textView2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView2Params.addRule(RelativeLayout.BELOW, priceTitle.getId());
        textView2Params.topMargin = dpToPx(3);
        discount.addView(textView2, textView2Params);

        // The button's handler is given both this view and the button.
        button.setOnClickListener(new PayStateRetryAction(this, button));

        // With an amount of 2, the card body gets no click handler and only the button responds.
        // The default amount of 1 attaches the handler.
        if (couponData.getAmount() != 2) {
            couponCard.setOnClickListener(new CameraDialogHolder(this, couponCard));
        }

        // The addView order sets drawing order, with later children drawn on top. The coupons sit
        // behind the envelope bottom, the three discs, the mask, the final disc and the envelope
        // top, and the card is drawn over everything.
        couponOutline.addView(leftCoupon1);
        couponOutline.addView(leftCoupon2);
        couponOutline.addView(leftCoupon3);
        couponOutline.addView(leftCoupon4);
        couponOutline.addView(rightCoupon1);
        couponOutline.addView(rightCoupon2);
        couponOutline.addView(rightCoupon3);
        couponOutline.addView(rightCoupon4);
        couponOutline.addView(rightCoupon5);
        couponOutline.addView(envelopeBottomView);
        couponOutline.addView(discPriorBack);
        couponOutline.addView(discPriorMiddle);
        couponOutline.addView(discPriorFront);
        couponOutline.addView(whiteMaskView);
        couponOutline.addView(discFinalView);
        couponOutline.addView(envelopeTopView);
        couponOutline.addView(couponCard);
        // This call is what puts the scene on screen; before it, nothing built here is attached to
        // any window.
        this.container.addView(couponOutline, couponOutlineLayoutParams);

        // Each helper starts its animators at once, so every start delay below counts from this
        // point.
        animateSpin(discPriorFront);
        swingLeft(discPriorMiddle);
        swingRight(discPriorBack);
        slideInTop(envelopeBottomView);
        slideInBottom(envelopeTopView);
        pulseScale(whiteMaskView);
        fadeInShort(discFinalView);

        // Each flyInPhase method drives one coupon view. Its path begins at the exact offset
        // placeImage gave that view, so motion starts without a jump.
        flyInPhase1(leftCoupon1);
        flyInPhase2(leftCoupon2);
        flyInPhase3(leftCoupon3);
        flyInPhase4(leftCoupon4);
        flyInPhase5(rightCoupon1);
        flyInPhase6(rightCoupon2);
        flyInPhase7(rightCoupon3);
        flyInPhase8(rightCoupon4);
        flyInPhase9(rightCoupon5);
        animateButton(button);
        fadeInLayout(price);
        fadeInLayout(discount);

    }

    /**
     * Centres the image and expresses its position as translation offsets. The animators can then
     * move it by animating translationX and translationY from those same values.
     */
    private void placeImage(ImageView image, int width, int height, float translationX, float translationY, float rotation) {
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(imageParams);
        image.setTranslationX(translationX);
        image.setTranslationY(translationY);
        image.setRotation(rotation);
        image.setPivotX(0.5f);
        image.setPivotY(0.5f);
    }

    private boolean areImagesCached() {
        // Asks the loader about the final disc, the prior disc and both envelope images as PICTURE
        // entries. The && chain stops at the first image that is not cached.
        if (ImageLoader.getInstance(this.context).isCached("https://assets.example/sdk/splash/disc_mark/disc_final.png", ImageLoader.ImageType.PICTURE) && ImageLoader.getInstance(this.context).isCached("https://assets.example/sdk/splash/disc_mark/disc_prior.png", ImageLoader.ImageType.PICTURE) && ImageLoader.getInstance(this.context).isCached("https://assets.example/sdk/splash/disc_mark/envelope_top.png", ImageLoader.ImageType.PICTURE) && ImageLoader.getInstance(this.context).isCached("https://assets.example/sdk/splash/disc_mark/envelope_bottom.png", ImageLoader.ImageType.PICTURE)) {
            imagesCached = true;
        }
        return imagesCached;
    }

    /**
     * Moves the front disc from (-9.9, 35.9) dp to (10.1, -245.5) dp by 360 ms, then to (-5.5,
     * -58.3) dp by 880 ms. Rotation goes from -12 to -9 in 80 ms, reaches 7 at 360 ms and returns
     * to -9 at 880 ms, so the tilt reverses at the same moment as the path.
     */
    private void animateSpin(View e) {
        AnimatorSet animatorSet1 = createDecelerateSequence(e, new float[]{dpToPx(-9.9f), dpToPx(35.9f)}, new float[]{dpToPx(10.1f), dpToPx(-245.5f)}, new float[]{dpToPx(-5.5f), dpToPx(-58.3f)}, new long[]{0, 360, 880});
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "rotation", -12, -9);
        o0.setDuration(80);

        ObjectAnimator o1 = ObjectAnimator.ofFloat(e, "rotation", -9, 7);
        o1.setDuration(280);
        o1.setStartDelay(80);

        ObjectAnimator o2 = ObjectAnimator.ofFloat(e, "rotation", 7, -9);
        o2.setDuration(520);
        o2.setStartDelay(360);

        // Starts at 880 ms, when the path ends at -58.3 dp. A three-value ofFloat spaces its
        // keyframes evenly, so the disc rises to -52.3 at 1000 ms and settles at -55 dp at 1120
        // ms.
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "translationY", dpToPx(-58.3f), dpToPx(-52.3f), dpToPx(-55));
        o3.setDuration(240);
        o3.setStartDelay(880);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorSet1, o0, o1, o2, o3);
        set.start();
    }

    /**
     * Moves the middle disc along its own two-leg path with the same 360 and 880 ms turning
     * points. Rotation holds at -9 until 80 ms, swings to -1 by 360 ms and back to -9 by 880 ms.
     */
    private void swingLeft(View e) {
        AnimatorSet animatorSet1 = createDecelerateSequence(e, new float[]{dpToPx(0.2f), dpToPx(38.7f)}, new float[]{dpToPx(-13.8f), dpToPx(-172.7f)}, new float[]{dpToPx(-5.7f), dpToPx(-59.4f)}, new long[]{0, 360, 880});
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "rotation", -9, -1);
        o0.setDuration(280);
        o0.setStartDelay(80);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(e, "rotation", -1, -9);
        o1.setDuration(520);
        o1.setStartDelay(360);
        // Fades this copy out between 880 and 960 ms, just after it reaches the end of its path.
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setStartDelay(880);
        o3.setDuration(80);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorSet1, o0, o1, o3);
        set.start();
    }

    /**
     * Same timing as swingLeft for the back disc, but its path peaks at -97.9 dp instead of -172.7
     * dp.
     */
    private void swingRight(View e) {
        AnimatorSet animatorSet1 = createDecelerateSequence(e, new float[]{dpToPx(-8.5f), dpToPx(38.7f)}, new float[]{dpToPx(12.8f), dpToPx(-97.9f)}, new float[]{dpToPx(-4.5f), dpToPx(-58.4f)}, new long[]{0, 360, 880});
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "rotation", -9, -1);
        o0.setDuration(280);

        o0.setStartDelay(80);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(e, "rotation", -1, -9);
        o1.setDuration(520);
        o1.setStartDelay(360);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setStartDelay(880);
        o3.setDuration(80);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorSet1, o0, o1, o3);
        set.start();
    }

    /**
     * Hidden until 800 ms, then fades in over 80 ms. From 880 ms it dips from -33.9 to -25.9 dp, 8
     * dp lower on screen, and returns by 1120 ms, together with the envelope top and the button.
     */
    private void slideInTop(View e) {
        e.setAlpha(0);
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "translationY", dpToPx(-33.9f), dpToPx(-25.9f), dpToPx(-33.9f));
        o0.setDuration(240);
        o0.setStartDelay(880);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        o2.setDuration(80);
        o2.setStartDelay(800);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(o0, o2);
        set.start();
    }

    /**
     * Same as slideInTop for the envelope top, around its own resting offset of -23 dp, dipping to
     * -15 dp.
     */
    private void slideInBottom(View e) {
        e.setAlpha(0);
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "translationY", dpToPx(-23f), dpToPx(-15f), dpToPx(-23f));
        o0.setDuration(240);
        o0.setStartDelay(880);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        o2.setDuration(80);
        o2.setStartDelay(800);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(o0, o2);
        set.start();
    }

    /**
     * Shows the final disc from 1160 to 1320 ms, the same window fadeInLayout uses for the card
     * texts.
     */
    private void fadeInShort(View e) {
        e.setAlpha(0);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        o1.setDuration(160);
        o1.setStartDelay(1160);
        o1.start();
    }

    /**
     * Fades in while growing to 106 percent from 920 to 1200 ms, then fades out while shrinking
     * back from 1200 to 1480 ms. The halves meet exactly because 920 + 280 = 1200.
     */
    private void pulseScale(View e) {
        e.setAlpha(0);
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(e, "scaleX", 1, 1.06f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(e, "scaleY", 1, 1.06f);

        o0.setStartDelay(920);
        o1.setStartDelay(920);
        o2.setStartDelay(920);
        o0.setDuration(280);
        o1.setDuration(280);
        o2.setDuration(280);

        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        ObjectAnimator o4 = ObjectAnimator.ofFloat(e, "scaleX", 1.06f, 1);
        ObjectAnimator o5 = ObjectAnimator.ofFloat(e, "scaleY", 1.06f, 1);

        o3.setStartDelay(1200);
        o4.setStartDelay(1200);
        o5.setStartDelay(1200);
        o3.setDuration(280);
        o4.setDuration(280);
        o5.setDuration(280);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(o0, o1, o2, o3, o4, o5);
        set.start();
    }

    /**
     * Appears at 1640 ms through a 1 ms fade, then flies out in two straight legs, 1640 to 1800 ms
     * and 1800 to 2000 ms. It fades from 1880 ms over 120 ms, so it vanishes exactly as the second
     * leg ends at 2000 ms.
     */
    private void flyInPhase1(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(53.9f), dpToPx(-17.9f)}, new float[]{dpToPx(-88.1f), dpToPx(-82.9f)}, new float[]{dpToPx(-144.1f), dpToPx(-177.7f)}, new long[]{1640, 1800, 2000});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(120);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * Same pattern with a second leg ending at 2080 ms, matched by a 200 ms fade from 1880 ms.
     */
    private void flyInPhase2(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(-91.2f), dpToPx(5.3f)}, new float[]{dpToPx(-132.5f), dpToPx(-45.9f)}, new float[]{dpToPx(-186.2f), dpToPx(-91)}, new long[]{1640, 1800, 2080});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * The same timing as flyInPhase2, along a path that goes further up and to the left.
     */
    private void flyInPhase3(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(-81.9f), dpToPx(-31.6f)}, new float[]{dpToPx(-138.9f), dpToPx(-118.6f)}, new float[]{dpToPx(-198.1f), dpToPx(-159.7f)}, new long[]{1640, 1800, 2080});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * The same timing as flyInPhase2, ending highest of the left coupons at -243.8 dp.
     */
    private void flyInPhase4(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(-99.4f), dpToPx(-66.5f)}, new float[]{dpToPx(-143.6f), dpToPx(-149.1f)}, new float[]{dpToPx(-182.7f), dpToPx(-243.8f)}, new long[]{1640, 1800, 2080});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * The second leg ends at 1960 ms, and the 80 ms fade from 1880 ms also ends at 1960 ms.
     */
    private void flyInPhase5(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(56.7f), dpToPx(-69f)}, new float[]{dpToPx(103.8f), dpToPx(-131.5f)}, new float[]{dpToPx(184.8f), dpToPx(-235.1f)}, new long[]{1640, 1800, 1960});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(80);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * The step sequence ends at 1920 ms, then o2a and o2b carry the image on to (217.6, -110) dp
     * from 1920 to 2000 ms, making a three-leg path. The fade runs from 1880 to 2080 ms and
     * outlasts the motion by 80 ms.
     */
    private void flyInPhase6(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(101.8f), dpToPx(-12.6f)}, new float[]{dpToPx(110f), dpToPx(-56.7f)}, new float[]{dpToPx(168f), dpToPx(-90.4f)}, new long[]{1640, 1800, 1920});
        ObjectAnimator o2a = ObjectAnimator.ofFloat(e, "translationX", dpToPx(168f), dpToPx(217.6f));
        ObjectAnimator o2b = ObjectAnimator.ofFloat(e, "translationY", dpToPx(-90.4f), dpToPx(-110f));
        o2a.setDuration(80);
        o2b.setDuration(80);
        o2a.setStartDelay(1920);
        o2b.setStartDelay(1920);

        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o2a, o2b, o3);
        set.start();
    }

    /**
     * Motion ends at 1960 ms while the fade runs to 2080 ms, so the image fades in place for its
     * last 120 ms.
     */
    private void flyInPhase7(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(101.8f), dpToPx(-12.6f)}, new float[]{dpToPx(139.7f), dpToPx(-50.5f)}, new float[]{dpToPx(226.9f), dpToPx(-81.3f)}, new long[]{1640, 1800, 1960});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * Same timing as flyInPhase7 along its own path, fading in place from 1960 to 2080 ms.
     */
    private void flyInPhase8(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(98.7f), dpToPx(-37.2f)}, new float[]{dpToPx(134.6f), dpToPx(-100.8f)}, new float[]{dpToPx(195.1f), dpToPx(-146.9f)}, new long[]{1640, 1800, 1960});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    /**
     * Same timing as flyInPhase7, ending furthest right of the coupons at 210.5 dp.
     */
    private void flyInPhase9(View e) {
        e.setAlpha(0);
        ObjectAnimator alp = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        alp.setDuration(1);
        alp.setStartDelay(1640);
        AnimatorSet animatorSet1 = createStepSequence(e, new float[]{dpToPx(114.1f), dpToPx(-86.4f)}, new float[]{dpToPx(150f), dpToPx(-150f)}, new float[]{dpToPx(210.5f), dpToPx(-196.1f)}, new long[]{1640, 1800, 1960});
        ObjectAnimator o3 = ObjectAnimator.ofFloat(e, "alpha", 1, 0);
        o3.setDuration(200);
        o3.setStartDelay(1880);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alp, animatorSet1, o3);
        set.start();
    }

    //Util
    private AnimatorSet createDecelerateSequence(View e, float[] start, float[] middle, float[] end, long[] times) {
        // Builds a two-leg move, start to middle to end, played back to back; each array holds x
        // at index 0 and y at index 1. The first leg lasts times[1] ms with no start delay, so
        // times[0] is never read; the second lasts times[2] - times[1] ms. For example, {0, 360,
        // 880} gives 360 ms and then 520 ms.
        ObjectAnimator a0 = ObjectAnimator.ofPropertyValuesHolder(e,
                PropertyValuesHolder.ofFloat("translationX", start[0], middle[0]),
                PropertyValuesHolder.ofFloat("translationY", start[1], middle[1]));
        ObjectAnimator a1 = ObjectAnimator.ofPropertyValuesHolder(e,
                PropertyValuesHolder.ofFloat("translationX", middle[0], end[0]),
                PropertyValuesHolder.ofFloat("translationY", middle[1], end[1]));

        a0.setDuration(times[1]);
        // The first leg slows into the turning point, and the second leg eases in and out.
        a0.setInterpolator(new DecelerateInterpolator());

        a1.setDuration(times[2] - times[1]);
        a1.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(a0, a1);
        return animatorSet;
    }

    /**
     * Like createDecelerateSequence, but times[0] is used as the first leg's start delay and both
     * legs keep the default interpolator. For example, {1640, 1800, 2000} waits 1640 ms, moves for
     * 160 ms, then for 200 ms. The times must not decrease, because setDuration throws
     * IllegalArgumentException on a negative duration.
     */
    private AnimatorSet createStepSequence(View e, float[] start, float[] middle, float[] end, long[] times) {
        ObjectAnimator o0 = ObjectAnimator.ofPropertyValuesHolder(e,
                PropertyValuesHolder.ofFloat("translationX", start[0], middle[0]),
                PropertyValuesHolder.ofFloat("translationY", start[1], middle[1]));
        ObjectAnimator o1 = ObjectAnimator.ofPropertyValuesHolder(e,
                PropertyValuesHolder.ofFloat("translationX", middle[0], end[0]),
                PropertyValuesHolder.ofFloat("translationY", middle[1], end[1]));

        o0.setDuration(times[1] - times[0]);
        o0.setStartDelay(times[0]);

        o1.setDuration(times[2] - times[1]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(o0, o1);
        return animatorSet;
    }

    /**
     * Fades the button in from 800 to 880 ms and dips it 8 dp between 880 and 1120 ms. It then
     * squeezes the button to 86.9 percent from 1560 to 1720 ms and springs it back over 400 ms, so
     * the button is the last thing animating, finishing at 2120 ms.
     */
    public void animateButton(Button e) {
        ObjectAnimator o0 = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        o0.setDuration(80);
        o0.setStartDelay(800);


        ObjectAnimator oa0 = ObjectAnimator.ofFloat(e, "scaleX", 1, 0.869f);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(e, "scaleY", 1, 0.869f);
        oa0.setDuration(160);
        oa1.setDuration(160);
        oa0.setStartDelay(1560);
        oa1.setStartDelay(1560);

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(e, "scaleX", 0.869f, 1);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(e, "scaleY", 0.869f, 1);
        oa2.setDuration(400);
        oa3.setDuration(400);
        oa2.setStartDelay(1720);
        oa3.setStartDelay(1720);

        // Read before any of these animators runs; buildViews never sets it, so the dip starts and
        // ends at the button's laid-out place.
        float f = e.getTranslationY();

        ObjectAnimator ob = ObjectAnimator.ofFloat(e, "translationY", f, f + dpToPx(8), f);
        ob.setDuration(240);
        ob.setStartDelay(880);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(o0, oa0, oa1, oa2, oa3, ob);
        set.start();
    }

    /**
     * Builds wrap or fixed size params carrying two verb-only rules such as CENTER_IN_PARENT and
     * ALIGN_PARENT_TOP.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule1, int rule2) {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
        p.addRule(rule1);
        p.addRule(rule2);
        return p;
    }

    /**
     * Shows a text block from 1160 to 1320 ms; it is used for both the price and discount blocks
     * so they appear together with the final disc.
     */
    private void fadeInLayout(RelativeLayout e) {
        e.setAlpha(0);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(e, "alpha", 0, 1);
        o1.setDuration(160);
        o1.setStartDelay(1160);
        o1.start();
    }

    /**
     * Converts dp to whole pixels through DisplayUtils.dip2px. Every size, margin and translation
     * above passes through it and scales with screen density, while rotations, scales and alpha
     * values do not.
     */
    private int dpToPx(float dp) {
        return DisplayUtils.dip2px(this.context, dp);
    }


    /**
     * Holds the coupon texts and amount, with defaults, so an instance created with no setter
     * calls renders the default coupon. The setters return the same instance so calls can be
     * chained. They also accept null, which buildViews would then fail on when it calls length().
     */
    public static class CouponData {
        /**
         * Only compared against 2 in buildViews, where the value 2 leaves the card body without a
         * click handler.
         */
        private int amount = 1;
        private String unit = "元";
        private String condition = "无门槛";
        private String title = "优惠立减券";
        private String hint = "30分钟内可用";
        private String buttonText = "立即领券";
        private String price = "6.88";

        public int getAmount() {
            return this.amount;
        }

        public String getPrice() {
            return this.price;
        }

        public String getUnit() {
            return this.unit;
        }

        public String getCondition() {
            return this.condition;
        }

        public String getTitle() {
            return this.title;
        }

        public String getHint() {
            return this.hint;
        }

        public String getButtonText() {
            return this.buttonText;
        }


        /**
         * Like every setter here, it changes this instance and returns it, so the changes must be
         * made before the CouponView2 is constructed to take effect.
         */
        public CouponData setAmount(int v) {
            this.amount = v;
            return this;
        }

        public CouponData setUnit(String value) {
            this.unit = value;
            return this;
        }

        public CouponData setCondition(String value) {
            this.condition = value;
            return this;
        }

        public CouponData setTitle(String value) {
            this.title = value;
            return this;
        }

        public CouponData setHint(String value) {
            this.hint = value;
            return this;
        }

        public CouponData setButtonText(String value) {
            this.buttonText = value;
            return this;
        }

        public CouponData setPrice(String value) {
            this.price = value;
            return this;
        }


    }

    /**
     * Callback interface for a coupon click, receiving the clicked view and a CommonLoginStatus.
     */
    public interface OnCouponClickListener {
        void onCouponClick(View view, CommonLoginStatus status);
    }
}
