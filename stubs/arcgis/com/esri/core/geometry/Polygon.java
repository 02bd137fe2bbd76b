// Stand-in for the ArcGIS Runtime SDK's Polygon: rings, each implicitly closed.
package com.esri.core.geometry;

public class Polygon extends MultiPath {
}
