package com.example.farmmachineryhousekeeper.utils;

import android.content.Context;

import com.velnenor.ygis.gis.entity.RepairVehicle;

import java.util.ArrayList;
import java.util.List;

public class GetVData {

    /**
     * Shared by every caller; getData returns this same list instance rather than a copy, so
     * changes made by one caller are seen by all.
     */
    public static List<RepairVehicle> lists=new ArrayList<>();

    /**
     * Refills lists with eight fixed repair records and returns it. The context argument is not
     * read. The first constructor argument is always empty, and the last is a distance text ending
     * in 公里.
     */
    public static List getData(Context context){
        lists.clear();
        RepairVehicle vehicle1 = new RepairVehicle("", "甲合作社",  "13800000001", "异常熄火", "示例市示例区甲合作社", "播种机", "雷沃", "3.26公里");
        RepairVehicle vehicle2 = new RepairVehicle("", "乙合作社",  "13800000002", "油压温度异常", "示例市示例区甲合作社", "收割机", "约翰迪尔", "5.42公里");
        RepairVehicle vehicle3 = new RepairVehicle("", "丙合作社",  "13800000003", "水箱漏水", "示例市示例区甲合作社", "播种机", "东方红", "7.38公里");
        RepairVehicle vehicle4 = new RepairVehicle("", "丁合作社",  "13800000004", "异常熄火", "示例市示例区甲合作社", "插秧机", "雷沃", "8.66公里");
        RepairVehicle vehicle5 = new RepairVehicle("", "戊合作社",  "13800000005", "刹车失灵", "示例市示例区甲合作社", "旋耕机", "约翰迪尔", "10.97公里");
        RepairVehicle vehicle6 = new RepairVehicle("", "己合作社",  "13800000006", "后桥支架断裂", "示例市示例区甲合作社", "播种机", "迪卡", "11.16公里");
        RepairVehicle vehicle7 = new RepairVehicle("", "庚合作社",  "13800000007", "无法描述", "示例市示例区甲合作社", "播种机", "雷沃", "13.89公里");
        RepairVehicle vehicle8 = new RepairVehicle("", "辛合作社",  "13800000008", "水箱漏水", "示例市示例区甲合作社", "播种机", "雷沃", "15.58公里");

        lists.add(vehicle1);lists.add(vehicle2);lists.add(vehicle3);lists.add(vehicle4);lists.add(vehicle5);
        lists.add(vehicle6);lists.add(vehicle7);lists.add(vehicle8);

        return lists;
    }
}
