/*
 * Package-private single-method callback that receives a category ID as a string.
 */
package com.torvinia.health.ui.activ;

interface OnAcupointCategoryClickListener {
    void onCategoryClick(String categoryID);
}
