/*
 * Subclass of NOTICE_VO adding no fields or methods of its own.
 */
package com.torvinia.health.news.v6.vo;

public final class NOTICE_APP_VO extends NOTICE_VO {
    public static final int $stable = 0;
}
