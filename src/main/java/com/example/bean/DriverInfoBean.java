/*
 * Holds two String values, dIDs and dNames, with a getter and setter each. With no declared
 * constructor, both start null, and the accessors keep the lower-case d so their names match the
 * fields.
 */
package com.example.bean;

public class DriverInfoBean {

        private String dIDs;
        private String dNames;

        public String getdIDs() {
                return dIDs;
        }

        public void setdIDs(String dIDs) {
                this.dIDs = dIDs;
        }

        public String getdNames() {
                return dNames;
        }

        public void setdNames(String dNames) {
                this.dNames = dNames;
        }
}
