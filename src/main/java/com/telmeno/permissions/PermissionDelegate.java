/*
 * Declares checks for whether a permission is granted or permanently denied, and a lookup of the
 * intent used to request a permission.
 */
package com.telmeno.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PermissionDelegate {

  /** 判断某个权限是否授予了 */
  boolean isGrantedPermission(@NonNull Context context, @NonNull String permission);

  /** 判断某个权限是否被永久拒绝 */
  boolean isPermissionPermanentDenied(@NonNull Activity activity, @NonNull String permission);

  /** 获取权限请求意图 */
  Intent getPermissionIntent(@NonNull Context context, @Nullable String permission);
}
