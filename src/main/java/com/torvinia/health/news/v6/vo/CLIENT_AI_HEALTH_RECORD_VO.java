package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * The nested result must stay Serializable for this record to serialize.
 */
public final class CLIENT_AI_HEALTH_RECORD_VO implements Serializable {
    public static final int $stable = 8;
    private int id;
    private String createDateTime;
    private int customerId;
    /**
     * Kept as an int, not a boolean, and read through isDelete().
     */
    private int isDelete;
    private CLIENT_AI_HEALTH_RECORD_RESULT_VO result;
    private String solution;
    private String updateDateTime;
    private int userSysId;

    /**
     * Timestamps are held as plain strings; nothing here parses or orders them.
     */
    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final int getCustomerId() {
        return this.customerId;
    }

    public final int getId() {
        return this.id;
    }

    public final CLIENT_AI_HEALTH_RECORD_RESULT_VO getResult() {
        return this.result;
    }

    public final String getSolution() {
        return this.solution;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final int getUserSysId() {
        return this.userSysId;
    }

    public final int isDelete() {
        return this.isDelete;
    }

    public final void setCreateDateTime(String str) {
        this.createDateTime = str;
    }

    public final void setCustomerId(int i) {
        this.customerId = i;
    }

    public final void setDelete(int i) {
        this.isDelete = i;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setResult(CLIENT_AI_HEALTH_RECORD_RESULT_VO ai_health_record_result_vo) {
        this.result = ai_health_record_result_vo;
    }

    public final void setSolution(String str) {
        this.solution = str;
    }

    public final void setUpdateDateTime(String str) {
        this.updateDateTime = str;
    }

    public final void setUserSysId(int i) {
        this.userSysId = i;
    }
}
