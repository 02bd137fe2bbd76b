/*
 * Callback that receives a location outcome as text plus latitude and longitude.
 */
package com.velnenor.ygis.gis.bdUtils;

/**
 * 定位结果监听器
 */

public interface OnLocationListener{

    void onFinish(String result,double latitude,double longitude);
}
