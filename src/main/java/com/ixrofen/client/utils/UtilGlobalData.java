package com.ixrofen.client.utils;

import com.ixrofen.base.vo.message.RemindResult;
import com.ixrofen.base.vo.message.RemindVO;
import com.ixrofen.base.vo.user.UserIMInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide data shared by the screens: the IM names of chat partners and the red-dot counts.
 * The counts come from URL_GET_USER_REMIND as a list of entries, each saying how many new
 * things (number) there are about one object (type + object_id); parent_id is the bid of a
 * competitive bid, status the list tab the object sits in. Every answer replaces the last.
 */
public class UtilGlobalData {

    /** new chat messages of a meeting (object: meet_id) */
    public static final int TYPE_MEET_MESSAGE = 1;
    /** new answers to a question (object: question_id) */
    public static final int TYPE_QUESTION_ANSWER = 3;
    /** new thanks-gifts (object: love_id) */
    public static final int TYPE_LOVE = 4;
    /** new competitive bids on a bid of mine (object: bid_id) */
    public static final int TYPE_BID_TENDER = 6;
    /** new call-back requests (object: callback_id) */
    public static final int TYPE_CALLBACK = 8;
    /** phone consultations (object: consult_id) */
    public static final int TYPE_PHONE_CONSULT = 9;
    /** orders waiting for the lawyer's fee to be paid (object: order id) */
    public static final int TYPE_PAY_LAWYER_COST = 10;
    /** new evaluations of me (object: evaluate id) */
    public static final int TYPE_EVALUATE = 11;
    /** text consultations (object: consult_id, status: tab 1 not replied, 2 finished) */
    public static final int TYPE_NOTE_CONSULT = 12;
    /** chat messages of a competitive bid (object: competitive_bid_id, parent: bid_id) */
    public static final int TYPE_COMPETITIVE_MESSAGE = 13;
    /** meetings (object: meet_id, status: tab) */
    public static final int TYPE_MEET = 14;
    /** bids I competed on (object: bid_id, status: tab 1 bid, 2 bidding, 3 not won) */
    public static final int TYPE_BID = 18;
    /** writs (object: writ_id, status: tab) */
    public static final int TYPE_WRIT = 26;
    /** lawyer letters (object: letter_id, status: tab) */
    public static final int TYPE_LETTER = 27;
    /** unread messages to me */
    public static final int TYPE_MY_MESSAGE = 30;
    /** unread system messages */
    public static final int TYPE_SYSTEM_MESSAGE = 31;

    private static UtilGlobalData instance;

    private UserIMInfoResult userIMInfoResult;

    private List<RemindVO> remindList = new ArrayList<RemindVO>();

    public static synchronized UtilGlobalData getInstance() {
        if (instance == null) {
            instance = new UtilGlobalData();
        }
        return instance;
    }

    public void setUserIMInfoResult(UserIMInfoResult userIMInfoResult) {
        this.userIMInfoResult = userIMInfoResult;
    }

    /**
     * Takes the counts of a new URL_GET_USER_REMIND answer in place of the old ones.
     */
    public synchronized void handleRemindData(RemindResult result) {
        List<RemindVO> list = new ArrayList<RemindVO>();
        if (result != null && result.getRemindList() != null) {
            list.addAll(result.getRemindList());
        }
        remindList = list;
    }

    private synchronized int sum(int type, Integer objectId, Integer parentId, Integer status) {
        int total = 0;
        for (RemindVO vo : remindList) {
            if (vo == null || vo.getType() != type) {
                continue;
            }
            if (objectId != null && vo.getObject_id() != objectId) {
                continue;
            }
            if (parentId != null && vo.getParent_id() != parentId) {
                continue;
            }
            if (status != null && vo.getStatus() != status) {
                continue;
            }
            total += vo.getNumber();
        }
        return total;
    }

    public int getNewTenderNumMeetTab(int tab) {
        return sum(TYPE_MEET, null, null, tab);
    }

    public int getNewTenderNumMeetId(int meetId) {
        return sum(TYPE_MEET, meetId, null, null);
    }

    public int getNewTextMeetNumWithConsultId(int meetId) {
        return sum(TYPE_MEET_MESSAGE, meetId, null, null);
    }

