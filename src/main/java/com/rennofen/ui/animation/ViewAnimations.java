/*
 * Slides a view vertically inside its parent. slideIn moves it from just below the parent's bottom
 * edge up until the two bottom edges meet; slideOut moves it from there back below the edge. With
 * a parent 1000 high and a view 200 high, slideIn goes from y 1000 to 800 and slideOut from 800 to
 * 1000. Positions come from measured heights, so both views must have been measured. A
 * VisibilityEndListener leaves the view VISIBLE after sliding in and INVISIBLE after sliding out.
 */
package com.rennofen.ui.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimations {
	@SuppressWarnings("unused")
	private static final String TAG = ViewAnimations.class.getSimpleName();

	public static ViewPropertyAnimator slideIn(View view, View parent, long durationInMS) {
		return animate(view, parent, durationInMS, AnimationDirection.IN, View.VISIBLE).setInterpolator(new AccelerateInterpolator());
	}

	public static ViewPropertyAnimator slideOut(View view, View parent, long durationInMS) {
		return animate(view, parent, durationInMS, AnimationDirection.OUT, View.INVISIBLE).setInterpolator(new DecelerateInterpolator());
	}

	private static ViewPropertyAnimator animate(View view, View parent, long duration, int direction, int newVisibility) {
		int endOffset;
		switch (direction) {
			case AnimationDirection.IN:
				// The view is made visible and moved to its start position at once, so the slide
				// is seen from its first frame.
				view.setVisibility(View.VISIBLE);
				view.setY(parent.getMeasuredHeight());
				endOffset = parent.getMeasuredHeight() - view.getMeasuredHeight();
				break;
			case AnimationDirection.OUT:
				endOffset = parent.getMeasuredHeight();
				view.setVisibility(View.VISIBLE);
				view.setY(parent.getMeasuredHeight() - view.getMeasuredHeight());
				break;
			default:
				endOffset = 0;
				break;
		}

		ViewPropertyAnimator animator = view.animate();
		animator.y(endOffset).setDuration(duration);
		// view.animate() gives the view's one animator, so this replaces the end listener of any
		// earlier slide of the same view.
		animator.setListener(new VisibilityEndListener(view, newVisibility));
		return animator;
	}

}
