/*
 * Turns finger drags between the points of side 0 and side 1 of a three-column matching exercise
 * into lines kept in connections. LineQuestionView supplies measurements through setPictureParams
 * and setAnswerParams. The next onDraw then lays out twelve LinePoint hit areas in pointGrid.
 * onTouchEvent resolves each touch against that grid and calls back through OnDrawCircleListener
 * to select and animate the matching child views, and it reports after every release whether all
 * three pairs exist. onDraw repaints the user lines, the answer lines and the live line from touch
 * state shared with onTouchEvent.
 */
package com.baidu.homework.livecommon.widget.question.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.homework_livecommon.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Description : 连线选择题(自定义view)
 */
public class LineMatchView extends View {

    /**
     * 对外接口(连线选择题)
     */
    public interface OnDrawCircleListener {
        /**
         * 连线选择题(某个栏目中的点击的某个点,是否选中)
         * @param point 点击的某个点
         * @param checked 是否选中
         */
        public void setPointSelected(LinePoint point, boolean checked);

        /**
         * 连线选择题(某个栏目中这个点做缩放动画)
         * @param point 点击的某个点
         * @param scaled true放大false缩小
         */
        public void animatePoint(LinePoint point, boolean scaled);

        /**
         * （连线选择题）连线已完成
         */
        public void onAllMatched();

        /**
         * （连线选择题）连线未完成
         */
        public void onNotAllMatched();
    }

    /**
     * 初始化基础点的半径
     */
    public void initPointSize() {
        // Radius of the circle drawn under the finger during a drag; until this runs the field is
        // 0, so that circle has no size.
        basePointSize = (int) getResources().getDimension(R.dimen.preview_question_base_point_size);
    }

    /**
     * Receives selection, animation and completion events; while it is null, ACTION_MOVE and
     * ACTION_UP only reset state and create no lines.
     */
    private OnDrawCircleListener listener;

    private Paint linePaint;
    private Paint textPaint;
    private Paint highlightPaint;

    /**
     * Four rows by three columns: rows 1 and 2 are the connector points of side 0 and side 1, and
     * rows 0 and 3 are wider item areas whose hits findTouchedPoint redirects to rows 1 and 2;
     * cells stay null until layoutPoints runs.
     */
    private LinePoint[][] pointGrid;
    private float startX;
    private float startY;
    private float itemHeight;
    private float itemWidth;
    private int basePointSize;
    private float pointWidth;
    private float pointHeight;
    private Context context;
    /**
     * When false, the next onDraw rebuilds pointGrid; setPictureParams clears it and layoutPoints
     * sets it again, so layout runs once per measurement callback.
     */
    private boolean needsLayout = true;
    /**
     * True only while a drag may create lines; ACTION_DOWN sets it when not submitted and no
     * answer lines exist, and every ACTION_UP clears it.
     */
    private boolean drawEnabled = false;
    private boolean submitStatus;
    /**
     * Each user line is stored as side-0 point mapped to side-1 point; connectPoints keeps each
     * end in at most one entry, so three entries means each of the three side-0 points has a line.
     */
    private Map<LinePoint, LinePoint> connections;
    /**
     * Lines painted by drawAnswerLines; while non-empty, ACTION_DOWN does not enable drawing and
     * line colours change. layoutPoints empties it.
     */
    private Map<LinePoint, LinePoint> answerLines;

    private float answerHeight;
    private float answerTop;
    private float answerWidth;
    private float answerLeft;
    private int viewWidth;

    public LineMatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        pointGrid = new LinePoint[4][3];
        connections = new HashMap<LinePoint, LinePoint>();
        answerLines = new HashMap<LinePoint, LinePoint>();
        linePaint = new Paint();
        textPaint = new Paint();
        highlightPaint = new Paint();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public LineMatchView(Context context) {
        this(context, null);
    }

