// Stand-in for the ArcGIS Runtime SDK's GPParameter: declared as a list element type only, never called.
package com.esri.core.tasks.ags.geoprocessing;

public class GPParameter {
}
