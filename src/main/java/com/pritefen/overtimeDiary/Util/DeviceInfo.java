/*
 * Reads two device facts directly from the platform: the ANDROID_ID secure setting through the
 * context's content resolver, and the release string of the running Android version.
 */
package com.pritefen.overtimeDiary.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 设备标识：ANDROID_ID，无需特殊权限；取不到时为 null。
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 系统版本号，例如 "14"
     */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }
}
