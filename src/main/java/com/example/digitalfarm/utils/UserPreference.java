/*
 * Wraps one private SharedPreferences file as a lazily created singleton that stores organisation,
 * plot, plan, upload and trace ids and names as strings. Each setter puts one key and commits at
 * once through the single editor made in the constructor. Each getter reads its key back with its
 * own default: an empty string, the literal text "null", or "3" for the organisation id. Instances
 * come only from getInstance, which keeps the first Context it receives.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreference {

    private static final String User_ORG_NAME = "user_org_name"; // 用户组织的名字
    private static final String USER_ORG_ID="user_org_id";
    private static final String USER_PLOT_ID = "user_plot_id";
    private static final String PLOT_ID="plot_id";
	private static final String PLOT_NAME = "plot_name";
	private static final String UPLOAD_PLOTID="upload_plotId";
	/**
	 * Near-identical keys are separate entries: upload_deptId and upload_dept_Id, and likewise
	 * product_planId and produce_plan_Id. So setUploadDeptid and setUploadDeptId never see each
	 * other's values, and setProductPlanid and setProducePlanId don't either.
	 */
	private static final String UPLOAD_DEPTID="upload_deptId";
	private static final String PRODUCT_PLANID="product_planId";
	private static final String PRODUCT_PLOTID="product_plotId";
	private static final String PRODUCT_DEPTID="product_deptId";
	/**
	 * Public, so other classes can read this key directly through getsPreferences.
	 */
	public static final String PRODUCT_PLANSTAGE_IDS="producePlanStageIds";
	private static final String SHARED_PREFERENCE_NAME = "tzseed_preference";
    private static final String PRODUCT_PLAN_NAME = "produce_plance";
    private static final String PRODUCE_PLAN_ID = "produce_plan_Id";
    private static final String TRACE_SOURCE_ID = "trace_source_id";
    private static final String PRODUCT_TASK_COMPANY_ID = "produce_task_companyId";
    private static final String UPLOAD_DEPT_ID = "upload_dept_Id";

    private static UserPreference sp;
	private SharedPreferences sPreference;
	/**
	 * Shared by every setter and exposed by getEditor, so any edits a caller leaves uncommitted
	 * are written by the next setter's commit.
	 */
	private SharedPreferences.Editor editor;

	public void setUploadPlotid(String plotId) {
		editor.putString(UPLOAD_PLOTID, plotId);
		// commit writes synchronously and returns only after saving; its boolean result is ignored
		// here and in every setter.
		editor.commit();
	}
	
	public String getUploadPlotid() {
		return sPreference.getString(UPLOAD_PLOTID, "");
	}
	
	public void setUploadDeptid(String deptId) {
		editor.putString(UPLOAD_DEPTID, deptId);
		editor.commit();
	}
	
	public String getUploadDeptid() {
		return sPreference.getString(UPLOAD_DEPTID, "");
	}
	
	public void setProductPlanid(String id) {
		editor.putString(PRODUCT_PLANID, id);
		editor.commit();
	}
	
	public String getProductPlanid() {
		return sPreference.getString(PRODUCT_PLANID, "");
	}
	
	public void setProductPlotid(String id) {
		editor.putString(PRODUCT_PLOTID, id);
		editor.commit();
	}
	
	public String getProductPlotid() {
		return sPreference.getString(PRODUCT_PLOTID, "");
	}
	
	public void setProductDeptid(String id) {
		editor.putString(PRODUCT_DEPTID, id);
		editor.commit();
	}
	
	public String getProductDeptid() {
		return sPreference.getString(PRODUCT_DEPTID, "");
	}
	
	public void setProductPlanstageIds(String id) {
		editor.putString(PRODUCT_PLANSTAGE_IDS, id);
		editor.commit();
	}
	
	public String getProductPlanstageIds() {
		return sPreference.getString(PRODUCT_PLANSTAGE_IDS, "");
	}

	private UserPreference(Context context) {
		sPreference = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = sPreference.edit();
	}

	public SharedPreferences getsPreferences() {
		return sPreference;
	}

	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	/**
	 * Creates the instance only when none exists. A later call with another Context gets the
	 * existing one, still bound to the first Context's preferences.
	 */
	public static UserPreference getInstance(Context context) {
		if (sp == null)
			sp = new UserPreference(context);
		return sp;
	}

	public void setUserOrgName(String UserOrgName) {
		editor.putString(User_ORG_NAME, UserOrgName);
		editor.commit();
	}

	public String getUserOrgName() {
		return sPreference.getString(User_ORG_NAME, "");
	}

    public void setProductPlanName(String productPlanName) {
        editor.putString(PRODUCT_PLAN_NAME, productPlanName);
        editor.commit();
    }

    public String getProducePlanName() {
        // When the key was never set this returns the text "null", not a null reference, so
        // callers must compare against that string.
        return sPreference.getString(PRODUCT_PLAN_NAME,"null");
    }

    public void setProducePlanId(String producePlanId) {
        editor.putString(PRODUCE_PLAN_ID, producePlanId);
        editor.commit();
    }

    public String getProductPlanId() {
        return sPreference.getString(PRODUCE_PLAN_ID,"null");
    }

    public void setUserOrgId(String orgId) {
        editor.putString(USER_ORG_ID, orgId);
        editor.commit();
    }

    public String getUserOrgId() {
        // Falls back to "3" when no organisation id has been stored.
        return sPreference.getString(USER_ORG_ID,"3");
    }

    public void setUserPlotId(String plotId) {
        editor.putString(USER_PLOT_ID, plotId);
        editor.commit();
    }

    public String getUserPlotId() {
        return sPreference.getString(USER_PLOT_ID,"null");
    }

    public void setPlotId(String plotId) {
        editor.putString(PLOT_ID, plotId);
        editor.commit();
    }

    public String getPlotId() {
        return sPreference.getString(PLOT_ID,"null");
    }

	public void setPlotName(String plotName) {
		editor.putString(PLOT_NAME, plotName);
		editor.commit();
	}

	public String getPlotName() {
		return sPreference.getString(PLOT_NAME, "null");
	}

	public void setTraceSourceId(String traceSourceId) {
		editor.putString(TRACE_SOURCE_ID, traceSourceId);
		editor.commit();
	}

	public String getTraceSourceId() {
		return sPreference.getString(TRACE_SOURCE_ID, "null");
	}

    public void setProductTaskCompanyId(String productTaskCompanyId) {
        editor.putString(PRODUCT_TASK_COMPANY_ID, productTaskCompanyId);
        editor.commit();
    }

    public String getProductTaskCompanyId() {
        return sPreference.getString(PRODUCT_TASK_COMPANY_ID,"");
    }

	public String getUploadDeptId() {
		return sPreference.getString(UPLOAD_DEPT_ID, "");
	}

	public void setUploadDeptId(String uploadDeptId) {
		editor.putString(UPLOAD_DEPT_ID, uploadDeptId);
		editor.commit();
	}

}
