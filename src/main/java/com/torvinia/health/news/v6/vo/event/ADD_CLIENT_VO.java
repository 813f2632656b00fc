/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.torvinia.health.news.v6.vo.event;

public final class ADD_CLIENT_VO {
    public static final int $stable = 0;

    public ADD_CLIENT_VO() {
    }
}
