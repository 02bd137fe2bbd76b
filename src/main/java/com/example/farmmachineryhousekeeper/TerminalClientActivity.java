/*
 * Links the logged-in user's phone SIM, a cloud terminal number and a farm vehicle through HTTP
 * posts to a server, and starts or stops the cloud terminal service. On creation it starts a chain
 * from the login name. The user record gives the SIM number and company, which lead to the
 * terminal number, the SIM id, any existing vehicle/terminal/SIM binding and the company's vehicle
 * list. SIM and terminal records are created along the way when missing. Every response lands in
 * static and instance fields (SimcardNum, SimId, TermId, Vid, Relationid, flag and others), which
 * the button handlers read later, so those handlers depend on the responses having arrived.
 * Binding posts a relation record and then sets the relate status of the SIM, terminal and vehicle
 * to 1; unbinding sets them to 0 and deletes the relation.
 */
package com.example.farmmachineryhousekeeper;

import com.example.utils.Constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.example.bean.AC_userTable;
import com.example.bean.SimTable;
import com.example.bean.SimTermTable;
import com.example.bean.SimandTermBean;
import com.example.bean.SimcardNumBean;
import com.example.bean.TermTable;
import com.example.bean.TerminfoBean;
import com.example.bean.VehSimTermtable;
import com.example.bean.VehTermSimBean;
import com.example.bean.VehicleInfoTable;
import com.example.bean.VehinfoBean;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.activity.ClientParaSearch;
import com.example.farmmachineryhousekeeper.activity.ClientParaSet;
import com.example.farmmachineryhousekeeper.adapter.ListViewAdapter;
import com.example.farmmachineryhousekeeper.utils.BindingBasicInfor_Database;
import com.example.farmmachineryhousekeeper.utils.CterminalService;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.digitalfarm.utils.NetUtils;
import com.example.farmmachineryhousekeeper.utils.RandomNumberUtil;
import com.example.farmmachineryhousekeeper.utils.RuntimeManager;
import com.example.farmmachineryhousekeeper.utils.SelectPicPopupWindow;
import com.example.farmmachineryhousekeeper.utils.SocketRegistHandler;
import com.example.farmmachineryhousekeeper.utils.util;
import com.example.firstdesign.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener only for the header, slide and parameter buttons; the terminal and
 * vehicle buttons get anonymous listeners in init().
 */
public class TerminalClientActivity extends Activity implements OnClickListener {
    private TextView ctTitle;
    private Button termLogin;// 注册登陆部分
    private Button termBegin;// 在线发送位置信息部分
    private Button termStop;// 离线部分
    private Button termbind;
    private Button termadd;
    private TextView termID;
    /**
     * Raw text of the last task-info response for the bound vehicle; the unbind branch refuses
     * while it equals "0".
     */
    private String iswork;

    private String SIM_NUMBER_Str;// 用于传递数据
    private String TERM_NUMBER_Str;
    private SharedPreferences.Editor edit;
    private SharedPreferences sharedPrefs;
    public static String Vplatenum;

    /**
     * VplatenumList and VID are parallel lists filled by searchVplatenum, so index i in both
     * describes the same vehicle, which lets the popup map a clicked plate to its id. Being
     * static, they outlive the activity, so onDestroy clears them.
     */
    public static ArrayList<String> VplatenumList = new ArrayList<String>();
    public static ArrayList<String> VID = new ArrayList<String>();
    /**
     * Shared state written by the HTTP callbacks and read by the record builders; a builder sends
     * whatever value a field holds at that moment, null included.
     */
    public static String SimcardNum, UserName, termNum, Relationid, SimId,
            TermId, CompanyId, workinfo, Vid, telphone;

    private EditText VplatenumTextView;// 选择农机显示框
    private Button submits;

    private SelectPicPopupWindow menuWindow;
    /**
     * Company vehicles from the last searchVplatenum response; it stays null until that response
     * arrives, and the plate field treats null like an empty list.
     */
    private List<VehicleInfoTable> VehicleInfoTableListsss;// 查询数据的返回值数据实体；

    private final String TAG = "cterminal";
    
	private ImageButton showSliding;
	private ImageButton btnExtra;
	LeftPopupWindow2 leftslide;
    
	/**
	 * Holds a SlideLocation ordinal; the slide button sets it to LEFT (0) before opening the
	 * popup.
	 */
	private int from = 0; //左边组件滑出方向
    

    private AbHttpUtil mAbHttpUtil = null;
    /**
     * Becomes 1 once a vehicle is known (picked, added, or found through an existing binding) and
     * returns to 0 on unbind. While it is not 1, the register, start, bind and new-terminal
     * buttons only show a toast.
     */
    public int flag = 0;
    /**
     * Written from refreshes(); its callback sets 1 when the server answers anything other than
     * "0".
     */
    public int vstate = 1;// 针对从云终端登陆返回时刷新状态
    /**
     * Index of the last plate picked in the popup; -1 before any pick.
     */
    private int clickPsition = -1;
    /**
     * True while the bind button offers binding. It turns false once a binding is found or
     * requested, which makes the next press an unbind.
     */
    private boolean isbind = true;// 判断是否显示为绑定
    
