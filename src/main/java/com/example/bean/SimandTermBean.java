/*
 * Write-only pair of simnumber and termnumber strings: both have setters and no getters.
 */
package com.example.bean;

public class SimandTermBean {
    private String simnumber;
    private String termnumber;

    public void setSimnumber(String simnumber) {
        this.simnumber = simnumber;
    }

    public void setTermnumber(String termnumber) {
        this.termnumber = termnumber;
    }

}
