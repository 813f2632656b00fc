/*
 * Shows a list of picture addresses in a ViewPager, one ImageView per page, and keeps the title at
 * "current/total". The adapter builds each view on demand and removes it when the pager drops the
 * page. The page listener updates the title on swipes, and onCreate sets it once for the starting
 * page.
 */
package com.torvinia.health.ui.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Pictures one page each, swiped sideways. Extras: "image_urls" (ArrayList of addresses) and
 * "image_index" (the page shown first); the title shows the page number, e.g. "2/5".
 */
public class ImagePagerActivity extends BaseActivity {

    private ArrayList<String> urls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.image_pager);
        setToolBarLeftButton();
        // Without the extra, urls stays an empty list and the pager has no pages. A value that is
        // not an ArrayList would fail the cast.
        if (getIntent().getSerializableExtra("image_urls") != null) {
            urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
        }
        int index = getIntent().getIntExtra("image_index", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Loads urls[position] into the new view through the base activity's imageLoader
                // and options.
                imageLoader.displayImage(urls.get(position), image, options);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + urls.size());
            }
        });
        // An out-of-range index leaves the pager on page 0: with 5 addresses and index 7 the title
        // reads "1/5".
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index);
        }
        // Sets the starting title. Index 1 of 5 gives "2/5", and an empty list gives "0/0".
        setTitle((urls.isEmpty() ? 0 : pager.getCurrentItem() + 1) + "/" + urls.size());
    }
}
