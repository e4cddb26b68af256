package com.elrerel.tv.lolipop;

/**
 * Raw ids span 0x7f040000 to 0x7f040006. Declaration order differs from id order.
 */
public final class R$raw {

    /**
     * A resource id for a blank html page.
     */
    public static final int blank_html = 0x7f040000;

    public static final int empty = 0x7f040001;

    public static final int en_us = 0x7f040002;

    public static final int zh_cn = 0x7f040005;

    public static final int zh_tw = 0x7f040006;

    public static final int resource_icon = 0x7f040004;

    public static final int resource_file = 0x7f040003;

}
