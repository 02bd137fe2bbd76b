/*
 * Carries six text values in a Serializable holder with a no-arg constructor, an all-fields
 * constructor and one getter and setter per field, with no checks or derived values.
 */
package com.example.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * value and breaks reading of earlier serialized instances.
 */
public class TraceBean implements Serializable {

    private String farmname;
    private String workplan;
    private String environment;
    private String company;
    private String userevaluate;
    private String auth;

    public TraceBean() {
    }

    /**
     * All six parameters are Strings taken in declaration order, so passing two in swapped
     * positions compiles and stores each one in the other's field.
     */
    public TraceBean(String farmname, String workplan, String environment, String company, String userevaluate, String auth) {
        this.farmname = farmname;
        this.workplan = workplan;
        this.environment = environment;
        this.company = company;
        this.userevaluate = userevaluate;
        this.auth = auth;
    }

    public String getFarmname() {
        return farmname;
    }

    public void setFarmname(String farmname) {
        this.farmname = farmname;
    }

    public String getWorkplan() { return workplan; }

    public void setWorkplan(String workplan) {
        this.workplan = workplan;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserevaluate() {
        return userevaluate;
    }

    public void setUserevaluate(String userevaluate) {
        this.userevaluate = userevaluate;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
