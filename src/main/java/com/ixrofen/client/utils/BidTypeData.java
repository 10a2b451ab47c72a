/*
 * Static tables of entrustment kinds: initData fills bidParentList with four groups and
 * bidChildMap with each group's kinds, which it builds through type and links through addGroup.
 * Both collections stay empty until initData runs. They are shared static state, so every reader
 * sees the result of the latest call.
 */
package com.ixrofen.client.utils;

import com.ixrofen.client.javavo.PushBidTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of entrustment a user can post, as groups (bidParentList) with their kinds
 * (bidChildMap, keyed by group position). The ids are those the posting screens switch on.
 */
public class BidTypeData {

    public static ArrayList<PushBidTypeVO> bidParentList = new ArrayList<PushBidTypeVO>();

    public static Map<Integer, ArrayList<PushBidTypeVO>> bidChildMap = new HashMap<Integer, ArrayList<PushBidTypeVO>>();

    /**
     * Builds the lists again from scratch.
     */
    public static void initData() {
        // New collections are made here instead of calling clear(), so a second call starts over
        // instead of appending a copy of each group. A caller still holding the old list or map
        // keeps the old contents.
        bidParentList = new ArrayList<PushBidTypeVO>();
        bidChildMap = new HashMap<Integer, ArrayList<PushBidTypeVO>>();

        ArrayList<PushBidTypeVO> agency = new ArrayList<PushBidTypeVO>();
        agency.add(type(6, "案件尚未生成，请律师帮助分析代理案件"));
        agency.add(type(7, "案件已生成，急需律师介入"));
        addGroup(type(5, "普通代理和其他事务"), agency);

        ArrayList<PushBidTypeVO> special = new ArrayList<PushBidTypeVO>();
        special.add(type(8, "工商档案查询"));
        special.add(type(9, "户籍身份查询"));
        special.add(type(10, "调查举证"));
        special.add(type(11, "取保候审"));
        special.add(type(12, "刑事会见"));
        special.add(type(13, "起草合同"));
        special.add(type(14, "审核修改合同"));
        special.add(type(15, "代为立案"));
        special.add(type(16, "代为开庭"));
        addGroup(type(2, "专项委托"), special);

        // Groups without kinds still get an empty list, so bidChildMap.get(2) and get(3) return an
        // empty list, not null.
        addGroup(type(3, "风险代理"), new ArrayList<PushBidTypeVO>());
        addGroup(type(4, "招聘法务人员"), new ArrayList<PushBidTypeVO>());
    }

    private static void addGroup(PushBidTypeVO group, ArrayList<PushBidTypeVO> children) {
        // The key is the list size before the add, which equals the group's index. The calls above
        // give keys 0 (id 5), 1 (id 2), 2 (id 3) and 3 (id 4), so bidChildMap.get(i) belongs to
        // bidParentList.get(i); putting before adding is what keeps this true.
        bidChildMap.put(bidParentList.size(), children);
        bidParentList.add(group);
    }

    private static PushBidTypeVO type(int id, String name) {
        PushBidTypeVO vo = new PushBidTypeVO();
        vo.setBidTypeID(id);
        vo.setBidTypeName(name);
        // The description is looked up by the kind's name, so renaming a kind above changes the
        // key passed to UtilBidDesc.
        vo.setBidDesc(UtilBidDesc.getBidDesc(name, null));
        return vo;
    }
}
