package com.google.android.flutter.plugins.primes;

public final class R {
  public static final class dimen {
    public static final int primes_item_margin = 0x7f05007b;
    public static final int primes_min_height = 0x7f05007c;
  }

  public static final class drawable {
    public static final int primes_divider = 0x7f06007b;
  }

  public static final class id {
    public static final int action_clear_all = 0x7f07002f;
    public static final int action_close = 0x7f070030;
    public static final int action_refresh = 0x7f07003a;
    public static final int created_at = 0x7f070065;
    public static final int message = 0x7f070099;
    public static final int name = 0x7f07009d;
    public static final int recycler = 0x7f0700ab;
    public static final int select_event_type = 0x7f0700c0;
    public static final int swipe_refresh_layout = 0x7f0700d3;
  }

  public static final class layout {
    public static final int primes_event_fragment = 0x7f0a002e;
    public static final int primes_item_view = 0x7f0a002f;
  }

  public static final class menu {
    public static final int primes_localdb_menu = 0x7f0b0000;
  }

  public static final class string {
    public static final int primes_debug_activity_label = 0x7f0e003d;
    public static final int primes_menu_clear_all = 0x7f0e003f;
    public static final int primes_menu_close = 0x7f0e0040;
    public static final int primes_menu_refresh = 0x7f0e0041;
    public static final int primes_option_all_events = 0x7f0e0042;
  }
}
