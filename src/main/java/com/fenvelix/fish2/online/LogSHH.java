/*
 * Forwards a tag and message unchanged to Android's Log.e.
 */
package com.fenvelix.fish2.online;

import android.util.Log;

public class LogSHH {
    public static void e(String tag,String msg){
        Log.e(tag,msg);
    }
}
