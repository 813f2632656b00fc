// Stand-in for the app's backend (not the real server): the weather service the old program reads through
// WeatherNET (xsd/api/weather/...). The city is the one the app sends (cityid, or citycode on the "code" paths),
// a city code of the seed's regions; the seed's "weather" holds each city's days from yesterday on, dated here
// from today. Replies in the shapes WeatherUtil (one WeatherInfo) and JSONToListUtil (data.list) read.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Weather {
    private Weather() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // Today, kept whole by WeatherUtil, with yesterday's temperatures beside it.
        for (String path : new String[]{"weather/mobgetweather", "weather/mobgetweathercitycode"}) {
            s.on(path, q -> {
                List<JsonObject> days = days(q, st);
                if (days.size() < 2) return Reply.fail(q, "204", "暂无该城市的天气");
                JsonObject today = days.get(1);
                today.addProperty("yestempDay", Store.str(days.get(0), "tempDay"));
                today.addProperty("yestempNight", Store.str(days.get(0), "tempNight"));
                return Reply.ok(q, today);
            });
        }
        // The days from today on.
        for (String path : new String[]{"weather/mobgetmoreweather", "weather/mobgetmoreweathercode"}) {
            s.on(path, q -> {
                List<JsonObject> days = days(q, st);
                return days.size() < 2 ? Reply.fail(q, "204", "暂无该城市的天气") : Reply.listIn(q, days.subList(1, days.size()));
            });
        }
        // PM2.5 by day: key the date (yyyy-MM-dd), value the reading.
        for (String path : new String[]{"weather/mobgetmoreaqi", "weather/mobgetmoreaqicode"}) {
            s.on(path, q -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject d : days(q, st)) {
                    JsonObject kv = new JsonObject();
                    kv.addProperty("key", Store.str(d, "showDate"));
                    kv.addProperty("value", Store.str(d, "pm25"));
                    rows.add(kv);
                }
                return rows.isEmpty() ? Reply.fail(q, "204", "暂无该城市的空气质量") : Reply.listIn(q, rows);
            });
        }
    }

    /** The sent city's days, the first one yesterday, each with its date, weekday and air quality in words. */
    private static List<JsonObject> days(Req q, Store st) {
        List<JsonObject> days = new ArrayList<>();
        JsonElement city = st.seedObject("weather").get(q.any("citycode", "cityid"));
        if (city == null) return days;
        LocalDate date = LocalDate.now().minusDays(1);
        for (JsonElement e : city.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            int pm = Integer.parseInt(Store.str(d, "pm25"));
            d.addProperty("showDate", date.toString());
            d.addProperty("week", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA));
            d.addProperty("tishi2", pm <= 35 ? "优" : pm <= 75 ? "良" : pm <= 115 ? "轻度污染" : pm <= 150 ? "中度污染" : "重度污染");
            days.add(d);
            date = date.plusDays(1);
        }
        return days;
    }
}
