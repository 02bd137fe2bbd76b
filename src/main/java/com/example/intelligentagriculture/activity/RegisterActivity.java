/*
 * Collects an account, a mobile number, a password typed twice and a role picked from a dialog,
 * checks them, then posts the registration to three endpoints. The register button's listener runs
 * the format checks (account present, isMobile, isNumberAlpha, equal passwords) and then calls
 * register(). register() repeats the emptiness checks and refuses to submit until the role dialog
 * has set role. Tapping the role text builds a CustomDialog, fills it through initBuilds() with a
 * fixed two-entry list, and refreshHeight() then caps its height to the screen. Company id and
 * name come from static Constants fields, which onActivityResult can overwrite.
 */
package com.example.intelligentagriculture.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbMd5;
import com.ab.util.AbToastUtil;
import com.velnenor.ygis.gis.bdUtils.LocationUtils;
import com.example.bean.QueryRoleNameContent;
import com.example.bean.SearchTreeChild;
import com.example.bean.loginUser;
import com.example.intelligentagriculture.R;
import com.example.intelligentagriculture.adapter.SearchBuildingAdapter;
import com.example.utils.Constants;
import com.example.utils.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RegisterActivity extends AbActivity {

	private TextView selectrole;// 选择角色的文本
	private Button rbtn;// 注册按钮
	/**
	 * Both are filled in onCreate from the default display; refreshHeight compares the dialog's
	 * computed height against screenHeight.
	 */
	public static double screenWidth = 0;
	public static double screenHeight = 0;
	private ListView bListView;
	private SearchBuildingAdapter buildAdapter;
	private CustomDialog treeDialog;
	private View dialogView;
	private View search_btitle;// 标题栏
	private ImageButton bbtn;// 后退按钮
	private EditText selectcompany;
	private EditText name;
	private EditText lpsw;
	private EditText confirm_psw;
	
	/**
	 * Set in register() to the MD5 digest of the entered password, which is the only form of the
	 * password placed in the userInfo JSON.
	 */
	String password1 = null;// 存储加密密码
	
	/**
	 * An empty role means no role is chosen; register() refuses to submit while it is "" or
	 * "null". The chosen item's id and type id go into rid and tid.
	 */
	private String role="";
	private String rid="";
	private String tid="";
	/**
	 * Replaced by a new two-entry list each time initBuilds runs.
	 */
	private static List<SearchTreeChild> treeData = new ArrayList<SearchTreeChild>();
	private LocationUtils locationUtils;
	private String address;
	private TextView title;
	/**
	 * These three arrays are parallel: index i gives one role's id, display name and type id.
	 */
	private String[] roleid;
	private String[] rolename;
	private String[] typeid;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_register_layout);
		
		/*
		 * 获取分辨率的大小
		 */
		 Display display = getWindowManager().getDefaultDisplay();
		 // Pixel size of the default display, kept in static fields for refreshHeight.
		 screenWidth = display.getWidth();  
		 screenHeight = display.getHeight();  
		 
		bbtn=(ImageButton) findViewById(R.id.btn_extra);
		name =(EditText) findViewById(R.id.name);
		lpsw =(EditText) findViewById(R.id.lpsw);
		selectcompany =(EditText)findViewById(R.id.selectcompany);
		confirm_psw =(EditText)findViewById(R.id.confirm_psw);
		selectrole=(TextView) findViewById(R.id.selectrole);
		rbtn=(Button) findViewById(R.id.rbtn);
		
		bbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/*
		 * 当注册按钮被点击时，依次判断账号、电话号码和密码是否合格，如果合格则向服务器发送注册请求
		 */
		rbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure, so the user sees only
				// one toast per tap.
				if(selectcompany.getText().toString().equals("")||selectcompany==null){
					Toast.makeText(RegisterActivity.this, "请输入账号！", Toast.LENGTH_LONG).show();	
				}else{
					// For example "13812345678" passes, while "12345678901" fails because its
					// second digit is 2.
					boolean judge = isMobile(name.getText().toString());
					if (judge == false) {
						Toast.makeText(RegisterActivity.this,"请输入正确的手机号码！",Toast.LENGTH_LONG).show();
					} else {
						// Both fields are checked on their own, so "abc12" passes, "abc1" fails at
						// four characters and "abc_12" fails on the underscore.
						boolean a = isNumberAlpha(lpsw.getText().toString());
						boolean b = isNumberAlpha(confirm_psw.getText().toString());
						if (a&&b) {
							if (lpsw.getText().toString().equals(confirm_psw.getText().toString())) {
								 register();
								
							} else {
								Toast.makeText(RegisterActivity.this, "两次输入的密码不一致",Toast.LENGTH_LONG).show();
							}
						} else {
								Toast.makeText(RegisterActivity.this,"密码只能是至少5位的数字或者字母", Toast.LENGTH_LONG).show();
							}
				}}
			}
		});
		

		/*
		 * 当选择角色文本被点击时，则弹出dialog
		 */					
		selectrole.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					CustomDialog.Builder builder = new CustomDialog.Builder(
							RegisterActivity.this);
					// A fresh dialog view is inflated on every tap, so bListView, title and
					// search_btitle always point at the newest dialog; initBuilds and
					// refreshHeight read these fields.
					dialogView = getLayoutInflater().inflate(
							R.layout.listview_dialog, null);
					title = (TextView) dialogView
							.findViewById(R.id.custom_title);
					search_btitle = dialogView.findViewById(R.id.search_btitle);
					TextView back = (TextView) dialogView
							.findViewById(R.id.custom_back);
					bListView = (ListView) dialogView
							.findViewById(R.id.buildings_listview);
					back.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (treeDialog != null && treeDialog.isShowing()) {
								// Clearing role makes register() ask for a role until an item is
								// picked again; rid and tid keep their earlier values.
								role="";
								treeDialog.dismiss();
							}
						}
					});
					// The dialog is shown before initBuilds runs, and refreshHeight then changes
					// the window attributes of this shown dialog.
					treeDialog = builder.listDialog(dialogView);
					treeDialog.show();
					/*
					 * 开始初始化相关数据
					 */
					initBuilds();
					/*
					 * 当弹出框里面的列表被点击时，将角色显示在selectrole中，并关闭列表
					 */
					bListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Positions follow the list built in initBuilds: 0 is the
									// administrator with type id "1", 1 is the ordinary user with
									// type id "0".
									SearchTreeChild vo = buildAdapter
											.getItem(position);
									 role=vo.getRolename();
									 rid=vo.getRoleid();
									 tid=vo.getTypeid();
									//在关闭弹框之前，先将所选的角色名称显示出来
									selectrole.setText(role);
									treeDialog.cancel();
								}
							});

				}
			});
		}
	/*
	 * 判断密码设置是否合格
	 */
	private boolean isNumberAlpha(String str) {
		boolean b = true;
		// String.matches needs the whole string to fit, so the password must be 5 to 16 ASCII
		// letters or digits and nothing else.
		String patrn = "^[a-zA-Z0-9]{5,16}$";// 密码为5-16位 的数字或者字母
		if (!str.matches(patrn)) {
			System.out.println("密码不合法");
			b = false;
		} else {
			System.out.println("密码合法");
		}
		return b;
	}

	/*
	 * 判断手机号码是否合格
	 */
	public static boolean isMobile(String number) {
		/*
		 * 判断手机号码格式是否满足规范 1、首位必须以1开头； 2、第2位数字3、5、8中取值； 3、后9位为0~9中的取值。
		 */

		String num = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"
										// 代表第二位可以为3、5、8中的一个，"\\d{9}"
										// 代表后面是可以是0～9的数字，有9位。
		boolean a = true;
		// TextUtils.isEmpty is true for both null and "", so matches is never called on null. The
		// pattern needs exactly 11 digits starting with 1 and then 3, 5 or 8.
		if (TextUtils.isEmpty(number))
			a = false;
		else
			a = number.matches(num);

		return a;
	}
	/**
	 * onActivityResult only takes results that carry this request code.
	 */
	private int request_Code = 1; //跳转代码
	
	/*
	 * 手动选定公司名称
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only an OK result with request code 1 is used; it writes the company id and name into
		// static Constants fields, which register() reads later.
		if (requestCode == request_Code
				&& resultCode == RESULT_OK) {
			String company = (String) data.getStringExtra("company");
			Constants.companyid = data.getStringExtra("companyID");
			Constants.companyname = data.getStringExtra("companyname");
			selectcompany.setText(company);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/*
	 * 初始化弹框内的角色列表
	 */
	private void initBuilds() {
        // Builds one SearchTreeChild per index of the parallel arrays; the loop bound of 2 matches
        // their length.
        List<SearchTreeChild> role_list= new ArrayList<SearchTreeChild>();
        QueryRoleNameContent Role = new QueryRoleNameContent();
        roleid= new String[]{"40288a85523932ef01523dc8cb02010d","40288a85523932ef01523dc9ac73010e"};
        rolename= new String[]{"管理员","普通用户"};
        typeid= new String[]{"1","0"};
        for (int i = 0; i < 2; i++) {
        	SearchTreeChild s= new SearchTreeChild();
        	s.setRoleid(roleid[i]);
        	s.setRolename(rolename[i]);
        	s.setTypeid(typeid[i]);
            role_list.add(s);
        }
        Role.setRole_list(role_list);
        		
        		
		treeData = Role.getRole_list();//得到角色列表
		
		// The adapter is created once and reused across dialog openings, but it is attached to
		// each newly inflated ListView.
		if (buildAdapter == null) {
			buildAdapter = new SearchBuildingAdapter(this);
		}
		// 添加并且显示
		bListView.setAdapter(buildAdapter);
		buildAdapter.setData(treeData);
		title.setText("请选择角色");
		//重新计算弹框高度，防止出现弹框的高度超出屏幕高度的情况
		refreshHeight();
	}
	/*
	 * 重新计算弹框的高度
	 */
	public void refreshHeight(){
		// 1、当前ListView的总高度：所有行的高度和
		int totalHeight = 0;
		// Reads the adapter that initBuilds attached just before, so this must run after
		// setAdapter.
		ListAdapter listAdapter = bListView.getAdapter();
		// 2、得到每个单条的item高度
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// getView with a null convertView builds a new row for each position; measure(0, 0)
			// passes UNSPECIFIED specs, so each row reports its natural height.
			View listItem = listAdapter.getView(i, null, bListView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight(); // height总高度是所有条目相加

		}// 遍历完的时候：height就是list所有条目的高度
		Rect rectangle = new Rect(); 
        Window window = getWindow(); 
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle); 
        int th = search_btitle.getMeasuredHeight();//获取标题的高度
        // 3、计算dialog所需的高度（列表总高度+标题高度+可见区域顶部偏移）
        int height = totalHeight + th+ rectangle.top;
		// 4、获取dialog的对象的Window属性
		WindowManager.LayoutParams p = treeDialog.getWindow().getAttributes();
		// 5、判断高度是否超过屏幕高度
		if(height>screenHeight||height==screenHeight){ //假如超过
			// At or above the screen height, the dialog is fixed to the screen height minus twice
			// the title height, for example 1920 - 2 * 100 = 1720.
			p.height = (int) (screenHeight-th*2) ;	// 固定高度	
		}else{
			// 6、不超过：高度自适应
			p.height= WindowManager.LayoutParams.WRAP_CONTENT;	//自适应	
		}
		
		treeDialog.getWindow().setAttributes(p);	
	}
	

		private void register() {
			// Each field must be neither empty nor the literal text "null"; the nested checks
			// decide which toast appears.
			if(!"".equals(name.getText().toString())&&!"null".equals(name.getText().toString())){
				if(!"".equals(lpsw.getText().toString())&&!"null".equals(lpsw.getText().toString())){
					if(!"".equals(confirm_psw.getText().toString())&&!"null".equals(confirm_psw.getText().toString())){
						if(!"".equals(role)&&!"null".equals(role)){
							password1 = AbMd5.MD5(lpsw.getText().toString());// 加密密码
							loginUser loginuser = new loginUser();
							loginuser.setUsname(selectcompany.getText().toString());
							loginuser.setTelphone(name.getText().toString());
							loginuser.setUspassword(password1);
							loginuser.setRid(rid);
							loginuser.setCompanyname(Constants.companyname);
							loginuser.setCompanyid(Constants.companyid);
							
							// address is always set to "" here, so the location parameter is sent
							// empty.
							address ="";
							// 将用户信息loginuser转化为json并作为一个AbRequestParams参数
							AbRequestParams params = new AbRequestParams();
							params.put("userInfo", AbJsonUtil.toJson(loginuser));
							params.put("location",address);
							
							// 再将params作为参数传递到对应的HTTP连接请求
							AbHttpUtil abhttputil = AbHttpUtil.getInstance(this);
							// Each of the three requests sets a 10 second timeout on the instance
							// it uses before posting.
							abhttputil.setTimeout(10*1000);
							System.out.println("dddddd");
							abhttputil.post(Constants.REGISTERURL, params,
									new AbStringHttpResponseListener() {

										@Override
										public void onStart() {
											AbDialogUtil.showProgressDialog(RegisterActivity.this, 0,
													"正在注册...");
											
										}

										@Override
										public void onSuccess(int statusCode,
												String content) {
											AbDialogUtil.removeDialog(RegisterActivity.this);
											
											// Only a body of exactly "0" counts as success; any
											// other body is reported as an account that is already
											// registered.
											if ("0".equals(content)) {
												Toast.makeText(RegisterActivity.this, "注册成功！", Toast.LENGTH_LONG).show();
												Intent data = new Intent();
												// Returns the account and the plain password to the
												// caller through setResult before finishing.
												data.putExtra("username", selectcompany.getText().toString());
												data.putExtra("password", lpsw.getText().toString());
												RegisterActivity.this.setResult(RESULT_OK, data);
												RegisterActivity.this.finish();
											} else {
												Toast.makeText(RegisterActivity.this, "该用户已注册！", Toast.LENGTH_LONG).show();
											}
										}

										@Override
										public void onFailure(int statusCode,
												String content, Throwable error) {
											System.out.println("onFailure>>>>>>>>>>>>>>>");
											AbDialogUtil.removeDialog(RegisterActivity.this);

											AbToastUtil.showToast(RegisterActivity.this,
													error.getMessage());
										}

										@Override
										public void onFinish() {
											
										}

									});
							
							//极光推送注册
							AbRequestParams paramsJpush = new AbRequestParams();
							// This second request is posted at once, not after the first one
							// replies, and sends the phone number as username.
							paramsJpush.put("username", name.getText().toString());
							AbHttpUtil abhttputilJpush = AbHttpUtil.getInstance(this);
							abhttputilJpush.setTimeout(10*1000);
							abhttputilJpush.post(Constants.JPUSHURL1, paramsJpush,
									new AbStringHttpResponseListener() {

										@Override
										public void onStart() {
											
										}

										@Override
										public void onSuccess(int statusCode,
												String content) {
											if (content.equals("0")) {
											}
										}

										@Override
										public void onFailure(int statusCode,
												String content, Throwable error) {
											AbToastUtil.showToast(RegisterActivity.this,
													"推送注册失败");
											
										}

										@Override
										public void onFinish() {
											
										}
								

							});
							
							Date now = new Date();
						    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						    String time = dateFormat.format(now);
						    
						    //当前年份加上20年
						    Calendar cal = Calendar.getInstance();
						    cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR) + 20));

						    Date date = cal.getTime();
						    String endTime = dateFormat.format(date);
							
							//注册数字农场
						    AbRequestParams paramsdigital = new AbRequestParams();
							// The third request sends the role's type id, phone, account, the
							// password from the confirm field and Constants.orgId.
							paramsdigital.put("sysId", "9");
							paramsdigital.put("type",tid);
							paramsdigital.put("mobile", name.getText().toString());
							paramsdigital.put("name", "dongtai");
							paramsdigital.put("account", selectcompany.getText().toString());
							paramsdigital.put("password", confirm_psw.getText().toString());
							paramsdigital.put("orgId", Constants.orgId);
							
							AbHttpUtil abhttputildigital = AbHttpUtil.getInstance(this);
							abhttputildigital.setTimeout(10*1000);
							abhttputildigital.post(Constants.AUTH, paramsdigital,
									new AbStringHttpResponseListener() {

										@Override
										public void onStart() {
											
										}

										@Override
										public void onSuccess(int statusCode,
												String content) {
											// This endpoint reports success with "1", unlike the
											// "0" of the registration endpoint.
											if (content.equals("1")) {
												AbToastUtil.showToast(RegisterActivity.this,
																"注册成功");
											}
										}

										@Override
										public void onFailure(int statusCode,
												String content, Throwable error) {
											AbToastUtil.showToast(RegisterActivity.this,
													"数字农场注册失败");
											
										}

										@Override
										public void onFinish() {
											
										}
								

							});
							
							
						}else{
							Toast.makeText(RegisterActivity.this, "请选择角色",Toast.LENGTH_SHORT).show();
						}						
					}else{
						Toast.makeText(RegisterActivity.this, "请输入密码",Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(RegisterActivity.this, "请输入密码",Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(RegisterActivity.this, "请输入电话号",Toast.LENGTH_SHORT).show();
			}

		}

}
