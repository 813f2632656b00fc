/*
 * Shows a toast naming the cart item at a valid position.
 */
package com.torvinia.health.ui.activ

import app.util.ToastUtil

fun showCartItemDetail(target: AIShoppingActiv, position: Int) {
    ToastUtil.show("查看商品详情 -> ${target.aiShoppingCartItemVOs[position].name}")
}
