/*
 * Holds the app's shared configuration as public static fields: a server host read from the
 * server.ip system property, HTTP, FTP and map-server addresses built from that host when the
 * class loads, and mutable fields that other code writes to share login and selection state. The
 * URLs group by port: 8070 under one service root, 6099 under BJTZ, 8082 under service, 8083 under
 * ZZML, 8080 for AUTH and 6080 for map servers. Static initializers run top to bottom, so each URL
 * captures whatever IP holds when the class first loads.
 */
package com.example.utils;

public class Constants {

	/**
	 * Falls back to the default when the property is unset. Though not final, reassigning it later
	 * changes no URL below, because those strings were concatenated at class load; only code that
	 * reads IP afterwards sees the new value.
	 */
	public static String IP = System.getProperty("server.ip", "203.0.113.10");

	/**
	 * USERTYPE further down also starts at 0, so until something assigns it the user type equals
	 * VISITOR.
	 */
	public static final int VISITOR = 0;
	
	/**
	 * Mutable defaults that other code may overwrite at run time; nothing here keeps oweridString
	 * in step with companyid, even though both start with the same text.
	 */
	public static  String adregion="示例区域";
	public static  String oweridString="103208301";
	/**
	 * These final String fields are initialized with literals, so they are compile-time constants
	 * whose values are copied into other classes when those compile; changing one means
	 * recompiling its users.
	 */
	public static final String SHARED_PREFERENCE_NAME = "machine_steward";
	public static final String VEH_VID = "VEH_VID";
	public static final String VEH_VPLATENUM = "VEH_VPLATENUM";
	/**
	 * Unlike the keys above, these depend on IP, which is not a constant, so they are built at run
	 * time and not copied into callers. The two password URLs go to different services, on ports
	 * 6099 and 8082.
	 */
	public static final String CHANGPASSWORDS = "http://"+IP+":6099/BJTZ/rest/main/updatePassWord" ;
	public static final String CHANGPASSWORDN = "http://"+IP+":8082/service/updatepassword" ;
	/**
	 * Every URL from here through AC_USERQ repeats the same port 8070 service root; the root has
	 * no field of its own, so moving that service means editing each line.
	 */
	public static final String SIMTERMQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/SimnumAndTermnum/querySimnumAndTermnum" ;
	public static final String SIMTERMI = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/SimnumAndTermnum/insertSimnumAndTermnum" ;
	public static final String SIMINFOQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/SimInfo/querySimInfo" ;
	public static final String SIMINFOM = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/SimInfo/modSimInfo" ;
	public static final String SIMINFOI = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/SimInfo/insertSimInfo" ;
	public static final String TERMINFOQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/TerminalInfo/queryTerminalInfo" ;
	public static final String TERMINFOM = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/TerminalInfo/modTerminalInfo" ;
	public static final String TERMINFOI = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/TerminalInfo/insertTerminalInfo" ;
	public static final String VEHINFOQs = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleInfo/queryVehicleInfoByVid" ;
	public static final String VEHINFOQQQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleInfo/queryVehicleInfoByRelAndOwn" ;
	public static final String VEHINFOM = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleInfo/modVehicleInfo" ;
	public static final String VEHINFOI = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleInfo/insertVehicleInfo" ;
	public static final String VEHTERMSIMQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleTerminalSim/queryVehicleTerminalSim" ;
	public static final String VEHTERMSIMI = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleTerminalSim/insertVehicleTerminalSim" ;
	public static final String VEHTERMSIMD = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleTerminalSim/deleteVehicleTerminalSim" ;
	public static final String QUERYMAPNAME = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/ProvinceCityMap/queryProvinceCityMap" ;
	public static final String SEARCHMAPS = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/repairStation/queryRepairStationByMap" ;
	public static final String SEARCHRVS = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/repairStation/queryRepairStationByBrand" ;
	public static final String SEARCHRVV = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/repairVehicle/queryRepairVehicleByBrand" ;
	public static final String COOPDOTASK = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/need/querycoopdotask" ;
	public static final String DRIVERTOTASK = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/need/querydriverdotask" ;
	public static final String TASKBYDRIVER = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/need/querytaskbydriver" ;
	public static final String WORKINGORDERURL = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/taskdetail/queryworktaskinfo" ;
	public static final String WORKTRACKDATA = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/taskdetail/queryposibyvid" ;
	public static final String TASKINFOQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/TaskInfo/boolqueryTaskInfoByVid" ;
	public static final String PUBLISHRV = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/repairVehicle/addRepairVehicle" ;
	public static final String PUBLISHRS = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/repairStation/addRepairStation" ;
	public static final String QUERYTOOLURL = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/upload/querytooldata" ;
	public static final String QUERYVEHICLEURL = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/upload/queryvehicledata" ;
	public static final String QUERYDRIVERURL = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/upload/querydriverdata" ;
	public static final String WORKINGORDERBYDRIVER = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/taskdetail/querybydriverid" ;
	public static final String QUERYVEHBYID = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/taskdetail/queryonlinebyownerid" ;
	public static final String QUERYINFOBYSTATE = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/TaskInfo/queryTaskInfoByState" ;
	public static final String TASKUPLOADURL = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/upload/andata" ;
	public static final String Qonline = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/VehicleInfo/queryvStateByTermnum" ;
	public static final String DeleteParcel = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/taskdetail/querytaskdetailbypid" ;
	public static final String PUBLISHC="http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/coopData/addCoopData";
	public static final String PUBLISHW = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/workData/addWorkData" ;
	public static final String PUBLISHD = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/driverData/addDriverData" ;	
	public static final String AC_USERQ = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/AC_User/queryAC_User" ;	
	
