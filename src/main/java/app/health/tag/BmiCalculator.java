/*
 * Computes body mass index from height in centimetres and weight in kilograms given as strings,
 * formats it to two decimals, and turns a numeric value into a Chinese weight-category label.
 * getBmiLabel passes the formatted string from calculateBmi to classifyBmi, depending on a
 * CommonUtil check of that string.
 */
package app.health.tag;

import kotlin.jvm.internal.Intrinsics;

import com.torvinia.health.news.v6.util.CommonUtil;

import java.util.Arrays;
import java.util.Locale;

public final class BmiCalculator {
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }

        /**
         * Height is divided by 100 to get metres, so height 170 and weight 65 give 65 / (1.7 ×
         * 1.7) ≈ 22.49, formatted as "22.49". Locale.US keeps the decimal separator a dot, which
         * Double.parseDouble in getBmiLabel needs. The result is an empty string when either input
         * fails the CommonUtil check.
         */
        public static String calculateBmi(String height, String weight) {
        Intrinsics.checkNotNullParameter(height, "height");
        Intrinsics.checkNotNullParameter(weight, "weight");
        if (CommonUtil.isStringChangeIntState(height) && CommonUtil.isStringChangeIntState(weight)) {
            // BMI公式: 体重(kg) / (身高(m))^2
            Object[] formatArgs = new Object[1];

            float heightInMeters = Float.parseFloat(height) / 100;
            float bmi = Float.parseFloat(weight) / (heightInMeters * heightInMeters);
            formatArgs[0] = bmi;
            String formatted = String.format(Locale.US, "%.2f", Arrays.copyOf(formatArgs, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
            return formatted;
        } else {
            return "";
        }
    }

    public static String getBmiLabel(String height, String weight) {
        Intrinsics.checkNotNullParameter(height, "height");
        Intrinsics.checkNotNullParameter(weight, "weight");

        String bmi = calculateBmi(height, weight);

        if (CommonUtil.isStringEmpty(bmi)) {
            return classifyBmi(Double.parseDouble(bmi));
        }
        return "";
    }

    /**
     * The bands are half-open, so 18.5 is normal, 24.0 is overweight, and 28.0 or above is obese.
     * The raw double goes into the text, so 22.49 gives "BMI 22.49 正常体重". NaN fails every
     * comparison and falls to the last label.
     */
    public static String classifyBmi(double bmi) {
            if (bmi < 18.5) {
                return "BMI " + bmi + " 体重过轻";
            } else if (bmi >= 18.5 && bmi < 24.0) {
                return "BMI " + bmi + " 正常体重";
            } else if (bmi >= 24.0 && bmi < 28.0) {
                return "BMI " + bmi + " 超重";
            } else {
                return "BMI " + bmi + " 肥胖";
            }
        }
}
