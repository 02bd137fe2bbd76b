// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image (only declared by callers, never built).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
