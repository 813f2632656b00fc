package com.torvinia.health.ui;

/**
 * 带标题栏的Activity：标题栏、返回按钮、提示框、等待框以及权限说明栏等都由 BaseActivity 提供
 */
public class BaseActivityActionBar extends BaseActivity {
}
