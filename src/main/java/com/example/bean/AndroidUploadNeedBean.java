/*
 * Carries one set of work details as nine String fields plus a distance held as a boxed Double,
 * with a getter and setter for each. It implements Serializable, so an instance can be written
 * whole through Java serialization, and String and Double are themselves serializable. The empty
 * constructor leaves all fields null. The ten-argument one assigns them in declaration order
 * without checks.
 */
package com.example.bean;

import java.io.Serializable;

public class AndroidUploadNeedBean implements Serializable {
        private String workfarmid;
        private String worktype;
        private String workarea;
        /**
         * Start and end times are text, so nothing here checks that the end comes after the start
         * or that either one parses as a time.
         */
        private String workstarttime;
        private String workendtime;
        private String workspeed;
        private String workvehicletype;
        private String contacts;
        private String contactphone;
        /**
         * distance is public, so code can read or change it directly as well as through
         * getDistance and setDistance. As a Double it may be null, and unboxing a null into a
         * double throws NullPointerException.
         */
        public Double distance;

        public AndroidUploadNeedBean() {

        }

        /**
         * The first nine parameters are all String, so their order must match the field order.
         * Only distance, the last parameter, gets a distinct type check from the compiler.
         */
        public AndroidUploadNeedBean(String workfarmid, String worktype, String workarea, String workstarttime, String workendtime, String workspeed, String workvehicletype, String contacts, String contactphone, Double distance) {
                this.workfarmid = workfarmid;
                this.worktype = worktype;
                this.workarea = workarea;
                this.workstarttime = workstarttime;
                this.workendtime = workendtime;
                this.workspeed = workspeed;
                this.workvehicletype = workvehicletype;
                this.contacts = contacts;
                this.contactphone = contactphone;
                this.distance = distance;
        }

        public String getWorkfarmid() {
                return workfarmid;
        }

        public void setWorkfarmid(String workfarmid) {
                this.workfarmid = workfarmid;
        }

        public String getWorktype() {
                return worktype;
        }

        public void setWorktype(String worktype) {
                this.worktype = worktype;
        }

        public String getWorkarea() {
                return workarea;
        }

        public void setWorkarea(String workarea) {
                this.workarea = workarea;
        }

        public String getWorkstarttime() {
                return workstarttime;
        }

        public void setWorkstarttime(String workstarttime) {
                this.workstarttime = workstarttime;
        }

        public String getWorkendtime() {
                return workendtime;
        }

        public void setWorkendtime(String workendtime) {
                this.workendtime = workendtime;
        }

        public String getWorkspeed() {
                return workspeed;
        }

        public void setWorkspeed(String workspeed) {
                this.workspeed = workspeed;
        }

        public String getWorkvehicletype() {
                return workvehicletype;
        }

        public void setWorkvehicletype(String workvehicletype) {
                this.workvehicletype = workvehicletype;
        }

        public String getContacts() {
                return contacts;
        }

        public void setContacts(String contacts) {
                this.contacts = contacts;
        }

        public String getContactphone() {
                return contactphone;
        }

        public void setContactphone(String contactphone) {
                this.contactphone = contactphone;
        }

        public Double getDistance() {
                return distance;
        }

        public void setDistance(Double distance) {
                this.distance = distance;
        }
}
