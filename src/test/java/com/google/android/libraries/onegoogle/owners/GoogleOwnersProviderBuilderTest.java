package com.google.android.libraries.onegoogle.owners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.common.collect.ImmutableList;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleOwnersProviderBuilderTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ExecutorService executor = Executors.newCachedThreadPool();

  @After
  public void tearDown() {
    executor.shutdownNow();
  }

  private void addAccount(String name) {
    shadowOf(AccountManager.get(context)).addAccount(new Account(name, "com.google"));
  }

  private GoogleOwnersProvider build(GoogleOwnerProviderVariant variant) {
    return new GoogleOwnersProviderBuilder()
        .setContext(context)
        .setBackgroundExecutor(executor)
        .setVariant(variant)
        .build();
  }

  private static ImmutableList<String> names(ImmutableList<GoogleOwner> owners) {
    ImmutableList.Builder<String> names = ImmutableList.builder();
    for (GoogleOwner owner : owners) {
      names.add(owner.accountName() + "=" + owner.displayName());
    }
    return names.build();
  }

  @Test
  public void mdiProvider_loadsOneOwnerPerDeviceAccount() throws Exception {
    addAccount("ann@example.com");
    addAccount("bob@example.com");
    GoogleOwnersProvider provider = build(GoogleOwnerProviderVariant.MDI);

    assertEquals(
        ImmutableList.of("ann@example.com=ann", "bob@example.com=bob"),
        names(provider.loadOwners().get(10, TimeUnit.SECONDS)));
    assertEquals(
        ImmutableList.of("ann@example.com=ann", "bob@example.com=bob"),
        names(provider.loadCachedOwners().get(10, TimeUnit.SECONDS)));
    assertEquals("bob", provider.loadOwner("bob@example.com").get(10, TimeUnit.SECONDS).displayName());
  }
}
