/*
 * Shows the invite screen and routes taps on four of its image views through one shared click
 * listener. onCreate sets the layout through the base class and only then looks up the views, so
 * each lookup can find its view; a view that is absent stays null and gets no listener. A tap on
 * the view held in _left_back closes the screen, and a tap on any of the other three opens
 * InviteDetailActiv.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.ui.BaseActivity;

public final class InviteActiv extends BaseActivity {
    public static final int $stable = 8;
    private ImageView _icon_intive_botton_bg;
    private ImageView _icon_invite_friend_btn;
    private ImageView _left_back;
    private ImageView _right_img;
    private final View.OnClickListener listener;

    public InviteActiv() {
        // The listener is built in the constructor so the field can be final. It branches on the
        // tapped view's id, which is what lets the four views share it; any other id is ignored.
        this.listener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int id = view.getId();
                if (id != HealthResourceIds.resId2131362454) {
                    if (id == HealthResourceIds.resId2131362755 || id == HealthResourceIds.resId2131362306 || id == HealthResourceIds.resId2131362303) {
                        startActivity(new Intent(getMActivity(), InviteDetailActiv.class));
                    }
                } else {
                    finish();
                }
            }
        };
    }

    private final void _initViewElements() {
        // Each id looked up here matches one branch of the listener, so changing an id in only one
        // of the two places leaves that view's tap doing nothing.
        this._left_back = findViewById(HealthResourceIds.resId2131362454);
        this._right_img = findViewById(HealthResourceIds.resId2131362755);
        this._icon_invite_friend_btn = findViewById(HealthResourceIds.resId2131362306);
        this._icon_intive_botton_bg = findViewById(HealthResourceIds.resId2131362303);

        if (this._left_back != null) {
            this._left_back.setOnClickListener(this.listener);
        }

        if (this._right_img != null) {
            this._right_img.setOnClickListener(this.listener);
        }

        if (this._icon_invite_friend_btn != null) {
            this._icon_invite_friend_btn.setOnClickListener(this.listener);
        }

        if (this._icon_intive_botton_bg != null) {
            this._icon_intive_botton_bg.setOnClickListener(this.listener);
        }
    }

    public final ImageView get_icon_intive_botton_bg() {
        return this._icon_intive_botton_bg;
    }

    public final ImageView get_icon_invite_friend_btn() {
        return this._icon_invite_friend_btn;
    }

    public final ImageView get_left_back() {
        return this._left_back;
    }

    public final ImageView get_right_img() {
        return this._right_img;
    }

    @Override  // com.torvinia.health.ui.BaseActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(LayoutIds.activity_invite);
        _initViewElements();
    }

    public final void set_icon_intive_botton_bg(ImageView imageView) {
        this._icon_intive_botton_bg = imageView;
    }

    public final void set_icon_invite_friend_btn(ImageView imageView) {
        this._icon_invite_friend_btn = imageView;
    }

    public final void set_left_back(ImageView imageView) {
        this._left_back = imageView;
    }

    public final void set_right_img(ImageView imageView) {
        this._right_img = imageView;
    }
}
