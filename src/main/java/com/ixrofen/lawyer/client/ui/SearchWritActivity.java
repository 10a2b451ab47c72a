/*
 * Lets the user search contract lists by keyword, with hot-word tags, a saved search history and
 * live autocomplete suggestions. Three BaseDao instances (hot words, search, autocomplete) report
 * through listeners that pack each result into a Bundle and send it to the handler, which updates
 * the views. Hot and history tags sit in headView, which is a header of the result list; it is
 * removed while results show and put back when the search box is cleared. Results load 20 per page
 * and more are appended on load-more. History is kept in SharedPreferences as a JSON string array
 * under "search_history", newest first, at most historySize entries.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.contract.ContractListParam;
import com.ixrofen.base.vo.contract.ContractListResult;
import com.ixrofen.base.vo.search.AutoCompleteContractVO;
import com.ixrofen.base.vo.search.AutoCompleteParam;
import com.ixrofen.base.vo.search.ContractAutoCompleteResult;
import com.ixrofen.base.vo.search.HotWordParam;
import com.ixrofen.base.vo.search.HotWordResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.dao.BaseDao;
import com.ixrofen.client.dao.IResponseListener;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.ixrofen.lawyer.client.ui.adapter.EditAutoCompleteAdapter;
import com.ixrofen.lawyer.client.ui.adapter.SearchLawWritAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 法搜界面
 */
