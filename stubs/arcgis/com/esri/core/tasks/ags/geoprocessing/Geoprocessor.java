// Stand-in for the ArcGIS Runtime SDK's Geoprocessor: declared as a field type only, never called.
package com.esri.core.tasks.ags.geoprocessing;

public class Geoprocessor {
}
