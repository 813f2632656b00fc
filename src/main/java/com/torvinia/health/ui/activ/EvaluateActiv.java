/*
 * Hosts two fragments, a test page and a history page, in one container under a tab header. Both
 * tab clicks and the first launch go through loadFragment, which replaces the container's fragment
 * and then restyles the tabs by the new fragment's class. An optional LOAD_TAB extra chooses the
 * first page, and the back icon just finishes the activity.
 */
package com.torvinia.health.ui.activ;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.frag.EvaluateFrag;
import com.torvinia.health.ui.frag.EvaluateHistoryFrag;

/**
 * 健康测评主页
 **/
public final class EvaluateActiv extends BaseActivity {
    public static final int $stable = 8;
    
    /**
     * Kept as fields because loadFragment restyles them from onCreate as well as from listeners;
     * _initView sets them and so must run before any loadFragment call.
     */
    private TextView _evaluate_tab;
    private ImageView _evaluate_tab_sign;
    private TextView _evaluate_history_tab;
    private ImageView _evaluate_history_tab_sign;
    
    
    private void _initView(
    ) {
        ConstraintLayout _evaluate_top_warp = findViewById(R.id._evaluate_top_warp);
        _evaluate_tab = findViewById(R.id._evaluate_tab);
        _evaluate_tab_sign = findViewById(R.id._evaluate_tab_sign);
        _evaluate_history_tab = findViewById(R.id._evaluate_history_tab);
        _evaluate_history_tab_sign = findViewById(R.id._evaluate_history_tab_sign);
        ImageView _evaluate_back = findViewById(R.id._evaluate_back);
        marginStatusBar(_evaluate_top_warp);
        
		/**监听事件**/
        _evaluate_tab.setOnClickListener(v -> {
            // Each tap builds a new fragment instance, even for the tab already shown, and
            // replaces the current one.
            loadFragment(new EvaluateFrag());
        });
        
        _evaluate_history_tab.setOnClickListener(v -> {
            loadFragment(new EvaluateHistoryFrag());
        });
        
        _evaluate_back.setOnClickListener(v -> {
            finish();
        });
        
    }
    
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container holds; commit schedules the change
        // instead of running it at once.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        
        // Tabs are matched by full class name; a fragment of any other class leaves both tabs as
        // they were.
        String FragName = fragment.getClass().getName();
        if (FragName.equals(EvaluateFrag.class.getName())) {
            _evaluate_tab.setTypeface(null, Typeface.BOLD);
            _evaluate_tab_sign.setVisibility(View.VISIBLE);
            
            _evaluate_history_tab     .setTypeface(null, Typeface.NORMAL);
            _evaluate_history_tab_sign.setVisibility(View.INVISIBLE);
        } else if (FragName.equals(EvaluateHistoryFrag.class.getName())) {

            _evaluate_tab         .setTypeface(null, Typeface.NORMAL);
            _evaluate_tab_sign    .setVisibility(View.INVISIBLE);
            
            _evaluate_history_tab     .setTypeface(null, Typeface.BOLD);
            _evaluate_history_tab_sign.setVisibility(View.VISIBLE);
        }

    }
    
    public final static class IntentContent {
        public static final int $stable = 0;

        /**
         * Only LOAD_EVALUATE_HISTORY_TAB is checked when choosing the first page; any other value
         * loads the test page.
         */
        public static final String LOAD_TAB = "LOAD_TAB"; //跳转到加载评测tab的状态
        public static final String LOAD_EVALUATE_TAB = "LOAD_EVALUATE_TAB"; //tab状态
        public static final String LOAD_EVALUATE_HISTORY_TAB = "LOAD_EVALUATE_HISTORY_TAB"; //测评历史tab状态
        public static final IntentContent INSTANCE = new IntentContent();

        private IntentContent() {}
    }
    
    /**
     * Holds the LOAD_TAB extra as text; a missing extra becomes "null" through String.valueOf and
     * so selects the default page.
     */
    private String LOAD_TAB = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView2Base(R.layout.activ_evaluate);

        LOAD_TAB = String.valueOf(getIntent().getStringExtra(IntentContent.LOAD_TAB));

        _initView();
        
        // On recreation the fragment manager restores the fragment it held, so a new one is loaded
        // only on first creation.
        if (savedInstanceState == null) {
            if (LOAD_TAB.equals(IntentContent.LOAD_EVALUATE_HISTORY_TAB)) {
                loadFragment(new EvaluateHistoryFrag());
            } else {
                loadFragment(new EvaluateFrag());
            }
        }
    }
    
    
    
}
