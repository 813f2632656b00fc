/*
 * Opens LifeActivity on a channel, either through its channel extra (2 for food, 1 for weather, 3
 * for PM2.5 in these tests) or from the home screen. It checks articles, forecast and air-quality
 * figures against the test backend. The weather checks depend on the signed-in account's city: the
 * seed account's own, or one set with setCustomConfig under user_citys. One test switches tabs
 * while a refresh is still pending and checks that the PM2.5 chart remains. The last test calls
 * WeatherUtil.refreshWeather before opening WeatherActivity and checks the city line.
 */
package com.torvinia.health.ui.front;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Old program, job group 28: the healthy-life tabs' articles and a channel's full list; the weather
 * and air-quality tabs with the figures of the user's city.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthyLifeJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theFoodTabShowsItsChannelsTopArticlesAndMoreOpensTheWholeChannel() {
        Intent food = new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class).putExtra("channel", 2);
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, food).setup().get();
        // l_list may not exist until the channel's content is inflated, so the wait checks for
        // null before counting three articles.
        Backend.waitFor(() -> life.findViewById(R.id.l_list) != null && ((LinearLayout) life.findViewById(R.id.l_list)).getChildCount() == 3);
        LinearLayout top = life.findViewById(R.id.l_list);
        assertEquals("冬季进补吃什么", ((TextView) top.getChildAt(0).findViewById(R.id.tv_news)).getText().toString());

        life.findViewById(R.id.r_zixun).performClick();
        Intent more = shadowOf(life).getNextStartedActivity();
        // The more link passes the channel as the string "35", and NewslistActivity is built from
        // that same intent.
        assertEquals("35", more.getStringExtra("showchannel"));
        NewslistActivity channel = Robolectric.buildActivity(NewslistActivity.class, more).setup().get();
        LinearLayout all = channel.findViewById(R.id.l_content);
        Backend.waitFor(() -> all.getChildCount() == 3); // the first one in the banner, the rest below
        assertEquals("一碗好粥养脾胃", ((TextView) all.getChildAt(0).findViewById(R.id.tv_news)).getText().toString());

        life.findViewById(R.id.tv_channel5).performClick(); // 宜忌
        // The tab switch must put a new l_list in place. The wait requires a different instance
        // holding two articles, not the old list refilled.
        Backend.waitFor(() -> life.findViewById(R.id.l_list) != top && life.findViewById(R.id.l_list) != null
                && ((LinearLayout) life.findViewById(R.id.l_list)).getChildCount() == 2);
    }

    @Test
    public void theWeatherTabShowsTheUsersCity_thePmTabItsAirQuality() {
        OldSession.logIn(); // the seed account lives in 广州 (city 440100)
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        Backend.waitFor(() -> WeatherUtil.getTodayWeatherInfo(home) != null && home.findViewById(R.id.l_yi) != null); // the home fetches today's
        home.findViewById(R.id.l_yi).performClick();
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> ((LinearLayout) life.findViewById(R.id.l_content15)).getChildCount() == 1); // five days ahead
        assertEquals("晴", ((TextView) life.findViewById(R.id.tv_tianqi)).getText().toString());
        assertEquals("19/27°", ((TextView) life.findViewById(R.id.tv_wendu)).getText().toString());

        life.findViewById(R.id.tv_channel3).performClick();
        Backend.waitFor(() -> life.findViewById(R.id.lineChart) != null && ((LineChart) life.findViewById(R.id.lineChart)).getData() != null);
        assertEquals("28", ((TextView) life.findViewById(R.id.tv_pm)).getText().toString());
        assertEquals("优", ((TextView) life.findViewById(R.id.tv_tishi)).getText().toString());
        assertEquals(7, ((LineChart) life.findViewById(R.id.lineChart)).getData().getEntryCount()); // yesterday to five days ahead
    }

    @Test
    public void aForecastWithFrostyNightsKeepsTheColdestOneOnTheChart() {
        OldSession.logIn().setCustomConfig("user_citys", "110100"); // 北京, where the nights go below zero
        Intent weather = new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class).putExtra("channel", 1);
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, weather).setup().get();
        LineChart chart = life.findViewById(R.id.lineChart1);
        Backend.waitFor(() -> chart.getData() != null);
        // A delta of 0 demands exactly -4 as the data minimum, so the coldest night must reach the
        // chart unchanged.
        assertEquals(-4f, chart.getData().getYMin(), 0f);
        assertTrue(chart.getAxisLeft().getCustomMin() <= -4f); // the axis reaches down to -4°
    }

    @Test
    public void switchingTabsBeforeTheForecastComesBackShowsTheNewTab() {
        OldSession.logIn();
        Intent pm = new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class).putExtra("channel", 3);
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, pm).setup().get();
        life.findViewById(R.id.tv_channel1).performClick(); // the weather tab opens and sends its refresh
        // Idling the main looper runs what the weather tab's click posted before the PM2.5 tab is
        // chosen again.
        shadowOf(Looper.getMainLooper()).idle();
        life.findViewById(R.id.tv_channel3).performClick(); // back to PM2.5 before the refresh comes back
        long back = System.currentTimeMillis() + 3000;
        // The condition only turns true after three seconds of wall time, so a late weather reply
        // has time to arrive. The chart must still be the PM2.5 one, with its seven entries.
        Backend.waitFor(() -> System.currentTimeMillis() > back);
        assertEquals(7, ((LineChart) life.findViewById(R.id.lineChart)).getData().getEntryCount());
    }

    @Test
    public void theWeatherPageOpensWithTheUsersCity() {
        OldSession.logIn();
        // refreshWeather is called with the application context and null before the page is built,
        // so the page has today's weather available when it opens.
        WeatherUtil.refreshWeather(RuntimeEnvironment.getApplication(), null); // today's, as the home fetches it
        WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals("广东省 广州市", ((TextView) page.findViewById(R.id.tv_citys)).getText().toString());
    }
}
