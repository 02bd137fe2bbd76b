/*
 * Holds four string values set together by its only constructor and then exposed through getter
 * and setter pairs. It is Serializable and keeps no logic beyond plain assignment.
 */
package com.example.bean;

import java.io.Serializable;

public class SimTermTable implements Serializable {

    private String simnumber;

    public String getSimnumber() {
        return simnumber;
    }

    public void setSimnumber(String simnumber) {
        this.simnumber = simnumber;
    }

    public String getTermnumber() {
        return termnumber;
    }

    public void setTermnumber(String termnumber) {
        this.termnumber = termnumber;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    private String termnumber;
    private String remark1;
    private String remark2;

    /**
     * All four parameters are Strings, so the compiler does not catch swapped arguments; the order
     * must be simnumber, termnumber, remark1, remark2.
     */
    public SimTermTable(String simnumber,
                        String termnumber,
                        String remark1,
                        String remark2) {
        this.simnumber=simnumber;
        this.termnumber=termnumber;
        this.remark1=remark1;
        this.remark2=remark2;
    }

}
