/*
 * Defines a Binder interface for reading and changing an advertising id, debug-logging state and
 * limit-ad-tracking flags, including per-app entries keyed by uid. Each Proxy method writes the
 * interface token, then its arguments in parameter order, sends its numbered transaction, reads
 * the result from the reply and recycles it. Stub.dispatchTransaction reads the arguments in that
 * same order and calls the implementation. It then writes the no-exception header followed by the
 * result, which is the layout the proxy expects. Stub.asInterface returns the local implementation
 * for an in-process binder and a Proxy otherwise.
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

public interface IAdvertisingIdService extends IInterface {
    void deleteAppLimitAdTrackingEnabled(int appUid) throws RemoteException;

    Bundle getAllAppsLimitAdTrackingEnabled() throws RemoteException;

    String getId() throws RemoteException;

    boolean isDebugLoggingEnabled() throws RemoteException;

    boolean isGlobalLimitAdTrackingEnabled() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException;

    void setAppLimitAdTrackingEnabled(int appUid, boolean isEnabled) throws RemoteException;

    void setLimitAdTrackingEnabled(String callingPackageName, boolean isEnabled) throws RemoteException;

    String switchAdIdForDebugLogging(String callingPackageName, boolean isDebugLoggingEnabled) throws RemoteException;

    public static abstract class Stub extends BaseStub implements IAdvertisingIdService {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        /**
         * These codes are the wire contract with the peer. Each Proxy method passes its code and
         * dispatchTransaction switches on it, so renumbering one sends calls to the wrong method
         * of a peer built with the old numbers.
         */
        static final int TRANSACTION_clearId = 3;
        static final int TRANSACTION_deleteAppLimitAdTrackingEnabled = 9;
        static final int TRANSACTION_getAllAppsLimitAdTrackingEnabled = 10;
        static final int TRANSACTION_getId = 1;
        static final int TRANSACTION_isDebugLoggingEnabled = 6;
        static final int TRANSACTION_isGlobalLimitAdTrackingEnabled = 7;
        static final int TRANSACTION_isLimitAdTrackingEnabled = 2;
        static final int TRANSACTION_setAppLimitAdTrackingEnabled = 8;
        static final int TRANSACTION_setLimitAdTrackingEnabled = 4;
        static final int TRANSACTION_switchAdIdForDebugLogging = 5;

        public static class Proxy extends BaseProxy implements IAdvertisingIdService {
            Proxy(IBinder remote) {
                super(remote, Stub.DESCRIPTOR);
            }

            public String getId() throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // The reply is read only after its exception header, which the stub writes with
                // writeNoException before the result.
                Parcel reply = transactAndReadException(TRANSACTION_getId, data);
                String result = reply.readString();
                // The reply is recycled only after its value is copied out, so the returned String
                // does not depend on the parcel.
                reply.recycle();
                return result;
            }

            public boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // The caller's default goes to the service as an argument, and the service decides
                // which boolean comes back.
                Codecs.writeBoolean(data, defaultValue);
                Parcel reply = transactAndReadException(TRANSACTION_isLimitAdTrackingEnabled, data);
                boolean result = Codecs.createBoolean(reply);
                reply.recycle();
                return result;
            }

            public String clearId(String callingPackageName) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(callingPackageName);
                // Code 3 is sent here, and the stub's case for it calls clearId, which is declared
                // at the end of the interface.
                Parcel reply = transactAndReadException(TRANSACTION_clearId, data);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            public void setLimitAdTrackingEnabled(String callingPackageName, boolean isEnabled) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(callingPackageName);
                Codecs.writeBoolean(data, isEnabled);
                // No result is read back, but the call still waits for the reply and checks its
                // exception header, unlike a one-way call.
                transactAndReadExceptionReturnVoid(TRANSACTION_setLimitAdTrackingEnabled, data);
            }

            public String switchAdIdForDebugLogging(String callingPackageName, boolean isDebugLoggingEnabled) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(callingPackageName);
                Codecs.writeBoolean(data, isDebugLoggingEnabled);
                Parcel reply = transactAndReadException(TRANSACTION_switchAdIdForDebugLogging, data);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            public boolean isDebugLoggingEnabled() throws RemoteException {
                // Methods without arguments send the parcel holding just the interface token.
                Parcel reply = transactAndReadException(TRANSACTION_isDebugLoggingEnabled, obtainAndWriteInterfaceToken());
                boolean result = Codecs.createBoolean(reply);
                reply.recycle();
                return result;
            }

            public boolean isGlobalLimitAdTrackingEnabled() throws RemoteException {
                Parcel reply = transactAndReadException(TRANSACTION_isGlobalLimitAdTrackingEnabled, obtainAndWriteInterfaceToken());
                boolean result = Codecs.createBoolean(reply);
                reply.recycle();
                return result;
            }

            public void setAppLimitAdTrackingEnabled(int appUid, boolean isEnabled) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // appUid goes before isEnabled, matching readInt then createBoolean in its case.
                data.writeInt(appUid);
                Codecs.writeBoolean(data, isEnabled);
                transactAndReadExceptionReturnVoid(TRANSACTION_setAppLimitAdTrackingEnabled, data);
            }

            public void deleteAppLimitAdTrackingEnabled(int appUid) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeInt(appUid);
                transactAndReadExceptionReturnVoid(TRANSACTION_deleteAppLimitAdTrackingEnabled, data);
            }

            public Bundle getAllAppsLimitAdTrackingEnabled() throws RemoteException {
                Parcel reply = transactAndReadException(TRANSACTION_getAllAppsLimitAdTrackingEnabled, obtainAndWriteInterfaceToken());
                // Reads the Bundle with Bundle.CREATOR to match writeParcelableAsReturnValue in
                // the stub's case for code 10.
                Bundle bundle = Codecs.createParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return bundle;
            }
        }

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // When the binder is local, calls skip marshalling entirely, so argument and result
            // objects are passed directly rather than parceled.
            return queryLocalInterface instanceof IAdvertisingIdService ? (IAdvertisingIdService) queryLocalInterface : new Proxy(binder);
        }

        protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            // Each case mirrors one Proxy method, so a change to the read or write order in one
            // place must be matched in the other.
            switch (code) {
                case TRANSACTION_getId:
                    String id = getId();
                    // The no-exception header must come before the result, because the proxy
                    // checks it first and only then reads the value.
                    out.writeNoException();
                    out.writeString(id);
                    return true;
                case TRANSACTION_isLimitAdTrackingEnabled:
                    // The flag read here is the one Proxy wrote with Codecs.writeBoolean after the
                    // interface token.
                    boolean isLimitAdTrackingEnabled = isLimitAdTrackingEnabled(Codecs.createBoolean(in));
                    out.writeNoException();
                    Codecs.writeBoolean(out, isLimitAdTrackingEnabled);
                    return true;
                case TRANSACTION_clearId:
                    String clearId = clearId(in.readString());
                    out.writeNoException();
                    out.writeString(clearId);
                    return true;
                case TRANSACTION_setLimitAdTrackingEnabled:
                    // Java evaluates arguments left to right, so readString runs before
                    // createBoolean, matching the proxy's write order of package name and then
                    // flag.
                    setLimitAdTrackingEnabled(in.readString(), Codecs.createBoolean(in));
                    out.writeNoException();
                    return true;
                case TRANSACTION_switchAdIdForDebugLogging:
                    // The same left-to-right order as for setLimitAdTrackingEnabled applies here: the
                    // package name first, then the flag.
                    String switchAdIdForDebugLogging = switchAdIdForDebugLogging(in.readString(), Codecs.createBoolean(in));
                    out.writeNoException();
                    out.writeString(switchAdIdForDebugLogging);
                    return true;
                case TRANSACTION_isDebugLoggingEnabled:
                    boolean isDebugLoggingEnabled = isDebugLoggingEnabled();
                    out.writeNoException();
                    Codecs.writeBoolean(out, isDebugLoggingEnabled);
                    return true;
                case TRANSACTION_isGlobalLimitAdTrackingEnabled:
                    boolean isGlobalLimitAdTrackingEnabled = isGlobalLimitAdTrackingEnabled();
                    out.writeNoException();
                    Codecs.writeBoolean(out, isGlobalLimitAdTrackingEnabled);
                    return true;
                case TRANSACTION_setAppLimitAdTrackingEnabled:
                    // The uid is read before the flag, the same order setAppLimitAdTrackingEnabled
                    // writes them in the proxy.
                    setAppLimitAdTrackingEnabled(in.readInt(), Codecs.createBoolean(in));
                    out.writeNoException();
                    return true;
                case TRANSACTION_deleteAppLimitAdTrackingEnabled:
                    // The uid is the only argument, so the parcel holds one int after the token.
                    deleteAppLimitAdTrackingEnabled(in.readInt());
                    out.writeNoException();
                    return true;
                case TRANSACTION_getAllAppsLimitAdTrackingEnabled:
                    Bundle allAppsLimitAdTrackingEnabled = getAllAppsLimitAdTrackingEnabled();
                    out.writeNoException();
                    // Written as a return value so that the proxy's createParcelable with
                    // Bundle.CREATOR can read it back.
                    Codecs.writeParcelableAsReturnValue(out, allAppsLimitAdTrackingEnabled);
                    return true;
                default:
                    // Unknown codes return false, reporting the transaction as not handled by this
                    // stub.
                    return false;
            }
        }
    }

    /**
     * Declared after Stub but part of the interface, so Stub subclasses must implement it;
     * dispatchTransaction routes code 3 to it.
     */
    String clearId(String callingPackageName) throws RemoteException;
}
