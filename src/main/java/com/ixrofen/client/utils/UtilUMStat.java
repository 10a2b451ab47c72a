/*
 * Sends click and page-visit statistics to Umeng's MobclickAgent, mapping each EventType to an
 * event ID and one custom attribute. Page timing uses shared static state: eventStatEnterView
 * stores the module's enter event and a start time, and eventStatLeaveView stores the end time and
 * then reports through eventStat. eventStat attaches the elapsed seconds as the event value when
 * they are positive, then clears both times after every call that gets past its guard. Because the
 * state is static, overlapping pages share one timer.
 */
package com.ixrofen.client.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击率统计
 * 
 */
public class UtilUMStat {
	/**
	 * 统计的事件类型枚举
	 * 
	 */
	public enum EventType {
		/**
		 * Only EVENT_DEFAULT has no mapping in eventStat, so reporting it sends nothing. Setting
		 * it as the enter event drops every other type until another enter type is stored.
		 */
		EVENT_DEFAULT, // 默认
		// 公式免费咨询
		EVENT_ENTER_FREE_CONSULT_HOME, // 进入首页
		EVENT_ENTER_FREE_CONSULT_DETAIL, // 进入详情

		// 法律事务委托
		EVENT_ENTER_BID_HOME, // 进入首页
		EVENT_CLICK_NEWS_ITEM, // 点击新闻条目
		EVENT_ENTER_BID_DETAIL, // 进入详情

		// 平台值班
		EVENT_ENTER_ONDUTY_HOME, // 进入首页
		EVENT_CLICK_BTN_ONDUTY, // 点击值班设置按钮
		EVENT_CLICK_BTN_WITHDRAW, // 点击提现按钮
		EVENT_CLICK_BTN_CHARGE_SETTING, // 点击收费设置按钮

		// 消息中心
		EVENT_CLICK_BANNER, // 点击广告
		EVENT_ENTER_MESSAGE_CENTER, // 进入首页

		// 新闻资讯
		EVENT_ENTER_NEWS_HOME, // 进入首页
		EVENT_ENTER_NEWS_DETAIL, // 进入详情

		// 发现
		EVENT_ENTER_DISCOVER_HOME, // 进入首页
		EVENT_CLICK_ITEM_DISCOVER, // 点击条目
		EVENT_CLICK_BTN_SHARE_APP, // 点击分享App按钮
		EVENT_CLICK_BTN_SHARE_LAWYER, // 点击分享律师个人办公室按钮

		// 常见问题
		EVENT_ENTER_FAQ, // 进入首页
	}

	/**
	 * Null until eventStatEnterView is first called, and while it is null the guard in eventStat
	 * lets every event through.
	 */
	private static EventType enterEventType; // 当前模块的enter事件类型

	/**
	 * Whole seconds since the epoch, truncated from milliseconds, with zero meaning unset.
	 */
	private static long enterTime; // 页面进入时间点
	private static long leaveTime; // 页面离开时间点

