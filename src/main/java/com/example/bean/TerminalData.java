/*
 * Holds a single double reading. A new instance reads 0.0 until setValue is called, so a missing
 * reading looks the same as zero.
 */
package com.example.bean;

/**
 * 一个终端（传感器）的一次读数，EnvirRealTimeInfoBean / EnvirOneDayBean 的列表元素。
 */
public class TerminalData {
    private double value;//读数

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
