/*
 * Builds the fixed list of vehManage entries used as categories, with ids and titles set in code.
 * Each call returns a new list.
 */
package com.example.farmmachineryhousekeeper.utils;

import com.example.bean.vehManage;

import java.util.ArrayList;

public class PubWorkManConstants {

    /**
     * Returns four entries in this order: id 0 with a title, id 1 with a title, a second id 1
     * entry with a title, and one entry with neither id nor title set.
     */
    public static ArrayList<vehManage> getData() {

        ArrayList<vehManage> newsClassify=new ArrayList<>();
        vehManage newsClassify1   =new vehManage();



        vehManage classify = new vehManage();
        classify.setId(0);
        classify.setTitle("作业信息");
        newsClassify.add(classify);

        vehManage classify1= new vehManage();
        classify1.setId(1);
        classify1.setTitle("合作社信息");
        newsClassify.add(classify1);

        vehManage classify2 =new vehManage();
        classify2.setId(1);
        classify2.setTitle("机手信息");
        newsClassify.add(classify2);

        vehManage classify3 =new vehManage();
        newsClassify.add(classify3);

        return newsClassify;
    }

}
