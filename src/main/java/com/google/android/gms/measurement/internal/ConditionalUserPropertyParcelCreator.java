/*
 * Converts ConditionalUserPropertyParcel to and from the SafeParcel format. writeToParcel writes
 * each field under a fixed id inside an object header. createFromParcel reads the tagged fields in
 * any order up to the header's end, and keeps defaults for any that are missing. The ids 2 to 12
 * must stay paired between the two methods. The nested user attribute and events are read through
 * their own CREATORs.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Reads and writes ConditionalUserPropertyParcel as a SafeParcel, its user attribute and three
 * events nested as their own objects; null ones are left out.
 */
public class ConditionalUserPropertyParcelCreator
    implements Parcelable.Creator<ConditionalUserPropertyParcel> {
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeToParcel(ConditionalUserPropertyParcel property, Parcel parcel, int flags) {
    // beginObjectHeader returns the header position that finishObjectHeader later fills with the
    // written size, so the two calls must bracket all fields.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // The false flag applies to strings as well, so a null string writes no field at all.
    SafeParcelWriter.writeString(parcel, 2, property.packageName, false);
    SafeParcelWriter.writeString(parcel, 3, property.origin, false);
    SafeParcelWriter.writeParcelable(parcel, 4, property.userAttribute, flags, false);
    SafeParcelWriter.writeLong(parcel, 5, property.creationTimestamp);
    SafeParcelWriter.writeBoolean(parcel, 6, property.active);
    SafeParcelWriter.writeString(parcel, 7, property.triggerEventName, false);
    SafeParcelWriter.writeParcelable(parcel, 8, property.timedOutEvent, flags, false);
    SafeParcelWriter.writeLong(parcel, 9, property.triggerTimeout);
    SafeParcelWriter.writeParcelable(parcel, 10, property.triggeredEvent, flags, false);
    SafeParcelWriter.writeLong(parcel, 11, property.timeToLive);
    SafeParcelWriter.writeParcelable(parcel, 12, property.expiredEvent, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  @Override
  public ConditionalUserPropertyParcel createFromParcel(Parcel parcel) {
    // Returns the end position of this object taken from its header; the loop reads fields until
    // that position.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Defaults for fields absent from the parcel are null, zero or false.
    String packageName = null;
    String origin = null;
    UserAttributeParcel userAttribute = null;
    long creationTimestamp = 0;
    boolean active = false;
    String triggerEventName = null;
    EventParcel timedOutEvent = null;
    long triggerTimeout = 0;
    EventParcel triggeredEvent = null;
    long timeToLive = 0;
    EventParcel expiredEvent = null;
    while (parcel.dataPosition() < end) {
      // Each header packs a field id and a length, and the id chooses the case below.
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          packageName = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          origin = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          userAttribute = SafeParcelReader.createParcelable(parcel, header, UserAttributeParcel.CREATOR);
          break;
        case 5:
          creationTimestamp = SafeParcelReader.readLong(parcel, header);
          break;
        case 6:
          active = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 7:
          triggerEventName = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          timedOutEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
          break;
        case 9:
          triggerTimeout = SafeParcelReader.readLong(parcel, header);
          break;
        case 10:
          triggeredEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
          break;
        case 11:
          timeToLive = SafeParcelReader.readLong(parcel, header);
          break;
        case 12:
          expiredEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR);
          break;
        default:
          // Unknown ids are skipped by their length, so parcels with extra fields can still be
          // read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading stopped anywhere other than the recorded end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConditionalUserPropertyParcel(
        packageName, origin, userAttribute, creationTimestamp, active, triggerEventName,
        timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
  }

  @Override
  public ConditionalUserPropertyParcel[] newArray(int size) {
    return new ConditionalUserPropertyParcel[size];
  }
}
