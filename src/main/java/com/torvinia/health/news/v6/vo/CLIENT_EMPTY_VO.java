/*
 * Serializable type with no data fields, so an instance carries no content.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CLIENT_EMPTY_VO implements Serializable {
    public static final int $stable = 0;
}
