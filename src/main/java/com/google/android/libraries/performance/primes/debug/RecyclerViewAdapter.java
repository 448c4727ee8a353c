package com.google.android.libraries.performance.primes.debug;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Represents a cursor containing rows of metrics as a {@link RecyclerView}, which can then be used
 * to display in an {@link PrimesEventDebugActivity}. Internally:
 *
 * <p>
 *
 * <ul>
 *   <li>setCursor provides the data set
 *   <li>ViewHolder represents a view in the list. This view is re-used for updating data.
 *   <li>onBindViewHolder draws the actual data into a ViewHolder.
 * </ul>
 */
final class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

  /**
   * This is a shared, mutable SimpleDateFormat. It shows only the 24-hour time in the default time
   * zone, with no date.
   */
  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("H:mm", Locale.US);

  private final Context context;
  private Cursor cursor;

  RecyclerViewAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(context)
            .inflate(R.layout.primes_item_view, parent, false /* attachToRoot */);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Move the cursor to the desired position so that we can read the values.
    cursor.moveToPosition(position);
    // Columns are found by name and throw if missing. Rows must use the cell names written by
    // MetricConverter.toValues.
    holder.name.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    holder.message.setText(cursor.getString(cursor.getColumnIndexOrThrow("message")));
    long createdAtMillis = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
    holder.createdAt.setText(TIME_FORMAT.format(new Date(createdAtMillis)));
  }

  @Override
  public int getItemCount() {
    // A null cursor shows an empty list.
    return cursor == null ? 0 : cursor.getCount();
  }

  @Override
  public int getItemViewType(int pos) {
    return super.getItemViewType(pos);
  }

  /**
   * Replaces the cursor holding the data, closing the previous one, and refreshes the list when
   * the cursor changes.
   */
  public void setCursor(Cursor cursor) {
    // Passing the same cursor again neither closes it nor refreshes the list. Passing null closes
    // the old cursor and empties the list. The adapter closes each cursor it replaces, so callers
    // must not reuse one after replacing it.
    if (this.cursor != cursor) {
      if (this.cursor != null) {
        this.cursor.close();
      }
      this.cursor = cursor;
      notifyDataSetChanged();
    }
  }

  /** What displays a single metric in the RecyclerView. */
  static final class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView message;
    private final TextView createdAt;

    ViewHolder(View itemView) {
      super(itemView);
      name = (TextView) itemView.findViewById(R.id.name);
      message = (TextView) itemView.findViewById(R.id.message);
      createdAt = (TextView) itemView.findViewById(R.id.created_at);
    }
  }
}
