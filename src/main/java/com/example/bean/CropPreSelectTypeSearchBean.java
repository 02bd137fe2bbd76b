package com.example.bean;

/**
 * 作物预选类型查询结果。GreenhouseControlActivity 只声明了内部类 cropPreSelectTypeSearchBean 的列表，
 * 没有用到成员。
 */
public class CropPreSelectTypeSearchBean {

    public static class cropPreSelectTypeSearchBean {
    }
}
