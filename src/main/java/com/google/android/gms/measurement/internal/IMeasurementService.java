/*
 * Defines a Binder interface for measurement calls such as logging events, setting user properties
 * and consent, and querying properties, each identified by a fixed integer transaction code. Stub
 * is the receiving side: a subclass implements the methods, and dispatchTransaction unpacks each
 * incoming Parcel and calls the matching method. Proxy is the calling side: each method writes its
 * arguments into a Parcel and sends it under the same code. asInterface chooses between the two,
 * returning a same-process object directly and wrapping a remote binder in a Proxy. For every
 * call, the order in which Proxy writes values must exactly match the order in which
 * dispatchTransaction reads them.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;

import java.util.List;

/**
 * Both Stub subclasses and Proxy implement these methods, so one caller can be handed either a
 * local object or a remote wrapper; every method declares RemoteException because a Proxy call
 * crosses a process boundary.
 */
public interface IMeasurementService extends IInterface {
    void appLaunch(AppMetadata appMetadata) throws RemoteException;

    String getAppInstanceId(AppMetadata appMetadata) throws RemoteException;

    /**
     * The includeInternal flag travels as a boolean through Codecs.writeBoolean on the Proxy side
     * and Codecs.createBoolean on the Stub side.
     */
    List<UserAttributeParcel> getUserProperties(AppMetadata appMetadata, boolean includeInternal) throws RemoteException;

    void logEvent(EventParcel eventParcel, AppMetadata appMetadata) throws RemoteException;

    /**
     * The result comes back as a raw byte array written with writeByteArray and rebuilt with
     * createByteArray, so a null array survives the round trip as null.
     */
    byte[] logEventAndBundle(EventParcel eventParcel, String packageName) throws RemoteException;

    void logEventAs(EventParcel eventParcel, String packageName, String healthMonitor) throws RemoteException;

    List<ConditionalUserPropertyParcel> queryConditionalUserProperties(String origin, String propertyNamePrefix, AppMetadata appMetadata) throws RemoteException;

    List<ConditionalUserPropertyParcel> queryConditionalUserPropertiesAs(String packageName, String origin, String propertyNamePrefix) throws RemoteException;

    List<UserAttributeParcel> queryUserProperties(String origin, String propertyNamePrefix, boolean includeInternal, AppMetadata appMetadata) throws RemoteException;

    List<UserAttributeParcel> queryUserPropertiesAs(String packageName, String origin, String propertyNamePrefix, boolean includeInternal) throws RemoteException;

    void resetAnalyticsData(AppMetadata appMetadata) throws RemoteException;

    void setConditionalUserProperty(ConditionalUserPropertyParcel conditionalUserPropertyParcel, AppMetadata appMetadata) throws RemoteException;

    void setConditionalUserPropertyAs(ConditionalUserPropertyParcel conditionalUserPropertyParcel) throws RemoteException;

    void setConsent(AppMetadata appMetadata) throws RemoteException;

