/*
 * Holds one disease-risk result row as six strings, with equality, hashing and text output built
 * from all six fields. Every path into the object ends in the six-argument constructor, which
 * rejects null, so every field is always non-null. Callers can read only the disease name and risk
 * level; the other fields show up only through equals, hashCode and toString.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 序号	字段	描述
 * 1	darResult	结果
 * 2	draName	疾病名称(默认:否)
 * 3	parameterCode	参考值
 * 4	riskFlag	危险级别
 * 5	riskMultiple	危险倍率
 * 6	updateDate	更新时间
 */
public final class HEALTH_H_DATA_RESULT_DISEASE_RISK_VO {
    public static final int $stable = 8;

    /** darResult : 结果 */
    private String darResult;

    /** draName : 疾病名称(默认:否) */
    private String draName;

    /** parameterCode : 参考值 */
    private String parameterCode;

    /** riskFlag : 危险级别 */
    private String riskFlag;

    /** riskMultiple : 危险倍率 */
    private String riskMultiple;

    /** updateDate : 更新时间 */
    private String updateDate;

    /**
     * Mask 63 is binary 111111, which sets all six default bits, so every field takes its default:
     * five empty strings, plus the one-character escape for draName.
     */
    public HEALTH_H_DATA_RESULT_DISEASE_RISK_VO() {
        this(null, null, null, null, null, null, 63, null);
    }

    /** Fills in the defaults for every argument whose bit is set in the mask. */
    public HEALTH_H_DATA_RESULT_DISEASE_RISK_VO(
            String darResult,
            String draName,
            String parameterCode,
            String riskFlag,
            String riskMultiple,
            String updateDate,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Each bit, from 1 up to 0x20, follows parameter order; a set bit replaces that argument
        // with its default, and a clear bit passes it through. For example, mask 2 keeps darResult
        // as given and replaces only draName, so a null darResult would still fail the null check.
        this((mask & 1) != 0 ? "" : darResult, (mask & 2) != 0 ? "\u5426" : draName,
                (mask & 4) != 0 ? "" : parameterCode, (mask & 8) != 0 ? "" : riskFlag,
                (mask & 0x10) != 0 ? "" : riskMultiple, (mask & 0x20) != 0 ? "" : updateDate);
    }

    public HEALTH_H_DATA_RESULT_DISEASE_RISK_VO(
            String darResult,
            String draName,
            String parameterCode,
            String riskFlag,
            String riskMultiple,
            String updateDate
    ) {
        // A null argument throws here before any field is assigned, so no half-built object
        // escapes; this is what lets hashCode call hashCode on each field without a null guard.
        Intrinsics.checkNotNullParameter(darResult, "darResult");
        Intrinsics.checkNotNullParameter(draName, "draName");
        Intrinsics.checkNotNullParameter(parameterCode, "parameterCode");
        Intrinsics.checkNotNullParameter(riskFlag, "riskFlag");
        Intrinsics.checkNotNullParameter(riskMultiple, "riskMultiple");
        Intrinsics.checkNotNullParameter(updateDate, "updateDate");
        this.darResult = darResult;
        this.draName = draName;
        this.parameterCode = parameterCode;
        this.riskFlag = riskFlag;
        this.riskMultiple = riskMultiple;
        this.updateDate = updateDate;
    }

    public final String getDraName() {
        return this.draName;
    }

    public final String getRiskFlag() {
        return this.riskFlag;
    }

    @Override
    public boolean equals(Object other) {
        // The same object short-circuits to true; otherwise the method compares the six fields in
        // declaration order and returns false at the first one that differs.
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_DATA_RESULT_DISEASE_RISK_VO)) {
            return false;
        }
        HEALTH_H_DATA_RESULT_DISEASE_RISK_VO that = (HEALTH_H_DATA_RESULT_DISEASE_RISK_VO) other;
        if (!Intrinsics.areEqual(this.darResult, that.darResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.draName, that.draName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parameterCode, that.parameterCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riskFlag, that.riskFlag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riskMultiple, that.riskMultiple)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDate, that.updateDate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes with multiplier 31 in the same order that equals compares
        // them, so equal objects always hash alike; int overflow just wraps and is harmless.
        return ((((this.darResult.hashCode() * 31 + this.draName.hashCode()) * 31 + this.parameterCode.hashCode()) * 31
                + this.riskFlag.hashCode()) * 31 + this.riskMultiple.hashCode()) * 31 + this.updateDate.hashCode();
    }

    @Override
    public String toString() {
        return "HEALTH_H_DATA_RESULT_DISEASE_RISK_VO(darResult=" + this.darResult + ", draName=" + this.draName + ", parameterCode=" + this.parameterCode + ", riskFlag=" + this.riskFlag + ", riskMultiple=" + this.riskMultiple + ", updateDate=" + this.updateDate + ")";
    }
}
