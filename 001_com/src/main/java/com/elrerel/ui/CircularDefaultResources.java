/*
 * Exposes three R.integer resource ids under matching names. Each field is an id, not the
 * configured number, so the value itself must be read through Resources.getInteger.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference default resources in code.
 */
public final class CircularDefaultResources {
    public static final int circular_default_angleAnimationDurationMillis =
            R.integer.circular_default_angleAnimationDurationMillis;
    public static final int circular_default_miniSweepAngle =
            R.integer.circular_default_miniSweepAngle;
    public static final int circular_default_sweepAnimationDuration =
            R.integer.circular_default_sweepAnimationDuration;

}
