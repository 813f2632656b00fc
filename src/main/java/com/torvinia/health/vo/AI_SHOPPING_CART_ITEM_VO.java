/*
 * Describes one cart line with four non-null strings: name, netContent, price and amount. Price
 * and amount stay text, so any arithmetic on them needs parsing by the caller. amount is the only
 * field with a setter, and because equals and hashCode include it, changing the amount changes
 * both results.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class AI_SHOPPING_CART_ITEM_VO {
    public static final int $stable = 8;
    private String amount;
    private String name;
    private String netContent;
    private String price;

    public AI_SHOPPING_CART_ITEM_VO(String name, String netContent, String price, String amount) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(netContent, "netContent");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.name = name;
        this.netContent = netContent;
        this.price = price;
        this.amount = amount;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNetContent() {
        return this.netContent;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setAmount(String amount) {
        // The "<set-?>" label is the parameter name that the null check reports when amount is
        // null.
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AI_SHOPPING_CART_ITEM_VO)) {
            return false;
        }
        AI_SHOPPING_CART_ITEM_VO vo = (AI_SHOPPING_CART_ITEM_VO) other;
        if (!Intrinsics.areEqual(this.name, vo.name) || !Intrinsics.areEqual(this.netContent, vo.netContent) || !Intrinsics.areEqual(this.price, vo.price) || !Intrinsics.areEqual(this.amount, vo.amount)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With name "a", netContent "b", price "c" and amount "d": 97*31+98 = 3105, 3105*31+99 =
        // 96354, and 96354*31+100 = 2987074.
        return (((((this.name.hashCode() * 31) + this.netContent.hashCode()) * 31) + this.price.hashCode()) * 31) + this.amount.hashCode();
    }

    public String toString() {
        return "AI_SHOPPING_CART_ITEM_VO(name=" + this.name + ", netContent=" + this.netContent + ", price=" + this.price + ", amount=" + this.amount + ")";
    }
}
