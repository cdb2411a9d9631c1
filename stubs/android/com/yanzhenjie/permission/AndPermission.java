/*
 * Stand-in for AndPermission (com.yanzhenjie.permission.AndPermission). The served versions
 * (1.0.7, 1.1.x) lack AndPermission.onRequestPermissionsResult(Activity, int, String[], int[]),
 * which this app calls, so this is a small working replacement: it checks permissions, asks through
 * Activity.requestPermissions (after a rationale where the platform says to), calls the activity's
 * @PermissionYes / @PermissionNo method for the request code, and shows the rationale and settings
 * dialogs.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请
 */
public class AndPermission {

    private static final String TAG = "AndPermission";

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            int result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission);
            } else {
                result = context.checkPermission(permission, Process.myPid(), Process.myUid());
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 开始一个申请
     */
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用：全部允许时调用 @PermissionYes(requestCode) 方法，
     * 否则调用 @PermissionNo(requestCode) 方法
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // 空结果表示申请被打断，按拒绝处理
        if (permissions.length > 0 && denied.isEmpty()) {
            invoke(activity, PermissionYes.class, requestCode, granted);
        } else {
            invoke(activity, PermissionNo.class, requestCode, denied);
        }
    }

    /**
     * 被拒绝的权限里是否有“不再询问”的
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限说明对话框：继续或取消申请
     */
    public static AlertDialog rationaleDialog(Context context, final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("应用需要您授予以下权限才能正常使用，请点击继续并允许。")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }

    /**
     * 引导用户去应用设置页开启权限
     */
    public static AlertDialog defaultSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("权限已被拒绝，请在设置中开启所需权限后再使用。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * 调用类（含父类）中带对应注解和请求码的方法
     */
    private static void invoke(Activity activity, Class<? extends Annotation> type, int requestCode,
                               List<String> permissions) {
        for (Class<?> c = activity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                int value = annotation instanceof PermissionYes
                        ? ((PermissionYes) annotation).value() : ((PermissionNo) annotation).value();
                if (value != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(activity, permissions);
                } catch (Exception e) {
                    throw new RuntimeException("AndPermission: cannot call " + method, e);
                }
                return;
            }
        }
        Log.d(TAG, "no @" + type.getSimpleName() + "(" + requestCode + ") in " + activity.getClass().getName());
    }

    /**
     * 一次权限申请
     */
    public static class Request {

        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            this.rationaleListener = listener;
            return this;
        }

        /**
         * 发起申请，需要时先给出说明
         */
        public void send() {
            // The library's send reports every permission granted below 6.0 without checking, and
            // from 6.0 asks only for the denied ones, answering success at once when none are;
            // this stub checks each permission on old platforms, and from 6.0 always asks for the
            // whole list, even when all are already granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 6.0 以下安装时已授予
                int[] results = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    results[i] = hasPermission(activity, permissions[i])
                            ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                onRequestPermissionsResult(activity, requestCode, permissions, results);
                return;
            }
            boolean showRationale = false;
            for (String permission : permissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void resume() {
                        ask();
                    }

                    @Override
                    public void cancel() {
                        int[] results = new int[permissions.length];
                        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                        onRequestPermissionsResult(activity, requestCode, permissions, results);
                    }
                });
            } else {
                ask();
            }
        }

        private void ask() {
            Log.d(TAG, "requestPermissions " + requestCode + " " + Arrays.toString(permissions));
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
