/*
 * Draws its own text and, once started, moves it left by 2 px per frame, invalidating from onDraw
 * to keep the frames coming. Example with viewWidth 480 and textLength 200: x starts at 0, falls
 * to -202 when step reaches 682 and passes 680, then step resets to 0 and x jumps to 480 at the
 * right edge.
 */
package com.seldetor.kfgrapp.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

// 从右向左循环滚动的一行文字
public class AutoScrollTextView extends TextView {
	private String text = "";
	private float step = 0f;
	private float viewWidth = 0f;
	private float textLength = 0f;
	private boolean isStarting = false;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initScrollTextView(WindowManager windowManager, String text) {
		this.text = text;
		setText(text);
		textLength = getPaint().measureText(text);
		// getWidth is 0 before layout, so the display width stands in.
		viewWidth = getWidth() > 0 ? getWidth() : windowManager.getDefaultDisplay().getWidth();
		// 从左端开始显示，移出后再从右端进入
		step = viewWidth;
	}

	public void starScroll() {
		isStarting = true;
		// Triggers the first onDraw, which then keeps invalidating itself.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so TextView does not draw the text set through setText; only
		// the drawText below shows it.
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// Centres the text vertically; ascent is negative. Example: height 40, ascent -15, descent
		// 4 gives (40 - 4 + 15) / 2 = 25.5.
		float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
		canvas.drawText(text, viewWidth - step, y, paint);
		if (isStarting) {
			// Speed is per frame, so it depends on the frame rate.
			step += 2f;
			if (step > viewWidth + textLength) {
				step = 0f;
			}
			invalidate();
		}
	}
}
