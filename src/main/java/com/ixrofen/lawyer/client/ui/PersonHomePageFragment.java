/*
 * Shows one lawyer's dynamics as a header (avatar, name, organization, specialities) above a paged
 * list with pull-to-refresh. getData builds the header and requests page one. The onSuccess and
 * onFailure callbacks post to handler, which shows the empty state or calls showUI; showUI creates
 * the adapter on the first result and appends later pages. The adapter's praise, forward and
 * reward handlers record the tapped position. onSuccess or onActivityResult then bumps that item's
 * counter and posts REFRESH_UI. setLawyerID must be called before getData, because lawyerID is the
 * user_id of every list request.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.dynamic.AddDynamicPraiseParam;
import com.ixrofen.base.vo.dynamic.DynamicListParam;
import com.ixrofen.base.vo.dynamic.DynamicListResult;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.ForwardDialog;
import com.ixrofen.client.view.dialog.SelectForwardDialog;
import com.ixrofen.client.view.dialog.ShowAvatarDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 个人专区
 * 律师朋友圈首页律师Fragment
 */
public class PersonHomePageFragment extends AiFabaseFragment{
    /**
     * Passed to ForwardDialog.setStatType. PARENTS_STAT is used for an original dynamic or a
     * forward's source, and THIS_STAT for forwarding a forward itself.
     */
    public static final int PARENTS_STAT = 2;
    public static final int THIS_STAT = 1;
    /**
     * Both request codes are matched in onActivityResult, together with code 15.
     */
    private static final int TO_FORWARD_ACTIVITY = 5;// 跳转到一键转播也页面的请求码
    private static final int SHANG = 6;// 跳转到打赏页面的请求码
    @ViewInject(R.id.iv_null)
    private ImageView iv_null;// 当返回的动态列表没有数据的时候图片

    @ViewInject(R.id.tv_null)
    private TextView tv_null;// 当返回的动态列表没有数据的时候提示信息

    @ViewInject(R.id.bt_push)
    private Button bt_push;// push按钮

    @ViewInject(R.id.main_news_listview)
    private BaseListView listView;//列表
    private View headView;//头部

    @ViewInject(R.id.lawyer_avatar)
    private CircleImageView lawyer_avatar;//头像

    @ViewInject(R.id.lawyer_name)
    private TextView lawyer_name;//姓名

    @ViewInject(R.id.lawyer_home)
    private TextView lawyer_home;//所属机构

    @ViewInject(R.id.lawyer_type)
    private TextView lawyer_type;//专业类型

    private LawyerCircleAdapter circleAdapter;//列表的适配器
    private BitmapUtils bitmapUtils;
    private LawyerVO lawyerVO;//律师信息

    private ForwardDialog forwardDialog;//对话框
    private SelectForwardDialog selectForwardDialog;//选择转发一键转播的对话框
    /**
     * -1 means no tap has been recorded. Otherwise each holds an adapter position read from a view
     * tag, which is later passed to circleAdapter.getItem.
     */
    private int zanPosition = -1;// 点赞的位置
    private int transmit_position = -1;// 转发的位置
    private int shangPosition = -1;// 打赏的位置

    private ShowAvatarDialog avatarDialog;// 查看头像dialog

	/**
	 * 当动态设置状态的时候刷新页面
	 */
	public final int REFRESH_UI = 2;

    /**
     * Sent as user_id in list requests and compared with the logged-in user's id to choose the
     * empty-state text.
     */
    private int lawyerID;

    public PersonHomePageFragment() {
       
    }

