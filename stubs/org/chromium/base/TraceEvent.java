// Stand-in for Chromium's base library, which no registry serves: it traces nothing.
package org.chromium.base;

public class TraceEvent {
    public static void setATraceEnabled(boolean enabled) {
    }
}
