package com.rennofen.ui.animation;

/**
 * The directions ViewAnimations slides a view in.
 */
final class AnimationDirection {
	static final int IN = 0;
	static final int OUT = 1;
}
