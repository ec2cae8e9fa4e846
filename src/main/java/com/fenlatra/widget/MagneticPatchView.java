/*
 * Builds a coupon-style strip in code: a pink price block on the left (amount with unit, condition
 * text below), an 8dp image separator, and a right block with a description, a note and a
 * pill-shaped button over a layered arrow background. The view measures itself at exactly the
 * pixel width and height given to the constructor. onTouchEvent keeps copies of the latest down
 * and up events, and the two click listener classes read them through static accessors to report
 * clicks on the whole view or on the button to one PatchClickListener. createFromJson reads six
 * text fields, trims them, falls back to defaults and truncates each to a fixed length before
 * calling the constructor. A style type of "2" picks tighter paddings in both blocks.
 */
package com.fenlatra.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.concurrent.futures.b;

import com.baidu.mobads.container.util.DisplayUtils;
import com.component.model.attribute.ViewAttributes;
import com.component.resources.MediaScanner;

import org.json.JSONObject;

/**
 * 磁吸立即领券专用View
 */
public class MagneticPatchView extends RelativeLayout {
    
    // 业务常量
    public static final String TYPE_CONTAINER = "container";
    /**
     * The two clickType values given to PatchClickListener: the container tag comes from clicks on
     * the view itself, the button tag from clicks on the pill button.
     */
    public static final String TYPE_BUTTON = "button";
    
    /**
     * Used only to measure label widths in populatePriceSection; its text size is set again before
     * each measurement, so each width matches the pixel size its TextView is given.
     */
    private final Paint paint;
    /**
     * Both in pixels; onMeasure forces exactly these sizes whatever the parent offers.
     */
    private final int width;
    private final int height;
    private final Context context;
    
    /**
     * Read by both populate methods during construction: "2" selects the tighter paddings, and any
     * other value, null included, keeps the default ones.
     */
    private String styleType;
    
    /**
     * JSON字段名常量
     */
    private static final String JSON_KEY_AMOUNT = "magnetic_patch_amount";
    /**
     * Keys read by createFromJson; a missing key yields the matching DEFAULT_ value through
     * optString, and a blank value is replaced by it after trimming.
     */
    private static final String JSON_KEY_DESC = "magnetic_patch_desc";
    private static final String JSON_KEY_NOTE = "magnetic_patch_note";
    private static final String JSON_KEY_BUTTON = "magnetic_patch_button";
    private static final String JSON_KEY_UNIT = "magnetic_patch_unit";
    private static final String JSON_KEY_INFO = "magnetic_patch_info";
    
    /**
     * 默认值常量（防呆机制）
     */
    public static final String DEFAULT_AMOUNT = "6.88";
    /**
     * Each default already fits the length cap createFromJson applies to its field, for example
     * the 4-character amount under a cap of 6 and the 4-character button text under a cap of 4.
     */
    public static final String DEFAULT_UNIT = "元";
    public static final String DEFAULT_INFO = "无门槛";
    public static final String DEFAULT_DESC = "优惠立减券";
    public static final String DEFAULT_NOTE = "30分钟内可用";
    public static final String DEFAULT_BUTTON = "立即领券";
    
