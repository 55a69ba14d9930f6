// Stand-in for the LayaAir engine's Java-to-JavaScript bridge: the engine is not bundled here,
// so a call back to the game's JavaScript is logged.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + ": " + value);
    }
}
