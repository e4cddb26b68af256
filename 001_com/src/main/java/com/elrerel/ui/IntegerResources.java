/*
 * Holds three resource ids as fixed integer literals instead of reading them from R, so they keep
 * these values whatever R is regenerated with.
 */
package com.elrerel.ui;

/**
 * Resource ids referenced in code.
 */
public final class IntegerResources {
    public static final int circular_default_color_sequence =
            2131034112;
    public static final int config_key_system_uuid_mapping =
            2131034114;
    public static final int locale_paks = 2131034113;

}
