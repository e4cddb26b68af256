/*
 * Defines the attribute set for CircularProgressView and each attribute's position in it, the
 * pairing used when reading styled attributes into a TypedArray.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

public final class StyleableResources {
	public static final int[] CircularProgressView = { 
		R.attr.borderWidth, 
		R.attr.colorSequence, 
		R.attr.sweepAnimationDurationMillis, 
		R.attr.angleAnimationDurationMillis, 
		R.attr.minSweepAngle 
	};
	/**
	 * Each index is a position in the array above. Reordering the array needs these renumbered;
	 * for example, 4 reads minSweepAngle, the fifth entry.
	 */
	public static final int CircularProgressView_borderWidth = 0;
	public static final int CircularProgressView_colorSequence = 1;
	public static final int CircularProgressView_sweepAnimationDurationMillis = 2;
	public static final int CircularProgressView_angleAnimationDurationMillis = 3;
	public static final int CircularProgressView_minSweepAngle = 4;
}
