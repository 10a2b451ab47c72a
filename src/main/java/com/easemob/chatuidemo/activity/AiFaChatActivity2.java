/*
 * Runs one text-only chat with a client over Easemob. onCreate first calls parseIntent, which
 * reads the extras and sets up StaticConstant's IM state for the session type. It then builds the
 * list and the input bar and calls loadConversation to fill the list from the local conversation.
 * A send goes to EMChatManager, and only after it succeeds, on the UI thread, is the input
 * cleared, the list redrawn, the message recorded on the backend through recordMessage and
 * RESULT_OK set. The call button goes through the permissions dispatcher instead of dialing
 * directly.
 */
package com.easemob.chatuidemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.dao.IResponseListener;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 与当事人的聊天页面（环信单聊）。按打开时带的 extras 区分三种会话：
 * 图文咨询（consult_id）、预约面谈（meet_id）、律师协作委托（bid_id + competitive_bid_id）。
 * 每条消息经环信发给对方（"aifa" + 对方用户 id），同时按会话类型记到后台：
 * URL_UPDATE_CONSULT_LOG / URL_INSERT_MEET_MESSAGE / URL_INSERT_BID_MESSAGE。
 * 发送过消息后以 RESULT_OK 返回，打开本页的列表据此刷新。
 */
public class AiFaChatActivity2 extends AiFaBaseActivity {

    /**
     * Easemob id of the other party, taken from the "user_id" extra. getReplyUserId parses the
     * numeric user id out of it, and loadConversation needs it to be non-null.
     */
    protected String toChatUsername;
    /**
     * Used as the title; "聊天" is shown instead when StrUtil.isEmpty reports it empty.
     */
    protected String userName;
    protected String userAvatar;
    /**
     * When StrUtil.isEmpty reports it empty, the call button is hidden and gets no listener, so
     * the call path starts only when a phone number is set.
     */
    protected String userPhone;
    /**
     * The four ids fall back to 0 when their extras are missing. A positive value selects the
     * session type, and parseIntent and recordMessage test bidId first, then meetId.
     */
    protected int consultId;
    protected int meetId;
    protected int bidId;
    protected int competitiveBidId;
    /**
     * Set only when the "consultVO" extra really is a ConsultVO. It is handed to StaticConstant
     * only for the note session type.
     */
    protected ConsultVO consultVO;

