/*
 * Read access to the single locality string, as text or as bytes.
 */
package com.google.internal.apps.waldo.v1alpha;

public interface CustomLocationOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getLocality();

  com.google.protobuf.ByteString
      getLocalityBytes();
}