    void setCurrentScreen(long screenInstanceId, String screenName, String className, String packageName) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata) throws RemoteException;

    void setMeasurementEnabled(AppMetadata appMetadata) throws RemoteException;

    void setUserAttribute(UserAttributeParcel userAttributeParcel, AppMetadata appMetadata) throws RemoteException;

    /**
     * Abstract base for the service side; a concrete subclass supplies the method bodies, while
     * this class only maps transaction codes to those methods.
     */
    public static abstract class Stub extends BaseStub implements IMeasurementService {
        /**
         * Used as the interface token by both Stub and Proxy and as the lookup key in asInterface,
         * so both processes must use the identical string or calls will not be matched.
         */
        private static final String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";
        /**
         * These numbers, not the order the constants are declared in, form the wire contract;
         * changing or reusing one routes a call to a different method on a peer built with the old
         * numbering.
         */
        static final int TRANSACTION_appLaunch = 4;
        static final int TRANSACTION_getAppInstanceId = 11;
        static final int TRANSACTION_getUserProperties = 7;
        static final int TRANSACTION_logEvent = 1;
        static final int TRANSACTION_logEventAndBundle = 9;
        static final int TRANSACTION_logEventAs = 5;
        static final int TRANSACTION_queryConditionalUserProperties = 16;
        static final int TRANSACTION_queryConditionalUserPropertiesAs = 17;
        static final int TRANSACTION_queryUserProperties = 14;
        static final int TRANSACTION_queryUserPropertiesAs = 15;
        static final int TRANSACTION_resetAnalyticsData = 18;
        static final int TRANSACTION_setConditionalUserProperty = 12;
        static final int TRANSACTION_setConditionalUserPropertyAs = 13;
        static final int TRANSACTION_setConsent = 20;
        static final int TRANSACTION_setCurrentScreen = 10;
        static final int TRANSACTION_setDefaultEventParameters = 19;
        static final int TRANSACTION_setMeasurementEnabled = 6;
        static final int TRANSACTION_setUserAttribute = 2;

        public Stub() {
            // Registers DESCRIPTOR with BaseStub so the binder can be found again by
            // queryLocalInterface.
            super(DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and a new Proxy otherwise.
         */
        public static IMeasurementService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached under DESCRIPTOR only when the
            // binder is in the same process; for a remote binder it gives null and the instanceof
            // check fails.
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMeasurementService) {
                return (IMeasurementService) local;
            }
            // Every method call on this Proxy becomes a Binder transaction to the other process.
            return new Proxy(iBinder);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_logEvent:
                    // The EventParcel is read before the AppMetadata because Proxy.logEvent writes
                    // them in that order; reading them the other way round would decode the wrong
                    // bytes.
                    EventParcel eventParcel = Codecs.createParcelable(data, EventParcel.CREATOR);
                    logEvent(eventParcel, Codecs.createParcelable(data, AppMetadata.CREATOR));
                    // The no-exception header is written only after the method returns normally,
                    // and it must come before any result so the caller can check it before reading
                    // a value.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setUserAttribute:
                    UserAttributeParcel userAttributeParcel = Codecs.createParcelable(data, UserAttributeParcel.CREATOR);
                    setUserAttribute(userAttributeParcel, Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_appLaunch:
                    appLaunch(Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_logEventAs:
                    // The two strings are read in call order, first packageName and then
                    // healthMonitor, matching the writes in Proxy.logEventAs.
                    logEventAs(Codecs.createParcelable(data, EventParcel.CREATOR), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setMeasurementEnabled:
                    setMeasurementEnabled(Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUserProperties:
                    AppMetadata appMetadata = Codecs.createParcelable(data, AppMetadata.CREATOR);
                    // The flag follows the AppMetadata here, whereas queryUserProperties reads its
                    // flag before its AppMetadata; each case must match its own Proxy method.
                    boolean includeInternal = Codecs.createBoolean(data);
                    List<UserAttributeParcel> userProperties = getUserProperties(appMetadata, includeInternal);
                    reply.writeNoException();
                    // The list is written as a typed list so Proxy can rebuild it with
                    // createTypedArrayList and UserAttributeParcel.CREATOR.
                    reply.writeTypedList(userProperties);
                    return true;
                case TRANSACTION_logEventAndBundle:
                    byte[] logEventAndBundle = logEventAndBundle(Codecs.createParcelable(data, EventParcel.CREATOR), data.readString());
                    reply.writeNoException();
                    // The byte array follows the header; Proxy reads it back with createByteArray.
                    reply.writeByteArray(logEventAndBundle);
                    return true;
                case TRANSACTION_setCurrentScreen:
                    // One long followed by three strings, in the order screenInstanceId,
                    // screenName, className, packageName, exactly as Proxy.setCurrentScreen writes
                    // them.
                    setCurrentScreen(data.readLong(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAppInstanceId:
                    String appInstanceId = getAppInstanceId(Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    // The id string is written after the header and read back with readString on
                    // the Proxy side.
                    reply.writeString(appInstanceId);
                    return true;
                case TRANSACTION_setConditionalUserProperty:
                    ConditionalUserPropertyParcel conditionalUserPropertyParcel = Codecs.createParcelable(data, ConditionalUserPropertyParcel.CREATOR);
                    // The condition parcel comes first and the AppMetadata second, matching
                    // Proxy.setConditionalUserProperty.
                    setConditionalUserProperty(conditionalUserPropertyParcel, Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setConditionalUserPropertyAs:
                    // Unlike setConditionalUserProperty, this code carries only the condition
                    // parcel, with no AppMetadata after it.
                    setConditionalUserPropertyAs(Codecs.createParcelable(data, ConditionalUserPropertyParcel.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_queryUserProperties:
                    // Read order is origin, propertyNamePrefix, the flag, then AppMetadata; this
                    // differs from getUserProperties, where AppMetadata comes first.
                    List<UserAttributeParcel> queryUserProperties = queryUserProperties(data.readString(), data.readString(), Codecs.createBoolean(data), Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedList(queryUserProperties);
                    return true;
                case TRANSACTION_queryUserPropertiesAs:
                    // Three strings, packageName, origin and propertyNamePrefix, are followed by
                    // the flag, and no AppMetadata is read for this variant.
                    List<UserAttributeParcel> queryUserPropertiesAs = queryUserPropertiesAs(data.readString(), data.readString(), data.readString(), Codecs.createBoolean(data));
                    reply.writeNoException();
                    reply.writeTypedList(queryUserPropertiesAs);
                    return true;
                case TRANSACTION_queryConditionalUserProperties:
                    // The two query strings come before the AppMetadata, and the result list uses
                    // ConditionalUserPropertyParcel entries rather than UserAttributeParcel.
                    List<ConditionalUserPropertyParcel> queryConditionalUserProperties = queryConditionalUserProperties(data.readString(), data.readString(), Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedList(queryConditionalUserProperties);
                    return true;
                case TRANSACTION_queryConditionalUserPropertiesAs:
                    // Only the three strings are read; no AppMetadata is sent with this variant.
                    List<ConditionalUserPropertyParcel> queryConditionalUserPropertiesAs = queryConditionalUserPropertiesAs(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(queryConditionalUserPropertiesAs);
                    return true;
                case TRANSACTION_resetAnalyticsData:
                    resetAnalyticsData(Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDefaultEventParameters:
                    // The Bundle is decoded through Codecs with Bundle.CREATOR, the same way as
                    // the custom parcel types, and it must come before the AppMetadata.
                    Bundle bundle = Codecs.createParcelable(data, Bundle.CREATOR);
                    setDefaultEventParameters(bundle, Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setConsent:
                    // setConsent carries only AppMetadata, read the same way as appLaunch and
                    // resetAnalyticsData.
                    setConsent(Codecs.createParcelable(data, AppMetadata.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    // Returning false tells the Binder layer that this stub does not handle the
                    // code.
                    return false;
            }
        }

        /**
         * Caller-side wrapper around a remote binder that turns each method into one transaction.
         */
        public static class Proxy extends BaseProxy implements IMeasurementService {
            /**
             * The constructor is package-private, so code outside this package obtains a Proxy
             * through Stub.asInterface.
             */
            Proxy(IBinder iBinder) {
                super(iBinder, Stub.DESCRIPTOR);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void logEvent(EventParcel eventParcel, AppMetadata appMetadata) throws RemoteException {
                // Each call starts a new data parcel that already holds the DESCRIPTOR token,
                // which the receiving stub uses to identify the interface.
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, eventParcel);
                Codecs.writeParcelable(data, appMetadata);
                // This void variant sends the transaction and returns nothing, so no result is
                // read.
                transactAndReadExceptionReturnVoid(TRANSACTION_logEvent, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setUserAttribute(UserAttributeParcel userAttributeParcel, AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, userAttributeParcel);
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_setUserAttribute, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void appLaunch(AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_appLaunch, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void logEventAs(EventParcel eventParcel, String packageName, String healthMonitor) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, eventParcel);
                // packageName is written before healthMonitor; swapping these writes would swap
                // the values seen by the service.
                data.writeString(packageName);
                data.writeString(healthMonitor);
                transactAndReadExceptionReturnVoid(TRANSACTION_logEventAs, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setMeasurementEnabled(AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_setMeasurementEnabled, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public List<UserAttributeParcel> getUserProperties(AppMetadata appMetadata, boolean includeInternal) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, appMetadata);
                // The flag is written after the AppMetadata, which is the order the logEvent-style
                // getUserProperties case in dispatchTransaction reads them.
                Codecs.writeBoolean(data, includeInternal);
                // For calls with a result, the helper hands back the reply parcel so this method
                // can read the value.
                Parcel reply = transactAndReadException(TRANSACTION_getUserProperties, data);
                List<UserAttributeParcel> userProperties = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
                // The list has already been built from the reply, so the reply parcel can be
                // recycled before returning.
                reply.recycle();
                return userProperties;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public byte[] logEventAndBundle(EventParcel eventParcel, String packageName) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, eventParcel);
                data.writeString(packageName);
                Parcel reply = transactAndReadException(TRANSACTION_logEventAndBundle, data);
                // A null array written by the service comes back here as null, not as an empty
                // array.
                byte[] bundledBytes = reply.createByteArray();
                reply.recycle();
                return bundledBytes;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setCurrentScreen(long screenInstanceId, String screenName, String className, String packageName) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // The long is written first, matching the readLong that starts the
                // setCurrentScreen case in dispatchTransaction.
                data.writeLong(screenInstanceId);
                data.writeString(screenName);
                data.writeString(className);
                data.writeString(packageName);
                transactAndReadExceptionReturnVoid(TRANSACTION_setCurrentScreen, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public String getAppInstanceId(AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, appMetadata);
                Parcel reply = transactAndReadException(TRANSACTION_getAppInstanceId, data);
                // The string is the only value in the reply after the header, and it can be null
                // if the service returned null.
                String appInstanceId = reply.readString();
                reply.recycle();
                return appInstanceId;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setConditionalUserProperty(ConditionalUserPropertyParcel conditionalUserPropertyParcel, AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, conditionalUserPropertyParcel);
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_setConditionalUserProperty, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setConditionalUserPropertyAs(ConditionalUserPropertyParcel conditionalUserPropertyParcel) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // Only the condition parcel is sent; the receiving case reads nothing after it.
                Codecs.writeParcelable(data, conditionalUserPropertyParcel);
                transactAndReadExceptionReturnVoid(TRANSACTION_setConditionalUserPropertyAs, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public List<UserAttributeParcel> queryUserProperties(String origin, String propertyNamePrefix, boolean includeInternal, AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                data.writeString(propertyNamePrefix);
                // The flag goes between the prefix and the AppMetadata, matching the read order of
                // the queryUserProperties case.
                Codecs.writeBoolean(data, includeInternal);
                Codecs.writeParcelable(data, appMetadata);
                Parcel reply = transactAndReadException(TRANSACTION_queryUserProperties, data);
                List<UserAttributeParcel> userProperties = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
                reply.recycle();
                return userProperties;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public List<UserAttributeParcel> queryUserPropertiesAs(String packageName, String origin, String propertyNamePrefix, boolean includeInternal) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(packageName);
                data.writeString(origin);
                data.writeString(propertyNamePrefix);
                // Here the flag is the last value written, after the three strings.
                Codecs.writeBoolean(data, includeInternal);
                Parcel reply = transactAndReadException(TRANSACTION_queryUserPropertiesAs, data);
                List<UserAttributeParcel> userProperties = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
                reply.recycle();
                return userProperties;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public List<ConditionalUserPropertyParcel> queryConditionalUserProperties(String origin, String propertyNamePrefix, AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                data.writeString(propertyNamePrefix);
                Codecs.writeParcelable(data, appMetadata);
                Parcel reply = transactAndReadException(TRANSACTION_queryConditionalUserProperties, data);
                // Entries are rebuilt with ConditionalUserPropertyParcel.CREATOR, matching the
                // typed list the service writes.
                List<ConditionalUserPropertyParcel> conditionalUserProperties = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
                reply.recycle();
                return conditionalUserProperties;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public List<ConditionalUserPropertyParcel> queryConditionalUserPropertiesAs(String packageName, String origin, String propertyNamePrefix) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // packageName is written first, then origin and propertyNamePrefix, matching the
                // three readString calls in dispatchTransaction.
                data.writeString(packageName);
                data.writeString(origin);
                data.writeString(propertyNamePrefix);
                Parcel reply = transactAndReadException(TRANSACTION_queryConditionalUserPropertiesAs, data);
                List<ConditionalUserPropertyParcel> conditionalUserProperties = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
                reply.recycle();
                return conditionalUserProperties;
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void resetAnalyticsData(AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // Only AppMetadata is sent, and the void helper reads no result.
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_resetAnalyticsData, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // The Bundle is written before the AppMetadata, matching the read order of the
                // setDefaultEventParameters case.
                Codecs.writeParcelable(data, bundle);
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_setDefaultEventParameters, data);
            }

            @Override // com.google.android.gms.measurement.internal.IMeasurementService
            public void setConsent(AppMetadata appMetadata) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // Only AppMetadata is sent; like the other void calls, nothing is read after the
                // transaction.
                Codecs.writeParcelable(data, appMetadata);
                transactAndReadExceptionReturnVoid(TRANSACTION_setConsent, data);
            }
        }
    }
}