    public LineMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Latest touch coordinates, overwritten at the start of every event and read by
     * findTouchedPoint and onDraw.
     */
    private float touchX, touchY;
    /**
     * touchPoint is the finger position built by findTouchedPoint; pressedPoint is the point under
     * ACTION_DOWN or the first one crossed; selectedPoint is the line start, fixed once the finger
     * leaves the points; hoveredPoint is the enlarged candidate end; matchedPoint is the end
     * chosen on ACTION_UP.
     */
    private LinePoint touchPoint, selectedPoint, hoveredPoint, matchedPoint, pressedPoint;
    /**
     * highlighted means hoveredPoint is currently enlarged; selectionStarted means selectedPoint
     * was already taken in this gesture.
     */
    private boolean highlighted = false;
    private boolean selectionStarted = false;
    /**
     * X at ACTION_DOWN and at ACTION_UP; equal values count as a tap, which never connects.
     */
    private float downX, moveX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        int[] indexes;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moveX = event.getX();
                indexes = findTouchedPoint();
                if (indexes != null) {
                    pressedPoint = pointGrid[indexes[0]][indexes[1]];
                }
                // Each gesture starts with no selection or highlight; after submission drawEnabled
                // keeps whatever setIsDraw last set.
                selectionStarted = false;
                highlighted = false;
                if (!submitStatus) {
                    if (answerLines.size() == 0) {
                        drawEnabled = true;
                    } else {
                        drawEnabled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawEnabled && listener != null) {
                    // While over a point and nothing is enlarged yet, the first point crossed on
                    // the other side that has no line yet is enlarged; highlighted then stops
                    // further checks until the finger leaves.
                    if (findTouchedPoint() != null) {
                        if (!highlighted) {
                            indexes = findTouchedPoint();
                            hoveredPoint = pointGrid[indexes[0]][indexes[1]];
                            // A drag that began off every point adopts the first point it crosses
                            // as its start.
                            if (pressedPoint == null) {
                                pressedPoint = hoveredPoint;
                            }
                            if (hoveredPoint.side != pressedPoint.side &&
                                    !connections.containsValue(hoveredPoint) && !connections.containsKey(hoveredPoint)) {
                                highlighted = true;
                                listener.animatePoint(hoveredPoint, true);
                            }
                        }
                    } else {
                        // Leaving the points for the first time fixes the start; a start that
                        // already has a line keeps its look because connectPoints manages it.
                        if (pressedPoint != null && !selectionStarted) {
                            selectedPoint = pressedPoint;
                            selectionStarted = true;
                            if (!connections.containsValue(selectedPoint) && !connections.containsKey(selectedPoint)) {
                                listener.setPointSelected(selectedPoint, true);
                                listener.animatePoint(selectedPoint, true);
                            }
                        }
                        // Leaving the enlarged candidate shrinks it back unless it got a line
                        // meanwhile.
                        if (highlighted && !connections.containsValue(hoveredPoint) && !connections.containsKey(hoveredPoint)) {
                            highlighted = false;
                            listener.animatePoint(hoveredPoint, false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawEnabled) {
                    moveX = event.getX();
                    if (listener != null) {
                        // A line needs release over a point, a changed x, a start and opposite
                        // sides; e.g. dragging from side 0 column 0 to side 1 column 2 calls
                        // connectPoints.
                        if (findTouchedPoint() != null && downX != moveX) {
                            if (selectedPoint != null) {
                                indexes = findTouchedPoint();
                                matchedPoint = pointGrid[indexes[0]][indexes[1]];
                                if (selectedPoint.side != matchedPoint.side) {
                                    connectPoints();
                                }
                            }
                        }
                        // A start that ended up without a line is shown as unselected again.
                        if (selectedPoint != null && !connections.containsValue(selectedPoint) && !connections.containsKey(selectedPoint)) {
                            listener.setPointSelected(selectedPoint, false);
                            listener.animatePoint(selectedPoint, false);
                        }
                        // Completion is re-evaluated after every release, so removing a line also
                        // reports the not-finished state.
                        if (connections.size() == 3) {
                            listener.onAllMatched();
                        } else {
                            listener.onNotAllMatched();
                        }
                    }
                }
                // Reset whatever the outcome, so the next gesture starts with no selection.
                drawEnabled = false;
                clearSelection();
                break;
        }
        // Redraw after every event so the live line follows the finger.
        postInvalidate();
        return true;
    }

    /**
     * hoveredPoint and matchedPoint are left as they are; both are reassigned before their next
     * use.
     */
    private void clearSelection() {
        touchPoint = null;
        selectedPoint = null;
        pressedPoint = null;
    }

    /**
     * Adds the selectedPoint–matchedPoint line after dropping any line that shares exactly one end
     * with it. With {A0→B1}, dragging A0 to C1 matches only the key, so B1 is deselected and the
     * later put replaces A0's entry; dragging D0 to B1 matches only the value, so A0 is deselected
     * and the entry removed before D0→B1 is added. Removal uses the iterator and the put follows
     * the loop, so the map never changes under the iteration.
     */
    private void connectPoints() {
        Iterator<Entry<LinePoint, LinePoint>> iterator = connections.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<LinePoint, LinePoint> entry = iterator.next();
            LinePoint keyMatch = null, valueMatch = null;
            if (entry.getKey().equals(matchedPoint)) {
                keyMatch = matchedPoint;
            } else if (entry.getKey().equals(selectedPoint)) {
                keyMatch = selectedPoint;
            }

            if (entry.getValue().equals(matchedPoint)) {
                valueMatch = matchedPoint;
            } else if (entry.getValue().equals(selectedPoint)) {
                valueMatch = selectedPoint;
            }

            if (keyMatch == null || valueMatch == null) {
                if (valueMatch != null) {
                    listener.setPointSelected(entry.getKey(), false);
                    listener.animatePoint(entry.getKey(), false);
                    iterator.remove();
                }
                if (keyMatch != null) {
                    listener.setPointSelected(entry.getValue(), false);
                    listener.animatePoint(entry.getValue(), false);
                }
            }
        }

        // Keys are always the side-0 end, because onTouchEvent checks that the sides differ, so
        // put overwrites any older line from that point.
        if (selectedPoint.side == 0) {
            connections.put(selectedPoint, matchedPoint);
        } else {
            connections.put(matchedPoint, selectedPoint);
        }

        // The start was marked when the drag left it; only the end is marked here.
        listener.setPointSelected(matchedPoint, true);
        listener.animatePoint(matchedPoint, true);
    }

    /**
     * 找到touch点的索引
     * @return int[]
     */
    private int[] findTouchedPoint() {
        // Also stores the finger position in touchPoint, which onDraw uses as the end of the live
        // line.
        touchPoint = new LinePoint(touchX, touchY);
        for (int row = 0; row < pointGrid.length; row++) {
            for (int col = 0; col < pointGrid[row].length; col++) {
                if (pointGrid[row][col] == null || touchPoint == null) {
                    continue;
                }
                // First hit in row-major order wins; e.g. a touch inside row 3 column 1 returns
                // {2, 1}, so only rows 1 and 2 are ever returned.
                if (pointGrid[row][col].contains(touchPoint)) {
                    int[] arr = {row, col};
                    // 外侧两行映射到相邻的连接点行
                    if (row == 0) {
                        arr[0] = row + 1;
                    } else if (row == 3) {
                        arr[0] = row - 1;
                    }
                    return arr;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout waits for drawing so it uses the measurements set by the setPictureParams
        // callback.
        if (!needsLayout) {
            layoutPoints();
        }

        // Draw order is user lines, then answer lines over them, then the live line.
        drawConnections(canvas);

        drawAnswerLines(canvas);
        // drawConnectionLine skips a null start or end, and the finger circle appears only once a
        // start exists.
        if (drawEnabled) {
            drawConnectionLine(canvas, selectedPoint, touchPoint);
            if (selectedPoint != null) {
                canvas.drawCircle(touchX, touchY, basePointSize, linePaint);
            }
        }

    }

    /**
     * 答题后更改答题状态
     */
    public void setSubmitStatus(boolean status) {
        submitStatus = status;
    }
    
    /**
     * Shared paint reused every frame; width and colour are set again on each draw.
     */
    Paint answerLinePaint = new Paint();

    /**
     * 画答案连线
     */
    private void drawAnswerLines(Canvas canvas) {
        // Colour depends only on submitStatus: gray before submission, the correct colour after.
        if (answerLines != null) {
            answerLinePaint.setStrokeWidth(getResources().getDimension(
                    R.dimen.applock_pattern_password_press_line));
            
            for (Entry<LinePoint, LinePoint> entry : answerLines.entrySet()) {
                if (!submitStatus) {
                    answerLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_gray_end));  
                } else {
                    answerLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_correct));
                }
                
                canvas.drawLine(entry.getKey().x, entry.getKey().y,
                        entry.getValue().x, entry.getValue().y, answerLinePaint);
            }
        }
    }

