/*
 * Draws an adjustable crop box over a picture: everything outside the box is darkened, the box
 * gets edge bars and L-shaped corners, and one or two fingers can drag an edge, a corner or the
 * whole box. init works out the drawing area from the screen size, builds maxRect from it and
 * creates the box with initView. After that, initDefaultRect, updateRatio, setCropRect and the
 * bitmap callback all send new edges through calculateCropRect, which clamps them to
 * currentMaxRect, rebuilds the touch zones and refreshes the gap rates. onTouchEvent picks a move
 * state on touch-down, turns each finger's movement into edge deltas through recalculateDelta, and
 * redraws the changed area; onDraw reads cropRect and moveState. Most methods first ask PatchProxy
 * and return early with its result when isSupported is set.
 */
package com.dradenor.parent.activity.photo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.camera.widget.CameraUtils;
import com.dradenor.parent.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.baidu.homework.common.utils.ScreenUtils;
import app.task.Logger2;

/**
 * Implements OnDoubleTapListener only so the GestureDetector can hand it confirmed single taps;
 * the view registers itself with the detector once a tap listener is set.
 */
public class PhotoCropView extends View implements GestureDetector.OnDoubleTapListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Logger2 log = Logger2.getLogger("CameraCropView");
    /**
     * Width of the drawing area in px. init sets it to the shorter screen side; it is also the
     * right edge of maxRect and of the masks.
     */
    private int displayWidth;

    /**
     * Gets onCropMoving on every ACTION_MOVE and onCropRectChanged on release; if it is also a
     * CropInterface, it gets onActionDown too.
     */
    private CropChangeListener anInterface;
    /**
     * view绘制区域的最大高度
     */
    private int displayHeight;

    /**
     * The normal and pressed colours start out equal, and setLineAngleColor keeps them equal, so
     * the pressed branches of onDraw swap Paint objects without changing the colour.
     */
    private final int lineNormalColor = 0xffffffff;
    private final int linePressedColor = 0xffffffff;
    /**
     * ARGB colour with alpha 0x7f, about half-opaque black, laid over everything outside the box.
     */
    private final int maskColor = 0x7f000000;
    private final int angleNormalColor = 0xffffffff;
    private final int anglePressedColor = 0xffffffff;

    /**
     * Stroke width of the L-shaped corner marks.
     */
    private final int cornerLineWidth = ScreenUtil.dpToPxOfApp(4);//线框宽度
    /**
     * Length of each arm of an L-shaped corner mark, measured from the box corner.
     */
    private final int cornerLineHeight = ScreenUtil.dpToPxOfApp(21);//线框高度
    private final int photoSelectWidth = 7;
    private Paint lineNormalPaint = new Paint();
    private Paint linePressedPaint = new Paint();
    private Paint maskPaint = new Paint();
    private Paint angleNormalPaint = new Paint();
    private Paint anglePressedPaint = new Paint();
    //方向键圆角半径
    private float angleCornerRadius = ScreenUtil.dpToPxOfApp(6);
    /**
     * angleCornerRadius serves two purposes: it rounds the bend of each corner L, and onDraw uses
     * it to stop the edge bars short of the corners.
     */
    private CornerPathEffect anglePathEffect = new CornerPathEffect(angleCornerRadius);
    /**
     * One Path shared by the four corner getters; each getter resets and refills it.
     */
    private android.graphics.Path anglePath = new Path();

    /**
     * 裁剪框
     */
    RectF cropRect;

    /**
     * 背景蒙重区域
     */
    private RectF maskTopRect; // 上
    /**
     * The four mask rects are created in initView and overwritten on every onDraw, so drawing
     * allocates no rects.
     */
    private RectF maskBottomRect; // 下
    private RectF maskLeftRect; // 左
    private RectF maskRightRect; // 右
    /**
     * 移动前裁剪框的整数区域，用于计算重绘区域
     */
    private Rect cropRectCopy = new Rect();
    /**
     * invalidate使用
     */
    private Rect dirtyRect = new Rect();
    /**
     * init swaps these so that screenWidth is the shorter side; screenHeight also sets how far
     * down the bottom mask reaches in onDraw.
     */
    private int screenWidth, screenHeight;


    /**
     * 半径
     */
    private int rectRadius;

    /**
     * init sets this to 0, so any move of at least one whole pixel counts as a drag.
     */
    private int mTouchSlop;

    /**
     * 图片可用区域
     */
    RectF imageRect = new RectF();

    /**
     * Gap: 间隔
     */
    float leftGapRate = 0, rightGapRate = 0, topGapRate = 0, bottomGapRate = 0;

    /**
     * 方向键长度
     */
    private float cornerRectLength = ScreenUtil.dpToPxOfApp(15);
    /**
     * Half the thickness of each edge touch zone. initView sets it to 7 dp, so an edge accepts
     * touches up to that distance on either side of the line.
     */
    private int lineSelectWidth;
    //线条所在区域
    private RectF topLineRect, rightLineRect, bottomLineRect, leftLineRect;
    //四个角点所在区域
    private RectF leftTopCornerRect, rightBottomCornerRect, topRightCornerRect, bottomLeftCornerRect;
    /**
     * 裁剪线宽度
     */
    private int lineWidth;

    /**
     * 裁剪的最大边界
     */
    RectF maxRect = new RectF();

    //表示当前屏幕能裁剪的真实最大边界
    RectF currentMaxRect = new RectF();
    /**
     * 裁剪区域的最小长度
     */
    int minCropLength = ScreenUtil.dpToPxOfApp(30);

    //裁剪区域的最小宽度
    int minCropWidth = ScreenUtil.dpToPxOfApp(80);

    /**
     * 上一次触摸点
     */
    private float prevX;
    /**
     * prevX and prevY hold the first finger's position at the last applied move. They only advance
     * when a move passes mTouchSlop, not on every event.
     */
    private float prevY;

    /**
     * Gets every touch event before the crop handling runs, so it can report confirmed single
     * taps.
     */
    private GestureDetector mGestureDetector;
    //与触摸区域列表一一对应的移动状态
    private ArrayList<CropMoveState> moveStateList = new ArrayList<>(Arrays.asList(CropMoveState.LEFT_TOP,
            CropMoveState.RIGHT_BOTTOM, CropMoveState.TOP_RIGHT, CropMoveState.BOTTOM_LEFT, CropMoveState.LEFT,
            CropMoveState.RIGHT, CropMoveState.TOP, CropMoveState.BOTTOM, CropMoveState.ALL));
    /**
     * moveState follows the first finger and also chooses what onDraw highlights; secondMoveState
     * follows the second finger and is never drawn.
     */
    private CropMoveState moveState = CropMoveState.NONE, secondMoveState = CropMoveState.NONE;
    private SingleTabListener onSingleTabListener;
    /**
     * The single callback this view hands out through getBitmapSizeChangedListener. Both of its
     * methods write imageRect and recompute the gap rates against it.
     */
    private PhotoCropCallback bitmapSizeChangedListener = new PhotoCropCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Handles a change of image position only. cropRect and its bounds stay as they are; only
        // the gap rates are recomputed for the new image rect.
        @Override
        public final void onBitmapRectChanged(RectF rect) {
            if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 21449, new Class[]{RectF.class},
                    Void.TYPE).isSupported) {
                return;
            }
            imageRect.set(rect);

            calculateGapRate();
        }

        // Sets the bounds to the part of maxRect that the image covers. Unless autoFit is set, it
        // then moves and trims the box back inside those bounds and redraws.
        @Override
        public final void onBitmapSizeChanged(boolean autoFit, RectF rect) {
            if (PatchProxy.proxy(new Object[]{autoFit ? (byte) 1 : (byte) 0, rect}, this, changeQuickRedirect,
                    false, 21447, new Class[]{boolean.class, RectF.class}, Void.TYPE).isSupported) {
                return;
            }
            imageRect.set(rect);
            // currentMaxRect becomes the overlap of maxRect and the image. Example: maxRect
            // 0,0,1080,1800 and image 0,300,1080,1500 give 0,300,1080,1500.
            currentMaxRect.left = Math.max(maxRect.left, rect.left);
            currentMaxRect.top = Math.max(maxRect.top, rect.top);
            currentMaxRect.right = Math.min(maxRect.right, rect.right);
            currentMaxRect.bottom = Math.min(maxRect.bottom, rect.bottom);

            calculateGapRate();
            // With autoFit, the bounds and rates are updated but the box stays where it is, even
            // if it now lies partly outside currentMaxRect.
            if (autoFit) {
                return;
            }
            //裁剪框仍在当前最大裁剪区域内时不需调整
            if (cropRect.left >= currentMaxRect.left && cropRect.top >= currentMaxRect.top
                    && cropRect.right <= currentMaxRect.right && cropRect.bottom <= currentMaxRect.bottom) {
                // A box already inside the bounds is left untouched and is not redrawn.
                return;
            }

            //----------------------保持当前裁剪框尺寸不变，平移回最大裁剪区域
            if (cropRect.left < currentMaxRect.left && cropRect.right <= currentMaxRect.right) {
                // Only right is moved here; the clamp below pulls left in. Together they shift the
                // box without changing its width. Example: bounds 0..1080 and box -20..300 give
                // right 320, then left 0, so the box is 0..320.
                cropRect.right = (int)(cropRect.right + currentMaxRect.left - cropRect.left);
            } else if (cropRect.right > currentMaxRect.right && cropRect.left >= currentMaxRect.left) {
                // Mirror case: box 800..1100 with right bound 1080 gets left 780, and the clamp
                // then sets right to 1080, keeping the width of 300.
                cropRect.left = (int)(cropRect.left - (cropRect.right - currentMaxRect.right));
            }

            if (cropRect.top < currentMaxRect.top && cropRect.bottom <= currentMaxRect.bottom) {
                // Same shift on the vertical axis, using top and bottom.
                cropRect.bottom = (int)(cropRect.bottom + currentMaxRect.top - cropRect.top);
            } else if (cropRect.bottom > currentMaxRect.bottom && cropRect.top >= currentMaxRect.top) {
                cropRect.top = (int)(cropRect.top - (cropRect.bottom - currentMaxRect.bottom));
            }

            //----------------将突破了边界的裁剪矩阵压回弹回边界内
            cropRect.left = (int)Math.max(currentMaxRect.left, cropRect.left);
            // If the box is larger than the bounds on an axis, both ends were outside, so neither
            // shift above ran; these clamps then shrink the box to fit.
            cropRect.top = (int)Math.max(currentMaxRect.top, cropRect.top);
            cropRect.right = (int)Math.min(currentMaxRect.right, cropRect.right);
            cropRect.bottom = (int)Math.min(currentMaxRect.bottom, cropRect.bottom);

            // The casts cut each edge to whole pixels before calculateCropRect rebuilds the touch
            // zones.
            calculateCropRect((int)cropRect.left, (int)cropRect.top, (int)cropRect.right, (int)cropRect.bottom);
            invalidate();
        }
    };

    /**
     * 设置最大裁剪矩形
     */
    private void calculateMaxRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21439, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // maxRect is reset to the whole drawing area starting at 0,0; only its bottom edge,
        // through displayHeight, changes between calls.
        maxRect.left = 0;
        maxRect.top = 0;
        maxRect.right = displayWidth;
        maxRect.bottom = displayHeight;
        // Only the bottom edges of currentMaxRect and cropRect are pulled in, because
        // displayHeight is the only size this method changes.
        if (currentMaxRect != null) {
            currentMaxRect.bottom = Math.min(maxRect.bottom, currentMaxRect.bottom);
        }

        // cropRect is still null when init reaches this through setDisplayBottom before initView
        // has run, so this step is skipped then.
        if (cropRect != null) {
            cropRect.bottom = Math.min(maxRect.bottom, cropRect.bottom);
            calculateCropRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        }
        invalidate();
    }

    /**
     * All three constructors run init, and init's screen-size calls need the context to be an
     * Activity.
     */
    public PhotoCropView(Context context) {
        super(context);
        init();
    }

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The order matters. Sizes and paints are set first. setDisplayBottom then builds maxRect,
     * currentMaxRect copies it, and initView creates the box from it. If initView ran before
     * maxRect was built, the box would start as an empty rect at 0,0.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21421, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //默认值
        rectRadius = ScreenUtil.dpToPx(this.getContext(), 4);
        lineWidth = ScreenUtil.dpToPx(this.getContext(), 0.5f);
        minCropLength = ScreenUtil.dpToPx(this.getContext(), 30);
        cornerRectLength = ScreenUtil.dpToPx(this.getContext(), 15);
        // The casts need an Activity context; any other Context throws a ClassCastException here.
        screenWidth = ScreenUtils.getScreenWidth((Activity)this.getContext());
        screenHeight = ScreenUtils.getScreenHeight((Activity)getContext());
        ChangeQuickRedirect cameraRedirect = CameraUtils.changeQuickRedirect;
        // The swap makes screenWidth the shorter side, so the layout is worked out for portrait
        // even in landscape: 2340 by 1080 becomes 1080 by 2340.
        if (screenWidth > screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        displayWidth = screenWidth;
        // The drawing height leaves out the title bar and the status bar. Example: 2340 - 132 - 80
        // = 2128 px.
        displayHeight = screenHeight - this.getResources().getDimensionPixelSize(R.dimen.common_title_bar_height) - ScreenUtils.getStatusBarHeight(getContext());

        mTouchSlop = 0;

        lineNormalPaint.setColor(lineNormalColor);
        // Any exception from a Paint setter is caught and dropped, so that paint keeps its default
        // for that property.
        try {
            lineNormalPaint.setStrokeWidth(lineWidth);
        } catch (Throwable ignored) {
        }

        linePressedPaint.setColor(linePressedColor);
        try {
            linePressedPaint.setStrokeWidth(lineWidth);
        } catch (Throwable ignored) {
        }

        maskPaint.setColor(maskColor);

        angleNormalPaint.setColor(angleNormalColor);
        angleNormalPaint.setAntiAlias(true);
        // A stroke style with round caps plus the corner path effect gives each corner L round
        // ends and a rounded bend.
        angleNormalPaint.setStyle(Paint.Style.STROKE);
        try {
            angleNormalPaint.setStrokeWidth(cornerLineWidth);
        } catch (Throwable ignored) {
        }
        try {
            angleNormalPaint.setStrokeCap(Paint.Cap.ROUND);
        } catch (Throwable ignored) {
        }
        try {
            angleNormalPaint.setPathEffect(anglePathEffect);
        } catch (Throwable ignored) {
        }

        anglePressedPaint.setColor(anglePressedColor);
        anglePressedPaint.setAntiAlias(true);
        anglePressedPaint.setStyle(Paint.Style.STROKE);
        try {
            anglePressedPaint.setStrokeWidth(cornerLineWidth);
        } catch (Throwable ignored) {
        }
        try {
            anglePressedPaint.setStrokeCap(Paint.Cap.ROUND);
        } catch (Throwable ignored) {
        }
        try {
            anglePressedPaint.setPathEffect(anglePathEffect);
        } catch (Throwable ignored) {
        }

        // The value passed is the one just computed, so it is not larger than displayHeight and
        // passes the guard in setDisplayBottom; calculateMaxRect then builds maxRect.
        setDisplayBottom(displayHeight);
        // The bounds start as the whole drawing area until an image rect arrives.
        currentMaxRect.set(maxRect);
        initView();
        mGestureDetector = new GestureDetector(this.getContext(), new PhotoCropViewGestureListener());
    }

    /**
     * 初始化裁剪视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The box starts out covering all of maxRect, with each edge cut to whole pixels.
        cropRect = new RectF((int)maxRect.left, (int)maxRect.top, (int)maxRect.right, (int)maxRect.bottom);
        lineSelectWidth = ScreenUtil.dpToPx(this.getContext(), 7);//触摸识别区域的宽度
        // Each edge zone is 2*lineSelectWidth thick and shortened by cornerRectLength at both
        // ends, so it does not reach into the corner squares. On a box narrower than
        // 2*cornerRectLength the zones come out inverted, which is why onTouchEvent sorts them
        // before testing.
        topLineRect = new RectF(cropRect.left + cornerRectLength, cropRect.top - lineSelectWidth, cropRect.right - cornerRectLength, cropRect.top + lineSelectWidth);
        bottomLineRect = new RectF(cropRect.left + cornerRectLength, cropRect.bottom - lineSelectWidth, cropRect.right - cornerRectLength, cropRect.bottom + lineSelectWidth);
        leftLineRect = new RectF(cropRect.left - lineSelectWidth, cropRect.top + cornerRectLength, cropRect.left + lineSelectWidth, cropRect.bottom - cornerRectLength);
        rightLineRect = new RectF(cropRect.right - lineSelectWidth, cropRect.top + cornerRectLength, cropRect.right + lineSelectWidth, cropRect.bottom - cornerRectLength);
        // Each corner zone is a square of side 2*cornerRectLength centred on its corner; with a
        // cornerRectLength of 45 px that is 90 by 90 px.
        leftTopCornerRect = new RectF(cropRect.left - cornerRectLength, cropRect.top - cornerRectLength, cropRect.left + cornerRectLength, cropRect.top + cornerRectLength);
        rightBottomCornerRect = new RectF(cropRect.right - cornerRectLength, cropRect.bottom - cornerRectLength, cropRect.right + cornerRectLength, cropRect.bottom + cornerRectLength);
        topRightCornerRect = new RectF(cropRect.right - cornerRectLength, cropRect.top - cornerRectLength, cropRect.right + cornerRectLength, cropRect.top + cornerRectLength);
        bottomLeftCornerRect = new RectF(cropRect.left - cornerRectLength, cropRect.bottom - cornerRectLength, cropRect.left + cornerRectLength, cropRect.bottom + cornerRectLength);
        // Thin strips, lineWidth deep, along the inside of each edge; calculateCropRect keeps them
        // in step with the box.
        topRect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.top + lineWidth);
        bottomRect = new RectF(cropRect.left, cropRect.bottom - lineWidth, cropRect.right, cropRect.bottom);
        leftRect = new RectF(cropRect.left, cropRect.top + lineWidth, cropRect.left + lineWidth, cropRect.bottom - lineWidth);
        rightRect = new RectF(cropRect.right - lineWidth, cropRect.top + lineWidth, cropRect.right, cropRect.bottom - lineWidth);

        maskTopRect = new RectF();
        maskBottomRect = new RectF();
        maskLeftRect = new RectF();
        maskRightRect = new RectF();
    }

    /**
     * Always returns the same instance; calling it updates imageRect, currentMaxRect and, in the
     * size case, the box.
     */
    public PhotoCropCallback getBitmapSizeChangedListener() {
        return bitmapSizeChangedListener;
    }

    /**
     * 左横线，右横线，上横线，下横线
     */
    private RectF topRect;
    private RectF bottomRect;
    private RectF leftRect;
    private RectF rightRect;

    /**
     * 核心的绘制的方法
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21430, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        //----------------------------绘制四周蒙层
        maskTopRect.set(0, 0, displayWidth, cropRect.top);
        // The masks tile the area around the box. Top and bottom span the full width, while left
        // and right cover only the box's height, so no pixel is darkened twice. The bottom mask
        // reaches down to screenHeight.
        maskBottomRect.set(0, cropRect.bottom, displayWidth, screenHeight);
        maskLeftRect.set(0, cropRect.top, cropRect.left, cropRect.bottom);
        maskRightRect.set(cropRect.right, cropRect.top, displayWidth, cropRect.bottom);

        canvas.drawRect(maskTopRect, maskPaint);
        canvas.drawRect(maskBottomRect, maskPaint);
        canvas.drawRect(maskLeftRect, maskPaint);
        canvas.drawRect(maskRightRect, maskPaint);

        //绘制裁剪框
        //四边
        if (moveState == CropMoveState.ALL) {
            // Each edge is drawn as a bar 2*lineWidth thick, centred on the edge and stopping
            // angleCornerRadius short of both corners to leave room for the corner marks. The
            // branches differ only in which bars use the pressed paint.
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, linePressedPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, linePressedPaint);
        } else if (moveState == CropMoveState.TOP) {
            // An edge state highlights its own bar, a corner state highlights the two bars that
            // meet there, and ALL highlights all four.
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, linePressedPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, lineNormalPaint);
        } else if (moveState == CropMoveState.LEFT) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, lineNormalPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, lineNormalPaint);
        } else if (moveState == CropMoveState.RIGHT) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, lineNormalPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, lineNormalPaint);
        } else if (moveState == CropMoveState.BOTTOM) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, lineNormalPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, linePressedPaint);
        } else if (moveState == CropMoveState.LEFT_TOP) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, linePressedPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, lineNormalPaint);
        } else if (moveState == CropMoveState.TOP_RIGHT) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, linePressedPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, lineNormalPaint);
        } else if (moveState == CropMoveState.RIGHT_BOTTOM) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, lineNormalPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, linePressedPaint);
        } else if (moveState == CropMoveState.BOTTOM_LEFT) {
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, linePressedPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, lineNormalPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, linePressedPaint);
        } else {
            // NONE draws every bar with the normal paint.
            canvas.drawRect(cropRect.left - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.left + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.top - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.top + lineWidth, lineNormalPaint);
            canvas.drawRect(cropRect.right - lineWidth, cropRect.top + angleCornerRadius,
                    cropRect.right + lineWidth, cropRect.bottom - angleCornerRadius, lineNormalPaint);
            canvas.drawRect(cropRect.left + angleCornerRadius, cropRect.bottom - lineWidth,
                    cropRect.right - angleCornerRadius, cropRect.bottom + lineWidth, lineNormalPaint);
        }

        //绘制四个角点
        cropRect.centerX();
        cropRect.centerY();
        //当前点触摸模式为move模式
        if (moveState == CropMoveState.ALL) {
            // Each path getter resets and returns the shared anglePath, so each path has to be
            // drawn before the next getter is called, as it is here.
            canvas.drawPath(getLeftTopPath(cropRect.left, cropRect.top), anglePressedPaint);
            canvas.drawPath(getRightTopPath(cropRect.right, cropRect.top), anglePressedPaint);
            canvas.drawPath(getLeftBottomPath(cropRect.left, cropRect.bottom), anglePressedPaint);
            canvas.drawPath(getRightBottomPath(cropRect.right, cropRect.bottom), anglePressedPaint);

        } else if (moveState == CropMoveState.LEFT_TOP) {
            // Only the corner states and ALL highlight corner marks; edge states fall through to
            // the last branch, which draws all corners normal.
            canvas.drawPath(getLeftTopPath(cropRect.left, cropRect.top), anglePressedPaint);
            canvas.drawPath(getRightTopPath(cropRect.right, cropRect.top), angleNormalPaint);
            canvas.drawPath(getLeftBottomPath(cropRect.left, cropRect.bottom), angleNormalPaint);
            canvas.drawPath(getRightBottomPath(cropRect.right, cropRect.bottom), angleNormalPaint);

        } else if (moveState == CropMoveState.TOP_RIGHT) {
            canvas.drawPath(getLeftTopPath(cropRect.left, cropRect.top), angleNormalPaint);
            canvas.drawPath(getRightTopPath(cropRect.right, cropRect.top), anglePressedPaint);
            canvas.drawPath(getLeftBottomPath(cropRect.left, cropRect.bottom), angleNormalPaint);
            canvas.drawPath(getRightBottomPath(cropRect.right, cropRect.bottom), angleNormalPaint);

        } else if (moveState == CropMoveState.RIGHT_BOTTOM) {
            canvas.drawPath(getLeftTopPath(cropRect.left, cropRect.top), angleNormalPaint);
            canvas.drawPath(getRightTopPath(cropRect.right, cropRect.top), angleNormalPaint);
            canvas.drawPath(getLeftBottomPath(cropRect.left, cropRect.bottom), angleNormalPaint);
            canvas.drawPath(getRightBottomPath(cropRect.right, cropRect.bottom), anglePressedPaint);

        } else if (moveState == CropMoveState.BOTTOM_LEFT) {
            canvas.drawPath(getLeftTopPath(cropRect.left, cropRect.top), angleNormalPaint);
            canvas.drawPath(getRightTopPath(cropRect.right, cropRect.top), angleNormalPaint);
            canvas.drawPath(getLeftBottomPath(cropRect.left, cropRect.bottom), anglePressedPaint);
            canvas.drawPath(getRightBottomPath(cropRect.right, cropRect.bottom), angleNormalPaint);

        } else {
            canvas.drawPath(getLeftTopPath(cropRect.left, cropRect.top), angleNormalPaint);
            canvas.drawPath(getRightTopPath(cropRect.right, cropRect.top), angleNormalPaint);
            canvas.drawPath(getLeftBottomPath(cropRect.left, cropRect.bottom), angleNormalPaint);
            canvas.drawPath(getRightBottomPath(cropRect.right, cropRect.bottom), angleNormalPaint);

        }
    }

    /**
     * Builds an L whose two arms, each cornerLineHeight long, meet at (x, y): one runs left along
     * the top edge and the other runs down the right edge.
     */
    private Path getRightTopPath(float x, float y) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 21432, new Class[]{float.class, float.class},Path.class);
        if (localPatchProxyResult.isSupported) {
            return (Path)localPatchProxyResult.result;
        }
        anglePath.reset();
        anglePath.moveTo(x - cornerLineHeight, y);
        anglePath.lineTo(x, y);
        anglePath.lineTo(x, y + cornerLineHeight);
        return anglePath;
    }

    /**
     * Builds the top-left L: one arm runs right along the top edge from (x, y), the other runs
     * down the left edge.
     */
    private Path getLeftTopPath(float x, float y) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 21433, new Class[]{float.class, float.class},Path.class);
        if (localPatchProxyResult.isSupported) {
            return (Path)localPatchProxyResult.result;
        }
        anglePath.reset();
        anglePath.moveTo(x + cornerLineHeight, y);
        anglePath.lineTo(x, y);
        anglePath.lineTo(x, y + cornerLineHeight);
        return anglePath;
    }

    /**
     * Builds the bottom-left L: one arm runs right along the bottom edge from (x, y), the other
     * runs up the left edge.
     */
    private Path getLeftBottomPath(float x, float y) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 21434, new Class[]{float.class, float.class},Path.class);
        if (localPatchProxyResult.isSupported) {
            return (Path)localPatchProxyResult.result;
        }
        anglePath.reset();
        anglePath.moveTo(x + cornerLineHeight, y);
        anglePath.lineTo(x, y);
        anglePath.lineTo(x, y - cornerLineHeight);
        return anglePath;
    }

    /**
     * Builds the bottom-right L: one arm runs left along the bottom edge from (x, y), the other
     * runs up the right edge.
     */
    private Path getRightBottomPath(float x, float y) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 21435, new Class[]{float.class, float.class},Path.class);
        if (localPatchProxyResult.isSupported) {
            return (Path)localPatchProxyResult.result;
        }
        anglePath.reset();
        anglePath.moveTo(x - cornerLineHeight, y);
        anglePath.lineTo(x, y);
        anglePath.lineTo(x, y - cornerLineHeight);
        return anglePath;
    }

    /**
     * 画矩形的中间点
     *
     * @param canvas
     * @param x
     * @param y
     * @param rectPaint
     */
    private void drawCenterRect(Canvas canvas, float x, float y, Paint rectPaint) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(x), new Float(y), rectPaint}, this, changeQuickRedirect, false, 21431, new Class[]{Canvas.class, float.class, float.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawRect(x - rectRadius, y - rectRadius, x + rectRadius, y + rectRadius, rectPaint);
    }

    /**
     * 初始化图片矩形
     * @param rect      原图裁剪框
     */
    public void initDefaultRect(RectF rect) {
        if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 21424, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes insets converted from 0 dp to the three-argument form.
        initDefaultRect(rect, ScreenUtil.dpToPx(this.getContext(), 0), ScreenUtil.dpToPx(this.getContext(), 0));
    }

    /**
     * 初始化图片矩形
     *
     * @param rect      原图裁剪框
     * @param innerWidth 裁剪框左右内缩的距离
     * @param innerPadding 裁剪框上下内缩的距离
     */
    public void initDefaultRect(RectF rect, int innerWidth, int innerPadding) {
        if (PatchProxy.proxy(new Object[]{rect, new Integer(innerWidth), new Integer(innerPadding)}, this, changeQuickRedirect, false, 21425, new Class[]{RectF.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // imageRect takes the whole image so the gap rates are measured against it; the insets
        // only affect where the box starts.
        imageRect.set(rect);

        RectF layoutRect = new RectF();
        // Example: rect 0,200,1080,1640 with innerWidth 40 and innerPadding 60 gives a starting
        // box of 40,260,1040,1580.
        layoutRect.left = rect.left + innerWidth;
        layoutRect.right = rect.right - innerWidth;
        layoutRect.top = rect.top + innerPadding;
        layoutRect.bottom = rect.bottom - innerPadding;

        // The bounds first take the image rect. calculateMaxRect then resets maxRect to the
        // drawing area and trims currentMaxRect's bottom to displayHeight.
        currentMaxRect.set(rect.left, rect.top, rect.right, rect.bottom);
        calculateMaxRect();

        //如果currentMaxRect包含maxRect，则用currentMaxRect作为maxRect
        if (currentMaxRect.contains(maxRect)) {
            // When the image reaches past the drawing area on every side, maxRect widens to
            // currentMaxRect. Example: image -100,-50,1180,2500 over area 0,0,1080,2128 makes
            // maxRect -100,-50,1180,2128.
            maxRect.set(currentMaxRect);
        }

        // calculateCropRect clamps the inset box into currentMaxRect, then the view redraws and
        // asks for focus.
        calculateCropRect((int)layoutRect.left, (int)layoutRect.top, (int)layoutRect.right, (int)layoutRect.bottom);
        invalidate();
        requestFocus();
    }

    /**
     * 更新固定比例
     * @param ratioWidth
     * @param ratioHeight
     * @param margin
     */
    public void updateRatio(int ratioWidth, int ratioHeight, float margin) {
        if (PatchProxy.proxy(new Object[]{ratioWidth, ratioHeight, new Float(margin)}, this, changeQuickRedirect, false, 21426, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fits the largest ratioWidth:ratioHeight box across the shorter side of currentMaxRect
        // and centres it along the longer side. Example: bounds 0,0,1080,1600 at 4:3 give height
        // 1080*3/4 = 810 and top 395, so the box is 0,395,1080,1205.
        Rect rect = new Rect();
        if (currentMaxRect.height() > currentMaxRect.width()) {//竖屏里面裁剪
            int height = (int)(currentMaxRect.width() * ratioHeight / ratioWidth);
            // The vertical centre offset is measured from currentMaxRect.top, and
            // calculateCropRect clamps any result that spills past the top.
            int top = (int)currentMaxRect.top + (int)(currentMaxRect.height() - height) / 2;
            rect.set((int)currentMaxRect.left, top, (int)currentMaxRect.right, top + height);
        } else {//横屏裁剪
            // Landscape case: bounds 0,0,1600,1000 at 1:1 give width 1000 and left 300, so the box
            // is 300,0,1300,1000.
            int width = (int)(currentMaxRect.height() * ratioWidth / ratioHeight);
            int left = (int)currentMaxRect.left + (int)(currentMaxRect.width() - width) / 2;
            rect.set(left, (int)currentMaxRect.top, left + width, (int)currentMaxRect.bottom);
        }

        //innerRect设置
        float inset = 1 - margin;
        // Rect.inset trims each side by its argument. Margin 0.9 on a 1080-wide box gives an inset
        // of about 0.1, trims 108 px from the left and from the right, and leaves 864. Margin 1
        // keeps the fitted box as it is.
        rect.inset((int)(rect.width() * inset), (int)(rect.height() * inset));
        // The result still goes through the clamp in calculateCropRect before it is drawn.
        calculateCropRect(rect.left, rect.top, rect.right, rect.bottom);
        invalidate();
    }

    /***
     *
     * 裁剪框变化的监听
     */
    public interface CropChangeListener {
        /**
         * Called on ACTION_UP and ACTION_CANCEL with the view's own cropRect object, which later
         * touches keep changing in place.
         */
        void onCropRectChanged(RectF rect);

        /**
         * Called on every ACTION_MOVE, before the box changes and whether or not it moves.
         */
        void onCropMoving();
    }

    /**
     * The same listener under the name the crop screens implement: the box's new rect, a touch
     * down and a drag.
     */
    public interface CropInterface extends CropChangeListener {
        /**
         * Reached through the default onCropRectChanged, so it receives the live cropRect when the
         * finger lifts.
         */
        void onRectChange(RectF coordinate);

        /**
         * Called on ACTION_DOWN before hit-testing, so it fires even when the touch misses the
         * box.
         */
        void onActionDown();

        /**
         * Reached through the default onCropMoving on every ACTION_MOVE.
         */
        void onActionMove();

        @Override
        default void onCropRectChanged(RectF rect) {
            onRectChange(rect);
        }

        @Override
        default void onCropMoving() {
            onActionMove();
        }
    }

    /**
     * 设置裁剪框
     *
     * @param rect 裁剪区域
     */
    public void setCropRect(RectF rect) {
        if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 21440, new Class[]{RectF.class}, Void.TYPE).isSupported || rect == null) {
            return;
        }
        // Unlike calling calculateCropRect directly, this also schedules a full redraw.
        calculateCropRect(rect.left, rect.top, rect.right, rect.bottom);
        invalidate();
    }

    /**
     * 按给定边界（限制在当前最大裁剪区域内）设置裁剪框，并更新各触摸区域
     *
     * @param left  裁剪区域left
     * @param top   裁剪区域top
     * @param right 裁剪区域right
     * @param bottom   裁剪区域bottom
     */
    public void calculateCropRect(float left, float top, float right, float bottom) {
        // Returns early while cropRect is null, that is, before initView has run.
        if (PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 21436, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported || cropRect == null) {
            return;
        }
        // Each edge is clamped on its own and the order of left and right is not checked, so the
        // caller must pass left < right and top < bottom. Example: left -30 with bounds from 0
        // becomes 0, and right 1200 with a bound of 1080 becomes 1080.
        left = (left < currentMaxRect.left) ? currentMaxRect.left : left;
        right = (right > currentMaxRect.right) ? currentMaxRect.right : right;
        top = (top < currentMaxRect.top) ? currentMaxRect.top : top;
        bottom = (bottom > currentMaxRect.bottom) ? currentMaxRect.bottom : bottom;

        // Every touch zone and edge strip is rebuilt from the new box, so the next ACTION_DOWN
        // tests against where the box is now.
        cropRect.set(left, top, right, bottom);
        topLineRect.set(cropRect.left + cornerRectLength, cropRect.top - lineSelectWidth, cropRect.right - cornerRectLength, cropRect.top + lineSelectWidth);
        bottomLineRect.set(cropRect.left + cornerRectLength, cropRect.bottom - lineSelectWidth, cropRect.right - cornerRectLength, cropRect.bottom + lineSelectWidth);
        leftLineRect.set(cropRect.left - lineSelectWidth, cropRect.top + cornerRectLength, cropRect.left + lineSelectWidth, cropRect.bottom - cornerRectLength);

        rightLineRect.set(cropRect.right - lineSelectWidth, cropRect.top + cornerRectLength, cropRect.right + lineSelectWidth, cropRect.bottom - cornerRectLength);
        leftTopCornerRect.set(cropRect.left - cornerRectLength, cropRect.top - cornerRectLength, cropRect.left + cornerRectLength, cropRect.top + cornerRectLength);
        rightBottomCornerRect.set(cropRect.right - cornerRectLength, cropRect.bottom - cornerRectLength, cropRect.right + cornerRectLength, cropRect.bottom + cornerRectLength);
        topRightCornerRect.set(cropRect.right - cornerRectLength, cropRect.top - cornerRectLength, cropRect.right + cornerRectLength, cropRect.top + cornerRectLength);
        bottomLeftCornerRect.set(cropRect.left - cornerRectLength, cropRect.bottom - cornerRectLength, cropRect.left + cornerRectLength, cropRect.bottom + cornerRectLength);

        topRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.top + lineWidth);
        bottomRect.set(cropRect.left, cropRect.bottom - lineWidth, cropRect.right, cropRect.bottom);
        leftRect.set(cropRect.left, cropRect.top + lineWidth, cropRect.left + lineWidth, cropRect.bottom - lineWidth);
        rightRect.set(cropRect.right - lineWidth, cropRect.top + lineWidth, cropRect.right, cropRect.bottom - lineWidth);

        // Recomputing the gap rates here keeps them current after every box change, whatever
        // caused it.
        calculateGapRate();
    }

    /**
     * 计算裁剪框跟图片的比例
     */
    public void calculateGapRate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imageRect == null) {
            return;
        }
        // Each rate is the share of the image's width or height between an image edge and the
        // matching box edge. Example: image 0..1000 with box 100..850 gives leftGapRate 0.1 and
        // rightGapRate 0.15. A zero-width image gives NaN or infinity, not an exception.
        leftGapRate = (cropRect.left - imageRect.left) / imageRect.width();
        rightGapRate = (imageRect.right - cropRect.right) / imageRect.width();
        topGapRate = (cropRect.top - imageRect.top) / imageRect.height();
        bottomGapRate = (imageRect.bottom - cropRect.bottom) / imageRect.height();
    }

    /**
     * Returns the live box, not a copy; writing to it skips the clamp and the touch-zone update in
     * calculateCropRect.
     */
    public RectF getCropRect() {
        return this.cropRect;
    }

    /**
     * Returns the live maxRect, the bound taken from the drawing area.
     */
    public RectF getMaxCropRect() {
        return maxRect;
    }

    /****
     * 得到新的裁剪最大高度
     */
    public float getMaxHeight() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21441, new Class[0],float.class);
        if (localPatchProxyResult.isSupported) {
            return (Float)localPatchProxyResult.result;
        }
        // Measured from maxRect, not from currentMaxRect, which the image narrows.
        return maxRect.height();
    }

    /**
     * 得到新的裁剪的最大的宽度
     */
    public float getMaxWidth() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21442, new Class[0],float.class);
        if (localPatchProxyResult.isSupported) {
            return (Float)localPatchProxyResult.result;
        }
        return maxRect.width();
    }

    /***
     * 设置显示区域的底部
     */
    public void setDisplayBottom(int bottom) {
            // While displayHeight is positive, a larger bottom is ignored, so this call can only
            // lower the drawing area. Example: with displayHeight 2128, a bottom of 2200 is
            // ignored, while 1800 is accepted and pulls the bottoms of maxRect, currentMaxRect and
            // the box to at most 1800.
            if (PatchProxy.proxy(new Object[]{bottom}, this, changeQuickRedirect, false, 21438, new Class[]{Integer.TYPE},
                    Void.TYPE).isSupported
                    || (displayHeight > 0 && bottom > displayHeight)) {
                return;
            }
        displayHeight = bottom;
        calculateMaxRect();
    }

    /**
     * 根据底部边距重新计算显示区域高度
     *
     * @param bottomMargin 底部边距(dp)
     * @param fullScreen   为 true 时不减去状态栏高度
     * @param extraHeight  额外增加的高度(dp)
     */
    public void setBottomMargin(int bottomMargin, boolean fullScreen, int extraHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottomMargin), new Byte(fullScreen ? (byte) 1 : (byte) 0), new Integer(extraHeight)}, this, changeQuickRedirect, false, 21445, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChangeQuickRedirect cameraRedirect = CameraUtils.changeQuickRedirect;
        if (screenWidth > screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        // fullScreen leaves the status bar height in. Example: screenHeight 2340, a margin of 100
        // px and a status bar of 80 px give 2240, or 2160 without fullScreen; extraHeight, also in
        // dp, is then added.
        if (fullScreen) {
            displayHeight = screenHeight - ScreenUtil.dpToPx(this.getContext(), bottomMargin);
        } else {
            displayHeight = screenHeight - ScreenUtil.dpToPx(this.getContext(), bottomMargin) - ScreenUtils.getStatusBarHeight(getContext());
        }
        // Only displayHeight is written here; maxRect and the box follow it the next time
        // calculateMaxRect runs.
        displayHeight = ScreenUtil.dpToPx(this.getContext(), extraHeight) + displayHeight;
    }

    /**
     * 判断某条边按给定移动量移动后是否仍在允许范围内
     *
     * @param state 当前移动的边
     * @param delta 移动量
     * @return 到达内部 true 反之 false
     */
    private boolean isCanCrop(CropMoveState state, float delta) {
        // A zero delta is reported as not allowed.
        if (delta == 0) {
            return false;
        }
        // Growing moves are tested against currentMaxRect, and shrinking moves against the
        // opposite edge less minCropLength, both strictly. Example: with left 100, right 200 and
        // minCropLength 90, +5 is allowed (105 < 110), but +10 is not (110 is not below 110).
        if (state == CropMoveState.LEFT) {
            if ((delta > 0 && cropRect.left + delta < cropRect.right - minCropLength) || (delta < 0 && (cropRect.left + delta) > currentMaxRect.left)) {
                return true;
            }
            return false;
        } else if (state == CropMoveState.RIGHT) {
            if ((delta > 0 && cropRect.right + delta < currentMaxRect.right) || (delta < 0 && (cropRect.right + delta) > cropRect.left + minCropLength)) {
                return true;
            }
            return false;
        } else if (state == CropMoveState.TOP) {
            if ((delta > 0 && (cropRect.top + delta) < cropRect.bottom - minCropLength) || (delta < 0 && (cropRect.top + delta) > currentMaxRect.top)) {
                return true;
            }
            return false;
        } else if (state == CropMoveState.BOTTOM) {
            if ((delta > 0 && cropRect.bottom + delta < currentMaxRect.bottom) || (delta < 0 && cropRect.bottom + delta > cropRect.top + minCropLength)) {
                return true;
            }
            return false;
        }
        // NONE, ALL and the corner states are always refused; onTouchEvent splits each corner into
        // its two edges before asking.
        return false;
    }

    /**
     * 根据边界和最小尺寸重新计算移动量
     */
    private float recalculateDelta(CropMoveState state, boolean scaleWithoutRecalculate, float delta) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{state, new Byte(scaleWithoutRecalculate ? (byte) 1 : (byte) 0), new Float(delta)}, this, changeQuickRedirect, false, 21429, new Class[]{CropMoveState.class, Boolean.TYPE, Float.TYPE}, Float.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Float) localPatchProxyResult.result;
        }
        // Returns how far an edge may really move: the delta as asked when isCanCrop allows it;
        // otherwise the delta cut so the edge stops exactly at currentMaxRect or minCropLength
        // from the opposite edge; 0 means the edge stays put.
        if (delta == 0) {
            return 0;
        }
        if (state == CropMoveState.LEFT) {
            // Shrinking stops once the width is below max(minCropWidth, minCropLength). Example:
            // with 240 px and 90 px, a box 250 px wide still takes +20 and becomes 230 wide; after
            // that every positive delta returns 0.
            if (delta > 0 && cropRect.width() < Math.max(minCropWidth, minCropLength)) {
                return 0;
            }
            boolean isCanCrop = isCanCrop(state, delta);
            float scale = delta / 2;
            // recal is true when this move, or the half-size moves of top and bottom that scaling
            // in proportion would need, is blocked; it only matters when scaleWithoutRecalculate
            // is true.
            boolean recal = !(isCanCrop && isCanCrop(CropMoveState.TOP, scale) && isCanCrop(CropMoveState.BOTTOM, -scale));
            if ((scaleWithoutRecalculate && recal) || !isCanCrop) {
                // Example: left 10 with bound 0 and delta -25 gives -10. Left 100, right 500,
                // minCropLength 90 and delta +350 gives 310, so one step can take the width down
                // to minCropLength.
                if (delta < 0 && cropRect.left + delta < currentMaxRect.left) {
                    delta = currentMaxRect.left - cropRect.left;
                }
                if (delta > 0 && cropRect.left + delta > cropRect.right - minCropLength) {
                    delta = cropRect.right - minCropLength - cropRect.left;
                }

                // When scaling, a growing (negative) delta is limited so that top and bottom can
                // each grow by half of it; Math.max keeps the smaller size of growth.
                if (scaleWithoutRecalculate) {
                    float dx2 = recalculateDelta(CropMoveState.TOP, false, delta / 2);
                    delta = Math.max(delta, dx2 * 2);
                    delta = Math.max(delta, recalculateDelta(CropMoveState.BOTTOM, false, -1 * delta / 2) * -1 * 2);
                }
            }
        } else if (state == CropMoveState.RIGHT) {
            // RIGHT mirrors LEFT: shrinking is a negative delta, and the clamps stop at
            // currentMaxRect.right or at left + minCropLength.
            if (delta < 0 && cropRect.width() < Math.max(minCropWidth, minCropLength)) {
                return 0;
            }
            boolean isCanCrop = isCanCrop(state, delta);
            float scale = delta / 2;
            boolean recal = !(isCanCrop && isCanCrop(CropMoveState.BOTTOM, scale) && isCanCrop(CropMoveState.TOP, -scale));
            if ((scaleWithoutRecalculate && recal) || !isCanCrop) {
                if (delta > 0 && cropRect.right + delta > currentMaxRect.right) {
                    delta = currentMaxRect.right - cropRect.right;
                }
                if (delta < 0 && cropRect.right + delta < cropRect.left + minCropLength) {
                    delta = cropRect.left + minCropLength - cropRect.right;
                }

                // Growth is positive here, so Math.min picks the smaller growth that top and
                // bottom can follow.
                if (scaleWithoutRecalculate) {
                    float dx2 = recalculateDelta(CropMoveState.TOP, false, -1 * delta / 2);
                    delta = Math.min(delta, dx2 * -1 * 2);
                    delta = Math.min(delta, recalculateDelta(CropMoveState.BOTTOM, false, delta / 2) * 2);
                }
            }
        } else if (state == CropMoveState.TOP) {
            // Vertical shrinking is limited only by minCropLength, not by minCropWidth, so the box
            // can be made shorter than it can be made narrow.
            if (delta > 0 && cropRect.height() < minCropLength) {
                return 0;
            }
            boolean isCanCrop = isCanCrop(state, delta);
            float scale = delta / 2;
            boolean recal = !(isCanCrop && isCanCrop(CropMoveState.LEFT, scale) && isCanCrop(CropMoveState.RIGHT, -scale));
            if ((scaleWithoutRecalculate && recal) || !isCanCrop) {
                // isCanCrop was true if this line is reached, which happens only on the
                // scaleWithoutRecalculate path; the delta then comes back without the proportional
                // limit.
                if (delta > 0 && cropRect.top + delta < cropRect.bottom - minCropLength) {
                    return delta;
                }
                if (delta < 0 && cropRect.top + delta > cropRect.top) {
                    return delta;
                }
                // Same clamps as LEFT: the top edge stops at currentMaxRect.top or minCropLength
                // above the bottom.
                if (delta < 0 && cropRect.top + delta < currentMaxRect.top) {
                    delta = currentMaxRect.top - cropRect.top;
                }
                if (delta > 0 && cropRect.top + delta > cropRect.bottom - minCropLength) {
                    delta = cropRect.bottom - minCropLength - cropRect.top;
                }

                if (scaleWithoutRecalculate) {
                    float dx2 = recalculateDelta(CropMoveState.LEFT, false, delta / 2);
                    delta = Math.max(delta, dx2 * 2);
                    delta = Math.max(delta, recalculateDelta(CropMoveState.RIGHT, false, -1 * delta / 2) * -1 * 2);
                }
            }
        } else if (state == CropMoveState.BOTTOM) {
            // BOTTOM mirrors TOP, with growth as a positive delta and a lower bound of top +
            // minCropLength.
            if (delta < 0 && cropRect.height() < minCropLength) {
                return 0;
            }
            boolean isCanCrop = isCanCrop(state, delta);
            float scale = delta / 2;
            boolean recal = !(isCanCrop && isCanCrop(CropMoveState.RIGHT, scale) && isCanCrop(CropMoveState.LEFT, -scale));
            if ((scaleWithoutRecalculate && recal) || !isCanCrop) {
                if (delta > 0 && cropRect.bottom + delta > currentMaxRect.bottom) {
                    delta = currentMaxRect.bottom - cropRect.bottom;
                }
                if (delta < 0 && cropRect.bottom + delta < cropRect.top + minCropLength) {
                    delta = cropRect.top + minCropLength - cropRect.bottom;
                }
                if (scaleWithoutRecalculate) {
                    float dx2 = recalculateDelta(CropMoveState.LEFT, false, -1 * delta / 2);
                    delta = Math.min(delta, dx2 * -1 * 2);
                    delta = Math.min(delta, recalculateDelta(CropMoveState.RIGHT, false, delta / 2) * 2);
                }
            }
        }
        // A delta that passed every check comes back as it was asked.
        return delta;
    }

    /****
     * 裁剪框手势类型
     */
    public enum CropMoveState {
        /**
         * No zone was hit: moves are ignored and nothing is highlighted.
         */
        NONE,
        //上下左右线段
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        //中间区域
        ALL,
        //四个角落
        LEFT_TOP,
        TOP_RIGHT,
        RIGHT_BOTTOM,
        BOTTOM_LEFT;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Replaces any earlier listener; null stops the callbacks, because every call site checks for
     * null or uses instanceof first.
     */
    public void setInterface(CropChangeListener inter) {
        anInterface = inter;
    }

    /**
     * Gives the normal and pressed paints of both edges and corners one colour, so pressed parts
     * look the same as normal ones; the mask keeps maskColor. postInvalidate lets this be called
     * from outside the UI thread.
     */
    public void setLineAngleColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 21422, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        lineNormalPaint.setColor(color);
        linePressedPaint.setColor(color);
        angleNormalPaint.setColor(color);
        anglePressedPaint.setColor(color);
        this.postInvalidate();
    }

    /**
     * Receives taps that the GestureDetector has confirmed are single, not the first tap of a
     * double tap.
     */
    public interface SingleTabListener {
        void onSingleTab(MotionEvent e);
    }

    /**
     * Only a non-null listener registers this view with the detector; clearing it later keeps that
     * registration, and onSingleTapConfirmed then skips the null listener.
     */
    public void setOnSingleTabListener(SingleTabListener onSingleTabListener) {
        if (PatchProxy.proxy(new Object[]{onSingleTabListener}, this, changeQuickRedirect, false, 21444, new Class[]{SingleTabListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.onSingleTabListener = onSingleTabListener;
        if (this.onSingleTabListener != null) {
            mGestureDetector.setOnDoubleTapListener(this);
        }
    }

    /**
     * Returns true whether or not a listener is set.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 21443,new Class[]{MotionEvent.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        if (onSingleTabListener != null) {
            onSingleTabListener.onSingleTab(e);
        }
        return true;
    }

    /**
     * Position of the second finger, read from pointer index 1 while two fingers are down, or of
     * the only remaining finger once the first slot is freed. It stays 0 until first set, which
     * keeps the second-finger path off.
     */
    private float positionX1, positionY1;
    /**
     * The second finger's position at its last applied move; it plays the role prevX and prevY
     * play for the first finger.
     */
    private float lastX1, lastY1;
    /**
     * The two slots hold action indexes from getActionIndex, not pointer ids; -1 means the slot is
     * free.
     */
    private int firstPointerID = -1;
    private int secondPointerID = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                21428, new Class[]{MotionEvent.class},
                boolean.class);
        if (localPatchProxyResult.isSupported) {
            return (Boolean) localPatchProxyResult.result;
        }
        // Position of pointer index 0, used for the first finger's deltas.
        float lastX = event.getX();
        float lastY = event.getY();
        // The detector sees every event first, including ones that return early below.
        mGestureDetector.onTouchEvent(event);

        // Once the first finger lifts while the second stays down, the remaining finger is index
        // 0, so its position now drives the second-finger path.
        if (event.getPointerCount() == 1 && firstPointerID == -1 && secondPointerID != -1) {
            positionX1 = event.getX();
            positionY1 = event.getY();
        }

        // With both slots free, the first slot takes this event's action index, which is 0 on
        // ACTION_DOWN.
        if (firstPointerID == -1 && secondPointerID == -1) {
            firstPointerID = event.getActionIndex();
        }

        // While two fingers are down, pointer index 1's position is read on every event, and the
        // second slot is claimed only once.
        if (event.getPointerCount() == 2) {
            positionX1 = event.getX(1);
            positionY1 = event.getY(1);
            if (secondPointerID == -1) {
                secondPointerID = event.getActionIndex();
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (anInterface instanceof CropInterface) {
                    ((CropInterface) anInterface).onActionDown();
                }
                // Sorting turns inverted edge zones on narrow boxes back into valid rects;
                // RectF.contains is always false for an inverted rect, so without it those edges
                // could not be grabbed.
                topLineRect.sort();
                rightLineRect.sort();
                bottomLineRect.sort();
                leftLineRect.sort();
                prevX = event.getX();
                prevY = event.getY();
                //判断触摸点所在的区域
                List<RectF> rectFList1 = Arrays.asList(leftTopCornerRect, rightBottomCornerRect, topRightCornerRect, bottomLeftCornerRect, leftLineRect, rightLineRect, topLineRect, bottomLineRect, cropRect);
                // Zones are tested in the order of moveStateList: corners, then edges, then the
                // whole box. The first zone that contains the touch wins, so a corner beats an
                // overlapping edge zone, and both beat the body.
                ArrayList<RectF> rectList = new ArrayList<>(rectFList1);
                moveState = CropMoveState.NONE;
                //获取触摸的屏幕点
                for (int i = 0; i < rectList.size(); i++) {
                    RectF rectF = rectList.get(i);
                    CropMoveState moveState = moveStateList.get(i);

                    if (rectF.contains(prevX, prevY)) {
                        this.moveState = moveState;
                        // Returning true claims the gesture, so the later moves of this finger
                        // come here.
                        return true;
                    }
                }

                // Nothing was hit, so moveState is NONE and false is returned; the view then gets
                // no further events of this gesture.
                return moveState != CropMoveState.NONE;
            case MotionEvent.ACTION_MOVE: {
                // The old box, rounded outward, is kept so the redraw also covers where the box
                // was.
                cropRect.roundOut(cropRectCopy);
                if (anInterface != null) {
                    // Sent on every move, before the move is checked against the slop.
                    anInterface.onCropMoving();
                }
                int dy = (int) Math.abs(lastY - this.prevY);
                int dx = (int) Math.abs(lastX - this.prevX);
                // With mTouchSlop 0, any move of at least one whole pixel on either axis is
                // applied; smaller moves leave prevX and prevY alone so they add up over several
                // events.
                if (dx > mTouchSlop || dy > mTouchSlop) {
                    // Deltas are cut toward zero, while prevX and prevY take the exact position.
                    // Example: moving from 10.0 to 11.6 applies 1, and the next delta is measured
                    // from 11.6.
                    float dx1 = (int) (lastX - this.prevX);
                    float dy1 = (int) (lastY - this.prevY);
                    this.prevY = lastY;
                    this.prevX = lastX;
                    float dx2, dx3;
                    switch (moveState) {
                        case LEFT: {
                            log.debug("state left");
                            // recalculateDelta passes the move, cuts it at a bound or the minimum
                            // size, or returns 0; calculateCropRect only runs for a result that is
                            // not zero.
                            dx1 = recalculateDelta(moveState, false, dx1);
                            if (dx1 != 0) {
                                calculateCropRect(cropRect.left + dx1, cropRect.top, cropRect.right, cropRect.bottom);
                            }
                        } break;
                        case RIGHT: {
                            log.debug("state right -> " + moveState.toString());
                            dx1 = recalculateDelta(moveState, false, dx1);
                            if (dx1 != 0) {
                                calculateCropRect(cropRect.left, cropRect.top, cropRect.right + dx1, cropRect.bottom);
                            }
                        } break;
                        case TOP: {
                            log.debug("state top");
                            dy1 = recalculateDelta(moveState, false, dy1);
                            if (dy1 != 0) {
                                calculateCropRect(cropRect.left, cropRect.top + dy1, cropRect.right, cropRect.bottom);
                            }
                        } break;
                        case BOTTOM: {
                            log.debug("state bottom");
                            dy1 = recalculateDelta(moveState, false, dy1);
                            if (dy1 != 0) {
                                calculateCropRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom + dy1);
                            }
                        } break;

                        case ALL:
                            log.debug("state all");
                            //同一方向拖拽更新
                            boolean isMove = false;
                            // Each axis moves only toward a side the box does not touch yet, and
                            // its delta is cut to reach that side exactly. Example: left 5, bound
                            // 0 and dx1 -12 give -5. Both edges shift by the same amount, so the
                            // size is kept.
                            if (dx1 < 0 && cropRect.left > currentMaxRect.left) {
                                if (cropRect.left + dx1 < currentMaxRect.left) {
                                    dx1 = currentMaxRect.left - cropRect.left;
                                }
                                isMove = true;
                            } else if (dx1 > 0 && cropRect.right < currentMaxRect.right) {
                                if (cropRect.right + dx1 > currentMaxRect.right) {
                                    dx1 = currentMaxRect.right - cropRect.right;
                                }
                                dx1 = (int) dx1;
                                isMove = true;
                            } else {
                                dx1 = 0;
                            }
                            if (dy1 < 0 && cropRect.top > currentMaxRect.top) {
                                if (cropRect.top + dy1 < currentMaxRect.top) {
                                    dy1 = currentMaxRect.top - cropRect.top;
                                }
                                dy1 = (int) dy1;
                                isMove = true;
                            } else if (dy1 > 0 && cropRect.bottom < currentMaxRect.bottom) {
                                if (cropRect.bottom + dy1 > currentMaxRect.bottom) {
                                    dy1 = currentMaxRect.bottom - cropRect.bottom;
                                }
                                dy1 = (int) dy1;
                                isMove = true;
                            } else {
                                dy1 = 0;
                            }
                            // isMove is false only when neither axis can move; an axis zeroed
                            // above just does not shift.
                            if (isMove) {
                                calculateCropRect(cropRect.left + dx1, cropRect.top + dy1,
                                        cropRect.right + dx1, cropRect.bottom + dy1);
                            }
                            break;
                        case LEFT_TOP: {
                            log.debug("state left top");
                            // A corner is handled as its two edges, each with its own
                            // recalculateDelta, so one axis can stop at a bound while the other
                            // keeps going.
                            dx2 = recalculateDelta(CropMoveState.LEFT, false, dx1);
                            dx3 = recalculateDelta(CropMoveState.TOP, false, dy1);
                            if (dx2 != 0 || dx3 != 0) {
                                calculateCropRect(cropRect.left + dx2, cropRect.top + dx3, cropRect.right, cropRect.bottom);
                            }
                            break;
                        }
                        case TOP_RIGHT: {
                            log.debug("state top right");
                            dx2 = recalculateDelta(CropMoveState.TOP, false, dy1);
                            dx1 = recalculateDelta(CropMoveState.RIGHT, false, dx1);
                            if (dx1 != 0 || dx2 != 0) {
                                calculateCropRect(cropRect.left, cropRect.top + dx2, cropRect.right + dx1, cropRect.bottom);
                            }
                            break;
                        }
                        case RIGHT_BOTTOM: {
                            log.debug("state right bottom");
                            dx2 = recalculateDelta(CropMoveState.RIGHT, false, dx1);
                            dx3 = recalculateDelta(CropMoveState.BOTTOM, false, dy1);
                            if (dx2 != 0 || dx3 != 0) {
                                calculateCropRect(cropRect.left, cropRect.top, cropRect.right + dx2, cropRect.bottom + dx3);
                            }
                            break;
                        }
                        case BOTTOM_LEFT: {
                            log.debug("state bottom left");
                            dx2 = recalculateDelta(CropMoveState.BOTTOM, false, dy1);
                            dx3 = recalculateDelta(CropMoveState.LEFT, false, dx1);
                            if (dx3 != 0 || dx2 != 0) {
                                calculateCropRect(cropRect.left + dx3, cropRect.top, cropRect.right, cropRect.bottom + dx2);
                            }
                            break;
                        }
                    }
                }

                // Runs in the same ACTION_MOVE after the first finger's step, so both fingers
                // change one box in turn; it stays off until positionX1 and positionY1are both
                // positive.
                if (positionX1 > 0 && positionY1 > 0) {
                    //第二个触摸点的移动
                    int distanceY1 = (int) Math.abs(positionY1 - this.lastY1);
                    int distanceX1 = (int) Math.abs(positionX1 - this.lastX1);
                    // Same slop and truncation rules as the first finger, measured from lastX1 and
                    // lastY1.
                    if (distanceX1 > mTouchSlop || distanceY1 > mTouchSlop) {
                        float dx1 = (int) (positionX1 - this.lastX1);
                        float dy1 = (int) (positionY1 - this.lastY1);
                        this.lastY1 = positionY1;
                        this.lastX1 = positionX1;
                        float dx2, dx3;
                        // secondMoveState is handled exactly like moveState, except that the
                        // positions come from the second-finger fields.
                        switch (secondMoveState) {
                            case LEFT: {
                                log.debug("state1 left");
                                dx1 = recalculateDelta(secondMoveState, false, dx1);
                                if (dx1 != 0) {
                                    calculateCropRect(cropRect.left + dx1, cropRect.top, cropRect.right, cropRect.bottom);
                                }
                            }
                            break;
                            case RIGHT: {
                                log.debug("state1 right");
                                dx1 = recalculateDelta(secondMoveState, false, dx1);
                                log.debug("delta x: " + dx1);
                                if (dx1 != 0) {
                                    calculateCropRect(cropRect.left, cropRect.top, cropRect.right + dx1, cropRect.bottom);
                                }
                            }
                            break;
                            case TOP: {
                                log.debug("state1 top");
                                dy1 = recalculateDelta(secondMoveState, false, dy1);
                                if (dy1 != 0) {
                                    calculateCropRect(cropRect.left, cropRect.top + dy1, cropRect.right, cropRect.bottom);
                                }
                            }
                            break;
                            case BOTTOM: {
                                log.debug("state1 bottom");
                                dy1 = recalculateDelta(secondMoveState, false, dy1);
                                if (dy1 != 0) {
                                    calculateCropRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom + dy1);
                                }
                            }
                            break;
                            // Same translation as the first finger's ALL case, with the results
                            // kept in deltaX and deltaY.
                            case ALL:
                                log.debug("state1 all");
                                float deltaX;
                                float deltaY;
                                //同一方向拖拽更新
                                boolean isMove = false;
                                //正向向左拖拽
                                if (dx1 < 0 && cropRect.left > currentMaxRect.left) {
                                    if (cropRect.left + dx1 < currentMaxRect.left) {
                                        deltaX = currentMaxRect.left - cropRect.left;
                                    } else {
                                        deltaX = dx1;
                                    }
                                    isMove = true;
                                } else if (dx1 > 0 && cropRect.right < currentMaxRect.right) {
                                    if (cropRect.right + dx1 > currentMaxRect.right) {
                                        deltaX = currentMaxRect.right - cropRect.right;
                                    } else {
                                        deltaX = dx1;
                                    }
                                    deltaX = (int) deltaX;
                                    isMove = true;
                                } else {
                                    deltaX = 0;
                                }
                                if (dy1 < 0 && cropRect.top > currentMaxRect.top) {
                                    if (cropRect.top + dy1 < currentMaxRect.top) {
                                        deltaY = currentMaxRect.top - cropRect.top;
                                    } else {
                                        deltaY = dy1;
                                    }
                                    deltaY = (int) deltaY;
                                    isMove = true;
                                } else if (dy1 > 0 && cropRect.bottom < currentMaxRect.bottom) {
                                    if (cropRect.bottom + dy1 > currentMaxRect.bottom) {
                                        deltaY = currentMaxRect.bottom - cropRect.bottom;
                                    } else {
                                        deltaY = dy1;
                                    }
                                    deltaY = (int) deltaY;
                                    isMove = true;
                                } else {
                                    deltaY = 0;
                                }
                                if (isMove) {
                                    calculateCropRect(cropRect.left + deltaX, cropRect.top + deltaY, cropRect.right + deltaX, cropRect.bottom + deltaY);
                                }
                                break;
                            case LEFT_TOP: {
                                log.debug("state1 left top");
                                dx2 = recalculateDelta(CropMoveState.LEFT, false, dx1);
                                dx3 = recalculateDelta(CropMoveState.TOP, false, dy1);
                                if (dx2 != 0 || dx3 != 0) {
                                    calculateCropRect(cropRect.left + dx2, cropRect.top + dx3, cropRect.right, cropRect.bottom);
                                }
                            }
                            break;
                            case TOP_RIGHT: {
                                log.debug("state1 top right");
                                dx2 = recalculateDelta(CropMoveState.TOP, false, dy1);
                                dx1 = recalculateDelta(CropMoveState.RIGHT, false, dx1);
                                if (dx1 != 0 || dx2 != 0) {
                                    calculateCropRect(cropRect.left, cropRect.top + dx2, cropRect.right + dx1, cropRect.bottom);
                                }
                            }
                            break;
                            case RIGHT_BOTTOM: {
                                log.debug("state1 right bottom");
                                dx2 = recalculateDelta(CropMoveState.RIGHT, false, dx1);
                                dx3 = recalculateDelta(CropMoveState.BOTTOM, false, dy1);
                                if (dx2 != 0 || dx3 != 0) {
                                    calculateCropRect(cropRect.left, cropRect.top, cropRect.right + dx2, cropRect.bottom + dx3);
                                }
                            }
                            break;
                            case BOTTOM_LEFT: {
                                log.debug("state1 bottom left");
                                dx2 = recalculateDelta(CropMoveState.BOTTOM, false, dy1);
                                dx3 = recalculateDelta(CropMoveState.LEFT, false, dx1);
                                if (dx3 != 0 || dx2 != 0) {
                                    calculateCropRect(cropRect.left + dx3, cropRect.top, cropRect.right, cropRect.bottom + dx2);
                                }
                            }
                            break;
                        }
                    }
                }
                // The redrawn area is the old box joined with the new one, widened by rectRadius
                // on every side. Example: boxes 100,100,500,500 and 90,100,500,500 with rectRadius
                // 12 give 78,88,512,512.
                cropRect.roundOut(dirtyRect);

                dirtyRect.union(cropRectCopy);
                dirtyRect.inset(-rectRadius, -rectRadius);
                this.invalidate(dirtyRect);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                log.debug("action up or cancel");
                // Both states and both slots are reset, so the next ACTION_DOWN starts fresh and
                // nothing stays highlighted.
                this.moveState = secondMoveState = CropMoveState.NONE;
                firstPointerID = -1;
                secondPointerID = -1;
                this.invalidate();
                if (anInterface != null) {
                    // Also sent on ACTION_CANCEL, so the listener gets the box wherever the
                    // gesture stopped.
                    anInterface.onCropRectChanged(getCropRect());
                }

                return false;

            // getActionMasked removes the pointer index and this constant equals
            // ACTION_POINTER_DOWN, so this case runs for every extra finger going down; zones are
            // tested only when exactly two fingers are down.
            case MotionEvent.ACTION_POINTER_1_DOWN:
                int pointerCount = event.getPointerCount();
                if (pointerCount == 2) {
                    topLineRect.sort();
                    rightLineRect.sort();
                    bottomLineRect.sort();
                    leftLineRect.sort();
                    positionX1 = event.getX(1);
                    positionY1 = event.getY(1);
                    // lastX1 and lastY1 start at the touch-down point, so this finger's first move
                    // is measured from here.
                    lastX1 = positionX1;
                    lastY1 = positionY1;
                    //判断触摸点所在的区域
                    List<RectF> secondRectFList = Arrays.asList(leftTopCornerRect, rightBottomCornerRect, topRightCornerRect, bottomLeftCornerRect, leftLineRect, rightLineRect, topLineRect, bottomLineRect, cropRect);
                    // Same zone order as ACTION_DOWN, with the result kept in secondMoveState; a
                    // miss returns false, but the first finger keeps its state.
                    ArrayList<RectF> secondRectList = new ArrayList<>(secondRectFList);
                    secondMoveState = CropMoveState.NONE;
                    //获取触摸的屏幕点
                    for (int i = 0; i < secondRectList.size(); i++) {
                        RectF rectF = secondRectList.get(i);
                        CropMoveState moveState = moveStateList.get(i);

                        if (rectF.contains(positionX1, positionY1)) {
                            secondMoveState = moveState;
                            return true;
                        }
                    }

                    return secondMoveState != CropMoveState.NONE;
                }
                // A third or later finger is accepted but not tracked.
                return true;

            // This constant equals ACTION_POINTER_UP, so it matches any finger lifting while
            // others stay down; the lifted finger's action index is compared with both slots.
            case MotionEvent.ACTION_POINTER_1_UP:
                log.debug("action pointer up");
                int currentIndex = event.getActionIndex();
                log.debug("current index: " + currentIndex);
                if (currentIndex == firstPointerID) {
                    moveState = CropMoveState.NONE;
                    firstPointerID = -1;
                }
                if (currentIndex == secondPointerID) {
                    secondMoveState = CropMoveState.NONE;
                    secondPointerID = -1;
                }
                invalidate();
                return true;
        }
        // Any other action is not handled and returns false.
        return false;
    }

    /**
     * 触摸区域与移动状态的对应列表
     */
    private ArrayList<HashMap<RectF, Enum>> lineRectList = new ArrayList<>();

    /**
     * 排序线条区域并重置区域列表
     */
    private void resetLineRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sorts the edge zones the same way onTouchEvent does before testing them.
        topLineRect.sort();
        rightLineRect.sort();
        bottomLineRect.sort();
        leftLineRect.sort();
        lineRectList.clear();
        new HashMap<RectF, Enum>().put(leftTopCornerRect, CropMoveState.LEFT_TOP);
        lineRectList.add(new HashMap<RectF, Enum>());
    }

    /**
     * Double taps are not consumed.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean isFocused() {
        // Reports focused whatever the real focus state is.
        return true;
    }

}
