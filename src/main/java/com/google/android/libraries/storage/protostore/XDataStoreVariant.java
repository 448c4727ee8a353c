/*
 * Keeps one protobuf lite message in the file named by the config's URI, and works through the
 * given file storage. read parses that file with the schema's parser and the config's extension
 * registry, and falls back to the schema message when the file does not exist yet. write puts the
 * bytes in a sibling ".tmp" file and only then renames it onto the real path, so the stored file
 * is never truncated and rewritten in place. In this single-process form, publish and subscribe do
 * nothing. The executor is only stored here and handed out through executor().
 */
package com.google.android.libraries.storage.protostore;

import android.net.Uri;

import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.openers.ReadStreamOpener;
import com.google.android.libraries.storage.file.openers.WriteStreamOpener;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.MessageLite;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * How a data store keeps its message: in the file of its config's URI, read and written through
 * the file storage on the store's executor. This base class is the single-process variant; others
 * add signalling.
 */
public class XDataStoreVariant<T extends MessageLite> {

  /** Builds the variant for configs of one {@link VariantConfig} class. */
  public interface Factory {

    /** The {@link VariantConfig} class whose stores this factory builds. */
    Class<?> configClass();

    <T extends MessageLite> XDataStoreVariant<T> create(
        ProtoDataStoreConfig<T> config, SynchronousFileStorage storage, Executor executor);
  }

  /**
   * Factory paired with SingleProcConfig that builds the plain base class, so the stores it
   * creates share no change signals.
   */
  static final Factory SINGLE_PROC_FACTORY =
      new Factory() {
        @Override
        public Class<?> configClass() {
          return SingleProcConfig.class;
        }

        @Override
        public <T extends MessageLite> XDataStoreVariant<T> create(
            ProtoDataStoreConfig<T> config, SynchronousFileStorage storage, Executor executor) {
          return new XDataStoreVariant<>(config, storage, executor);
        }
      };

  protected final ProtoDataStoreConfig<T> config;
  private final SynchronousFileStorage storage;
  private final Executor executor;

  protected XDataStoreVariant(
      ProtoDataStoreConfig<T> config, SynchronousFileStorage storage, Executor executor) {
    this.config = config;
    this.storage = storage;
    this.executor = executor;
  }

  ProtoDataStoreConfig<T> config() {
    return config;
  }

  Executor executor() {
    return executor;
  }

  /** Reads the stored message; the schema when there is no file yet. */
  @SuppressWarnings("unchecked")
  T read() throws IOException {
    try (InputStream in = storage.open(config.uri(), ReadStreamOpener.create())) {
      // The cast is unchecked because the parser's type comes from the schema message; a malformed
      // file surfaces as an IOException from the parser.
      return (T) config.schema().getParserForType().parseFrom(in, config.extensionRegistry());
    } catch (FileNotFoundException e) {
      // A missing file means nothing has been written yet. The schema instance itself is returned,
      // so every such read yields the same object.
      return config.schema();
    }
  }

  /** Writes the message to a temporary file and moves it over the stored one. */
  void write(T data) throws IOException {
    Uri uri = config.uri();
    // Only the path changes and scheme and authority are kept, e.g. path /data/store.pb becomes
    // /data/store.pb.tmp.
    Uri temporary = uri.buildUpon().path(uri.getPath() + ".tmp").build();
    try (OutputStream out = storage.open(temporary, WriteStreamOpener.create())) {
      // The stream is closed before the rename. If writeTo throws, the rename is skipped and the
      // stored file keeps its old content.
      data.writeTo(out);
    }
    storage.rename(temporary, uri);
  }

  /** Tells the others who share the file that it changed. */
  ListenableFuture<Void> publish() {
    // Returns an already finished future because there is no other process to tell.
    return Futures.immediateVoidFuture();
  }

  /** Runs {@code onChange} each time another writer tells of a change to the file. */
  void subscribe(Runnable onChange) {}
}
