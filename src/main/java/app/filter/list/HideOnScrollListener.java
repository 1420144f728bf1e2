/*
 * Tells a RecyclerView owner when to hide or show something by summing vertical scroll only in the
 * direction that would flip the current state. onHide fires after more than 20 pixels of downward
 * scroll, onShow after more than 20 upward, and onScrollIdle fires when scrolling stops.
 */
package app.filter.list;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HideOnScrollListener extends RecyclerView.OnScrollListener {
	private static final int HIDE_THRESHOLD = 20;
	private int scrollDistance = 0;
	private boolean visible = true;

	/**
	 *
	 * @param recyclerView RecyclerView
	 * @param newState int
	 */
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if(newState == RecyclerView.SCROLL_STATE_IDLE) {
			onScrollIdle();
		}
	}

	/**
	 *
	 * @param recyclerView RecyclerView
	 * @param dx int
	 * @param dy int
	 */
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		// The check runs before dy is added, so it fires on the event after the threshold is
		// passed. Starting visible, dy 15 then 10 makes a total of 25, and the third event hides.
		if (scrollDistance > HIDE_THRESHOLD && visible) {
			onHide();
			visible = false;
			scrollDistance = 0;
		} else if (scrollDistance < -HIDE_THRESHOLD && !visible) {
			onShow();
			visible = true;
			scrollDistance = 0;
		}

		// Scrolling against the current direction does not reduce the total.
		if (visible && dy > 0 || (!visible && dy < 0)) {
			scrollDistance += dy;
		}
	}

	public abstract void onHide();

	public abstract void onShow();

	public abstract void onScrollIdle();
}