    /**
     * 点击事件监听器接口
     */
    public interface PatchClickListener {
        /**
         * down and up are the copies last stored by onTouchEvent; each stays null until an event
         * of that kind has reached this view's onTouchEvent.
         */
        void onPatchClick(String clickType, MotionEvent down, MotionEvent up);
    }
    /**
     * Set through setListener and read by the click listener classes through getListener; while it
     * is null every click is dropped.
     */
    private PatchClickListener listener;
    /**
     * Each new ACTION_DOWN or ACTION_UP replaces the stored copy, so a callback always sees the
     * most recent pair.
     */
    private MotionEvent downEvent = null;
    private MotionEvent upEvent = null;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param patchAmount 券面额
     * @param patchUnit 单位（默认"元"）
     * @param patchInfo 无门槛信息（默认"无门槛"）
     * @param patchDesc 券描述
     * @param patchNote 用券时间
     * @param patchButton 按钮文案
     */
    public MagneticPatchView(
            Context context, 
            int width, 
            int height,
            String patchAmount,
            String patchUnit,
            String patchInfo,
            String patchDesc,
            String patchNote,
            String patchButton,
            String styleTypeIn) {
        // All fields are assigned before createPatchLayout runs, because the populate methods read
        // context, paint and styleType while building the children.
        super(context);

        this.paint = new Paint();
        this.context = context;
        this.width = width;
        this.height = height;
        this.styleType = styleTypeIn;

        // 启用硬件加速
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 创建券样式的磁吸View
        LinearLayout patchLayout = createPatchLayout(patchAmount, patchUnit, patchInfo, patchDesc, patchNote, patchButton);

        // The strip is fixed at 70dp high and the given width, whatever height was passed in;
        // onMeasure still sizes the view itself to the height field.
        LayoutParams patchLayoutParams = new LayoutParams(width, DisplayUtils.dp2px(context, 70));
        this.addView(patchLayout, patchLayoutParams);
        
        // 设置整个容器的点击事件
        this.setOnClickListener(new ContainerClickListener(this));
    }

    /**
     * These accessors let the listener classes read private state; they return the current values
     * at click time, not values captured when the listener was created.
     */
    public static PatchClickListener getListener(MagneticPatchView view) {
        return view.listener;
    }

    public static MotionEvent getDownEvent(MagneticPatchView view) {
        return view.downEvent;
    }

