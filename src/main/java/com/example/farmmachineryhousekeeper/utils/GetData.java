/*
 * Supplies a fixed set of eight repair stations built in code, with no storage or network lookup.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.content.Context;

import com.velnenor.ygis.gis.entity.RepairStation;

import java.util.ArrayList;
import java.util.List;

public class GetData {
	/**
	 * getData hands out this very list, so a caller holding it sees it cleared and refilled by
	 * every later call.
	 */
	public static List<RepairStation> lists=new ArrayList<RepairStation>();
	
	/**
	 * Every call refills the shared static list with the same eight stations and returns that list.
	 */
	public static List getData(Context context){
		// Clearing first keeps the count at eight however often getData runs.
		lists.clear();
		
		// Each entry takes an empty first argument and 0.0 for the last two; only the text fields
		// and the sixth value differ.
		RepairStation rs1 = new RepairStation("", "迅捷农机经销有限公司","赵一", "13800000001", "雷沃", 2.31, 0.0, 0.0);
		RepairStation rs2 = new RepairStation("", "龙华农机维修中心","钱二", "13800000002", "约翰迪尔", 3.62, 0.0, 0.0);
		RepairStation rs3 = new RepairStation("", "飞跃农机配件有限公司","孙三", "13800000003", "雷沃", 4.3, 0.0, 0.0);
		RepairStation rs4 = new RepairStation("", "大力神农机维修中心","周四", "13800000004", "东方红", 5.62, 0.0, 0.0);
		RepairStation rs5 = new RepairStation("", "恒星农机经销有限公司","吴五", "13800000005", "雷沃", 6.97, 0.0, 0.0);
		RepairStation rs6 = new RepairStation("", "飞渡农机维修中心","郑六", "13800000006", "大力神", 7.88, 0.0, 0.0);
		RepairStation rs7 = new RepairStation("", "沃野农机配件有限公司","孙三", "13800000007", "沃野", 9.36, 0.0, 0.0);
		RepairStation rs8 = new RepairStation("", "保护神农机维修中心","冯七", "13800000008", "东方红", 12.63, 0.0, 0.0);
		lists.add(rs1);
		lists.add(rs2);
		lists.add(rs3);
		lists.add(rs4);
		lists.add(rs5);
		lists.add(rs6);
		lists.add(rs7);
		lists.add(rs8);
		return lists;
	}
}
