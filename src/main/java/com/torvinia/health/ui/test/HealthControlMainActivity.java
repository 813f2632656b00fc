/*
 * Hosts the self-assessment screen: onCreate sets the layout, title and back button, then puts the
 * test-list fragment for the current user into fl_content.
 */
package com.torvinia.health.ui.test;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseFragmentActivity;

/**
 * 自我测评Activity
 */
public class HealthControlMainActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.health_control);
		setTitle(R.string.test_title);
		setToolBarLeftButton();
		initView();
	}

	private void initView() {
		changeFragment(1);
	}

	private void changeFragment(int id) {
		Fragment f1 = null;
		// Only id 1 maps to a fragment; the list is given the user id from sysConfig at creation
		// time.
		switch (id) {
			case 1:
				f1 = new T1_TestListActivity(sysConfig.getUserID_());
				break;
		}
		//添加
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace drops whatever fragment fl_content held before, so calling this again swaps the
		// content rather than stacking it.
		ft.replace(R.id.fl_content, f1);
		ft.commit();
	}


}
