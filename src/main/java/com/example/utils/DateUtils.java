/*
 * Compares dates written as yyyy-MM-dd, each method parsing with a new SimpleDateFormat and
 * catching any Exception, so bad input returns false or 0 instead of throwing.
 */
package com.example.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils{
	
	/**
	 *	参数 时间<今天   返回true  反之false
	 */
    public static boolean isPastDate(String todayDtString){

    	// Stays false for null, empty or unparseable input; an unparseable string leaves myDate
    	// null, the before call then throws, and the outer catch returns false.
    	boolean isPastDate = false;
		Date todayDate = new Date();//当前日期
		Date myDate = null;//指定日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		try{
			if(todayDtString != null && ! "".equals(todayDtString)){
				try {
					myDate = sdf.parse(todayDtString);
				} catch (ParseException e) {
					e.printStackTrace();
				} 
				// Formatting today and parsing it back drops the time of day, so today's own date
				// returns false and yesterday's returns true.
				isPastDate = myDate.before(sdf.parse(sdf.format(todayDate)));
				if(isPastDate){
					System.out.println("该日期早于今日");
				}else{
					System.out.println("该日期晚于今日");
				}
			}else{
				System.out.println("日期参数不可为空");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    	return isPastDate; 
    }
    
    
	/**
	 *	startDate < endDate  返回值<0
	 */
    public static int isCompareDate(String startDate,String endDate){

    	// Holds the sign of Date.compareTo; null, empty or unparseable input also leaves 0, the
    	// same result as equal dates.
    	int comp = 0;
		Date startDt = null;//指定日期
		Date endDt = null;//指定日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		try{
			if(startDate != null && ! "".equals(startDate) && endDate != null && ! "".equals(endDate)){
				try {
					startDt = sdf.parse(startDate);
					endDt = sdf.parse(endDate);
				} catch (ParseException e) {
					e.printStackTrace();
				} 
				comp = startDt.compareTo(endDt);
				if(comp > 0){
					System.out.println("开始日期晚于结束日期");
				}else{
					System.out.println("开始日期早于结束日期");
				}
			}else{
				System.out.println("日期参数不可为空");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    	return comp; 
    }
	
}
