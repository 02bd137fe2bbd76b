/*
 * Runs the trace screens end to end against the replacement server: the trace list with plot and
 * date search and paging, the eleven detail screens opened from one record, QR scanning through a
 * synthesized camera frame, query statistics with norm deletion, and picture selection saved back
 * to the store. The @Before step loads the main screen so the plot names are cached in DemoApp,
 * points external storage at a fixed path and grants permissions before any test body runs. The
 * helpers start, awaitRows, pickDate and previewFrame are static so TraceRulesTest can reuse them.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.example.digitalfarm.activity.TraceSourceInfoActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.zxing.activity.CaptureActivity;
import com.example.firstdesign.R;
import com.example.replacement.Store;
import com.example.testsupport.TestSession;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** The jobs of the QR trace, trace details, query statistics and picture management screens, against the replacement server. */
public class TraceJobsTest extends FarmScreenTest {

	@Before
	public void plotsAndStorage() {
		// Clearing the static field first makes the await below wait for this run's fetch rather
		// than a value left by an earlier test.
		DemoApp.parcelNamestr = null;
		Robolectric.buildActivity(DigitalMainActivity.class).setup();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		// the report and picture screens keep their downloads in the device's external storage
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
		// Grants camera, storage and vibrate permissions up front so screens that check them at
		// runtime go on without a prompt.
		TestSession.grant(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
	}

	/** Builds the activity of the class that the given one started (earlier starts of other classes are skipped). */
	static <T extends Activity> T start(Class<T> cls, Activity from) {
		// A one-slot array lets the lambda hand the matched intent out, since captured locals must
		// be effectively final.
		Intent[] found = new Intent[1];
		TestSession.await(() -> {
			// Drains the started-activity queue: intents for other classes are consumed and
			// dropped, so later calls cannot see them either. The await retries while the wanted
			// start is not yet queued, as after an asynchronous load.
			for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		// Builds the target with the very intent the source sent, so its extras reach onCreate.
		return Robolectric.buildActivity(cls, found[0]).setup().get();
	}

	static ListAdapter awaitRows(ListView list, int rows) {
		// The adapter counts footer views such as a load-more button, so they are subtracted: ten
		// records plus one footer report 11 and pass for rows == 10. A null adapter keeps waiting.
		TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
		return list.getAdapter();
	}

	static void pickDate(Activity a, int viewId, int year, int month, int day) {
		// A touch-down on the date field opens its picker, which is then taken as the latest
		// dialog.
		a.findViewById(viewId).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is 0-based as in Calendar, matching callers that pass Calendar.get(2).
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted callbacks so the picked date is written to the field before the caller goes
		// on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void traceListSearchesByPlotAndDatesPagesAndOpensARecord() {
		QuickmarkActivity a = Robolectric.buildActivity(QuickmarkActivity.class).setup().get();
		ListView list = a.findViewById(R.id.trace_listview);
		awaitRows(list, 10); // the department's latest records
		// Drops starts queued during setup so the null check below sees only what the footer click
		// starts.
		shadowOf(a).clearNextStartedActivities();
		// Position 10 is the footer after the ten record rows.
		shadowOf(list).performItemClick(10); // the load-more footer opens nothing
		assertNull(shadowOf(a).getNextStartedActivity());

		((Spinner) a.findViewById(R.id.parcelnumber)).setSelection(2); // 2号大棚: T002..T013, 2..13 days ago
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Range from 12 days ago to today: the plot's records are 2 to 13 days old, so only T013
		// falls outside.
		java.util.Calendar from = java.util.Calendar.getInstance();
		from.add(java.util.Calendar.DAY_OF_MONTH, -12);
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
		pickDate(a, R.id.quickmark_starttime, from.get(1), from.get(2), from.get(5));
		java.util.Calendar to = java.util.Calendar.getInstance();
		pickDate(a, R.id.quickmark_endtime, to.get(1), to.get(2), to.get(5));
		// The old adapter is kept so the wait can tell the search's new adapter apart; awaitRows
		// alone could pass on the stale ten rows.
		ListAdapter latest = list.getAdapter();
		a.findViewById(R.id.trace_searchtrace_button).performClick();
		TestSession.await(() -> list.getAdapter() != latest);
		ListAdapter rows = awaitRows(list, 10);
		assertEquals("2号大棚", ((TextView) rows.getView(0, null, list).findViewById(R.id.trace_item_title)).getText().toString());
		a.findViewById(R.id.tracemore_button).performClick();
		// The first page holds 10 of the 11 records in range; the more button appends the last
		// one.
		awaitRows(list, 11); // T002..T012; T013 is older than the range

		// The second row of the searched plot, whose detail screen hides the tracesource_include
		// group.
		shadowOf(list).performItemClick(1);
		TraceSourceInfoActivity info = start(TraceSourceInfoActivity.class, a);
		assertEquals("2号大棚（黄瓜春季生产计划）", ((TextView) info.findViewById(R.id.plot_title)).getText().toString());
		assertEquals(android.view.View.GONE, info.findViewById(R.id.tracesource_include).getVisibility());
	}

	/** Opens T001 (all groups shown) through the trace list. */
	private TraceSourceInfoActivity openFirstRecord() {
		QuickmarkActivity a = Robolectric.buildActivity(QuickmarkActivity.class).setup().get();
		ListView list = a.findViewById(R.id.trace_listview);
		awaitRows(list, 10);
		shadowOf(list).performItemClick(0);
		return start(TraceSourceInfoActivity.class, a);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void eachOfTheElevenDetailScreensShowsItsData() {
		TraceSourceInfoActivity info = openFirstRecord();
		// The four screens that show one text are checked in a single loop over parallel arrays
		// indexed by i: entry button, screen class, text view and expected text.
		int[] entries = { R.id.base_envir, R.id.company_info, R.id.user_assess, R.id.certify_info };
		Class<?>[] textScreens = { com.example.digitalfarm.activity.BaseEnvirActivity.class,
				com.example.digitalfarm.activity.CompInfoActivity.class, com.example.digitalfarm.activity.UserAssessActivity.class,
				com.example.digitalfarm.activity.CertifyInfoActivity.class };
		int[] texts = { R.id.tv_base_envir, R.id.tv_comp_info, R.id.tv_user_assess, R.id.tv_certify_info };
		String[] expected = { "基地位于平原地区，土壤肥沃，灌溉便利。", "示例农业合作社，种植面积200亩。", "口感好，新鲜。", "绿色食品认证" };
		for (int i = 0; i < entries.length; i++) {
			info.findViewById(entries[i]).performClick();
			// asSubclass narrows the Class<?> so it fits start's type parameter.
			assertEquals(expected[i], text(start(textScreens[i].asSubclass(Activity.class), info), texts[i]));
		}

		info.findViewById(R.id.monitor_report).performClick();
		Activity reports = start(com.example.digitalfarm.activity.MonitorRepActivity.class, info);
		ListView photos = reports.findViewById(R.id.photo_lv);
		ListAdapter rows = awaitRows(photos, 2);
		// Checks only that the second row's image view received a background drawable.
		assertNotNull(((ImageView) rows.getView(1, null, photos).findViewById(R.id.trace_iv_ChartHoursADS)).getBackground());
		assertEquals("1号大棚", ((TextView) rows.getView(0, null, photos).findViewById(R.id.trace_plotName)).getText().toString());

		info.findViewById(R.id.grow_his).performClick();
		Activity env = start(com.example.digitalfarm.activity.TraceEnvActivity.class, info);
		LineChart chart = env.findViewById(R.id.line_chart);
		// The chart's data arrives asynchronously; until then getData is null.
		TestSession.await(() -> chart.getData() != null);
		assertEquals("空气温度", chart.getData().getDataSets().get(0).getLabel());
		assertEquals(7, chart.getData().getXVals().size());

		info.findViewById(R.id.grow_his_input).performClick();
		Activity inputs = start(com.example.digitalfarm.activity.GrowHistoryActivity.class, info);
		ListView inputList = inputs.findViewById(R.id.traceinput_listview);
		assertEquals("复合肥", ((TextView) awaitRows(inputList, 2).getView(0, null, inputList).findViewById(R.id.trace_item_title)).getText().toString());

		info.findViewById(R.id.visible).performClick();
		Activity pictures = start(com.example.digitalfarm.activity.VisualizationActivity.class, info);
		ListView pictureList = pictures.findViewById(R.id.photo_lv);
		assertNotNull(((ImageView) awaitRows(pictureList, 1).getView(0, null, pictureList).findViewById(R.id.trace_iv_ChartHoursADS)).getBackground());

		info.findViewById(R.id.filemanage_plantprotection).performClick();
		Activity tasks = start(com.example.digitalfarm.activity.PlantProtectActivity.class, info);
		awaitRows(tasks.findViewById(R.id.trace_plantprotect_listview), 2);

		info.findViewById(R.id.filemanage_phenophase).performClick();
		Activity phases = start(com.example.digitalfarm.activity.PhenophaseActivity.class, info);
		awaitRows(phases.findViewById(R.id.trace_phenophase_listview), 2);

		info.findViewById(R.id.filemanage_irri).performClick();
		Activity irri = start(com.example.digitalfarm.activity.IrriActivity.class, info);
		// The irrigation screen receives the record's plot id as the plotid extra.
		assertEquals("P001", irri.getIntent().getStringExtra("plotid"));
		ListView irriList = irri.findViewById(R.id.trace_irri_listview);
		awaitRows(irriList, 2);
		shadowOf(irriList).performItemClick(0);
		// Clicking a row opens a detail dialog, read back as the latest dialog.
		AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("12.5", ((TextView) detail.findViewById(R.id.traceirri_irritotle_tv)).getText().toString());
		assertEquals("4", ((TextView) detail.findViewById(R.id.traceirri_five_tv)).getText().toString());
	}

	/** Once the preview surface exists, the camera stand-in hands the scanner one NV21 frame showing text's QR code (blank when null). */
	static Camera previewFrame(CaptureActivity capture, String text) throws Exception {
		SurfaceView preview = capture.findViewById(R.id.capture_preview);
		// Robolectric creates no real surface, so the holder's callbacks are fired by hand; the
		// capture screen reacts as if the preview were ready, and its camera field is read after
		// that.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The camera is held in the scanner's private field, so it is read by reflection.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An empty BitMatrix is all light, giving a frame with nothing to decode; otherwise the
		// code is rendered to exactly the preview size.
		BitMatrix m = text == null ? new BitMatrix(size.width, size.height)
				: new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane:
		// for 640x480 that is 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma, so the frame is grey-scale; the luminance bytes are overwritten
		// next.
		java.util.Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become luminance 0 and light ones 255, stored row by row at
				// y*width+x.
				nv21[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		// Hands the frame to the preview callback the scanner registered.
		shadowOf(camera).invokePreviewCallback(nv21);
		return camera;
	}

	@Test
	public void scanningAHarvestQrCodeOpensItsTraceRecord() throws Exception {
		QuickmarkActivity a = Robolectric.buildActivity(QuickmarkActivity.class).setup().get();
		awaitRows(a.findViewById(R.id.trace_listview), 10);
		a.findViewById(R.id.scanbutton).performClick();
		// Calls the permission callback directly with request code 1 and empty arrays, which is
		// enough here for the screen to start the capture activity.
		a.onRequestPermissionsResult(1, new String[0], new int[0]);
		CaptureActivity capture = start(CaptureActivity.class, a);
		// The launching intent is kept so the capture result can be routed back as the answer to
		// that request.
		Intent scan = capture.getIntent();
		// The payload has three semicolon-separated fields, including plot P001 and harvest H001;
		// decoding it must release the camera and finish the capture screen with RESULT_OK.
		assertTrue(shadowOf(previewFrame(capture, "190408103000;P001;H001")).isReleased());
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// Robolectric passes no results between activities on its own, so the capture result is
		// fed back to the trace screen by hand.
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

		TraceSourceInfoActivity info = start(TraceSourceInfoActivity.class, a);
		assertEquals("1号大棚（番茄春季生产计划）", text(info, R.id.plot_title));
		assertEquals("番茄", text(info, R.id.crop_name));
		assertEquals("120", text(info, R.id.crop_weight));
		assertEquals("2019-04-08 10:30:00", text(info, R.id.crop_time));
	}

	@Test
	public void queryStatisticsShowsCurvesHistogramAndNormsAndDeletesTheRightNorms() {
		QueryStatisticsActivity a = Robolectric.buildActivity(QueryStatisticsActivity.class).setup().get();
		((Spinner) a.findViewById(R.id.statistics_plot)).setSelection(1); // 1号大棚
		shadowOf(android.os.Looper.getMainLooper()).idle();
		a.findViewById(R.id.statistics_search).performClick();
		ListView norms = a.findViewById(R.id.statistics_norm_listview);
		// Three norms for 1号大棚 are listed after the search.
		ListAdapter rows = awaitRows(norms, 3);
		assertTrue(text(a, R.id.statistics_plan).contains("番茄"));
		LineChart curves = a.findViewById(R.id.statistics_curve_chart);
		assertEquals(2, curves.getData().getDataSets().size());
		assertEquals(1, ((LineChart) a.findViewById(R.id.statistics_histogram_chart)).getData().getDataSets().size());

		// delete the first row twice: 株高 (T9001), then 叶片数 (T9002), which has moved up
		for (int i = 0; i < 2; i++) {
			// Always row 0: each confirmed delete refreshes the list, so the next norm moves up
			// into that row.
			norms.getAdapter().getView(0, null, norms).findViewById(R.id.produce_analysis_delete).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// A final copy for the lambda; after deletion number i the store holds 2 - i norms of
			// this plot and type.
			final int left = 2 - i;
			TestSession.await(() -> Store.find("saTargets", "plotId", "P001", "type", "1").size() == left);
		}
		List<JsonObject> left = Store.find("saTargets", "plotId", "P001", "type", "1");
		assertEquals("T9003", Store.str(left.get(0), "id"));
		// rows is the adapter captured before the deletes, so its count of 1 shows that adapter's
		// own data shrank.
		assertEquals(1, rows.getCount());
	}

	@Test
	public void pictureManagementListsAndShowsAPlotsPictures() {
		PictureManagementActivity a = Robolectric.buildActivity(PictureManagementActivity.class).setup().get();
		((Spinner) a.findViewById(R.id.picture_plot)).setSelection(1); // 1号大棚
		shadowOf(android.os.Looper.getMainLooper()).idle();
		a.findViewById(R.id.picture_search).performClick();
		ListView list = a.findViewById(R.id.picture_listview);
		ListAdapter rows = awaitRows(list, 2);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			android.view.View row = rows.getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.trace_iv_ChartHoursADS)).getBackground());
			names.add(((TextView) row.findViewById(R.id.trace_plotName)).getText().toString());
		}
		// Both pictures belong to the chosen plot.
		assertEquals("[1号大棚, 1号大棚]", names.toString());

		// only the second picture stays ticked and is saved as the plot's trace picture
		((android.widget.CheckBox) rows.getView(0, null, list).findViewById(R.id.trace_photo_cb)).performClick();
		a.findViewById(R.id.picture_save).performClick();
		TestSession.await(() -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// traceVisible is stored as a string flag per picture id, 0 for unticked and 1 for ticked.
		assertEquals("0", Store.str(Store.first("farmPictures", "id", "F001"), "traceVisible"));
		assertEquals("1", Store.str(Store.first("farmPictures", "id", "F002"), "traceVisible"));
	}
}
