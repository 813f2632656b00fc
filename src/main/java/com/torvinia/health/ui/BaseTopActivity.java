package com.torvinia.health.ui;

/**
 * 带标题栏的Activity：标题栏、返回按钮、等待框等都由 BaseFragmentActivity 提供
 */
public class BaseTopActivity extends BaseFragmentActivity {
}
