// Stand-in for the proto data store library's handler that handles no read failure: the read
// fails with it.
package com.google.android.libraries.storage.protostore.handlers;

import com.google.android.libraries.storage.protostore.IOExceptionHandler;
import com.google.protobuf.MessageLite;

import java.io.IOException;

public final class NoOpIOExceptionHandler<T extends MessageLite> implements IOExceptionHandler<T> {
  private static final NoOpIOExceptionHandler<MessageLite> INSTANCE =
      new NoOpIOExceptionHandler<>();

  @SuppressWarnings("unchecked")
  public static <T extends MessageLite> NoOpIOExceptionHandler<T> getInstance() {
    return (NoOpIOExceptionHandler<T>) INSTANCE;
  }

  private NoOpIOExceptionHandler() {}

  @Override
  public T handle(IOException exception) throws IOException {
    throw exception;
  }
}
