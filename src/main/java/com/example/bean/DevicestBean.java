/*
 * Holds the values for one device as nine fields with a getter and setter each. The only
 * constructor takes all nine, so an instance cannot be created without supplying every field.
 * Nothing is validated, and gear keeps the same array object the caller passed in.
 */
package com.example.bean;

public class DevicestBean {
        private String devicename;
        private int devicest;
        /**
         * gear is stored and returned by reference, so writing into the array, whether through
         * getGear or through the caller's original, changes what this bean holds.
         */
        private String[] gear;
        private String imageName;
        private String deviceNo;
        private String deviceStall;
        /**
         * firstIsTrue is a primitive boolean whose getter is named getFirstIsTrue rather than
         * isFirstIsTrue. JavaBeans naming accepts either form as the read accessor of a boolean
         * property.
         */
        private boolean firstIsTrue;
        private String parcelID;
        private String gearReceive;

        /**
         * Six of the nine parameters are String, so swapping two of them compiles and stores the
         * values in the wrong fields, and callers must follow this order. There is also no
         * no-argument constructor, so code that creates objects through a default constructor
         * cannot build this class.
         */
        public DevicestBean(String devicename, int devicest, String[] gear, String imageName, String deviceNo, String deviceStall, boolean firstIsTrue, String parcelID, String gearReceive) {
                this.devicename = devicename;
                this.devicest = devicest;
                this.gear = gear;
                this.imageName = imageName;
                this.deviceNo = deviceNo;
                this.deviceStall = deviceStall;
                this.firstIsTrue = firstIsTrue;
                this.parcelID = parcelID;
                this.gearReceive = gearReceive;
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
}
