/*
 * Lets the user pick a country dialling code from a list fetched from the server, with search and
 * a letter side bar. onCreate binds the views, gets the pinyin helper and attaches the listeners,
 * then loadCountryCodes sends the request. onRequestFinished tags each entry as type 0 and gives
 * it an upper-case pinyin index key, then filterCodes("") builds the first display. Each later
 * text change reruns filterCodes with the typed keyword. displayCodes is the grouped list the
 * adapter shows, and the click and side-bar handlers index into it. Picking a type-0 entry
 * broadcasts its code without the first character, posts it on EventBus and closes the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapter.CountryCodeAdapter;
import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.codec.CountryCodeGrouper;
import codec.PinyinHelper;
import app.event.TitleHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CountryCodeRespModel;
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.educationplatform.models.personcenter.ui.view.SlideBar;

import java.util.ArrayList;
import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

/**
 * 国家区号选择
 */
public class CountryCodeAty extends BaseActivity implements AdapterView.OnItemClickListener, SlideBar.OnLetterSelectedListener, TextWatcher {
	@BindView(R.id.mListView)
	@SuppressLint("NonConstantResourceId")
	ListView                  mListView;
	@BindView(R.id.mSlideBar)
	@SuppressLint("NonConstantResourceId")
	SlideBar                  mSlideBar;
	@BindView(R.id.mSearchEdit)
	@SuppressLint("NonConstantResourceId")
	ClearableEditText         mSearchEdit;
	@BindView(R.id.code_defalt_tv)
	@SuppressLint("NonConstantResourceId")
	TextView                  codeDefaltTv;
	@BindView(R.id.code_search_rlyt)
	@SuppressLint("NonConstantResourceId")
	RelativeLayout            codeSearchRlyt;

	private CountryCodeAdapter                   adapter;
	private PinyinHelper                         pinyinHelper;
	/**
	 * The last accepted response. While it is null, a cached reply is accepted; after that, only
	 * network replies replace it.
	 */
	private CountryCodeRespModel                 codeResponse;

	/**
	 * 所有国家信息
	 */
	private       List<CountryCodeItemRespModel> allCodes;
	/**
	 * 推荐国家信息
	 */
	private       List<CountryCodeItemRespModel> stickCodes;
	/**
	 * 当前显示国家信息
	 */
	private       List<CountryCodeItemRespModel> displayCodes;
	/**
	 * 查询到的 国家信息
	 */
	private final List<CountryCodeItemRespModel> searchCodes      = new ArrayList<>();
	/**
	 * 查询到的 推荐国家信息
	 */
	private final List<CountryCodeItemRespModel> searchStickCodes = new ArrayList<>();


	/**
	 * Rebuilds displayCodes from the keyword. The two search lists are reused and cleared on each
	 * pass. The full list matches an entry whose name contains the keyword, or whose pinyin
	 * contains the keyword as typed or upper-cased. The recommended list needs its pinyin to start
	 * with the keyword instead. For example, if a name's pinyin were "ABC", keyword "b" would
	 * match in the full list (it contains "B") but not in the recommended list.
	 */
	private void filterCodes(String keyword) {
		searchCodes.clear();
		searchStickCodes.clear();
		// Before any response both source lists are null, so the search lists stay empty and
		// displayCodes and the adapter are left unchanged.
		if (allCodes == null || stickCodes == null) {
			return;
		}
		if (TextUtils.isEmpty(keyword)) {
			searchCodes.addAll(allCodes);
			searchStickCodes.addAll(stickCodes);
		} else {
			//搜索后进行处理
			for (CountryCodeItemRespModel cityModel : allCodes) {
				String cityName = cityModel.getCity();
				if (cityName.contains(keyword) || pinyinHelper.getPinyin(cityName).contains(keyword) || pinyinHelper.getPinyin(cityName).contains(keyword.toUpperCase())) {
					searchCodes.add(cityModel);
				}
			}
			for (CountryCodeItemRespModel stickModel : stickCodes) {
				String stickCityName = stickModel.getCity();
				if (stickCityName.contains(keyword) || pinyinHelper.getPinyin(stickCityName).startsWith(keyword) || pinyinHelper.getPinyin(stickCityName).startsWith(keyword.toUpperCase())) {
					searchStickCodes.add(stickModel);
				}
			}
		}
		// CountryCodeGrouper decides the order and any extra rows, so the ListView positions refer
		// to displayCodes, not to searchCodes.
		displayCodes = CountryCodeGrouper.groupByInitial(searchCodes, searchStickCodes);
		refreshAdapter();
	}

