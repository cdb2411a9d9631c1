/*
 * Stand-in for AndPermission's Rationale (com.yanzhenjie.permission), whose served versions lack
 * what this app calls: a pending permission request the user either lets go on or cancels.
 */
package com.yanzhenjie.permission;

/**
 * 权限说明后的继续或取消
 */
public interface Rationale {

    /**
     * 继续申请
     */
    void resume();

    /**
     * 取消申请，权限全部视为拒绝
     */
    void cancel();
}
