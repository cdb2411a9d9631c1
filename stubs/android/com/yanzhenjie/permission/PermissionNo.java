/*
 * Stand-in for AndPermission's @PermissionNo (com.yanzhenjie.permission), whose served versions lack
 * what this app calls: marks the activity method AndPermission.onRequestPermissionsResult calls when
 * some asked permission was denied; it gets the denied List<String>.
 */
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 有权限被拒绝时调用，value 为请求码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {

    int value();
}
