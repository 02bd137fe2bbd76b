/*
 * Holds the same nine device fields as DevicestBean plus a tenth String, sn, each with a getter
 * and setter. Neither class extends the other, so moving values between them means copying field
 * by field. As in DevicestBean, the sole constructor requires every value, nothing is checked, and
 * gear is kept by reference.
 */
package com.example.bean;

public class DevicestYYBean {

        private String devicename;
        private int devicest;
        /**
         * The array passed in is the one getGear returns, so edits through either reference change
         * this bean's gear.
         */
        private String[] gear;
        private String imageName;
        private String deviceNo;
        private String deviceStall;
        private boolean firstIsTrue ;
        private String parcelID;
        private String gearReceive;
        /**
         * sn is the only field DevicestBean lacks, and it comes last in the constructor, after
         * gearReceive.
         */
        private String sn;

        /**
         * Seven of the ten parameters are String, so their order must match exactly. With no
         * no-argument constructor, code that creates beans through a default constructor cannot
         * instantiate this class.
         */
        public DevicestYYBean(String devicename, int devicest, String[] gear, String imageName, String deviceNo, String deviceStall, boolean firstIsTrue, String parcelID, String gearReceive, String sn) {
                this.devicename = devicename;
                this.devicest = devicest;
                this.gear = gear;
                this.imageName = imageName;
                this.deviceNo = deviceNo;
                this.deviceStall = deviceStall;
                this.firstIsTrue = firstIsTrue;
                this.parcelID = parcelID;
                this.gearReceive = gearReceive;
                this.sn = sn;
        }

        public String getDevicename() {
                return devicename;
        }

        public void setDevicename(String devicename) {
                this.devicename = devicename;
        }

        public int getDevicest() {
                return devicest;
        }

        public void setDevicest(int devicest) {
                this.devicest = devicest;
        }

        public String[] getGear() {
                return gear;
        }

        public void setGear(String[] gear) {
                this.gear = gear;
        }

        public String getImageName() {
                return imageName;
        }

        public void setImageName(String imageName) {
                this.imageName = imageName;
        }

        public String getDeviceNo() {
                return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
                this.deviceNo = deviceNo;
        }

        public String getDeviceStall() {
                return deviceStall;
        }

        public void setDeviceStall(String deviceStall) {
                this.deviceStall = deviceStall;
        }

        public boolean getFirstIsTrue() {
                return firstIsTrue;
        }

        public void setFirstIsTrue(boolean firstIsTrue) {
                this.firstIsTrue = firstIsTrue;
        }

        public String getParcelID() {
                return parcelID;
        }

        public void setParcelID(String parcelID) {
                this.parcelID = parcelID;
        }

        public String getGearReceive() {
                return gearReceive;
        }

        public void setGearReceive(String gearReceive) {
                this.gearReceive = gearReceive;
        }

        public String getSn() {
                return sn;
        }

        public void setSn(String sn) {
                this.sn = sn;
        }
}
