// Stand-in for Chromium's base library, which no registry serves: no switch is ever set.
package org.chromium.base;

public class CommandLine {
    private static CommandLine instance = null;

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * The file is not read; Chromium loads switches from it.
     */
    public static void initFromFile(String fileName) {
        instance = new CommandLine();
    }

    public static CommandLine getInstance() {
        return instance;
    }

    public boolean hasSwitch(String switchString) {
        return false;
    }

    public String getSwitchValue(String switchString) {
        return null;
    }
}
