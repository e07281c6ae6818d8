/*
 * Tests the exit screen and the reminder alarm. The first test reaches ExitActivity by pressing
 * back on the menu, then checks its more-apps list and its two buttons. The second checks that the
 * menu's first launch schedules a reminder served by ShowNotification. It also checks that tapping
 * the reminder opens ChooseImageActivity, and that leaving that screen sets a daily repeating
 * alarm.
 */
package com.example.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ExitAndReminderTest {

    @Test
    public void exitScreenListsMoreAppsAndAsks() {
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        menu.onBackPressed();
        // The exit screen is built from the very intent the menu started, so it gets whatever that
        // intent carries.
        Intent exitIntent = shadowOf(menu).getNextStartedActivity();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();

        RecyclerView list = exit.findViewById(R.id.rvMoreAppForExit);
        assertEquals(3, list.getAdapter().getItemCount());
        // The first row opens the publisher's store search.
        list.getChildAt(0).performClick();
        assertEquals("market://search?q=pub:ExampleKeyboards", shadowOf(exit).getNextStartedActivity().getDataString());

        // No goes back to the menu and closes the exit screen.
        exit.findViewById(R.id.btnNoForExit).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A fresh exit screen is built because the first one is already finishing.
        ExitActivity again = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        again.findViewById(R.id.btnYesForExit).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstReminderIsScheduledOnceAndItsTapReschedules() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Read before the menu starts, so the expected trigger time is a lower bound; the 5 s
        // tolerance absorbs setup time.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).getNextScheduledAlarm();
        // The first reminder is due five minutes, or 300000 ms, after launch.
        assertEquals(before + 5 * 60 * 1000, first.getTriggerAtMs(), 5000);
        assertEquals(ShowNotification.class.getName(),
                shadowOf(first.operation).getSavedIntent().getComponent().getClassName());
        // With that alarm cancelled, a second launch schedules nothing, so the reminder is set
        // only on the first launch.
        alarms.cancel(first.operation);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        Robolectric.buildService(ShowNotification.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is the only notification, so it sits at index 0.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ChooseImageActivity.class.getName(), open.getComponent().getClassName());

        ChooseImageActivity chooser = Robolectric.buildActivity(ChooseImageActivity.class, open).setup().get();
        chooser.onBackPressed();
        // Backing out of the chooser reopens the menu and sets an alarm that repeats every
        // AlarmManager.INTERVAL_DAY, first due more than six days ahead.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, next.getIntervalMs());
        assertTrue(next.getTriggerAtMs() > before + 6 * AlarmManager.INTERVAL_DAY);
        assertEquals(StartActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
