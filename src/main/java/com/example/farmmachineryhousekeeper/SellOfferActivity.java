/*
 * Shows three searchable listing tabs (work requests, cooperatives and drivers), each a paged list
 * filled from a server query. A RadioGroup and a five-page ViewPager drive each other: checking a
 * radio slides the underline button and moves the pager, and selecting a page clicks its radio,
 * wires that page's spinners, search button, load-more footer and row clicks, then starts a query.
 * Each search method builds filter and paging parameters and calls sendHttpRequest, which tags the
 * response with the tab that sent it. onDataFinish parses the response into a per-tab buffer and
 * posts a message whose handler appends the rows to that tab's list, rebinds its adapter and shows
 * or hides the load-more button. Paging counters, load-more flags and filter strings are fields
 * shared by the click handlers, spinner listeners and search methods.
 */
package com.example.farmmachineryhousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.example.bean.AndroidCoopBean;
import com.example.bean.AndroidDriverBean;
import com.example.bean.AndroidUploadNeedBean;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.activity.CoopNewsDetails;
import com.example.farmmachineryhousekeeper.activity.DriNewsDetails;
import com.example.farmmachineryhousekeeper.activity.PublishMessageActivity;
import com.example.farmmachineryhousekeeper.activity.WorkNewsDetails;
import com.example.farmmachineryhousekeeper.adapter.DemandCoopNewsAdapter;
import com.example.farmmachineryhousekeeper.adapter.DemandDriNewsAdapter;
import com.example.farmmachineryhousekeeper.adapter.DemandWorkNewsAdapter;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpParam;
import com.example.utils.HttpUtil;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;
import com.example.utils.UIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, radio-change and HTTP-result listener; setDataCallback(this) in onCreate
 * routes every wrapped response back into onDataFinish and onDataError here.
 */
public class SellOfferActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,IHttpCallBackListener {

	/**
	 * Side passed to the left popup window; onClick sets it to SlideLocation.LEFT's ordinal, 0,
	 * before opening it.
	 */
	private int from = 0;

	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * The underline under the checked tab: a Button sized to one tab width and moved by translate
	 * animations rather than by layout.
	 */
	private Button mImageView;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton3;

	/**
	 * The five pager pages in order: two work layouts, one cooperative layout and two driver
	 * layouts. Pages 0 and 4 are edge copies that onPageSelected sends back to 1 and 3.
	 */
	private ArrayList<View> mViews;
	private ViewPager mViewPager;

	/**
	 * Left offset of the underline for the checked radio. It is the start X of the next translate
	 * animation and is refreshed only after that animation is built, so while an animation is set
	 * up it still holds the previous tab's position.
	 */
	private float mCurrentCheckedRadioLeft;

	/**
	 * Screen size filled in by iniController; point.x drives the tab widths and the underline
	 * offsets.
	 */
	private Point point = new Point();
	
	/* 作业资讯 */
	private int deleteMoreButtonFlag1;
	/**
	 * Set to 1 by the load-more click and cleared by searchWorkNews. While it is 1, a SEARCHALL1
	 * call keeps the current page and list; otherwise it restarts at page 1.
	 */
	private int loadMoreButtonFlag1;
	/**
	 * Footer holding the load-more button. It is added once: iniController sets
	 * deleteMoreButtonFlag1 to 1 and the first setup of page 1 clears it, so revisiting the tab
	 * does not stack footers.
	 */
	private View loadMoreView1;// 加载更多
	private Button loadMoreButton1;
	private ListView lvWorkNews;
	/**
	 * Rows shown in the work list. It stays null until the first response is handled, which tells
	 * searchWorkNews to send an unfiltered first query; later responses are appended to it.
	 */
	private List<AndroidUploadNeedBean> mList1;
	private DemandWorkNewsAdapter dwadpter;
	private ImageButton search_button1;

	
	/* 合作社资讯 */
	private int deleteMoreButtonFlag2;
	/**
	 * Same role as loadMoreButtonFlag1, for the cooperative tab and searchCoopNews.
	 */
	private int loadMoreButtonFlag2;
	private View loadMoreView2;// 加载更多
	private Button loadMoreButton2;
	private ListView lvCoopNews;
	/**
	 * Cooperative rows, null until the first cooperative response is handled, then appended to.
	 */
	private List<AndroidCoopBean> mList2;
	private DemandCoopNewsAdapter dcadpter;
	private ImageButton search_button2;

	/* 驾驶资讯 */
	private int deleteMoreButtonFlag3;
	/**
	 * Same role as loadMoreButtonFlag1, for the driver tab and searchDriNews.
	 */
	private int loadMoreButtonFlag3;
	private View loadMoreView3;// 加载更多
	private Button loadMoreButton3;
	private ListView lvDriNews;
	/**
	 * Driver rows, null until the first driver response is handled, then appended to.
	 */
	private List<AndroidDriverBean> mList3;
	private DemandDriNewsAdapter ddadpter;
	private ImageButton search_button3;

	
	/* 侧边栏 */
	LeftPopupWindow2 leftslide;

	/* 标题栏 */
	private ImageButton showSliding;
	private ImageButton btnExtra;

