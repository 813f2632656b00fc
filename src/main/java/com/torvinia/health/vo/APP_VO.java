/*
 * Holds the details of one app release as eight non-null strings: size, description, download URL,
 * compulsory-update flag, release date, version code, version number and version type. Values are
 * set once in the constructor, and no setter exists, so they never change; five of them have
 * getters. Equality, hash and string form are all built from every field, so two instances compare
 * equal only when all eight strings match.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

/**
 * App版本信息实体
 */
public final class APP_VO {
    // 最新版APP的文件大小
    private String apksize;
    // 最新版APP的描述信息
    private String description;
    // 最新版APP的下载地址
    private String downloadUrl;
    // 是否强制更新
    private String isCompel;
    // 最新版APP的发布时间
    private String updateDate;
    // 最新版APP的版本编号
    private String versionCode;
    // 最新版APP的版本号
    private String versionNo;
    // 最新版APP的版本类型
    private String versionType;

    /**
     * Each argument is checked before any field is assigned, so a null anywhere throws and no
     * half-filled object is produced. hashCode relies on this, because it calls hashCode on every
     * field without a null check.
     */
    public APP_VO(String apksize, String description, String downloadUrl, String isCompel, String updateDate, String versionCode, String versionNo, String versionType) {
        Intrinsics.checkNotNullParameter(apksize, "apksize");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(isCompel, "isCompel");
        Intrinsics.checkNotNullParameter(updateDate, "updateDate");
        Intrinsics.checkNotNullParameter(versionCode, "versionCode");
        Intrinsics.checkNotNullParameter(versionNo, "versionNo");
        Intrinsics.checkNotNullParameter(versionType, "versionType");
        this.apksize = apksize;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.isCompel = isCompel;
        this.updateDate = updateDate;
        this.versionCode = versionCode;
        this.versionNo = versionNo;
        this.versionType = versionType;
    }

    public final String getApksize() {
        return this.apksize;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getVersionNo() {
        return this.versionNo;
    }

    /**
     * Returns the flag as the raw string it was built with. Nothing here parses it into a boolean,
     * so callers decide how its text is read.
     */
    public final String getIsCompel() {
        return isCompel;
    }

    /**
     * Compares fields in declaration order and stops at the first mismatch, using
     * Intrinsics.areEqual as a null-tolerant equals. updateDate, versionCode and versionType take
     * part even though they have no getter.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof APP_VO)) {
            return false;
        }
        APP_VO vo = (APP_VO) other;
        if (!Intrinsics.areEqual(this.apksize, vo.apksize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, vo.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, vo.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isCompel, vo.isCompel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDate, vo.updateDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionCode, vo.versionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionNo, vo.versionNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionType, vo.versionType)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the eight field hashes left to right as h = h * 31 + next, in the same order equals
     * checks them, so equal objects give equal hashes; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        return (((((((((((((this.apksize.hashCode() * 31) + this.description.hashCode()) * 31) + this.downloadUrl.hashCode()) * 31) + this.isCompel.hashCode()) * 31) + this.updateDate.hashCode()) * 31) + this.versionCode.hashCode()) * 31) + this.versionNo.hashCode()) * 31) + this.versionType.hashCode();
    }

    @Override
    public String toString() {
        return "APP_VO(apksize=" + this.apksize + ", description=" + this.description + ", downloadUrl=" + this.downloadUrl + ", isCompel=" + this.isCompel + ", updateDate=" + this.updateDate + ", versionCode=" + this.versionCode + ", versionNo=" + this.versionNo + ", versionType=" + this.versionType + ')';
    }

    public static final int $stable = 8;
}