    // 增加农机设置和农机搜索
    private Button paraSearch;
    private Button paraSet;
    
  
    private BindingBasicInfor_Database db;// 数据库
    
    // 用于传递数据
	public String getSIM_NUMBER_Str() {
		return SIM_NUMBER_Str;
	}

    
	public String getTERM_NUMBER_Str() {
		return TERM_NUMBER_Str;
	}



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_terminalclient);

        // 获取Http工具类
        mAbHttpUtil = AbHttpUtil.getInstance(this);

        // 设置超时时间
        mAbHttpUtil.setTimeout(10000);
        
		// init() must run after setContentView, because it looks up views in the
		// farm_terminalclient layout.
		init();

    }
    
    @Override
	public void onClick(View v) {
		switch(v.getId()){
			// Leaving through the header button replaces this screen with FarmMainActivity, the
			// same as the back key.
			case R.id.btn_extra:
				startActivity(new Intent(this,FarmMainActivity.class));
				finish();
			    break;
			case R.id.show_sliding:
				// Only the left direction is used here, so LeftPopupWindow2 receives ordinal 0.
				from = SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
				break;
			// The parameter screens start without finish(), so back returns here.
			case R.id.para_search:
				startActivity(new Intent(this,ClientParaSearch.class));
				break;
			case R.id.para_set:
				startActivity(new Intent(this,ClientParaSet.class));
				break;
			default:	
		}
	}
    

	private void init() {
		
		// 滑动展开的效果实现
        showSliding = (ImageButton) findViewById(R.id.show_sliding);
        showSliding.setOnClickListener(this);
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
	    // The popup is built with from still at 0, the LEFT ordinal.
	    leftslide = new LeftPopupWindow2(this, from);
	    
	    
        paraSearch = (Button)findViewById(R.id.para_search);
        paraSearch.setOnClickListener(this);
        paraSet = (Button)findViewById(R.id.para_set);
        paraSet.setOnClickListener(this);
	    
	    
        db = new BindingBasicInfor_Database(this, "BINDING.db", null, 15);

        // This login name is the input that starts the lookup chain in searchSimNum.
        UserName = DemoApp.USERNAME;

        findViewById();
        // Stop stays disabled until the start button is pressed or refreshes() gets a non-"0"
        // answer.
        termStop.setEnabled(false);
        termStop.setBackgroundResource(R.color.gray);

        // Without a connection only the toast is shown and none of the listeners below are
        // attached, so the plate, submit, register, start, stop, bind and new-terminal controls do
        // nothing for this instance.
        if (!NetUtils.isConnected(this)) {
            AbToastUtil.showToast(TerminalClientActivity.this,
                    getResources().getString(R.string.check_network_msg));

        } else {

            // Starts the lookup chain. Its results arrive in callbacks, so the handlers below read
            // fields that are still null if they are pressed before the responses come in.
            searchSimNum(UserName);
            // 选择农机

            VplatenumTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list is empty both when the company has no vehicles and when the
                    // searchVplatenum response has not come back yet.
                    if (VehicleInfoTableListsss == null || VehicleInfoTableListsss.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "没有符合要求的农机，请新建农机！",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 实例化SelectPicPopupWindow
                        View myView = getLayoutInflater().inflate(
                                R.layout.vehicletanchuchuan_pop, null);
                        // The popup is built from the vehicletanchuchuan_pop layout and shown at
                        // the bottom center over the plate field; a touch outside can close it.
                        menuWindow = new SelectPicPopupWindow(
                                TerminalClientActivity.this, myView);
                        // 显示窗口
                        menuWindow.setOutsideTouchable(true);// 外部是否相应
                        // 设置布局的位置
                        menuWindow.showAtLocation(VplatenumTextView,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        ListView lv = (ListView) myView.findViewById(R.id.lv);
                        // Rows come from VplatenumList in the same order as VID.
                        lv.setAdapter(new ListViewAdapter(
                                TerminalClientActivity.this, VplatenumList));

                        lv.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                                // 显示选中的农机

                                VplatenumTextView.setText(VplatenumList.get(
                                        position).toString());
                                Vplatenum = VplatenumList.get(position)
                                        .toString();
                                // A picked vehicle unlocks the flag-gated buttons.
                                flag = 1;
                                util.setVplatenum(Vplatenum);

                                // The same position in VID gives the id of the clicked plate; for
                                // example, a click on row 2 takes VplatenumList.get(2) and
                                // VID.get(2).
                                Vid = VID.get(position);
                                // Submitting is blocked after a pick because the picked plate
                                // already exists on the server.
                                submits.setEnabled(false);
                                submits.setBackgroundResource(R.color.gray);


                                // 存进偏好设置里面
                                sharedPrefs = getSharedPreferences(
                                        "machine_steward", Context.MODE_PRIVATE);
                                edit = sharedPrefs.edit();
                                // Both keys are written so the choice persists; commit() writes
                                // synchronously before the popup closes.
                                edit.putString("VEH_VID", Vid);
                                edit.putString("VEH_VPLATENUM", Vplatenum);
                               
                                edit.commit();
                                if (clickPsition != position) {
                                    clickPsition = position;
                                }

                                menuWindow.dismiss();
                            }

                        });

                    }
                }

            });

            // 添加农机
            submits.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The text is read fresh on each press, so a typed plate is submitted rather
                    // than the last picked one.
                    Vplatenum = VplatenumTextView.getText().toString();// 重新赋值
                    if (Vplatenum.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "请先新建农机再点击提交！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Duplicates are judged only against the plates held in VplatenumList.
                        if (VplatenumList.contains(Vplatenum)) {

                            Toast.makeText(getApplicationContext(),
                                    "该农机已存在！请重新添加", Toast.LENGTH_SHORT).show();
                        } else {
                            // insertVid returns the id it generated. Vid and the preferences are
                            // set from that id whatever the server answers.
                            Vid = insertVid();

                            // 存进偏好设置里面
                            sharedPrefs = getSharedPreferences("machine_steward",
                                    Context.MODE_PRIVATE);
                            edit = sharedPrefs.edit();
                            edit.putString("VEH_VID", Vid);
                            edit.putString("VEH_VPLATENUM", Vplatenum);

                            edit.commit();
                            Toast.makeText(getApplicationContext(), "新增农机！！",
                                    Toast.LENGTH_SHORT).show();
                            flag = 1;
                            submits.setEnabled(false);
                            submits.setBackgroundResource(R.color.gray);

                        }
                    }

                }
            });

            // 注册登陆

            termLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Registration is sent only for a known vehicle. The button then stays
                    // disabled until stop re-enables it or refreshes() answers "0".
                    if (flag == 1) {
                        Toast.makeText(getApplicationContext(), "发送注册指令",
                                Toast.LENGTH_SHORT).show();
                        new SocketRegistHandler().start();
                        termLogin.setEnabled(false);
                        termLogin.setBackgroundResource(R.color.gray);
                    } else {
                        Toast.makeText(getApplicationContext(), "未选择农机",
                                Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // 鉴权并启动云终端服务
            termBegin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (flag == 1) {
                        Intent startintent = new Intent(TerminalClientActivity.this,
                                CterminalService.class);
                        Toast.makeText(getApplicationContext(), "发送鉴权指令",
                                Toast.LENGTH_SHORT).show();
                        // Launches CterminalService. The buttons then show the running state:
                        // start and register off, stop on.
                        startService(startintent);
                        termBegin.setEnabled(false);
                        termBegin.setBackgroundResource(R.color.gray);

                        termLogin.setEnabled(false);
                        termLogin.setBackgroundResource(R.color.gray);

                        termStop.setEnabled(true);
                        termStop.setBackgroundResource(R.color.blue_orl);
                    } else {
                        Toast.makeText(getApplicationContext(), "未选择农机",
                                Toast.LENGTH_SHORT).show();

                    }

                }
            });

            // 离线部分
            termStop.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "结束云终端服务",
                            Toast.LENGTH_SHORT).show();

                    // 停止云终端服务
                    RuntimeManager.getInstance().stop();
                    Intent stopintent = new Intent(TerminalClientActivity.this,
                            CterminalService.class);
                    stopService(stopintent);
                    Thread.interrupted();
                    termStop.setEnabled(false);
                    termStop.setBackgroundResource(R.color.gray);

                    // The buttons return to the pre-start state, the same as the "0" branch of
                    // refreshes().
                    termBegin.setEnabled(true);
                    termBegin.setBackgroundResource(R.color.blue_orl);

                    termLogin.setEnabled(true);
                    termLogin.setBackgroundResource(R.color.blue_orl);
                }
            });

            // 绑定

            termbind.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isbind decides whether this press creates a binding or removes one.
                    if (isbind) {
                        if (flag == 1) {
                            // insertbind posts a relation built from SimId, TermId, Vid and both
                            // numbers, so those fields must already be filled by the lookup
                            // callbacks.
                            Relationid = insertbind();
                            // Task info is requested here so a later unbind press can check
                            // iswork; the listener in serachTaskinfo sets iswork when the answer
                            // comes.
                            iswork = serachTaskinfo(Vid);

                            // The success toast and the switch to unbind mode happen at once. If
                            // the server does not answer "0", the callback in insertbindinfo
                            // resets the button to bind mode.
                            Toast.makeText(getApplicationContext(), "绑定成功",
                                    Toast.LENGTH_SHORT).show();
                            termbind.setText("解除绑定");
                            VplatenumTextView.setEnabled(false);
                            submits.setEnabled(false);
                            isbind = false;
                        } else {
                            Toast.makeText(getApplicationContext(), "未选择农机",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // An iswork of "0" blocks unbinding (the toast refers to unfinished task
                        // orders) and greys the button.
                        if ("0".equals(iswork)) {
                            Toast.makeText(getApplicationContext(), "尚有未完成的任务单，不能解除绑定",
                                    Toast.LENGTH_SHORT).show();
                            termbind.setBackgroundResource(R.color.gray);

                        } else {
                            // 解除绑定
                            flag = 0;
                            modSimid0();
                            modTermid0();
                            modVid0();
                            deleterelation(Relationid);
                            Toast.makeText(getApplicationContext(), "解除绑定",
                                    Toast.LENGTH_SHORT).show();
                            termbind.setText("绑定");
                            isbind = true;
                            VplatenumTextView.setEnabled(true);
                            submits.setEnabled(true);
                            submits.setBackgroundResource(R.color.blue_orl);

                        }

                    }

                }
            });

            // 新建终端
            termadd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // submit() posts the pair of SIM number and termNum; termNum is either the
                    // random number made in searchTermNum or the one found on the server.
                    if (flag == 1) {
                        submit();
                        Toast.makeText(getApplicationContext(), "新建成功！",
                                Toast.LENGTH_SHORT).show();
                        flag = 1;
                        termadd.setEnabled(false);
                        termadd.setBackgroundResource(R.color.gray);
                    } else {
                        Toast.makeText(getApplicationContext(), "未选择农机",
                                Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }

	}
	
	/**
	 * Posts the vehicle id to the task-info query. The method returns workinfo as it is when the
	 * post call returns; onSuccess stores the raw response in both workinfo and iswork.
	 */
	private String serachTaskinfo(String vid) {
		final String url = Constants.TASKINFOQ;
		AbRequestParams params = new AbRequestParams();
		params.put("vid", vid);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				workinfo = content;
				iswork = workinfo;

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

		});
		return workinfo;

	}

	/**
	 * Looks up the SIM-to-terminal mapping by the bare SIM number, without the leading "0" used
	 * elsewhere. The returned termNum is the field's value when the post returns; the work happens
	 * in onSuccess.
	 */
	private String searchTermNum(String simcardNum) {

		String url = Constants.SIMTERMQ;

		AbRequestParams params = new AbRequestParams();
		params.put("simnum", simcardNum);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				List<SimTermTable> simtermList = (List<SimTermTable>) AbJsonUtil
						.fromJson(content,
								new TypeToken<ArrayList<SimTermTable>>() {
								});
				// With no mapping, a new terminal number is generated and shown, sent with the SIM
				// number through submit(), and a terminal record is created for it.
				if (simtermList.isEmpty()) {

					termNum = RandomNumberUtil.getRandomNumber(7);

					util.setTerminalId(termNum);

					termID.setText(util.getTerminalId());

					// 发送SIM卡号和终端编号至服务器端
					submit();
					// 同时在TermInfo表中新增一条数据
					TermId = insertTermid();

				} else {

					// When there are one or more mappings, only the first is used, and the
					// new-terminal button is disabled because a terminal already exists.
					termNum = simtermList.get(0).getTermnumber();
					termadd.setEnabled(false);
					termadd.setBackgroundResource(R.color.gray);

					util.setTerminalId(termNum);// 保存终端编号

					termID.setText(util.getTerminalId());

					// searchTermID fills TermId from the terminal record, creating one if it is
					// missing; refreshes() then sets the start, register and stop buttons from the
					// server's answer for this terminal.
					searchTermID(termNum);

					vstate = refreshes(termNum);
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
		return termNum;
	}

	/**
	 * Posts the relation id to the delete endpoint under the key delInfo and ignores the response.
	 * The returned termNum has no link to the deletion, and the caller discards it.
	 */
	private String deleterelation(String relationid) {

		String url = Constants.VEHTERMSIMD;

		AbRequestParams params = new AbRequestParams();
		params.put("delInfo", relationid);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
		return termNum;
	}

	/**
	 * First link of the lookup chain: the user record for the login name gives the phone number
	 * used as the SIM number, and the company id.
	 */
	private String searchSimNum(String UserName) {
		String url = Constants.AC_USERQ;

		AbRequestParams params = new AbRequestParams();

		params.put("loginname", UserName); // 写入信息
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				List<AC_userTable> userList = (List<AC_userTable>) AbJsonUtil
						.fromJson(content,
								new TypeToken<ArrayList<AC_userTable>>() {
								});
				// Only the first record returned is read.
				SimcardNum = userList.get(0).getTelphone();
				CompanyId = userList.get(0).getCompanyid();
				util.setSimCard(SimcardNum);
				// 查询手机对应的终端编号
				searchTermNum(SimcardNum);

				// 查询手机号对应的ID
				SimId = searchSimId(SimcardNum);
				// 查询该用户下包含的车牌号
				searchVplatenum(CompanyId);

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
		return SimcardNum;
	}

	/**
	 * Wraps SimcardNum and termNum in a SimandTermBean, converts it to JSON, and posts it as
	 * SimnumAndTermnum.
	 */
	private void submit() {

		SimandTermBean requestBean = new SimandTermBean();// 传递实体信息

		// 将用户输入的信息全部绑定在实体对象中
		requestBean.setSimnumber(SimcardNum);
		requestBean.setTermnumber(termNum);

		// 将实体对象转成json格式
		submitNewsInfo(AbJsonUtil.toJson(requestBean));

	}

	/**
	 * Only a failure reaches the user, as a toast of the error message; a success response is not
	 * acted on.
	 */
	private void submitNewsInfo(String requestBean) { // 提交信息

		String url = Constants.SIMTERMI;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("SimnumAndTermnum", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (content.equals("0")) {
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});

	}

	/**
	 * Creates a SIM record with a new id, the "0"-prefixed number, the company as owner and relate
	 * status 0. The id is a 36-character UUID string with its four dashes removed, which gives 32
	 * characters. The method sets the SimId field itself as well as returning it.
	 */
	private String insertSimid() {

		SimcardNumBean requestBean = new SimcardNumBean();

		SimId = UUID.randomUUID().toString().trim().replaceAll("-", "");// 随机生成唯一码

		requestBean.setSimid(SimId);
		// SIM records carry the number with a leading "0", so 123456 is stored as 0123456.
		// searchSimId queries with the same prefix so it can find records made here.
		requestBean.setSimnum("0" + SimcardNum);
		requestBean.setOwnerid(CompanyId);
		requestBean.setSimrelatestatus(0);

		insertSiminfo(AbJsonUtil.toJson(requestBean));

		return SimId;

	}

	/**
	 * Posts the SIM record under the key SimInfo; failures are shown as a toast.
	 */
	private void insertSiminfo(String requestBean) {

		String url = Constants.SIMINFOI;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("SimInfo", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (content.equals("0")) {
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

		});

	}

	/**
	 * Rewrites the SIM record identified by SimId with the same fields as insertSimid but relate
	 * status 1; modSimid0 below differs only in that status.
	 */
	private void modSimid1() {// 修改关联状态为1

		SimcardNumBean requestBean = new SimcardNumBean();

		requestBean.setSimid(SimId);
		requestBean.setSimnum("0" + SimcardNum);
		requestBean.setOwnerid(CompanyId);
		requestBean.setSimrelatestatus(1);

		modSiminfo(AbJsonUtil.toJson(requestBean));

	}

	private void modSimid0() {// 修改关联状态为0

		SimcardNumBean requestBean = new SimcardNumBean();

		requestBean.setSimid(SimId);
		requestBean.setSimnum("0" + SimcardNum);
		requestBean.setOwnerid(CompanyId);
		requestBean.setSimrelatestatus(0);

		modSiminfo(AbJsonUtil.toJson(requestBean));

	}

	/**
	 * Posts under uploadModInfo, the same parameter key that the terminal and vehicle update posts
	 * use.
	 */
	private void modSiminfo(String requestBean) {

		String url = Constants.SIMINFOM;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("uploadModInfo", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (content.equals("0")) {
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {
			
			}

			@Override
			public void onFinish() {
				
			}

		});

	}

	/**
	 * Builds the binding record from a fresh Relationid, the three ids and both numbers, with the
	 * SIM number again prefixed by "0". Relationid is assigned before the post, so the unbind path
	 * has an id to delete whatever the server answered.
	 */
	private String insertbind() {

		VehTermSimBean requestBean = new VehTermSimBean();
		Relationid = UUID.randomUUID().toString().trim().replaceAll("-", "");

		requestBean.setRelationid(Relationid);
		requestBean.setSimid(SimId);
		requestBean.setTermid(TermId);
		requestBean.setVid(Vid);
		requestBean.setAuthentication("test");
		requestBean.setSimnum("0" + SimcardNum);
		requestBean.setTermnum(termNum);

		insertbindinfo(AbJsonUtil.toJson(requestBean));

		return Relationid;

	}

	private void insertbindinfo(String requestBean) {

		String url = Constants.VEHTERMSIMI;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("VehicleTerminalSim", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				// A "0" answer is treated as success and triggers the three status updates to 1.
				// Any other answer undoes the switch to unbind mode that the bind button made.
				if (content.equals("0")) {
					// 绑定关系成功后修改中间表所有状态为1

					modSimid1();
					modTermid1();
					modVid1();
				} else {
					Log.d(TAG, "新建绑定关系失败！");
					Toast.makeText(getApplicationContext(), "绑定失败",
							Toast.LENGTH_SHORT).show();
					termbind.setText("绑定");
					isbind = true;
					// Only the plate field is re-enabled here; the submit button keeps its
					// disabled state.
					VplatenumTextView.setEnabled(true);
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

		});

	}

	/**
	 * Finds the SIM record by the "0"-prefixed number and creates one through insertSimid when the
	 * answer is empty. On every successful response it then searches for an existing binding with
	 * the resulting SimId.
	 */
	private String searchSimId(String SimNum) {

		AbRequestParams params = new AbRequestParams();
		params.put("simnum", "0" + SimNum); // 写入信息
		
		String url = Constants.SIMINFOQ;
		
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				List<SimTable> SimTableList = (List<SimTable>) AbJsonUtil
						.fromJson(content,
								new TypeToken<ArrayList<SimTable>>() {
								});
				if (SimTableList.isEmpty()) {
					SimId = insertSimid();

				} else {
					SimId = SimTableList.get(0).getSimid();
				}

				searchrelations(SimId);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

		});

		return SimId;
	}

	/**
	 * Resolves TermId for a terminal number and creates a terminal record when none matches. It
	 * returns the SimcardNum field, which the caller ignores.
	 */
	private String searchTermID(String termNum) {

		AbRequestParams params = new AbRequestParams();
		params.put("termnum", termNum); // 写入信息
		
		String url=Constants.TERMINFOQ;

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				List<TermTable> userList = (List<TermTable>) AbJsonUtil
						.fromJson(content,
								new TypeToken<ArrayList<TermTable>>() {
								});
				if (userList.isEmpty()) {
					TermId = insertTermid();

				} else {
					TermId = userList.get(0).getTermid();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

		});

		return SimcardNum;
	}

	/**
	 * Looks for an existing binding of this SIM, and with none asks the user to pick a vehicle.
	 * When one exists, the first relation restores the bound state: flag becomes 1, Relationid and
	 * Vid are set, the plate is fetched, the plate field and submit button are locked, and task
	 * info is requested for the unbind check.
	 */
	private String searchrelations(String SimId) {

		String url = Constants.VEHTERMSIMQ;

		AbRequestParams params = new AbRequestParams();
		params.put("simid", SimId); // 写入信息
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				List<VehSimTermtable> vehsimtermList = (List<VehSimTermtable>) AbJsonUtil
						.fromJson(content,

						new TypeToken<ArrayList<VehSimTermtable>>() {
						});
				if (vehsimtermList.isEmpty()) {
					AbToastUtil.showToast(TerminalClientActivity.this, "请选择农机");

				} else {
					flag = 1;
					Relationid = vehsimtermList.get(0).getRelationid();
					Vid = vehsimtermList.get(0).getVid();
					Vplatenum = searchVplatenums(Vid);

					// 存进偏好设置里面
					sharedPrefs = getSharedPreferences("machine_steward",
							Context.MODE_PRIVATE);
					edit = sharedPrefs.edit();
					edit.putString("VEH_VID", Vid);
					// The plate key is removed because the plate is not known yet;
					// searchVplatenums writes it back when its response arrives.
					edit.remove("VEH_VPLATENUM");

					edit.commit();

					VplatenumTextView.setEnabled(false);

					submits.setEnabled(false);// 提交不能选
					submits.setBackgroundResource(R.color.gray);

					iswork = serachTaskinfo(Vid);

				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});

		return Relationid;
	}

	/**
	 * Fetches the vehicle record by id and takes the first record's plate. On success it saves
	 * plate and id to util and the preferences, shows the plate, and puts the bind button in
	 * unbind mode, because this method is reached only for an existing binding.
	 */
	private String searchVplatenums(String Vid) {

		AbRequestParams params = new AbRequestParams();
		params.put("vid", Vid); // 写入信息

		mAbHttpUtil.post(Constants.VEHINFOQs, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d("onSuccess", content);

						List<VehicleInfoTable> VehicleInfoTableList = (List<VehicleInfoTable>) AbJsonUtil
								.fromJson(content, new TypeToken<ArrayList<VehicleInfoTable>>() {
								});

						Vplatenum = VehicleInfoTableList.get(0).getVplatenum();
						util.setVplatenum(Vplatenum);

						sharedPrefs = getSharedPreferences("machine_steward",
								Context.MODE_PRIVATE);
						edit = sharedPrefs.edit();
						edit.putString("VEH_VID", Vid);
						edit.putString("VEH_VPLATENUM", Vplatenum);
						edit.commit();

						VplatenumTextView.setText(Vplatenum.toString());

						termbind.setText("解除绑定");
						isbind = false;

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("onFailure", "failed!");

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
					}

				});

		return Vplatenum;

	}

	/**
	 * Creates a terminal record for termNum, owned by the company, with relate status 0 and fixed
	 * type, manufacturer, address and port values. The local TermId shadows the static field, and
	 * the callers store the returned id.
	 */
	private String insertTermid() {

		TerminfoBean requestBean = new TerminfoBean();// 传递实体信息
		String TermId = UUID.randomUUID().toString().trim().replaceAll("-", "");// 随机生成唯一码
		requestBean.setTermid(TermId);
		requestBean.setTermnum(termNum);
		requestBean.setTermtypeid("5");
		requestBean.setTermmanufacturerid("云终端测试");
		requestBean.setTermipaddr("192.168.10.240");
		requestBean.setTermport("1024");
		requestBean.setTermrelatestatus(0);
		requestBean.setOwnerid(CompanyId);

		// 将实体对象转成json格式
		insertTerminfo(AbJsonUtil.toJson(requestBean));

		return TermId;

	}

	private void insertTerminfo(String requestBean) {

		String url = Constants.TERMINFOI;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("TerminalInfo", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				// The answer is only logged; the caller keeps the generated id whatever the server
				// answers.
				if (content.equals("0")) {
					Log.d(TAG, "新建terminfo成功！");

				} else {
					Log.d(TAG, "新建terminfo失败！");

				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

		});

	}

	/**
	 * Builds the same fixed fields as insertTermid but with relate status 1. Every field is sent
	 * on update, so a value changed in only one of insertTermid, modTermid1 or modTermid0 would
	 * differ between create and update.
	 */
	private void modTermid1() {// 关联状态修改为1

		TerminfoBean requestBean = new TerminfoBean();// 传递实体信息

		requestBean.setTermid(TermId);
		requestBean.setTermnum(termNum);
		requestBean.setTermtypeid("5");
		requestBean.setTermmanufacturerid("云终端测试");
		requestBean.setTermipaddr("192.168.10.240");
		requestBean.setTermport("1024");
		requestBean.setTermrelatestatus(1);
		requestBean.setOwnerid(CompanyId);

		// 将实体对象转成json格式
		modTerminfo(AbJsonUtil.toJson(requestBean));

	}

	/**
	 * Status-0 counterpart of modTermid1, sent on unbind.
	 */
	private void modTermid0() {// 关联状态修改为0

		TerminfoBean requestBean = new TerminfoBean();// 传递实体信息

		requestBean.setTermid(TermId);
		requestBean.setTermnum(termNum);
		requestBean.setTermtypeid("5");
		requestBean.setTermmanufacturerid("云终端测试");
		requestBean.setTermipaddr("192.168.10.240");
		requestBean.setTermport("1024");
		requestBean.setTermrelatestatus(0);
		requestBean.setOwnerid(CompanyId);

		// 将实体对象转成json格式
		modTerminfo(AbJsonUtil.toJson(requestBean));

	}

	private void modTerminfo(String requestBean) {

		String url = Constants.TERMINFOM;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("uploadModInfo", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (content.equals("0")) {
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

		});

	}

	/**
	 * Loads the company's vehicles and appends each plate and id to VplatenumList and VID in the
	 * same order, keeping the two lists index-aligned. It appends without clearing. The returned
	 * list is the shared static one, which the callback fills later.
	 */
	private ArrayList<String> searchVplatenum(String ownerid) {
		AbRequestParams params = new AbRequestParams();
		params.put("ownerid", ownerid); // 写入信息
		
		mAbHttpUtil.post(Constants.VEHINFOQQQ, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d("onSuccess", content);
						VehicleInfoTableListsss = (List<VehicleInfoTable>) AbJsonUtil
								.fromJson(content,
										new TypeToken<ArrayList<VehicleInfoTable>>() {
										});
						for (int i = 0; i < VehicleInfoTableListsss.size(); i++) {
							VplatenumList.add(VehicleInfoTableListsss.get(i)
									.getVplatenum());

							VID.add(VehicleInfoTableListsss.get(i).getVid());
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("onFailure", "failed!");

					}

					@Override
					public void onStart() {
					

					}

					@Override
					public void onFinish() {
						
					}

				});

		return VplatenumList;

	}

	/**
	 * Creates a vehicle record from the text in the plate field, with fixed type, capability, work
	 * type and use-state codes, the company as owner and relate status 0. The local Vid shadows
	 * the field; the submit handler stores the returned id.
	 */
	private String insertVid() {

		VehinfoBean requestBean = new VehinfoBean();// 传递实体信息
		String Vid = UUID.randomUUID().toString().trim().replaceAll("-", "");// 随机生成唯一码
		requestBean.setVid(Vid);
		requestBean.setVplatenum(VplatenumTextView.getText().toString());
		requestBean.setVtype("1");
		requestBean.setVworkcapability("001");
		requestBean.setVworktype("1");
		requestBean.setVusestate("01");
		requestBean.setOwnerid(CompanyId);
		requestBean.setRelatestatus(0);

		// 将实体对象转成json格式
		insertVehinfo(AbJsonUtil.toJson(requestBean));

		return Vid;

	}

	private void insertVehinfo(String requestBean) {

		String url = Constants.VEHINFOI;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("VehicleInfo", requestBean);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (content.equals("0")) {

				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});

	}

	/**
	 * Rewrites the vehicle record with status 1, taking the plate from the plate field at the
	 * moment the bind is confirmed; the bind button has already disabled that field, so it still
	 * shows the bound plate.
	 */
	private void modVid1() {// 关联状态修改为1

		VehinfoBean requestBean = new VehinfoBean();// 传递实体信息
		requestBean.setVid(Vid);
		requestBean.setVplatenum(VplatenumTextView.getText().toString());
		requestBean.setVworkcapability("001");
		requestBean.setVworktype("1");
		requestBean.setVtype("1");
		requestBean.setVusestate("01");
		requestBean.setOwnerid(CompanyId);
		requestBean.setRelatestatus(1);

		// 将实体对象转成json格式
		modVehinfo(AbJsonUtil.toJson(requestBean));

	}

	/**
	 * Status-0 counterpart of modVid1, called on unbind while the plate field still shows the
	 * bound plate.
	 */
	private void modVid0() {// 关联状态修改为0

		VehinfoBean requestBean = new VehinfoBean();// 传递实体信息

		requestBean.setVid(Vid);
		requestBean.setVplatenum(VplatenumTextView.getText().toString());
		requestBean.setVworkcapability("001");
		requestBean.setVworktype("1");
		requestBean.setVtype("1");
		requestBean.setVusestate("01");
		requestBean.setOwnerid(CompanyId);
		requestBean.setRelatestatus(0);

		// 将实体对象转成json格式
		modVehinfo(AbJsonUtil.toJson(requestBean));

	}

	private void modVehinfo(String requestBean) {

		String url = Constants.VEHINFOM;

		AbRequestParams params = new AbRequestParams(); // 提交参数

		params.put("uploadModInfo", requestBean);

		// Posts the vehicle update; only a failure reaches the user, as a toast of the error
		// message.
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (content.equals("0")) {
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TerminalClientActivity.this,
						error.getMessage());

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
	}

	/**
	 * Asks the server about this terminal number and sets the three control buttons. A "0" answer
	 * enables register and start and disables stop; any other answer does the reverse and sets
	 * vstate to 1. The returned vstate is the field's value when the post returns.
	 */
	private int refreshes(String termnum) {

		String url = Constants.Qonline;

		AbRequestParams params = new AbRequestParams();
		params.put("termnum", termnum); // 写入信息

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (content.equals("0")) {

					termBegin.setEnabled(true);
					termBegin.setBackgroundResource(R.color.blue_orl);

					termLogin.setEnabled(true);
					termLogin.setBackgroundResource(R.color.blue_orl);

					termStop.setEnabled(false);
					termStop.setBackgroundResource(R.color.gray);

				} else {
					vstate = 1;
					termBegin.setEnabled(false);
					termBegin.setBackgroundResource(R.color.gray);

					termLogin.setEnabled(false);
					termLogin.setBackgroundResource(R.color.gray);

					termStop.setEnabled(true);
					termStop.setBackgroundResource(R.color.blue_orl);
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});

		return vstate;
	}

	/**
	 * 初始化控件信息
	 */
	protected void findViewById() {
		// This no-argument overload has to run before init() touches any of these buttons, for
		// example termStop right after the call.
		termLogin = (Button) findViewById(R.id.lbuttonlogin);
		termBegin = (Button) findViewById(R.id.lbuttononline);
		termStop = (Button) findViewById(R.id.lbuttonoffline);
		termbind = (Button) findViewById(R.id.bindings);
		termadd = (Button) findViewById(R.id.xinjianzhongduan);
		termID = (TextView) findViewById(R.id.terminalIDs);
		submits = (Button) findViewById(R.id.submits);
		VplatenumTextView = (EditText) findViewById(R.id.textViewVplatenum);

	}

	@Override
	public void onBackPressed() {// 重写返回按钮事件
		// Back goes explicitly to FarmMainActivity instead of the previous screen, matching the
		// header button.
		startActivity(new Intent(this, FarmMainActivity.class));
		finish();
	}


	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// 销毁时再存一遍当前农机信息
		sharedPrefs = getSharedPreferences("machine_steward",
				Context.MODE_PRIVATE);
		// The current Vid and Vplatenum are saved once more, so the last values held by the fields
		// are what the preferences keep.
		edit = sharedPrefs.edit();
		edit.putString("VEH_VID", Vid);
		edit.putString("VEH_VPLATENUM", Vplatenum);
		edit.commit();

		// The static lists are emptied so the next instance's searchVplatenum does not append onto
		// this instance's entries.
		VplatenumList.clear();
		VID.clear();
		super.onDestroy();
	}
	
    /**
     * Only LEFT is referenced in this class; its ordinal is what LeftPopupWindow2 receives.
     */
    public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}

}