	/**智慧大棚**/
	//登录状态
	public static  String  companyname="示例单位";
	/**
	 * Session values that other code may overwrite after sign-in; readers get whatever was last
	 * assigned, starting from these defaults.
	 */
	public static String  companyid="103208301";
	public static String ownername="123";
	
	/**
	 * Port 8082 holds registration, role lookup and authorization, together with CHANGPASSWORDN
	 * above and LOGINURL further down.
	 */
	public static final String REGISTERURL = "http://"+IP+":8082/service/register" ;
	public static final String ROLE = "http://"+IP+":8082/service/RoleQuery" ;
	public static final String Authorization = "http://"+IP+":8082/service/Authorization" ;
	/**
	 * Despite sitting among the 8082 URLs, this one goes to the port 8070 service.
	 */
	public static final String JPUSHURL1 = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/UserReg/UserRegAdd" ;
	/**
	 * A separate login URL on port 6099; LOGINURL further down points at port 8082.
	 */
	public static final String LOGIN = "http://"+IP+":6099/BJTZ/rest/login/login" ;
	/**
	 * The only URL on port 8080.
	 */
	public static final String AUTH = "http://"+IP+":8080/AUTH/rest/sysUser/save" ;
	public static final String FINDSYSORGS = "http://"+IP+":6099/BJTZ/rest/login/findSysOrgs" ;
	/**
	 * Ends in a question mark, so callers append query parameters straight after it; adding
	 * another one would give a malformed query string.
	 */
	public static final String VALIDCODE = "http://"+IP+":6099/BJTZ/rest/login/validCode?" ;
	/**环境监测**/
	public static final String ENVIRREALTIMEINFO = "http://"+IP+":6099/BJTZ/rest/environment/findByPageReal" ;//实时环境数据
	public static final String ENVIRREALONEDAY = "http://"+IP+":6099/BJTZ/rest/environment/findOneDay" ;//环境实时数据当日
	public static final String GREENHOUSEDATAREAL = "http://"+IP+":6099/BJTZ/rest/environment/findOneDayNew" ;
	public static final String ENVIRHISTORYINFO = "http://"+IP+":6099/BJTZ/rest/environment/findHisForCurves" ;//环境历史曲线
	public static final String WEATHERINFO ="http://"+IP+":6099/BJTZ/rest/weather/findReal";//实时天气数据
	public static final String WEATHERONEDAY = "http://"+IP+":6099/BJTZ/rest/weather/findOneDay" ;//天气当日历史
	public static final String WEATHERHISTORYINFO = "http://"+IP+":6099/BJTZ/rest/weather/findHisWeaForCurves" ;//天气历史曲线
	public static final String FINDONEDAYFORDEEPDEVICE = "http://"+IP+":6099/BJTZ/rest/environment/findOneDayForDeepdevice" ;//环境当日数据（深井）	
	/**远程控制**/
	public static final String GREENHOUSEFINDYY = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/findControlByPlotId" ;
	public static final String ACTUATORSET = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/manualControl" ;
	/**
	 * A different server path from ACTUATORSET, so the two are not interchangeable.
	 */
	public static final String ACTUATORSETYY = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/newmanualControl" ;
	public static final String GREENHOUSEACTUATOR = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/findActuatorByPlotId";//根据地块id查询设备id
	public static final String FINDSTALLYY = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/findActuatorByYunyang";//根据地块id查询芸阳平台设备id
	public static final String AUTOTOHAND = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/autoSwitchToManual";//根据设备id切换到手动模式
	public static final String HANDTOAUTO = "http://"+IP+":6099/BJTZ/rest/greenhouseControl/manualSwitchToAuto";//根据设备id切换到自动模式
	/**生产管理**/
	public static final String ALARMLIST = "http://"+IP+":6099/BJTZ/rest/alarmManage/findAlarmByMultiPlotId" ;//实时告警列表
	public static final String ALARMLOG = "http://"+IP+":6099/BJTZ/rest/alarmManage/findHistoricalAlarm" ;//告警日志
	public static final String ALARMTEMPERDATA = "http://"+IP+":6099/BJTZ/rest/alarmManage/getTemperDataList" ;
	
