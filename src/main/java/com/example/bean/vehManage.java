/*
 * Write-only id and title pair, with setters and no getters; id starts at 0.
 */
package com.example.bean;

/**
 * 发布信息分类（编号与标题），见 PubWorkManConstants。
 */
public class vehManage {
    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
