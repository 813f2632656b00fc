/*
 * Inflates a one-row city entry that shows the city name and reports its cid and name back through
 * the CityClick callback when the row is tapped; the view keeps no selection state of its own.
 */
package com.torvinia.health.ui.personal.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class PerCityItem extends LinearLayout {
	private Context mContext;

	private LinearLayout my_city;
	private TextView tv_city;

	private final String cid;
	private final String city;
	private final CityClick cityClick;

	/**
	 * The owner implements this to receive the tapped row's cid and city exactly as they were
	 * given to the constructor.
	 */
	public interface CityClick {
		void citySubmit(String cid, String cityName);
	}

	public PerCityItem(Context context, String city, String cid,
			CityClick cityClick) {
		super(context);
		this.cid = cid;
		this.city = city;
		this.cityClick = cityClick;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext)
				.inflate(R.layout.per_city_item, this, true);
		my_city = (LinearLayout) findViewById(R.id.my_city);
		tv_city = (TextView) findViewById(R.id.tv_city);

		tv_city.setText(city);
		my_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cityClick.citySubmit(cid, city);
			}
		});
	}
}
