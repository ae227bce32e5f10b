/*
 * Toast helpers that only write the message to the log under tag TToast. No toast is displayed,
 * and the duration argument is ignored.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {

    private static Toast cachedToast;



    /** 普通的吐司 */
    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 记录 toast 信息到日志
     */
    public static void show(Context context, String message, int duration) {
        Log.e("TToast", "toast msg: " + message);

    }

    /**
     * Builds a new toast from the application context for each non-null context. For a null
     * context it returns the last one built, which is null after reset.
     */
    private static Toast obtainToast(Context context) {
        if (context == null) {
            return cachedToast;
        }
        cachedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return cachedToast;
    }



    /**
     * 重置缓存
     */
    public static void reset() {
        cachedToast = null;
    }
}
