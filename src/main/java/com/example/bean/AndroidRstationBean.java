/*
 * Holds eight fields with one getter and setter each and no logic: six Strings, plus a latitude
 * and longitude stored as boxed Double. There is no declared constructor, so the default one
 * leaves every field null until its setter runs.
 */
package com.example.bean;

public class AndroidRstationBean {

        private String address;
        /**
         * Latitude and longitude are Double objects, so they stay null until set, and unboxing an
         * unset one into a double throws NullPointerException.
         */
        private Double latitude;
        private Double longitude;
        private String rSbrand;
        private String rScontacts;
        private String rScontactsPhone;
        private String repairSName;
        private String rsid;

        public String getRsid() {
                return rsid;
        }

        public void setRsid(String rsid) {
                this.rsid = rsid;
        }

        public String getRepairSName() {
        return repairSName;
    }

    public void setRepairSName(String repairSName) {
        this.repairSName = repairSName;
    }

    /**
     * Accessors such as getrScontacts keep the field's lower-case first letter after get and set,
     * so the property name taken from the method matches the field name exactly.
     */
    public String getrScontacts() {
		return rScontacts;
	}

	public void setrScontacts(String rScontacts) {
		this.rScontacts = rScontacts;
	}

	public String getrScontactsPhone() {
		return rScontactsPhone;
	}

	public void setrScontactsPhone(String rScontactsPhone) {
		this.rScontactsPhone = rScontactsPhone;
	}

	public String getAddress() {
                return address;
        }

        public void setAddress(String address) {
                this.address = address;
        }

        public String getrSbrand() {
                return rSbrand;
        }

        public void setrSbrand(String rSbrand) {
                this.rSbrand = rSbrand;
        }

        public Double getLatitude() {
                return latitude;
        }

        public void setLatitude(Double latitude) {
                this.latitude = latitude;
        }

        public Double getLongitude() {
                return longitude;
        }

        public void setLongitude(Double longitude) {
                this.longitude = longitude;
        }
}
