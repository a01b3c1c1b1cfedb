package com.rentavik.lib.component;

/**
 * Something that animates a view.
 */
public interface IViewAnimator {
	/**
	 * The view is not passed in; the implementation must already hold it.
	 */
	void startAnimation();
}