	/**
	 * findPlotNoPage further down is initialized from this field, so the two start equal;
	 * reassigning findPlotNoPage later leaves this one untouched.
	 */
	public static final String SEARCHALLPARCEL = "http://"+IP+":6099/BJTZ/rest/plotManage/findPlotNoPage" ;//地块信息列表（无分页）	
	public static final String productTask1 = "http://"+IP+":6099/BJTZ/rest/producePlan/findPlanNoPage" ;
	public static final String productTask2 = "http://"+IP+":6099/BJTZ/rest/cultivatePlan/findByPage" ;
	
	/**视频监控**/
	public static final String GREENHOUSEFFINDSN = "http://"+IP+":6099/BJTZ/rest/deviceManage/findGreenhouseControllerById" ;
	public static final String GREENHOUSEFINDVIDEO = "http://"+IP+":6099/BJTZ/rest/deviceManage/findVideoDeviceNoPage" ;
	public static final String GREENHOUSEFINDSENSOR = "http://"+IP+":6099/BJTZ/rest/deviceManage/findSensorByPage" ;
		
    /**视频参数**/
	public static final String GreenhouseCameraIP = IP+":65000";//球机测试公网
	public static final String GreenhouseCameraUsername = "admin";
	public static final String GreenhouseCameraPassword = "<CAMERA_PASSWORD>";
	public static final String GreenhouseCameraHttps = "https://";
	public static int USERTYPE = 0;
	
	/**图片上传**/
	public static final String FINDPICTURE = "http://"+IP+":6099/BJTZ/rest/image/findpicture" ;//相机图片列表
	/**
	 * Picture downloads use FTP on the same host as the HTTP services, on port 21, the standard
	 * FTP control port.
	 */
	public static final String FINDPICTURE_DOWNFILEIP = IP;//图片名称下载		
	public static final int FINDPICTURE_DOWNFILEPORT = 21;//图片下载端口	
	public static final String FINDPICTURE_DOWNFILEURLUSERNAME = "ftp_user";//图片下载用户名
	public static final String FINDPICTURE_DOWNFILEURLPASSWORD = "<FTP_PASSWORD>";		//图片下载密码
	public static final String SAVEPICTUREINFO = "http://"+IP+":6099/BJTZ/rest/image/savePictureInfo" ;
	
	/**产地溯源**/	
	public static final String TRACESEARCH = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findSourceInfoByPage" ;//溯源查找
	public static final String TRACESOURCEBASIC = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findTraceSourceBasicById" ;//詳情基本信息	
	public static final String TRACEENVI = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findEnvCurveById" ;//詳情环境曲线	
	public static final String TRACEIRRI = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findIrrigFertById" ;//詳情水肥一体化	
	public static final String TRACEREPORT = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findTraceSourceReport" ;//詳情产地报告	
	public static final String TRACEPLANTPROTECT = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findProduceTaskById" ;//詳情农事管理 - 生产任务	
	public static final String TRACEPHENOPHASE = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findPhenophaseInfoById" ;//詳情物候期遥感NDVI	
	public static final String TRACEPHOTO = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findTraceSourcePicture" ;//詳情图片	
	public static final String TRACEINPUT = "http://"+IP+":6099/BJTZ/rest/traceSourceManage/findInputInfoById"; //查询作物投入品信息
	/**扫码溯源**/	
	public static final String TRACEQRTRACE = "http://"+IP+":6099/BJTZ/rest/pickingRecord/findTraceSourceByCropharvestId" ;//產品溯源
	public static final String TRACEQRHARVESTID = "http://"+IP+":6099/BJTZ/rest/pickingRecord/findPickingRecord" ;//二维码获取id
		
