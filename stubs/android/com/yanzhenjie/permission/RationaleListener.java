/*
 * Stand-in for AndPermission's RationaleListener (com.yanzhenjie.permission), whose served versions
 * lack what this app calls: told when the platform says to explain the permissions before asking.
 */
package com.yanzhenjie.permission;

/**
 * 需要向用户说明权限时回调
 */
public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
