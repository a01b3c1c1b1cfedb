package com.rentavik.lib.component.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.rentavik.lib.component.IViewAnimator;

/**
 * Implementation of animation based on view animation. Use this implementation
 * if you want animate some view.
 * 
 */
public class BaseViewAnimation implements IViewAnimator {

	private final Animation anim;
	private final View view;

	/**
	 * Constructs object pointing to view to be animated and creates animation object.
	 * 
	 * @param view
	 *            view to be animated
	 */
	public BaseViewAnimation(View view) {
		this.view = view;
		// Built once and reused on every startAnimation call.
		this.anim = getAnimation(view);
	}

	private static Animation getAnimation(View view) {
		// Scales the view to 150% around its centre over 500 ms, with no fade.
		Animation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(500L);
		return animation;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startAnimation() {
		view.startAnimation(anim);
	}
}
