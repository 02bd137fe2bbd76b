/*
 * Shows a half-screen slide-in side menu over an activity, with buttons that start other screens
 * and a label that opens a dropdown for choosing a department. initPopupWindow builds and shows
 * the popup, dims the host window and wires every button, and dismissing the popup restores full
 * opacity. Picking a department in the dropdown stores the choice in static fields and posts a
 * request for that department's plots. The static handler then parses the JSON reply into
 * DemoApp's shared parcel map and name list, and restarts the host activity's class. Because
 * mContext and myProgressDialog are static and are set by the constructor and initPopupWindow, the
 * dropdown and handler path relies on those having run first.
 */
package com.example.digitalfarm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.PlaceBean;
import com.example.digitalfarm.GreenhouseControlActivity;
import com.example.digitalfarm.PictureManagementActivity;
import com.example.digitalfarm.ProductiveTaskActivity;
import com.example.digitalfarm.QueryStatisticsActivity;
import com.example.digitalfarm.QuickmarkActivity;
import com.example.digitalfarm.WarningMessageActivity;
import com.example.digitalfarm.activity.EnvironmentTest;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.utils.Constants;
import com.example.utils.BaseTools;
import com.example.utils.DeptNameAdapter;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LeftPopupWindow1 extends PopupWindow{
	/**
	 * Static so the static handler and static methods can reach the host. Each new instance
	 * replaces it, and it is always cast to Activity, so the context passed in must be an
	 * Activity.
	 */
	private static Context mContext;
	private View popupWindowView;
	private PopupWindow popupWindow;
	private  static	MyProgressDialog myProgressDialog;

	private int from;
	public static  String deptName="";//记录选中的科室名字
	public static int deptPosition = 0;//记录选中的科室的下标，默认为第一个地号
	
	public  enum SlideLocation{
		LEFT,RIGHT,TOP,BOTTOM
	}


	/**
	 * @param context
	 * @param from From which window are you jumping
	 */
	public LeftPopupWindow1(Context context,int from) {
		this.from = from;
		mContext = context;
		popupWindowView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.leftslidebar1, null);
	}

	/**
	 * The parameter shadows the field and is compared with SlideLocation ordinals (LEFT is 0,
	 * BOTTOM is 3). With a non-empty deptName, the label is re-read from deptPosition, so it
	 * tracks the stored index rather than the stored string.
	 */
	public void initPopupWindow(int from) {
		if(deptName.equals(""))
			deptName = DemoApp.deptNames.get(0);//默认选中地号字典中的zero条目
		else
			deptName = DemoApp.deptNames.get(deptPosition);//否则取记录的下标对应的条目
		myProgressDialog= MyProgressDialog.createProgressDialog(mContext);
		myProgressDialog.setMessage("登录中，请稍后...");
		
		// A fresh view, separate from the one the constructor inflated; every listener below is
		// attached to this local copy.
		View popupWindowView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.leftslidebar1, null);

		// The size chosen here is overridden further down, so every direction ends up half the
		// screen wide and full height. For example, a 1080x1920 display gives 540x1920.
		if (SlideLocation.BOTTOM.ordinal() == from) {
			popupWindow = new PopupWindow(popupWindowView, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, true);
		} else {
			popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		}

		if (SlideLocation.LEFT.ordinal() == from) {
			popupWindow.setAnimationStyle(R.style.AnimationLeftFade);
		}

		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		popupWindow.setBackgroundDrawable(dw);

		WindowManager wm = ((Activity) mContext).getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();
		popupWindow.setWidth(width/2);
		popupWindow.setHeight(height);

		// The popup is shown only for LEFT, at the left edge with a 500 px vertical offset. For
		// RIGHT, TOP or BOTTOM it is built but not shown here, so isShowing is false and the host
		// is not dimmed.
		if (SlideLocation.LEFT.ordinal() == from) {
			popupWindow.showAtLocation(((Activity) mContext).getLayoutInflater().inflate(
					R.layout.activity_main, null),Gravity.LEFT, 0, 500);
		}

		// Dims the host to half opacity; popupDismissListener sets it back to 1 on any dismissal.
		if (popupWindow.isShowing()) {
			backgroundAlpha(0.5f);
		}
		popupWindow.setOnDismissListener(new popupDismissListener());

		// Returning false lets touches on the menu reach its child views as usual.
		popupWindowView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});


		// 当前科室，点击切换科室
		final TextView deptNameView = (TextView) popupWindowView.findViewById(R.id.dept_name);
		deptNameView.setText(deptName);
		// The popup is dismissed first, which restores the host's alpha, and the dropdown is then
		// placed under this label.
		deptNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				showPrivacyExpandDialog((Activity) mContext, deptNameView, null, R.layout.dept_name_list);
			}
		});
		ImageButton loginout = (ImageButton) popupWindowView
				.findViewById(R.id.loginout);
		loginout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each navigation button does nothing while offline. For logout, CLEAR_TOP removes
				// the activities above any existing LoginActivity before DemoApp.logout clears the
				// session.
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				mContext.startActivity(intent);
				popupWindow.dismiss();
				DemoApp.logout();
				}
				
			}
		});
		// The remaining buttons follow the same pattern: check the network, start one screen,
		// close the menu.
		ImageButton query_statistics = (ImageButton) popupWindowView
				.findViewById(R.id.query_statistics);
		query_statistics.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, QueryStatisticsActivity.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
				
			}
		});
		ImageButton picture_management = (ImageButton) popupWindowView
				.findViewById(R.id.picture_management);
		picture_management.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, PictureManagementActivity.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
				
			}
		});
		ImageButton quickmark = (ImageButton) popupWindowView
				.findViewById(R.id.quickmark);
		quickmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, QuickmarkActivity.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
				
			}
		});
		ImageButton environmental_monitoring = (ImageButton) popupWindowView
				.findViewById(R.id.environmental_monitoring);
		environmental_monitoring.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, EnvironmentTest.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
			}
		});
		ImageButton greenhouse_control = (ImageButton) popupWindowView
				.findViewById(R.id.greenhouse_control);
		greenhouse_control.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, GreenhouseControlActivity.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
				
			}
		});
		ImageButton productive_task = (ImageButton) popupWindowView
				.findViewById(R.id.productive_task);
		productive_task.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, ProductiveTaskActivity.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
				
			}
		});
		ImageButton warning_message = (ImageButton) popupWindowView
				.findViewById(R.id.warning_message);
		warning_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseTools.isNetworkConnected(mContext))
				{
				Intent intent = new Intent(mContext, WarningMessageActivity.class);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				}
				
			}
		});
		
	}

	/**
	 * Writes the alpha into the host window's attributes; 0.5f dims the host and 1f restores it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0 
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
	/**
	 * The request code sent with sendHttpPost, which the handler matches in its switch.
	 */
	private static final int FINDPLOTBYDEPTID=0;
	/**
	 * Created once when the class loads and shared by all instances. It expects msg.obj to be a
	 * JSON string with a "data" field. If parsing that outer object fails, a toast is shown;
	 * parseParcelDetialInfo catches its own errors. The progress dialog is dismissed in both
	 * cases.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINDPLOTBYDEPTID:
				String response = (String) msg.obj;
				try {
					JSONObject jsos = new JSONObject(response);
					String data = jsos.getString("data");
					parseParcelDetialInfo(data);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "获取地块信息失败", Toast.LENGTH_SHORT).show();
				}
				myProgressDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Built with the static handler, so the plot query's reply arrives as a FINDPLOTBYDEPTID
	 * message.
	 */
	private static HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);
	 /**
	  * Builds a title-less dialog that lists DemoApp.deptNames, shows it, and returns it already
	  * visible.
	  */
	 public static Dialog showPrivacyExpandDialog(final Activity context,
			 final TextView  viewRelative, android.content.DialogInterface.OnClickListener mLis, int layoutId) { 
		 final Dialog mDialog = new Dialog(context);
		 View view = mDialog.getWindow().getLayoutInflater().inflate(layoutId,null);
		 mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 mDialog.setContentView(view);
		 ListView deptNameList = (ListView) mDialog.findViewById(R.id.deptName);
		 DeptNameAdapter adapter = new DeptNameAdapter(DemoApp.deptNames, context);
		 deptNameList.setAdapter(adapter);

		 Window win = mDialog.getWindow();
		 // With RIGHT gravity, lp.x is an offset from the right edge. On a 1080 px wide screen,
		 // the width is 540 and x is 540, so the list sits under the label's bottom edge with no
		 // dimming behind it.
		 win.setGravity(Gravity.TOP| Gravity.RIGHT);//设置原点
		 android.view.WindowManager.LayoutParams lp = win.getAttributes();
		 WindowManager wm = context.getWindowManager();
		 int width_screen = wm.getDefaultDisplay().getWidth();
		 lp.width = width_screen/2;

		 lp.dimAmount=0f;
		 lp.x = width_screen/2;
		 lp.y = viewRelative.getBottom();

		 mDialog.setCanceledOnTouchOutside(true);
		 	mDialog.show();
		 //点击下拉列表的某个地号条目
		 deptNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			//判断当前地块点击的位置是哪一个地块，并且更改当前地块的地号、deptPosition
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap while offline is ignored and the dropdown stays open.
				if(BaseTools.isNetworkConnected(mContext))
				{
				deptPosition = position;//记录当前选中的地号针对地号字典的元素位置
				viewRelative.setText(DemoApp.deptNames.get(position));//更改当前地块的地号
				deptName =DemoApp.deptNames.get(position);
				// 更改完成地号之后关闭当前小dialog
				mDialog.dismiss();
				//下面是点击选择框地号条目获取该科室的地号信息
				List<NameValuePair> queryallparcelParams = new ArrayList<NameValuePair>();
				// The id is looked up by name, so two departments with the same name would send
				// the same deptId.
				queryallparcelParams
				.add(new BasicNameValuePair("deptId", DemoApp.deptIds.get(DemoApp.deptNames.get(position))));
				myHttpUtil
				.sendHttpPost(Constants.SEARCHALLPARCEL, DemoApp.TOKEN_HX, queryallparcelParams, FINDPLOTBYDEPTID);
				// Dismissed by the handler once the reply is processed.
				myProgressDialog.show();
				
				}
			}
		});
		return mDialog;
	}
	/**
	 * @discription 解析返回的地块信息
	 * @param JsonData
	 */
	public static void parseParcelDetialInfo(String JsonData) {
		List<String> pNames = new ArrayList<String>();
		DemoApp.parcelarry.clear();
		// Logout sets the name list to null; it is replaced below in any case.
		if (DemoApp.parcelNamestr != null) {
			DemoApp.parcelNamestr.clear();
		}

		try {
			JSONArray jsonArray = new JSONArray(JsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				PlaceBean parcel = new PlaceBean();
				parcel.setId(jsonObject.getString("id"));
				parcel.setPlotNo(jsonObject.getString("plotNo"));
				parcel.setPlotName(jsonObject.getString("plotName"));
				parcel.setPlotArea(jsonObject.getString("plotArea"));
				parcel.setTechnicianName(jsonObject
						.getString("technicianName"));
				parcel.setPlotPrincipalName(jsonObject
						.getString("plotPrincipalName"));
				parcel.setPointList(jsonObject.getString("pointList"));
				parcel.setPlotRegion(jsonObject.getString("plotRegion"));
				parcel.setDeptName(jsonObject.getString("deptName"));
				parcel.setCreatTime(jsonObject.getString("createTime"));
				// Keyed by plotName, so a repeated name overwrites the earlier bean while pNames
				// keeps both entries.
				DemoApp.parcelarry.put(jsonObject.getString("plotName"), parcel);
				pNames.add(jsonObject.getString("plotName"));
				String p=jsonObject.getString("plotRegion");
			}
			DemoApp.parcelNamestr = pNames;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed, so the host reloads with whatever data remains.
		refershView(mContext);

	}

	/**
	 * Starts a new instance of the given context's own class with the extra mainalarm=rolechange.
	 * Nothing happens while offline. The network check and startActivity use mContext rather than
	 * the argument.
	 */
	public static void refershView(Context context) {
		if(BaseTools.isNetworkConnected(mContext))
		{
		Intent intent = new Intent(mContext, context.getClass());
		intent.putExtra("mainalarm", "rolechange");
		mContext.startActivity(intent);
		}
	}
}
