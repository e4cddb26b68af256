package com.elrerel.tv.lolipop;

/**
 * Integer ids use type byte 0x08; the three entries are contiguous from 0x7f080000.
 */
public final class R$integer {

    public static final int circular_default_angleAnimationDurationMillis = 0x7f080000;

    public static final int circular_default_miniSweepAngle = 0x7f080001;

    public static final int circular_default_sweepAnimationDuration = 0x7f080002;

}