    private ListView listView;
    private EditText input;
    private ImageView callPhone;
    private MessageAdapter adapter;
    /**
     * Stays null until Easemob returns a conversation for toChatUsername. sendText and refreshList
     * both check it before use.
     */
    private EMConversation conversation;
    /**
     * The user's own Easemob username, read from the cached user info. It is the sender of new
     * messages and decides which side the adapter draws each message on.
     */
    private String myUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the title, the call button and loadConversation all read fields
        // that parseIntent sets.
        parseIntent();
        getTitleBar().setTitleBarText(StrUtil.isEmpty(userName) ? "聊天" : userName);
        View rootView = getLayoutInflater().inflate(R.layout.aifa_chat_layout, null);
        initCountentView(rootView);
        listView = (ListView) rootView.findViewById(R.id.chat_list);
        input = (EditText) rootView.findViewById(R.id.chat_input);
        TextView send = (TextView) rootView.findViewById(R.id.chat_send);
        callPhone = (ImageView) rootView.findViewById(R.id.chat_call);
        LinearLayout bottom = (LinearLayout) rootView.findViewById(R.id.chat_bottom);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        // 已结束的会话只能查看，不能回复
        bottom.setVisibility(StaticConstant.imReplyBarHide ? View.GONE : View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is passed on, and sendText drops empty text, so a
                // blank or all-space input sends nothing.
                sendText(input.getText().toString().trim());
            }
        });
        if (StrUtil.isEmpty(userPhone)) {
            callPhone.setVisibility(View.GONE);
        } else {
            callPhone.setVisibility(View.VISIBLE);
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the dispatcher rather than calling callPhonePermission
                    // directly, so the phone permission is checked first.
                    AiFaChatActivity2PermissionsDispatcher.callPhonePermissionWithCheck(AiFaChatActivity2.this);
                }
            });
        }
        // Comes last because it fills the adapter and scrolls the list that were created above.
        loadConversation();
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        // Read before the session branches below, because the bid branch calls getReplyUserId,
        // which parses this value.
        toChatUsername = intent.getStringExtra("user_id");
        userName = intent.getStringExtra("userName");
        userAvatar = intent.getStringExtra("userAvatar");
        userPhone = intent.getStringExtra("userPhone");
        // Int extras fall back to 0 when absent, and the checks below treat 0 as no such session.
        consultId = intent.getIntExtra("consult_id", 0);
        meetId = intent.getIntExtra("meet_id", 0);
        bidId = intent.getIntExtra("bid_id", 0);
        competitiveBidId = intent.getIntExtra("competitive_bid_id", 0);
        // The instanceof check covers both a missing extra and an extra of another type; in either
        // case consultVO stays null.
        if (intent.getSerializableExtra("consultVO") instanceof ConsultVO) {
            consultVO = (ConsultVO) intent.getSerializableExtra("consultVO");
        }
        // A bid wins over a meeting, and anything else is a note session. For example, extras with
        // bid_id 5 and meet_id 3 set up a bid chat, and with both at 0 a note chat is set up even
        // when consult_id is also 0.
        if (bidId > 0) {
            StaticConstant.chatBeforConfigStaticIMBid(StaticConstant.imReplyBarHide, StaticConstant.IMTYPE_BID,
                    bidId, competitiveBidId, getReplyUserId());
        } else if (meetId > 0) {
            StaticConstant.chatBeforConfigStaticIM(StaticConstant.imReplyBarHide, StaticConstant.IMTYPE_MEET, null);
        } else {
            StaticConstant.chatBeforConfigStaticIM(StaticConstant.imReplyBarHide, StaticConstant.IMTYPE_NOTE, consultVO);
        }
    }

    /**
     * 对方的用户 id（环信 id 去掉 "aifa" 前缀）
     */
    protected int getReplyUserId() {
        // For example, "aifa123" gives 123. A null id, another prefix, "aifa" followed by
        // non-digits, or digits beyond the int range all give 0.
        if (toChatUsername != null && toChatUsername.startsWith("aifa")) {
            try {
                return Integer.parseInt(toChatUsername.substring(4));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private void loadConversation() {
        // Read again on each call, so user info that loaded after onCreate is picked up when
        // sendText retries. Without user info, myUserName keeps its previous value.
        if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
            myUserName = StaticConstant.getUserInfoResult().getUserInfo().getIm_username();
        }
        // A null toChatUsername skips the lookup and takes the not-ready path below.
        conversation = toChatUsername == null ? null : EMChatManager.getInstance().getConversation(toChatUsername);
        if (conversation == null) {
            // 还没登录环信：先登录，回来后再进入
            if (StaticConstant.getUserInfoResult() != null) {
                // Login is started only when user info exists. The toast is shown either way, and
                // the list is not refreshed.
                StaticConstant.loginIM();
            }
            Toast.makeText(this, "聊天服务连接中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Marks the history as read before it is shown.
        conversation.markAllMessagesAsRead();
        refreshList();
    }

    private void refreshList() {
        if (conversation != null) {
            // The adapter keeps the list it is given as is, and notifyDataSetChanged redraws the
            // rows from that list.
            adapter.setMessages(conversation.getAllMessages());
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                // Scrolls to the newest message. This is skipped for an empty list, where the
                // index would be -1.
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    private void sendText(final String content) {
        if (StrUtil.isEmpty(content)) {
            return;
        }
        // Without a conversation or the user's own username, this call only retries
        // loadConversation. The message is not sent, and its text stays in the input.
        if (conversation == null || StrUtil.isEmpty(myUserName)) {
            loadConversation();
            return;
        }
        EMMessage message = new EMMessage(myUserName, toChatUsername, content);
        // Both callbacks switch to the UI thread with runOnUiThread before they touch views or the
        // activity result.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the steps run in this order: clear the input, redraw the list
                        // with the sent message, record it on the backend, then set RESULT_OK.
                        input.setText("");
                        refreshList();
                        // Uses the captured content rather than the input field, which was cleared
                        // just above.
                        recordMessage(content);
                        setResult(RESULT_OK);
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the input is not cleared, so the same text can be sent again.
                        Toast.makeText(AiFaChatActivity2.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 把消息记到后台对应的订单上
     */
    private void recordMessage(String content) {
        // Parsed once and shared by all three routes. It is 0 when toChatUsername holds no usable
        // "aifa" id.
        int replyUserId = getReplyUserId();
        // Uses the same priority as parseIntent, bid before meeting. When all three ids are 0,
        // nothing is recorded.
        if (bidId > 0) {
            StaticConstant.getInstance().sendBidChatMessage(competitiveBidId, content, bidId, replyUserId);
        } else if (meetId > 0) {
            StaticConstant.getInstance().sendMeetChatMessage(replyUserId, content, meetId);
        } else if (consultId > 0) {
            StaticConstant.getInstance().sendChatMessage(replyUserId, content, consultId, new IResponseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(BaseResult result) {
                }

                @Override
                public void onFailure(Object obj) {
                }
            });
        }
    }

    /** 相机、存储、录音权限已获得 */
    void applyAppPermission() {
    }

    void showRationaleForAppPermission(final PermissionRequest request) {
        showRationale("发送图片和语音需要相机、存储和录音权限", request);
    }

    void onAppPermissionNeverAskAgain() {
        Toast.makeText(this, "权限获取失败，请在设置中开启相机、存储和录音权限", Toast.LENGTH_SHORT).show();
    }

    /** 已获得拨号权限：给当事人打电话 */
    void callPhonePermission() {
        // ACTION_CALL dials at once instead of opening the dialer, and it needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userPhone));
        startActivity(intent);
    }

    void showRationaleForCallphone(final PermissionRequest request) {
        showRationale("拨打电话需要电话权限", request);
    }

    void onCallphonePermissionDenied() {
        Toast.makeText(this, "拒绝权限将无法拨打电话，请允许申请的权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * The positive button calls request.proceed() to go on with the system permission request; the
     * negative button calls request.cancel() to abandon it.
     */
    private void showRationale(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can finish the request it started.
        AiFaChatActivity2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each row contains both a left and a right bubble, and getView shows exactly one of them.
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * Starts out empty so the list can render with zero rows before loadConversation succeeds.
         */
        private List<EMMessage> messages = new ArrayList<EMMessage>();
        /**
         * Formats month, day and 24-hour time with no year, in the default locale and time zone.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        void setMessages(List<EMMessage> messages) {
            // Stores the given list itself, so the caller must call notifyDataSetChanged
            // afterwards, as refreshList does.
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered. Inflating with attachToRoot set to false
            // leaves adding the row to the ListView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.aifa_chat_item_layout, parent, false);
            }
            TextView time = (TextView) convertView.findViewById(R.id.chat_time);
            LinearLayout left = (LinearLayout) convertView.findViewById(R.id.chat_left);
            LinearLayout right = (LinearLayout) convertView.findViewById(R.id.chat_right);
            TextView leftText = (TextView) convertView.findViewById(R.id.chat_left_text);
            TextView rightText = (TextView) convertView.findViewById(R.id.chat_right_text);
            EMMessage message = messages.get(position);
            // new Date treats getMsgTime as milliseconds since the epoch.
            time.setText(format.format(new Date(message.getMsgTime())));
            // Messages whose sender equals myUserName go on the right and all others on the left.
            // With myUserName null, every message falls to the left.
            if (message.getFrom() != null && message.getFrom().equals(myUserName)) {
                // Both visibilities are set on every call because a recycled row keeps whatever
                // the previous message set.
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                rightText.setText(message.getText());
            } else {
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
                leftText.setText(message.getText());
            }
            return convertView;
        }
    }
}
