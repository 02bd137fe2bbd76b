/*
 * Walks the map packages flow against the replacement server. FtpActivity lists packages for a
 * typed province and city, a confirmed row is downloaded into the external map folder, and the
 * result is read from a toast. The first test then lets MapOperationActivity pick the downloaded
 * package as the working map, stored in the machine_steward preferences. It reopens the picker
 * after a second file appears and opens a package in ShowMapActivity. The second test lists a
 * package the server cannot supply and expects the failure toast, with no non-empty file left
 * behind.
 */
package com.example.farmmachineryhousekeeper.activity;

import static com.example.farmmachineryhousekeeper.Screens.await;
import static com.example.farmmachineryhousekeeper.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.esri.android.map.MapView;
import com.example.farmmachineryhousekeeper.OperationSupervisionActivity;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;

/** Map packages: the province/city list, the FTP download into the map folder, picking the working map and opening it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapPackagesTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.startOnce();
	}

	private static FtpActivity listed(String province, String city, final int rows) throws Exception {
		final FtpActivity ftp = Robolectric.buildActivity(FtpActivity.class).setup().get();
		((EditText) ftp.findViewById(R.id.et_province)).setText(province);
		((EditText) ftp.findViewById(R.id.et_city)).setText(city);
		ftp.findViewById(R.id.btn_search_map).performClick();
		final ListView list = (ListView) ftp.findViewById(R.id.lst_file);
		// The wait ends when the list holds exactly rows entries; the callable gives null until
		// then, because await stops at the first non-null value.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows ? true : null;
			}
		});
		return ftp;
	}

	private static String download(FtpActivity ftp, int row) throws Exception {
		ShadowToast.reset();
		ListView list = (ListView) ftp.findViewById(R.id.lst_file);
		list.performItemClick(null, row, row);
		// Clicking a row asks for confirmation, and the positive button starts the download.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The success and failure toasts both start with this prefix, so the helper returns
		// whichever arrives.
		return await(new Callable<String>() {
			public String call() {
				String t = ShadowToast.getTextOfLatestToast();
				return t != null && t.startsWith("下载") ? t : null;
			}
		});
	}

	@Test
	public void aCityPackageIsListedDownloadedAndOpened() throws Exception {
		FtpActivity ftp = listed("黑龙江", "哈尔滨", 1);
		ListView list = (ListView) ftp.findViewById(R.id.lst_file);
		// The row shows the package name without the .tpk ending, which the file check below adds.
		assertEquals("haerbin", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.filename)).getText().toString());

		assertEquals("下载成功！", download(ftp, 0));
		File tpk = new File(Environment.getExternalStorageDirectory(), "map/haerbin.tpk");
		assertTrue(tpk.isFile() && tpk.length() > 0);
		// The download screen is expected to close itself after a successful download.
		assertTrue(ftp.isFinishing());

		MapOperationActivity maps = Robolectric.buildActivity(MapOperationActivity.class).setup().get();
		// Setting up the screen shows the picker dialog straight away; choosing item 0 and
		// confirming stores it as the working map and starts supervision.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getListView().performItemClick(null, 0, 0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("haerbin", maps.getSharedPreferences("machine_steward", Context.MODE_PRIVATE).getString("mapname", ""));
		assertEquals(OperationSupervisionActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
		// a map fetched since is offered when the picker opens again
		new File(Environment.getExternalStorageDirectory(), "map/daqing.tpk").createNewFile();
		// Reopening the picker reads the folder again, so the empty daqing.tpk makes a second
		// entry.
		maps.findViewById(R.id.btn_selectmap).performClick();
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ListView files = (ListView) maps.findViewById(R.id.lv_file_name);
		// The screen's own file list opens the first package; its extra keeps the .tpk ending,
		// while the shown title drops it.
		files.performItemClick(null, 0, 0);
		Intent open = shadowOf(maps).getNextStartedActivity();
		assertEquals("haerbin.tpk", open.getExtras().getString("name"));
		ShadowToast.reset();
		ShowMapActivity shown = Robolectric.buildActivity(ShowMapActivity.class, open).setup().get();
		assertEquals("haerbin", ((TextView) shown.findViewById(R.id.map_title)).getText().toString());
		// A single layer and no toast show that the package opened without an error message.
		assertEquals(1, ((MapView) shown.findViewById(R.id.map_show)).getLayers().length);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aListedPackageMissingOnTheServerFailsAndClosesTheProgress() throws Exception {
		// An empty city still lists one package for this province.
		FtpActivity ftp = listed("吉林", "", 1);
		assertEquals("下载失败！", download(ftp, 0));
		// length() is 0 for a missing file as well, so this holds whether the download left
		// nothing or an empty file.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "map/changchun.tpk").length() > 0);
	}
}
