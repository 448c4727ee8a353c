/*
 * Read-only accessors shared by the request message and its builder; the builder answers each call
 * from the message instance it wraps.
 */
package com.google.internal.people.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.FieldMask;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListContactGroupsRequestOrBuilder extends MessageLiteOrBuilder {
    PeopleContext getContext();

    GroupExtensionSet getGroupExtensionSet();

    /**
     * A stored number with no matching constant comes back as UNRECOGNIZED; getOptionsValue
     * returns the raw number instead.
     */
    ListContactGroupsRequest.ListOption getOptions(int index);

    int getOptionsCount();

    List<ListContactGroupsRequest.ListOption> getOptionsList();

    int getOptionsValue(int index);

    List<Integer> getOptionsValueList();

    int getPageSize();

    String getPageToken();

    ByteString getPageTokenBytes();

    /**
     * Returns the default mask when unset, so use hasRequestMask to tell unset apart from set.
     */
    FieldMask getRequestMask();

    String getSyncToken();

    ByteString getSyncTokenBytes();

    boolean hasContext();

    boolean hasGroupExtensionSet();

    boolean hasRequestMask();
}
