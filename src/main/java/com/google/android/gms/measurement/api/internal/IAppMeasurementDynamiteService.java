/*
 * Defines a binder interface for a measurement service and the code that carries its calls between
 * processes. Callers turn an IBinder into this interface with Stub.asInterface, which returns the
 * local implementation when one is found and otherwise wraps the binder in a Proxy. Each Proxy
 * method writes its arguments into a Parcel in a fixed order and sends it under a numeric
 * transaction code. On the implementing side, Stub.dispatchTransaction switches on that code,
 * reads the arguments back in the same order and calls the matching abstract method. Every method
 * returns void, so data comes back only through binder arguments such as IBundleReceiver. The
 * transaction constants and each method's field order form the contract that both sides must
 * share.
 */
package com.google.android.gms.measurement.api.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Map;

/**
 * Every operation returns void and may throw RemoteException, since a call can cross a process
 * boundary. Operations that produce data take an IBundleReceiver argument, so any answer can only
 * come back as a call on that receiver rather than as a return value.
 */
public interface IAppMeasurementDynamiteService extends IInterface {
    /**
     * Shares its argument layout with endAdUnitExposure: a string followed by a long, written and
     * read in that order under codes 23 and 24.
     */
    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) throws RemoteException;

    void clearMeasurementEnabled(long timestamp) throws RemoteException;

    void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void generateEventId(IBundleReceiver receiver) throws RemoteException;

    void getAppInstanceId(IBundleReceiver receiver) throws RemoteException;

    void getCachedAppInstanceId(IBundleReceiver receiver) throws RemoteException;

    void getConditionalUserProperties(String origin, String propertyNamePrefix, IBundleReceiver receiver) throws RemoteException;

    void getCurrentScreenClass(IBundleReceiver receiver) throws RemoteException;

    void getCurrentScreenName(IBundleReceiver receiver) throws RemoteException;

    void getGmpAppId(IBundleReceiver receiver) throws RemoteException;

    void getMaxUserProperties(String origin, IBundleReceiver receiver) throws RemoteException;

    /**
     * Unlike the other receiver-taking methods, the receiver comes first and the int comes after
     * it. Proxy and Stub both keep that order.
     */
    void getTestFlag(IBundleReceiver receiver, int type) throws RemoteException;

    void getUserProperties(String origin, String propertyNamePrefix, boolean getInternal, IBundleReceiver receiver) throws RemoteException;

    /**
     * Takes a raw Map. Proxy writes it with Parcel.writeMap and Stub reads it with
     * Codecs.createMap, so those two encodings must stay compatible.
     */
    void initForTests(Map values) throws RemoteException;

    /**
     * The context is sent as an IObjectWrapper binder reference, while params is parcelled and
     * rebuilt on the remote side through InitializationParams.CREATOR.
     */
    void initialize(IObjectWrapper context, InitializationParams params, long timestamp) throws RemoteException;

    void isDataCollectionEnabled(IBundleReceiver receiver) throws RemoteException;

    void logEvent(String origin, String name, Bundle params, boolean isInternal, boolean allowInterceptor, long timestamp) throws RemoteException;

    void logEventAndBundle(String packageName, String eventName, Bundle params, IBundleReceiver receiver, long timestamp) throws RemoteException;

    /**
     * The three wrapper arguments travel as three consecutive strong binders after the int and the
     * string. Only their position tells them apart on the receiving side.
     */
    void logHealthData(int priority, String key, IObjectWrapper context1, IObjectWrapper context2, IObjectWrapper context3) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException;

    /**
     * Takes two binders in a row, the activity wrapper and then the receiver, which the dispatch
     * case tells apart purely by order.
     */
    void onActivitySaveInstanceState(IObjectWrapper activity, IBundleReceiver bundleAdditionReceiver, long timestamp) throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException;

    /**
     * Bundle, receiver, then timestamp is the layout both performAction sides use.
     */
    void performAction(Bundle bundle, IBundleReceiver receiver, long timestamp) throws RemoteException;

    void registerOnMeasurementEventListener(IEventHandlerProxy listener) throws RemoteException;

    void resetAnalyticsData(long timestamp) throws RemoteException;

    void setConditionalUserProperty(Bundle conditionalUserProperty, long timestamp) throws RemoteException;

    void setConsent(Bundle consentMap, long timestamp) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClassOverride, long timestamp) throws RemoteException;

    void setDataCollectionEnabled(boolean enabled) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters) throws RemoteException;

    void setEventInterceptor(IEventHandlerProxy interceptor) throws RemoteException;

    void setInstanceIdProvider(IStringProvider provider) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

    /**
     * The duration is sent unchanged as a long. Neither Proxy nor Stub here checks its range or
     * sign.
     */
    void setMinimumSessionDuration(long milliseconds) throws RemoteException;

    void setSessionTimeoutDuration(long milliseconds) throws RemoteException;

    void setUserId(String id, long timestamp) throws RemoteException;

    /**
     * The property value is an IObjectWrapper, so it crosses as a binder reference rather than as
     * parcelled data.
     */
    void setUserProperty(String origin, String name, IObjectWrapper value, boolean isInternal, long timestamp) throws RemoteException;

    void unregisterOnMeasurementEventListener(IEventHandlerProxy listener) throws RemoteException;

    /**
     * Server side of the interface. An implementation extends Stub, supplies the abstract methods,
     * and receives incoming calls through dispatchTransaction.
     */
    public static abstract class Stub extends BaseStub implements IAppMeasurementDynamiteService {
        /**
         * This interface identifier is used by queryLocalInterface in asInterface and passed to
         * both BaseStub and BaseProxy. The same string must be used on both ends of the binder.
         */
        private static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";
        /**
         * Transaction codes shared by Stub and Proxy, listed by name rather than by value. Each
         * must be unique. A peer built with a different value for a code would land in another
         * case or in default.
         */
        static final int TRANSACTION_beginAdUnitExposure = 23;
        static final int TRANSACTION_clearConditionalUserProperty = 9;
        static final int TRANSACTION_clearMeasurementEnabled = 43;
        static final int TRANSACTION_endAdUnitExposure = 24;
        static final int TRANSACTION_generateEventId = 22;
        static final int TRANSACTION_getAppInstanceId = 20;
        static final int TRANSACTION_getCachedAppInstanceId = 19;
        static final int TRANSACTION_getConditionalUserProperties = 10;
        static final int TRANSACTION_getCurrentScreenClass = 17;
        static final int TRANSACTION_getCurrentScreenName = 16;
        static final int TRANSACTION_getGmpAppId = 21;
        static final int TRANSACTION_getMaxUserProperties = 6;
        static final int TRANSACTION_getTestFlag = 38;
        static final int TRANSACTION_getUserProperties = 5;
        static final int TRANSACTION_initForTests = 37;
        static final int TRANSACTION_initialize = 1;
        static final int TRANSACTION_isDataCollectionEnabled = 40;
        static final int TRANSACTION_logEvent = 2;
        static final int TRANSACTION_logEventAndBundle = 3;
        static final int TRANSACTION_logHealthData = 33;
        static final int TRANSACTION_onActivityCreated = 27;
        static final int TRANSACTION_onActivityDestroyed = 28;
        static final int TRANSACTION_onActivityPaused = 29;
        static final int TRANSACTION_onActivityResumed = 30;
        static final int TRANSACTION_onActivitySaveInstanceState = 31;
        static final int TRANSACTION_onActivityStarted = 25;
        static final int TRANSACTION_onActivityStopped = 26;
        static final int TRANSACTION_performAction = 32;
        static final int TRANSACTION_registerOnMeasurementEventListener = 35;
        static final int TRANSACTION_resetAnalyticsData = 12;
        static final int TRANSACTION_setConditionalUserProperty = 8;
        static final int TRANSACTION_setConsent = 44;
        static final int TRANSACTION_setCurrentScreen = 15;
        static final int TRANSACTION_setDataCollectionEnabled = 39;
        static final int TRANSACTION_setDefaultEventParameters = 42;
        static final int TRANSACTION_setEventInterceptor = 34;
        static final int TRANSACTION_setInstanceIdProvider = 18;
        static final int TRANSACTION_setMeasurementEnabled = 11;
        static final int TRANSACTION_setMinimumSessionDuration = 13;
        static final int TRANSACTION_setSessionTimeoutDuration = 14;
        static final int TRANSACTION_setUserId = 7;
        static final int TRANSACTION_setUserProperty = 4;
        static final int TRANSACTION_unregisterOnMeasurementEventListener = 36;

        /**
         * Subclasses reach BaseStub through this constructor, which hands it the same DESCRIPTOR
         * that asInterface looks up.
         */
        public Stub() {
            super(DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into this interface. If queryLocalInterface(DESCRIPTOR) yields an
         * implementation of this type, that object is returned and calls become direct Java calls,
         * so Bundles and other arguments are passed by reference without parceling. Any other
         * binder is wrapped in a Proxy, and its arguments are then copied through Parcels.
         */
        public static IAppMeasurementDynamiteService asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A null local interface, or one that does not implement this type, fails this test
            // and falls through to Proxy.
            if (local instanceof IAppMeasurementDynamiteService) {
                return (IAppMeasurementDynamiteService) local;
            }
            // A new Proxy is created on every call that finds no local object; proxies are not
            // cached here.
            return new Proxy(binder);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each handled case calls the implementation and then breaks to the shared reply step
            // after the switch.
            switch (code) {
                case TRANSACTION_initialize:
                    // Java evaluates method arguments left to right, so these nested reads run in
                    // parameter order: binder, InitializationParams, then long, matching
                    // Proxy.initialize.
                    initialize(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), Codecs.createParcelable(data, InitializationParams.CREATOR), data.readLong());
                    break;
                case TRANSACTION_logEvent:
                    // Example: Proxy.logEvent(o, n, b, true, false, t) writes o, n, b, true,
                    // false, t, and this case reads two strings, a Bundle, two booleans and a long
                    // in that order. Swapping the two boolean reads would still parse without
                    // error but deliver isInternal=false and allowInterceptor=true.
                    logEvent(data.readString(), data.readString(), Codecs.createParcelable(data, Bundle.CREATOR), Codecs.createBoolean(data), Codecs.createBoolean(data), data.readLong());
                    break;
                case TRANSACTION_logEventAndBundle:
                    // The receiver is read between the Bundle and the timestamp, the slot where
                    // Proxy.logEventAndBundle wrote it.
                    logEventAndBundle(data.readString(), data.readString(), Codecs.createParcelable(data, Bundle.CREATOR), IBundleReceiver.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_setUserProperty:
                    // The value is read as a strong binder and converted back through
                    // IObjectWrapper.Stub.asInterface, not decoded as a parcelled object.
                    setUserProperty(data.readString(), data.readString(), IObjectWrapper.Stub.asInterface(data.readStrongBinder()), Codecs.createBoolean(data), data.readLong());
                    break;
                case TRANSACTION_getUserProperties:
                    // Here the boolean comes before the receiver binder. Each case must follow its
                    // own Proxy layout, even where methods look alike.
                    getUserProperties(data.readString(), data.readString(), Codecs.createBoolean(data), IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getMaxUserProperties:
                    getMaxUserProperties(data.readString(), IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setUserId:
                    setUserId(data.readString(), data.readLong());
                    break;
                case TRANSACTION_setConditionalUserProperty:
                    // Conditional user properties arrive as one Bundle plus a timestamp. The clear
                    // case below instead reads two strings and a Bundle, with no timestamp.
                    setConditionalUserProperty(Codecs.createParcelable(data, Bundle.CREATOR), data.readLong());
                    break;
                case TRANSACTION_clearConditionalUserProperty:
                    clearConditionalUserProperty(data.readString(), data.readString(), Codecs.createParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_getConditionalUserProperties:
                    getConditionalUserProperties(data.readString(), data.readString(), IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setMeasurementEnabled:
                    setMeasurementEnabled(Codecs.createBoolean(data), data.readLong());
                    break;
                case TRANSACTION_resetAnalyticsData:
                    resetAnalyticsData(data.readLong());
                    break;
                case TRANSACTION_setMinimumSessionDuration:
                    setMinimumSessionDuration(data.readLong());
                    break;
                case TRANSACTION_setSessionTimeoutDuration:
                    setSessionTimeoutDuration(data.readLong());
                    break;
                case TRANSACTION_setCurrentScreen:
                    // Example: setCurrentScreen(a, "Home", "HomeActivity", t) is read as binder,
                    // "Home", "HomeActivity", t. Both strings share a type, so reversing these two
                    // reads would silently swap the screen name and the class override.
                    setCurrentScreen(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readLong());
                    break;
                case TRANSACTION_getCurrentScreenName:
                    getCurrentScreenName(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getCurrentScreenClass:
                    getCurrentScreenClass(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setInstanceIdProvider:
                    setInstanceIdProvider(IStringProvider.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getCachedAppInstanceId:
                    getCachedAppInstanceId(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getAppInstanceId:
                    getAppInstanceId(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getGmpAppId:
                    getGmpAppId(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_generateEventId:
                    generateEventId(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_beginAdUnitExposure:
                    beginAdUnitExposure(data.readString(), data.readLong());
                    break;
                case TRANSACTION_endAdUnitExposure:
                    endAdUnitExposure(data.readString(), data.readLong());
                    break;
                case TRANSACTION_onActivityStarted:
                    onActivityStarted(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_onActivityStopped:
                    onActivityStopped(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_onActivityCreated:
                    onActivityCreated(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), Codecs.createParcelable(data, Bundle.CREATOR), data.readLong());
                    break;
                case TRANSACTION_onActivityDestroyed:
                    onActivityDestroyed(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_onActivityPaused:
                    onActivityPaused(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_onActivityResumed:
                    onActivityResumed(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_onActivitySaveInstanceState:
                    // Two strong binders in a row: the first is converted as the activity wrapper
                    // and the second as the receiver, matching the write order in Proxy.
                    onActivitySaveInstanceState(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), IBundleReceiver.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_performAction:
                    performAction(Codecs.createParcelable(data, Bundle.CREATOR), IBundleReceiver.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                case TRANSACTION_logHealthData:
                    // The three wrapper binders are read in the same order Proxy.logHealthData
                    // wrote context1, context2 and context3.
                    logHealthData(data.readInt(), data.readString(), IObjectWrapper.Stub.asInterface(data.readStrongBinder()), IObjectWrapper.Stub.asInterface(data.readStrongBinder()), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setEventInterceptor:
                    setEventInterceptor(IEventHandlerProxy.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerOnMeasurementEventListener:
                    registerOnMeasurementEventListener(IEventHandlerProxy.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterOnMeasurementEventListener:
                    unregisterOnMeasurementEventListener(IEventHandlerProxy.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_initForTests:
                    // The map is decoded with Codecs.createMap, while Proxy.initForTests encodes
                    // it with Parcel.writeMap, so those two paths have to stay in step.
                    initForTests(Codecs.createMap(data));
                    break;
                case TRANSACTION_getTestFlag:
                    // Receiver first, then the int, mirroring Proxy.getTestFlag.
                    getTestFlag(IBundleReceiver.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    break;
                case TRANSACTION_setDataCollectionEnabled:
                    setDataCollectionEnabled(Codecs.createBoolean(data));
                    break;
                case TRANSACTION_isDataCollectionEnabled /*40*/:
                    isDataCollectionEnabled(IBundleReceiver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setDefaultEventParameters /*42*/:
                    setDefaultEventParameters(Codecs.createParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_clearMeasurementEnabled /*43*/:
                    clearMeasurementEnabled(data.readLong());
                    break;
                case TRANSACTION_setConsent /*44*/:
                    setConsent(Codecs.createParcelable(data, Bundle.CREATOR), data.readLong());
                    break;
                // An unrecognized code returns false before writeNoException, so nothing is
                // written to reply and the transaction is reported as not handled by this switch.
                default:
                    return false;
            }
            // Reached only after the implementation returns normally. The reply then carries just
            // the no-exception marker, since every method here is void. If the implementation
            // throws, control leaves before this line.
            reply.writeNoException();
            return true;
        }

        /**
         * Client side, used when asInterface finds no local implementation. Each method packs its
         * arguments into a Parcel and sends it under the matching transaction code. Proxy keeps no
         * fields of its own.
         */
        public static class Proxy extends BaseProxy implements IAppMeasurementDynamiteService {
            /**
             * Package-private, so code outside this package gets a Proxy through Stub.asInterface
             * rather than constructing one.
             */
            Proxy(IBinder iBinder) {
                super(iBinder, DESCRIPTOR);
            }

            public void initialize(IObjectWrapper context, InitializationParams params, long timestamp) throws RemoteException {
                // Every Proxy method follows the same three steps: take the Parcel from
                // obtainAndWriteInterfaceToken, append arguments in parameter order, then pass it
                // to transactAndReadExceptionReturnVoid with the code constant shared with Stub.
                Parcel data = obtainAndWriteInterfaceToken();
                // The context is sent as a strong binder, which the receiving side converts with
                // IObjectWrapper.Stub.asInterface.
                Codecs.writeStrongBinder(data, context);
                Codecs.writeParcelable(data, params);
                data.writeLong(timestamp);
                // This code constant must equal the case that reads this layout in
                // dispatchTransaction. Using another method's code would make Stub read these
                // fields as that method's arguments.
                transactAndReadExceptionReturnVoid(TRANSACTION_initialize, data);
            }

            public void logEvent(String origin, String name, Bundle params, boolean isInternal, boolean allowInterceptor, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                data.writeString(name);
                Codecs.writeParcelable(data, params);
                // Booleans go through Codecs.writeBoolean so they pair with Codecs.createBoolean
                // on the reading side. The isInternal value is written before allowInterceptor.
                Codecs.writeBoolean(data, isInternal);
                Codecs.writeBoolean(data, allowInterceptor);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_logEvent, data);
            }

            public void logEventAndBundle(String packageName, String eventName, Bundle params, IBundleReceiver receiver, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(packageName);
                data.writeString(eventName);
                Codecs.writeParcelable(data, params);
                // The receiver binder goes after the Bundle and before the timestamp, and
                // dispatchTransaction reads it from the same slot.
                Codecs.writeStrongBinder(data, receiver);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_logEventAndBundle, data);
            }

            public void setUserProperty(String origin, String name, IObjectWrapper value, boolean isInternal, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                data.writeString(name);
                // The user property value is carried as a binder reference to the wrapper object,
                // followed by the boolean and the timestamp.
                Codecs.writeStrongBinder(data, value);
                Codecs.writeBoolean(data, isInternal);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_setUserProperty, data);
            }

            public void getUserProperties(String origin, String propertyNamePrefix, boolean getInternal, IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                data.writeString(propertyNamePrefix);
                Codecs.writeBoolean(data, getInternal);
                // The receiver comes last here because this method takes no timestamp.
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getUserProperties, data);
            }

            public void getMaxUserProperties(String origin, IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getMaxUserProperties, data);
            }

            public void setUserId(String id, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(id);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_setUserId, data);
            }

            public void setConditionalUserProperty(Bundle conditionalUserProperty, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, conditionalUserProperty);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_setConditionalUserProperty, data);
            }

            public void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(userPropertyName);
                data.writeString(clearEventName);
                // No timestamp follows the Bundle, so the matching case stops reading after it.
                Codecs.writeParcelable(data, clearEventParams);
                transactAndReadExceptionReturnVoid(TRANSACTION_clearConditionalUserProperty, data);
            }

            public void getConditionalUserProperties(String origin, String propertyNamePrefix, IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(origin);
                data.writeString(propertyNamePrefix);
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getConditionalUserProperties, data);
            }

            public void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeBoolean(data, enabled);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_setMeasurementEnabled, data);
            }

            public void resetAnalyticsData(long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_resetAnalyticsData, data);
            }

            /**
             * The duration is written as-is, with no conversion or validation before sending.
             */
            public void setMinimumSessionDuration(long milliseconds) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeLong(milliseconds);
                transactAndReadExceptionReturnVoid(TRANSACTION_setMinimumSessionDuration, data);
            }

            public void setSessionTimeoutDuration(long milliseconds) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeLong(milliseconds);
                transactAndReadExceptionReturnVoid(TRANSACTION_setSessionTimeoutDuration, data);
            }

            public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClassOverride, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // Activity binder first, then screen name, then class override. The
                // setCurrentScreen case relies on exactly this order.
                Codecs.writeStrongBinder(data, activity);
                data.writeString(screenName);
                data.writeString(screenClassOverride);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_setCurrentScreen, data);
            }

            public void getCurrentScreenName(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getCurrentScreenName, data);
            }

            public void getCurrentScreenClass(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getCurrentScreenClass, data);
            }

            public void setInstanceIdProvider(IStringProvider provider) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, provider);
                transactAndReadExceptionReturnVoid(TRANSACTION_setInstanceIdProvider, data);
            }

            public void getCachedAppInstanceId(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getCachedAppInstanceId, data);
            }

            public void getAppInstanceId(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getAppInstanceId, data);
            }

            public void getGmpAppId(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_getGmpAppId, data);
            }

            public void generateEventId(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_generateEventId, data);
            }

            public void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(adUnitId);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_beginAdUnitExposure, data);
            }

            public void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(adUnitId);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_endAdUnitExposure, data);
            }

            public void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivityStarted, data);
            }

            public void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivityStopped, data);
            }

            public void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                Codecs.writeParcelable(data, savedInstanceState);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivityCreated, data);
            }

            public void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivityDestroyed, data);
            }

            public void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivityPaused, data);
            }

            public void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivityResumed, data);
            }

            public void onActivitySaveInstanceState(IObjectWrapper activity, IBundleReceiver bundleAdditionReceiver, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, activity);
                // Activity first, then receiver, both as binders. Swapping these two writes would
                // put the receiver in the activity slot on the other side.
                Codecs.writeStrongBinder(data, bundleAdditionReceiver);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_onActivitySaveInstanceState, data);
            }

            public void performAction(Bundle bundle, IBundleReceiver receiver, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, bundle);
                Codecs.writeStrongBinder(data, receiver);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_performAction, data);
            }

            public void logHealthData(int priority, String key, IObjectWrapper context1, IObjectWrapper context2, IObjectWrapper context3) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // The priority int comes first, followed by the key and three wrapper binders,
                // matching the logHealthData case.
                data.writeInt(priority);
                data.writeString(key);
                Codecs.writeStrongBinder(data, context1);
                Codecs.writeStrongBinder(data, context2);
                Codecs.writeStrongBinder(data, context3);
                transactAndReadExceptionReturnVoid(TRANSACTION_logHealthData, data);
            }

            public void setEventInterceptor(IEventHandlerProxy interceptor) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, interceptor);
                transactAndReadExceptionReturnVoid(TRANSACTION_setEventInterceptor, data);
            }

            public void registerOnMeasurementEventListener(IEventHandlerProxy listener) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, listener);
                transactAndReadExceptionReturnVoid(TRANSACTION_registerOnMeasurementEventListener, data);
            }

            public void unregisterOnMeasurementEventListener(IEventHandlerProxy listener) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, listener);
                transactAndReadExceptionReturnVoid(TRANSACTION_unregisterOnMeasurementEventListener, data);
            }

            public void initForTests(Map values) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // Uses Parcel.writeMap directly rather than a Codecs helper, while the Stub side
                // decodes with Codecs.createMap.
                data.writeMap(values);
                transactAndReadExceptionReturnVoid(TRANSACTION_initForTests, data);
            }

            public void getTestFlag(IBundleReceiver receiver, int type) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                // The int follows the receiver binder, the reverse of the layout used by methods
                // that end with a timestamp.
                data.writeInt(type);
                transactAndReadExceptionReturnVoid(TRANSACTION_getTestFlag, data);
            }

            public void setDataCollectionEnabled(boolean enabled) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // No timestamp is sent, unlike setMeasurementEnabled, which writes one after its
                // boolean.
                Codecs.writeBoolean(data, enabled);
                transactAndReadExceptionReturnVoid(TRANSACTION_setDataCollectionEnabled, data);
            }

            public void isDataCollectionEnabled(IBundleReceiver receiver) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeStrongBinder(data, receiver);
                transactAndReadExceptionReturnVoid(TRANSACTION_isDataCollectionEnabled, data);
            }

            public void setDefaultEventParameters(Bundle parameters) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, parameters);
                transactAndReadExceptionReturnVoid(TRANSACTION_setDefaultEventParameters, data);
            }

            public void clearMeasurementEnabled(long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // Only the timestamp is sent, so the matching case reads a single long.
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_clearMeasurementEnabled, data);
            }

            public void setConsent(Bundle consentMap, long timestamp) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                // In every method that takes a timestamp, it is the last value written, and each
                // matching dispatch case reads it last.
                Codecs.writeParcelable(data, consentMap);
                data.writeLong(timestamp);
                transactAndReadExceptionReturnVoid(TRANSACTION_setConsent, data);
            }
        }
    }
}
