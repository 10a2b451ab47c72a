/*
 * Carries a notice list response: a list of NoticeVO entries plus an int cursor, both readable
 * only through getters, since nothing in this class assigns them.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 公告列表
 */
public class NoticeListResult extends BaseResult {

    /**
     * Fixed at 1; changing it makes Java serialization reject previously serialized instances with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private List<NoticeVO> noticeList;
    /**
     * An int, so it reads 0 until something assigns it.
     */
    private int last_question_id;

    public List<NoticeVO> getNoticeList() {
        return noticeList;
    }

    public int getLast_question_id() {
        return last_question_id;
    }
}
