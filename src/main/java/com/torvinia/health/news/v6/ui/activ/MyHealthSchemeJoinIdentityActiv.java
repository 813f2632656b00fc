/*
 * Lets the user pick one of two options and then opens the next screen for that choice, passing on
 * a management ID. onCreate loads the layout through the base class, binds the views, attaches one
 * shared click listener to four of them, then reads the ID from the launching intent. The listener
 * keeps a boolean flag in step with two check icons, with the first option chosen by default. Save
 * opens a group-creation screen when the first option is chosen and a selection screen otherwise,
 * both with the same "MANAGEMENT_ID" extra.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.ResourceIdsGroup3;
import com.torvinia.health.ResourceIdsPrimary;
import com.torvinia.health.ViewIds;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.activ.CourseCreateGroupActiv;

public final class MyHealthSchemeJoinIdentityActiv extends BaseActivity {
    public static final int $stable = 8;
    /**
     * Stays empty until getData runs; the listener reads it only when save is tapped.
     */
    private String managementID = "";
    /**
     * True means the first option is selected; save routes on this flag alone.
     */
    private boolean isSelectGruop = true;

    /**
     * One listener serves back, both option rows and save, branching on the clicked view's id.
     */
    private final View.OnClickListener listener = (View.OnClickListener)(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.leftback) {
                finish();
            } else if (id == ViewIds.type_one_bg) {
                // Tapping the option that is already selected returns early, so the icons are not
                // reset.
                if (isSelectGruop) {
                    return;
                }

                isSelectGruop = true;
                // Each icon is null-checked because the lookup in _initViewElements can return
                // null.
                if (_type_one_state != null) {
                    _type_one_state.setImageResource(ResourceIdsGroup3.ic_checked);
                }

                if (_type_two_state != null) {
                    _type_two_state.setImageResource(ResourceIdsGroup3.ic_unchecked);
                }
            } else if (id == ViewIds.type_two_bg) {
                if (!isSelectGruop) {
                    return;
                }

                // Switching to the second option clears the flag before the icons swap, so a later
                // save goes to the selection screen.
                isSelectGruop = false;
                if (_type_one_state != null) {
                    _type_one_state.setImageResource(ResourceIdsGroup3.ic_unchecked);
                }

                if (_type_two_state != null) {
                    _type_two_state.setImageResource(ResourceIdsGroup3.ic_checked);
                }
            } else if (id == ViewIds.save) {
                // Both branches send the same extra and differ only in the target screen.
                if (isSelectGruop) {
                    Intent intent = new Intent(MyHealthSchemeJoinIdentityActiv.this.getMContext(), CourseCreateGroupActiv.class);
                    intent.putExtra("MANAGEMENT_ID", MyHealthSchemeJoinIdentityActiv.this.managementID);
                    MyHealthSchemeJoinIdentityActiv.this.getMContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(MyHealthSchemeJoinIdentityActiv.this.getMContext(), MyHealthSchemeJoinIdentitySelectActiv.class);
                    intent.putExtra("MANAGEMENT_ID", MyHealthSchemeJoinIdentityActiv.this.managementID);
                    MyHealthSchemeJoinIdentityActiv.this.getMContext().startActivity(intent);
                }
            }

        }
    });
    private ImageView _leftback;
    private View _type_one_bg;
    private View _type_two_bg;
    private ImageView _type_one_state;
    private ImageView _type_two_state;
    private TextView _save;

    /**
     * Views without a match in the layout stay null and get no listener; the two state icons are
     * only repainted, never clicked.
     */
    private final void _initViewElements() {
        _leftback = (ImageView)findViewById(ViewIds.leftback);
        _type_one_bg = findViewById(ViewIds.type_one_bg);
        _type_two_bg = findViewById(ViewIds.type_two_bg);
        _type_one_state = (ImageView)findViewById(ViewIds.type_one_state);
        _type_two_state = (ImageView)findViewById(ViewIds.type_two_state);
        _save = (TextView)findViewById(ViewIds.save);
        if (_leftback != null) {
            _leftback.setOnClickListener(listener);
        }

        if (_type_one_bg != null) {
            _type_one_bg.setOnClickListener(listener);
        }

        if (_type_two_bg != null) {
            _type_two_bg.setOnClickListener(listener);
        }

        if (_save != null) {
            _save.setOnClickListener(listener);
        }
    }


    public final void getData() {
        // String.valueOf turns a missing extra into the text "null", so the field is never null
        // after this call.
        managementID = String.valueOf(this.getIntent().getStringExtra("MANAGEMENT_ID"));
    }

    public final boolean isSelectGruop() { return this.isSelectGruop; }
    /**
     * Changes only the flag, not the icons, so calling it alone can leave the icons out of step
     * with where save will go.
     */
    public final void setSelectGruop(boolean isSelectGruop) {
        this.isSelectGruop = isSelectGruop;
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }
    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final View get_type_one_bg() {
        return this._type_one_bg;
    }
    public final void set_type_one_bg(View view) {
        this._type_one_bg = view;
    }

    public final View get_type_two_bg() {
        return this._type_two_bg;
    }
    public final void set_type_two_bg(View view) {
        this._type_two_bg = view;
    }

    public final ImageView get_type_one_state() {
        return this._type_one_state;
    }
    public final void set_type_one_state(ImageView view) {
        this._type_one_state = view;
    }

    public final ImageView get_type_two_state() {
        return this._type_two_state;
    }
    public final void set_type_two_state(ImageView view) {
        this._type_two_state = view;
    }

    public final TextView get_save() {
        return this._save;
    }
    public final void set_save(TextView view) {
        this._save = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout call comes first because _initViewElements finds its views by id in it.
        this.setContentView2Base(ResourceIdsPrimary.activity_my_health_scheme_join_identity);
        this._initViewElements();
        // Runs after the listeners are attached; a save tap before this point would send the empty
        // ID.
        this.getData();
    }

    /**
     * Key names for intent extras; this file reads and writes the MANAGEMENT_ID key, but as a
     * literal string, not through this constant.
     */
    public static final class IntentContent {
        public static final int $stable = 0;
        public static final String CONTENT = "CONTENT";
        public static final String IMAGE = "IMAGE";
        public static final String MANAGEMENT_ID = "MANAGEMENT_ID";
        public static final String TITLE = "TITLE";
        public static final MyHealthSchemeJoinIdentityActiv.IntentContent INSTANCE = new MyHealthSchemeJoinIdentityActiv.IntentContent();
        public static final String RULE = "RULE";
        public static final String BRIEF = "BRIEF";

        /**
         * The private constructor leaves INSTANCE as the only object of this class.
         */
        private IntentContent() {

        }
    }
}
