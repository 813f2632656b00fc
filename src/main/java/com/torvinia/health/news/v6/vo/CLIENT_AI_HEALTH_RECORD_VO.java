/*
 * Serializable record grouping ids, a deletion marker, timestamps, a solution text and a nested
 * result object; every method only reads or writes one field, with no checks or conversions.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CLIENT_AI_HEALTH_RECORD_VO implements Serializable {
    public static final int $stable = 8;
    private int id;
    /**
     * Timestamps are plain strings; no format is checked or parsed here.
     */
    private String createDateTime;
    private int customerId;
    /**
     * Stored as an int, not a boolean, and reached through isDelete and setDelete; the class gives
     * its values no meaning.
     */
    private int isDelete;
    /**
     * The nested object is also Serializable, so serializing a record carries its result along; it
     * stays null until setResult runs.
     */
    private CLIENT_AI_HEALTH_RECORD_RESULT_VO result;
    private String solution;
    private String updateDateTime;
    private int userSysId;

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

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public final void setDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setResult(CLIENT_AI_HEALTH_RECORD_RESULT_VO ai_health_record_result_vo) {
        this.result = ai_health_record_result_vo;
    }

    public final void setSolution(String solution) {
        this.solution = solution;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final void setUserSysId(int userSysId) {
        this.userSysId = userSysId;
    }
}
