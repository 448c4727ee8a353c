/*
 * Picks the primary photo of a profile from either a get or an update response; both public forms
 * reduce their response to one person and share a single scan over that person's photos.
 */
package com.google.android.libraries.mdi.sync.profile.util;

import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.internal.people.v2.GetPeopleResponse;
import com.google.internal.people.v2.UpdatePersonResponse;

/** Finds the primary photo of a profile. */
public final class PhotoUtil {

  private PhotoUtil() {}

  /** The primary photo of the first person of the response; null when there is none. */
  public static MergedPerson.Photo getPrimaryPhoto(GetPeopleResponse response) {
    // Only the first person response is used, and an empty response answers null without reaching
    // a person.
    return response.getPersonResponseCount() == 0
        ? null
        : getPrimaryPhoto(response.getPersonResponse(0).getPerson());
  }

  /** The primary photo of the updated person; null when there is none. */
  public static MergedPerson.Photo getPrimaryPhoto(UpdatePersonResponse response) {
    return getPrimaryPhoto(response.getPerson());
  }

  private static MergedPerson.Photo getPrimaryPhoto(MergedPerson.Person person) {
    // Photos are scanned in list order and the first one marked primary wins; with none marked,
    // the result is null.
    for (MergedPerson.Photo photo : person.getPhotoList()) {
      if (photo.getMetadata().getPrimary()) {
        return photo;
      }
    }
    return null;
  }
}