@SuppressWarnings("rawtypes")
public class SearchWritActivity extends AiFaBaseActivity implements
		View.OnClickListener, TextWatcher {
	// Handler 消息类型
	private static final int NETWORK_FAIL_HOT = -1;
	/**
	 * Each success code carries its payload in the message Bundle under a fixed key
	 * ("result_data", "search_data", "auto_complete"). Failure codes carry nothing.
	 */
	private static final int GET_HOT_WORD = 0;
	private static final int REQUEST_HOT_WORD = 6;
	private static final int GET_EDIT_COMPLTE_DATA = 10;
	private static final int GET_EDIT_COMPLTE_DATA_FAIL = 11;
	private static final int SEARCH_DATA_SUCCESS = 50;
	private static final int SEARCH_DATA_FAIL = 51;

	/**
	 * Hot-word tags get view ids 0..n-1 and history tags get ids 100+i; onClick tells them apart
	 * by these ids.
	 */
	@ViewInject(R.id.hotTag)
	private FlowTagLayout hotTag;
	@ViewInject(R.id.historyTag)
	private FlowTagLayout historyTag;
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	/**
	 * Made visible when a search result reports getHave() == 1.
	 */
	@ViewInject(R.id.no_search_data)// 暂无法条
	private TextView no_search_data;
	private BaseDao baseDao;// 获取热点词dao
	private List<String> hotWordList;// 热点词
	private BaseDao searchDao;// 搜索dao
	@SuppressWarnings("unchecked")
	private SearchLawWritAdapter adapter;// 搜索结果adapter
	/**
	 * The list that historyTag currently shows; onClick reads the keyword at index id-100 from it.
	 */
	private ArrayList<String> saveHistoryList;

	@ViewInject(R.id.edit_search)
	private EditText edit_search;
	private View headView;

	@ViewInject(R.id.edit_listview)
	private ListView edit_listview;
	private BaseDao editListDao;
	/**
	 * Written to storage only when no history is stored yet.
	 */
	private ArrayList<String> historyList;
	/**
	 * Cap on saved history entries; saveSearchHistory keeps the list at this size.
	 */
	private int historySize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_writ_layout);
		ViewUtils.inject(this);
		// initView runs before initData, so the header views and the list exist before initData
		// builds the history tags.
		initView();
		initData();
		// Goes through the handler, so the hot-word request starts on a later loop pass, after
		// onCreate returns.
		handler.sendEmptyMessage(REQUEST_HOT_WORD);
	}

	/**
	 * Created while the activity is being built, so it is bound to that thread's looper and every
	 * DAO result is applied there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_HOT_WORD:// 请求热点词
				getData();
				break;

			case GET_HOT_WORD:// 获取热点词
				HotWordResult result = (HotWordResult) msg.getData()
						.getSerializable("result_data");
				// If the list is null, no hot tags are added and hotWordList stays null, so
				// onClick skips the hot-word check.
				if (result.getHotWordList() != null) {
					hotWordList = result.getHotWordList();
					initHotWord(hotWordList);
				}
				break;

			case SEARCH_DATA_SUCCESS:// 搜索成功
				ContractListResult contractListResult = (ContractListResult) msg
						.getData().getSerializable("search_data");
				searchResult(contractListResult);
				break;
			case SEARCH_DATA_FAIL:// 搜索失败
				Toast.makeText(SearchWritActivity.this, "未知错误", Toast.LENGTH_SHORT)
						.show();
				break;
			case NETWORK_FAIL_HOT:
				Toast.makeText(SearchWritActivity.this, "未知错误", Toast.LENGTH_SHORT)
				.show();
		
				break;            
            case GET_EDIT_COMPLTE_DATA:// 获取数据成功
                ContractAutoCompleteResult autoCompleteResult = (ContractAutoCompleteResult) msg.getData().getSerializable("auto_complete");
                // A null or empty suggestion list clears the adapter and hides the dropdown. The
                // adapter exists because initData builds it before any text can change.
                if(autoCompleteResult.getContractList() != null&&autoCompleteResult.getContractList().size()>0){     
                    showAutoCompleteList(autoCompleteResult.getContractList());
                }else{  
                	editAutoCompleteAdapter.setData(null);
                	editAutoCompleteAdapter.notifyDataSetChanged();
                    edit_listview.setVisibility(View.GONE);
                }                   
                break;
		
            case GET_EDIT_COMPLTE_DATA_FAIL:
            	if(editAutoCompleteAdapter!=null){
            		editAutoCompleteAdapter.setData(null);
            		editAutoCompleteAdapter.notifyDataSetChanged();
            	}                      
                edit_listview.setVisibility(View.GONE);
                break;
			}
		}
	};
    /**
     * One-shot flag. A tag click sets it to false before calling setText, so the text change that
     * follows skips one autocomplete request and then sets it back to true.
     */
    private boolean isAssociateWord = true;
	/**
	 * Attaches the adapter again on every call, then swaps in the new suggestions.
	 */
	protected void showAutoCompleteList(List<AutoCompleteContractVO> contractList) {
	    edit_listview.setVisibility(View.VISIBLE);
        edit_listview.setAdapter  (editAutoCompleteAdapter);
        editAutoCompleteAdapter.setData(contractList);
        editAutoCompleteAdapter.notifyDataSetChanged();
	}

	private void initData() {
		historyList = new ArrayList<String>();
		// Built here rather than on first use because the handler's suggestion cases call it
		// without a null check.
		if (editAutoCompleteAdapter == null) {
		    editAutoCompleteAdapter = new EditAutoCompleteAdapter(this);
		}
		String history = SharedPreferencesUtils.getString(this,
				"search_history", "");
		if (!StrUtil.isEmpty(history)) {
			// Gson parses into a raw ArrayList; because the history was saved as a string array,
			// its elements are strings.
			saveHistoryList = (ArrayList) UtilGsonTransform
					.fromJson2Object(history, ArrayList.class);
			initSearchHistory(saveHistoryList);
		}
	}
    private EditAutoCompleteAdapter editAutoCompleteAdapter;
	private void initView() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.activity_search_writ_head_layout, null);
		ViewUtils.inject(this, headView);
		// The header with hot and history tags is shown even before any search, since the list has
		// no adapter yet.
		listView.addHeaderView(headView);
		listView.setAdapter(null);
		// Both pull gestures stay off until searchResult turns load-more on.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		edit_search.addTextChangedListener(this);
	}

	/**
	 * 获取热点词
	 */
	@SuppressWarnings("unchecked")
	protected void getData() {
		// A new DAO and listener are made on each call.
		baseDao = new BaseDao();
		baseDao.onRequestResult(new IResponseListener() {

			@Override
			public void onSuccess(BaseResult result) {
				if (result != null) {
					HotWordResult hotWordResult = (HotWordResult) result;
					Bundle bundle = new Bundle();
					bundle.putSerializable("result_data", hotWordResult);
					Message message = handler.obtainMessage();
					message.what = GET_HOT_WORD;
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Object errorMessg) {
				handler.sendEmptyMessage(NETWORK_FAIL_HOT);
			}

			@Override
			public void onStart() {

			}
		});
		HotWordParam param = new HotWordParam();
		param.setType(2);
		param.setPage(1);
		param.setPage_size(20);
		param.setBaseInfo(StaticConstant.getBaseInfo(this));
		baseDao.configRequestWithUrlKey(
				"URL_GET_HOT_WORD", param,
				HotWordResult.class);
		// A failure thrown here is only logged, so no toast appears; only onFailure posts
		// NETWORK_FAIL_HOT.
		try {
			baseDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	private void initSearchHistory(final ArrayList<String> history) {
		saveHistoryList = history;
		// Rebuilds every history tag from the given list, so the tags always match
		// saveHistoryList.
		historyTag.removeAllViews();
		for (int i = 0; i < history.size(); i++) {
			TextView textView = makeTextView();
			textView.setText(history.get(i));
			textView.setId(i + 100);
			textView.setOnClickListener(this);
			historyTag.addView(textView);
		}
	}

	protected void initHotWord(final List<String> hotWord) {
		// Appends without clearing hotTag, so each successful hot-word response adds its tags to
		// any already shown.
		for (int i = 0; i < hotWord.size(); i++) {
			TextView textView = makeTextView();
			textView.setText(hotWord.get(i));
			textView.setId(i);
			textView.setOnClickListener(this);
			hotTag.addView(textView);
		}
	}

	private TextView makeTextView() {
		final TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.cir_biankuang);
		textView.setTextColor(getResources().getColor(R.color.main_text_gray6));
		// 13dp of padding left and right, 5dp top and bottom, converted to pixels.
		textView.setPadding(UtilPixelTransfrom.dip2px(SearchWritActivity.this,
				13), UtilPixelTransfrom.dip2px(SearchWritActivity.this, 5),
				UtilPixelTransfrom.dip2px(SearchWritActivity.this, 13),
				UtilPixelTransfrom.dip2px(SearchWritActivity.this, 5));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	@OnClick(R.id.btn_back_arrow)
	private void back(View v) {
		finish();
	}

	/**
	 * 搜索
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_search_law)
	private void search(View v) {
		// A blank search box does nothing.
		if (!StrUtil.isEmpty(edit_search.getText().toString())) {
			String keyword = edit_search.getText().toString();
			if (editAutoCompleteAdapter != null) {
			    editAutoCompleteAdapter.setData(null);
			    editAutoCompleteAdapter.notifyDataSetChanged();
            }     
			edit_listview.setVisibility(View.GONE);  
			// The header is hidden while results show; onTextChanged adds it back when the box is
			// emptied.
			listView.removeHeaderView(headView);
			toSearching(keyword);
			// Only searches started here are saved to history. Tag clicks call toSearching
			// directly.
			saveSearchHistory(keyword);
		}	
	}

	/**
	 * 搜索的请求
	 * 
	 * @param searchWord
	 */
	private void toSearching(String searchWord) {
		// Kept so that load-more asks for the next page of the same keyword.
		searchWord_ = searchWord;
		// The DAO and its listener are created once and reused for every later search and page.
		if (searchDao == null) {
			searchDao = new BaseDao();

			searchDao.onRequestResult(new IResponseListener() {

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						ContractListResult contractListResult = (ContractListResult) result;
						Bundle bundle = new Bundle();
						bundle.putSerializable("search_data",
								contractListResult);
						Message message = handler.obtainMessage();
						message.what = SEARCH_DATA_SUCCESS;
						message.setData(bundle);
						handler.sendMessage(message);
					}

				}

				@Override
				public void onFailure(Object errorMessg) {
					handler.sendEmptyMessage(SEARCH_DATA_FAIL);
				}

				@Override
				public void onStart() {
				}
			});
		}
		// refresh=true always asks for page 1 and clears the rows already shown.
		initParamConfig(searchWord_, true);
	}

	private String searchWord_ = "";

	private void initParamConfig(String searchWord, boolean refresh) {
		int currentPage = 1;
		if (!refresh && adapter != null) {
			// Rows already loaded give the next page, e.g. 20 rows -> ceil(1.0) + 1 = 2.
			currentPage = (int) (Math.ceil(adapter.getCount() * 1.0 / 20.0) + 1);
		}
		// On page 1 the existing rows are cleared before the request, so a new search replaces
		// them and searchResult's addAll starts from empty. For example, with 45 rows loaded,
		// load-more asks for ceil(2.25)+1 = page 4.
		if (currentPage == 1 && adapter != null
				&& adapter.getLawWritList() != null) {
			adapter.getLawWritList().clear();
			adapter.notifyDataSetChanged();
		}
		ContractListParam param = new ContractListParam();
		param.setKeyword(searchWord);
		param.setPage(currentPage);
		param.setPage_size(20);
		param.setBaseInfo(StaticConstant.getBaseInfo(this));
		searchDao.configRequestWithUrlKey(
				"URL_GET_CONTRACT_LIST", param,
				ContractListResult.class);
		try {
			searchDao.request();
		} catch (Exception e) {
			Log.w("searchDao", e.getMessage());
		}

	}

	/**
	 * 设置返回的data
	 * 
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	protected void searchResult(ContractListResult result) {
		// getHave() == 1 shows the no-data label. Any other value hides it.
		if (result.getHave() == 1) {
			no_search_data.setVisibility(View.VISIBLE);
		} else {			
			no_search_data.setVisibility(View.GONE);
		}
		if (result.getContractList() != null) {
			// The adapter and the load-more listener are set up on the first non-null result list.
			// onLoadMore then asks for the next page using searchWord_.
			if (adapter == null) {
				adapter = new SearchLawWritAdapter(this,
						LayoutInflater.from(this));
				listView.setAdapter(adapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {

					@Override
					public void onRefresh() {
					}

					@Override
					public void onLoadMore() {
						initParamConfig(searchWord_, false);
					}
				});
			}
			if (adapter.getLawWritList() == null) {
				adapter.setLawWritList(result.getContractList());
			} else {
				adapter.getLawWritList().addAll(result.getContractList());
			}
			adapter.notifyDataSetChanged();
			// Load-more stays on only when the row count is a non-zero multiple of 10. For
			// example, 20 rows keep it on and 27 rows turn it off.
			if (adapter.getCount() == 0
					|| adapter.getCount() % 10 != 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// Runs even when the list is null, so a load-more spinner always stops.
		listView.stopLoadMore();
	}

	@SuppressWarnings("unchecked")
	private void saveSearchHistory(String history) {
		String historys = SharedPreferencesUtils.getString(this,
				"search_history", "");
		if (!StrUtil.isEmpty(historys)) {
			ArrayList<String> historyArr = (ArrayList<String>) UtilGsonTransform
					.fromJson2Object(historys, ArrayList.class);
			// 历史没包含，新增历史记录
			if (!historyArr.contains(history)) {
				// 当历史记录没有超标，添加新的记录到第一个
				if (historyArr.size() < historySize) {
					historyArr.add(0, history);
					SharedPreferencesUtils.saveString(this, "search_history",
							UtilGsonTransform.toJSON(historyArr));
					initSearchHistory(historyArr);
				}
				// 当历史记录超标则删除最后一条，添加新的记录到第一个
				else {
					// When the list is full, index historySize-1 (the last entry of a 20-entry
					// list) is removed before the new keyword is put at index 0, so the size stays
					// at 20.
					int last = historySize - 1;
					historyArr.remove(last);
					historyArr.add(0, history);
					SharedPreferencesUtils.saveString(this, "search_history",
							UtilGsonTransform.toJSON(historyArr));
					initSearchHistory(historyArr);
				}
			}
		} else {
			// Nothing was stored, so the historyList field is appended to and saved as the new
			// history.
			historyList.add(history);
			SharedPreferencesUtils.saveString(this, "search_history",
					UtilGsonTransform.toJSON(historyList));
			// 重新加载历史记录
			initSearchHistory(historyList);
		}
	}

	@OnClick(R.id.tv_clear_history)
	private void destory_history(View v) {
		// Storage is emptied even when no history was loaded. The shown tags are cleared only when
		// saveHistoryList exists.
		SharedPreferencesUtils.saveString(this, "search_history", "");
		if (saveHistoryList != null) {
			saveHistoryList.clear();
			initSearchHistory(saveHistoryList);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the hot-word and autocomplete DAO references are dropped here.
		if (baseDao != null) {
			baseDao = null;
		}
		if (editListDao !=null) {
		    editListDao = null;
        }
	}

	@Override
	public void onClick(View v) {
		// 点热点词
		if (hotWordList != null) {
			// Ids 0..size-1 belong to hot tags. The first match searches for that word and returns
			// before the history ids are checked.
			for (int i = 0; i < hotWordList.size(); i++) {
				if (i == v.getId()) {
				    isAssociateWord = false;
					edit_search.setText(hotWordList.get(i));
					listView.removeHeaderView(headView);
					toSearching(hotWordList.get(i));
					return;
				}
			}
		}
		// 点历史记录
		if (saveHistoryList != null) {
			for (int i = 0; i < saveHistoryList.size(); i++) {
				// History tags are matched by id minus 100 against the list they were built from.
				if (i + 100 == v.getId()) {
				    isAssociateWord = false;
					edit_search.setText(saveHistoryList.get(i));
					listView.removeHeaderView(headView);
					toSearching(saveHistoryList.get(i));
					return;
				}
			}
		}
	}
      /**
       * Sends a request on every call, including for empty text, asking for page 1 with 20 rows.
       * The DAO and its listener are made on the first call only.
       */
      private void requestEditListData(String keyWord){
          if (editListDao == null) {
              editListDao = new BaseDao();
              
              editListDao.onRequestResult(new IResponseListener() {
                  
                  @Override
                  public void onSuccess(BaseResult result) {
                      if (result != null) {
                          ContractAutoCompleteResult contractListResult = (ContractAutoCompleteResult) result;
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("auto_complete",
                                  contractListResult);
                          Message message = handler.obtainMessage();
                          message.what = GET_EDIT_COMPLTE_DATA;
                          message.setData(bundle);
                          handler.sendMessage(message);
                      }
                  }
                  
                  @Override
                  public void onStart() {                        
                  }
                  
                  @Override
                  public void onFailure(Object errorMessg) {
                      handler.sendEmptyMessage(GET_EDIT_COMPLTE_DATA_FAIL);
                  }
              });
          }   
          AutoCompleteParam param = new AutoCompleteParam();
          param.setKeyword(keyWord);
          param.setPage(1);
          param.setPage_size(20);
          param.setBaseInfo(StaticConstant.getBaseInfo(SearchWritActivity.this));
          editListDao.configRequestWithUrlKey(
                  "URL_CONTRACT_AUTO_COMPLETE", param,
                  ContractAutoCompleteResult.class);
          try {
              editListDao.request();
          } catch (Exception e) {
              Log.w("editListDao", e.getMessage());
          }
      }
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    // A flag already set to false only skips this one request, then is reset for the next
	    // keystroke.
	    if (isAssociateWord) {
	        requestEditListData(s.toString());
        }else {
            isAssociateWord = true;
        }
		// Runs only when results are shown. It drops them, hides the no-data label and adds
		// headView back as a header.
		if (StrUtil.isEmpty(s.toString())) {
			if (adapter != null && adapter.getLawWritList() != null) {
				no_search_data.setVisibility(View.GONE);
				// headView is detached from its current parent first so it can be added again.
				if (headView.getParent() != null) {
					((ViewGroup) headView.getParent()).removeView(headView);
				}
				adapter.setLawWritList(null);
				adapter.notifyDataSetChanged();
				listView.addHeaderView(headView);
				listView.setPullLoadEnable(false);
				// This return skips the block below, so open suggestions stay visible when
				// clearing the text also cleared results.
				return;
			}
		}
		// Otherwise, an emptied box hides the suggestion dropdown and clears its data.
		if (StrUtil.isEmpty(s.toString())) {
            if (editAutoCompleteAdapter != null && editAutoCompleteAdapter.getCount() > 0) {
                editAutoCompleteAdapter.setData(null);
                editAutoCompleteAdapter.notifyDataSetChanged();
            }     
            edit_listview.setVisibility(View.GONE);
        } 
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
