/*
 * Shows one first-level comment as a list header with its replies below, and lets the signed-in
 * lawyer reply either to the comment author or to the sender of any reply. setCommentVO must
 * supply the comment before getData runs. getData then seeds the shared reply target
 * (reply_lawyer_id, reply_lawyer_name, comment_id) from the comment, builds the header and
 * attaches the adapter. Header taps and the two replayLawyer methods rewrite that target, and send
 * posts it with the typed text. A successful post reaches the handler, which adds the new reply to
 * the list, clears the input and hides the keyboard.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicCommentReplyParam;
import com.ixrofen.base.vo.dynamic.AddDynamicCommentReplyResult;
import com.ixrofen.base.vo.dynamic.DynamicCommentReplyVO;
import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.LawyerCircleTextView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.CircleMoreReplyAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级评论回复列表Fragment
 */
public class LawyerCircleMoreReplyFragment extends AiFabaseFragment {
    @ViewInject(R.id.listview)
    private BaseListView listView;
    @ViewInject(R.id.iv_head)
    private RoundedCornerImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    /**
     * Although named tv_time, this field is bound to the tv_type view, and initHeadData shows the
     * comment's creation time in it.
     */
    @ViewInject(R.id.tv_type)
    private TextView tv_time;
    @ViewInject(R.id.tv_content)
    private LawyerCircleTextView tv_content;
    @ViewInject(R.id.et_reply_content)
    private EditText et_reply_content;
    @ViewInject(R.id.iv_level)
    private ImageView iv_level;

    /**
     * Header holding the comment's avatar, name, time and text; it is inflated on its own and
     * added above the reply rows.
     */
    private View headView;


    /**
     * Comment whose replies are shown; getData skips all of its setup while this is null.
     */
    public DynamicCommentVO commentVO;

    /**
     * Comment id sent with each reply. It starts as the shown comment's id and is overwritten by
     * whichever target was picked last.
     */
    private int comment_id;

    private BitmapUtils bitmapUtils;

    //要回复律师的id
    int reply_lawyer_id;
    //要回复律师的名称
    String reply_lawyer_name;

    /**
     * Created only once the comment has at least one reply, so it stays null until then; the
     * handler checks it to choose between building the list and appending to it.
     */
    private CircleMoreReplyAdapter moreReplyAdapter;

    /**
     * Fetched at the end of getData and used only by hideKeyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Receives posting results from onSuccess as message 1, so list and view changes run on the
     * thread that owns this handler.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AddDynamicCommentReplyResult result = (AddDynamicCommentReplyResult) msg.getData().getSerializable("data");
                // No adapter means the comment had no replies, so the new reply becomes the only
                // item of a fresh list, which is stored back on the comment before the adapter is
                // built over it.
                if (moreReplyAdapter == null) {
                    List<DynamicCommentReplyVO> replyList = new ArrayList<>();
                    replyList.add(result.getDynamicCommentReply());
                    commentVO.setReplyList(replyList);
                    initAdapter();
                    listView.setAdapter(moreReplyAdapter);
                    moreReplyAdapter.notifyDataSetInvalidated();
                } else {
                    moreReplyAdapter.getMoreReplyList().add(result.getDynamicCommentReply());
                    moreReplyAdapter.notifyDataSetChanged();
                }
                // Emptying the input after success means another tap on send does nothing, because
                // send ignores empty text.
                et_reply_content.setText("");
                hideKeyboard();
            }
        }
    };

    private boolean isToHome = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_circle_more_reply_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // sendEmptyMessageAtTime treats updateTime as an absolute uptime instant rather than as a
        // delay.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        if (commentVO != null) {
            // The default target is the comment author, so a reply typed without tapping anything
            // goes to them.
            reply_lawyer_name = commentVO.getReal_name();
            reply_lawyer_id = commentVO.getUser_id();
            comment_id = commentVO.getDynamic_comment_id();

            bitmapUtils = AiFaApplication.getBitmapUtils();
            initHeadView();
            initHeadData();
            // The header is added before any setAdapter call, which older ListView versions
            // require.
            listView.addHeaderView(headView);

            if (commentVO.getReplyList() != null && commentVO.getReplyList().size() > 0) {
                initAdapter();
                listView.setAdapter(moreReplyAdapter);
            } else {
                // With no replies there is no adapter yet; the handler creates one when the first
                // reply is posted.
                listView.setAdapter(null);
            }
            et_reply_content.setHint("回复" + commentVO.getReal_name() + "律师:");
        }
        // Both pull gestures are off because every reply comes from commentVO and nothing here is
        // loaded page by page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);


        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    /**
     * Builds the adapter over the comment's current reply list; callers attach it to listView
     * themselves.
     */
    private void initAdapter() {
        moreReplyAdapter = new CircleMoreReplyAdapter(this, mInflater);
        moreReplyAdapter.setMoreReplyList(commentVO.getReplyList());
    }

