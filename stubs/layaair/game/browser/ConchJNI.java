// Stand-in for the game runtime's script bridge (a game engine, not rebuilt here): it keeps each
// script it was given.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<String>();

    /**
     * Nothing runs here; the engine's RunJS evaluates the script in the game's script engine.
     */
    public static void RunJS(String script) {
        scripts.add(script);
    }
}
