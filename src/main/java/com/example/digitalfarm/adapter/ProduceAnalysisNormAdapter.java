/*
 * Lists production norm records held as maps keyed by view names, numbering rows from 1 and giving
 * each row a delete button. A delete asks for confirmation, posts the id at the row's index in
 * Constants.normlistID to the delete endpoint, then removes the row and shifts that id array so
 * rows and ids keep matching indices. The server's reply comes back through the Handler given to
 * the HTTP helper and is shown as a toast. The data list and the static id array must always stay
 * aligned index by index, because the id is picked only by position.
 */
package com.example.digitalfarm.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.utils.BaseTools;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProduceAnalysisNormAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Each map carries String values under the "tv_produce_analysis_*" keys, which getView casts
	 * to String.
	 */
	private List<Map<String, Object>> data;

	public ProduceAnalysisNormAdapter(Context context,
			List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is made once per inflated row and kept in its tag, so recycled rows skip the
		// findViewById lookups.
		final Zujian z;
		if (convertView == null) {
			z = new Zujian();
			convertView = layoutInflater.inflate(
					R.layout.layout_single_chart_adapter1, null);
			z.tv_produce_analysis_numeric = (TextView) convertView
					.findViewById(R.id.produce_analysis_numeric);
			z.tv_produce_analysis_norm_name = (TextView) convertView
					.findViewById(R.id.produce_analysis_norm_name);
			z.tv_produce_analysis_num = (TextView) convertView
					.findViewById(R.id.produce_analysis_num);
			z.tv_produce_analysis_unit = (TextView) convertView
					.findViewById(R.id.produce_analysis_unit);
			z.tv_produce_analysis_time = (TextView) convertView
					.findViewById(R.id.produce_analysis_time);
			z.ibtn_produce_analysis_delete = (ImageButton) convertView
					.findViewById(R.id.produce_analysis_delete);
			convertView.setTag(z);
		} else {
			z = (Zujian) convertView.getTag();
		}

		// Numbering is one-based: position 0 shows "1" and position 4 shows "5".
		z.tv_produce_analysis_numeric.setText(String.valueOf(position + 1));
		z.tv_produce_analysis_norm_name.setText((String) data.get(position)
				.get("tv_produce_analysis_norm_name"));
		z.tv_produce_analysis_num.setText((String) data.get(position).get(
				"tv_produce_analysis_num"));
		z.tv_produce_analysis_unit.setText((String) data.get(position).get(
				"tv_produce_analysis_unit"));
		z.tv_produce_analysis_time.setText((String) data.get(position).get(
				"tv_produce_analysis_time"));
		// The listener is set again on every bind so that it captures this bind's position rather
		// than that of a row the view showed earlier.
		z.ibtn_produce_analysis_delete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Without a network connection the click does nothing and no dialog opens.
						if (BaseTools.isNetworkConnected(context)) {
							new AlertDialog.Builder(context)
									.setTitle("删除提示框")
									.setMessage("确认删除该数据？")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Only the pass where i equals position acts. After
													// the removal the later indices are all greater than
													// position, so nothing else is removed.
													for (int i = 0; i < data
															.size(); i++) {
														if (position == i) {
															List<NameValuePair> params = new ArrayList<NameValuePair>();
															params.add(new BasicNameValuePair(
																	"ids",
																	Constants.normlistID[i]));
															// The last argument is 0, and the handler below acts
															// only on messages whose what is 0.
															myHttpUtil
																	.sendHttpPost(
																			Constants.normListDelete,
																			DemoApp.TOKEN_HX,
																			params,
																			0);
															// The row and its id are removed right after the
															// request is sent, without waiting for the reply.
															data.remove(i);
															// Shifts the later ids left by one. For example,
															// with length 5 and i = 1, slots 2..4 move into 1..3
															// and slot 4 keeps its old value.
															System.arraycopy(Constants.normlistID, i + 1, Constants.normlistID, i, Constants.normlistID.length - i - 1);
															notifyDataSetChanged();
														}
													}
												}
											}).setNegativeButton("取消", null)
									.show();
						}
					}
				});
		return convertView;
	}

	/**
	 * Runs on the thread that built the adapter and turns each delete reply into a toast.
	 */
	private Handler handler = new Handler() {

		String msg0;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String response1 = (String) msg.obj;
				// If this reply fails to parse or lacks "msg", a failure notice is toasted.
				msg0 = "删除失败";
				try {
					JSONObject jsonObject = new JSONObject(response1);
					msg0 = jsonObject.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(context, msg0, 0).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Field initializers run in textual order, so handler is already set when it is passed here.
	 * Declaring this field above handler would pass null.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

	public final class Zujian {

		public TextView tv_produce_analysis_numeric, tv_produce_analysis_time,
				tv_produce_analysis_norm_name, tv_produce_analysis_num,
				tv_produce_analysis_unit;
		public ImageButton ibtn_produce_analysis_delete;

	}
}
