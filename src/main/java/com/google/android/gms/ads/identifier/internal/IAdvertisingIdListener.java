/*
 * Defines a one-way Binder callback that delivers a single Bundle to a listener, in this process
 * or another. Stub.asInterface returns the listener object itself when the binder belongs to this
 * process, and otherwise wraps the binder in Proxy. Proxy writes the interface token and then the
 * Bundle, and sends transaction 1. On the receiving side, Stub.dispatchTransaction reads the
 * Bundle back and calls the implementation's onAdvertisingIdInfoChanged.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;

public interface IAdvertisingIdListener extends IInterface {
    void onAdvertisingIdInfoChanged(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends BaseStub implements IAdvertisingIdListener {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdListener";
        /**
         * The only code this interface handles; Proxy sends it and dispatchTransaction checks for
         * it, so both sides must agree on the value.
         */
        static final int TRANSACTION_onAdvertisingIdInfoChanged = 1;

        public static class Proxy extends BaseProxy implements IAdvertisingIdListener {
            Proxy(IBinder remote) {
                super(remote, Stub.DESCRIPTOR);
            }

            public void onAdvertisingIdInfoChanged(Bundle bundle) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, bundle);
                // One-way call: it returns without waiting for the receiver, so no reply parcel or
                // remote exception comes back.
                transactOneway(TRANSACTION_onAdvertisingIdInfoChanged, data);
            }
        }

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IAdvertisingIdListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local result means caller and listener share a process, so calls go straight to
            // the object without parceling; any other binder gets a Proxy.
            return queryLocalInterface instanceof IAdvertisingIdListener ? (IAdvertisingIdListener) queryLocalInterface : new Proxy(binder);
        }

        protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            // Any other code returns false, which reports the transaction as not handled by this
            // stub.
            if (code != TRANSACTION_onAdvertisingIdInfoChanged) {
                return false;
            }
            // Nothing is written to out, since the sender used a one-way call and reads no reply.
            onAdvertisingIdInfoChanged(Codecs.createParcelable(in, Bundle.CREATOR));
            return true;
        }
    }
}
