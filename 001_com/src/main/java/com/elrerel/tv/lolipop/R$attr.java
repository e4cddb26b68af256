package com.elrerel.tv.lolipop;

/**
 * Attr ids must stay distinct. Declaration order differs from id order: buttonColor is 0x7f010005,
 * placed after 0x7f010007.
 */
public final class R$attr {

    public static final int borderWidth = 0x7f010000;
    public static final int colorSequence = 0x7f010001;
    public static final int sweepAnimationDurationMillis = 0x7f010002;
    public static final int angleAnimationDurationMillis = 0x7f010003;
    public static final int minSweepAngle = 0x7f010004;
    public static final int select_dialog_multichoice = 0x7f010006;
    public static final int select_dialog_singlechoice = 0x7f010007;
    public static final int buttonColor = 0x7f010005;

}
