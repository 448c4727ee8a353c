/*
 * Copies a metric and fills in its application info from the running app: the package name, the
 * short process name and, when the supplier gives one, a component name. The Builder requires the
 * application and defaults the component supplier to one that yields null.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;
import android.os.Build;

import com.google.common.base.Supplier;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/** Stamps each metric with the app that records it: its package, process and component. */
public final class MetricStamper {
  private final Application application;
  private final Supplier<String> componentNameSupplier;

  private MetricStamper(Builder builder) {
    application = builder.application;
    componentNameSupplier = builder.componentNameSupplier;
  }

  public SystemHealthProto.SystemHealthMetric stamp(SystemHealthProto.SystemHealthMetric metric) {
    // From Android P the static Application.getProcessName is used; older versions read the name
    // from the application's ApplicationInfo.
    String processName =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? Application.getProcessName()
            : application.getApplicationInfo().processName;
    // The short name is the text after the first colon, or the whole name when there is none. With
    // no colon, indexOf gives -1 and substring(0) keeps everything, so "com.example.app:remote"
    // gives "remote" and "com.example.app" stays whole.
    SystemHealthProto.ApplicationInfo.Builder info =
        SystemHealthProto.ApplicationInfo.newBuilder()
            .setApplicationPackage(application.getPackageName())
            .setShortProcessName(processName.substring(processName.indexOf(':') + 1));
    String componentName = componentNameSupplier.get();
    // A null name leaves the field unset, which is what the default supplier always gives.
    if (componentName != null) {
      info.setComponentName(componentName);
    }
    return metric.toBuilder().setApplicationInfo(info).build();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds a MetricStamper; the application is required, the component name optional. */
  public static final class Builder {
    private Application application;
    private Supplier<String> componentNameSupplier = () -> null;

    public Builder setApplication(Application application) {
      this.application = application;
      return this;
    }

    public Builder setComponentNameSupplier(Supplier<String> componentNameSupplier) {
      this.componentNameSupplier = componentNameSupplier;
      return this;
    }

    public MetricStamper build() {
      if (application == null) {
        throw new IllegalStateException("Missing required properties: application");
      }
      return new MetricStamper(this);
    }
  }
}
