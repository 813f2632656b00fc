/*
 * Puts events into the system calendar through the CalendarContract provider. addCalendarEvent
 * first gets the app's calendar id from obtainCalendarAccountId, which looks up a local calendar
 * by account name and type and creates it through a sync-adapter URI when it is absent. It then
 * inserts the event row and, when a lead time is given, a reminder row tied to the new event id.
 * addCalendarEvent reports a missing calendar, a failed insert or a runtime exception as -1.
 */
package com.torvinia.health.news.v6.util.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminder events into the device calendar through CalendarContract. Events go into a local
 * calendar owned by this app, created on first use. The caller must hold READ_CALENDAR and
 * WRITE_CALENDAR.
 */
public final class CalendarProviderManager {
    /**
     * Lookup and creation both match on this account name with ACCOUNT_TYPE_LOCAL, so changing it
     * leaves the old calendar behind and creates a new one.
     */
    private static final String ACCOUNT_NAME = "health_reminder";
    private static final String CALENDAR_NAME = "健康提醒";

    private CalendarProviderManager() {
    }

    /**
     * Adds the event and, for a lead time of zero or more minutes, an alert on it.
     *
     * @return the new event id, or -1 when the calendar or the event could not be written
     */
    public static long addCalendarEvent(Context context, CalendarEvent event) {
        try {
            long calendarId = obtainCalendarAccountId(context);
            if (calendarId < 0) {
                return -1;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
            values.put(CalendarContract.Events.EVENT_LOCATION, event.getEventLocation());
            values.put(CalendarContract.Events.DTSTART, event.getStart());
            values.put(CalendarContract.Events.DTEND, event.getEnd());
            // DTSTART and DTEND are epoch millis; the zone is the device's current one.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // Example: advanceTime 10 gives HAS_ALARM 1 and a reminder 10 minutes before the
            // start; 0 alerts at the start; -1 gives neither.
            values.put(CalendarContract.Events.HAS_ALARM, event.getAdvanceTime() >= 0 ? 1 : 0);
            if (event.getRRule() != null) {
                values.put(CalendarContract.Events.RRULE, event.getRRule());
            }
            // A null URI means the provider refused the row, and no reminder is then written.
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            // parseId reads the last path segment of the returned URI as the new event id.
            long eventId = ContentUris.parseId(eventUri);
            if (event.getAdvanceTime() >= 0) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
                reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            return eventId;
        } catch (RuntimeException e) {
            // A missing permission or calendar provider leaves the calendar untouched.
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The id of this app's local calendar, created when it does not exist yet; -1 on failure.
     */
    public static long obtainCalendarAccountId(Context context) {
        long id = findCalendarAccountId(context);
        // Example: the first call finds nothing (-1) and creates the calendar; later calls find it
        // and return its id.
        return id >= 0 ? id : createCalendarAccount(context);
    }

    private static long findCalendarAccountId(Context context) {
        // The account values go in as selection arguments, not in the SQL text.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // An empty cursor means no calendar exists yet; with several matches, the first row is
            // taken.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released even when reading throws.
            cursor.close();
        }
    }

    private static long createCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.rgb(0x2E, 0x9C, 0x6A));
        // Owner access lets the app write events into this calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // A local calendar can only be created by a sync adapter.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        // A null insert result becomes -1, the same value a failed lookup gives, so callers see
        // one failure signal.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
