package com.google.android.flutter.app;

import android.app.Application;

/** The app's Application, named in the manifest; the plugins take it as their context. */
public class FlutterApplication extends Application {}
