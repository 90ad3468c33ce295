/*
 * Draws a circular progress ring: a faint full track, a white arc from the top sweeping clockwise
 * by sweepAngle, and a translucent disc inside. animateTo runs ProgressAnimation, which sets
 * sweepAngle from startValue plus the elapsed fraction on each frame. When both a TextView and a
 * formatter are set, the text is updated too. setProcess sets the angle directly from a
 * percentage.
 */
package io.gree.activity.device.devicecfg.tuyacfg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class CircleBarView extends View{

	private Paint strokePaint;
	private Paint fillPaint;

	private boolean animating = false;
	private ProgressAnimation animation;

	private float sweepAngle;
	private float totalValue;
	private float startValue;
	private ProgressFormatter formatter;
	private Paint trackPaint;//圆圈灰色背景
	private TextView valueText;

	public CircleBarView(Context context,AttributeSet attrs){
		super(context, attrs);
		initPaints(context,attrs);
		animation = new ProgressAnimation();
	}

	private void initPaints(Context context, AttributeSet attrs) {
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(180,255,255,255));

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAntiAlias(true);

		trackPaint = new Paint();
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(Color.argb(102,255,255,255));
		trackPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w= (float) canvas.getWidth();
		float h= (float) canvas.getHeight();
		// A square of side 3/4 of the width, inset w/8 from the left and top; for w=400 it spans
		// 50..350. Only the width is used.
		RectF rectF=new RectF((w-(w*3/4))/2,(w-(w*3/4))/2,(w-(w*3/4))/2+(w*3/4),(w-(w*3/4))/2+(w*3/4));
		strokePaint.setStrokeWidth(11);
		trackPaint.setStrokeWidth(11);
		canvas.drawArc(rectF,0,360,false,trackPaint);
		// -90 degrees starts the arc at twelve o'clock.
		canvas.drawArc(rectF,-90,sweepAngle,false,strokePaint);
		// Radius 3w/8 minus 5 keeps the disc just inside the ring, e.g. 145 for w=400.
		canvas.drawCircle(w/2,h/2,w*3/8-5,fillPaint);

	}

	/**
	 * Sets the formatter used both by the animation and by setProcess.
	 */
	public void setOnAnimationListener(ProgressFormatter formatter){
		this.formatter = formatter;
	}

	/**
	 * start is a fraction of a full turn, so start 0 sweeps from 0 to 360 degrees over the run.
	 * target only reaches the formatter.
	 */
	public void animateTo(float target,float start,int duration){
		animation.setDuration(duration);
		this.startValue = start;
		this.startAnimation(animation);
		this.totalValue = target;
	}

	public void cancelAnimation(){
		this.clearAnimation();
	}

	public class ProgressAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			sweepAngle = (startValue+interpolatedTime)*360;
			if(valueText!=null&&formatter!=null){
				valueText.setText(formatter.formatValue(startValue+interpolatedTime,totalValue,100));
			}
			// Schedules onDraw so the new sweepAngle is painted.
			postInvalidate();
		}
	}

	public void setValueText(TextView textView){
		this.valueText=textView;
	}

	public interface ProgressFormatter{
		String formatValue(float current,float target,float max);
	}

	/**
	 * process is a percentage: 3.6 degrees per unit, so 50 gives 180 degrees, and the formatter
	 * receives 0.5.
	 */
	public void setProcess(float process){
		this.sweepAngle=36*process/10;
		if(valueText!=null&&formatter!=null){
			valueText.setText(formatter.formatValue(process/100f,totalValue,100));
		}
	}
}
