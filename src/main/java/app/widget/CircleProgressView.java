/*
 * Custom view that draws a circular progress indicator. It draws a full ring in progressColor,
 * then an arc or filled sector in backgroundColor covering progress out of maxProgress, and
 * optionally a centred percentage label. Sizes, colours, style, text flag and starting progress
 * come from XML attributes read once in the constructor. setProgress stores a new value and
 * invalidates, so onDraw repaints. One Paint is reused for every drawing step, so each step sets
 * the colour, style and stroke it needs.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.common.AppConfig;

public class CircleProgressView extends View {

	/**
	 * The sweep angle is progress * 360 / maxProgress degrees, so progress 25 gives 90.
	 */
	public final int maxProgress = 100;

	public int strokeWidth;

	public int progressColor;
	
	public int backgroundColor;

	public int textColor;

	public int textSize;

	/**
	 * paint style, 0:FILL 1:STROKE
	 */

	public int style;

	/**
	 * 当前进度
	 */
	public int progress;

	/**
	 * 为0时在中间绘制百分比文字
	 */
	public int showText;

	public final Paint textPaint;

	/**
	 * Bounds of the "%" glyph at the constructor's textSize, measured once; its height is used to
	 * centre the label vertically.
	 */
	public final Rect textBounds;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		progress = 0;
		strokeWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
						.getDisplayMetrics());
		style = 1;
		showText = 1;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				AppConfig.circleProgressViewAttrs, 0, 0);
		// getIndexCount covers only attributes actually set in XML, so the defaults assigned above
		// stay for any that are absent; progress stays 0, for instance.
		int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			// These attr numbers are indexes into AppConfig.circleProgressViewAttrs, so this
			// mapping depends on that array's order.
			if (attr == 5) {
				strokeWidth = a.getDimensionPixelSize(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
										.getDisplayMetrics()));// 默认为10
			} else if (attr == 3) {
				progressColor = a.getColor(attr, Color.BLACK);// 默认颜色为黑色
			}else if (attr == 4) {
				backgroundColor = a.getColor(attr, Color.BLACK);// 默认颜色为黑色
			} 
			else if (attr == 6) {
				textColor = a.getColor(attr, Color.BLACK);
			} else if (attr == 7) {
				textSize = a.getDimensionPixelSize(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
										.getDisplayMetrics()));// 默认为15dp
			} else if (attr == 2) {
				style = a.getInt(attr, 1);// 默认为1
			} else if (attr == 0) {
				showText = a.getInt(attr, 1);// 默认为1
			} else if (attr == 1) {
				progress = a.getInt(attr, 10);// 默认为10
			}
		}
		a.recycle();
		textPaint = new Paint();
		textBounds = new Rect();
		textPaint.setTextSize(textSize);
		textPaint.getTextBounds("%", 0, 1, textBounds);
	}

	public synchronized int getmProgress() {
		return progress;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both centre coordinates come from the width, so the drawing fills a square of that
		// width.
		int center = getWidth() / 2;
		// The radius is pulled in by half the stroke so the stroke's outer edge meets the view
		// edge; width 200 and stroke 20 give centre 100 and radius 90.
		int radius = center - strokeWidth / 2;
		/**
		 * 绘制进度条背景
		 */
		textPaint.setAntiAlias(true); // 消除锯齿
		textPaint.setStrokeWidth(strokeWidth);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(progressColor);

		canvas.drawCircle(center, center, radius, textPaint);

		 textPaint.setColor(backgroundColor);
		textPaint.setStrokeWidth(strokeWidth);

		// Any style other than 0 or 1 draws no progress, only the full ring.
		switch (style) {
		case 0:
			textPaint.setStyle(Paint.Style.FILL);
			// This oval reaches half a stroke past the radius, so the filled sector covers the
			// ring out to its outer edge.
			RectF oval = new RectF(center - radius - strokeWidth / 2, center
					- radius - strokeWidth / 2, center + radius + strokeWidth
					/ 2, center + radius + strokeWidth / 2);
			// 根据百分比得到扇形的角度
			canvas.drawArc(oval, -90, progress * 360 / maxProgress, true,
					textPaint);
			break;
		case 1:
			textPaint.setStyle(Paint.Style.STROKE);
			/*
			 * 用于定义的圆弧的形状和大小的界限
			 */
			oval = new RectF(center - radius, center - radius, center + radius,
					center + radius);
			// useCenter is false, so only the arc's stroke is drawn. Integer division truncates,
			// so progress 33 gives 11880 / 100 = 118 degrees.
			canvas.drawArc(oval, -90, progress * 360 / maxProgress, false,
					textPaint);
			break;
		}

		if (showText == 0) {
			// With maxProgress 100 this equals progress, so 42 gives the text "42%".
			int progress_num = (int) (((float) progress / (float) maxProgress) * 100);
			String text = progress_num + "%";
			textPaint.setColor(textColor);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setStrokeWidth(3);

			float textWidth = textPaint.measureText(text);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			// x is shifted left by half the text width, and y adds half the "%" glyph height to
			// the centre so the baseline sits near the middle.
			canvas.drawText(text, center - textWidth / 2,
					center + textBounds.height() / 2, textPaint);
		}

	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
		/**
		 * 刷新界面调用onDraw()
		 */
		invalidate();
	}

}