	/**植物生长**/	
	public static String findPlotNoPage = Constants.SEARCHALLPARCEL ;
	public static String orgId ="73e1f042061e41fc8501e72ad12edd70";
	/**
	 * Unlike most URLs above, the ones in this group are not final, so any code can point them
	 * elsewhere at run time.
	 */
	public static String findProducePlanByPlotId = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/findProducePlanByPlotId" ;//種植计划詳情
	public static String findCurveData = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/findCurveData" ;//曲线數据
	public static String findPicData = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/findPicData" ;//图片列表
	public static String findHistogramData = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/findHistogramData" ;//长势统计數据
	public static String normList = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/findByPageTarget" ;//长势指标列表 1
	public static String normList2 = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/findByPagePhenophase" ;//长势指标列表  2
	public static String normListDelete = "http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/deletesTarget" ;//删除指标
	public static String findAll = "http://"+IP+":6099/BJTZ/rest/numericalUnit/findAll" ;//查询指标
	/**
	 * hostName copies IP at load time; these non-final fields duplicate the FINDPICTURE_DOWNFILE*
	 * values above, so changing one set leaves the other as it was.
	 */
	public static  String hostName = IP;//ftp服务器
	public static  String ftpUserName = "ftp_user";//为访问Ftp服务器的用户名
	public static  String ftpPassword = "<FTP_PASSWORD>";//为访问Ftp服务器的密码
	public static int port = 21;//服务器的Ftp端口号 
	/**
	 * The same number held twice, as an int and as a String; they are independent fields, so
	 * updating one does not update the other.
	 */
	public static int portyun = 9999;
	public static String portyunstr = "9999";
	public static String ipandyuming = "www.agri.example"+IP;
	public static String saveTarget ="http://"+IP+":6099/BJTZ/rest/syntheticalAnalysis/saveTarget" ;//添加指标
	public static String SETACTUATOR ="http://"+IP+":6099/BJTZ/rest/greenhouseControl/newcontrolStrategyforapp" ;
	/**地图服务**/
	public static final String BusiFeatures = "http://"+IP+":6080/arcgis/rest/services/BusiFeatures/MapServer" ;
	public static final String ChinaImage = "http://"+IP+":6080/arcgis/rest/services/DongtaiMapService/MapServer" ;
	public static final String ChinaMap = "http://"+IP+":6080/arcgis/rest/services/China_Map/MapServer" ;
	/**
	 * Points at an XML file rather than a REST path.
	 */
	public static String versioncheck_url = "http://"+IP+":8070/wgdd/bbgl/version.xml";//版本更新控制文件
	public static String queryQA = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/Personal/queryQA" ;//获取专家信息
	public static String modeTel = "http://"+IP+":8070/AnService-AMMSS9.14_changed/rest/AC_User/modeTel" ;//修改电话号码
	public static final String LOGINURL = "http://"+IP+":8082/service/login" ;//登录
	/**
	 * Root of the port 8083 service; the PLANT* URLs below repeat this prefix instead of building
	 * on this field, so changing it does not move them.
	 */
	public static final String LOGINPLANT = "http://"+IP+":8083/ZZML" ;//通用测试
	public static final String PLANTENTRYQUERY = "http://"+IP+":8083/ZZML/dataEntry/querythematicTable" ;//农事信息查询
	public static final String PLANTSTATISTIC = "http://"+IP+":8083/ZZML/dataStatistic/queryStatisticData" ;//农事信息统计
	public static final String PLANTEDITQUERY = "http://"+IP+":8083/ZZML/dataEdit/queryReportData" ;//农事信息修改查询
	public static final String PLANTEDITMODIFY = "http://"+IP+":8083/ZZML/dataEdit/modifyReportData" ;//农事信息修改修改
	public static final String PLANTEDITDELETE = "http://"+IP+":8083/ZZML/dataEdit/deleteReportData" ;//农事信息删除
	public static final String PLANTENTRYADDMANUALREPORT = "http://"+IP+":8083/ZZML/dataEntry/addManualReport" ;//手动添加农事信息
	public static final String PLANTENTRYDELETE = "http://"+IP+":8083/ZZML/dataEntry/deleteThematicTable" ;//删除农事信息
	/**
	 * Nine mutable strings, null until other code assigns them; their count matches the nine
	 * entries in itemsNames.
	 */
	public static  String  item1;
	public static    String  item2;
	public static   String  item3;
	public static  String  item4;
	public static   String  item5;
	public static  String  item6;
	public static   String  item7;
	public static   String  item8;
	public static String  item9;
	
	/**
	 * Nine display names; itemsIds and checkedItems below also hold nine entries, so adding or
	 * removing a name without the matching change leaves the arrays different lengths.
	 */
	public static CharSequence [] itemsNames= { "空气温度",
		"空气湿度",
		"土壤PH值",
		"土壤温度",
		"土壤湿度",
		"CO2浓度",
		"光照幅度",
		"土壤EC值",
		"叶面积指数"};
	
	/**
	 * Every id starts as "0"; the array is public and mutable, so code elsewhere can overwrite
	 * entries in place and every reader sees the change.
	 */
	public static String [] itemsIds= {
		"0","0","0","0","0","0","0","0","0"};
	
	/**
	 * One flag per name, all starting false, shared the same way as itemsIds.
	 */
	public static  boolean[] checkedItems = {false,false,false,false,false,false,false,false,false};  
	
	/**
	 * Starts null, not empty, so readers must check for null before using its length.
	 */
	public static String[] normlistID=null;
	
}
