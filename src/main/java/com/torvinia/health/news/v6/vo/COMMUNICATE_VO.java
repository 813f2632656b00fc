/*
 * Holds one communication record tied to a customer as a mutable Serializable bean, where each
 * private field is read and written only through its paired getter and setter, with no checks or
 * conversion between them.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class COMMUNICATE_VO implements Serializable{
    private String commRecordContent;

    /**
     * The created, time and updated values stay as plain strings, so any date parsing or ordering
     * is left to the caller.
     */
    private String commRecordCreatedAt;

    /**
     * Int ids default to 0 until set, so 0 cannot be told apart from a missing value.
     */
    private int commRecordCustomerID;

    private int commRecordId;

    private String commRecordTime;

    private String commRecordUpdatedAt;


    public String getCommRecordContent() {
        return commRecordContent;
    }

    public String getCommRecordCreatedAt() {
        return commRecordCreatedAt;
    }

    public int getCommRecordCustomerID() {
        return commRecordCustomerID;
    }

    public int getCommRecordId() {
        return commRecordId;
    }

    public String getCommRecordTime() {
        return commRecordTime;
    }

    public String getCommRecordUpdatedAt() {
        return commRecordUpdatedAt;
    }

    public void setCommRecordContent(String commRecordContent) {
        this.commRecordContent = commRecordContent;
    }

    public void setCommRecordCreatedAt(String commRecordCreatedAt) {
        this.commRecordCreatedAt = commRecordCreatedAt;
    }

    public void setCommRecordCustomerID(int commRecordCustomerID) {
        this.commRecordCustomerID = commRecordCustomerID;
    }

    public void setCommRecordId(int commRecordId) {
        this.commRecordId = commRecordId;
    }

    public void setCommRecordTime(String commRecordTime) {
        this.commRecordTime = commRecordTime;
    }

    public void setCommRecordUpdatedAt(String commRecordUpdatedAt) {
        this.commRecordUpdatedAt = commRecordUpdatedAt;
    }
}
