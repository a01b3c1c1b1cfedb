package com.rentavik.lib.component.animation;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;

import com.rentavik.lib.component.IViewAnimator;

/**
 * Implementation of animation based on layout. Use this implementation if you
 * want animate some layout.
 * 
 */
public class BaseLayoutAnimation implements IViewAnimator {

	private final ViewGroup vGroup;

	/**
	 * Constructs object pointing to view to be animated.
	 * 
	 * @param viewGroup
	 *            view to be animated.
	 */
	public BaseLayoutAnimation(ViewGroup viewGroup) {
		vGroup = viewGroup;
	}

	@Override
	public void startAnimation() {
		// Passing true makes every child animation share this set's interpolator.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		// Grows to 150% around the centre of each child while the alpha fades it out, both over
		// 500 ms.
		animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		set.addAnimation(animation);

		// A delay of 0.0 starts all children together instead of staggering them.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.0f);
		// Set the controller before startLayoutAnimation, which runs whichever controller is set
		// at that moment.
		vGroup.setLayoutAnimation(controller);
		vGroup.startLayoutAnimation();
	}
}
