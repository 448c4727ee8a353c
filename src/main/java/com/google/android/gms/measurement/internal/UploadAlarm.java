/*
 * Wraps a DelayedRunnable bound to the controller's Scion, whose run logs and then calls the
 * controller's uploadData. schedule and cancel require the component to be initialized and log at
 * verbose level. Shutdown cancels any pending run, so no upload fires afterwards.
 */
package com.google.android.gms.measurement.internal;

/**
 * Wakes the upload after a delay: once it falls due, the controller uploads on the worker. A new
 * schedule replaces the one pending.
 */
class UploadAlarm extends UploadComponent {
  private final DelayedRunnable upload;

  UploadAlarm(UploadController uploadController) {
    super(uploadController);
    this.upload =
        new DelayedRunnable(uploadController.getScion()) {
          @Override
          public void run() {
            getMonitor().verbose().log("Upload alarm fired");
            // Qualified with UploadAlarm.this so the call reaches the alarm's controller from
            // inside the anonymous runnable.
            UploadAlarm.this.uploadController.uploadData();
          }
        };
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {
    upload.cancel();
  }

  void schedule(long delayMillis) {
    checkInitialized();
    getMonitor().verbose().log("Scheduling upload, millis", delayMillis);
    upload.schedule(delayMillis);
  }

  void cancel() {
    checkInitialized();
    getMonitor().verbose().log("Unscheduling upload");
    upload.cancel();
  }
}
