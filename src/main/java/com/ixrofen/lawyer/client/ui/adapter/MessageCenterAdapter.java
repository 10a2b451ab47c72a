/*
 * Turns a list of message records into list rows and opens a matching screen when a row is tapped.
 * The fragment passed to the constructor supplies the context used for inflating rows, and it also
 * starts every follow-up activity, so results return to it. Until setMessageList is called the
 * adapter reports zero rows. getView reuses rows through an xUtils-injected view holder and stores
 * each row's MessageVO under a keyed tag. One shared click listener reads that tag back, picks a
 * destination by the message's type, and picks request code 1 or 2 by its message_type.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.ConsultationLawyerInfoActivity;
import com.ixrofen.lawyer.client.ui.LawyerCircleDetailOneActivity;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateListActivity;
import com.ixrofen.lawyer.client.ui.LawyerServiceSwitchActivity;
import com.ixrofen.lawyer.client.ui.LetterDetailActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceActivity;
import com.ixrofen.lawyer.client.ui.MessageDetailActivity;
import com.ixrofen.lawyer.client.ui.MyHeartActivity;
import com.ixrofen.lawyer.client.ui.MyHomePageActivity;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailActivity;
import com.ixrofen.lawyer.client.ui.NewsNormalActivity;
import com.ixrofen.lawyer.client.ui.OrderActivity;
import com.ixrofen.lawyer.client.ui.PayLawyerCostActivity;
import com.ixrofen.lawyer.client.ui.PlatformOnlineActivity;
import com.ixrofen.lawyer.client.ui.RewardDetailListActivity;
import com.ixrofen.lawyer.client.ui.UserBidInfoActivity;
import com.ixrofen.lawyer.client.ui.UserInfoActivity;
import com.ixrofen.lawyer.client.ui.UserMessageActivity;
import com.ixrofen.lawyer.client.ui.WritDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

	private AiFabaseFragment fabaseFragment;
	private LayoutInflater inflater;
	private ItemClickListener itemClickListener;
	private List<MessageVO> messageList;
	private LawyerVO lawyerVO;
	private BitmapUtils bitmapUtils;
	private Spannable span;
	private int numWithConsultId;

	/**
	 * The inflater is built from the fragment's mContext here, so that context must already be set
	 * when the adapter is created. A single ItemClickListener is created once and attached to
	 * every row.
	 */
	public MessageCenterAdapter(AiFabaseFragment fabaseFragment) {
		super();
		this.fabaseFragment = fabaseFragment;
		inflater = LayoutInflater.from(fabaseFragment.mContext);
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		itemClickListener = new ItemClickListener();
		lawyerVO = new LawyerVO();
	}

	public List<MessageVO> getMessageList() {
		return messageList;
	}

	/**
	 * Keeps the list reference as given and does not notify observers, so the list view shows the
	 * new data only after the caller triggers a refresh such as notifyDataSetChanged.
	 */
	public void setMessageList(List<MessageVO> messageList) {
		this.messageList = messageList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before data has been set.
		return messageList == null ? 0 : messageList.size();

	}

	@Override
	public Object getItem(int position) {
		// There is no null or range guard here; it relies on callers asking only for positions
		// below getCount, which is zero while the list is null.
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id identifies a slot in the list rather than a
		// particular message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		numWithConsultId = 0;
		LawyerViewHold viewHold = null;
		if (convertView == null) {
			// The row is inflated without a parent, and the holder is stored as the plain tag so a
			// recycled row can skip the view lookups.
			convertView = inflater.inflate(R.layout.aifa_message_center_item_layout, null);
			viewHold = new LawyerViewHold();
			// xUtils fills each @ViewInject field of the holder by finding the annotated id inside
			// the freshly inflated row.
			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (LawyerViewHold) convertView.getTag();
		}
		// A recycled row still carries the state of the message it showed before, so the dot and
		// the line limit are reset here first. For example, a row reused after an unread type 2
		// message would otherwise keep the dot and the two-line limit.
		viewHold.message_pot.setVisibility(View.INVISIBLE);//喇叭是否显示
		viewHold.message_content.setMaxLines(10);
		MessageVO messageVO = messageList.get(position);
		// GONE removes an empty title from the layout entirely, so the row takes no blank space
		// for it.
		if (!StrUtil.isEmpty(messageVO.getTitle())) {
			viewHold.message_title.setVisibility(View.VISIBLE);
			viewHold.message_title.setText(messageVO.getTitle());
		}
		else {
			viewHold.message_title.setVisibility(View.GONE);
		}
		// Type 2, which the click listener treats as a text message, is cut to two lines in the
		// list; every other type may show up to ten.
		if (messageVO.getType() == 2) {
			viewHold.message_content.setMaxLines(2);
		}
		viewHold.message_content.setText(messageVO.getContent());
		viewHold.message_time.setText(messageVO.getCreate_time());
		// Only the value 2 makes the dot visible. Any other value keeps the hidden state set by
		// the reset above.
		if (messageVO.getIs_read() == 2) {//1-已读 2-未读
			viewHold.message_pot.setVisibility(View.VISIBLE);//喇叭是否显示
		}
		// A keyed tag is used so that the holder stored in the plain tag is not overwritten; the
		// click listener reads this same key.
		convertView.setTag(R.id.tag_first, messageVO);
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	/**
	 * Most branches put the tapped MessageVO into the extras under "messagevo", start the target
	 * with startActivityForResult, and then set a slide-in-from-right transition on the host
	 * activity.
	 */
	private class ItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			MessageVO vo = (MessageVO) view.getTag(R.id.tag_first);
			if (vo != null) {
				// The read point is updated before the switch, so it runs for every tapped
				// message. That includes types with no destination, and type 1 messages whose
				// content is empty.
				StaticConstant.getInstance().updateMessagePoint(vo.getMessage_id(), vo.getMessage_type());
				switch (vo.getType()) {
				case 1://图文消息
					// A type 1 message with empty content opens nothing. Its title is copied only
					// when present, so the subheading stays at NewsVO's default otherwise.
					if (!StrUtil.isEmpty(vo.getContent())) {
						NewsVO newsVO = new NewsVO();
						if (!StrUtil.isEmpty(vo.getTitle())) {
							newsVO.setSubheading(vo.getTitle());
						}
						newsVO.setContent(vo.getContent());
						Bundle bundle = new Bundle();
						bundle.putSerializable("NewsVO", newsVO);
						bundle.putSerializable("messagevo", vo);
						Intent intent = new Intent(fabaseFragment.getActivity(), NewsNormalActivity.class);
						intent.putExtras(bundle);
						// The request code is 1 when message_type is 1 and 2 for every other
						// value. The host fragment receives this code back in its result callback.
						// Every startActivityForResult branch below uses the same rule.
						if(vo.getMessage_type() == 1){
							fabaseFragment.startActivityForResult(intent, 1);
						}else{
							fabaseFragment.startActivityForResult(intent, 2);
						}
						// The transition is applied after the start call, on the fragment's
						// activity: the new screen slides in from the right while the current one
						// stays still.
						fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					}
					break;
				case 2://文本消息
					// Java switch cases share one scope, so the bundle and intent declared here
					// are reused by the later cases. Case 1 declares its own inside its if block.
					Bundle bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					Intent intent = new Intent(fabaseFragment.getActivity(), MessageDetailActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 3://律师主页
					// The message's user_id is passed as the lawyer id for the home page screen.
					int lawyerID = vo.getUser_id();
					bundle = new Bundle();
					bundle.putInt("lawyerID", lawyerID);
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), MyHomePageActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 5://咨询详情
					bundle = new Bundle();
					// Only the question id is set, taken from object_id; the target screen gets
					// just this id rather than a loaded question.
					QuestionVO questionVO = new QuestionVO();
					questionVO.setQuestion_id(vo.getObject_id());
					bundle.putSerializable("QuestionVO", questionVO);
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), ConsultationLawyerInfoActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 6:// 点选竞价 付款详情
					// A BidVO carrying only the bid id from object_id is passed; case 20 builds
					// the same object but opens a different screen.
					BidVO bidVO = new BidVO();
					bidVO.setBid_id(vo.getObject_id());
					bundle = new Bundle();
					bundle.putSerializable("BidVO", bidVO);
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), UserBidInfoActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 7:// 订单
					bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), OrderActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 8://平台在线
					bundle = new Bundle();
					// The card type travels under the key "cardtype". Case 9 opens the same
					// activity but uses the key "phonecardtype" and adds a "flag" extra, which is
					// how the two arrive differently.
					bundle.putInt("cardtype", vo.getCard_type());
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), PlatformOnlineActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 9://电话咨询详情
					bundle = new Bundle();
					bundle.putInt("phonecardtype", vo.getCard_type());
					bundle.putString("flag", "PhoneConsultation");
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), PlatformOnlineActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 10:// 支付律师费
					bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), PayLawyerCostActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 11:
					bundle = new Bundle();
					// The lawyer id comes from the signed-in user's info held by StaticConstant,
					// not from the message, so this opens the current user's own evaluation list.
					bundle.putInt("lawyerID", StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), LawyerEvaluateListActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 12:
					bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), UserMessageActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 14:// 见面服务
					bundle = new Bundle();
					bundle.putInt("cardtype", vo.getCard_type());
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), MeetServiceActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 15:
					// This branch runs only when isLoging returns true; otherwise the tap opens
					// nothing.
					if(fabaseFragment.isLoging()){
					bundle = new Bundle();
					bundle.putInt("cardtype", vo.getCard_type());
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), UserInfoActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					}
					break;
				case 16://我的心愿单
					bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					intent = new Intent(fabaseFragment.getActivity(), MyHeartActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 19:
					// No extras are attached here, so the reward list is opened without the
					// message.
					intent = new Intent(fabaseFragment.getActivity(), RewardDetailListActivity.class);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 20:
					// This reuses the bidVO variable declared in case 6 through the shared switch
					// scope. Unlike case 6, it does not pass "messagevo".
					bidVO = new BidVO();
					bidVO.setBid_id(vo.getObject_id());
					bundle = new Bundle();
					bundle.putSerializable("BidVO", bidVO);
					intent = new Intent(fabaseFragment.getActivity(), MyPushBidDetailActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 26:// 文书
					bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					bundle.putInt("writ_id", vo.getObject_id());
					intent = new Intent(fabaseFragment.getActivity(), WritDetailActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 27:// 律师函
					bundle = new Bundle();
					bundle.putSerializable("messagevo", vo);
					bundle.putInt("letter_id", vo.getObject_id());
					intent = new Intent(fabaseFragment.getActivity(), LetterDetailActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 23:// 动态
					// Case 23 opens the same screen as case 24 but goes through the fragment's
					// toOtherActivity helper. As a result it uses no request code and no
					// transition from this class.
					bundle = new Bundle();
					bundle.putInt("Dynamic_id", vo.getObject_id());
					fabaseFragment.toOtherActivity(LawyerCircleDetailOneActivity.class, bundle);
					break;
				case 24:// 动态
					bundle = new Bundle();
					bundle.putInt("Dynamic_id", vo.getObject_id());
					intent = new Intent(fabaseFragment.getActivity(), LawyerCircleDetailOneActivity.class);
					intent.putExtras(bundle);
					if(vo.getMessage_type() == 1){
						fabaseFragment.startActivityForResult(intent, 1);
					}else{
						fabaseFragment.startActivityForResult(intent, 2);
					}
					fabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
					break;
				case 28:// 服务开关
					// This branch needs a true isLoging result, and it passes a null bundle, so no
					// message data reaches the switch screen.
					if(fabaseFragment.isLoging()){
					fabaseFragment.toOtherActivity(LawyerServiceSwitchActivity.class, null);
					}
					break;
				// Types with no case, such as 4, 13, 17, 18, 21, 22 and 25, only get the
				// read-point update above.
				default:
					break;
				}
			}
		}
	}

	/**
	 * These fields are filled by ViewUtils.inject from the matching ids in the row layout; they
	 * are null if the layout lacks an id.
	 */
	private class LawyerViewHold {
		@ViewInject(R.id.message_title)
		private TextView message_title;
		@ViewInject(R.id.message_content)
		private TextView message_content;
		@ViewInject(R.id.message_time)
		private TextView message_time;
		@ViewInject(R.id.message_pot)
		private ImageView message_pot;
	}

}