    /**
     * 接受消息
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data;
            switch (msg.what) {
            // Message 1 carries the list result in its "data" bundle entry.
            case 1:
                data = msg.getData();
                DynamicListResult result = (DynamicListResult) data.getSerializable("data");
                // A positive total hides the empty-state views and shows the page. A zero total
                // disables both pull gestures. The push button and "您还没有发布任何动态" appear only on the
                // logged-in user's own page. When not logged in, tv_null keeps its layout text and
                // bt_push is left as it was.
                if (result.getTotalCount() > 0) {
                    iv_null.setVisibility(View.GONE);
                    tv_null.setVisibility(View.GONE);
                    bt_push.setVisibility(View.GONE);
                    showUI(result);
                } else {
                    listView.setPullLoadEnable(false);
                    listView.setPullRefreshEnable(false);
                    iv_null.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.VISIBLE);
                    if (isLoging()) {
                        if (lawyerID == StaticConstant.getUserInfoResult().getUserInfo().getUser_id()) {
                            bt_push.setVisibility(View.VISIBLE);
                            tv_null.setText("您还没有发布任何动态");
                        } else {
                            tv_null.setText("Ta还没有发布任何动态");
                            bt_push.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case REFRESH_UI:
                circleAdapter.notifyDataSetChanged();
                break;

            // Posted by onFailure for list requests, so the list's loading indicators do not spin
            // forever.
            case 3:// 列表请求失败
                listView.stopLoadMore();
                listView.stopRefresh();
                break;

            default:
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_lawyer_circle_fragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        shouldClear = false;
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();

        // 文件不存在时创建并写入数据
        try {
            // Creates the AppData.fileBody file when it is absent and writes the short value 2
            // (two bytes) to it. Any exception is printed and swallowed, so loading continues
            // either way.
            File imgDir = new File(AppData.fileBody);
            if (!imgDir.exists()) {
                FileOutputStream fos = new FileOutputStream(imgDir);
                try {
                    DataOutputStream out = new DataOutputStream(fos);
                    out.writeShort(2);
                } finally {
                    fos.close();
                }
                imgDir.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initHeadViewData uses bitmapUtils, so it must be set before any list result arrives.
        bitmapUtils = AiFaApplication.getBitmapUtils();

        // The header is inflated before the request so that showUI can attach it on the first
        // result.
        initHeadView();
        getLawyerCircleList(true);
    }

    @OnClick(R.id.lawyer_avatar)
    private void lawyer_avatar(View v) {
        if (lawyerVO != null) {
            if (avatarDialog == null) {
                // The image URL is set only when the dialog is first built; later taps reuse the
                // same dialog and URL.
                avatarDialog = new ShowAvatarDialog(diaplayWidth, diaplayWidth);
                avatarDialog.setImgUrl(lawyerVO.getBase_avatar());
            }
            avatarDialog.show(getFragmentManager(), "");
        }

    }

    @OnClick(R.id.bt_push)
    private void bt_push(View v) {
        if (isLoging()) {
            toOtherActivity(LawyerCircleActivity.class, null);
        }
    }

    /**
     * 初始化头部信息
     */
    private void initHeadView() {
        // Injecting into headView binds the avatar, name, organization and type fields to the
        // header layout's views.
        headView = LayoutInflater.from(mContext).inflate(R.layout.aifa_person_home_headview_layout, null);
        ViewUtils.inject(this, headView);

    }

    /**
     * 获得动态列表
     * @param isRefresh
     */
    private void getLawyerCircleList(boolean isRefresh) {
        DynamicListParam param = new DynamicListParam();
        int currentPage;
        // For load-more, the next page follows the loaded count at 20 per page. For example, 40
        // items give ceil(2.0)+1 = 3, and 45 items give ceil(2.25)+1 = 4.
        if (isRefresh || circleAdapter == null) {
            currentPage = 1;
        } else {
            currentPage = (int) Math.ceil(circleAdapter.getCount() * 1d / 20) + 1;
        }

        // On page 1 the current list is emptied, so refreshed results replace the old items rather
        // than being appended to them.
        if (currentPage == 1) {
            if (circleAdapter != null && circleAdapter.getDynamicList() != null) {
                circleAdapter.getDynamicList().clear();
                circleAdapter.notifyDataSetChanged();
            }
        }
        param.setPage(currentPage);
        param.setPage_size(20);
        param.setUser_id(lawyerID);
        // This URL key is the one onSuccess and onFailure switch on.
        requestData("URL_GET_DYNAMIC_LIST", param, DynamicListResult.class, this, true, null);
    }