	/* 发布按钮 */
	private TextView showPublic;

	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	};

	/**
	 * Receiver of every wrapped HTTP result. onCreate sets it to this activity, and it must be set
	 * before sendHttpRequest is used.
	 */
	protected IHttpCallBackListener dataCallBackListener;
	protected HttpUtil httpUtil;

	/* handler */
	protected UIHandler handler = new UIHandler(Looper.getMainLooper());

	/* 进度条 */
	protected MyProgressDialog myProgressDialog;
	
	/**
	 * Tab currently being set up ("work", "coop" or "dri"). onPageSelected writes it, and
	 * sendHttpRequest copies it into each request when the request is sent.
	 */
	private String selFlag;
	/**
	 * Written just before each response is passed on, from the flag captured at send time;
	 * onDataFinish compares it to choose the parser and the message.
	 */
	private String replyFlag;// 当前返回结果所属的标签

	
	/* 作业资讯 */
	private final int SEARCHALL1=0;// 查询全部
	/**
	 * The six search constants, 0 to 5, are distinct across tabs, so each search method's switch
	 * matches only its own pair. Any other value takes the default branch and sends only paging
	 * and coordinates.
	 */
	private final int SEARCHINDEX1=1;// 查询条件
	/**
	 * Work-type and vehicle filters; an empty string means no filter. Unlike the other tabs'
	 * filters, these are not reset when the page is selected again.
	 */
	private String str_type;
	private String str_vehicle;
	private Spinner s_worktypeKey;
	private Spinner s_workvehicletypeKey;
	/**
	 * Latest parsed work response. The handler copies it into mList1 and uses its size to decide
	 * whether more pages remain.
	 */
	private List<AndroidUploadNeedBean> mPushInforList = new ArrayList<AndroidUploadNeedBean>();// 消息队列
	/**
	 * Page number sent to the server. It starts at 1, only the load-more button increases it, and
	 * any fresh query resets it to 1.
	 */
	private int PAGE1 = 1;
	private int SIZE1 = 10;
	
	/* 合作社资讯 */
	private String str_zhengdi;
	/**
	 * Machine filters for the cooperative tab, blank when a spinner shows its hint. onPageSelected
	 * resets all three to empty each time page 2 is selected.
	 */
	private String str_bozhong;
	private String str_shouge;
	private Spinner s_zhengdinum;
	private Spinner s_bozhongnum;
	private Spinner s_shougenum;
	private String[] ContactsStr2;
	private String[] ContactphoneStr2;
	private String[] DistanceStr2;
	private String[] AddrStr2;
	private String[] CoopnameStr2;
	private String[] ReaperStr2;
	private String[] SeederStr2;
	private String[] SoilerStr2;
	/**
	 * Paging for the cooperative tab, handled like PAGE1 and SIZE1.
	 */
	private int PAGE2 = 1;
	private int SIZE2 = 10;
	private final int SEARCHALL2=2;// 查询全部
	private final int SEARCHINDEX2=3;// 查询条件
	/**
	 * Latest parsed cooperative response, copied into mList2 by the handler.
	 */
	private List<AndroidCoopBean> mCoopDoTaskList = new ArrayList<AndroidCoopBean>();// 消息队列

	
	/* 驾驶资讯 */
	private String str_vehpower;
	/**
	 * Driver filters, blank when a spinner shows its hint and reset on each visit to page 3.
	 */
	private String str_vehtype;
	private Spinner s_vehpower;
	private Spinner s_vehtype;
	private String[] AddrStr3;
	private String[] ContactphoneStr3;
	private String[] ContactsStr3;
	private String[] DistanceStr3;
	private String[] BrandStr3;
	private String[] VehtypeStr3;
	private String[] VehpowerStr3;
	/**
	 * Paging for the driver tab, handled like PAGE1 and SIZE1.
	 */
	private int PAGE3 = 1;
	private int SIZE3 = 10;
	private final int SEARCHALL3=4;// 查询全部
	private final int SEARCHINDEX3=5;// 查询条件
	/**
	 * Latest parsed driver response, copied into mList3 by the handler.
	 */
	private List<AndroidDriverBean> mDriverDoTaskList = new ArrayList<AndroidDriverBean>();// 消息队列

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_selloffer);
		// Registers this activity as the receiver that sendHttpRequest forwards results to; the
		// next steps can already trigger queries.
		setDataCallback(this);

		
		// iniController must run first. It finds the views, installs the message handler and
		// builds the progress dialog that the listeners and the first tab selection use.
		iniController();
		iniListener();
		iniVariable();
		iniOthers();
	}

	@Override
	public void onClick(View v) {
		// The load-more and search buttons are bound only after their page has been selected, so
		// those cases fire only once that tab has been set up.
		switch (v.getId()) {
		// Returns to the main screen and closes this one, the same as the back key.
		case R.id.btn_extra: {
			startActivity(new Intent(SellOfferActivity.this,
					FarmMainActivity.class));
			finish();
			break;
		}
		case R.id.show_sliding: {
			// Opens the side menu from the left; LEFT's ordinal is 0.
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;
		}
		case R.id.loadMoreButton1:// 查看更多
			// The page advances before the query. With loadMoreButtonFlag1 set, searchWorkNews
			// keeps mList1 and PAGE1, so the new rows are appended. After the first page, for
			// example, PAGE1 becomes 2 and the request asks for page 2, size 10.
			PAGE1++;
			loadMoreButtonFlag1 = 1;
			loadMoreButton1.setText("正在加载中...");
			searchWorkNews(SEARCHALL1);
			break;
		case R.id.loadMoreButton2:// 查看更多
			PAGE2++;
			loadMoreButtonFlag2 = 1;
			loadMoreButton2.setText("正在加载中...");
			searchCoopNews(SEARCHALL2);
			break;
		case R.id.loadMoreButton3:// 查看更多
			PAGE3++;
			loadMoreButtonFlag3 = 1;
			loadMoreButton3.setText("正在加载中...");
			searchDriNews(SEARCHALL3);
			break;
		// A filtered search always clears the list and restarts at page 1, using whatever filters
		// the spinners last set.
		case R.id.search_work_news_button:
			searchWorkNews(SEARCHINDEX1);
			break;
		case R.id.search_coor_news_button:
			searchCoopNews(SEARCHINDEX2);
			break;
		case R.id.search_dri_news_button:
			searchDriNews(SEARCHINDEX3);
			break;
		case R.id.show_public: {		
			Intent pubIntent = new Intent(SellOfferActivity.this,
					PublishMessageActivity.class);
			startActivity(pubIntent);
			break;			
		}
		default:
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void iniController() {
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mRadioButton1 = (RadioButton) findViewById(R.id.work_news);
		mRadioButton2 = (RadioButton) findViewById(R.id.cooperative_news);
		mRadioButton3 = (RadioButton) findViewById(R.id.driver_news);

		// 获取屏幕相关数据
		Display display = getWindowManager().getDefaultDisplay();
		// getSize fills point with the screen width and height in pixels.
		display.getSize(point);
		// 按屏幕宽度设置标签和下划线的宽度
		mRadioButton1.setWidth(point.x / 3 - 34);
		mRadioButton2.setWidth(point.x / 3 - 34);
		mRadioButton3.setWidth(point.x / 3 - 34);
		mImageView = (Button) findViewById(R.id.img1);
		mImageView.setWidth(point.x / 3 - 34);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		showPublic = (TextView) findViewById(R.id.show_public);// 发布按钮
		
		// The handler hook must be installed before any query so that posted result messages reach
		// handler(msg).
		setHandler();
		
		//进度条
		myProgressDialog = MyProgressDialog.createProgressDialog(this);
		
		/* 作业资讯 */
		deleteMoreButtonFlag1 = 1;
		/* 合作社资讯 */
		deleteMoreButtonFlag2 = 1;
		/* 驾驶资讯 */
		deleteMoreButtonFlag3= 1;
		
	}

	/**
	 * Pager changes and radio changes each call into the other. The per-page buttons and lists are
	 * wired later, in onPageSelected, because their views live inside the inflated pages.
	 */
	private void iniListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		showSliding.setOnClickListener(this);
		btnExtra.setOnClickListener(this);
		showPublic.setOnClickListener(this);
	}

	private void iniVariable() {
		// Duplicate work and driver layouts at both ends let the user swipe past the first and
		// last real tab. Those edge pages are never filled, because onPageSelected redirects them.
		mViews = new ArrayList<View>();
		mViews.add(getLayoutInflater().inflate(R.layout.farm_work_news, null));
		mViews.add(getLayoutInflater().inflate(R.layout.farm_work_news, null));
		mViews.add(getLayoutInflater().inflate(R.layout.farm_cooperative_news,
				null));
		mViews.add(getLayoutInflater().inflate(R.layout.farm_driver_news, null));
		mViews.add(getLayoutInflater().inflate(R.layout.farm_driver_news, null));
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	/**
	 * Must run after iniVariable. Checking the first radio calls onCheckedChanged, which moves the
	 * pager, and the side menu is built while from is still 0.
	 */
	private void iniOthers() {
		// 初始化侧边栏
		leftslide = new LeftPopupWindow2(this, from);
		// 下滑线
		mRadioButton1.setChecked(true);
		// Page 1 is the first real work page, not page 0.
		mViewPager.setCurrentItem(1);
		// 记录当前Radio距离左边界的距离
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch slides the underline from the previous tab's offset to the new one over 100
		// ms, keeps it there with fill-after, then shows that tab's pager page. With point.x =
		// 1080, choosing the cooperative tab animates to 326 and shows page 2.
		AnimationSet animationSet = new AnimationSet(true);
		// The work tab's end position comes from a dimension resource, while the other two are
		// computed from the screen width, as in getCurrentCheckedRadioLeft.
		if (checkedId == R.id.work_news) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, getResources().getDimension(
							R.dimen.imagerdo1), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			// When the page changes, onPageSelected clicks this same radio again; it is already
			// checked, so nothing more changes, and it then sets up and loads the tab.
			mViewPager.setCurrentItem(1);
		} else if (checkedId == R.id.cooperative_news) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, point.x / 3 - 34, 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(2);
		} else if (checkedId == R.id.driver_news) {
			// For the driver tab on a 1080 px screen the underline moves to 720 - 34 = 686. The
			// scroll view is then sent to 686 - 360 - 34 = 292.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, point.x * 2 / 3 - 34, 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(3);
		}
		// 记录当前距离
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		// 当切换Table时使HorizontalScrollView自动滑向当前Table
		mHorizontalScrollView.smoothScrollTo(
				(int) mCurrentCheckedRadioLeft - point.x / 3 - 34, 0);
	}

	/**
	 * 获取当前的被选择的radiobutoon距离左侧的距离
	 */
	private float getCurrentCheckedRadioLeft() {
		// Offsets match the animation end points in onCheckedChanged. It returns 0 when no radio
		// is checked, and the field also starts at 0, so the first animation starts from the left
		// edge.
		if (mRadioButton1.isChecked()) {
			return getResources().getDimension(R.dimen.imagerdo1);
		} else if (mRadioButton2.isChecked()) {
			return point.x / 3 - 34;
		} else if (mRadioButton3.isChecked()) {
			return point.x * 2 / 3 - 34;
		}
		return 0;
	}

	/**
	 * Keeps the radio group in step with swipes. It sets up a real page each time that page is
	 * selected and ends with a fresh query for its tab.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		protected static final int PICK_FROM_FILE = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Edge pages bounce back to the nearest real page and return, so no setup or query
			// runs for pages 0 and 4. The redirect then selects page 1 or 3 and takes the normal
			// path.
			if (position == 0) {
				mViewPager.setCurrentItem(1);
				return;
			} else if (position == 1) {
				// performClick checks the matching radio if it is not already checked, which moves
				// the underline; if it is already checked, nothing changes.
				mRadioButton1.performClick();
			} else if (position == 2) {
				mRadioButton2.performClick();
			} else if (position == 3) {
				mRadioButton3.performClick();
			} else if (position == 4) {
				mViewPager.setCurrentItem(3);
				return;
			}

			/* 作业资讯 */
			if (mViewPager.getCurrentItem() == 1) {
				// Set before the search call below so that sendHttpRequest captures this tab.
				selFlag = "work";
				// Widgets are looked up in mViews.get(position), the page just selected. Listeners
				// are created again on every visit and replace the earlier ones.
				s_worktypeKey = (Spinner) mViews.get(position).findViewById(R.id.worktypeKey);
				//给作业类型的Spinner添加监听
				s_worktypeKey.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_worktypeKey.getSelectedItem();
						// An item equal to the hint text maps to an empty string, which the query
						// sends as no filter.
						if (str.equals("作业类型")) {
							str_type = "";
						}
						else
						{
							str_type = str;// 获得作业类型
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				s_workvehicletypeKey = (Spinner) mViews.get(position).findViewById(R.id.workvehicletypeKey);
				//给农机类型的Spinner添加监听
				s_workvehicletypeKey.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_workvehicletypeKey.getSelectedItem();
						if (str.equals("农机类型")) {
							str_vehicle = "";
						}
						else
						{
							str_vehicle = str;// 获得农机类型
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				search_button1 = (ImageButton) mViews.get(position).findViewById(R.id.search_work_news_button);
				// Routes the search button to onClick, which calls searchWorkNews with
				// SEARCHINDEX1.
				search_button1.setOnClickListener(SellOfferActivity.this);

				// 初始化ListView
				lvWorkNews = (ListView) mViews.get(position).findViewById(
						R.id.lv_work_news);
				// The footer is added only on the first visit. Its button is created here, so
				// loadMoreButton1 stays null until page 1 has been selected once.
				if (deleteMoreButtonFlag1 == 1) {
					// 加载更多按钮
					loadMoreView1 = View.inflate(SellOfferActivity.this,
							R.layout.btn_searchmore_work, null);
					loadMoreButton1 = (Button) loadMoreView1
							.findViewById(R.id.loadMoreButton1);
					loadMoreButton1.setOnClickListener(SellOfferActivity.this);
					// The footer sits after the data rows, so its row position equals the list
					// size.
					lvWorkNews.addFooterView(loadMoreView1); // 设置列表底部视图
					deleteMoreButtonFlag1 = 0;
				}
				/* 添加监听 */
				lvWorkNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {			
						/* 单条作业信息传递 */
						if (mList1 == null || position >= mList1.size()) {
							return;
						}
						AndroidUploadNeedBean uploadbean = mList1.get(position);
						Bundle data = new Bundle();
						// A new bean built from the selected row's fields is passed under the key
						// AndroidUploadNeedBean; WorkNewsDetails must read the same key.
						AndroidUploadNeedBean uploadbeanTemp = new AndroidUploadNeedBean(uploadbean
										.getWorkfarmid(), uploadbean
										.getWorktype(), uploadbean.getWorkarea(), uploadbean
										.getWorkstarttime(), uploadbean
										.getWorkendtime(), uploadbean
										.getWorkspeed(), uploadbean
										.getWorkvehicletype(), uploadbean
										.getContacts(), uploadbean.getContactphone(), uploadbean.getDistance());
						data.putSerializable("AndroidUploadNeedBean", uploadbeanTemp);
						Intent intent = new Intent(SellOfferActivity.this,
								WorkNewsDetails.class);
						intent.putExtras(data);
						startActivity(intent);
					}
				});
			
				// Every visit reloads the tab. Once mList1 exists and no load-more is pending, the
				// list is cleared and page 1 is fetched again with the current filters.
				searchWorkNews(SEARCHALL1);
			}

			/* 合作社资讯 */
			if (mViewPager.getCurrentItem() == 2) {
				selFlag = "coop";
				// Filters are cleared on every visit, so this reload and later load-more pages ask
				// without machine filters until a spinner item is picked.
				str_zhengdi="" ;//初始化不传递
				str_bozhong="" ;//初始化不传递
				str_shouge="" ;//初始化不传递
				
				s_zhengdinum = (Spinner) mViews.get(position).findViewById(R.id.zhengdinum);
				//给整地机的Spinner添加监听
				s_zhengdinum.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_zhengdinum.getSelectedItem();
						if (str.equals("整地机")) {
							str_zhengdi = "";
						}
						else
						{
							str_zhengdi = str;// 获得整地机型号
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				s_bozhongnum = (Spinner) mViews.get(position).findViewById(R.id.bozhongnum);
				//给播种机的Spinner添加监听
				s_bozhongnum.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_bozhongnum.getSelectedItem();
						if (str.equals("播种机")) {
							str_bozhong = "";
						}
						else
						{
							str_bozhong = str;// 获得播种类型
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				s_shougenum = (Spinner) mViews.get(position).findViewById(R.id.shougenum);
				//给收割机的Spinner添加监听
				s_shougenum.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_shougenum.getSelectedItem();
						if (str.equals("收割机")) {
							str_shouge = "";
						}
						else
						{
							str_shouge = str;// 获得收割类型
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				search_button2 = (ImageButton) mViews.get(position).findViewById(R.id.search_coor_news_button);
				search_button2.setOnClickListener(SellOfferActivity.this);

				// 初始化ListView
				lvCoopNews = (ListView) mViews.get(position).findViewById(
						R.id.lv_coop_news);
				
				// The footer is added on the first visit only, as for the work tab.
				if (deleteMoreButtonFlag2 == 1) {
					// 加载更多按钮
					loadMoreView2 = View.inflate(SellOfferActivity.this,
							R.layout.btn_searchmore_coop, null);
					loadMoreButton2 = (Button) loadMoreView2
							.findViewById(R.id.loadMoreButton2);
					loadMoreButton2.setOnClickListener(SellOfferActivity.this);
					lvCoopNews.addFooterView(loadMoreView2); // 设置列表底部视图
					deleteMoreButtonFlag2 = 0;
				}
				/* 添加监听 */
				lvCoopNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						/* 单个合作社信息传递 */
						if (mList2 == null || position >= mList2.size()) {
							return;
						}
						AndroidCoopBean uploadbean = mList2.get(position);
						Bundle data = new Bundle();
						// Only values read from the selected row are copied, and the remaining
						// constructor slots get null. The bean travels under the key
						// AndroidCoopBean.
						AndroidCoopBean uploadbeanTemp = new AndroidCoopBean(
								null, uploadbean.getCname(),
								uploadbean.getCaddr(), uploadbean.getCtel(),
								uploadbean.getContacts(), uploadbean
										.getBozhongnum(), uploadbean
										.getShougenum(),
								uploadbean.getZhengdinum(), null, null, uploadbean.getDistance());
						data.putSerializable("AndroidCoopBean", uploadbeanTemp);
						Intent intent = new Intent(SellOfferActivity.this,
								CoopNewsDetails.class);
						intent.putExtras(data);
						startActivity(intent);
					}
				});
				// Reloads the cooperative list from page 1 on each visit once mList2 exists.
				searchCoopNews(SEARCHALL2);
			}

			/* 驾驶资讯 */
			if (mViewPager.getCurrentItem() == 3) {
				selFlag = "dri";
				// Driver filters are cleared on every visit, like the cooperative ones.
				str_vehtype="" ;//初始化不传递
				str_vehpower="" ;//初始化不传递
				
				s_vehtype = (Spinner) mViews.get(position).findViewById(R.id.vehtype);
				//给准驾机型的Spinner添加监听
				s_vehtype.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_vehtype.getSelectedItem();
						if (str.equals("准驾机型")) {
							str_vehtype = "";
						}
						else
						{
							str_vehtype = str;// 获得准驾类型
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				s_vehpower = (Spinner) mViews.get(position).findViewById(R.id.vehpower);
				//给农机马力的Spinner添加监听
				s_vehpower.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					//选中项为提示文字时不作为查询条件
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						String str = (String) s_vehpower.getSelectedItem();
						if (str.equals("农机马力")) {
							str_vehpower = "";
						}
						else
						{
							str_vehpower = str;// 获得机型马力
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
				search_button3 = (ImageButton) mViews.get(position).findViewById(R.id.search_dri_news_button);
				search_button3.setOnClickListener(SellOfferActivity.this);

				// 初始化ListView
				lvDriNews = (ListView) mViews.get(position).findViewById(
						R.id.lv_dri_news);
				
				// The footer is added on the first visit only, as for the work tab.
				if (deleteMoreButtonFlag3 == 1) {
					// 加载更多按钮
					loadMoreView3 = View.inflate(SellOfferActivity.this,
							R.layout.btn_searchmore_dri, null);
					loadMoreButton3 = (Button) loadMoreView3
							.findViewById(R.id.loadMoreButton3);
					loadMoreButton3.setOnClickListener(SellOfferActivity.this);
					lvDriNews.addFooterView(loadMoreView3); // 设置列表底部视图
					deleteMoreButtonFlag3 = 0;
				}
				/* 添加监听 */
				lvDriNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						/* 单个驾驶员信息传递 */
						if (mList3 == null || position >= mList3.size()) {
							return;
						}
						AndroidDriverBean uploadbean = mList3.get(position);
						Bundle data = new Bundle();
						// Only values read from the selected row are copied, and the other slots
						// get null. The bean travels under the key AndroidDriverBean.
						AndroidDriverBean uploadbeanTemp = new AndroidDriverBean(
								null,
								uploadbean.getDname(),
								uploadbean.getDaddr(),
								uploadbean.getDtel(),
								uploadbean.getVehicletype(),
								uploadbean.getVehiclepower(),
								uploadbean.getDbrandid(),
								null, null, uploadbean.getDistance());
						data.putSerializable("AndroidDriverBean", uploadbeanTemp);
						Intent intent = new Intent(SellOfferActivity.this,
								DriNewsDetails.class);
						intent.putExtras(data);
						startActivity(intent);
					}
				});
				// Reloads the driver list from page 1 on each visit once mList3 exists.
				searchDriNews(SEARCHALL3);
			}

		}

	}

	/**
	 * Serves the prebuilt views in mViews directly. instantiateItem adds a view and returns it as
	 * the page key, so isViewFromObject is an identity check, and destroyItem only detaches the
	 * view, which stays in mViews with its list for reuse.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so there is nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/* 作业资讯列表 */
	@Override
	public void onDataFinish(String result) {
		// The response is parsed by the tab that sent the request, which sendHttpRequest hands
		// over in replyFlag; the selected tab may have changed since.
		if(replyFlag.equals("work"))
		{
			// Parse failures are only printed, and the message is still posted, so the progress
			// dialog is closed either way.
			try {
				mPushInforList = (List<AndroidUploadNeedBean>) JsonUtil
						.JsonToObject(result, List.class, AndroidUploadNeedBean.class);// 获取工作列表信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Views are touched only through the handler, which runs on the main looper; message 0
			// selects the work list.
			handler.sendEmptyMessage(0);
		}

		/* 合作社资讯列表 */
		if(replyFlag.equals("coop"))
		{
			try {
				mCoopDoTaskList = (List<AndroidCoopBean>) JsonUtil
						.JsonToObject(result, List.class, AndroidCoopBean.class);// 获取合作社信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Message 1 makes the handler fill the cooperative list.
			handler.sendEmptyMessage(1);
		}

		/* 驾驶员资讯列表 */
		if(replyFlag.equals("dri"))
		{
			try {
				mDriverDoTaskList = (List<AndroidDriverBean>) JsonUtil
						.JsonToObject(result, List.class, AndroidDriverBean.class);// 获取驾驶员信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Message 2 makes the handler fill the driver list.
			handler.sendEmptyMessage(2);
		}

	}

	@Override
	public void onDataError(String error) {
		// Errors carry no tab tag. The dialog is closed and a generic toast is shown, and the
		// shown list is left unchanged.
		myProgressDialog.dismiss();// 关闭进度条
		Toast.makeText(SellOfferActivity.this, "网络查询失败", Toast.LENGTH_SHORT).show();
	}

	/* 搜索作业资讯信息 */
	private void searchWorkNews(int flag) {

		/* 上传经纬度 */
		String vLon = "127";// 默认经纬度
		String vLat = "45";// 默认经纬度

		// 请求参数
		HttpParam params = new HttpParam();
		// 推送信息查询的分页排列
		switch (flag) {
		// 查询全部
		case SEARCHALL1:
			// The first query, before any work response has been handled, goes out unfiltered at
			// page 1.
			if(mList1 == null)// 第一次查询不带条件
			{
				PAGE1 = 1;
				SIZE1 = 10;
				params.put("worktype", "");
				params.put("vehtype", "");
			}
			else
			{
				// The load-more path keeps mList1 and the already-incremented PAGE1, and clears
				// the flag so that the next plain SEARCHALL1 call restarts.
				if (loadMoreButtonFlag1 == 1) {// 点击更多
					/* 查询条件：作业类型、农机类型 */
					params.put("worktype", str_type);
					params.put("vehtype", str_vehicle);

					loadMoreButtonFlag1 = 0;
				} else {
					// Plain reload, as when the tab is visited again: the shown rows are dropped
					// and the query restarts at page 1 with the current filters.
					mList1.clear();// 清空消息队列信息
					PAGE1 = 1;
					SIZE1 = 10;
					/* 查询条件：作业类型、农机类型 */
					params.put("worktype", str_type);
					params.put("vehtype", str_vehicle);
				}
			}
			break;
		// 查询条件
		case SEARCHINDEX1:
			// mList1 is still null while no work response has been handled, e.g. after a failed
			// first load.
			if (mList1 != null) {
				mList1.clear();// 清空消息队列信息
			}
			PAGE1 = 1;
			SIZE1 = 10;
			/* 查询条件：作业类型、农机类型 */
			params.put("worktype", str_type);
			params.put("vehtype", str_vehicle);
			break;
		default:
			break;
		}
		// Coordinates and paging are added for every flag, including the default branch.
		params.put("vLat", vLat);
		params.put("vLon", vLon);
		params.put("page", String.valueOf(PAGE1));
		params.put("size", String.valueOf(SIZE1));

		/* 进度条显示 */
		myProgressDialog.setMessage("加载中，请稍后...");
		// The dialog stays up until handler(msg) or onDataError dismisses it.
		myProgressDialog.show();

		// The response comes back through onDataFinish with replyFlag set to the tab that was
		// selected when this line ran.
		sendHttpRequest(Constants.TASKBYDRIVER,
				params);
	}

	/* 搜索合作社资讯 */
	private void searchCoopNews(int flag) {

		/* 上传经纬度 */
		String vLon = "127";// 默认经纬度
		String vLat = "45";// 默认经纬度

		// 请求参数
		HttpParam params = new HttpParam();
		// 推送信息查询的分页排列
		switch (flag) {
		// 查询全部
		case SEARCHALL2:
			// Same three cases as searchWorkNews. The harvester filter goes out under the key
			// shouhuonum.
			if (mList2 == null) {// 第一次查询不带条件
				PAGE2 = 1;
				SIZE2 = 10;
				params.put("zhengdinum", "");
				params.put("bozhongnum", "");
				params.put("shouhuonum", "");
			} else {
				if (loadMoreButtonFlag2 == 1) {// 点击更多
					/* 查询条件：整地机、播种机、收割机 */
					params.put("zhengdinum", str_zhengdi);
					params.put("bozhongnum", str_bozhong);
					params.put("shouhuonum", str_shouge);

					loadMoreButtonFlag2 = 0;
				} else {
					mList2.clear();// 清空消息队列信息
					PAGE2 = 1;
					SIZE2 = 10;
					/* 查询条件：整地机、播种机、收割机 */
					params.put("zhengdinum", str_zhengdi);
					params.put("bozhongnum", str_bozhong);
					params.put("shouhuonum", str_shouge);
				}
			}
			break;
		// 查询条件
		case SEARCHINDEX2:
			if (mList2 != null) {
				mList2.clear();// 清空消息队列信息
			}
			PAGE2 = 1;
			SIZE2 = 10;
			/* 查询条件：整地机、播种机、收割机 */
			params.put("zhengdinum", str_zhengdi);
			params.put("bozhongnum", str_bozhong);
			params.put("shouhuonum", str_shouge);
			break;
		default:
			break;
		}
		params.put("vLat", vLat);
		params.put("vLon", vLon);
		params.put("page", String.valueOf(PAGE2));
		params.put("size", String.valueOf(SIZE2));

		/* 进度条显示 */
		myProgressDialog.setMessage("加载中，请稍后...");
		myProgressDialog.show();

		// The response is parsed as cooperative rows because selFlag was "coop" when the request
		// was sent.
		sendHttpRequest(Constants.COOPDOTASK,
				params);
	}

	/* 搜索驾驶员资讯信息 */
	private void searchDriNews(int flag) {

		/* 上传经纬度 */
		String vLon = "127";// 默认经纬度
		String vLat = "45";// 默认经纬度

		// 请求参数
		HttpParam params = new HttpParam();
		// 推送信息查询的分页排列
		switch (flag) {
		// 查询全部
		case SEARCHALL3:
			// Same three cases as searchWorkNews, with power and vehicle type as the filters.
			if (mList3 == null) {// 第一次查询不带条件
				PAGE3 = 1;
				SIZE3 = 10;
				params.put("vehpower", "");
				params.put("vehtype", "");
			} else {
				if (loadMoreButtonFlag3 == 1) {// 点击更多
					/* 查询条件：农机马力、准驾机型 */
					params.put("vehpower", str_vehpower);
					params.put("vehtype", str_vehtype);

					loadMoreButtonFlag3 = 0;
				} else {
					mList3.clear();// 清空消息队列信息
					PAGE3 = 1;
					SIZE3 = 10;
					/* 查询条件：农机马力、准驾机型 */
					params.put("vehpower", str_vehpower);
					params.put("vehtype", str_vehtype);
				}
			}
			break;
		// 查询条件
		case SEARCHINDEX3:
			if (mList3 != null) {
				mList3.clear();// 清空消息队列信息
			}
			PAGE3 = 1;
			SIZE3 = 10;
			/* 查询条件：农机马力、准驾机型 */
			params.put("vehpower", str_vehpower);
			params.put("vehtype", str_vehtype);
			break;
		default:
			break;
		}
		params.put("vLat", vLat);
		params.put("vLon", vLon);
		params.put("page", String.valueOf(PAGE3));
		params.put("size", String.valueOf(SIZE3));

		/* 进度条显示 */
		myProgressDialog.setMessage("加载中，请稍后...");
		myProgressDialog.show();

		// The response is parsed as driver rows because selFlag was "dri" when the request was
		// sent.
		sendHttpRequest(Constants.DRIVERTOTASK,
				params);
	}

	/**
	 * 设置消息处理
	 */
	private void setHandler() {
		// Routes every message from the main-looper handler into handler(msg).
		handler.setHandler(new UIHandler.IHandler() {
			@Override
			public void handleMessage(Message msg) {
				handler(msg);
			}
		});
	}

	/**
	 * Closes the progress dialog for any message, then fills the list of the tab that sent the
	 * response: 0 for work, 1 for cooperative, 2 for driver.
	 */
	protected void handler(Message msg) {
		myProgressDialog.dismiss();// 关闭进度条
		switch (msg.what) {
			case 0:// 作业资讯
				// 读取参数信息成功
				getDataWorkNews();
				break;
			case 1:// 合作社资讯
				getDataCoopNews();
				break;
			case 2:// 驾驶员资讯
				getDataDriNews();
				break;
			default:
				break;
		}
	}

	/* 作业资讯 */
	private void getDataWorkNews() {
		// Created on the first response, so that later searches can tell a first load (null) from
		// a reload.
		if (mList1 == null) {
			mList1 = new ArrayList<AndroidUploadNeedBean>();
		}

		// Appends rather than replaces. A fresh query has already cleared mList1 in
		// searchWorkNews, so only load-more pages accumulate.
		for (int i = 0; i < mPushInforList.size(); i++) {
			mList1.add(mPushInforList.get(i));
		}

		// 填充listView
		dwadpter = new DemandWorkNewsAdapter(mList1,
				SellOfferActivity.this);// 作业资讯
		// A new adapter is set each time, and the next line scrolls to the start of the newest
		// page. With PAGE1 = 3 and SIZE1 = 10, for example, it selects row 20.
		lvWorkNews.setAdapter(dwadpter);
		lvWorkNews.setSelection((PAGE1 - 1) * SIZE1);// 定位当前显示位置
		
		// 加载更多判定或给出提示
		if (mPushInforList.size() < 10)// 消息集合小于10则隐藏更多按钮
		{
			// A page shorter than 10 rows hides the button, and an empty page also shows a
			// no-results toast. A page of exactly 10 keeps the button visible.
			if (mPushInforList.size() == 0) {
				Toast.makeText(SellOfferActivity.this, "很抱歉，没有查询结果！",
						Toast.LENGTH_SHORT).show();
				loadMoreButton1.setVisibility(View.GONE);
			} else {
				Toast.makeText(SellOfferActivity.this, "已全部加载！",
						Toast.LENGTH_SHORT).show();
				loadMoreButton1.setVisibility(View.GONE);
			}
		} else {
			// Restores the label that the load-more click changed to the loading text.
			loadMoreButton1.setVisibility(View.VISIBLE);
			loadMoreButton1.setText("查看更多...");
		}
 
	}

	/* 合作社资讯 */
	private void getDataCoopNews() {
		// Same flow as getDataWorkNews, for the cooperative tab.
		if (mList2 == null) {
			mList2 = new ArrayList<AndroidCoopBean>();
		}

		for (int i = 0; i < mCoopDoTaskList.size(); i++) {
			mList2.add(mCoopDoTaskList.get(i));
		}

		// 填充listView
		dcadpter=new DemandCoopNewsAdapter(mList2,SellOfferActivity.this);// 合作社资讯
		lvCoopNews.setAdapter(dcadpter);
		// With PAGE2 = 2 and SIZE2 = 10, for example, this selects row 10, the first row of the
		// new page.
		lvCoopNews.setSelection((PAGE2 - 1) * SIZE2);// 定位当前显示位置
		
		// 加载更多判定或给出提示
		if (mCoopDoTaskList.size() < 10)// 消息集合小于10则隐藏更多按钮
		{
			if (mCoopDoTaskList.size() == 0) {
				Toast.makeText(SellOfferActivity.this,
						"很抱歉，没有查询结果！", Toast.LENGTH_SHORT)
						.show();
				loadMoreButton2.setVisibility(View.GONE);
			} else {
				Toast.makeText(SellOfferActivity.this,
						"已全部加载！", Toast.LENGTH_SHORT).show();
				loadMoreButton2.setVisibility(View.GONE);
			}
		} else {
			loadMoreButton2.setVisibility(View.VISIBLE);
			loadMoreButton2.setText("查看更多...");
		}

	}

	/* 驾驶资讯 */
	private void getDataDriNews() {
		// Same flow as getDataWorkNews, for the driver tab.
		if (mList3 == null) {
			mList3 = new ArrayList<AndroidDriverBean>();
		}

		for (int i = 0; i < mDriverDoTaskList.size(); i++) {
			mList3.add(mDriverDoTaskList.get(i));
		}

		// 填充listView
		ddadpter=new DemandDriNewsAdapter(mList3,SellOfferActivity.this);// 驾驶资讯
		lvDriNews.setAdapter(ddadpter);
		// Scrolls to the first row of the newest driver page.
		lvDriNews.setSelection((PAGE3 - 1) * SIZE3);// 定位当前显示位置
		
		// 加载更多判定或给出提示
		if (mDriverDoTaskList.size() < 10)// 消息集合小于10则隐藏更多按钮
		{
			if (mDriverDoTaskList.size() == 0) {
				Toast.makeText(SellOfferActivity.this,
						"很抱歉，没有查询结果！", Toast.LENGTH_SHORT)
						.show();
				loadMoreButton3.setVisibility(View.GONE);
			} else {
				Toast.makeText(SellOfferActivity.this,
						"已全部加载！", Toast.LENGTH_SHORT).show();
				loadMoreButton3.setVisibility(View.GONE);
			}
		} else {
			loadMoreButton3.setVisibility(View.VISIBLE);
			loadMoreButton3.setText("查看更多...");
		}

	}

	/**
	 * 设置回调
	 */
	public void setDataCallback(IHttpCallBackListener dataCallBackListener) {
		// onCreate passes this activity, and sendHttpRequest forwards every result here.
		this.dataCallBackListener = dataCallBackListener;
	}

	/**
	 * 发送http请求
	 */
	public void sendHttpRequest(String url,
			HttpParam params) {
		// Both HTTP helpers are fetched through their getters on every call, using the application
		// context, and the timeout is set to 10000 before sending.
		httpUtil = HttpUtil.getInstances();

		AbHttpUtil mHttpUtil = AbHttpUtil
				.getInstance(DemoApp.ApplicationContext);

		mHttpUtil.setTimeout(10000);

		// Results come back through dataCallBackListener, which onCreate sets to this activity
		// before any request, each with the tab that sent it.
		final String requestFlag = selFlag;
		// requestFlag is captured at send time, so switching tabs while waiting does not change
		// which parser handles this response.
		httpUtil.sendHttpRequest(url, mHttpUtil,
				params.getAbRequestParams(), new IHttpCallBackListener() {
					@Override
					public void onDataFinish(String response) {
						// replyFlag is written just before forwarding so that onDataFinish reads
						// the flag of this response.
						replyFlag = requestFlag;
						dataCallBackListener.onDataFinish(response);
					}

					@Override
					public void onDataError(String str) {
						dataCallBackListener.onDataError(str);
					}
				},
				DemoApp.ApplicationContext);
	}

	/**
	 * 返回键事件
	 */
	@Override
	public void onBackPressed() {
		// Back goes to the main screen and finishes this activity, like the extra title button.
		startActivity(new Intent(SellOfferActivity.this,
				FarmMainActivity.class));
		finish();
	}

}
