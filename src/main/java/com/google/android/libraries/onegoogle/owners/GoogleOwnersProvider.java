package com.google.android.libraries.onegoogle.owners;

import android.graphics.Bitmap;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

/** Contains owner information about an account or accounts. */
public interface GoogleOwnersProvider {

  /** Possible avatar size. */
  public enum AvatarSize {
    /** 32x32 pixels. */
    TINY(32),
    /** 48x48 pixels. */
    SMALL(48),
    /** 64x64 pixels. */
    MEDIUM(64),
    /** 120x120 pixels. */
    LARGE(120),
    /**
     * A constant added here maps to 2 in AvatarSizeConverter unless a case is added there.
     */
    ;

    private final int size;

    private AvatarSize(int size) {
      this.size = size;
    }

    /**
     * This is the edge length in pixels, not the AvatarSizeConverter code. For example, LARGE
     * gives 120 here but 3 there.
     */
    public int getSize() {
      return size;
    }
  }

  /** Observer to be notified when the provided GoogleOwners have changed. */
  public interface OnOwnersChangedListener {

    void onOwnersChanged();
  }

  /** Adds an observer to be notified when the provided GoogleOwners have changed. */
  public void addOnOwnersChangedListener(OnOwnersChangedListener observer);

  /** Removes an {@code OnOwnersChangedListener} that was previously added via addOnOwnersChangedListener. */
  public void removeOnOwnersChangedListener(OnOwnersChangedListener observer);

  /** Asynchronously loads information about the accounts known to this provider. */
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners();

  /** Loads cached information about the accounts known to this provider. */
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners();

  /**
   * Loads information about the given account. This is the default for loadOwner: a provider that
   * does not override it throws UnsupportedOperationException on every call.
   */
  public default ListenableFuture<GoogleOwner> loadOwner(String accountName) {
    throw new UnsupportedOperationException();
  }

  /** Loads the avatar (profile photo) of a given account. */
  public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size);

  /** Loads the cached avatar (profile photo) of a given account. */
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String obfuscatedGaiaId, AvatarSize size);
}
