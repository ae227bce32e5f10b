// Stand-in for the cocos2d-x engine's helper: it only logs the activity it is handed.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {

    public static void init(Activity activity) {
        // cocos2d-x's init also sets up audio and assets.
        Log.i("Cocos2dxHelper", "init " + activity);
    }
}
