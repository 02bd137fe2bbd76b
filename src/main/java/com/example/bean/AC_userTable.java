/*
 * Holds a telephone and a company id for reading only; nothing in this class assigns them.
 */
package com.example.bean;

public class AC_userTable {
    private String telphone;
    private String companyid;

    public String getTelphone() {
        return telphone;
    }

    public String getCompanyid() {
        return companyid;
    }

}
