/*
 * Serializable holder of one string, riskSummary, carried as the result field of
 * CLIENT_AI_HEALTH_RECORD_VO.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CLIENT_AI_HEALTH_RECORD_RESULT_VO implements Serializable {
    public static final int $stable = 8;
    private String riskSummary;

    public final String getRiskSummary() {
        return this.riskSummary;
    }

    public final void setRiskSummary(String riskSummary) {
        this.riskSummary = riskSummary;
    }
}
