/*
 * Re-exports seven R.raw ids. Each names a file packaged unprocessed, which is read as a byte
 * stream with Resources.openRawResource and one of these ids.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference raw resources in code.
 */
public final class RawResources {
    public static final int blank_html =
            R.raw.blank_html;
    public static final int empty =
            R.raw.empty;
    /**
     * en_us, zh_cn and zh_tw are three independent raw files, each opened by its own id.
     */
    public static final int en_us =
            R.raw.en_us;
    public static final int resource_file =
            R.raw.resource_file;
    public static final int resource_icon =
    		R.raw.resource_icon;
    public static final int zh_cn =
            R.raw.zh_cn;
    public static final int zh_tw =
            R.raw.zh_tw;

}
