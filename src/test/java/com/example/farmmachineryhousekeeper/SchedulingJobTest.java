/*
 * Exercises the scheduling screen, a pager whose pages the test reaches through the private mViews
 * list: page 1 dispatches a task, page 2 reports the user's own work, and page 3 opens task lists
 * by state. Before each test a session is logged in, the map name "harbin" is written to the
 * machine_steward preferences, and a fresh screen is built. Forms are filled with FarmTest's popup
 * picks and date pickers, submitted, and checked in the Store's tasks table. Lists are checked by
 * building the started list activity from its intent and reading its adapter. A missing required
 * value must produce the required-field toast and store no task.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.FarmTest.*;
import static com.example.farmmachineryhousekeeper.Screens.field;
import static com.example.farmmachineryhousekeeper.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.farmmachineryhousekeeper.activity.MyTaskListActivity;
import com.example.farmmachineryhousekeeper.activity.MyWorkingTaskListActivity;
import com.example.farmmachineryhousekeeper.activity.taskDetialInfo;
import com.example.farmmachineryhousekeeper.activity.taskSelectMap;
import com.example.farmmachineryhousekeeper.activity.taskTrackMap;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;
import com.example.replacement.Store;
import com.example.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Scheduling: dispatch, self-report, task lists by state, task details, track of a working task. */
@RunWith(RobolectricTestRunner.class)
public class SchedulingJobTest {

	/**
	 * The screen under test, rebuilt by open() before each test.
	 */
	private IntelligentSchedulingActivity a;

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	@Before
	public void open() {
		TestSession.login();
		// commit() writes synchronously, so the map name is stored before the screen is created on
		// the next line; the track test later creates map/harbin.tpk to match it.
		RuntimeEnvironment.getApplication().getSharedPreferences("machine_steward", Context.MODE_PRIVATE).edit()
				.putString("mapname", "harbin").commit();
		a = Robolectric.buildActivity(IntelligentSchedulingActivity.class).setup().get();
	}

	private View page(int i) throws Exception {
		// mViews is read by reflection through Screens.field; these tests use indexes 1 to 3.
		List<View> views = field(a, "mViews");
		return views.get(i);
	}

