/*
 * Holds one vehicle position sample: latitude and longitude as text, speed as an int, and state
 * values, each with a getter and setter and no other logic.
 */
package com.example.bean;

public class WorkingVehPosi {
    /**
     * taskstate is a boxed Long and may be null. vSpeed, by contrast, is a primitive int that
     * reads 0 until it is set.
     */
    private Long taskstate;
    private String vLat;
    private String vLon;
    private int vSpeed;
    private String vState;

    public String getvLon() {
        return vLon;
    }

    public void setvLon(String vLon) {
        this.vLon = vLon;
    }

    public String getvLat() {
        return vLat;
    }

    public void setvLat(String vLat) {
        this.vLat = vLat;
    }

    public String getvState() {
        return vState;
    }

    public void setvState(String vState) {
        this.vState = vState;
    }

    public Long getTaskstate() {
        return taskstate;
    }

    public void setTaskstate(Long taskstate) {
        this.taskstate = taskstate;
    }

    public int getvSpeed() {
        return vSpeed;
    }

    public void setvSpeed(int vSpeed) {
        this.vSpeed = vSpeed;
    }
}
