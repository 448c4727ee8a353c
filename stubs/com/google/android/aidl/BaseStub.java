// Stand-in for Play services' AIDL base class of a service's Stub: a Binder that checks the
// interface token of each call and hands it to the generated dispatchTransaction. As a call from
// another process would, a call that expects a reply gets the RuntimeException that the
// implementation throws written into the reply, and a one-way call's exception is logged.
package com.google.android.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class BaseStub extends Binder implements IInterface {
  protected BaseStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /** Reads the arguments of call {@code code}, makes it and writes its reply; false if unknown. */
  protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags)
      throws RemoteException {
    return false;
  }

  @Override
  protected boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
    if (code > LAST_CALL_TRANSACTION) {
      return super.onTransact(code, in, out, flags);
    }
    in.enforceInterface(getInterfaceDescriptor());
    try {
      return dispatchTransaction(code, in, out, flags);
    } catch (RuntimeException e) {
      if ((flags & FLAG_ONEWAY) != 0 || out == null) {
        Log.w("BaseStub", "One-way call " + code + " failed", e);
        return true;
      }
      out.setDataSize(0);
      out.setDataPosition(0);
      out.writeException(e);
      return true;
    }
  }
}
