/*
 * Result object pairing a list of CallbackVO rows with totalCount. Both have getters only, so the
 * list is null and the count 0 unless they are filled by other means.
 */
package com.ixrofen.base.vo.callback;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class CallbackResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<CallbackVO> callbackList;
    private int totalCount;

    public List<CallbackVO> getCallbackList() {
        return callbackList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
