package com.elrerel.tv.lolipop;

public final class R$styleable {

    /**
     * Holds the R$attr ids borderWidth through minSweepAngle in that order. Each
     * CircularProgressView_ constant below is an index into this array, so reordering it requires
     * renumbering them.
     */
    public static final int CircularProgressView[] = {0x7f010000, 0x7f010001, 0x7f010002,
            0x7f010003, 0x7f010004};

    /**
     * @attr name com.elrerel.tv.lolipop:borderWidth
     */
    public static final int CircularProgressView_borderWidth = 0;

    /**
     * @attr name com.elrerel.tv.lolipop:colorSequence
     */
    public static final int CircularProgressView_colorSequence = 1;

    /**
     * @attr name com.elrerel.tv.lolipop:sweepAnimationDurationMillis
     */
    public static final int CircularProgressView_sweepAnimationDurationMillis = 2;

    /**
     * @attr name com.elrerel.tv.lolipop:angleAnimationDurationMillis
     */
    public static final int CircularProgressView_angleAnimationDurationMillis = 3;

    /**
     * @attr name com.elrerel.tv.lolipop:minSweepAngle
     */
    public static final int CircularProgressView_minSweepAngle = 4;

}
