/*
 * City picker screen that shows open cities in a sticky-header list with a letter sidebar, plus a
 * header row for the device's located city. The list comes from the CommunityUtil cache, or, when
 * that is empty, from a network protocol run on the work thread. The response is pinyin-converted
 * on the work thread and then applied on the UI thread. Location broadcasts and the loaded list
 * both feed matchingLocationCity, which sets location_state and the header text. Picking a city,
 * by row or by the located header, saves it and replaces this screen with the main activity.
 */
package com.quabelor.app.community;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evrozo.framework.core.network.error.FreeHandError;
import com.evrozo.framework.core.network.listener.OnErrorListener;
import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.util.FreeHandListUtil;
import com.evrozo.framework.core.util.FreeHandListViewUtil;
import com.quabelor.app.R;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.preference.LocationPrefsUtil;
import com.quabelor.app.common.response.CityResponse;
import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.listener.OnRepeatClickListener;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.widget.sticklistheaderlistview.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社区城市选择
 */
public class CommunityLocationFragment extends YiniuFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, LetterListView.OnTouchingLetterChangedListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
	private final static String Tag = CommunityLocationFragment.class.getName();
	
	/**
	 * Message codes: 0 and 2 go to the UI handler and 1 to the work handler. The fetch request
	 * uses Integer.MAX_VALUE, so it never collides with these.
	 */
	private final static int msg_update_city_ui = 0;
	private final static int msg_coverpinyin_city = 1;
	private final static int msg_update_city_faile_ui = 2;
	private CityAdapter cityAdapter;
	
	@InjectView(R.id.lv_community)
	StickyListHeadersListView lv_community;
	@InjectView(R.id.lv_letter)
	LetterListView lv_letter;
	TextView locationCity;
	TextView locationMsg;
	View loading;
	View layout_loading;
	View tv_error_try;
	private City lCity;
	private boolean locationfaile = false;
	
	/**
	 * Maps each first letter to the adapter position of the first city with that letter. Positions
	 * exclude the list headers, which onTouchingLetterChanged adds back.
	 */
	private HashMap<String, Integer> letterIndexer = new HashMap<String, Integer>();	//与字母侧边栏相关
	private boolean IsFadeHeader = true;
	OpenCityListProtocol mCityListProtocol;
	/**
	 * States of the located-city header, applied through initLocationState; the header click only
	 * acts in the failure and success states.
	 */
	private final int Location_State_Loading = 100;
	private final int Location_State_Success = 101;
	private final int Location_State_Faile = 102;
	private final int Location_State_Noservice = 103;  //不在服务区域
	private int location_state = Location_State_Loading;

	/**
	 * Both actions record whether the last location attempt failed, but only reload the page when
	 * this fragment asked for relocation, so location broadcasts that arrive on their own do not
	 * trigger a refetch; they update the header once the city list is there.
	 */
	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if("Action_LocateInfo_Data_Loaded".equals(intent.getAction())) {
				locationfaile = false;
				// The flag is cleared before reloading, so a later broadcast does not start a
				// second fetch.
				if(isReloaLoaction) {
					isReloaLoaction = false;
					requestPageMainData();
				} else if(!FreeHandListUtil.isEmpty(CommunityUtil.getOpenCityList())) {
					matchingLocationCity();
				}
			} else if("Action_LocateInfo_Data_Loaded_Faile".equals(intent.getAction())) {
				locationfaile = true;
				if(isReloaLoaction) {
					isReloaLoaction = false;
					requestPageMainData();
				} else if(!FreeHandListUtil.isEmpty(CommunityUtil.getOpenCityList())) {
					matchingLocationCity();
				}
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.city_list_fragment, null);
	}

	private View getNearbyHeaderView() {
		View v = this.getLayoutInflater().inflate(
				R.layout.city_list_header, null);
		
		locationCity = (TextView) v.findViewById(R.id.tv_location_city);
		locationMsg = (TextView) v.findViewById(R.id.tv_location_msg);
		
		// In the failure state a click retries location; in the success state it selects lCity; in
		// the loading and no-service states it does nothing.
		locationCity.setOnClickListener(new OnRepeatClickListener() {
			
			@Override
			public void onRepeatClick(View v) {
				if(location_state == Location_State_Faile) {
					setLocationLoading();
					reloadLocation();
				} else if(location_state == Location_State_Success){
					onCommunityItemClick(lCity);
				}
			}
		});
		
		return v;
	}
	
	private View getLoadingHeaderView() {
		View v = this.getLayoutInflater().inflate(
				R.layout.city_list_loading_header, null);
		
		layout_loading = v.findViewById(R.id.layout_loading);
		loading = v.findViewById(R.id.progress_loading);
		tv_error_try = v.findViewById(R.id.tv_error_try);
		
		// Retry after a failed list load: shows the spinner again and runs the same path as the
		// first load.
		tv_error_try.setOnClickListener(new OnRepeatClickListener() {
			
			@Override
			public void onRepeatClick(View v) {
				showLoading();
				requestPageMainData();
				
			}
		});
		
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleBarText(R.string.community_city_title_text);
		setTitleBarLeftBtnVisible(false);
		cityAdapter = new CityAdapter(this.getContext());
		lv_community.setFastScrollEnabled(false);
		lv_community.setSelector(R.color.transparent);
		lv_community.setVerticalScrollBarEnabled(false);
		lv_community.setDivider(null);
		lv_community.setDividerHeight(0);
		lv_community.setDrawingListUnderStickyHeader(true);
		lv_community.setAreHeadersSticky(true);
		// Two headers are added, the located city first and then the loading/error row. Neither is
		// selectable, and because they come before the adapter rows, click and letter positions
		// are shifted by getHeaderViewsCount, here 2.
		lv_community.addHeaderView(getNearbyHeaderView(), null, false);
		lv_community.addHeaderView(getLoadingHeaderView(), null, false);
		lv_community.setAdapter(cityAdapter);
		lv_community.setOnItemClickListener(this);
		lv_community.setOnStickyHeaderOffsetChangedListener(this);
		// Gives the wrapped list the same id so that the parent id check in onItemClick matches
		// when that list reports the click.
		lv_community.getWrappedList().setId(R.id.lv_community);

		lv_letter.setOnTouchingLetterChangedListener(this);
		lv_letter.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.text_size_no_f));
		lv_letter.setDefaultTextColor(this.getResources().getColor(R.color.community_color_letter_default));
		lv_letter.setSelectedTextColor(Color.WHITE);
		lv_letter.setSelectedTextBgColor(this.getResources().getColor(R.color.color_no_1_red));
		
		// The receiver is registered before the first load, so location results that arrive during
		// the fetch still update the header. It is unregistered in onDestroyView.
		registerBroadCast();
		setLocationLoading();
		requestPageMainData();
	}

	@Override
	public void initProtocol() {
		super.initProtocol();
		mCityListProtocol = new OpenCityListProtocol();
	}

	@Override	
	protected void requestPageMainData() {
		super.requestPageMainData();
		// An empty cache means a first load, so the fetch code is posted to the work thread.
		// Otherwise the cached list, already pinyin-converted, is shown at once without a network
		// call.
		if(FreeHandListUtil.isEmpty(CommunityUtil.getOpenCityList())) {
			getWorkThreadHandler().sendEmptyMessageAfterRemove(
					Integer.MAX_VALUE);
			showLoading();
		} else {
			cityAdapter.setDatas(CommunityUtil.getOpenCityList());
			cityAdapter.notifyDataSetChanged();
			updateLetterIndexer(CommunityUtil.getOpenCityList());
			matchingLocationCity();
			closeLoadingLayout();
		}
	}
	
	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Action_LocateInfo_Data_Loaded");
		filter.addAction("Action_LocateInfo_Data_Loaded_Faile");
		registerReceiver(locationReceiver,
				filter);
	}
	
	@Override
	public void handleUIThreadMessage(Message msg) {
		super.handleUIThreadMessage(msg);
		// Last step of the load path; the list arrives here after pinyin conversion. It is cached
		// in CommunityUtil before display, so a later requestPageMainData reuses it. An empty or
		// non-list payload counts as failure: the header is marked failed and the retry row is
		// shown.
		if(msg.what == msg_update_city_ui) {
			ArrayList<City> list = null;
			if(msg.obj instanceof ArrayList) {
				list = (ArrayList<City>) msg.obj;
			}
			if(!FreeHandListUtil.isEmpty(list)) {
				CommunityUtil.setOpenCityList(list);
				cityAdapter.setDatas(list);
				cityAdapter.notifyDataSetChanged();
				updateLetterIndexer(list);
				matchingLocationCity();
				closeLoadingLayout();
			} else {
				setLocationFaile();
				showErrorTextView();
			}
		} else if(msg.what == msg_update_city_faile_ui) {
			setLocationFaile();
			showErrorTextView();
		} 
	}

	@Override
	public void handleWorkThreadMessage(Message msg) {
		super.handleWorkThreadMessage(msg);
		// Runs the city protocol; its two listeners route the outcome back through the handlers.
		if(msg.what == Integer.MAX_VALUE) {
			YiniuLog.i(Tag, "mCityListProtocol");
			mCityListProtocol.execute(this.getContext(), null, successListener,
					errorlistener);
		} else if (msg.what == msg_coverpinyin_city) {
			ArrayList<City> list = null;
			if(msg.obj instanceof ArrayList) {
				list = (ArrayList<City>) msg.obj;
			}
			if (!FreeHandListUtil.isEmpty(list)) {
				// Pinyin conversion runs here, off the UI thread, and its result is posted to the
				// UI handler as msg_update_city_ui.
				ArrayList<City> dlist = CommunityUtil.converPinyinOpenCityList(list);
				Message msgu = Message.obtain();
				msgu.obj = dlist;
				msgu.what = msg_update_city_ui;
				getUIThreadHandler().sendMessageAfterRemove(msgu);
			} else {
				getUIThreadHandler().sendEmptyMessageAfterRemove(msg_update_city_faile_ui);
			}
		}
	}

	OnErrorListener errorlistener = new OnErrorListener() {

		@Override
		public void onErrorResponse(int protocolId, FreeHandError error) {
			YiniuLog.i(Tag, "mCityListProtocol FreeHandError");
			getUIThreadHandler().sendEmptyMessageAfterRemove(msg_update_city_faile_ui);
		}
	};

	OnSuccessListener<CityResponse> successListener = new OnSuccessListener<CityResponse>() {

		@Override
		public void onSuccessResponse(CityResponse response) {
			YiniuLog.i(Tag, "CityResponse");
			// A successful response carries the raw list, which is passed to the work thread for
			// conversion. A null or unsuccessful response goes straight to the failure message.
			if (response != null && response.isSuccess()) {
				Message msg = new Message();
				msg.obj = response.data;
				msg.what = msg_coverpinyin_city;
				getWorkThreadHandler().sendMessageAfterRemove(msg);
			} else {
				getUIThreadHandler().sendEmptyMessageAfterRemove(msg_update_city_faile_ui);
			}
		}
	};
	
	/**
	 * 通知城市数据发生变化 
	 */
	public void notifyCityDataChange(City city) {
		this.lCity = city;
	}
	
	/**
	 * 匹配定位城市
	 */
	private void matchingLocationCity() {
		// A failed-location flag takes precedence over any stored location info.
		if(locationfaile) {
			setLocationFaile();
		} else {
			City city = getLocationCity(LocationPrefsUtil.getLocateInfo().city, CommunityUtil.getOpenCityList());
			if(city != null) {
				notifyCityDataChange(city);
				setLocationSuccess();	
			} else if(LocationPrefsUtil.isLocateInfoisLoaded()){
				setLocationNoservice();
			}
		}
	}
	
	/**
	 * Returns the first city, in list order, whose name is contained in the located name; for
	 * example, a located "广州市" matches an open city named "广州". Returns null for an empty name or
	 * list.
	 */
	private City getLocationCity(String cityname, ArrayList<City> citys) {
		City city = null;
		if(!TextUtils.isEmpty(cityname) && !FreeHandListUtil.isEmpty(citys)) {
			for (City lcity : citys) {
				if(lcity != null && cityname.contains(lcity.getCityName())) {
					city = lcity;
					break;
				}
			}
		}
		return city;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiver(locationReceiver);
	}

	/**
	 * Marks location info as used, opens the main activity and finishes the host activity, so the
	 * picker is not returned to with back.
	 */
	private void finishWithExecute() {
		LocationPrefsUtil.setLocateInfoUsed(true);
		TransactUtil.startMainActivity(this.getContext());
		this.getActivity().finish();
		
	}
	
	/** 初始化定位View loading*/
	private void setLocationLoading() {
		setLocationState(Location_State_Loading);
		initLocationState(location_state);
	}
	
	/** 初始化定位View faile*/
	private void setLocationFaile() {
		setLocationState(Location_State_Faile);
		initLocationState(location_state);
	}
	
	/** 初始化定位View success*/
	private void setLocationSuccess() {
		setLocationState(Location_State_Success);
		initLocationState(location_state);
	}
	
	/** 初始化定位View 不在服务区域*/
	private void setLocationNoservice() {
		setLocationState(Location_State_Noservice);
		initLocationState(location_state);
	}
	
	
     /** 重新定位*/
	private boolean isReloaLoaction = false;
	/**
	 * Sets the flag read by locationReceiver, so the next location result, success or failure,
	 * reloads the page instead of only rematching.
	 */
	private void reloadLocation() {
		isReloaLoaction = true;
		LocactionManager.getInstance().start();
	}
	
	@Override
	public boolean isUseYiniuUIHandler() {
		return false;
	}

	
	/**
	 * 与字母侧边栏相关的方法,更新索引
	 * 
	 * @param list
	 *            城市列表
	 */
	private void updateLetterIndexer(ArrayList<City> list) {
		// Records the index where each run of equal first letters starts, so the list must be
		// grouped by letter; a letter that appears again later is overwritten by the later run.
		// Example: letters A, A, B, C, C give A→0, B→2, C→3. Cities with an empty first letter are
		// skipped.
		if (list != null) {
			letterIndexer.clear();
			ArrayList<Integer> pinyinPositions = new ArrayList<Integer>();
			String savedFirstLetter = null;
			for (int i = 0; i < list.size(); i++) {
				City city = list.get(i);
				if (!TextUtils.isEmpty(city.firstLetter)) {
					boolean isNeedToRecord = false;
					String curFirstLetter = city.firstLetter;
					if (TextUtils.isEmpty(savedFirstLetter)
							|| !savedFirstLetter.equals(curFirstLetter)) {
						savedFirstLetter = curFirstLetter;
						isNeedToRecord = true;
					}
					if (isNeedToRecord) {
						letterIndexer.put(savedFirstLetter, i);
						pinyinPositions.add(i);
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts the header count to turn the list position into an adapter index; with the two
		// headers, position 2 is city 0.
		if (parent.getId() == R.id.lv_community) {
			City city = cityAdapter.getItem(
					position - lv_community.getHeaderViewsCount());
			onCommunityItemClick(city);
		}

	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onStickyHeaderOffsetChanged(
			StickyListHeadersListView l, View header, int offset) {
		// Fades the sticky header as it is pushed up: alpha is 1.2 minus offset over height, so an
		// offset of half the height gives 0.7.
		if (IsFadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			header.setAlpha(1.0f - (float) offset / header.getMeasuredHeight() + 0.2f);
		}
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		Integer position;
		if (letterIndexer.containsKey(letter)) {
			position = letterIndexer.get(letter);
		} else {
			// 字母定位策略
			String similarLetter = letter;
			// Falls back to the nearest earlier letter that has cities, stepping down until a key
			// is found or the character leaves A–Z. If that finds nothing, the same walk runs
			// upward. Example: with only D and F indexed, E selects D, while B finds nothing below
			// and selects D on the upward walk.
			for (char letterCharBefore = letter.charAt(0);;) {
				if (letterCharBefore < 'A' || letterCharBefore > 'Z'
						|| letterIndexer.containsKey(similarLetter)) {
					break;
				} else {
					similarLetter = String.valueOf(--letterCharBefore);
				}
			}
			position = letterIndexer.get(similarLetter);
			if (position == null) {
				similarLetter = letter;
				for (char letterCharAfter = letter.charAt(0);;) {
					if (letterCharAfter < 'A' || letterCharAfter > 'Z'
							|| letterIndexer.containsKey(similarLetter)) {
						break;
					} else {
						similarLetter = String.valueOf(++letterCharAfter);
					}
				}
				position = letterIndexer.get(similarLetter);
			}
		}
		if (position != null) {
			// The header count is added back because positions in the wrapped list include the
			// headers.
			FreeHandListViewUtil.setSelectionForListView(
					lv_community.getWrappedList(), position + lv_community.getHeaderViewsCount());
		}

	}

	@Override
	public void onClick(View v) {
	}

	protected void onCommunityItemClick(City city) {
		// Highlights the chosen name in the list before saving the city and leaving the screen.
		if (city != null) {
			cityAdapter.setCurCommunityName(city.getCityName());
			cityAdapter.notifyDataSetChanged();
			saveCityAndFinish(city);
		}
	}
	
	private void setLocationState(int state) {
		location_state = state;
	}
	
	/**
	 * The null checks let this run before the header views exist. Failure and loading put a fixed
	 * message in locationCity, success shows lCity's name, and no-service hides the city text and
	 * shows locationMsg.
	 */
	private void initLocationState(int state) {
	  switch (state) {
	case Location_State_Faile:
		if(locationCity != null) {
			locationCity.setVisibility(View.VISIBLE);
			locationCity.setText(R.string.community_location_faile_text);
		}
		if(locationMsg != null) {
			locationMsg.setVisibility(View.GONE);
		}
		break;
	case Location_State_Success:
		if(locationCity != null) {
			locationCity.setVisibility(View.VISIBLE);
			locationCity.setText(lCity != null?lCity.getCityName():"");
		}
		if(locationMsg != null) {
			locationMsg.setVisibility(View.GONE);
		}
		break;
	case Location_State_Noservice:
		if(locationCity != null) {
			locationCity.setVisibility(View.GONE);
			locationCity.setText("");
		}
		if(locationMsg != null) {
			locationMsg.setVisibility(View.VISIBLE);
		}
		break;
	case Location_State_Loading:
		if(locationCity != null) {
			locationCity.setVisibility(View.VISIBLE);
			locationCity.setText(R.string.community_location_loading_text);
		}
		if(locationMsg != null) {
			locationMsg.setVisibility(View.GONE);
		}
		break;
	default:
		break;
	}
	}

	private void saveCityAndFinish(City city) {
		CommunityUtil.saveCurrentCityData(city);
		finishWithExecute();
	}
	
	private void closeLoadingLayout() {
		if (layout_loading != null) {
			layout_loading.setVisibility(View.GONE);
		}
	}
	
	/**
	 * showLoading and showErrorTextView both show the loading row and toggle the spinner and the
	 * retry text in opposite ways.
	 */
	private void showLoading() {
		if (layout_loading != null) {
			layout_loading.setVisibility(View.VISIBLE);
		}
		if(loading != null ) {
			loading.setVisibility(View.VISIBLE);
		}
		if(tv_error_try != null) {
			tv_error_try.setVisibility(View.GONE);
		}
	}
	
	private void showErrorTextView() {
		if (layout_loading != null) {
			layout_loading.setVisibility(View.VISIBLE);
		}
		if(loading != null ) {
			loading.setVisibility(View.GONE);
		}
		if(tv_error_try != null) {
			tv_error_try.setVisibility(View.VISIBLE);
		}
	}
}
