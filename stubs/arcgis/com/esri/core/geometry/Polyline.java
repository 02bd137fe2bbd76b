// Stand-in for the ArcGIS Runtime SDK's Polyline: one or more open paths.
package com.esri.core.geometry;

public class Polyline extends MultiPath {
}
