/*
 * Holds one person's profile and assessment result in thirty fields. Age is an int; every other
 * field is a non-null String, including value/status pairs and nine score strings. The mask
 * constructor substitutes default strings for chosen arguments and then delegates to the full
 * constructor, so both paths end in the same null checks. Every field has a getter, and equals,
 * hashCode and toString cover all thirty fields in constructor order; a new field must be added to
 * each of them.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MY_HEALTH_VO {
    public static final int $stable = 8;
    private int age;
    /**
     * anxiety, sleep, xy, xt and xz each pair with a matching Status string. When its mask bit is
     * set, the mask constructor defaults the value to "-" and the status to "0".
     */
    private String anxiety;
    private String anxietyStatus;
    private String content;
    private String healthH;
    private String height;
    private String name;
    /**
     * risk_simple and risk_details, like tizhiName, healthH, content and solution, have no default
     * in the mask constructor, so callers must always supply them non-null.
     */
    private String risk_details;
    private String risk_simple;
    /**
     * score1 through score9 are stored as text, not numbers, and each defaults to "0" in the mask
     * constructor.
     */
    private String score1;
    private String score2;
    private String score3;
    private String score4;
    private String score5;
    private String score6;
    private String score7;
    private String score8;
    private String score9;
    private String sex;
    private String sleep;
    private String sleepStatus;
    private String solution;
    private String tizhiName;
    private String weight;
    private String xt;
    private String xtStatus;
    private String xy;
    private String xyStatus;
    private String xz;
    private String xzStatus;

    // Fills in the default values for the arguments whose bits are set in defaultsMask.
    public MY_HEALTH_VO(String name, String sex, int age, String height, String weight, String sleep, String sleepStatus, String anxiety, String anxietyStatus, String xy, String xyStatus, String xt, String xtStatus, String xz, String xzStatus, String risk_simple, String tizhiName, String score1, String score2, String score3, String score4, String score5, String score6, String score7, String score8, String score9, String healthH, String content, String risk_details, String solution, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n stands for the argument at zero-based position n, so sleep, the sixth argument, is
        // 0x20. Only bits 0x20 to 0x4000 (sleep to xzStatus) and 0x20000 to 0x2000000 (score1 to
        // score9) are tested; every other argument passes through unchanged. For example, mask
        // 0x60 sets bits 0x20 and 0x40, so sleep becomes "-" and sleepStatus becomes "0" even if
        // null was passed, while a null name still fails the full constructor's check.
        this(name, sex, age, height, weight, (defaultsMask & 0x20) != 0 ? "-" : sleep, (defaultsMask & 0x40) != 0 ? "0" : sleepStatus, (defaultsMask & 0x80) != 0 ? "-" : anxiety, (defaultsMask & 0x100) != 0 ? "0" : anxietyStatus, (defaultsMask & 0x200) != 0 ? "-" : xy, (defaultsMask & 0x400) != 0 ? "0" : xyStatus, (defaultsMask & 0x800) != 0 ? "-" : xt, (defaultsMask & 0x1000) != 0 ? "0" : xtStatus, (defaultsMask & 0x2000) != 0 ? "-" : xz, (defaultsMask & 0x4000) != 0 ? "0" : xzStatus, risk_simple, tizhiName, (0x20000 & defaultsMask) != 0 ? "0" : score1, (0x40000 & defaultsMask) != 0 ? "0" : score2, (0x80000 & defaultsMask) != 0 ? "0" : score3, (0x100000 & defaultsMask) != 0 ? "0" : score4, (0x200000 & defaultsMask) != 0 ? "0" : score5, (0x400000 & defaultsMask) != 0 ? "0" : score6, (0x800000 & defaultsMask) != 0 ? "0" : score7, (0x1000000 & defaultsMask) != 0 ? "0" : score8, (defaultsMask & 0x2000000) != 0 ? "0" : score9, healthH, content, risk_details, solution);
    }

    /**
     * Every String argument is checked before any field is assigned, so a null anywhere throws
     * before the object holds partial data. Values are stored exactly as given, with no trimming
     * or parsing.
     */
    public MY_HEALTH_VO(String name, String sex, int age, String height, String weight, String sleep, String sleepStatus, String anxiety, String anxietyStatus, String xy, String xyStatus, String xt, String xtStatus, String xz, String xzStatus, String risk_simple, String tizhiName, String score1, String score2, String score3, String score4, String score5, String score6, String score7, String score8, String score9, String healthH, String content, String risk_details, String solution) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(sex, "sex");
        Intrinsics.checkNotNullParameter(height, "height");
        Intrinsics.checkNotNullParameter(weight, "weight");
        Intrinsics.checkNotNullParameter(sleep, "sleep");
        Intrinsics.checkNotNullParameter(sleepStatus, "sleepStatus");
        Intrinsics.checkNotNullParameter(anxiety, "anxiety");
        Intrinsics.checkNotNullParameter(anxietyStatus, "anxietyStatus");
        Intrinsics.checkNotNullParameter(xy, "xy");
        Intrinsics.checkNotNullParameter(xyStatus, "xyStatus");
        Intrinsics.checkNotNullParameter(xt, "xt");
        Intrinsics.checkNotNullParameter(xtStatus, "xtStatus");
        Intrinsics.checkNotNullParameter(xz, "xz");
        Intrinsics.checkNotNullParameter(xzStatus, "xzStatus");
        Intrinsics.checkNotNullParameter(risk_simple, "risk_simple");
        Intrinsics.checkNotNullParameter(tizhiName, "tizhiName");
        Intrinsics.checkNotNullParameter(score1, "score1");
        Intrinsics.checkNotNullParameter(score2, "score2");
        Intrinsics.checkNotNullParameter(score3, "score3");
        Intrinsics.checkNotNullParameter(score4, "score4");
        Intrinsics.checkNotNullParameter(score5, "score5");
        Intrinsics.checkNotNullParameter(score6, "score6");
        Intrinsics.checkNotNullParameter(score7, "score7");
        Intrinsics.checkNotNullParameter(score8, "score8");
        Intrinsics.checkNotNullParameter(score9, "score9");
        Intrinsics.checkNotNullParameter(healthH, "healthH");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(risk_details, "risk_details");
        Intrinsics.checkNotNullParameter(solution, "solution");
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.sleep = sleep;
        this.sleepStatus = sleepStatus;
        this.anxiety = anxiety;
        this.anxietyStatus = anxietyStatus;
        this.xy = xy;
        this.xyStatus = xyStatus;
        this.xt = xt;
        this.xtStatus = xtStatus;
        this.xz = xz;
        this.xzStatus = xzStatus;
        this.risk_simple = risk_simple;
        this.tizhiName = tizhiName;
        this.score1 = score1;
        this.score2 = score2;
        this.score3 = score3;
        this.score4 = score4;
        this.score5 = score5;
        this.score6 = score6;
        this.score7 = score7;
        this.score8 = score8;
        this.score9 = score9;
        this.healthH = healthH;
        this.content = content;
        this.risk_details = risk_details;
        this.solution = solution;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MY_HEALTH_VO)) {
            return false;
        }
        MY_HEALTH_VO vo = (MY_HEALTH_VO) obj;
        // The chain follows constructor order and stops at the first mismatch; age is compared
        // with ==, and the strings with the null-safe Intrinsics.areEqual.
        return Intrinsics.areEqual(this.name, vo.name) && Intrinsics.areEqual(this.sex, vo.sex) && this.age == vo.age && Intrinsics.areEqual(this.height, vo.height) && Intrinsics.areEqual(this.weight, vo.weight) && Intrinsics.areEqual(this.sleep, vo.sleep) && Intrinsics.areEqual(this.sleepStatus, vo.sleepStatus) && Intrinsics.areEqual(this.anxiety, vo.anxiety) && Intrinsics.areEqual(this.anxietyStatus, vo.anxietyStatus) && Intrinsics.areEqual(this.xy, vo.xy) && Intrinsics.areEqual(this.xyStatus, vo.xyStatus) && Intrinsics.areEqual(this.xt, vo.xt) && Intrinsics.areEqual(this.xtStatus, vo.xtStatus) && Intrinsics.areEqual(this.xz, vo.xz) && Intrinsics.areEqual(this.xzStatus, vo.xzStatus) && Intrinsics.areEqual(this.risk_simple, vo.risk_simple) && Intrinsics.areEqual(this.tizhiName, vo.tizhiName) && Intrinsics.areEqual(this.score1, vo.score1) && Intrinsics.areEqual(this.score2, vo.score2) && Intrinsics.areEqual(this.score3, vo.score3) && Intrinsics.areEqual(this.score4, vo.score4) && Intrinsics.areEqual(this.score5, vo.score5) && Intrinsics.areEqual(this.score6, vo.score6) && Intrinsics.areEqual(this.score7, vo.score7) && Intrinsics.areEqual(this.score8, vo.score8) && Intrinsics.areEqual(this.score9, vo.score9) && Intrinsics.areEqual(this.healthH, vo.healthH) && Intrinsics.areEqual(this.content, vo.content) && Intrinsics.areEqual(this.risk_details, vo.risk_details) && Intrinsics.areEqual(this.solution, vo.solution);
    }

    public final int getAge() {
        return this.age;
    }

    public final String getAnxiety() {
        return this.anxiety;
    }

    public final String getAnxietyStatus() {
        return this.anxietyStatus;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getHealthH() {
        return this.healthH;
    }

    public final String getHeight() {
        return this.height;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The getter name is camel case, while the field keeps its underscore form; the same mapping
     * holds for getRiskSimple and risk_simple.
     */
    public final String getRiskDetails() {
        return this.risk_details;
    }

    public final String getRiskSimple() {
        return this.risk_simple;
    }

    public final String getScore1() {
        return this.score1;
    }

    public final String getScore2() {
        return this.score2;
    }

    public final String getScore3() {
        return this.score3;
    }

    public final String getScore4() {
        return this.score4;
    }

    public final String getScore5() {
        return this.score5;
    }

    public final String getScore6() {
        return this.score6;
    }

    public final String getScore7() {
        return this.score7;
    }

    public final String getScore8() {
        return this.score8;
    }

    public final String getScore9() {
        return this.score9;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getSleep() {
        return this.sleep;
    }

    public final String getSleepStatus() {
        return this.sleepStatus;
    }

    public final String getSolution() {
        return this.solution;
    }

    public final String getTizhiName() {
        return this.tizhiName;
    }

    public final String getWeight() {
        return this.weight;
    }

    public final String getXt() {
        return this.xt;
    }

    public final String getXtStatus() {
        return this.xtStatus;
    }

    public final String getXy() {
        return this.xy;
    }

    public final String getXyStatus() {
        return this.xyStatus;
    }

    public final String getXz() {
        return this.xz;
    }

    public final String getXzStatus() {
        return this.xzStatus;
    }

    public int hashCode() {
        // Runs the same 31-multiplier fold over all thirty fields in constructor order, with
        // Integer.hashCode(age) equal to age itself. Swapping two fields in the fold changes the
        // result. With this many steps the int overflows for most inputs and wraps, as Java int
        // arithmetic allows.
        return (((((((((((((((((((((((((((((((((((((((((((((((((((((((((this.name.hashCode() * 31) + this.sex.hashCode()) * 31) + Integer.hashCode(this.age)) * 31) + this.height.hashCode()) * 31) + this.weight.hashCode()) * 31) + this.sleep.hashCode()) * 31) + this.sleepStatus.hashCode()) * 31) + this.anxiety.hashCode()) * 31) + this.anxietyStatus.hashCode()) * 31) + this.xy.hashCode()) * 31) + this.xyStatus.hashCode()) * 31) + this.xt.hashCode()) * 31) + this.xtStatus.hashCode()) * 31) + this.xz.hashCode()) * 31) + this.xzStatus.hashCode()) * 31) + this.risk_simple.hashCode()) * 31) + this.tizhiName.hashCode()) * 31) + this.score1.hashCode()) * 31) + this.score2.hashCode()) * 31) + this.score3.hashCode()) * 31) + this.score4.hashCode()) * 31) + this.score5.hashCode()) * 31) + this.score6.hashCode()) * 31) + this.score7.hashCode()) * 31) + this.score8.hashCode()) * 31) + this.score9.hashCode()) * 31) + this.healthH.hashCode()) * 31) + this.content.hashCode()) * 31) + this.risk_details.hashCode()) * 31) + this.solution.hashCode();
    }

    public String toString() {
        // Lists every field in constructor order; values are inserted unquoted and unescaped.
        return "MY_HEALTH_VO(name=" + this.name + ", sex=" + this.sex + ", age=" + this.age + ", height=" + this.height + ", weight=" + this.weight + ", sleep=" + this.sleep + ", sleepStatus=" + this.sleepStatus + ", anxiety=" + this.anxiety + ", anxietyStatus=" + this.anxietyStatus + ", xy=" + this.xy + ", xyStatus=" + this.xyStatus + ", xt=" + this.xt + ", xtStatus=" + this.xtStatus + ", xz=" + this.xz + ", xzStatus=" + this.xzStatus + ", risk_simple=" + this.risk_simple + ", tizhiName=" + this.tizhiName + ", score1=" + this.score1 + ", score2=" + this.score2 + ", score3=" + this.score3 + ", score4=" + this.score4 + ", score5=" + this.score5 + ", score6=" + this.score6 + ", score7=" + this.score7 + ", score8=" + this.score8 + ", score9=" + this.score9 + ", healthH=" + this.healthH + ", content=" + this.content + ", risk_details=" + this.risk_details + ", solution=" + this.solution + ")";
    }
}
