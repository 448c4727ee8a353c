/*
 * Adds a one-shot lifecycle on top of UploadBase. A component registers itself with its controller
 * when constructed, is initialized once through either initialize() or initializeOnWorker(), and
 * is shut down once. Both initialization paths raise the controller's count of initialized
 * components, and shutdown lowers it.
 */
package com.google.android.gms.measurement.internal;

abstract class UploadComponent extends UploadBase {
    private boolean initialized;
    private boolean shutdown;
    private boolean shutdownInProgress;

    UploadComponent(UploadController uploadController) {
        super(uploadController);
        this.uploadController.registerUploadComponent(this);
    }

    boolean isInitialized() {
        // Stays false after shutdown even though the initialized flag itself is never cleared.
        return this.initialized && !this.shutdown;
    }

    boolean isShutdown() {
        return this.shutdown;
    }

    boolean isShutdownInProgress() {
        return this.shutdownInProgress;
    }

    protected void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    protected abstract boolean onInitialize();

    protected void onInitializeOnWorker() {
        // Default implementation does nothing.
    }

    protected abstract void onShutdown();

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!onInitialize()) {
            this.uploadController.incrementInitializedUploadComponents();
            this.initialized = true;
        }
    }

    public final void initializeOnWorker() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            onInitializeOnWorker();
            this.uploadController.incrementInitializedUploadComponents();
            this.initialized = true;
        }
    }

    public void shutdown() {
        if (this.shutdown) {
            throw new IllegalStateException("Can't shutdown twice");
        }

        // The count is lowered before onShutdown runs, whether or not this component was ever
        // initialized.
        this.uploadController.decrementInitializedUploadComponents();
        // If onShutdown throws, shutdown stays false and shutdownInProgress stays true, so a later
        // shutdown() call is not rejected.
        this.shutdownInProgress = true;
        onShutdown();
        this.shutdown = true;
        this.shutdownInProgress = false;
    }
}
