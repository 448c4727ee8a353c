package com.google.android.libraries.storage.protostore;

import com.google.protobuf.MessageLite;

import java.io.IOException;

/** Decides what a data store does when reading its file fails. */
public interface IOExceptionHandler<T extends MessageLite> {

  /**
   * Returns the data that the store uses in place of what it could not read, or throws to fail
   * the read.
   */
  T handle(IOException exception) throws IOException;
}
