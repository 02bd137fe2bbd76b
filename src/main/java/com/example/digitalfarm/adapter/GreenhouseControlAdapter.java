/*
 * Builds device rows in one of two forms, chosen by model. With "0", each row holds a Spinner of
 * gear labels that the user can change; any other value gives each row a read-only text for the
 * device's current state. A user selection in a manual row is turned by sprinnerString into a
 * numeric mode string and posted to the actuator-setting URL. The reply comes to handler, which
 * reports success or, on failure or a malformed reply, puts the spinner back to the stored value.
 * posOrg and orgSpinner link the pending request to its row, and each item's firstIsTrue flag
 * keeps inflation and rollback selections from sending requests.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.DevicestBean;
import com.example.digitalfarm.GreenhouseControlActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GreenhouseControlAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * "0" selects manual rows and any other value selects auto rows; it must not be null, since
     * getView calls equals on it.
     */
    String model;
    Context context;
    List<DevicestBean> lists;
    ViewHolder holder;
    /**
     * Spinner of the row whose request is pending; it is set on each real selection and read by
     * handler to roll back a failed one.
     */
    public Spinner orgSpinner;
    /**
     * Each adapter instance creates its own dialog from the context it was given.
     */
    private MyProgressDialog myProgressDialog;
    /**
     * Each manual spinner that getView inflates is appended here, so the list grows with every
     * inflation and nothing here removes entries.
     */
    public List<Spinner> spinnerLists = new ArrayList<>();

    public GreenhouseControlAdapter(String model, List<DevicestBean> mList, Context context) {
        this.model = model;
        lists = mList;
        this.context = context;
        if (myProgressDialog == null) {
            myProgressDialog = MyProgressDialog.createProgressDialog(context);
        }
    }

    /**
     * Same as the first constructor, except that the progress dialog is created from context1
     * while rows are still inflated from context.
     */
    public GreenhouseControlAdapter(String model, List<DevicestBean> mList, Context context, Context context1) {
        this.model = model;
        lists = mList;
        this.context = context;
        if (myProgressDialog == null) {
            myProgressDialog = MyProgressDialog.createProgressDialog(context1);
        }
    }

    @Override
    public int getCount() {
        // lists must be non-null, both here and after refresh.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when refresh supplies a reordered
        // list.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference, not its contents, and redraws; a reply that arrives later still
     * uses posOrg as an index into the new list.
     */
    public void refresh(List<DevicestBean> mList) {
        lists = mList;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated when convertView is null, and manual rows also when convertView was
        // built for another position. A recycled auto row is bound again to the current position.
        if (convertView == null || model.equals("0")
                && !Integer.valueOf(position).equals(((ViewHolder) convertView.getTag()).devicestall.getTag())) {

            if (model.equals("0")) {
                // The new spinner's first selection event is absorbed.
                lists.get(position).setFirstIsTrue(true);
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_greenhousecontrol_hand_list, null);
                holder.devicename = (TextView) convertView.findViewById(R.id.devicename);
                holder.devicestall = (Spinner) convertView.findViewById(R.id.devicestall);
                holder.devicestall_title = (TextView) convertView.findViewById(R.id.devicestall_title);
                // The title is read from the static posData list at the same index, so that list
                // needs at least as many entries as lists.
                holder.devicestall_title.setText((String) GreenhouseControlActivity.posData.get(position).get("handstate"));
                convertView.setTag(holder);
                // 建立档位列表的Spinner适配器
                ArrayAdapter<String> devicestaAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, lists.get(position).getGear());
                // 设置下拉列表风格.
                devicestaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.devicename.setText(lists.get(position).getDevicename());
                holder.devicestall.setAdapter(devicestaAdapter);
                //获取档位
                holder.devicestall.setSelection(lists.get(position).getDevicest());
                // The position tag is how onItemSelected and handler find this row's item and
                // check that a spinner still belongs to it.
                holder.devicestall.setTag(position);
                holder.devicestall.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        int position = (Integer) parent.getTag();
                        // A true flag means this event came from the setSelection at inflation or
                        // from a rollback in handler; the flag is cleared and nothing is sent.
                        // Every later event posts a request.
                        if (lists.get(position).getFirstIsTrue()) {
                            lists.get(position).setFirstIsTrue(false);
                        } else {
                            if (myProgressDialog != null) {
                                myProgressDialog.setMessage("档位设置中，请稍后...");
                                myProgressDialog.show();
                            }
                            // Only one pending request is tracked: a second selection before the
                            // first reply overwrites posOrg and orgSpinner, and the first reply
                            // then acts on the later row.
                            posOrg = position;
                            orgSpinner = (Spinner) parent;
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("plotId", lists.get(position).getParcelID()));
                            params.add(new BasicNameValuePair("deptId", GreenhouseControlActivity.orgId));
                            params.add(new BasicNameValuePair("actuatorNo", lists.get(position).getDeviceNo()));
                            // pos is the chosen spinner index; sprinnerString maps it to a
                            // percentage string using the device name and the prefix of
                            // getGearReceive().
                            String gear = sprinnerString(lists.get(position).getDevicename(),
                                    lists.get(position).getGearReceive(),
                                    lists.get(position).getImageName(),
                                    pos);

                            params.add(new BasicNameValuePair("mode", gear));// 提交档位
                            myHttpUtil.sendHttpPost(Constants.ACTUATORSET, DemoApp.TOKEN_HX, params, 0);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The handler finds the pending row's spinner through orgSpinner and its position
                // tag, not through this list.
                spinnerLists.add(holder.devicestall);
            } else {
                ViewHolder2 holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_greenhousecontrol_auto_list, null);
                holder2.devicename_auto = (TextView) convertView.findViewById(R.id.devicename);
                holder2.devicestall_auto = (TextView) convertView.findViewById(R.id.devicestall);
                // The original colors are saved so that a reused row grayed for a closed device
                // can be reset at the recycle branch below.
                holder2.defaultColors = holder2.devicestall_auto.getTextColors();
                convertView.setTag(holder2);
                // 建立档位列表的Spinner适配器
                ArrayAdapter<String> devicestaAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, lists.get(position).getGear());
                // 设置下拉列表风格.
                devicestaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder2.devicename_auto.setText(lists.get(position).getDevicename());
                int devicestall = lists.get(position).getDevicest();
                String devicesta = gearString(devicestall, lists.get(position).getDevicename(), lists.get(position).getImageName());
                // Only the text "关闭" is drawn in gray; a freshly inflated view needs no reset.
                if (devicesta.equals("关闭")) {
                    holder2.devicestall_auto.setTextColor(Color.parseColor("#c0c0c0"));
                }
                holder2.devicestall_auto.setText(devicesta);
            }
        } else {
            if (model.equals("0")) {
                // A reused manual view already shows this position, so it is returned unchanged.
                ViewHolder holder = (ViewHolder) convertView.getTag();
            } else {
                ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
                holder2.devicename_auto.setText(lists.get(position).getDevicename());
                String devicesta = gearString(lists.get(position).getDevicest(), lists.get(position).getDevicename(), lists.get(position).getImageName());
                if (devicesta.equals("关闭")) {
                    holder2.devicestall_auto.setTextColor(Color.parseColor("#c0c0c0"));
                } else {
                    holder2.devicestall_auto.setTextColor(holder2.defaultColors);
                }
                holder2.devicestall_auto.setText(devicesta);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    public final class ViewHolder {
        TextView devicename;
        public Spinner devicestall;
        TextView devicestall_title;
    }

    private static class ViewHolder2 {
        TextView devicename_auto;
        TextView devicestall_auto;
        ColorStateList defaultColors;
    }

    /**
     * 把档位转化成String发给后台
     */
    private String sprinnerString(String deviceName, String gear, String imageName, int pos) {
        String gearNum = "0";
        if (gear != null) {
            if (deviceName.contains("喷雾") || deviceName.contains("补光灯") || deviceName.contains("Co2发生器")) {
                switch (pos) {
                    case 0:
                        gearNum = String.valueOf(pos);
                        break;
                    case 1:
                        gearNum = "100";
                        break;
                }
            } else {
                if (gear.startsWith("一档")) {
                    switch (pos) {
                        case 0:
                            gearNum = String.valueOf(pos);
                            break;
                        case 1:
                            gearNum = "100";
                            break;
                    }
                } else if (gear.startsWith("二档")) {
                    switch (pos) {
                        case 0:
                            gearNum = "0";
                            break;
                        case 1:
                            gearNum = "50";
                            break;
                        case 2:
                            gearNum = "100";
                            break;
                    }
                } else if (gear.startsWith("三档")) {
                    switch (pos) {
                        case 0:
                            gearNum = "0";
                            break;
                        case 1:
                            gearNum = "33";
                            break;
                        case 2:
                            gearNum = "66";
                            break;
                        case 3:
                            gearNum = "100";
                            break;
                    }
                } else if (gear.startsWith("一级")) {
                    switch (pos) {
                        case 0:
                            gearNum = "0";
                            break;
                        case 1:
                            gearNum = "25";
                            break;
                        case 2:
                            gearNum = "50";
                            break;
                        case 3:
                            gearNum = "75";
                            break;
                        case 4:
                            gearNum = "100";
                            break;
                    }
                } else if (gear.startsWith("二级")) {
                    switch (pos) {
                        case 0:
                            gearNum = "0";
                            break;
                        case 1:
                            gearNum = "50";
                            break;
                        case 2:
                            gearNum = "100";
                            break;
                    }
                } else if (gear.startsWith("三级")) {
                    switch (pos) {
                        case 0:
                            gearNum = String.valueOf(pos);
                            break;
                        case 1:
                            gearNum = "100";
                            break;
                    }
                } else {
                    gearNum = "0";
                }
            }
        } else {
            // Either way the result is "0", since gearNum already starts at that value.
            if (imageName.contains("Close")) {
                gearNum = "0";
            }
        }
        return gearNum;
    }

    /**
     * 将档位int转换成String
     */
    private String gearString(int devicestall, String deviceName, String imageName) {
        String gearReceive = "";
        if (imageName.contains("Close")) {
            gearReceive = "关闭";
        } else {
            if (deviceName.contains("加热器") || deviceName.contains("风机_1") || deviceName.contains("风机_2") || deviceName.contains("风机_3") || deviceName.contains("湿帘_1")) {

                switch (devicestall) {
                    case 0:
                        gearReceive = "关闭";
                        break;
                    case 100:
                        gearReceive = "开启";
                        break;
                    default:
                        gearReceive = "正处于" + devicestall + "";
                        break;
                }

            } else if (deviceName.contains("卷帘") || deviceName.contains("通风窗_1") || deviceName.contains("通风窗_2") || deviceName.contains("遮阳板_1")) {
                switch (devicestall) {
                    case 0:
                        gearReceive = "关闭";
                        break;
                    case 100:
                        gearReceive = "开启";
                        break;
                    default:
                        gearReceive = "正处于" + devicestall + "";
                        break;
                }
            } else if (deviceName.contains("喷雾") || deviceName.contains("补光灯") || deviceName.contains("Co2发生器")) {
                switch (devicestall) {
                    case 0:
                        gearReceive = "关闭";
                        break;
                    case 1:
                        gearReceive = "打开";
                        break;
                    case 8:
                        gearReceive = "开启";
                        break;
                    default:
                        gearReceive = "无档位数据";
                        break;
                }
            } else {
                gearReceive = "未知传感器";
            }
        }

        return gearReceive;
    }

    /**
     * 网络请求处理
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (myProgressDialog != null) {
                        myProgressDialog.dismiss();
                    }
                    String response = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(response);
                        String code = obj.getString("code");
                        if (code.equals("1")) {
                            // The value is discarded, but a reply without "data" throws here and
                            // is handled by the catch as a malformed reply.
                            obj.getString("data");
                            Toast.makeText(context, "档位设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "档位设置失败", Toast.LENGTH_SHORT).show();
                            // Setting the flag first makes the onItemSelected fired by the
                            // rollback below be absorbed instead of posting the old gear again.
                            lists.get(posOrg).setFirstIsTrue(true);
                            // The rollback applies only while orgSpinner still carries posOrg's
                            // tag; notifyDataSetChanged redraws the list either way.
                            if (orgSpinner != null && Integer.valueOf(posOrg).equals(orgSpinner.getTag())) {
                                orgSpinner.setSelection(lists.get(posOrg).getDevicest());
                            }
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println(e);
                        // The same rollback as for a failed code, used for replies that are not a
                        // JSON object or lack code or data.
                        lists.get(posOrg).setFirstIsTrue(true);
                        if (orgSpinner != null && Integer.valueOf(posOrg).equals(orgSpinner.getTag())) {
                            orgSpinner.setSelection(lists.get(posOrg).getDevicest());
                        }
                        notifyDataSetChanged();
                        Toast.makeText(context, "档位设置平台返回异常", Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    };
    /**
     * Declared after handler so that, with fields initialized in textual order, the handler is
     * already assigned here.
     */
    private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);
    /**
     * Index of the row whose request is pending; it stays 0 until the first real selection.
     */
    private int posOrg;
}
