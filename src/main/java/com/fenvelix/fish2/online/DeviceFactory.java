/*
 * Reads the device's ANDROID_ID from secure settings through the given Context, afresh on each
 * call.
 */
package com.fenvelix.fish2.online;

import android.content.Context;
import android.provider.Settings;

public class DeviceFactory {
    private Context context;

    public DeviceFactory(Context context) {
        this.context = context;
    }

    public String getDeviceid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
