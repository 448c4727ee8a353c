/*
 * Checks that the advertising-id binder classes carry calls through their proxies: a local Stub
 * implementation is wrapped in its Proxy, each interface method is called through the proxy, and
 * the answers and side effects on the stub are compared. Service records the last calling package
 * and keeps per-app limit flags in one Bundle, keyed by package name or by a uid as a string. It
 * throws for a uid with no setting, so that the proxy's exception path can be checked. The
 * listener test does the same for the listener interface, with a Bundle and with null.
 */
package com.google.android.gms.ads.identifier.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceTest {

  /** A service that keeps each app's limit-ad-tracking setting and refuses unknown apps. */
  private static final class Service extends IAdvertisingIdService.Stub {
    /**
     * Package names and uids as strings share this Bundle, so the calls with "com.example" and
     * with 1234 end up under the keys "com.example" and "1234".
     */
    final Bundle limits = new Bundle();
    String lastPackage;

    @Override public String getId() { return "00000000-0000-0000-0000-000000000000"; }
    /**
     * Echoes the default, so true and false through the proxy show that the boolean argument
     * arrives intact.
     */
    @Override public boolean isLimitAdTrackingEnabled(boolean defaultValue) { return defaultValue; }
    @Override public String clearId(String callingPackageName) { lastPackage = callingPackageName; return "new-id"; }
    @Override public void setLimitAdTrackingEnabled(String callingPackageName, boolean isEnabled) {
      lastPackage = callingPackageName;
      limits.putBoolean(callingPackageName, isEnabled);
    }
    @Override public String switchAdIdForDebugLogging(String callingPackageName, boolean enabled) {
      // Returns the package only when enabled, so a null answer through the proxy is tested too.
      return enabled ? callingPackageName : null;
    }
    @Override public boolean isDebugLoggingEnabled() { return true; }
    @Override public boolean isGlobalLimitAdTrackingEnabled() { return true; }
    @Override public void setAppLimitAdTrackingEnabled(int appUid, boolean isEnabled) {
      limits.putBoolean(String.valueOf(appUid), isEnabled);
    }
    @Override public void deleteAppLimitAdTrackingEnabled(int appUid) {
      // A uid with no setting throws, and the proxy test expects this exception type and message
      // back at the caller.
      if (!limits.containsKey(String.valueOf(appUid))) {
        throw new IllegalStateException("No setting for uid " + appUid);
      }
      limits.remove(String.valueOf(appUid));
    }
    @Override public Bundle getAllAppsLimitAdTrackingEnabled() { return limits; }
  }

  @Test
  public void callsThroughTheProxy_reachTheService_andBringBackItsAnswers() throws Exception {
    Service service = new Service();
    // The Stub is itself the binder the Proxy wraps, so each call goes through the proxy's
    // transaction path rather than a direct call.
    IAdvertisingIdService proxy = new IAdvertisingIdService.Stub.Proxy(service);

    assertEquals("00000000-0000-0000-0000-000000000000", proxy.getId());
    assertTrue(proxy.isLimitAdTrackingEnabled(true));
    assertFalse(proxy.isLimitAdTrackingEnabled(false));
    proxy.setLimitAdTrackingEnabled("com.example", true);
    assertEquals("com.example", service.lastPackage);
    assertEquals("com.example", proxy.switchAdIdForDebugLogging("com.example", true));
    assertEquals(null, proxy.switchAdIdForDebugLogging("com.example", false));
    assertEquals("new-id", proxy.clearId("com.other"));
    assertEquals("com.other", service.lastPackage);
    proxy.setAppLimitAdTrackingEnabled(1234, false);
    Bundle all = proxy.getAllAppsLimitAdTrackingEnabled();
    assertTrue(all.getBoolean("com.example"));
    // The uid key holds false; the default true would show up if the key were missing.
    assertFalse(all.getBoolean("1234", true));
    proxy.deleteAppLimitAdTrackingEnabled(1234);
    assertFalse(service.limits.containsKey("1234"));
  }

  @Test
  public void anExceptionOfTheService_isThrownByTheProxy() {
    IAdvertisingIdService proxy = new IAdvertisingIdService.Stub.Proxy(new Service());
    IllegalStateException e =
        assertThrows(IllegalStateException.class, () -> proxy.deleteAppLimitAdTrackingEnabled(99));
    assertEquals("No setting for uid 99", e.getMessage());
  }

  @Test
  public void asInterface_givesTheLocalServiceItself() {
    Service service = new Service();
    // For a local object, asInterface returns that object itself rather than a proxy, and null for
    // a null binder.
    assertSame(service, IAdvertisingIdService.Stub.asInterface(service));
    assertEquals(null, IAdvertisingIdService.Stub.asInterface(null));
  }

  @Test
  public void oneWayListenerCall_reachesTheListener() throws Exception {
    List<Bundle> received = new ArrayList<>();
    IAdvertisingIdListener.Stub listener =
        new IAdvertisingIdListener.Stub() {
          @Override
          public void onAdvertisingIdInfoChanged(Bundle bundle) {
            received.add(bundle);
          }
        };
    Bundle info = new Bundle();
    info.putString("ad_id", "id-2");
    IAdvertisingIdListener proxy = new IAdvertisingIdListener.Stub.Proxy(listener);
    proxy.onAdvertisingIdInfoChanged(info);
    proxy.onAdvertisingIdInfoChanged(null);

    assertEquals(2, received.size());
    // The listener receives a copy of the Bundle read back from the transaction, not the same
    // object, with its contents intact; the null call arrives as null.
    assertNotSame(info, received.get(0));
    assertEquals("id-2", received.get(0).getString("ad_id"));
    assertEquals(null, received.get(1));
  }
}
