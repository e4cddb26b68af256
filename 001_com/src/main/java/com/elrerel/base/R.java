package com.elrerel.base;

public final class R {
    public static final class string {
        /**
         * Resource id that must match the packaged resource table.
         */
        public static final int app_name = 2131361805;

        public string() {

        }
    }
}
