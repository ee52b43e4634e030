package com.telmeno.permissions;

import androidx.annotation.NonNull;

import java.util.List;

/** 权限请求回调接口 */
public interface OnPermissionCallback {

    /** 权限申请结果回调 */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** 权限被拒绝回调 */
    default void onDenied(@NonNull List<String> permissions, boolean never) {}
}
