/*
 * Copies attribute ids from the generated R.attr class into constants with the same names, in
 * alphabetical order.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference attr resources in code.
 */
public final class AttrResources {
    /**
     * This one, together with borderWidth, colorSequence, minSweepAngle and
     * sweepAnimationDurationMillis, makes up the five attributes StyleableResources indexes for
     * CircularProgressView.
     */
    public static final int angleAnimationDurationMillis =
            R.attr.angleAnimationDurationMillis;
    public static final int borderWidth = R.attr.borderWidth;
    public static final int buttonColor = R.attr.buttonColor;
    public static final int colorSequence = R.attr.colorSequence;
    public static final int minSweepAngle = R.attr.minSweepAngle;
    public static final int select_dialog_multichoice =
            R.attr.select_dialog_multichoice;
    public static final int select_dialog_singlechoice =
            R.attr.select_dialog_singlechoice;
    public static final int sweepAnimationDurationMillis =
            R.attr.sweepAnimationDurationMillis;

}
