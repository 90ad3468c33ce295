/*
 * Draws a filled circle sized from XML attributes and, when progress is positive, a stroked ring
 * around it that sweeps clockwise from the top in proportion to progress out of maxProgress, with
 * the percentage centred as text. The constructor reads the attributes before building the paints,
 * because the paints take their colours, stroke width and text size from those values. setProgress
 * stores the value and requests a redraw, and onDraw recomputes the centre from the current view
 * size on every pass.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talveren.ewpesmart.R;

public class TasksCompletedView extends View {

    //画圆画笔
    private Paint fillPaint;
    //圆弧画笔
    private Paint arcPaint;
    //字体画笔
    private Paint textPaint;
    private float textHeight;
    private float textWidth;

    private float circleRadius; // 圆的半径
    private int centerX, centerY;  //圆中心
    private float strokeWidth;//圆弧宽度
    private int progress; // 当前进度
    private float arcRadius; //圆弧半径
    private int maxProgress = 100;// 总进度

    private int circleColor; // 圆的颜色
    private int progressColor;//圆弧颜色

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取xml参数值
        readAttributes(context, attrs);
        //初始化画笔
        initPaints();
    }

    /**
     * 获取自定义属性值
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TasksCompletedView,
                0, 0);

        // 属性按 R.styleable.TasksCompletedView 中的下标读取
        circleRadius = typedArray.getDimension(1, 80);
        strokeWidth = typedArray.getDimension(3, 10);
        circleColor = typedArray.getColor(0, 0xFFFFFFFF);
        progressColor = typedArray.getColor(2, 0xFFFFFFFF);
        // With the defaults of 80 and 10 this gives 85. That puts the stroke's centre line half a
        // stroke outside the circle, so the ring's inner edge meets the filled circle's edge.
        arcRadius = circleRadius + strokeWidth / 2;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //初始化填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);
        //初始化画圆弧画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        //设置画笔的颜色
        arcPaint.setColor(progressColor);
        //设置画笔的样式（STROKE：空心， FILL：实心）
        arcPaint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        arcPaint.setStrokeWidth(strokeWidth);
        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 0x50, 0x50, 0x50);
        // The text size is a third of the radius, about 26.7 px with the default radius of 80.
        textPaint.setTextSize(circleRadius / 3);//字体大小
        //计算字符高，便于后期使用
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This is the full line height from ascent to descent, rounded up. onDraw adds a quarter
        // of it to the centre to place the baseline so the digits sit roughly centred vertically.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, circleRadius, fillPaint);

        if ((progress > 0)) {
            //当progress有值，才去画进度圆弧，及进行百分比显示。
            RectF rect = new RectF();
            //定义扇形区域的四边边界
            rect.left = centerX - arcRadius;
            rect.top = centerY - arcRadius;
            // This equals centerX + arcRadius, giving a square with sides of 2 * arcRadius around
            // the centre.
            rect.right = centerX - arcRadius + 2*arcRadius;
            rect.bottom = centerY - arcRadius + 2*arcRadius;
            // For example, progress 25 of 100 gives 90 degrees, so with a start angle of -90 the
            // arc runs clockwise from the top to the right-hand side.
            float currentAngle = (360f * ((float) progress / (float)maxProgress));

            canvas.drawArc(rect, -90, currentAngle, false, arcPaint);

            //进行百分比部分的绘制
            String progressStr = progress + "%";
            textWidth = textPaint.measureText(progressStr, 0, progressStr.length());
            canvas.drawText(progressStr, centerX - textWidth / 2, centerY + textHeight / 4 , textPaint);

        }
    }


    /**
     * 供外部调用，设置进度并通知重绘
     */
    public void setProgress(int progressTemp) {
        this.progress = progressTemp;
        // postInvalidate posts the redraw to the UI thread, so this method may be called from a
        // background thread.
        postInvalidate();
    }
}