    public int getNewTenderNumWritTab(int tab) {
        return sum(TYPE_WRIT, null, null, tab);
    }

    public int getNewTenderNumWritId(int writId) {
        return sum(TYPE_WRIT, writId, null, null);
    }

    public int getNewTenderNumLetterTab(int tab) {
        return sum(TYPE_LETTER, null, null, tab);
    }

    public int getNewTenderNumLetterId(int letterId) {
        return sum(TYPE_LETTER, letterId, null, null);
    }

    public int getNewTenderNumBidTab(int tab) {
        return sum(TYPE_BID, null, null, tab);
    }

    public int getNewTenderNumWithBidId(int bidId) {
        return sum(TYPE_BID_TENDER, bidId, null, null);
    }

    public int getNewCompetitiveMessageNumWithCompetitiveId(int competitiveBidId, int bidId) {
        return sum(TYPE_COMPETITIVE_MESSAGE, competitiveBidId, bidId, null);
    }

    public int getNoteConsultTab(int tab) {
        return sum(TYPE_NOTE_CONSULT, null, null, tab);
    }

    public int getNewTextConsultNumWithConsultId(int consultId) {
        return sum(TYPE_NOTE_CONSULT, consultId, null, null);
    }

    public int getNewPhoneConsultNumWithConsultId(int consultId) {
        return sum(TYPE_PHONE_CONSULT, consultId, null, null);
    }

    public int getNewLawyerCallMeNumWithCallBackId(int callbackId) {
        return sum(TYPE_CALLBACK, callbackId, null, null);
    }

    public int getNewLoveNumWithLoveId(int loveId) {
        return sum(TYPE_LOVE, loveId, null, null);
    }

    public int getNewQuestionAnswerNumWithQustionId(int questionId) {
        return sum(TYPE_QUESTION_ANSWER, questionId, null, null);
    }

    /**
     * New answers to all my questions.
     */
    public int getUnreadNewAnswerNum() {
        return sum(TYPE_QUESTION_ANSWER, null, null, null);
    }

    public int getUnreadMyMessageNum() {
        return sum(TYPE_MY_MESSAGE, null, null, null);
    }

    public int getUnreadSystemMessageNum() {
        return sum(TYPE_SYSTEM_MESSAGE, null, null, null);
    }

    public int getUnreadTextConsultNum() {
        return sum(TYPE_NOTE_CONSULT, null, null, null);
    }

    /**
     * Phone consultations and call-back requests.
     */
    public int getUnreadNewPhoneConsultNum() {
        return sum(TYPE_PHONE_CONSULT, null, null, null) + sum(TYPE_CALLBACK, null, null, null);
    }

    /**
     * Meetings and their chat messages.
     */
    public int getUnreadNewMeetNum() {
        return sum(TYPE_MEET, null, null, null) + sum(TYPE_MEET_MESSAGE, null, null, null);
    }

    public int getUnreadNewWritNum() {
        return sum(TYPE_WRIT, null, null, null);
    }

    public int getUnreadNewLetterNum() {
        return sum(TYPE_LETTER, null, null, null);
    }

    public int getUnreadNewPayLawyerCost() {
        return sum(TYPE_PAY_LAWYER_COST, null, null, null);
    }

    /**
     * Bids I competed on.
     */
    public int getUnreadNewBidNum() {
        return sum(TYPE_BID, null, null, null);
    }

    /**
     * Everything under "my services": consultations, meetings, writs, letters and fees to be paid.
     */
    public int getUnreadNewMineServiceNum() {
        return getUnreadTextConsultNum() + getUnreadNewPhoneConsultNum() + getUnreadNewMeetNum()
                + getUnreadNewWritNum() + getUnreadNewLetterNum() + getUnreadNewPayLawyerCost();
    }

    public int getUnreadNewEvaluateNum() {
        return sum(TYPE_EVALUATE, null, null, null);
    }

    public int getUnreadNewLoveNum() {
        return sum(TYPE_LOVE, null, null, null);
    }

    /**
     * Bids I posted for help from other lawyers: new competitive bids and their messages.
     */
    public int getUnreadNewLawyerHelpBidNum() {
        return sum(TYPE_BID_TENDER, null, null, null) + sum(TYPE_COMPETITIVE_MESSAGE, null, null, null);
    }
}