    /**
     * 初始化与数据相关的信息
     */
    private void initHeadData(){
        bitmapUtils.display(iv_head, commentVO.getAvatar());
        tv_name.setText(commentVO.getReal_name() + "律师");
        tv_time.setText(commentVO.getCreate_time());

        tv_content.setDesc(commentVO.getContent());
    }
    /**
     * 设置顶部的HeadView
     */
    private void initHeadView(){
        // Inflated without a parent and injected into this fragment, so iv_head, tv_name, tv_time,
        // tv_content and iv_level resolve to the header's views; this must run before initHeadData
        // uses them.
        headView = LayoutInflater.from(mContext).inflate(R.layout.aifa_more_reply_headview_layout, null);
        ViewUtils.inject(this, headView);
        // An avatar tap opens the author's home page, passing lawyerName and lawyerID.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("lawyerName", commentVO.getReal_name());
                bundle.putInt("lawyerID", commentVO.getUser_id());
                toOtherActivity(PersonHomePageActivity.class, bundle);
            }
        });
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target switches only when it is someone else, because showKeyboard empties
                // the input and would wipe a draft already addressed to the author.
                if (reply_lawyer_id != commentVO.getUser_id()) {
                    reply_lawyer_name = commentVO.getReal_name();
                    reply_lawyer_id = commentVO.getUser_id();
                    comment_id = commentVO.getDynamic_comment_id();
                    et_reply_content.setHint("回复" + commentVO.getReal_name() + "律师:");
                    et_reply_content.requestFocus();

                    showKeyboard();
                }
            }
        });
    }

    @OnClick(R.id.tv_send)
    private void send(View v) {
        // Empty input is ignored, and the text that is sent is trimmed.
        if (!StrUtil.isEmpty(et_reply_content.getText().toString())) {
            AddDynamicCommentReplyParam addDynamicCommentReplyParam = new AddDynamicCommentReplyParam();
            addDynamicCommentReplyParam.setContent(et_reply_content.getText().toString().trim());
            // Receiver and comment id come from the last chosen target, and the sender comes from
            // the signed-in user's info.
            addDynamicCommentReplyParam.setRecevier_id(reply_lawyer_id);
            addDynamicCommentReplyParam.setRecevier_name(reply_lawyer_name);
            addDynamicCommentReplyParam.setSender_name(StaticConstant.getUserInfoResult().getUserInfo().getReal_name());
            addDynamicCommentReplyParam.setSender_id(StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
            addDynamicCommentReplyParam.setDynamic_id(commentVO.getDynamic_id());
            addDynamicCommentReplyParam.setComment_id(comment_id);
            requestData("URL_ADD_DYNAMIC_COMMENT_REPLY", addDynamicCommentReplyParam, AddDynamicCommentReplyResult.class, this, true, null);
        }
    }


    @Override
    public void onSuccess(final BaseResult resultData, final String url) {
        super.onSuccess(resultData, url);
        sendHandler(handler, resultData, 1);
    }

    @Override
    public void onFailure(BaseResult resultData, String url) {
        super.onFailure(resultData, url);
        showToastInThread(resultData.getStatusCodeInfo());
    }

    public void setCommentVO(DynamicCommentVO commentVO) {
        this.commentVO = commentVO;
    }

    /**
     * Expects [name, user id, comment id], where the last two are decimal integers; otherwise
     * Integer.parseInt throws NumberFormatException. It stores that target, opens the person's
     * home page and sets isToHome, so the next replayLawyer(DynamicCommentReplyVO) call only
     * clears the flag.
     */
    public void replayLawyer(String[] strArray) {
        reply_lawyer_name = strArray[0];
        reply_lawyer_id = Integer.parseInt(strArray[1]);
        comment_id = Integer.parseInt(strArray[2]);
        Bundle bundle = new Bundle();
        bundle.putString("lawyerName", reply_lawyer_name);
        bundle.putInt("lawyerID", reply_lawyer_id);
        toOtherActivity(PersonHomePageActivity.class, bundle);
        isToHome = true;
    }

    public void replayLawyer(DynamicCommentReplyVO vo) {
        // The flag swallows exactly one call, and after that the normal handling resumes.
        if (isToHome) {
            isToHome = false;
        } else if (StaticConstant.getUserInfoResult().getUserInfo().getUser_id() != vo.getSender_id()) {
            reply_lawyer_name = vo.getSender_name();
            reply_lawyer_id = vo.getSender_id();
            comment_id = vo.getComment_id();
            et_reply_content.setHint("回复" + reply_lawyer_name + "律师");
            et_reply_content.requestFocus();

            showKeyboard();
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Because the input is emptied here, switching to a new target discards any half-typed
        // text.
        et_reply_content.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_reply_content, 0);
    }
    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hiding is skipped when the window's soft input state is set to hidden or when nothing
        // has focus, since hideSoftInputFromWindow needs a focused view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
