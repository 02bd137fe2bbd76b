package com.example.farmmachineryhousekeeper.utils;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 *
 */
public interface WheelViewAdapter {

    /**
     *  注册一个监听数据的Observer
     *
     *
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     *  取消注册数据的Observer
     *
     *
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     *  得到这轮显示的项目
     *
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     *  获取显示项目数。
     *
     * @return the count of items in wheel view
     */
    public int getItemsCount();

    /**
     * 获取一个空的项目
     *
     * @param convertView    the old view to reuse if possible
     * @param parent        the parent that this view will eventually be attached to
     * @return the empty item
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
}
