/*
 * Serializable record for one customer: id, name, phone, birth date, gender, last update time, a
 * health tags string, and int markers for top position, keep-contact and sex. Values are set field
 * by field, and only healthTags is guarded against null. It has no creation time and no pin
 * boolean, so filling it from a CLIENT_DETAIL_VO means mapping fields one by one.
 */
package com.torvinia.health.news.v6.vo;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CLIENT_VO implements Serializable {

    public static final int $stable = 8;

    private String custInfoBirthDate;

    private String custInfoGender;

    private int custInfoId;

    /**
     * An int marker rather than a boolean. The class puts no range on it, so any int is accepted
     * and callers decide which values count.
     */
    private int custInfoIsTop;

    private String custInfoName;

    private String custInfoPhoneNumber;

    private String custInfoUpdatedAt;

    /**
     * Defaults to the empty string and setHealthTags throws on null, so getHealthTags returns a
     * non-null string through this class's methods.
     */
    private String healthTags = "";

    private int isKeepContact;

    /**
     * Held apart from the string custInfoGender; neither setter updates the other, so the two can
     * disagree unless callers set both.
     */
    private int sex;

    public final String getCustInfoBirthDate() {
        return custInfoBirthDate;
    }

    public final void setCustInfoBirthDate(String custInfoBirthDate) {
        this.custInfoBirthDate = custInfoBirthDate;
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

    public final int getCustInfoIsTop() {
        return custInfoIsTop;
    }

    public final void setCustInfoIsTop(int custInfoIsTop) {
        this.custInfoIsTop = custInfoIsTop;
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
        Intrinsics.checkNotNullParameter(healthTags, "<set-?>");
        this.healthTags = healthTags;
    }

    public final int isKeepContact() {
        return isKeepContact;
    }

    public final void setKeepContact(int keepContact) {
        isKeepContact = keepContact;
    }

    public final int getSex() {
        return sex;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

}
