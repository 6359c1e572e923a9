/*
 * A toggle switch view drawn entirely in onDraw: a rounded track with a circular knob at the left
 * end when off and at the right end when on. Every touch event is consumed, and lifting the finger
 * goes through performClick, which flips checked, redraws, then tells the listener the new state.
 */
package com.seldetor.kfgrapp.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// 滑动开关，点击切换状态
public class SlipButton extends View {
	private boolean checked = false;
	private OnChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Redraws only; the listener is not called, so changes made from code are silent.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// The parent's specs are ignored: the size is always 52 by 30 dp, so 104 by 60 pixels at
		// density 2.
		setMeasuredDimension((int) (52 * d), (int) (30 * d));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		setChecked(!checked);
		if (listener != null) {
			listener.OnChanged(checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		paint.setColor(checked ? Color.rgb(0x2e, 0x9d, 0x3f) : Color.rgb(0xbb, 0xbb, 0xbb));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// Knob radius is half the height less 3 pixels; at h = 60 that is 27, centred 30 pixels in
		// from the chosen end.
		canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
