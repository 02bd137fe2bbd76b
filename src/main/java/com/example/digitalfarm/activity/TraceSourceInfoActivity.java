/*
 * Builds the trace-source detail screen for one production record and routes taps to the detail
 * screens behind it. onCreate requires a "traceBasicInfo" extra and accepts an optional
 * "QRcodeInfo" extra, then initItem wires every row. initHeader fills the title and harvest
 * summary, and uses the record's four visibility flags to hide whole sections or single rows. Each
 * row's click handler runs only while BaseTools reports a network connection. It then starts a
 * detail activity, passing either a sub-object carried inside traceBasicInfo or the shared
 * traceSourceId.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.QRHarvestEntity;
import com.example.bean.TraceBasicInfoEntity;
import com.example.digitalfarm.utils.UserPreference;
import com.example.firstdesign.R;
import com.example.utils.BaseTools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceSourceInfoActivity extends Activity{

    /**
     * The activity itself, kept in a field so the anonymous click listeners can pass it to
     * BaseTools.isNetworkConnected.
     */
    Context context = TraceSourceInfoActivity.this;

    /**
     * Hint shown only when every section is hidden. initView sets it to GONE, and only initHeader
     * can make it visible again.
     */
    private TextView traesource_hint;

    private View mBaseEnvirView;
    private View mCompInfoView;
    private View mUserAssessView;
    private View mCertifyInfoView;
    private View mMonitorReptView;
    private View mGrowhistoryView;
    private View mGrowHisInputView;
    private View mVisibleView;
    private View mFileManageView;
    private View mPhenophase;
    private View mIrri;
    /**
     * Harvest (QR) block. It is hidden together with mLineTraceSource when no QR info was passed.
     */
    private View tracesourceView;
    
    /**
     * Filled from QRcodeInfo in initHeader, and left untouched when QRcodeInfo is null.
     */
    private TextView mCropName, mCropWgh, mCropGrade, mCropTime;

    private LinearLayout mLayoutBaseInfo;
    private View mLineGrowHis;
    private View mLineGrowHisInput;
    private View mLineFileManage;
    private View mLinePhenophase;
    private View mLineIrri;
    private View mLineVisible;
    private View mLineTraceSource;
    private LinearLayout mDividerBaseOther;
    private LinearLayout mLayoutOtherInfo;

    /**
     * Record received through the intent. It is the source of the title, the visibility flags, the
     * id, the plot id and the embedded sub-objects that some rows forward.
     */
    private TraceBasicInfoEntity.DataBean traceBasicInfo = null;

    /**
     * Static, so every instance shares it and the most recently opened record's plot name
     * overwrites it. initHeader writes it.
     */
    public static String plotName;

    // 是否显示具体模快信息
    private String baseInfoVisual = null;
    private String growingInfoVisual = null;
    private String manageInfoVisual = null;
    private String pictureInfoVisual = null;

    private TextView header;
    
    /**
     * Copied from traceBasicInfo.getId() in onCreate. It is the key handed to most detail screens.
     */
    private String traceSourceId;

    /**
     * Optional harvest data. A null value hides the harvest block rather than failing.
     */
    private QRHarvestEntity QRcodeInfo;

    private TraceBasicInfoEntity traceBaseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trace_source_info);
        // The views must be bound before initItem runs, because initHeader and every row
        // initializer dereference them.
        initView();

        Intent intent = getIntent();
        QRcodeInfo = (QRHarvestEntity) intent.getSerializableExtra("QRcodeInfo");
        traceBasicInfo = (TraceBasicInfoEntity.DataBean) getIntent().getSerializableExtra("traceBasicInfo");

        // traceBasicInfo must be present: its id is read here and its other getters are used
        // without a check in initHeader and in the irrigation row.
        traceSourceId=traceBasicInfo.getId();
        initItem();
    }

    private void initView(){

        header = (TextView) findViewById(R.id.plot_title);

        mBaseEnvirView = (View) findViewById(R.id.base_envir);
        mCompInfoView = (View) findViewById(R.id.company_info);
        mUserAssessView = (View) findViewById(R.id.user_assess);
        mCertifyInfoView = (View) findViewById(R.id.certify_info);
        mMonitorReptView = (View) findViewById(R.id.monitor_report);
        mGrowhistoryView = (View) findViewById(R.id.grow_his);
        mGrowHisInputView = (View) findViewById(R.id.grow_his_input);
        mVisibleView = (View) findViewById(R.id.visible);
        mFileManageView = (View) findViewById(R.id.filemanage_plantprotection);
        mPhenophase = (View) findViewById(R.id.filemanage_phenophase);
        mIrri = (View) findViewById(R.id.filemanage_irri);

        mCropName = (TextView) findViewById(R.id.crop_name);
        mCropWgh = (TextView) findViewById(R.id.crop_weight);
        mCropGrade = (TextView) findViewById(R.id.crop_grade);
        mCropTime = (TextView) findViewById(R.id.crop_time);

        mLayoutBaseInfo = (LinearLayout) findViewById(R.id.layout_base_info);
        // Each row has a matching separator line, and initHeader hides the separator together with
        // its row so no stray divider remains.
        mLineGrowHis = (View) findViewById(R.id.line_grow_his);
        mLineGrowHisInput = (View) findViewById(R.id.line_grow_his_input);
        mLineFileManage = (View) findViewById(R.id.line_filemanage_plantprotection);
        mLinePhenophase = (View) findViewById(R.id.line_filemanage_phenophase);
        mLineIrri = (View) findViewById(R.id.line_filemanage_irri);
        mLineVisible = (View) findViewById(R.id.line_visible);
        mDividerBaseOther = (LinearLayout) findViewById(R.id.divider_base_other);
        mLayoutOtherInfo = (LinearLayout) findViewById(R.id.layout_other_info);
        traesource_hint = (TextView) findViewById(R.id.traesource_hint);
        
        tracesourceView = (View) findViewById(R.id.tracesource_include);
        mLineTraceSource = (View)findViewById(R.id.line_tracesource);


        // Starts hidden, so the hint appears only through the all-flags-"0" branch of initHeader.
        traesource_hint.setVisibility(View.GONE);
    }

    private void initItem(){
        initHeader();
        initBaseEnvirItem();
        initCompanyInfoItem();
        initUserAssessItem();
        initCertifyInfoItem();
        initMonitorReportItem();
        initGrowHistoryItemInput();
        initGrowHistoryItemEnvir();
        initVisibleItem();
        initFileManageItem();
        initPhenophaseItem();
        initIrriItem();
    }

    private void initHeader(){

        // The title reads as the plot name followed by the production plan name in full-width
        // brackets.
        plotName = traceBasicInfo.getPlotName();
        String PlantId = traceBasicInfo.getProducePlanName();
        header.setText(plotName + "（" + PlantId + "）");
        
        // Without QR info, only the harvest block and its separator are hidden; the flag handling
        // below still runs.
        if(QRcodeInfo==null){
            mLineTraceSource.setVisibility(View.GONE);
            tracesourceView.setVisibility(View.GONE);
        }else{

            mCropName.setText(String.valueOf(QRcodeInfo.getCropName()));
            mCropWgh.setText(String.valueOf(QRcodeInfo.getWeight()));
            mCropGrade.setText(String.valueOf(QRcodeInfo.getGrade()));

            Date date = QRcodeInfo.getTimeStamp();

            // Formats the harvest timestamp as year-month-day and a 24-hour clock to seconds, in
            // the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeText = sdf.format(date);

            mCropTime.setText(timeText);
        }
        

        if (traceBasicInfo != null) {
            baseInfoVisual = traceBasicInfo.getBaseInfoVisual();
            growingInfoVisual = traceBasicInfo.getGrowingInfoVisual();
            manageInfoVisual = traceBasicInfo.getManageInfoVisual();
            pictureInfoVisual = traceBasicInfo.getPictureInfoVisual();

            Log.e("visual",baseInfoVisual+" "+growingInfoVisual+" "+manageInfoVisual+" "+pictureInfoVisual);

            // A flag equal to "0" hides its part, and any other value leaves it shown. Each flag
            // must be non-null, since equals is called on it directly.
            if (baseInfoVisual.equals("0")) {
                mLayoutBaseInfo.setVisibility(View.GONE);
            }

            // Example: base "0" with growing, manage and picture all "0" hides both layouts and
            // shows the hint. Base "1" with the other three "0" hides only the other-info layout
            // and divider, and the hint stays hidden.
            if (growingInfoVisual.equals("0") && manageInfoVisual.equals("0") && pictureInfoVisual.equals("0")) {
                mDividerBaseOther.setVisibility(View.GONE);
                mLayoutOtherInfo.setVisibility(View.GONE);
                if(baseInfoVisual.equals("0"))
                    traesource_hint.setVisibility(View.VISIBLE);
            }
            else {
                // Reached only when at least one of the three flags is not "0", so rows are hidden
                // individually inside a visible layout.
                if (growingInfoVisual.equals("0")) {
                    mGrowhistoryView.setVisibility(View.GONE);
                    mGrowHisInputView.setVisibility(View.GONE);
                    mLineGrowHis.setVisibility(View.GONE);
                    mLineGrowHisInput.setVisibility(View.GONE);
                }

                // The manage flag covers three rows (plant protection, phenophase, irrigation) and
                // their separators.
                if (manageInfoVisual.equals("0")) {
                    mFileManageView.setVisibility(View.GONE);
                    mLineFileManage.setVisibility(View.GONE);
                    mPhenophase.setVisibility(View.GONE);
                    mLinePhenophase.setVisibility(View.GONE);
                    mIrri.setVisibility(View.GONE);
                    mLineIrri.setVisibility(View.GONE);
                }

                if (pictureInfoVisual.equals("0")) {
                    mVisibleView.setVisibility(View.GONE);
                    mLineVisible.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initBaseEnvirItem(){
        // The lookup is scoped to this row's view because every included row reuses the same
        // R.id.item_name. An activity-wide lookup would find only one of them.
        TextView itemTextView = (TextView) mBaseEnvirView.findViewById(R.id.item_name);
        itemTextView.setText("基地背景");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_base_envir, 0, 0, 0);
        mBaseEnvirView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // When offline, the tap does nothing and shows no message. The same holds for
                // every row.
                if (BaseTools.isNetworkConnected(context)) {
                    // This row forwards data already held in traceBasicInfo instead of an id, so a
                    // missing sub-object shows a toast instead of opening an empty screen.
                    if (traceBasicInfo != null && traceBasicInfo.getFoundationEnvironment() != null) {
                        try {
                            Intent intent = new Intent(TraceSourceInfoActivity.this, BaseEnvirActivity.class);
                            // The extra key must match the one BaseEnvirActivity reads.
                            intent.putExtra("baseEnvir", traceBasicInfo.getFoundationEnvironment());
                            TraceSourceInfoActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    } else {
                        Toast.makeText(TraceSourceInfoActivity.this, "未查询到有效信息！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void initCompanyInfoItem(){
        TextView itemTextView = (TextView) mCompInfoView.findViewById(R.id.item_name);
        itemTextView.setText("公司信息");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_company, 0, 0, 0);
        mCompInfoView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    if (traceBasicInfo != null && traceBasicInfo.getCompanyInfo() != null) {
                        Intent intent = new Intent(TraceSourceInfoActivity.this, CompInfoActivity.class);
                        // Company, user-assessment and certification rows follow the same
                        // check-then-forward pattern under their own extra keys.
                        intent.putExtra("traceCompanyInfo", traceBasicInfo.getCompanyInfo());
                        TraceSourceInfoActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(TraceSourceInfoActivity.this, "未查询到有效信息！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void initUserAssessItem(){
        TextView itemTextView = (TextView) mUserAssessView.findViewById(R.id.item_name);
        itemTextView.setText("用户评价");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_assess, 0, 0, 0);
        mUserAssessView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    if (traceBasicInfo != null && traceBasicInfo.getUserEvaluation() != null) {
                        Intent intent = new Intent(TraceSourceInfoActivity.this, UserAssessActivity.class);
                        // UserAssessActivity reads this key with getStringExtra, so the value must
                        // arrive as a String for its text to show.
                        intent.putExtra("traceUserOpion", traceBasicInfo.getUserEvaluation());
                        TraceSourceInfoActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(TraceSourceInfoActivity.this, "未查询到有效信息！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initCertifyInfoItem(){
        TextView itemTextView = (TextView) mCertifyInfoView.findViewById(R.id.item_name);
        itemTextView.setText("认证信息");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_certify_info, 0, 0, 0);
        mCertifyInfoView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    if (traceBasicInfo != null && traceBasicInfo.getAuthenInfo() != null) {
                        Intent intent = new Intent(TraceSourceInfoActivity.this, CertifyInfoActivity.class);
                        intent.putExtra("traceAnthenInfo", traceBasicInfo.getAuthenInfo());
                        TraceSourceInfoActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(TraceSourceInfoActivity.this, "未查询到有效信息！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void initMonitorReportItem(){
        TextView itemTextView = (TextView) mMonitorReptView.findViewById(R.id.item_name);
        itemTextView.setText("检测报告");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_report, 0, 0, 0);
        mMonitorReptView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    // Id-based rows do no null check: they always open, and the target screen
                    // receives traceSourceId.
                    Intent intent = new Intent(TraceSourceInfoActivity.this, MonitorRepActivity.class);
                    intent.putExtra("traceSourceId", traceSourceId);
                    TraceSourceInfoActivity.this.startActivity(intent);

                }

            }
        });
    }
    
    private void initGrowHistoryItemEnvir(){
        TextView itemTextView = (TextView) mGrowhistoryView.findViewById(R.id.item_name);
        itemTextView.setText("环境信息");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_grow_his, 0, 0, 0);
        mGrowhistoryView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {

                    Intent intent = new Intent(TraceSourceInfoActivity.this, TraceEnvActivity.class);
                    intent.putExtra("traceSourceId", traceSourceId);
                    // The id is also stored in UserPreference, alongside the extra, before the
                    // environment screen starts. The input and picture rows do the same, while the
                    // other id-based rows use only the extra.
                    UserPreference.getInstance(TraceSourceInfoActivity.this).setTraceSourceId(traceSourceId);
                    TraceSourceInfoActivity.this.startActivity(intent);
                }
            }
        });
    }
    
    private void initGrowHistoryItemInput(){
        TextView itemTextView = (TextView) mGrowHisInputView.findViewById(R.id.item_name);
        itemTextView.setText("投入品");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_grow_his, 0, 0, 0);
        mGrowHisInputView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    try {
                        // Unlike the other id-based rows, this launch is wrapped in a try block
                        // that only prints the exception, so a failure leaves the user on this
                        // screen.
                        Intent intent = new Intent(TraceSourceInfoActivity.this, GrowHistoryActivity.class);
                        intent.putExtra("traceSourceId", traceSourceId);
                        UserPreference.getInstance(TraceSourceInfoActivity.this).setTraceSourceId(traceSourceId);
                        TraceSourceInfoActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            }
        });
    }
    
    private void initVisibleItem(){
        TextView itemTextView = (TextView) mVisibleView.findViewById(R.id.item_name);
        itemTextView.setText("图片信息");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_visible, 0, 0, 0);
        mVisibleView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    
                    Intent intent = new Intent(TraceSourceInfoActivity.this, VisualizationActivity.class);
                    intent.putExtra("traceSourceId", traceSourceId);
                    UserPreference.getInstance(TraceSourceInfoActivity.this).setTraceSourceId(traceSourceId);
                    TraceSourceInfoActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void initFileManageItem(){
        TextView itemTextView = (TextView) mFileManageView.findViewById(R.id.item_name);
        itemTextView.setText("管理信息");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_manage, 0, 0, 0);
        mFileManageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    Intent intent = new Intent(TraceSourceInfoActivity.this, PlantProtectActivity.class);
                    intent.putExtra("traceSourceId", traceSourceId);
                    TraceSourceInfoActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void initPhenophaseItem(){
        TextView itemTextView = (TextView) mPhenophase.findViewById(R.id.item_name);
        itemTextView.setText("生长阶段");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_manage, 0, 0, 0);
        mPhenophase.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    Intent intent = new Intent(TraceSourceInfoActivity.this, PhenophaseActivity.class);
                    intent.putExtra("traceSourceId", traceSourceId);
                    TraceSourceInfoActivity.this.startActivity(intent);
                }

            }
        });
    }

    private void initIrriItem(){
        TextView itemTextView = (TextView) mIrri.findViewById(R.id.item_name);
        itemTextView.setText("水肥信息");
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_manage, 0, 0, 0);
        mIrri.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (BaseTools.isNetworkConnected(context)) {
                    Intent intent = new Intent(TraceSourceInfoActivity.this, IrriActivity.class);
                    intent.putExtra("traceSourceId", traceSourceId);
                    // Irrigation is the only row that also sends the plot id, read from
                    // traceBasicInfo at tap time.
                    intent.putExtra("plotid", traceBasicInfo.getPlotId());
                    TraceSourceInfoActivity.this.startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onBackPressed(){
        // Back closes this screen explicitly through finish.
        finish();
    }
}
