/*
 * Drives the production-task screen against the department's plans: it waits for the
 * asynchronously loaded plan list, then narrows it by a typed name, by a chosen cultivation plan,
 * and by both together. Each search click refills the list off the main thread, so every count is
 * read through TestSession.await rather than right after the click. The last combination matches
 * nothing and must end in the no-data toast.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.example.bean.productplanInfo;
import com.example.firstdesign.R;
import com.example.testsupport.TestSession;

public class ProductiveTaskActivityTest extends FarmScreenTest {

	@Test
	public void plansOfTheDepartmentAreListedAndSearchedByName() {
		ProductiveTaskActivity a = Robolectric.buildActivity(ProductiveTaskActivity.class).setup().get();
		Spinner plans = (Spinner) a.findViewById(R.id.produsttask_plantplan_editText);
		ListView list = (ListView) a.findViewById(R.id.plantplan_productplan_tree_listview_);
		// The list's adapter is set only once the plans arrive, so counts read before this wait
		// would fail.
		TestSession.await(() -> list.getAdapter() != null);
		assertEquals(3, plans.getAdapter().getCount()); // 请选择种植计划 and the two plans of 蔬菜一组
		assertEquals(5, list.getAdapter().getCount());

		((EditText) a.findViewById(R.id.productplan_name_editText_)).setText("番茄");
		a.findViewById(R.id.producttask_searchtrace_button_).performClick();
		TestSession.await(() -> list.getAdapter().getCount() == 3);
		assertEquals("番茄育苗技术规程", ((productplanInfo) list.getAdapter().getItem(0)).getStandardName());

		// one cultivation plan chosen: only its production plans
		plans.setSelection(2);
		// Runs the spinner's queued selection callback so the chosen plan is in effect before the
		// search button is clicked.
		ShadowLooper.idleMainLooper();
		((EditText) a.findViewById(R.id.productplan_name_editText_)).setText("");
		a.findViewById(R.id.producttask_searchtrace_button_).performClick();
		TestSession.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("黄瓜播种", ((productplanInfo) list.getAdapter().getItem(0)).getPlanName());

		((EditText) a.findViewById(R.id.productplan_name_editText_)).setText("番茄");
		a.findViewById(R.id.producttask_searchtrace_button_).performClick();
		// Both filters together match no plan: the list empties and a toast reports it.
		TestSession.await(() -> list.getAdapter().getCount() == 0);
		assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());
	}
}
