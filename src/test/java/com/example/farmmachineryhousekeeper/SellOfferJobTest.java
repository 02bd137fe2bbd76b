/*
 * Drives the sell/offer board through Robolectric against the replacement server, checking its
 * three lists, their spinner filters, the "more" footer and the detail screen that a row opens.
 * Expected row counts come from the server's Store tables through stored, so the checks hold
 * whatever other test classes have published. rows waits for a list to reach such a count with its
 * footer left out. filter reads private fields of the activity by reflection and waits until the
 * page's progress dialog has closed, and details follows a row click into the started activity and
 * reads its labelled fields.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.Screens.field;
import static com.example.farmmachineryhousekeeper.Screens.idle;
import static com.example.farmmachineryhousekeeper.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.example.farmmachineryhousekeeper.activity.CoopNewsDetails;
import com.example.farmmachineryhousekeeper.activity.DriNewsDetails;
import com.example.farmmachineryhousekeeper.activity.WorkNewsDetails;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;
import com.example.replacement.Store;
import com.example.testsupport.TestSession;
import com.google.gson.JsonObject;

/** The sell/offer board: the work, coop and driver lists with their filters, "more", and the details of each kind. */
@RunWith(RobolectricTestRunner.class)
public class SellOfferJobTest {

	@BeforeClass
	public static void server() {
		// Every test here reads from this server, so it must be running before any activity is
		// built.
		ReplacementServer.startOnce();
	}

	/** Rows of a list without its "more" footer, once the list shows that many. */
	static ListView rows(Activity a, int listId, int count) {
		ListView lv = (ListView) a.findViewById(listId);
		// The footer views are subtracted so the "more" button is not counted as a row; a null
		// adapter means the page's query has not answered yet.
		TestSession.await(() -> lv.getAdapter() != null && lv.getCount() - lv.getFooterViewsCount() == count);
		// Checked again after the wait, so a list that settled on another count fails with both
		// numbers shown.
		assertEquals(count, lv.getCount() - lv.getFooterViewsCount());
		return lv;
	}

	/** How many rows of a server table, which other test classes may have published to, the board must list. */
	static int stored(String table, Predicate<JsonObject> which) {
		int n = 0;
		// A row counts when the predicate accepts it; for example, a table of 12 rows with 4
		// sowing rows gives 12 for r -> true and 4 for the sowing predicate.
		for (JsonObject r : Store.table(table)) {
			n += which.test(r) ? 1 : 0;
		}
		return n;
	}

