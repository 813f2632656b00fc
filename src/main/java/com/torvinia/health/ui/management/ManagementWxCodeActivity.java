/*
 * Shows a single image whose address arrives in the launching intent under "wxcode". A left
 * toolbar button finishes the activity.
 */
package com.torvinia.health.ui.management;

import android.os.Bundle;
import android.widget.ImageView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.LogUtil;

public class ManagementWxCodeActivity extends BaseActivity {
    private ImageView iv_contentImg;
    private String wxcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.managementwxcode);
        this.setTitle("二维码");
        setToolBarLeftButton();
        // The intent must carry extras. The string is passed unchanged to imageLoader as the image
        // URI in _showData.
        wxcode = getIntent().getExtras().getString("wxcode");
        LogUtil.e("wxcode="+wxcode);
        iv_contentImg = (ImageView) this.findViewById(R.id.contentImg);
        _showData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void _showData(){
        imageLoader.displayImage(wxcode, iv_contentImg, options);
    }

    @Override
    public void leftButtonClick() {
        finish();
    }
}
