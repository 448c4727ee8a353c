/*
 * An UploadComponent bound to an UploadController that holds no state. Its initialization hook
 * returns false and its shutdown does nothing, so it only takes part in the controller's
 * lifecycle.
 */
package com.google.android.gms.measurement.internal;

/** The upload component that the controller builds, initializes and shuts down with the others. */
class ScionPayloadGenerator extends UploadComponent {
  ScionPayloadGenerator(UploadController uploadController) {
    super(uploadController);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}
}
