package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

/**
 * Metadata of one field of a person. It is parcelled with the field it describes.
 */
public interface PersonFieldMetadata extends Parcelable {
}
