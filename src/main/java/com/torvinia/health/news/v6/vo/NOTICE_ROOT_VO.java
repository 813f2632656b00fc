/*
 * Serializable wrapper pairing a list of NOTICE_VO messages with the count in unRendMsgNum.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;
import java.util.List;

public final class NOTICE_ROOT_VO implements Serializable {
    public static final int $stable = 8;
    private List<NOTICE_VO> msgList;
    /**
     * A boxed Integer, so it is null when never set, which differs from 0; unboxing a null into an
     * int would throw.
     */
    private Integer unRendMsgNum;

    public final List<NOTICE_VO> getMsgList() {
        return this.msgList;
    }

    public final Integer getUnRendMsgNum() {
        return this.unRendMsgNum;
    }

    public final void setMsgList(List<NOTICE_VO> list) {
        this.msgList = list;
    }

    public final void setUnRendMsgNum(Integer num) {
        this.unRendMsgNum = num;
    }
}
