/*
 * Builds fixed title lists of NewsManage items: getData returns nine environmental parameter
 * titles (air and soil temperature and humidity, CO2, light, soil pH and EC, leaf area index) with
 * ids 0 to 8. getWeatherData returns five weather titles, each with its supplied reading appended
 * on a second line in parentheses. Both methods build a new ArrayList on every call, so a caller
 * can change the result without affecting later calls. Both also append one last NewsManage with
 * no id or title set.
 */
package com.example.digitalfarm.utils;

import com.example.bean.NewsManage;

import java.util.ArrayList;

public class NewsConstants {
    /**
     * For the titled entries the ids equal their list positions 0–8, so index i and getId() agree;
     * the untitled entry at the end makes the size ten.
     */
    public static ArrayList<NewsManage> getData() {
        ArrayList<NewsManage> newsClassify = new ArrayList<NewsManage>();

        NewsManage classify= new NewsManage();
        classify.setId(0);
        classify.setTitle("空气温度");
        newsClassify.add(classify);

        NewsManage classify1= new NewsManage();
        classify1.setId(1);
        classify1.setTitle("空气湿度");
        newsClassify.add(classify1);

        NewsManage classify2= new NewsManage();
        classify2.setId(2);
        classify2.setTitle("土壤温度");
        newsClassify.add(classify2);

        NewsManage classify3= new NewsManage();
        classify3.setId(3);
        classify3.setTitle("土壤湿度");
        newsClassify.add(classify3);

        NewsManage classify4= new NewsManage();
        classify4.setId(4);
        classify4.setTitle("CO2浓度");
        newsClassify.add(classify4);

        NewsManage classify5= new NewsManage();
        classify5.setId(5);
        classify5.setTitle("光照幅度");
        newsClassify.add(classify5);

        NewsManage classify6 = new NewsManage();
        classify6.setId(6);
        classify6.setTitle("土壤PH值");
        newsClassify.add(classify6);

        NewsManage classify7 = new NewsManage();
        classify7.setId(7);
        classify7.setTitle("土壤EC值");
        newsClassify.add(classify7);

        NewsManage classify8 = new NewsManage();
        classify8.setId(8);
        classify8.setTitle("叶面积指数");
        newsClassify.add(classify8);

        // No setter is called, so its id and title keep whatever defaults NewsManage gives them.
        NewsManage classify9 = new NewsManage();
        newsClassify.add(classify9);


        return newsClassify;
    }

    /**
     * Each argument is concatenated as is, so a null reading shows as the text null. For example,
     * temp "25℃" gives the title 空气温度, a newline, then (25℃). The list has six entries: ids 0–4
     * plus one untitled entry.
     */
    public static ArrayList<NewsManage> getWeatherData(String temp,String hum,String windDriection,String rain,String sunshine) {
        ArrayList<NewsManage> newsClassify = new ArrayList<NewsManage>();

        NewsManage classify= new NewsManage();
        classify.setId(0);
        classify.setTitle("空气温度\n("+temp+")");
        newsClassify.add(classify);

        NewsManage classify1= new NewsManage();
        classify1.setId(1);
        classify1.setTitle("空气湿度\n("+hum+")");
        newsClassify.add(classify1);

        NewsManage classify2= new NewsManage();
        classify2.setId(2);
        classify2.setTitle("风速\n("+windDriection+")");
        newsClassify.add(classify2);

        NewsManage classify3= new NewsManage();
        classify3.setId(3);
        classify3.setTitle("降雨量\n("+rain+")");
        newsClassify.add(classify3);

        NewsManage classify4= new NewsManage();
        classify4.setId(4);
        classify4.setTitle("光照幅度\n("+sunshine+")");
        newsClassify.add(classify4);

        NewsManage classify9 = new NewsManage();
        newsClassify.add(classify9);

        return newsClassify;
    }
}
