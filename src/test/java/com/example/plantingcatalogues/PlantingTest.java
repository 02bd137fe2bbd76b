/*
 * Robolectric tests that drive the planting screens through their views. They cover adding,
 * listing and deleting a record in DataEntryActivity; editing a record and its photo through
 * DataEditionActivity and ReviseActivity; deleting from the edit list; filtering area statistics;
 * and opening each screen from PlantingMainActivity. Each test builds an activity, types into and
 * clicks its views, then polls with TestSession.await until a list count, static array or toast
 * shows that the background reply has been handled. Rows are read by asking the list's adapter to
 * build a view. Some checks read DataEditionActivity's static arrays, so results depend on the
 * records the server holds when each test runs.
 */
package com.example.plantingcatalogues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.firstdesign.R;
import com.example.plantingcatalogues.activity.ReviseActivity;
import com.example.plantingcatalogues.adapter.DataEditAdapter;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;
import com.example.utils.Constants;
import com.example.utils.FileTool;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlantingTest {

	/**
	 * Starts ReplacementServer before any test in the class, because the activities load their
	 * lists from it.
	 */
	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	@Before
	public void storage() {
		// TestSession.grant fails the test if any of these permissions is missing from the
		// manifest, and otherwise grants them before every test.
		TestSession.grant(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns -1 while the ListView has no adapter, so waiting for a count of 0 passes only once a
	 * list with no rows has actually been set.
	 */
	private static int count(Activity a, int listId) {
		ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	/**
	 * Builds a fresh row view from the adapter instead of taking a laid-out child, so any position
	 * can be read, and clicks on its buttons reach the listeners the adapter attached.
	 */
	private static View row(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(Activity a, int listId, int textId, int position) {
		return ((TextView) row(a, listId, position).findViewById(textId)).getText().toString();
	}

	@Test
	public void dataEntryAddsListsAndDeletesARecordAndRefusesEmptyFields() {
		DataEntryActivity a = Robolectric.buildActivity(DataEntryActivity.class).setup().get();
		// The list starts with one record from the server; waiting for it ensures the later count
		// of 2 means the new record was added.
		TestSession.await(() -> count(a, R.id.data_entry_listview) == 1);
		// Submitting with every field empty only shows the required-fields toast and adds nothing.
		a.findViewById(R.id.entry_submit).performClick();
		assertEquals("请填写作物名称、面积、种植户和种植时间", ShadowToast.getTextOfLatestToast());

		type(a, R.id.entry_cropname, "玉米");
		type(a, R.id.entry_cropbreed, "苏玉30");
		type(a, R.id.entry_area, "42");
		type(a, R.id.entry_personname, "周明");
		type(a, R.id.entry_personphone, "13812349999");
		type(a, R.id.entry_plantime, "2020-04-20");
		((Spinner) a.findViewById(R.id.entry_place)).setSelection(2);
		a.findViewById(R.id.entry_submit).performClick();
		// The count reaching 2 means the add request returned and the list was reloaded.
		TestSession.await(() -> count(a, R.id.data_entry_listview) == 2);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Row text joins crop, area with the mu unit, grower, the place chosen at spinner position
		// 2, and plant date, each separated by two spaces; the breed and phone are not shown.
		String added = rowText(a, R.id.data_entry_listview, R.id.entry_item_text, 1);
		assertEquals("玉米  42亩  周明  时堰镇  2020-04-20", added);

		// Deleting the new row brings the count back to 1, and the remaining row is no longer the
		// crop just added.
		row(a, R.id.data_entry_listview, 1).findViewById(R.id.entry_item_delete).performClick();
		TestSession.await(() -> count(a, R.id.data_entry_listview) == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(rowText(a, R.id.data_entry_listview, R.id.entry_item_text, 0).startsWith("玉米"));
	}

	/** The gallery: image 5 is a PNG file in a temp folder. */
	public static class Gallery extends ContentProvider {
		/**
		 * Must be set before the provider is queried, because query and openFile both dereference
		 * it.
		 */
		static File picked;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Ignores the URI, projection and selection and always returns one row whose DATA
			// column holds the temp file path, so code that turns a picked URI into a path finds
			// that file.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picked.getPath() });
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void dataEditionOpensARecordWithItsPhotoAndSubmitsChangedFieldsAndPhoto() throws Exception {
		DataEditionActivity list = Robolectric.buildActivity(DataEditionActivity.class).setup().get();
		TestSession.await(() -> count(list, R.id.data_edit_listview) > 0);
		// Position of record Z003 in the static id array; if the id were absent this would be -1
		// and building the row would fail.
		int pos = Arrays.asList(DataEditionActivity.editId).indexOf("Z003");
		row(list, R.id.data_edit_listview, pos).findViewById(R.id.edit_item_modify).performClick();
		// The modify button records the position in the static DataEditAdapter.modifyPos and
		// starts ReviseActivity.
		assertEquals(pos, DataEditAdapter.modifyPos);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ReviseActivity.class.getName(), open.getComponent().getClassName());

		// Built with the captured intent so it opens the record that was selected.
		ReviseActivity r = Robolectric.buildActivity(ReviseActivity.class, open).setup().get();
		assertEquals("蔬菜", ((EditText) r.findViewById(R.id.revise_data_cropname_et)).getText().toString());
		assertEquals("大棚", ((Spinner) r.findViewById(R.id.revise_data_type)).getSelectedItem());
		assertEquals(View.VISIBLE, r.findViewById(R.id.editTotalRL).getVisibility());
		ImageView image = (ImageView) r.findViewById(R.id.revise_image);
		// The record's photo loads in the background, so the test waits until the ImageView has a
		// drawable.
		TestSession.await(() -> image.getDrawable() != null);

		// The picture offered by Gallery is a temp copy of Z001's photo, so the later check can
		// show that the picked file itself was left unchanged.
		Gallery.picked = File.createTempFile("pick", ".png");
		Files.copy(new File("stubs/server/data/ftp/plant/Z001.png").toPath(), new FileOutputStream(Gallery.picked));
		Robolectric.setupContentProvider(Gallery.class, "media");
		Uri picked = Uri.parse("content://media/external/images/media/5");
		r.findViewById(R.id.revise_data_picture).performClick();
		// The picture button starts an activity for result; the test answers it with RESULT_OK and
		// the content URI, as a gallery app would.
		shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picked));

		type(r, R.id.revise_data_area, "18.5");
		type(r, R.id.revise_data_full_production_capacity, "52000");
		// An empty harvest time must not block the submit.
		type(r, R.id.revise_data_harvesttime, ""); // no harvest date yet
		r.findViewById(R.id.revise_data_submit).performClick();
		TestSession.await(() -> ShadowToast.showedToast("编辑成功"));
		// the shrunken copy goes to the record's own photo; the photo picked in the gallery stays as it was
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/ftp/plant/Z001.png").toPath()),
				Files.readAllBytes(Gallery.picked.toPath()));

		DataEditionActivity again = Robolectric.buildActivity(DataEditionActivity.class).setup().get();
		// The static arrays keep values from the first list until the reload replaces them, so the
		// wait also requires the new area at pos.
		TestSession.await(() -> count(again, R.id.data_edit_listview) > 0 && "18.5".equals(DataEditionActivity.editPlantareaStr[pos]));
		assertEquals("52000", DataEditionActivity.editFullProductionCapacityStr[pos]);
		assertTrue(rowText(again, R.id.data_edit_listview, R.id.edit_item_text, pos).contains("18.5亩"));

		File back = Files.createTempDirectory("plant").toFile();
		// Downloads Z003's photo from FTP and checks that it differs from the file the server
		// started with, proving the submit uploaded a new photo for that record.
		assertTrue(FileTool.downFile(Constants.hostName, Constants.port, Constants.ftpUserName, Constants.ftpPassword,
				"/plant/", "Z003.png", back.getPath()));
		assertFalse(Arrays.equals(Files.readAllBytes(new File("stubs/server/data/ftp/plant/Z003.png").toPath()),
				Files.readAllBytes(new File(back, "Z003.png").toPath())));
	}

	@Test
	public void dataEditionDeletesARecord() {
		DataEditionActivity list = Robolectric.buildActivity(DataEditionActivity.class).setup().get();
		TestSession.await(() -> count(list, R.id.data_edit_listview) > 0);
		// Row count before the delete; the wait below needs exactly one fewer row.
		int before = count(list, R.id.data_edit_listview);
		int pos = Arrays.asList(DataEditionActivity.editId).indexOf("Z005");
		row(list, R.id.data_edit_listview, pos).findViewById(R.id.edit_item_delete).performClick();
		TestSession.await(() -> count(list, R.id.data_edit_listview) == before - 1);
		// The id is also gone from the static array, not just from the view.
		assertFalse(Arrays.asList(DataEditionActivity.editId).contains("Z005"));
	}

	private static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		// Spinner selection callbacks are posted to the main looper; idling runs them so the
		// filter is updated before the next click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void statisticsListsAreaPerCropAndPlaceWithOneSliceEachAndSaysWhenThereIsNone() {
		DataQueryStatisticsActivity a = Robolectric.buildActivity(DataQueryStatisticsActivity.class).setup().get();
		select(a, R.id.yearstat, 0);
		a.findViewById(R.id.statall).performClick();
		// With year position 0 and the other filters at their defaults, three crops are listed, in
		// the order asserted below.
		TestSession.await(() -> count(a, R.id.data_stat_listview) == 3);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			names.add(rowText(a, R.id.data_stat_listview, R.id.stat_name, i));
		}
		assertEquals(Arrays.asList("水稻", "小麦", "蔬菜"), names);
		PieChart pie = (PieChart) a.findViewById(R.id.pie_chart);
		List<Entry> slices = pie.getData().getDataSet().getYVals();
		assertEquals(3, slices.size());
		// One pie slice per row, each with an x-index equal to its row position.
		for (int i = 0; i < 3; i++) {
			assertEquals(i, slices.get(i).getXIndex());
		}
		// The first slice's value is 120, the area of the first crop listed.
		assertEquals(120f, slices.get(0).getVal(), 0.01f);

		select(a, R.id.cropstat, 1);
		select(a, R.id.placestat, 1);
		a.findViewById(R.id.statall).performClick();
		// Crop position 1 with place position 1 narrows the result to one row; its area is shown
		// as a float string, 120.0.
		TestSession.await(() -> count(a, R.id.data_stat_listview) == 1);
		assertEquals("东台镇", rowText(a, R.id.data_stat_listview, R.id.stat_addr, 0));
		assertEquals("120.0", rowText(a, R.id.data_stat_listview, R.id.stat_num, 0));

		select(a, R.id.yearstat, 2);
		a.findViewById(R.id.statall).performClick();
		// Year position 2 gives no rows, and the chart then shows its no-data text, read from the
		// private field mCenterText.
		TestSession.await(() -> count(a, R.id.data_stat_listview) == 0);
		assertEquals("暂无数据", ReflectionHelpers.getField(pie, "mCenterText"));
	}

	@Test
	public void mainMenuOpensEachPart() {
		PlantingMainActivity m = Robolectric.buildActivity(PlantingMainActivity.class).setup().get();
		// A fresh PlantingMainActivity is built for each tap, so each check sees only that tap's
		// started intent and finishing state.
		m.findViewById(R.id.text_view1).performClick();
		assertEquals(DataEntryActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m = Robolectric.buildActivity(PlantingMainActivity.class).setup().get();
		m.findViewById(R.id.RelativeLayout2).performClick();
		assertEquals(DataEditionActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m = Robolectric.buildActivity(PlantingMainActivity.class).setup().get();
		m.findViewById(R.id.image_button3).performClick();
		assertEquals(DataQueryStatisticsActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		// Opening statistics also finishes the main menu.
		assertTrue(m.isFinishing());

		m = Robolectric.buildActivity(PlantingMainActivity.class).setup().get();
		m.findViewById(R.id.show_sliding).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// Choosing data edition from the popup opens DataEditionActivity, dismisses the popup and
		// finishes the main menu.
		menu.getContentView().findViewById(R.id.data_edition).performClick();
		assertEquals(DataEditionActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.isShowing());
		assertTrue(m.isFinishing());
	}
}
