/*
 * Tracks a component's lifecycle from initialize or initializeOnWorker through shutdown, keeping
 * the Scion's count of initialized components in step with its own flags; subclasses supply
 * onInitialize and onShutdown.
 */
package com.google.android.gms.measurement.internal;

abstract class ApiComponent extends ApiBase {
    private boolean initialized;
    private boolean shutdown;
    private boolean shutdownInProgress;

    ApiComponent(Scion scion) {
        super(scion);
        scion.registerComponent(this);
    }

    boolean isInitialized() {
        // True only after initialization has succeeded and before shutdown has finished.
        return this.initialized && !this.shutdown;
    }

    boolean isShutdown() {
        return shutdown;
    }

    boolean isShutdownInProgress() {
        return shutdownInProgress;
    }

    protected void checkInitialized() {
        if (!isInitialized())
            throw new IllegalStateException("Not initialized");
    }

    public final void initialize() {
        if (this.initialized)
            throw new IllegalStateException("Can't initialize twice");
        // A true result from onInitialize leaves the component uninitialized and uncounted, so
        // initializeOnWorker can still be called later without throwing.
        if (!onInitialize()) {
            scion.incrementInitializedComponents();
            initialized = true;
        }
    }

    public final void initializeOnWorker() {
        if (this.initialized)
            throw new IllegalStateException("Can't initialize twice");
        onInitializeOnWorker();
        scion.incrementInitializedComponents();
        initialized = true;
    }

    public void shutdown() {
        if (this.shutdown)
            throw new IllegalStateException("Can't shutdown twice");
        if (!initialized)
            throw new IllegalStateException("Shutdown without initializing");
        // The count drops before onShutdown runs; if onShutdown throws, shutdownInProgress stays
        // true and shutdown stays false.
        scion.decrementInitializedComponents();
        shutdownInProgress = true;
        onShutdown();
        shutdown = true;
        shutdownInProgress = false;
    }

    protected abstract boolean onInitialize();

    protected abstract void onShutdown();

    protected void onInitializeOnWorker() {
    }
}
