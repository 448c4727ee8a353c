// Stand-in for the Cronet Flutter plugin's engine provider: an Application that implements it
// hands its Cronet engine to the plugins.
package com.google.android.flutter.plugins.cronet;

import org.chromium.net.CronetEngine;

public interface CronetEngineProvider {
  CronetEngine provideCronetEngine();
}