	/**
	 * 统计点击率
	 * 
	 * @param ctx
	 * @param type
	 *            事件类型
	 * @param attributeValue
	 *            属性值
	 */
	public static void eventStat(Context ctx, EventType type,
			String attributeValue) {
		// Returning here also leaves the timers untouched, unlike every other path.
		if (enterEventType == EventType.EVENT_DEFAULT
				&& enterEventType != type) {
			return;
		}

		// The share branches keep these defaults: EVENT_CLICK_BTN_SHARE_APP replaces only the
		// value, and EVENT_CLICK_BTN_SHARE_LAWYER sends the caller's value unchanged.
		String eventId = "StatShare"; // 友盟事件ID
		String attributeName = "share_type"; // 自定义属性名称
		// Home-page branches overwrite the caller's attributeValue with a fixed label. Detail,
		// item and banner branches keep it, so a null value there skips the send below.
		if (type == EventType.EVENT_ENTER_FREE_CONSULT_HOME) { // 进入首页
			eventId = "StatFreeConsult";
			attributeName = "enter_home";
			attributeValue = "进入免费咨询首页";
		} else if (type == EventType.EVENT_ENTER_FREE_CONSULT_DETAIL) { // 进入详情
			eventId = "StatFreeConsult";
			attributeName = "enter_detail_free_consult";
		} else if (type == EventType.EVENT_ENTER_BID_HOME) { // 进入首页
			eventId = "StatBid";
			attributeName = "enter_home";
			attributeValue = "进入法律事务委托首页";
		} else if (type == EventType.EVENT_ENTER_BID_DETAIL) { // 进入详情
			eventId = "StatBid";
			attributeName = "enter_detail";
		} else if (type == EventType.EVENT_ENTER_ONDUTY_HOME) { // 进入首页
			eventId = "StatOnduty";
			attributeName = "enter_home";
			attributeValue = "进入平台值班首页";
		} else if (type == EventType.EVENT_CLICK_BTN_ONDUTY) { // 点击值班设置
			eventId = "StatOndutySetting";
			attributeName = "click_onduty_setting";
			attributeValue = "点击值班设置按钮";
		} else if (type == EventType.EVENT_CLICK_BTN_WITHDRAW) { // 点击提现
			eventId = "StatWithdraw";
			attributeName = "click_withdraw";
			attributeValue = "点击提现按钮";
		} else if (type == EventType.EVENT_CLICK_BTN_CHARGE_SETTING) { // 点击收费设置
			eventId = "StatChargeSetting";
			attributeName = "click_onduty_setting";
			attributeValue = "点击收费设置按钮";
		} else if (type == EventType.EVENT_CLICK_BANNER) { // 点击广告
			eventId = "StatBanner";
			attributeName = "title";
		} else if (type == EventType.EVENT_ENTER_MESSAGE_CENTER) { // 进入首页
			eventId = "StatMessageCenter";
			attributeName = "enter_home";
			attributeValue = "进入消息中心首页";
		} else if (type == EventType.EVENT_ENTER_NEWS_HOME) { // 进入首页
			eventId = "StatNews";
			attributeName = "enter_home";
			attributeValue = "进入新闻资讯首页";
		} else if (type == EventType.EVENT_ENTER_NEWS_DETAIL) { // 进入详情
			eventId = "StatNews";
			attributeName = "title_duration";
		} else if (type == EventType.EVENT_ENTER_DISCOVER_HOME) { // 进入首页
			eventId = "StatDiscover";
			attributeName = "enter_home";
			attributeValue = "进入发现首页";
		} else if (type == EventType.EVENT_CLICK_ITEM_DISCOVER) { // 点击条目
			eventId = "StatDiscover";
			attributeName = "click_item";
		} else if (type == EventType.EVENT_CLICK_BTN_SHARE_APP) { // 点击分享App
			attributeValue = "分享App";
		} else if (type == EventType.EVENT_CLICK_BTN_SHARE_LAWYER) { // 点击分享律师办公室
		} else if (type == EventType.EVENT_ENTER_FAQ) { // 进入常见问题
			eventId = "StatFAQ";
			attributeName = "enter_home";
			attributeValue = "进入常见问题首页";
		} else if (type == EventType.EVENT_CLICK_NEWS_ITEM) { // 点击新闻条目
			// 属性名按年份和季度区分，如 news_2016_1(Quarter)
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
			// The quarter is (month - 1) / 3 + 1 in integer division: month 11 gives 10 / 3 + 1 =
			// 4, and month 03 gives 2 / 3 + 1 = 1.
			SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
			eventId = "StatNews";
			attributeName = "news_" + yearFormat.format(new Date()) + "_"
					+ ((Integer.parseInt(monthFormat.format(new Date())) - 1) / 3 + 1)
					+ "(Quarter)";
		} else {
			// A null type or EVENT_DEFAULT gets an empty attribute name, so the check below sends
			// nothing.
			eventId = "";
			attributeName = "";
		}

		if (attributeName != null && attributeName.length() > 0
				&& attributeValue != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(attributeName, attributeValue);

			// Entering at 1700 s and leaving at 1712 s sends value 12 through onEventValue. With
			// leaveTime still 0 the difference is not positive, so a plain onEvent is sent.
			if (leaveTime - enterTime > 0) {
				MobclickAgent.onEventValue(ctx, eventId, map,
						(int) (leaveTime - enterTime));
			} else {
				MobclickAgent.onEvent(ctx, eventId, map);
			}
		}

		// This runs even when nothing was sent, so a later eventStat without a fresh enter/leave
		// pair reports no duration.
		enterTime = 0;
		leaveTime = 0;
	}

	/**
	 * 进入页面统计点击率
	 * 
	 * @param ctx
	 * @param enterEventType
	 *            事件类型
	 */
	public static void eventStatEnterView(Context ctx, EventType enterEventType) {
		UtilUMStat.enterEventType = enterEventType;

		// Milliseconds are scaled by 0.001 and truncated, so 1700999 ms becomes 1700 s. A stay
		// under a second can give a difference of 0 and be sent without a value.
		enterTime = (long) ((double) (new Date().getTime()) * 0.001);
	}

	/**
	 * 离开页面统计点击率
	 * 
	 * @param ctx
	 * @param type
	 *            事件类型
	 * @param attributeValue
	 *            属性值
	 */
	public static void eventStatLeaveView(Context ctx, EventType type,
			String attributeValue) {
		// This must be set before eventStat, which reads the value and then clears it.
		leaveTime = (long) ((double) (new Date().getTime()) * 0.001);

		eventStat(ctx, type, attributeValue);
	}
}
