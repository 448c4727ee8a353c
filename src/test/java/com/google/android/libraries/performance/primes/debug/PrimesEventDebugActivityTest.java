/*
 * Tests the debug activity that shows metrics stored by LocalDatabaseTransmitter. It checks that
 * rows are listed newest first and filtered by EventType through a spinner, and it exercises the
 * clear, refresh and close menu items. Metrics are sent through the transmitter before the
 * activity starts, and the main looper is idled after each step that loads rows, so the adapter is
 * up to date before its count is read.
 */
package com.google.android.libraries.performance.primes.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import logs.proto.wireless.performance.mobile.MemoryMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrimesEventDebugActivityTest {
  /**
   * The transmitter writes to the same local store the activity reads, so metrics sent here appear
   * on screen.
   */
  private final LocalDatabaseTransmitter transmitter =
      new LocalDatabaseTransmitter(RuntimeEnvironment.getApplication());

  private void sendTimer(String name, long durationMs) {
    transmitter.send(
        SystemHealthProto.SystemHealthMetric.newBuilder()
            .setConstantEventName(name)
            .setTimerMetric(SystemHealthProto.TimerMetric.newBuilder().setDurationMs(durationMs))
            .build());
  }

  /**
   * Reads one text view from the view holder at a position; that holder exists only for rows
   * already laid out, which holds for the short lists here.
   */
  private static String rowText(RecyclerView recycler, int position, int viewId) {
    return ((TextView)
            recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId))
        .getText()
        .toString();
  }

  @Test
  public void screen_listsTheLatestFirst_filtersByType_clearsAndRefreshes() {
    sendTimer("load", 250);
    transmitter.send(
        SystemHealthProto.SystemHealthMetric.newBuilder()
            .setMemoryUsageMetric(
                MemoryMetric.MemoryUsageMetric.newBuilder()
                    .setMemoryEventCode(
                        MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_FOREGROUND))
            .build());
    PrimesEventDebugActivity activity =
        Robolectric.buildActivity(PrimesEventDebugActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView recycler = activity.findViewById(R.id.recycler);

    // The memory metric, sent second, sits at position 0, so the newest entry comes first.
    assertEquals(2, recycler.getAdapter().getItemCount());
    assertEquals("App to Foreground", rowText(recycler, 0, R.id.name));
    assertEquals("load", rowText(recycler, 1, R.id.name));
    assertEquals("Duration: 250 ms", rowText(recycler, 1, R.id.message));

    Spinner selectEventType = activity.findViewById(R.id.select_event_type);
    // Spinner positions are one above the EventType ordinals, so choosing TIMER takes its ordinal
    // plus one; after idling only the timer row remains.
    selectEventType.setSelection(EventType.TIMER.ordinal() + 1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, recycler.getAdapter().getItemCount());
    assertEquals("load", rowText(recycler, 0, R.id.name));

    // Clearing empties the list at once, but a metric sent afterwards stays hidden until refresh
    // is clicked, so the list does not follow later writes on its own.
    shadowOf(activity).clickMenuItem(R.id.action_clear_all);
    assertEquals(0, recycler.getAdapter().getItemCount());
    sendTimer("scroll", 40);
    assertEquals(0, recycler.getAdapter().getItemCount());
    shadowOf(activity).clickMenuItem(R.id.action_refresh);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, recycler.getAdapter().getItemCount());
    assertEquals("scroll", rowText(recycler, 0, R.id.name));

    // The close item finishes the activity.
    shadowOf(activity).clickMenuItem(R.id.action_close);
    assertTrue(activity.isFinishing());
  }
}
