package com.example.intelligentagriculture.utils;

/**
 * 申请权限回调接口
 */

public interface PermissionInterface {
    /**
     * 申请权限的请求码
     * @return
     */
    int getPermissionsRequestCode();
    /**
     * 设置需要请求的权限
     * @return
     */
    String[] getPermissions();
    /**
     * 请求权限成功的回调
     */
    void requestPermissionsSuccess();
    /**
     * 请求权限失败的回调
     */
    void requestPermissionsFail();
}