	/** Picks the field on the map screen: the app starts taskSelectMap for a result, which returns the parcels. */
	private void pickField(View page, String name) {
		click(a, page.findViewById(R.id.submit_task_farmName));
		// The map screen is never run; the test answers its request with a copy of the request
		// intent that carries one parcel id, name and area, the id and name each ending in a
		// comma.
		ShadowActivity.IntentForResult started = shadowOf(a).peekNextStartedActivityForResult();
		assertEquals(taskSelectMap.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(started.intent, 0, new Intent(started.intent).putExtra("parcelid", "P009,")
				.putExtra("parcelname", name + ",").putExtra("parcelarea", 6.5));
		idle();
		// The farm name field must show the name without the trailing comma that was passed in.
		assertEquals(name, ((TextView) page.findViewById(R.id.submit_task_farmName)).getText().toString());
	}

	private void fillDispatch(View p, boolean withDriver) {
		fillDispatch(p, withDriver, true);
	}

	/**
	 * Each pick waits for its popup list, so the vehicle, driver and implement lists may come from
	 * server replies. Passing false for withDriver leaves the driver empty, and false for
	 * withDates leaves both plan dates empty; the refusal tests use these to omit a required
	 * value.
	 */
	private void fillDispatch(View p, boolean withDriver, boolean withDates) {
		click(a, p.findViewById(R.id.submit_task_tasktype));
		pick("深松");
		click(a, p.findViewById(R.id.submit_task_taskVelocity));
		pick("3");
		click(a, p.findViewById(R.id.submit_task_vIDs));
		pick("黑A00003");
		if (withDriver) {
			click(a, p.findViewById(R.id.submit_task_driver));
			pick("李师傅");
		}
		click(a, p.findViewById(R.id.submit_task_tool));
		pick("深松机1S-300");
		if (withDates) {
			pickDate(p.findViewById(R.id.submit_task_starttime1), 2026, 5, 1);
			pickDate(p.findViewById(R.id.submit_task_endtime1), 2026, 5, 3);
		}
		((TextView) p.findViewById(R.id.submit_task_shensong)).setText("25");
		((TextView) p.findViewById(R.id.submit_task_shensong2)).setText("30");
	}

	@Test
	public void dispatchedTaskIsListedAsWaiting() throws Exception {
		View p = page(1);
		pickField(p, "九号地");
		fillDispatch(p, true);
		click(a, p.findViewById(R.id.btn_task_submit_ok));
		TestSession.await(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The picked plate, driver and implement are stored as ids V003, D002 and T001, and a
		// dispatched task is stored in state "1".
		JsonObject task = Store.first("tasks", "farmName", "九号地");
		assertEquals("V003", Store.str(task, "vIDs"));
		assertEquals("D002", Store.str(task, "dIDs"));
		assertEquals("T001", Store.str(task, "tID"));
		assertEquals("1", Store.str(task, "taskstate"));

		// job management → waiting tasks
		click(a, a.findViewById(R.id.job_management));
		// job_management switches to page 3, whose waiting button starts MyTaskListActivity; the
		// list is then built from that intent.
		click(a, page(3).findViewById(R.id.btn_waitWork));
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(MyTaskListActivity.class.getName(), list.getComponent().getClassName());
		MyTaskListActivity l = Robolectric.buildActivity(MyTaskListActivity.class, list).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.lv_mytask);
		TestSession.await(() -> farms(lv).contains("九号地"));
		// The waiting list must also hold the task on "一号地" and must not hold "三号地", which the
		// finished-task test finds among finished tasks.
		assertTrue(farms(lv).contains("一号地"));
		assertTrue(!farms(lv).contains("三号地"));
	}

	@Test
	public void taskWithAMissingFieldIsRefused() throws Exception {
		View p = page(1);
		pickField(p, "十号地");
		fillDispatch(p, false);
		click(a, p.findViewById(R.id.btn_task_submit_ok));
		assertEquals("一般作业要求不能为空！", ShadowToast.getTextOfLatestToast());
		// Runs half a second of looper time so any delayed upload would have run before the test
		// checks that no task was stored.
		FarmTest.later(500);
		assertEquals(null, Store.first("tasks", "farmName", "十号地"));
	}

	@Test
	public void taskWithoutPlanDatesIsRefused() throws Exception {
		View p = page(1);
		pickField(p, "十一号地");
		fillDispatch(p, true, false);
		click(a, p.findViewById(R.id.btn_task_submit_ok));
		assertEquals("一般作业要求不能为空！", ShadowToast.getTextOfLatestToast());
		FarmTest.later(500);
		assertEquals(null, Store.first("tasks", "farmName", "十一号地"));
	}

	@Test
	public void selfReportedWorkIsListedAsWorking() throws Exception {
		click(a, a.findViewById(R.id.information_reporting));
		View p = page(2);
		pickField(p, "五号地");
		click(a, p.findViewById(R.id.submit_task_tasktype));
		pick("播种");
		click(a, p.findViewById(R.id.submit_task_vIDs));
		pick("黑A00003");
		click(a, p.findViewById(R.id.submit_task_tool));
		pick("播种机2BMF-6");
		click(a, p.findViewById(R.id.submit_workState));
		pick("作业中");
		pickDate(p.findViewById(R.id.submit_task_starttime2), 2026, 6, 1);
		pickDate(p.findViewById(R.id.submit_task_endtime2), 2026, 6, 2);
		((TextView) p.findViewById(R.id.submit_task_bozhong)).setText("5");
		((TextView) p.findViewById(R.id.submit_task_bozhong2)).setText("8");
		click(a, p.findViewById(R.id.btn_task_submit_ok));
		TestSession.await(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject task = Store.first("tasks", "farmName", "五号地");
		// A self-reported working task is stored with taskstate "2" and diaoduordriver "2", unlike
		// the dispatched task's state "1".
		assertEquals("2", Store.str(task, "taskstate"));
		assertEquals("2", Store.str(task, "diaoduordriver"));
		assertEquals("V003", Store.str(task, "vIDs"));

		click(a, a.findViewById(R.id.job_management));
		click(a, page(3).findViewById(R.id.btn_working));
		Intent list = shadowOf(a).getNextStartedActivity();
		MyWorkingTaskListActivity w = Robolectric.buildActivity(MyWorkingTaskListActivity.class, list).setup().get();
		ListView lv = (ListView) w.findViewById(R.id.rela_my_working_tasklist_titlebar);
		// Waits for at least two rows, then matches the row by the stored task's taskNum in its
		// title.
		TestSession.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2);
		assertTrue(shown(lv, R.id.item_title_working_task).contains(Store.str(task, "taskNum")));
	}

	@Test
	public void finishedTaskOpensItsDetails() throws Exception {
		click(a, a.findViewById(R.id.job_management));
		click(a, page(3).findViewById(R.id.btn_workend));
		Intent list = shadowOf(a).getNextStartedActivity();
		// The finished-tasks button passes worktype "2" to the list screen.
		assertEquals("2", list.getStringExtra("worktype"));
		MyTaskListActivity l = Robolectric.buildActivity(MyTaskListActivity.class, list).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.lv_mytask);
		TestSession.await(() -> farms(lv).contains("三号地"));
		// The clicked index is the farm's position in the adapter, as found by farms().
		lv.performItemClick(null, farms(lv).indexOf("三号地"), 0);
		Intent detail = shadowOf(l).getNextStartedActivity();
		assertEquals(taskDetialInfo.class.getName(), detail.getComponent().getClassName());

		// The Bluetooth LE feature is reported as present before the details screen is created on
		// the next line.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		taskDetialInfo d = Robolectric.buildActivity(taskDetialInfo.class, detail).setup().get();
		assertEquals("三号地", text(d, R.id.submit_task_farmName));
		assertEquals("施肥作业", text(d, R.id.submit_task_tasktype));
		assertEquals("20", text(d, R.id.submit_task_shifei));
		assertEquals("30", text(d, R.id.submit_task_shifei2));
		assertEquals("黑A00001", text(d, R.id.submit_task_vIDs));
		assertEquals("张师傅", text(d, R.id.submit_task_driver));
		// The time field must hold eight digits, a space and 00:00:01.
		assertTrue(text(d, R.id.measureTimeText2).matches("\\d{8} 00:00:01"));

		// a task sent without its implements opens all the same
		JsonObject task = JsonParser.parseString(detail.getStringExtra("Message")).getAsJsonObject();
		// tIDs is removed from the task JSON in the Message extra, and the details screen is
		// rebuilt from the changed intent.
		task.remove("tIDs");
		detail.putExtra("Message", task.toString());
		assertEquals("三号地", text(Robolectric.buildActivity(taskDetialInfo.class, detail).setup().get(), R.id.submit_task_farmName));
	}

