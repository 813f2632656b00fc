/*
 * Package-private callback that receives a category ID as an int through OnCategoryClick.
 */
package com.torvinia.health.ui.activ;

interface OnMaterialCategoryClickListener {
    void OnCategoryClick(int categoryId);
}
