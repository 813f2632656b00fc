/*
 * Builds one row of a search result list: it inflates the search_item layout into itself, shows
 * the given text, loads the given image and, for flags 1 to 3, makes the row clickable. A click
 * packs the id, title and image path into a TRAN_VO and starts HomeFindEndWebViewActiv with it
 * under the TRAN_MODEL extra. Any other flag leaves the row with no click handler.
 */
package com.torvinia.health.news.v6.util.view;

import app.health.tag.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.DrawableIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.ui.activ.HomeFindEndWebViewActiv;
import com.torvinia.health.news.v6.vo.TRAN_VO;

public class SearchItem extends LinearLayout {

    private String content;
    private String contentID;
    private String contentImg;
    private int contentFlag;
    private TextView tv_content;
    private ImageView img_content;
    private RelativeLayout r_content;

    private Context mContext;

    public SearchItem(Context c, String _contentImg, String _content, String _contentID, int _contentFlag) {
        super(c);

        // The fields must be set before init runs, because init reads contentFlag to pick the
        // handler; with init first, contentFlag would still be 0 and no handler would be attached.
        this.content = _content;
        this.contentID = _contentID;
        this.contentFlag = _contentFlag;
        this.contentImg = _contentImg;

        init(c);

        // Text and image are bound only after init, since the views exist only once the layout is
        // inflated and looked up.
        tv_content.setText(_content);
        ImageLoader.INSTANCE.load(_contentImg, img_content, DrawableIds.placeholder, 20);

    }

    private void init(Context _c) {
        mContext = _c;

        // Inflating with this as parent and attach set to true puts the layout's views inside this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(LayoutIds.search_item, this, true);
        tv_content = (TextView) findViewById(HealthResourceIds.tv_content);
        img_content = (ImageView) findViewById(HealthResourceIds.img_content);
        r_content = (RelativeLayout) findViewById(HealthResourceIds.r_content);
        // Flag 1 marks an acupoint entry; flags 2 and 3 open a plain entry
        if (contentFlag == 1) {
            // The listener reads the fields at click time, which by then hold the values set in
            // the constructor.
            r_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TRAN_VO _TRAN_MODEL = new TRAN_VO();
                    _TRAN_MODEL.setContentId(contentID);
                    _TRAN_MODEL.setTitle(content);
                    _TRAN_MODEL.setImgPath(contentImg);
                    // Only this branch sets the acupoint flag; otherwise the TRAN_VO matches the
                    // one built for flags 2 and 3.
                    _TRAN_MODEL.setAcupoint(true);
                    Intent i = new Intent(mContext, HomeFindEndWebViewActiv.class);
                    i.putExtra("TRAN_MODEL", _TRAN_MODEL);
                    mContext.startActivity(i);
                }
            });
        }
        // The checks are separate ifs, but at most one can match because each compares against a
        // different value.
        if (contentFlag == 2) {
            r_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TRAN_VO _TRAN_MODEL = new TRAN_VO();
                    _TRAN_MODEL.setContentId(contentID);
                    _TRAN_MODEL.setTitle(content);
                    _TRAN_MODEL.setImgPath(contentImg);
                    Intent i = new Intent(mContext, HomeFindEndWebViewActiv.class);
                    i.putExtra("TRAN_MODEL", _TRAN_MODEL);
                    mContext.startActivity(i);
                }
            });
        }
        if (contentFlag == 3) {
            r_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TRAN_VO _TRAN_MODEL = new TRAN_VO();
                    _TRAN_MODEL.setContentId(contentID);
                    _TRAN_MODEL.setTitle(content);
                    _TRAN_MODEL.setImgPath(contentImg);
                    Intent i = new Intent(mContext, HomeFindEndWebViewActiv.class);
                    i.putExtra("TRAN_MODEL", _TRAN_MODEL);
                    mContext.startActivity(i);
                }
            });
        }
    }
}