	@Test
	public void workingTaskTrackIsDrawnOnTheMap() throws Exception {
		// A file named after the "harbin" map preference is created under external storage before
		// the track screen is opened.
		File maps = new File(Environment.getExternalStorageDirectory(), "map");
		maps.mkdirs();
		new File(maps, "harbin.tpk").createNewFile();
		click(a, a.findViewById(R.id.job_management));
		click(a, page(3).findViewById(R.id.btn_working));
		MyWorkingTaskListActivity w = Robolectric.buildActivity(MyWorkingTaskListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) w.findViewById(R.id.rela_my_working_tasklist_titlebar);
		TestSession.await(() -> shown(lv, R.id.item_title_working_task).contains("RW0002"));
		lv.performItemClick(null, shown(lv, R.id.item_title_working_task).indexOf("RW0002"), 0);
		Intent track = shadowOf(w).getNextStartedActivity();
		assertEquals(taskTrackMap.class.getName(), track.getComponent().getClassName());
		// The working task RW0002 must open the track map for vehicle V001.
		assertEquals("V001", track.getStringExtra("vID"));

		taskTrackMap t = Robolectric.buildActivity(taskTrackMap.class, track).setup().get();
		Object trace = field(t, "traceToolUtils");
		assertNotNull(trace);
		// Runs ten seconds of looper time for the track's timed work, then waits until the trace
		// tool's currentCount reaches 1; reflection errors become an AssertionError so the wait
		// ends with a failure.
		FarmTest.later(10000);
		TestSession.await(() -> {
			try {
				return (Integer) field(trace, "currentCount") >= 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/**
	 * Reads farmName from each adapter item, which must be a Map; it returns an empty list while
	 * no adapter is set, so waits keep polling.
	 */
	private static java.util.List<String> farms(ListView lv) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		if (lv.getAdapter() != null) {
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				out.add(String.valueOf(((Map<?, ?>) lv.getAdapter().getItem(i)).get("farmName")));
			}
		}
		return out;
	}

	/**
	 * Builds each row with getView and reads the given TextView, for list items that are not read
	 * as maps.
	 */
	private static java.util.List<String> shown(ListView lv, int id) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		if (lv.getAdapter() != null) {
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
			}
		}
		return out;
	}

	private static String text(android.app.Activity x, int id) {
		return ((TextView) x.findViewById(id)).getText().toString();
	}
}
