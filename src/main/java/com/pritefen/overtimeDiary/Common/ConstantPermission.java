package com.pritefen.overtimeDiary.Common;

/**
 * 启动时申请的运行时权限
 */
public class ConstantPermission {

    /**
     * 定位权限
     */
    public static final String[] permArray = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
