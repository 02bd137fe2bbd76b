/*
 * Small holder for a vehicle's vname, vplatenum and vid as Strings.
 */
package com.example.bean;

public class vehicleInfo {
    private String vname;
    private String vplatenum;
    private String vid;

    /**
     * All arguments are Strings, in the order vname, vplatenum, vid. Passing them in another order
     * compiles and stores them in the wrong fields.
     */
    public vehicleInfo(String vname, String vplatenum, String vid) {
        this.vname = vname;
        this.vplatenum = vplatenum;
        this.vid = vid;
    }

    public vehicleInfo() {
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVplatenum() {
        return vplatenum;
    }

    public void setVplatenum(String vplatenum) {
        this.vplatenum = vplatenum;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
