/*
 * Lets the user pick one of two options and then opens either CourseCreateGroupActiv or
 * CourseChooseGroupActiv, passing on the course's management ID. onCreate reads the ID before
 * calling _initView, so the submit listener always has it. The current choice lives in a
 * one-element array that the three click listeners share, since a lambda cannot reassign a local
 * variable.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

/**
 * 课程选择身份
 **/
public final class CourseSelectIdentityActiv extends BaseActivity {
    public static final int $stable = 8;
    
    private String managementID = "";
    
    private void _initView(
    ) {
        // 当前选中的身份，在点击回调中修改
        final int[] selected = {0};
        ConstraintLayout _join = findViewById(R.id._join);
        ConstraintLayout _create = findViewById(R.id._create);
        
        ImageView _join_ic = findViewById(R.id._join_ic);
        ImageView _create_ic = findViewById(R.id._create_ic);
        
        TextView _identity_submit = findViewById(R.id._identity_submit);
        marginNavigation(_identity_submit);
        
        
        // The _join panel stores 0 and the _create panel stores 1; each also swaps both icons so
        // exactly one shows the selected drawable.
        _join.setOnClickListener(v -> {
            selected[0] = 0;
            _join_ic.setImageResource(R.drawable.r_x_ic1);
            _create_ic.setImageResource(R.drawable.r_x_ic_off);
        });
        
        _create.setOnClickListener(v -> {
            selected[0] = 1;
            _join_ic.setImageResource(R.drawable.r_x_ic_off);
            _create_ic.setImageResource(R.drawable.r_x_ic1);
        });
        
        _identity_submit.setOnClickListener(v -> {
            // Value 0, also the default when neither panel was tapped, opens
            // CourseCreateGroupActiv; value 1 opens CourseChooseGroupActiv.
            if (selected[0] == 0) {
                //创建
                Intent intent = new Intent(getMContext(), CourseCreateGroupActiv.class);
                //传课程ID
                intent.putExtra("MANAGEMENT_ID", managementID);
                getMContext().startActivity(intent);
            } else {
                //加入
                Intent intent = new Intent(getMContext(), CourseChooseGroupActiv.class);
                // Both branches send the ID under the same literal key text, equal to
                // IntentContent.MANAGEMENT_ID.
                intent.putExtra("MANAGEMENT_ID", managementID);
                getMContext().startActivity(intent);
            }
        });
    }
    
    public final static class IntentContent {
        public static final int $stable = 0;
        
        public static final String MANAGEMENT_ID = "MANAGEMENT_ID";
        public static final IntentContent INSTANCE = new IntentContent();

        private IntentContent() {}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView2Base(R.layout.activ_course_select_identity);
        
        showToolBar("选择身份");
        
        showBackBtn();
        
        // A missing extra becomes the text "null" through String.valueOf, and that text is what
        // gets forwarded.
        managementID = String.valueOf(getIntent().getStringExtra(CourseSelectIdentityActiv.IntentContent.MANAGEMENT_ID));
        
        _initView();
    }
    
    
}
