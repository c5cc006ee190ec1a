/*
 * Sets a view to a fixed visibility when an animation ends; ViewAnimations uses it to leave a view
 * visible after sliding in and invisible after sliding out. Other animation callbacks are left to
 * AnimatorListenerBase.
 */
package com.rennofen.ui.animation;

import android.animation.Animator;
import android.view.View;

import com.rennofen.map.AnimatorListenerBase;

final class VisibilityEndListener extends AnimatorListenerBase {
	private View target;

	private int endVisibility;

	VisibilityEndListener(View target, int endVisibility) {
		this.target = target;
		this.endVisibility = endVisibility;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		target.setVisibility(endVisibility);
	}
}
