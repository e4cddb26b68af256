// Stand-in for the billing SDK (a billing service, not rebuilt here).
package com.dangbei.dangbeipaysdknew.http;

public class LogUtils {
    public static boolean isDebug = false;
}
