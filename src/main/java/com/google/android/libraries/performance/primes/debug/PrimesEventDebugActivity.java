/*
 * Shows the rows of LocalDatabaseLogger in a RecyclerView with dividers, filtered by a spinner.
 * The spinner's first entry means every type, and its later entries follow EventType's order.
 * Every change of the list goes through refresh(), which queries with the current selectedType,
 * hands the cursor to the adapter and stops the pull-to-refresh indicator. onDestroy detaches the
 * cursor before the database helper is closed.
 */
package com.google.android.libraries.performance.primes.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the metrics that the local database holds, the latest first, of every type or of the
 * type selected. Pulling the list down or the menu's refresh reads them again; the menu also
 * clears them and closes the screen.
 */
public class PrimesEventDebugActivity extends Activity {
  private LocalDatabaseLogger localDbLogger;
  private RecyclerViewAdapter adapter;
  private SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Null means every type; it starts null, so the first refresh in onCreate lists everything.
   */
  private EventType selectedType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.primes_event_fragment);
    localDbLogger = new LocalDatabaseLogger(this);
    adapter = new RecyclerViewAdapter(this);

    RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recycler.setLayoutManager(layoutManager);
    DividerItemDecoration divider =
        new DividerItemDecoration(this, layoutManager.getOrientation());
    divider.setDrawable(getDrawable(R.drawable.primes_divider));
    recycler.addItemDecoration(divider);
    recycler.setAdapter(adapter);

    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    swipeRefreshLayout.setOnRefreshListener(this::refresh);

    List<String> options = new ArrayList<>();
    options.add(getString(R.string.primes_option_all_events));
    // Entries follow EventType.values(), shifted by one behind the "all" entry, and the selection
    // listener relies on that offset.
    for (EventType type : EventType.values()) {
      options.add(type.name());
    }
    ArrayAdapter<String> typeAdapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    Spinner selectEventType = (Spinner) findViewById(R.id.select_event_type);
    selectEventType.setAdapter(typeAdapter);
    selectEventType.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The first option lists every type.
            selectedType = position == 0 ? null : EventType.values()[position - 1];
            refresh();
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
    // Lists rows at once instead of waiting for a selection event.
    refresh();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.primes_localdb_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_clear_all) {
      // Deletes rows of every type, not only of the type shown, then queries again so the list
      // empties.
      localDbLogger.clear();
      refresh();
      return true;
    } else if (id == R.id.action_refresh) {
      refresh();
      return true;
    } else if (id == R.id.action_close) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    // Done before close() so the adapter no longer holds a cursor from the database being closed.
    adapter.setCursor(null);
    localDbLogger.close();
    super.onDestroy();
  }

  private void refresh() {
    adapter.setCursor(localDbLogger.query(selectedType));
    // Runs on every refresh, so the indicator stops whether the refresh began with a pull, a menu
    // item or a selection.
    swipeRefreshLayout.setRefreshing(false);
  }
}
