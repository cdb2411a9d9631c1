/*
 * Stand-in for AndPermission's @PermissionYes (com.yanzhenjie.permission), whose served versions lack
 * what this app calls: marks the activity method AndPermission.onRequestPermissionsResult calls when
 * all the asked permissions were granted; it gets the granted List<String>.
 */
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限全部允许时调用，value 为请求码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionYes {

    int value();
}
