/*
 * Wraps the AdapterView child it was inflated with; after inflation it adds a hidden header above
 * and a hidden footer below. Touches pass to the list until a drag beyond the touch slop starts at
 * the top with a header listener or at the bottom with a footer listener; from then on this view
 * takes the gesture, shows the matching bar and, on release past pullHeight, calls the listener.
 * The bar stays visible with its refreshing text until the owner calls the matching Complete
 * method.
 */
package com.seldetor.kfgrapp.pull_to_refresh_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;

/**
 * 包住一个列表：在顶部下拉时刷新(onHeaderRefresh)，在底部上拉时加载下一页(onFooterRefresh)。
 */
public class PullRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullRefreshView view);
	}

	/**
	 * Which bar the current gesture is pulling; reset on each ACTION_DOWN and after each release.
	 */
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
	private View header, footer;
	private AdapterView<?> adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;
	private int pullState = PULL_NONE;
	/**
	 * Release distance, 60 dp in pixels: 120 px at density 2.0.
	 */
	private int pullHeight;

	public PullRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several AdapterView children exist, the last one wins; with none, adapterView stays
		// null and every touch passes through.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		header = inflater.inflate(R.layout.refresh_header, this, false);
		footer = inflater.inflate(R.layout.refresh_footer, this, false);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		// Index 0 puts the header above the list in this vertical layout; the footer is appended
		// after it.
		addView(header, 0);
		addView(footer);
		pullHeight = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/**
	 * Only hides the bar; the label text is set again on the next pull's ACTION_MOVE.
	 */
	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
	}

	private boolean atTop() {
		// An empty list counts as at the top; otherwise the first item must be visible and not
		// scrolled above the top padding.
		return adapterView.getChildCount() == 0 || (adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop());
	}

	private boolean atBottom() {
		int count = adapterView.getCount();
		// An empty list counts as at the bottom; otherwise the last item must be visible with its
		// bottom inside the height minus bottom padding.
		return adapterView.getChildCount() == 0 || (adapterView.getLastVisiblePosition() == count - 1
				&& adapterView.getChildAt(adapterView.getChildCount() - 1).getBottom()
						<= adapterView.getHeight() - adapterView.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (adapterView == null) {
			return false;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates keep downY comparable with later events regardless of where
			// the view sits.
			downY = e.getRawY();
			pullState = PULL_NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = e.getRawY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Pulls are taken only when a listener is set, so a drag with no listener for that
			// direction stays with the list.
			if (dy > slop && atTop() && headerListener != null) {
				pullState = PULL_DOWN;
			} else if (dy < -slop && atBottom() && footerListener != null) {
				pullState = PULL_UP;
			}
		}
		// Returning true takes over the gesture: the list gets ACTION_CANCEL and later events come
		// to onTouchEvent.
		return pullState != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float dy = e.getRawY() - downY;
		// Example: pullHeight 120 and dy 130 gives far, so releasing now refreshes.
		boolean far = Math.abs(dy) >= pullHeight;
		View bar = pullState == PULL_DOWN ? header : pullState == PULL_UP ? footer : null;
		// With no pull in progress nothing is handled, so the parent can take the event instead.
		if (bar == null) {
			return false;
		}
		// Both bar layouts must contain a TextView with id pull_to_load_text.
		TextView label = (TextView) bar.findViewById(R.id.pull_to_load_text);
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			bar.setVisibility(VISIBLE);
			label.setText(far ? (pullState == PULL_DOWN ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_footer_release_label)
					: (pullState == PULL_DOWN ? R.string.pull_to_refresh_pull_label
							: R.string.pull_to_refresh_footer_pull_label));
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
			// Direction is copied before the reset so the branches below still know which bar to
			// act on.
			int state = pullState;
			pullState = PULL_NONE;
			// A short release or a cancel hides the bar without calling any listener.
			if (!far || e.getAction() == MotionEvent.ACTION_CANCEL) {
				bar.setVisibility(GONE);
			} else if (state == PULL_DOWN) {
				label.setText(R.string.pull_to_refresh_refreshing_label);
				headerListener.onHeaderRefresh(this);
			} else {
				label.setText(R.string.pull_to_refresh_footer_refreshing_label);
				footerListener.onFooterRefresh(this);
			}
		}
		return true;
	}
}
