/*
 * Places the tobedeveloped layout in BaseActivity's content area, sets the title and enables the
 * toolbar's left button; init is empty.
 */
package com.torvinia.health.ui;

import android.os.Bundle;

import com.torvinia.health.R;

public class TorviniaActivity extends BaseActivity{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView2Base(R.layout.tobedeveloped);
    setTitle(R.string.torvinia_title);
    this.setToolBarLeftButton();
    init();
  }
  private void init(){

  }
  
}
