/*
 * Shows an optional category title above as many content rows as needed, cutting the given list
 * into ContentItem rows of four.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryItem extends LinearLayout{

    private Context mContext ;

    private TextView tv_category;

    private LinearLayout l_content;

    private RelativeLayout r_title;

    public FoodCategoryItem(Context context,String category, List<ContentVo> thList) {
        super(context);
        init(context);
        tv_category.setText(category);
        // A blank category hides the whole title bar, although the text is still set first.
        if(BaseUtil.isSpace(category)){
            r_title.setVisibility(View.GONE);
        }else{
            r_title.setVisibility(View.VISIBLE);
        }
        List<ContentVo> thList2 = new ArrayList<>();
        for(ContentVo th : thList){
            thList2.add(th);
            // Each time four entries collect, they become a row and a fresh list starts, so ten
            // entries give rows of 4, 4 and 2.
            if(thList2.size()==4){
                l_content.addView(new ContentItem(mContext,thList2));
                thList2 = new ArrayList<>();
            }
        }

        // Adds the last partial row; when the count is a multiple of four this list is empty and
        // no extra row is added.
        if(!BaseUtil.isSpace(thList2)){
            l_content.addView(new ContentItem(mContext,thList2));
        }
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.food_category_item, this, true);
        tv_category = (TextView) findViewById(R.id.tv_category);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        r_title = (RelativeLayout) findViewById(R.id.r_title);
    }

}
