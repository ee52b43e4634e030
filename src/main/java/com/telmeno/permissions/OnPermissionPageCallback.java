package com.telmeno.permissions;

/** 特殊权限回调接口 */
public interface OnPermissionPageCallback {

    /** 权限申请结果回调 */
    void onGranted();

    /** 权限被拒绝回调 */
    default void onDenied() {}
}
