package com.evleto.mvp.views.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted method is called when the wheel starts to scroll
 * <p>and onScrollingFinished() is called when the wheel stops to scroll
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
	
}
