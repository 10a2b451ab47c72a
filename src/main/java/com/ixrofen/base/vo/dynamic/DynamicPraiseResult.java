/*
 * Result object listing UserVO entries with a totalCount. It reuses the user package type rather
 * than a record specific to praise.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserVO;
import java.util.List;

/**
 * 动态点赞列表
 */
public class DynamicPraiseResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<UserVO> dynamicPraiseList;
    private int totalCount;

    public List<UserVO> getDynamicPraiseList() {
        return dynamicPraiseList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
