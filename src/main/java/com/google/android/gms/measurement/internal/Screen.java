/*
 * A value holder for one screen. Name, class and id are fixed at construction, and eventLogged is
 * its only mutable state.
 */
package com.google.android.gms.measurement.internal;

/** A screen of the app: its name, its class and a random id that joins its events. */
class Screen {
  final String screenName;
  final String screenClass;
  final long screenInstanceId;
  /** Set once an event has been logged on this screen. */
  boolean eventLogged;

  Screen(String screenName, String screenClass, long screenInstanceId) {
    this.screenName = screenName;
    this.screenClass = screenClass;
    this.screenInstanceId = screenInstanceId;
  }
}
