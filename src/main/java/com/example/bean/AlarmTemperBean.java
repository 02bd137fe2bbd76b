/*
 * Pairs a current value with an alarm time, both kept as unchecked text. The no-argument
 * constructor leaves both null, while the two-argument one takes the value first and the time
 * second.
 */
package com.example.bean;

public class AlarmTemperBean {
    private String currentValue;
    private String alarmTime;

    public AlarmTemperBean() {
    }

    public AlarmTemperBean(String currentValue, String alarmTime) {
        this.currentValue = currentValue;
        this.alarmTime = alarmTime;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