	/**
	 * A linear scan that returns the first entry whose city equals the argument exactly. It
	 * returns -1 when nothing matches or no data has arrived. The side bar passes a letter here,
	 * so it only finds an entry whose city text is that letter.
	 */
	private int findPositionByCity(String city) {
		if (displayCodes == null) {
			return -1;
		}
		for (int i = 0; i < displayCodes.size(); i++) {
			if (displayCodes.get(i).getCity().equals(city)) {
				return i;
			}
		}
		return -1;
	}

	private void onSearchClick(View v) {
		mSearchEdit.setVisibility(View.VISIBLE);
		codeDefaltTv.setVisibility(View.GONE);
		// The field is made focusable before requestFocus, because a view that is not focusable
		// does not take focus.
		mSearchEdit.setFocusable(true);
		mSearchEdit.setFocusableInTouchMode(true);
		mSearchEdit.requestFocus();
		showKeyboard();
	}

	private void showKeyboard() {
		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so it opens the keyboard only if it is
		// hidden at that moment.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void refreshAdapter() {
		if (adapter == null) {
			// The first refresh creates and attaches the adapter; later ones pass it the new list
			// and redraw.
			adapter = new CountryCodeAdapter(this, displayCodes);
			mListView.setAdapter(adapter);
		} else {
			adapter.setCities(displayCodes);
			adapter.notifyDataSetChanged();
		}
	}

	private void setListener() {
		mListView.setOnItemClickListener(this);
		mSlideBar.setOnTouchAssortListener(this);
		mSearchEdit.addTextChangedListener(this);
		// Tapping the search row swaps the placeholder text for the edit field and opens the
		// keyboard.
		codeSearchRlyt.setOnClickListener(this::onSearchClick);
	}

	public void loadCountryCodes() {
		String url = MainApplication.baseUrl + getString(R.string.countries_codes_get);
		trackRequest(RequestBuilder2.create(url, new BaseRequestModel()),
				ResponseParser.create(CountryCodeRespModel.class, new DbCacheHandler()));
	}

	@Override
	public void onRequestFinished(long requestID, RequestModel requestModel, ResponseModel responseModel, boolean isFromDB) {
		super.onRequestFinished(requestID, requestModel, responseModel, isFromDB);
		if (responseModel instanceof CountryCodeRespModel) {
			if (codeResponse == null || !isFromDB) {
				codeResponse = (CountryCodeRespModel) responseModel;
				allCodes     = codeResponse.getList();
				stickCodes   = codeResponse.getStickList();
				// A null or empty list stops here without filtering. codeResponse is already set,
				// so later cached replies are ignored as well.
				if (allCodes == null || allCodes.isEmpty()) {
					return;
				}
				for (CountryCodeItemRespModel codeInfo : allCodes) {
					// Type 0 marks a selectable country row; onItemClick ignores entries of any
					// other type.
					codeInfo.setItem_type(0);
					String item_en = pinyinHelper.getPinyin(codeInfo.getCity()).toUpperCase().trim();
					// The index key is the pinyin, upper-cased and trimmed. It is kept when it is
					// only A–Z letters; otherwise it gets a "#" prefix, so "AB" stays "AB" and "A
					// B" becomes "#A B".
					codeInfo.setItem_en(item_en.matches("[A-Z]+") ? item_en : "#" + item_en);
				}
				// An empty keyword copies both full lists, so the whole list is shown first.
				filterCodes("");
			}
		}
	}

	@Override
	public void finish() {
		// The close animation is set right after super.finish().
		super.finish();
		//关闭窗体动画显示
		overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
	}

	@Override
	public void onLetterSelected( String letter) {
		// The full-width asterisk jumps to the top. Other letters scroll to the matching entry,
		// and no match leaves the position unchanged.
		if (TextUtils.equals(letter, "＊")) {
			mListView.setSelection(0);
		} else {
			int position = findPositionByCity(letter);
			if (position != -1) {
				mListView.setSelection(position);
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		titleView.setText("手机号归属地");
		searchButton.setImageResource(R.drawable.ic_title_search);
		pinyinHelper = PinyinHelper.getInstance();
		setListener();

		loadCountryCodes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes displayCodes, the same list the adapter was last given.
		CountryCodeItemRespModel model = displayCodes.get(position);
		if (model.getItem_type() == 0) {
			// substring(1) drops the code's first character, so "+1" is sent as "1". The code must
			// therefore have at least one character.
			sendBroadcast(new Intent("action_code_get").putExtra("code", model.getCode().substring(1)));
			org.greenrobot.eventbus.EventBus.getDefault().post(new TitleHolder(model.getCode().substring(1)));
			finish();
		}
	}

	@Override
	protected void refreshData(boolean forceUpdate) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_choose_country_code;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Every keystroke reruns the whole filter with the field's full current text.
		filterCodes(cs.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
