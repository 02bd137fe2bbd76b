/*
 * Publishes requests through the app screens against the replacement server, then finds them again
 * on the listing screens or in the server's Store tables. Before each test the hub's static
 * latitude, longitude and address are set, because the published forms and the coop place field
 * take them from there. submitted() clears toasts, presses submit and returns the toast that
 * Screens.toast finds for the upload-success text, so every submission is checked the same way.
 * Listing checks reuse SellOfferJobTest's filter and rows helpers on the sell/offer board.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.Screens.idle;
import static com.example.farmmachineryhousekeeper.Screens.nextStarted;
import static com.example.farmmachineryhousekeeper.Screens.pick;
import static com.example.farmmachineryhousekeeper.Screens.popup;
import static com.example.farmmachineryhousekeeper.Screens.row;
import static com.example.farmmachineryhousekeeper.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.example.farmmachineryhousekeeper.activity.FindBrandMachinery;
import com.example.farmmachineryhousekeeper.activity.PublishMessageActivity;
import com.example.farmmachineryhousekeeper.activity.ShowMachinery;
import com.example.farmmachineryhousekeeper.activity.SuoyinActivity;
import com.example.farmmachineryhousekeeper.activity.VResultActivity;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;
import com.example.replacement.Store;

/**
 * Publishing work, coop, driver and repair requests, each then found in its list with the hub's position; an empty required
 * field is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	@Before
	public void hubHoldsAFix() {
		// Sets the hub's static position and address the way a real fix would, because the forms
		// read these fields instead of asking for a location.
		FarmMainActivity.latitude = 45.70;
		FarmMainActivity.longitude = 126.60;
		FarmMainActivity.addrStr = "黑龙江省哈尔滨市香坊区";
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Clicks the field to open its selector, then picks the item from the popup list that appears.
	 */
	private static void choose(Activity a, int id, String item) {
		a.findViewById(id).performClick();
		pick(item);
	}

	private static String submitted(Activity a) throws Exception {
		// Reset first so that a toast left from an earlier submit cannot satisfy the check.
		ShadowToast.reset();
		a.findViewById(R.id.btn_task_submit_ok).performClick();
		return toast("上传成功");
	}

	/** Distance (km) that a list row shows, from the board's default position 45/127. */
	private static double km(String row) {
		// Takes the text between the three-character label "距离：" and "公里": a row containing
		// "距离：12.5公里" yields 12.5.
		String d = row.substring(row.indexOf("距离：") + 3, row.indexOf("公里"));
		return Double.parseDouble(d);
	}

	@Test
	public void workCoopAndDriverRequestsArePublishedAndListed() throws Exception {
		PublishMessageActivity p = Robolectric.buildActivity(PublishMessageActivity.class).setup().get();
		// Each form tab is switched by its own button before its fields are typed, and idle lets
		// the switch finish.
		p.findViewById(R.id.work_public).performClick();
		idle();
		type(p, R.id.submit_task_farmName, "测试发布农场");
		type(p, R.id.submit_task_area, "88");
		type(p, R.id.submit_task_contacts, "测试人");
		type(p, R.id.submit_task_contactphone, "13811112222");
		choose(p, R.id.submit_task_tasktype, "深松");
		choose(p, R.id.submit_task_vIDs, "收割机");
		choose(p, R.id.submit_task_taskVelocity, "3");
		assertEquals("上传成功！", submitted(p));

		p.findViewById(R.id.coop_public).performClick();
		idle();
		// The coop form fills its place field from FarmMainActivity.addrStr, which hubHoldsAFix
		// set.
		assertEquals("黑龙江省哈尔滨市香坊区", ((EditText) p.findViewById(R.id.myplace)).getText().toString());
		type(p, R.id.repairSName, "测试发布合作社");
		type(p, R.id.rScontacts, "测试人");
		type(p, R.id.rScontactsPhone, "13811113333");
		choose(p, R.id.bozhong_value, "2");
		choose(p, R.id.shouge_value, "8");
		choose(p, R.id.zhengdi_value, "1");
		assertEquals("上传成功！", submitted(p));

		p.findViewById(R.id.dri_public).performClick();
		idle();
		type(p, R.id.name_driver, "测试发布机手");
		type(p, R.id.delnum_value, "13811114444");
		type(p, R.id.pinpai_driver, "雷沃");
		choose(p, R.id.vehtype_value, "履带拖拉机");
		choose(p, R.id.mali_value, "150马力以上");
		assertEquals("上传成功！", submitted(p));

		SellOfferActivity board = Robolectric.buildActivity(SellOfferActivity.class).setup().get();
		// Filters the work rows by vehicle type and expects three rows, one of which must be the
		// farm just published.
		SellOfferJobTest.filter(board, 1, R.id.workvehicletypeKey, "收割机", R.id.search_work_news_button);
		ListView work = SellOfferJobTest.rows(board, R.id.lv_work_news, 3);
		String mine = row(work, 0) + row(work, 1) + row(work, 2);
		assertTrue(mine, mine.contains("作业地点：测试发布农场"));
		// The hub fix at 45.70/126.60 is roughly 84 km from 45/127, so a row that carries it shows
		// well under 200 km.
		for (int i = 0; i < 3; i++) {
			if (row(work, i).contains("测试发布农场")) {
				assertTrue("sent with the hub's fix: " + row(work, i), km(row(work, i)) < 200);
			}
		}
		board.findViewById(R.id.cooperative_news).performClick();
		SellOfferJobTest.filter(board, 2, R.id.shougenum, "5", R.id.search_coor_news_button);
		ListView coops = SellOfferJobTest.rows(board, R.id.lv_coop_news, 2);
		assertTrue(row(coops, 0) + row(coops, 1), (row(coops, 0) + row(coops, 1)).contains("合作社名称：测试发布合作社"));
		board.findViewById(R.id.driver_news).performClick();
		SellOfferJobTest.filter(board, 3, R.id.vehpower, "150马力以上", R.id.search_dri_news_button);
		ListView drivers = SellOfferJobTest.rows(board, R.id.lv_dri_news, 2);
		assertTrue(row(drivers, 0) + row(drivers, 1), (row(drivers, 0) + row(drivers, 1)).contains("机手姓名：测试发布机手"));
	}

	@Test
	public void aRepairRequestWithItsPhotosZipIsPublishedAndFoundByBrand() throws Exception {
		ShowMachinery show = Robolectric.buildActivity(ShowMachinery.class).setup().get();
		type(show, R.id.coopName, "测试报修合作社");
		type(show, R.id.rcontactsPhone, "13811115555");
		type(show, R.id.vehicleType, "播种机");
		type(show, R.id.troubleNews, "发动机异响");
		// dingwei opens a region wheel popup, and confirming it with wheel_ok writes the chosen
		// region into myplace.
		show.findViewById(R.id.dingwei).performClick();
		popup().getContentView().findViewById(R.id.wheel_ok).performClick();
		assertEquals("黑龙江省哈尔滨市", ((EditText) show.findViewById(R.id.myplace)).getText().toString());

		show.findViewById(R.id.clickBrand).performClick();
		// The brand index is started for a result; the plain started-activity queue also records
		// it, so that entry is drained before later intents are read.
		ShadowActivity.IntentForResult forBrand = shadowOf(show).getNextStartedActivityForResult();
		assertEquals(SuoyinActivity.class.getName(), forBrand.intent.getComponent().getClassName());
		shadowOf(show).getNextStartedActivity();
		SuoyinActivity index = Robolectric.buildActivity(SuoyinActivity.class, forBrand.intent).setup().get();
		((EditText) index.findViewById(R.id.suoyin_et)).setText("约");
		idle();
		ListView brands = (ListView) index.findViewById(R.id.suoyin_list);
		assertEquals(1, brands.getCount());
		brands.performItemClick(null, 0, 0);
		assertTrue(index.isFinishing());
		// The index's result code and intent are passed back to show by hand, because separately
		// built activities do not exchange results on their own.
		shadowOf(show).receiveResult(forBrand.intent, shadowOf(index).getResultCode(), shadowOf(index).getResultIntent());
		assertEquals("约翰迪尔", ((TextView) show.findViewById(R.id.write_self_pinpai)).getText().toString());

		assertEquals("上传成功！", submitted(show));
		// The stored repair row must point at an uploaded .zip and carry the latitude 45.70 set in
		// hubHoldsAFix.
		assertTrue(Store.first("repairVehicles", "coopname", "测试报修合作社").get("uploadPicVideoUrl").getAsString().endsWith(".zip"));
		assertEquals(45.70, Store.first("repairVehicles", "coopname", "测试报修合作社").get("latitude").getAsDouble(), 1e-9);

		FindBrandMachinery find = Robolectric.buildActivity(FindBrandMachinery.class).setup().get();
		type(find, R.id.search_brand_machinery_et, "约翰迪尔");
		find.findViewById(R.id.search_brand_machinery_ib).performClick();
		// If the next started intent is not the result screen, its string becomes the failure
		// message.
		Intent result = nextStarted(find);
		assertEquals(result.toString(), VResultActivity.class.getName(), result.getComponent().getClassName());
		VResultActivity list = Robolectric.buildActivity(VResultActivity.class, result).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.brandStationList);
		// All rows are joined so the check passes wherever the new repair row lands in the list.
		String all = "";
		for (int i = 0; i < rows.getCount(); i++) {
			all += row(rows, i);
		}
		assertTrue(all, all.contains("合作社名称：测试报修合作社") && all.contains("故障信息：发动机异响"));
	}

	@Test
	public void aFormWithAnEmptyRequiredFieldIsRefused() throws Exception {
		// The row count is taken first so the test can show that the refused submit adds no row.
		int drivers = Store.table("driverNeeds").size();
		PublishMessageActivity p = Robolectric.buildActivity(PublishMessageActivity.class).setup().get();
		p.findViewById(R.id.dri_public).performClick();
		idle();
		// Only the phone is filled and the driver name stays empty, so the submit is refused.
		type(p, R.id.delnum_value, "13811116666");
		ShadowToast.reset();
		p.findViewById(R.id.btn_task_submit_ok).performClick();
		assertEquals("上传失败！", toast("上传失败"));
		assertEquals(drivers, Store.table("driverNeeds").size());

		// the same form with the name filled is stored
		type(p, R.id.name_driver, "测试必填机手");
		assertEquals("上传成功！", submitted(p));
		assertEquals(drivers + 1, Store.table("driverNeeds").size());
	}
}