    public static MotionEvent getUpEvent(MagneticPatchView view) {
        return view.upEvent;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored: for createWithDefaultSize the view is always measured at
        // dp2px of 366 by dp2px of 70.
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Copies are stored before delegating to super, so on ACTION_UP upEvent is already set when
     * the framework's click handling in super triggers ContainerClickListener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // obtainNoHistory makes a separate copy because the framework reuses the event
                // passed in once dispatch is over.
                downEvent = MotionEvent.obtainNoHistory(event);
                break;
            case MotionEvent.ACTION_UP:
                upEvent = MotionEvent.obtainNoHistory(event);
                break;
            default:
                break;
        }
        // Returning super's result keeps the normal press and click handling that the container
        // listener relies on.
        return super.onTouchEvent(event);
    }
    
    /**
     * Lays the strip out horizontally: the left block wraps its content with a 96dp minimum, the
     * 8dp separator follows, and the right block takes the remaining width through weight 1.
     */
    private LinearLayout createPatchLayout(
            String amount,
            String unit,
            String info,
            String desc,
            String note,
            String button ) {
        LinearLayout patchLayout = new LinearLayout(context);
        patchLayout.setOrientation(LinearLayout.HORIZONTAL);

        int cornerRadius = DisplayUtils.dp2px(context, 8);

        RelativeLayout leftContainer = new RelativeLayout(context);
        leftContainer.setMinimumWidth(DisplayUtils.dp2px(context, 96)); // 最小宽度96dp
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The left block is added before it is populated and given a background; its width comes
        // from the rows built in populatePriceSection.
        patchLayout.addView(leftContainer, leftParams);

        // 根据实际内容宽度设置内边距，避免字符串显示不全时过大
        populatePriceSection(leftContainer, amount, unit, info);
        GradientDrawable leftBg = new GradientDrawable();
        leftBg.setColor(Color.parseColor("#FFF0F0"));
        leftBg.setShape(GradientDrawable.RECTANGLE);
        float r = cornerRadius;
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so the left
        // block rounds only its left corners and the right block below only its right corners,
        // making the two halves look like one rounded coupon.
        leftBg.setCornerRadii(new float[]{
            r, r,
            0, 0,
            0, 0,
            r, r
        });
        leftContainer.setBackground(leftBg);

        View separator = new View(context);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 8), LinearLayout.LayoutParams.MATCH_PARENT);
        patchLayout.addView(separator, sepParams);
        // The separator image is looked up by name through MediaScanner each time a view is built.
        separator.setBackgroundResource(MediaScanner.getInstance().getDrawableId("bg_magnetic_sticker_center"));

        // 创建右侧容器
        RelativeLayout rightContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A width of 0 with weight 1 gives the right block all the width left after the left block
        // and the separator.
        rightParams.weight = 1.0f;
        patchLayout.addView(rightContainer, rightParams);
        populateInfoSection(rightContainer, desc, note, button);

        GradientDrawable rightBg = new GradientDrawable();
        rightBg.setColor(Color.parseColor("#FFF0F0"));
        rightBg.setShape(GradientDrawable.RECTANGLE);
        rightBg.setCornerRadii(new float[]{
                0, 0,
                r, r,
                r, r,
                0, 0
        });
        // The arrow bitmap is layered over the plain pink fill; gravity RIGHT pins it to the right
        // edge of its layer, and the inset on layer 1 moves that edge 8dp in from the block's
        // edge.
        BitmapDrawable arrowDrawable = new BitmapDrawable(context.getResources(),
                MediaScanner.getInstance().getBitmap("bg_magnetic_sticker_right"));
        arrowDrawable.setGravity(Gravity.RIGHT);
        LayerDrawable layeredBg = new LayerDrawable(new Drawable[]{rightBg, arrowDrawable});
        int avoidWidth = DisplayUtils.dp2px(context, 8);
        layeredBg.setLayerInset(1, 0, 0, avoidWidth, 0);
        rightContainer.setBackground(layeredBg);
        return patchLayout;
    }

    /**
     * Fills the right block with a left-aligned text column, description at the top and note at
     * the bottom, and a pill button aligned right and centred vertically.
     */
    private void populateInfoSection(RelativeLayout infoContainer, String desc, String note, String button) {  
        if("2".equals(styleType)) {
            infoContainer.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 8), 0); // 左内边距5dp，右内边距8dp
        }else{        
            infoContainer.setPadding(DisplayUtils.dp2px(context, 12), 0, DisplayUtils.dp2px(context, 12), 0); // 左右内边距12dp
        }
        RelativeLayout textContainer = new RelativeLayout(context);
        textContainer.setPadding(0, 0, DisplayUtils.dp2px(context, 12), 0);
        
        // 顶部：desc文本
        TextView descView = new TextView(context);
        int descId = View.generateViewId();
        descView.setId(descId);
        // Sizes are passed as pixels computed by dp2px, so they follow screen density but not the
        // user's font scale setting.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 16));
        descView.setTextColor(Color.parseColor("#FA3264"));
        descView.setText(desc);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinning the description to the top and the note to the bottom spreads the two lines over
        // the column's height rather than stacking them.
        descParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textContainer.addView(descView, descParams);
        

        TextView noteView = new TextView(context);
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 12));
        noteView.setTextColor(Color.parseColor("#99000311"));
        noteView.setText(note);
        RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        noteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textContainer.addView(noteView, noteParams);

        // 文本区域靠左，上下留出边距
        ViewGroup.MarginLayoutParams textContainerParams = b.a(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                -1,
                RelativeLayout.ALIGN_PARENT_LEFT);
        // Inside the 70dp strip these margins leave 39dp between them for the two text lines.
        textContainerParams.setMargins(0,
                DisplayUtils.dp2px(context, 16),
                0,
                DisplayUtils.dp2px(context, 15));
        infoContainer.addView(textContainer, textContainerParams);

        // 右侧：按钮
        TextView buttonView = new TextView(context);
        // As a clickable child the button handles its own clicks, so they reach
        // ButtonClickListener and are reported with TYPE_BUTTON instead of TYPE_CONTAINER.
        buttonView.setOnClickListener(new ButtonClickListener(this));
        buttonView.setText(button);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 12));
        buttonView.setTextColor(Color.parseColor("#FFFFFF"));
        buttonView.setGravity(Gravity.CENTER_VERTICAL);
        buttonView.setPadding(DisplayUtils.dp2px(context, 12), 0, DisplayUtils.dp2px(context, 12), 0); // 水平内边距12dp，高度由布局参数控制
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FA3264"));
        buttonBg.setShape(GradientDrawable.RECTANGLE);
        buttonBg.setCornerRadius(DisplayUtils.dp2px(context, 50)); // 大圆角，确保两端圆润
        buttonView.setBackground(buttonBg);

        // The fixed 28dp height with CENTER_VERTICAL centres the pill in the strip, while the
        // width wraps the text plus its 12dp side paddings.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(context, 28));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoContainer.addView(buttonView, buttonParams);
    }
    
    /**
     * Builds the left block: the amount with its unit bottom-aligned at its right, and the
     * condition text centred below. The strings are measured first so that horizontal padding can
     * go on whichever row is wider.
     */
    private void populatePriceSection(RelativeLayout leftContainer, String amount, String unit, String info) {
        paint.setTextSize(DisplayUtils.dp2px(context, 22));
        float amountWidth = paint.measureText(amount);
        
        paint.setTextSize(DisplayUtils.dp2px(context, 10));
        float unitWidth = paint.measureText(unit);

        paint.setTextSize(DisplayUtils.dp2px(context, 12));
        float infoWidth = paint.measureText(info);
        
        TextView amountView = new TextView(context);
        int amountId = View.generateViewId();
        amountView.setId(amountId);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 22));
        amountView.setTextColor(Color.parseColor("#FA3264"));
        amountView.setText(amount);
        
        TextView unitView = new TextView(context);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 10));
        unitView.setTextColor(Color.parseColor("#FA3264"));
        unitView.setText(unit);

        RelativeLayout amountRow = new RelativeLayout(context);
        int amountRowId = View.generateViewId();
        amountRow.setId(amountRowId);
        RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        amountRow.addView(amountView, amountParams);
        
        RelativeLayout.LayoutParams unitParams = b.a(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_BOTTOM);
        unitParams.addRule(RelativeLayout.RIGHT_OF, amountId);
        amountRow.addView(unitView, unitParams);

        TextView infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 12));
        infoView.setTextColor(Color.parseColor("#FA3264"));
        infoView.setText(info);
        
        RelativeLayout infoRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoRow.addView(infoView, infoParams);

        // Only the wider row gets 15dp on each side; since both rows are centred in wrap-content
        // parents, that row sets the block's width. Example: if info measures wider than amount
        // plus unit, infoRow is padded and amountRow gets none.
        if(amountWidth+unitWidth < infoWidth){
            infoRow.setPadding(DisplayUtils.dp2px(context, 15), 0, DisplayUtils.dp2px(context, 15), 0); 
        }else{
            amountRow.setPadding(DisplayUtils.dp2px(context, 15), 0, DisplayUtils.dp2px(context, 15), 0);
        }

        // With style "2" and an amount or info longer than 5 characters, the same row's padding is
        // overwritten with 5dp. Example: amount "128.88" has 6 characters and qualifies, while the
        // defaults "6.88" and "无门槛" do not.
        if("2".equals(styleType) && (amount.length()>5 || info.length()>5)) {
            if(amountWidth+unitWidth < infoWidth){
                infoRow.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 5), 0); 
            }else{         
                amountRow.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 5), 0); 
            }
        }
        
        RelativeLayout priceReleativeRow = new RelativeLayout(context);

        // amountRow is 25dp high at the top with a 4dp gap below; infoRow is placed BELOW it by
        // its generated id, which is why amountRow needs an id.
        RelativeLayout.LayoutParams amountRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(context, 25));
        amountRowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        amountRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

       amountRowParams.setMargins(0,
                0,
                0,
                DisplayUtils.dp2px(context, 4));
        priceReleativeRow.addView(amountRow, amountRowParams);

        RelativeLayout.LayoutParams infoRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoRowParams.addRule(RelativeLayout.BELOW, amountRowId);
        infoRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        priceReleativeRow.addView(infoRow, infoRowParams);

        // The two rows are centred both ways in the left block, so any extra width from the 96dp
        // minimum ends up as equal space on both sides.
        RelativeLayout.LayoutParams priceRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceRowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        priceRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        leftContainer.addView(priceReleativeRow, priceRowParams);
        
    }
    
    /**
     * 从JSON对象创建MagneticPatchView实例
     * 
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param view ViewAttributes对象，从中读取各个字段
     * @return MagneticPatchView实例
     */
    public static MagneticPatchView createFromJson(Context context, int width, int height, ViewAttributes view , String styleType) {
        // 从JSON对象读取各个字段，如果不存在则使用默认值（防呆机制）
        JSONObject json = view.getJson();

        // Each field is read, trimmed, replaced by its default when blank and cut to a fixed
        // length: amount 6, unit 2, info 7, description 6, note 9, button 4 characters. Example: "
        // 1288.888 " trims to "1288.888", which has 8 characters and becomes "1288.8".
        String patchAmount = json.optString(JSON_KEY_AMOUNT, DEFAULT_AMOUNT).trim();
        // The isEmpty check after trim catches values made only of spaces, which optString returns
        // as they are rather than using the fallback.
        if (TextUtils.isEmpty(patchAmount)) {
            patchAmount = DEFAULT_AMOUNT;
        }
        if (patchAmount.length() > 6) {
            patchAmount = patchAmount.substring(0, 6);
        }
        
        String patchUnit = json.optString(JSON_KEY_UNIT, DEFAULT_UNIT).trim();
        if (TextUtils.isEmpty(patchUnit)) {
            patchUnit = DEFAULT_UNIT;
        }
        if (patchUnit.length() > 2) {
            patchUnit = patchUnit.substring(0, 2);
        }
        
        String patchInfo = json.optString(JSON_KEY_INFO, DEFAULT_INFO).trim();
        if (TextUtils.isEmpty(patchInfo)) {
            patchInfo = DEFAULT_INFO;
        }
        if (patchInfo.length() > 7) {
            patchInfo = patchInfo.substring(0, 7);
        }
        
        String patchDesc = json.optString(JSON_KEY_DESC, DEFAULT_DESC).trim();
        if (TextUtils.isEmpty(patchDesc)) {
            patchDesc = DEFAULT_DESC;
        }
        if (patchDesc.length() > 6) {
            patchDesc = patchDesc.substring(0, 6);
        }
        
        String patchNote = json.optString(JSON_KEY_NOTE, DEFAULT_NOTE).trim();
        if (TextUtils.isEmpty(patchNote)) {
            patchNote = DEFAULT_NOTE;
        }
        if (patchNote.length() > 9) {
            patchNote = patchNote.substring(0, 9);
        }
        
        String patchButton = json.optString(JSON_KEY_BUTTON, DEFAULT_BUTTON).trim();
        if (TextUtils.isEmpty(patchButton)) {
            patchButton = DEFAULT_BUTTON;
        }
        if (patchButton.length() > 4) {
            patchButton = patchButton.substring(0, 4);
        }
        
        // width and height are used as pixels, and styleType is passed on unchanged.
        return new MagneticPatchView(context, width, height, 
                patchAmount, patchUnit, patchInfo, patchDesc, patchNote, patchButton, styleType);
    }

    /**
     * 使用默认大小（366*70dp）创建MagneticPatchView实例
     * 
     * @param context 上下文
     * @param view ViewAttributes对象，从中读取各个字段
     * @return MagneticPatchView实例
     */
    public static MagneticPatchView createWithDefaultSize(Context context, ViewAttributes view ,String styleType) {
        // 默认大小：宽度366dp，高度70dp
        return MagneticPatchView.createFromJson(context, DisplayUtils.dp2px(context, 366), DisplayUtils.dp2px(context, 70), view, styleType);
    }
    
    /**
     * 设置点击监听器
     * 
     * @param listener 点击监听器，接收clickType参数和两个MotionEvent事件
     */
    public void setListener(PatchClickListener listener) {
        // Can be set at any time after construction; clicks before that are dropped by the null
        // checks in the listener classes.
        this.listener = listener;
    }
}
