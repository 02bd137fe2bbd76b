// Stand-in for the ArcGIS Runtime SDK's UserCredentials: passed along by the WMS task; carries nothing.
package com.esri.core.io;

public class UserCredentials {
}
