/*
 * Groups a plot id with two lists of DeepdeviceBean entries, one under soilTemperature and one
 * under soilHumidity, with a getter and setter for each. The constructor and setters keep the
 * caller's list objects rather than copies, so later changes to those lists show through this
 * bean. With the empty constructor, all three fields start null.
 */
package com.example.bean;

import java.util.List;

public class DeepDeviceDataBean {

        private List<DeepdeviceBean> soilTemperature;
        private String plotId;
        private List<DeepdeviceBean> soilHumidity;

        public DeepDeviceDataBean() {
        }

        public DeepDeviceDataBean(List<DeepdeviceBean> soilTemperature,
                                  String plotId, List<DeepdeviceBean> soilHumidity) {
                this.soilTemperature = soilTemperature;
                this.plotId = plotId;
                this.soilHumidity = soilHumidity;
        }

        public List<DeepdeviceBean> getSoilTemperature() {
                return soilTemperature;
        }

        public void setSoilTemperature(List<DeepdeviceBean> soilTemperature) {
                this.soilTemperature = soilTemperature;
        }

        public String getPlotId() {
                return plotId;
        }

        public void setPlotId(String plotId) {
                this.plotId = plotId;
        }

        public List<DeepdeviceBean> getSoilHumidity() {
                return soilHumidity;
        }

        public void setSoilHumidity(List<DeepdeviceBean> soilHumidity) {
                this.soilHumidity = soilHumidity;
        }
}
