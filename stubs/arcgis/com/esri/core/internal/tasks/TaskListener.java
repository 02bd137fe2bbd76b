// Stand-in for the ArcGIS Runtime SDK's internal TaskListener: the callback type a task is built with.
package com.esri.core.internal.tasks;

public interface TaskListener<T> {
}
