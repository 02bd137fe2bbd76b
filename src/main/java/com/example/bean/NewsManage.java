/*
 * Pairs an int id with a title for one tab; id starts at 0 and title at null until set.
 */
package com.example.bean;

/**
 * 历史曲线的栏目（标签页）。
 */
public class NewsManage {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
