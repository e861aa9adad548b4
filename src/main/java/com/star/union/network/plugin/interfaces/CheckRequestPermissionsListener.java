/*
 * Permission-check listener: one method for the all-granted outcome, one receiving the denied
 * permission names.
 */
package com.star.union.network.plugin.interfaces;

/**
 * checkRequestPermissions接口回调
 */
public interface CheckRequestPermissionsListener {

    void onAllPermissionOk(String[] allPermissions);

    void onPermissionDenied(String[] deniedPermissions);
}
