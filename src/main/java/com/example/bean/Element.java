package com.example.bean;

/**
 * 种植计划—生产计划树形列表的一个节点。ProductiveTaskActivity 只声明了它的列表，没有用到它的成员。
 */
public class Element {
}