    /**
     * 显示界面
     * @param listResult
     */
    public void showUI(DynamicListResult listResult) {
        // A null result or null list skips all setup, but the loading indicators are still stopped
        // below.
        if (listResult != null && listResult.getDynamicList() != null) {
            // The adapter, header and listeners are set up once, on the first non-null result. The
            // header is added before setAdapter.
            if (circleAdapter == null) {
                circleAdapter = new LawyerCircleAdapter(this, mInflater);
                initAdapterOnClick();
                listView.addHeaderView(headView);
                listView.setAdapter(circleAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0 and 1 are treated as non-dynamic rows, so position 2 maps to
                        // adapter item 0.
                        if(position > 1){
                            DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(position - 2);
                            toLawyerCircleDetail(dynamicVO);
                        }
                    }
                });
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getLawyerCircleList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getLawyerCircleList(false);
                    }
                });
            }

            // The header is refreshed from the lawyer object of every page, not only the first.
            lawyerVO = listResult.getLawyer();
            initHeadViewData(lawyerVO);

            // The first result installs its list. Later pages, and pages after a refresh has
            // cleared the list, are appended to it.
            if (circleAdapter.getDynamicList() == null) {
                circleAdapter.setDynamicList(listResult.getDynamicList());
            } else {
                circleAdapter.getDynamicList().addAll(listResult.getDynamicList());
            }
            circleAdapter.notifyDataSetChanged();
            // Load-more stays enabled only while fewer items are loaded than the total. With 20 of
            // 45 it is enabled; with 45 of 45 it is disabled.
            if (circleAdapter.getCount() >= listResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     *
     * 初始化头部信息
     */
    private void initHeadViewData(LawyerVO lawyerVO) {
        bitmapUtils.display(lawyer_avatar,lawyerVO.getAvatar());
        // "律师" is appended to the name in every case.
        lawyer_name.setText(lawyerVO.getReal_name() + "律师");
        lawyer_home.setText(lawyerVO.getOrganization());
        List<String> specialityList = lawyerVO.getSpecialityList();
        String zhuanyeleixing = "";
        // Specialities are joined with "/": ["a","b","c"] gives "a/b/c", and an empty list leaves
        // the text empty.
        for (int i = 0; i < specialityList.size(); i++) {
            if (i < specialityList.size() - 1) {
                zhuanyeleixing += specialityList.get(i) + "/";
            } else {
                zhuanyeleixing += specialityList.get(i);
            }
        }
        lawyer_type.setText(zhuanyeleixing);

    }

    /**
     * 转到律师圈动态
     * @param dynamicVO
     */
    private void toLawyerCircleDetail(DynamicVO dynamicVO) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the dynamic's id under "Dynamic_id".
        bundle.putInt("Dynamic_id", dynamicVO.getDynamic_id());
        toOtherActivity(LawyerCircleDetailOneActivity.class, bundle);
    }

    /**
     * 点赞，点击评论列表，头像监听器
     */
    private void initAdapterOnClick() {
        // 点赞
        circleAdapter.setZanOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action acts only when isLoging() returns true. Otherwise the tap does
                // nothing here.
                if (isLoging()) {
                    DynamicVO lawyerCircleVO = (DynamicVO) view.getTag(R.id.tag_lawyercircle_zan);
                    // zanPosition is stored so that onSuccess can update the same item once the
                    // praise request succeeds.
                    zanPosition = (Integer) view.getTag(R.id.tag_lawyercircle_zan_position);
                    AddDynamicPraiseParam addDynamicPraiseParam = new AddDynamicPraiseParam();
                    addDynamicPraiseParam.setDynamic_id(lawyerCircleVO.getDynamic_id());
                    // The counter is not changed here; onSuccess increments it only after the
                    // server call succeeds.
                    requestData("URL_ADD_DYNAMIC_PRAISE", addDynamicPraiseParam, BaseResult.class,PersonHomePageFragment.this , true, null);
                }
            }
        });

        // 头像
        circleAdapter.setHeadOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // 评论
        circleAdapter.setCommitOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoging()) {
                    DynamicVO dynamicVO = (DynamicVO) view.getTag(R.id.tag_lawyercircle_commit);
                    toLawyerCircleDetail(dynamicVO);
                }
            }
        });

        // 转播
        circleAdapter.setForwardOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoging()) {
                    UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
                    DynamicVO dynamicVO = (DynamicVO) view.getTag(R.id.tag_lawyercircle_forward);
                    // 判断是不是自己发的动态
                    if (userVO.getUser_id() != dynamicVO.getUser_id()) {
                        // transmit_position is recorded before any dialog opens, so
                        // onActivityResult knows which item's transmit count to raise.
                        transmit_position = (Integer) view.getTag(R.id.tag_lawyercircle_forward_position);
                        // 判断是不是转播动态
                        if (dynamicVO.getSourceDynamic() != null) {
                            // 判断是不是自己转播的动态
                            if (dynamicVO.getSourceDynamic().getUser_id() != userVO.getUser_id()) {
                                showSelectForwardDialog(dynamicVO);
                            }
                        } else {
                            showForwardDialog(dynamicVO, PARENTS_STAT);
                        }
                    }
                }
            }
        });

        // 打赏
        circleAdapter.setShangOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoging()) {
                    UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
                    DynamicVO dynamicVO = (DynamicVO) view.getTag(R.id.tag_lawyercircle_shang);
                    if (userVO.getUser_id() != dynamicVO.getUser_id()) {
                        // If app settings are not loaded yet, the tap only requests them, and the
                        // user must tap again to reach SendLoveActivity.
                        if (StaticConstant.appSetResult != null) {
                            shangPosition = (Integer) view.getTag(R.id.tag_lawyercircle_shang_postion);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DynamicVO", dynamicVO);
                            Intent intent = new Intent(getActivity(), SendLoveActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, SHANG);
                        } else {
                            StaticConstant.getInstance().getAppSet();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示一键转播对话框
     */
    private void showForwardDialog(final DynamicVO dynamicVO, int statType) {
        // The dialog is reused. The stat type, the dynamic and the share listener are set again on
        // each call, so the listener captures the dynamic just passed in.
        if (forwardDialog == null) {
            forwardDialog = new ForwardDialog(this);
        }
        forwardDialog.setStatType(statType);
        forwardDialog.setDynamicVO(dynamicVO);
        forwardDialog.setShareToLawyerCircle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardDialog.dismiss();
                Bundle bundle=new Bundle();
                bundle.putSerializable("DynamicVO", dynamicVO);
                Intent intent=new Intent(mContext,ForwardToLawyerCircleActivity.class);
                intent.putExtras(bundle);
                // A RESULT_OK return for this code raises the transmit count of the item at
                // transmit_position.
                startActivityForResult(intent, TO_FORWARD_ACTIVITY);
            }
        });
        forwardDialog.show(getFragmentManager(), "");
    }

    /**
     * 显示一键转播选择对话框，用于判断是否转播前转
     */
    private void showSelectForwardDialog(final DynamicVO dynamicVO) {
        if (selectForwardDialog == null) {
            selectForwardDialog = new SelectForwardDialog();
        }
        // "This" forwards the forward itself. "Parents" forwards its source dynamic. Both are set
        // on every call, so they hold the dynamic just tapped.
        selectForwardDialog.setFotwardThisStaListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectForwardDialog.dismiss();
                showForwardDialog(dynamicVO, THIS_STAT);
            }
        });
        selectForwardDialog.setFotwardParentsStatListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectForwardDialog.dismiss();
                showForwardDialog(dynamicVO.getSourceDynamic(), PARENTS_STAT);
            }
        });
        selectForwardDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onSuccess(BaseResult baseResult, String url) {
        super.onSuccess(baseResult, url);
        switch (url) {
        case "URL_GET_DYNAMIC_LIST":
            // The list result goes through handler instead of touching views in this callback.
            sendHandler(handler, baseResult, 1);
            break;
        case "URL_ADD_DYNAMIC_PRAISE":
            // zanPosition of -1 means no praise tap was recorded. Otherwise the item is marked as
            // praised and its count is raised by one locally.
            if (zanPosition != -1) {
                DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(zanPosition);
                dynamicVO.setIs_praise(1);
                dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
                sendHandler(handler, baseResult, REFRESH_UI);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onFailure(BaseResult baseResult, String url) {
        super.onFailure(baseResult, url);
        // Only list failures stop the loading indicators, but every failure shows a toast with the
        // status info.
        if ("URL_GET_DYNAMIC_LIST".equals(url)) {
            handler.sendEmptyMessage(3);
        }
        showToastInThread(baseResult.getStatusCodeInfo());
    }

    public void shareSuccess() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_FORWARD_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The position saved at tap time is used, so it indexes whatever list the adapter
            // holds when the result returns.
            DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(transmit_position);
            dynamicVO.setTransmit_num(dynamicVO.getTransmit_num() + 1);
            sendHandler(handler, null, REFRESH_UI);
        } else if (requestCode == SHANG && resultCode == Activity.RESULT_OK) {
            DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(shangPosition);
            dynamicVO.setLove_num(dynamicVO.getLove_num() + 1);
            sendHandler(handler, null, REFRESH_UI);
        } else if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            int position = data.getExtras().getInt("item_position", -1);
            if (position != -1) {
                DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(position);
                dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
                dynamicVO.setIs_praise(1);
                sendHandler(handler, null, REFRESH_UI);
            }
        }
    }

	/**
	 * Must be called before getData runs, because the list request sends lawyerID as its user_id.
	 */
	public void setLawyerID(int lawyerID) {
		this.lawyerID = lawyerID;
	}
}
