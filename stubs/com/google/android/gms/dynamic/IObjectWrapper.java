// Stand-in for Play services' IObjectWrapper: a binder that carries an object (a context, an
// activity, a value) to a service in the same process; ObjectWrapper wraps and unwraps it. It has
// no calls of its own.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;

public interface IObjectWrapper extends IInterface {
  abstract class Stub extends BaseStub implements IObjectWrapper {
    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public Stub() {
      super(DESCRIPTOR);
    }

    public static IObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IObjectWrapper ? (IObjectWrapper) local : new Proxy(binder);
    }

    public static class Proxy extends BaseProxy implements IObjectWrapper {
      Proxy(IBinder remote) {
        super(remote, DESCRIPTOR);
      }
    }
  }
}
