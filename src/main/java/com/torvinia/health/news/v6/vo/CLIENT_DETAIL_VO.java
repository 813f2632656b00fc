/*
 * Serializable detail record for one customer: id, name, phone, gender and birth date, creation
 * and update times, a health tags string and a pin flag. Every value is stored as given, with
 * dates and gender kept as plain strings. Any parsing or formatting happens wherever the object is
 * read.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CLIENT_DETAIL_VO implements Serializable {

    public static final int $stable = 8;

    private String custInfoBirthDate;

    private String custInfoCreatedAt;

    private String custInfoGender;

    /**
     * Primitive int, so a record that was never populated reads id 0 rather than null.
     */
    private int custInfoId;

    private String custInfoName;

    private String custInfoPhoneNumber;

    private String custInfoUpdatedAt;

    /**
     * A single string; unlike in CLIENT_VO it has no default and no null check, so it is null
     * until set.
     */
    private String healthTags;

    /**
     * Defaults to false; its accessors are isPin and setPin, so bean-style tools name the property
     * pin.
     */
    private boolean isPin;

    public final String getCustInfoBirthDate() {
        return custInfoBirthDate;
    }

    public final void setCustInfoBirthDate(String custInfoBirthDate) {
        this.custInfoBirthDate = custInfoBirthDate;
    }

    public final String getCustInfoCreatedAt() {
        return custInfoCreatedAt;
    }

    public final void setCustInfoCreatedAt(String custInfoCreatedAt) {
        this.custInfoCreatedAt = custInfoCreatedAt;
    }

    public final String getCustInfoGender() {
        return custInfoGender;
    }

    public final void setCustInfoGender(String custInfoGender) {
        this.custInfoGender = custInfoGender;
    }

    public final int getCustInfoId() {
        return custInfoId;
    }

    public final void setCustInfoId(int custInfoId) {
        this.custInfoId = custInfoId;
    }

    public final String getCustInfoName() {
        return custInfoName;
    }

    public final void setCustInfoName(String custInfoName) {
        this.custInfoName = custInfoName;
    }

    public final String getCustInfoPhoneNumber() {
        return custInfoPhoneNumber;
    }

    public final void setCustInfoPhoneNumber(String custInfoPhoneNumber) {
        this.custInfoPhoneNumber = custInfoPhoneNumber;
    }

    public final String getCustInfoUpdatedAt() {
        return custInfoUpdatedAt;
    }

    public final void setCustInfoUpdatedAt(String custInfoUpdatedAt) {
        this.custInfoUpdatedAt = custInfoUpdatedAt;
    }

    public final String getHealthTags() {
        return healthTags;
    }

    public final void setHealthTags(String healthTags) {
        this.healthTags = healthTags;
    }

    public final boolean isPin() {
        return isPin;
    }

    public final void setPin(boolean pin) {
        isPin = pin;
    }

}
