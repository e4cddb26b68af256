package com.elrerel.tv.lolipop;

/**
 * Array resource ids use type byte 0x05. Each value must match the packaged resource table.
 */
public final class R$array {

    public static final int circular_default_color_sequence = 0x7f050000;

    /** locale pak resource id **/
    public static final int locale_paks = 0x7f050001;

    /** UUID mapping resource id **/
    public static final int config_key_system_uuid_mapping = 0x7f050002;
}