    public void setIsDraw(boolean isDraw) {
        drawEnabled = isDraw;
    }

    /**
     * 画连线
     */
    private void drawConnections(Canvas canvas) {
        // A line touching the current start point uses highlightPaint; the others go through
        // drawConnectionLine, which sets linePaint's colour itself.
        for (Entry<LinePoint, LinePoint> connectionEntry : connections.entrySet()) {
            if (connectionEntry.getKey().equals(selectedPoint) || connectionEntry.getValue().equals(selectedPoint)) {
                drawHighlightLine(canvas, connectionEntry.getKey(), connectionEntry.getValue());
            } else {
                if (answerLines.size() > 0) {
                    linePaint.setColor(Color.WHITE);
                } else {
                    linePaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_blue_end));
                }
                drawConnectionLine(canvas, connectionEntry.getKey(), connectionEntry.getValue());
            }
        }
    }

    private void drawHighlightLine(Canvas canvas, LinePoint startPoint, LinePoint endPoint) {
        highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_blue_end));
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, highlightPaint);
    }

    /**
     * 按照startPoint/endPoint在canvas画线
     */
    private void drawConnectionLine(Canvas canvas, LinePoint startPoint, LinePoint endPoint) {
        // A null start or end happens for the live line before a start exists or after
        // clearSelection.
        if (startPoint == null || endPoint == null) {
            return;
        }
        
        // Blue until submission; after submission, gray only when answer lines exist.
        if (!submitStatus) {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_blue_end));
        } else if (answerLines.size() == 0) {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_blue_end));
        } else {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.question_line_gray_end));
        }
        
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint);
    }

    /**
     * 初始化画笔并计算各点的位置.
     */
    private void layoutPoints() {
        // Rebuilds from scratch: answer lines are dropped, the paints configured and all twelve
        // cells recreated from startX, startY, the item sizes and the answer params.
        answerLines.clear();
        viewWidth = getWidth();
        
        float answerTopMargin = getResources().getDimension(R.dimen.llyt_preview_line_answer_margin_top);
        float questionTopMargin = getResources().getDimension(R.dimen.live_common_exercise_content_top_margin);
        float pictureSidePadding = getResources().getDimension(R.dimen.preview_question_picture_padding_left_or_right);

        textPaint.setTextSize(40);
        textPaint.setColor(Color.TRANSPARENT);

        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));
        linePaint.setAntiAlias(true);

        highlightPaint.setColor(context.getResources().getColor(R.color.live_common_blue_normal));
        highlightPaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));

        // Row 0 cells are itemHeight wide and shifted by itemWidth per column.
        pointGrid[0][0] = new LinePoint(startX,
                startY + questionTopMargin,
                startX + itemHeight,
                questionTopMargin, 0, 0);

        pointGrid[0][1] = new LinePoint(startX + itemWidth,
                startY + questionTopMargin,
                startX + itemWidth + itemHeight,
                questionTopMargin, 1, 0);

        pointGrid[0][2] = new LinePoint(startX + itemWidth * 2,
                startY + questionTopMargin,
                startX + itemWidth * 2 + itemHeight,
                questionTopMargin, 2, 0);

        // Row 1 centre x = startX + itemHeight/2 + col*itemWidth; with startX 110, itemHeight 200
        // and itemWidth 300 that gives 210, 510 and 810, and the extra bounds span pointWidth
        // across that centre up to startY.
        pointGrid[1][0] = new LinePoint(itemHeight / 2 + startX,
                startY + questionTopMargin - pointWidth / 2,
                itemHeight / 2 + startX - pointWidth / 2,
                startY - pointHeight,
                itemHeight / 2 + startX + pointWidth / 2,
                startY, 0, 0);
        
        pointGrid[1][1] = new LinePoint(itemHeight / 2 + startX + itemWidth,
                startY + questionTopMargin - pointWidth / 2,
                itemHeight / 2 + startX - pointWidth / 2 + itemWidth,
                startY - pointHeight,
                itemHeight / 2 + startX + pointWidth / 2 + itemWidth,
                startY, 1, 0);
        
        pointGrid[1][2] = new LinePoint(itemHeight / 2 + startX + itemWidth * 2,
                startY + questionTopMargin - pointWidth / 2,
                itemHeight / 2 + startX - pointWidth / 2 + itemWidth * 2,
                startY - pointHeight,
                itemHeight / 2 + startX + pointWidth / 2 + itemWidth * 2,
                startY, 2, 0);
        
        // Row 2 reuses row 1's x centres, lowered by answerTopMargin.
        pointGrid[2][0] = new LinePoint(itemHeight / 2 + startX,
                startY + pointWidth / 2 + answerTopMargin + questionTopMargin,
                0, 1);
        
        pointGrid[2][1] = new LinePoint(itemHeight / 2 + startX + itemWidth,
                startY + pointWidth / 2 + answerTopMargin + questionTopMargin,
                1, 1);
        
        pointGrid[2][2] = new LinePoint(itemHeight / 2 + startX + itemWidth * 2,
                startY + pointWidth / 2 + answerTopMargin + questionTopMargin,
                2, 1);
        
        // Row 3 starts at startX + col*itemWidth - pictureSidePadding + answerLeft and is
        // answerWidth wide, using the last values given to setAnswerParams.
        pointGrid[3][0] = new LinePoint(startX - pictureSidePadding + answerLeft,
                startY + answerTopMargin + answerHeight + questionTopMargin,
                startX - pictureSidePadding + answerLeft + answerWidth,
                startY + answerTopMargin + questionTopMargin,
                0, 1);
        
        pointGrid[3][1] = new LinePoint(startX + itemWidth - pictureSidePadding + answerLeft,
                startY + answerTopMargin + answerHeight + questionTopMargin,
                startX + itemWidth - pictureSidePadding + answerLeft + answerWidth,
                startY + answerTopMargin + questionTopMargin,
                1, 1);
        
        pointGrid[3][2] = new LinePoint(startX + itemWidth * 2 - pictureSidePadding + answerLeft,
                startY + answerTopMargin + answerHeight + questionTopMargin,
                startX + itemWidth * 2 - pictureSidePadding + answerLeft + answerWidth,
                startY + answerTopMargin + questionTopMargin,
                2, 1);

        // Stops layout on later draws until setPictureParams clears the flag again.
        needsLayout = true;
    }

    /**
     * 设置监听.
     * @param listener 监听
     */
    public void setOnDrawCircleListener(OnDrawCircleListener listener) {
        this.listener = listener;
    }

    /**
     * 设置答案参数.
     * @param answerHeight 高
     * @param answerWidth 宽
     * @param leftMargin 左边距
     * @param topMargin 上边距
     */
    public void setAnswerParams(int answerHeight, int answerWidth, int leftMargin, int topMargin) {
        // Each call overwrites the last, so with one call per answer item the last item measured
        // supplies the values for all three columns; answerWidth is widened by the same padding
        // that layoutPoints subtracts from row 3's left edge.
        this.answerHeight = answerHeight;
        this.answerTop = (float) topMargin;
        this.answerWidth = answerWidth + getResources().getDimension(R.dimen.preview_question_picture_padding_left_or_right);
        this.answerLeft = leftMargin;
    }

    /**
     * 设置图片参数.
     *
     * @param pictureWidth 宽
     * @param pictureHeight 高
     * @param leftLayoutWidth 图片区域宽度
     * @param paddingLeft 左边距
     * @param pointWidth 宽
     * @param pointHeight 高
     */
    public void setPictureParams(final int pictureWidth, final int pictureHeight,
                                 final int leftLayoutWidth, final int paddingLeft,
                                 final int pointWidth, final int pointHeight) {
        // Deferred to the next global layout so getWidth() is measured; the listener removes
        // itself, so it runs once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                itemHeight = leftLayoutWidth;
                startY = pictureHeight;
                itemWidth = pictureWidth;
                viewWidth = getWidth();
                // Integer arithmetic: viewWidth 1080, pictureWidth 300 and paddingLeft 20 give
                // (1080 - 900) / 2 + 20 = 110, centring three columns; an odd remainder is
                // truncated.
                startX = (viewWidth - pictureWidth * 3) / 2 + paddingLeft;
                LineMatchView.this.pointWidth = pointWidth;
                LineMatchView.this.pointHeight = pointHeight;
                // Clearing the flag and invalidating makes the next onDraw run layoutPoints with
                // these values.
                needsLayout = false;
                postInvalidate();
            }
        });
    }
}
