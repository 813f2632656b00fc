/*
 * Represents one pre-booking assessment question: a category, an integer code and number, the
 * question text, a boolean option-type flag and five option strings. It implements Parcelable so
 * it can be passed between Android components. writeToParcel flattens the ten fields in a fixed
 * order, and the nested Creator rebuilds an instance by reading them back in that same order.
 * Instances do not change after construction, and equality, hashing and the string form cover all
 * ten fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约前评估信息实体
 */
public final class BOOKING_EVALUATE_BEFORE_BOOKING_VO implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BOOKING_EVALUATE_BEFORE_BOOKING_VO> CREATOR = new Creator();
    // 类型
    private String category;
    // 编号
    private int code;
    // 数量
    private int number;
    // 问题
    private String question;
    // 选项类型
    private boolean type;
    // 第一个选项
    private String weight1;
    // 第二个选项
    private String weight2;
    // 第三个选项
    private String weight3;
    // 第四个选项
    private String weight4;
    // 第五个选项
    private String weight5;

    /**
     * Only the seven string arguments are null-checked, since the two ints and the boolean cannot
     * be null. A null string throws, which also makes createFromParcel fail if a parcel holds a
     * null in any of those slots.
     */
    public BOOKING_EVALUATE_BEFORE_BOOKING_VO(String category, int code, int number, String question, boolean type, String weight1, String weight2, String weight3, String weight4, String weight5) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(weight1, "weight1");
        Intrinsics.checkNotNullParameter(weight2, "weight2");
        Intrinsics.checkNotNullParameter(weight3, "weight3");
        Intrinsics.checkNotNullParameter(weight4, "weight4");
        Intrinsics.checkNotNullParameter(weight5, "weight5");
        this.category = category;
        this.code = code;
        this.number = number;
        this.question = question;
        this.type = type;
        this.weight1 = weight1;
        this.weight2 = weight2;
        this.weight3 = weight3;
        this.weight4 = weight4;
        this.weight5 = weight5;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getWeight1() {
        return this.weight1;
    }

    /**
     * Zero means the flattened form carries no file descriptors; the fields are only strings, ints
     * and a boolean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BOOKING_EVALUATE_BEFORE_BOOKING_VO)) {
            return false;
        }
        BOOKING_EVALUATE_BEFORE_BOOKING_VO vo = (BOOKING_EVALUATE_BEFORE_BOOKING_VO) other;
        if (!Intrinsics.areEqual(this.category, vo.category)) {
            return false;
        }
        if (this.code != vo.code) {
            return false;
        }
        if (this.number != vo.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.question, vo.question)) {
            return false;
        }
        if (this.type != vo.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.weight1, vo.weight1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.weight2, vo.weight2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.weight3, vo.weight3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.weight4, vo.weight4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.weight5, vo.weight5)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is split over two statements. iHashCode folds category, code, number, question
        // and type, counting true as 1 and false as 0. The return continues the same
        // multiply-by-31 fold over weight1 to weight5, matching the order equals uses.
        int iHashCode = (((((((this.category.hashCode() * 31) + Integer.hashCode(this.code)) * 31) + Integer.hashCode(this.number)) * 31) + this.question.hashCode()) * 31) + (this.type ? 1 : 0);
        return (((((((((iHashCode * 31) + this.weight1.hashCode()) * 31) + this.weight2.hashCode()) * 31) + this.weight3.hashCode()) * 31) + this.weight4.hashCode()) * 31) + this.weight5.hashCode();
    }

    public final String getWeight2() {
        return this.weight2;
    }

    @Override
    public String toString() {
        return "BOOKING_EVALUATE_BEFORE_BOOKING_VO(category=" + this.category + ", code=" + this.code + ", number=" + this.number + ", question=" + this.question + ", type=" + this.type + ", weight1=" + this.weight1 + ", weight2=" + this.weight2 + ", weight3=" + this.weight3 + ", weight4=" + this.weight4 + ", weight5=" + this.weight5 + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.category);
        out.writeInt(this.code);
        out.writeInt(this.number);
        out.writeString(this.question);
        // Parcel gets the boolean as an int, 1 for true and 0 for false, and the reader turns any
        // non-zero int back into true.
        out.writeInt(this.type ? 1 : 0);
        out.writeString(this.weight1);
        out.writeString(this.weight2);
        out.writeString(this.weight3);
        out.writeString(this.weight4);
        out.writeString(this.weight5);
    }

    public final String getWeight3() {
        return this.weight3;
    }

    public final String getWeight4() {
        return this.weight4;
    }

    public final String getWeight5() {
        return this.weight5;
    }

    public static final int $stable = 8;

    public static final class Creator implements Parcelable.Creator<BOOKING_EVALUATE_BEFORE_BOOKING_VO> {
        @Override
        public final BOOKING_EVALUATE_BEFORE_BOOKING_VO createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, so the reads happen in the same order
            // writeToParcel wrote them. The third readInt becomes the boolean by comparing it with
            // zero.
            return new BOOKING_EVALUATE_BEFORE_BOOKING_VO(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readInt() != 0, in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final BOOKING_EVALUATE_BEFORE_BOOKING_VO[] newArray(int size) {
            // Returns an array of the requested length with every slot null, as the
            // Parcelable.Creator contract asks.
            return new BOOKING_EVALUATE_BEFORE_BOOKING_VO[size];
        }
    }
}
