/*
 * Shows a static rules screen. onCreate sets the layout, binds the back button and the content
 * title, and sizes the title for big mode; the only action is the back button, which finishes the
 * activity.
 */
package com.torvinia.health.news.v6.ui.activ;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ResIdsA;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.ui.BaseActivity;

public final class IntegralRuleActiv extends BaseActivity {
    public static final int $stable = 8;
    private TextView _cotent_title;
    private ImageView _left_back;

    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            IntegralRuleActiv.handleClick(IntegralRuleActiv.this, view);
        }
    };

    /**
     * Any other id is ignored, and only the back button is wired to this listener.
     */
    private static final void handleClick(IntegralRuleActiv activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (view.getId() == HealthResourceIds.leftBack) {
            activity.finish();
        }
    }

    /**
     * Runs after the layout is set. The content title is bound but gets no listener, only a text
     * size from isBigApp.
     */
    private final void _initViewElements() {
        this._left_back = (ImageView) findViewById(HealthResourceIds.leftBack);
        this._cotent_title = (TextView) findViewById(HealthResourceIds.cotentTitle);
        View view = this._left_back;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }
    }

    public final TextView get_cotent_title() {
        return this._cotent_title;
    }

    public final ImageView get_left_back() {
        return this._left_back;
    }

    /**
     * getDimension returns pixels, hence COMPLEX_UNIT_PX when setting the size.
     */
    public final void isBigApp() {
        // Big mode picks titleSizeBig; otherwise the normal title size stays.
        boolean isBigApp = CommonUtil.isBigApp();
        int titleSize = DimenIds.titleSize;
        if (isBigApp) {
            titleSize = DimenIds.titleSizeBig;
        }
        TextView textView = this._cotent_title;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: findViewById needs the layout, and isBigApp needs the bound title.
        setContentView2Base(ResIdsA.integralRuleLayout);
        _initViewElements();
        isBigApp();
    }

    public final void set_cotent_title(TextView textView) {
        this._cotent_title = textView;
    }

    public final void set_left_back(ImageView imageView) {
        this._left_back = imageView;
    }
}