	static String all(ListView lv) {
		String s = "";
		// Joins every data row, with the footer left out, so a test can search the whole list for
		// a name in one call.
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			s += row(lv, i);
		}
		return s;
	}

	/** Filters once the page's own query is answered: its progress dialog keeps a user from searching before that. */
	static void filter(SellOfferActivity a, int page, int spinnerId, String value, int searchId) throws Exception {
		// Both fields are private, hence the reflection; if a field is renamed, this fails with
		// NoSuchFieldException.
		Dialog loading = field(a, "myProgressDialog");
		TestSession.await(() -> !loading.isShowing());
		List<View> views = field(a, "mViews");
		Spinner s = (Spinner) views.get(page).findViewById(spinnerId);
		// Selects by item equality; when several items match, the last one stays selected, and
		// when none matches, the spinner keeps its current choice.
		for (int i = 0; i < s.getCount(); i++) {
			if (value.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
			}
		}
		// Runs the looper so any work posted by the new selection is done before the search click.
		idle();
		views.get(page).findViewById(searchId).performClick();
	}

	static String details(Activity a, ListView lv, int row) {
		// Clicks with a null view, and the started intent is read from the shadow at once, without
		// waiting.
		lv.performItemClick(null, row, row);
		Intent shown = shadowOf(a).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c;
		try {
			// The class is loaded from the intent's component name, so one helper serves the work,
			// coop and driver details.
			c = (Class<? extends Activity>) Class.forName(shown.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity d = Robolectric.buildActivity(c, shown).setup().get();
		StringBuilder sb = new StringBuilder(c.getSimpleName()).append('|');
		// Ids absent from the details layout are skipped, so each kind gives its own sequence of
		// labels in this fixed order, each followed by "|".
		for (int id : new int[] { R.id.workfarmid, R.id.coopname, R.id.driname, R.id.distance, R.id.contactphone, R.id.phone }) {
			View v = d.findViewById(id);
			if (v != null) {
				sb.append(((TextView) v).getText()).append('|');
			}
		}
		return sb.toString();
	}

	@Test
	public void threeListsFilterAndLoadMore() throws Exception {
		SellOfferActivity a = Robolectric.buildActivity(SellOfferActivity.class).setup().get();
		// The first page holds ten rows; further rows come only through the footer button.
		rows(a, R.id.lv_work_news, 10);
		// Cleared so that the toast checked below can only come from the load-more click.
		ShadowToast.reset();
		a.findViewById(R.id.loadMoreButton1).performClick();
		// After one click the list must hold the whole table, and the button is then expected to
		// be hidden with the all-loaded toast shown.
		rows(a, R.id.lv_work_news, stored("workNeeds", r -> true));
		assertEquals("已全部加载！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.loadMoreButton1).getVisibility());
		filter(a, 1, R.id.worktypeKey, "播种", R.id.search_work_news_button);
		// The expected count uses the stored rows whose worktype equals the chosen value, and
		// every listed row must show that type.
		int sowing = stored("workNeeds", r -> "播种".equals(Store.str(r, "worktype")));
		ListView work = rows(a, R.id.lv_work_news, sowing);
		for (int i = 0; i < sowing; i++) {
			assertTrue(row(work, i), row(work, i).contains("作业类型：播种"));
		}

		// Page indexes 1, 2 and 3 given to filter follow the work, coop and driver tabs; the coop
		// rows are awaited before this page is filtered.
		a.findViewById(R.id.cooperative_news).performClick();
		rows(a, R.id.lv_coop_news, stored("coopNeeds", r -> true));
		filter(a, 2, R.id.zhengdinum, "3", R.id.search_coor_news_button);
		// Rows without zhengdinum are left out of the count and the rest must be at least 3, the
		// value chosen in the spinner; the two named cooperatives then check that one is kept and
		// one dropped.
		ListView coops = rows(a, R.id.lv_coop_news,
				stored("coopNeeds", r -> Store.str(r, "zhengdinum") != null && Double.parseDouble(Store.str(r, "zhengdinum")) >= 3));
		assertTrue(all(coops), all(coops).contains("甲农机合作社") && !all(coops).contains("乙农机合作社"));

		a.findViewById(R.id.driver_news).performClick();
		rows(a, R.id.lv_dri_news, stored("driverNeeds", r -> true));
		filter(a, 3, R.id.vehtype, "轮式拖拉机", R.id.search_dri_news_button);
		ListView drivers = rows(a, R.id.lv_dri_news,
				stored("driverNeeds", r -> "轮式拖拉机".equals(Store.str(r, "vehicletype"))));
		for (int i = 0; i < drivers.getCount() - drivers.getFooterViewsCount(); i++) {
			assertTrue(row(drivers, i), row(drivers, i).contains("准驾机型：轮式拖拉机"));
		}
	}

	@Test
	public void aReplyIsListedUnderTheTabThatAskedForIt() throws Exception {
		SellOfferActivity a = Robolectric.buildActivity(SellOfferActivity.class).setup().get();
		rows(a, R.id.lv_work_news, 10);
		// the driver tab is chosen before the coop tab's list has come
		a.findViewById(R.id.cooperative_news).performClick();
		a.findViewById(R.id.driver_news).performClick();
		// Each list must end with its own table's count, so a coop reply that arrives after the
		// driver tab is chosen still fills the coop list.
		rows(a, R.id.lv_dri_news, stored("driverNeeds", r -> true));
		rows(a, R.id.lv_coop_news, stored("coopNeeds", r -> true));
	}

	@Test
	public void eachKindOpensItsDetails() throws Exception {
		SellOfferActivity a = Robolectric.buildActivity(SellOfferActivity.class).setup().get();
		String work = details(a, rows(a, R.id.lv_work_news, 10), 0);
		// The string starts with the activity's simple name, so this also checks that a work row
		// opens the work details screen.
		assertTrue(work, work.startsWith(WorkNewsDetails.class.getSimpleName() + "|作业地点：") && work.contains("公里|联系电话：138"));
		a.findViewById(R.id.cooperative_news).performClick();
		String coop = details(a, rows(a, R.id.lv_coop_news, stored("coopNeeds", r -> true)), 0);
		assertTrue(coop, coop.startsWith(CoopNewsDetails.class.getSimpleName() + "|合作社名称：") && coop.contains("联系电话：139"));
		a.findViewById(R.id.driver_news).performClick();
		String driver = details(a, rows(a, R.id.lv_dri_news, stored("driverNeeds", r -> true)), 0);
		assertTrue(driver, driver.startsWith(DriNewsDetails.class.getSimpleName() + "|机手姓名：") && driver.contains("电话：137"));
	}
}
