// Stand-in for Play services' ObjectWrapper: wraps an object as an IObjectWrapper binder, and
// gives it back from the wrapper on the receiving side of the same process.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
  private final T wrapped;

  private ObjectWrapper(T wrapped) {
    this.wrapped = wrapped;
  }

  public static <T> IObjectWrapper wrap(T object) {
    return new ObjectWrapper<>(object);
  }

  /**
   * The object that {@code wrapper} carries; null for a null wrapper.
   *
   * @throws IllegalArgumentException for a wrapper that another process made
   */
  @SuppressWarnings("unchecked")
  public static <T> T unwrap(IObjectWrapper wrapper) {
    if (wrapper == null) {
      return null;
    }
    if (!(wrapper.asBinder() instanceof ObjectWrapper)) {
      throw new IllegalArgumentException("The wrapper was not made in this process");
    }
    return ((ObjectWrapper<T>) wrapper.asBinder()).wrapped;
  }
}
