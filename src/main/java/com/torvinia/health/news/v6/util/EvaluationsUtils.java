/*
 * Fetches the questionnaire list once through QuestionnaireApi and caches three of its entries in
 * static fields. getInitEvaluations parses the response with JsonParseUtil and routes each entry
 * by questionnaire ID: "1" goes to traditionalModel, "4" to anxietyModel and "8" to sleepModel,
 * all through the Companion setters. The getters simply read those fields, so they return null
 * until a successful response has supplied a matching entry. getInitEvaluations must therefore
 * run, and its response arrive, before the models are read. The outer static methods forward to
 * the single Companion instance.
 */
package com.torvinia.health.news.v6.util;

import app.api.QuestionnaireApi;
import app.net.ApiClient;
import app.util.CommonUtil2;
import app.util.JsonParseUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.torvinia.health.vo.EVALUATE_VO;

import java.util.List;

public final class EvaluationsUtils {

    public static final int $stable = 0;
    /**
     * Stays null until a fetched entry has ID "4". The field is public and mutable, so any code
     * can overwrite it.
     */
    @Nullable
    public static EVALUATE_VO anxietyModel;
    /**
     * Filled from the entry with ID "8".
     */
    @Nullable
    public static EVALUATE_VO sleepModel;
    /**
     * Filled from the entry with ID "1".
     */
    @Nullable
    public static EVALUATE_VO traditionalModel;
    @NotNull
    public static final EvaluationsUtils.Companion Companion = new EvaluationsUtils.Companion();

    /** Static forms of the Companion members that Kotlin callers reach as EvaluationsUtils.x(). */
    public static EVALUATE_VO getAnxietyModel() {
        return Companion.getAnxietyModel();
    }

    public static void getInitEvaluations() {
        Companion.getInitEvaluations();
    }

    public static EVALUATE_VO getSleepModel() {
        return Companion.getSleepModel();
    }

    public static EVALUATE_VO getTraditionalModel() {
        return Companion.getTraditionalModel();
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * 初始化评估数据
         */
        public final void getInitEvaluations() {
            // On error nothing is written, so each model keeps its earlier value, or null if no
            // fetch has succeeded yet.
            QuestionnaireApi.INSTANCE.getQuestionnaireList(new ApiClient.ResultCallback() {

                @Override
                public void onError(@NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                }

                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    List listData = JsonParseUtil.parseEvaluateList(result);
                    // An empty parse result leaves all three models untouched rather than clearing
                    // them.
                    if (!CommonUtil2.INSTANCE.isEmpty2(listData)) {
                        // When the list holds several entries with the same ID, the last one
                        // processed overwrites the earlier ones.
                        for (EVALUATE_VO i : (List<EVALUATE_VO>) listData) {
                            String questionnaireId = i.getQuestionnaireID();
                            // For a one-character string the hash equals its character code, so
                            // "1" gives 49, "4" gives 52 and "8" gives 56. The equals check then
                            // rejects any other string that happens to share that hash. IDs
                            // outside these three are skipped.
                            int hasValue = questionnaireId.hashCode();
                            switch (hasValue) {
                                case 49:
                                    if (questionnaireId.equals("1")) {
                                        Companion.setTraditionalModel(i);
                                    }
                                    break;
                                case 52:
                                    if (questionnaireId.equals("4")) {
                                        Companion.setAnxietyModel(i);
                                    }
                                    break;
                                case 56:
                                    if (questionnaireId.equals("8")) {
                                        Companion.setSleepModel(i);
                                    }
                                    break;

                            }
                        }
                    }

                }
            });
        }

        @Nullable
        public final EVALUATE_VO getAnxietyModel() {
            return EvaluationsUtils.anxietyModel;
        }

        public final void setAnxietyModel(@Nullable EVALUATE_VO value) {
            EvaluationsUtils.anxietyModel = value;
        }

        @Nullable
        public final EVALUATE_VO getSleepModel() {
            return EvaluationsUtils.sleepModel;
        }

        public final void setSleepModel(@Nullable EVALUATE_VO value) {
            EvaluationsUtils.sleepModel = value;
        }

        @Nullable
        public final EVALUATE_VO getTraditionalModel() {
            return EvaluationsUtils.traditionalModel;
        }

        public final void setTraditionalModel(@Nullable EVALUATE_VO value) {
            EvaluationsUtils.traditionalModel = value;
        }
    }

}
