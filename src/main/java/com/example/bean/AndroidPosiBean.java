/*
 * Write-only pair of taskNum and vID: both fields have setters and no getters.
 */
package com.example.bean;

public class AndroidPosiBean {
    private String taskNum;
    private String vID;

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public void setvID(String vID) {
        this.vID = vID;
    }

}
