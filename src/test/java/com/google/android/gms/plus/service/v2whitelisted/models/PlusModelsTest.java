/*
 * Covers the Plus JSON models, which record each field set through the JSON setters in an
 * indicator set of field ids. contactGroup fills a group and its nested objects through
 * getFieldMappings and the setXInternal methods. The tests read values back through getters and
 * getFieldValue, check that equality compares set fields only, and round-trip full and empty
 * models as parcels, whose constructors take the indicator set first.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.assertEndingEarlyRefused;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.roundTrip;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelTesting.withUnknownField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse.Field;
import com.google.android.gms.plus.service.v2whitelisted.models.PlusContactGroupsResource.Extended_data;
import com.google.android.gms.plus.service.v2whitelisted.models.PlusContactGroupsResource.Extended_data.Contact_preferences;
import com.google.android.gms.plus.service.v2whitelisted.models.PlusContactGroupsResource.Name;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlusModelsTest {

  /**
   * Builds the indicator set passed to the model constructors; ids() is the empty set, so no field
   * counts as set.
   */
  private static Set<Integer> ids(Integer... ids) {
    return new HashSet<>(Arrays.asList(ids));
  }

  /** A contact group with every field set through the JSON setters. */
  private static PlusContactGroupsResource contactGroup() {
    // Each setter takes the Field from the object's own mappings plus that field's JSON name.
    Contact_preferences preferences = new Contact_preferences();
    Map<String, Field<?, ?>> fields = preferences.getFieldMappings();
    preferences.setStringInternal(fields.get("email"), "email", "ann@example.com");
    preferences.setStringInternal(fields.get("id"), "id", "p1");
    preferences.setStringInternal(fields.get("name"), "name", "Ann");
    Extended_data extendedData = new Extended_data();
    // The preferences go in as a one-element list under contact_preferences, so
    // getContact_preferences().get(0) returns them.
    extendedData.addConcreteTypeArrayInternal(
        extendedData.getFieldMappings().get("contact_preferences"), "contact_preferences",
        new ArrayList<>(Arrays.asList(preferences)));
    Name name = new Name();
    name.setStringInternal(name.getFieldMappings().get("formatted"), "formatted", "Friends");
    name.setStringInternal(name.getFieldMappings().get("value"), "value", "friends");

    // The local map is reused for the group's own mappings from here on.
    PlusContactGroupsResource group = new PlusContactGroupsResource();
    fields = group.getFieldMappings();
    group.setStringsInternal(fields.get("attributes"), "attributes",
        new ArrayList<>(Arrays.asList("pinned")));
    group.setStringInternal(fields.get("error"), "error", "none");
    group.setStringInternal(fields.get("etag"), "etag", "e1");
    group.addConcreteTypeInternal(fields.get("extended_data"), "extended_data", extendedData);
    group.setStringInternal(fields.get("id"), "id", "g1");
    group.setStringsInternal(fields.get("legacy_ids"), "legacy_ids",
        new ArrayList<>(Arrays.asList("old")));
    // member_count is set as an Integer and updated_time_micros as a Long; each needs the setter
    // of its own type, as the wrong-type check in the next test shows.
    group.setIntegerInternal(fields.get("member_count"), "member_count", 3);
    group.addConcreteTypeInternal(fields.get("name"), "name", name);
    group.setStringInternal(fields.get("type"), "type", "USER");
    group.setLongInternal(fields.get("updated_time_micros"), "updated_time_micros", 5L);
    return group;
  }

  @Test
  public void jsonSetters_valuesComeBackThroughGettersAndFieldValues_unknownIdsRefused() {
    PlusContactGroupsResource group = contactGroup();
    Map<String, Field<?, ?>> fields = group.getFieldMappings();

    // The getters return what the setters stored, including the nested name and the first contact
    // preference.
    assertEquals(Arrays.asList("pinned"), group.getAttributes());
    assertEquals("none", group.getError());
    assertEquals(3, group.getMember_count());
    assertEquals(5L, group.getUpdated_time_micros());
    assertEquals("Friends", group.getName().getFormatted());
    assertEquals("Ann", group.getExtended_data().getContact_preferences().get(0).getName());
    assertTrue(group.hasLegacy_ids() && group.hasType() && group.hasEtag() && group.hasId());
    // getFieldValue returns the same values by Field, boxed: 3 as Integer, 5L as Long, and the
    // nested Name object itself.
    assertEquals(3, group.getFieldValue(fields.get("member_count")));
    assertEquals(5L, group.getFieldValue(fields.get("updated_time_micros")));
    assertEquals("USER", group.getFieldValue(fields.get("type")));
    assertEquals(group.getName(), group.getFieldValue(fields.get("name")));

    // Ids 9 and 12 have no field; a setter of the wrong type refuses a known id too, and marks
    // nothing as set.
    IllegalStateException unknown = assertThrows(
        IllegalStateException.class, () -> group.getFieldValue(Field.forString("members", 9)));
    assertEquals("Unknown safe parcelable id=9", unknown.getMessage());
    // A fresh status object is used so the failed set below can be shown to leave its indicator
    // set empty.
    PlusMergedpeoplePhotoUploadStatus status = new PlusMergedpeoplePhotoUploadStatus();
    IllegalArgumentException notAString =
        assertThrows(IllegalArgumentException.class,
            () -> status.setStringInternal(Field.forString("x", 5), "x", "v"));
    assertEquals("Field with id=5 is not known to be a String.", notAString.getMessage());
    // updated_time_micros is a known id, but setIntegerInternal refuses it because the field holds
    // a Long.
    assertThrows(IllegalArgumentException.class,
        () -> group.setIntegerInternal(fields.get("updated_time_micros"), "x", 1));
    assertTrue(status.internalIndicatorSet.isEmpty());
  }

  @Test
  public void equals_comparesSetFieldsOnly() {
    PlusMergedpeoplePhotoUploadStatus a = new PlusMergedpeoplePhotoUploadStatus();
    PlusMergedpeoplePhotoUploadStatus b = new PlusMergedpeoplePhotoUploadStatus();
    Map<String, Field<?, ?>> fields = a.getFieldMappings();
    a.setStringInternal(fields.get("message"), "message", "done");
    b.setStringInternal(fields.get("message"), "message", "done");
    // memberStatus is assigned directly, bypassing the setters, so its id is not in b's indicator
    // set, and equals and hashCode ignore it.
    b.memberStatus = "not set, so not compared";

    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    // Setting status through the setter marks it, so b now differs, while a still reports status
    // as unset.
    b.setStringInternal(fields.get("status"), "status", "OK");
    assertNotEquals(a, b);
    assertFalse(a.hasStatus());
    // Two separately built groups with the same set fields are equal.
    assertEquals(contactGroup(), contactGroup());
  }

  @Test
  public void parcels_fullAndEmpty_readBackEqual() {
    // This metadata sets nothing and is shared by several of the full models below.
    Mergedpeoplemetadata metadata = new Mergedpeoplemetadata(ids());
    // Nested models carry their own indicator sets, separate from the ids of the object that holds
    // them.
    Person.Emails.Certificates certificate =
        new Person.Emails.Certificates(
            ids(3, 4), metadata,
            new Person.Emails.Certificates.Status(ids(2, 3, 4), "VALID", "2030-01-01",
                1_893_456_000L));
    PeopleMutateCircleMembershipsRequestEntity.ItemsEntity item =
        new PeopleMutateCircleMembershipsRequestEntity.ItemsEntity(
            ids(2, 3, 4), "c1",
            new PeopleMutateCircleMembershipsRequestEntity.ItemsEntity.CircleMemberIdEntity(
                ids(2, 3, 4), "ann@example.com", "Ann", "p1"),
            "ADD");
    // Person(ids()) is an empty nested person inside an otherwise full result.
    PeopleMutateCircleMembershipsResponse.Items result =
        new PeopleMutateCircleMembershipsResponse.Items(
            ids(2, 3, 4),
            new PeopleMutateCircleMembershipsResponse.Items.CircleMemberId(
                ids(2, 3), "ann@example.com", "p1"),
            new Person(ids()), "OK");
    List<Parcelable> full =
        Arrays.asList(
            contactGroup(),
            new PeopleMutateCircleMembershipsRequestEntity(ids(2), Arrays.asList(item)),
            new PeopleMutateCircleMembershipsResponse(ids(2), Arrays.asList(result)),
            new Person.CustomFields(ids(2, 3, 4), "team", metadata, "blue"),
            new Person.Emails(ids(2, 4, 5, 6, 7), Arrays.asList(certificate), "Work", metadata,
                "work", "ann@example.com"),
            new Person.Events(ids(2, 3, 4, 5), "2000-01-01", "Anniversary", metadata,
                "anniversary"),
            new Person.ExtendedData(
                ids(2, 3),
                new Person.ExtendedData.HangoutsExtendedData(ids(2, 3, 4, 5, 6), "YES", "ACCEPTED",
                    true, true, true),
                Arrays.asList("example.com")),
            new PlusMergedpeoplePhotoUploadRequest(ids(2), "aGVsbG8="),
            new PlusMergedpeoplePhotoUploadStatus(ids(2, 3, 4), "done", "t1", "OK"));
    // Every full model must round-trip, tolerate an unknown field and refuse a parcel that ends
    // early.
    for (Parcelable model : full) {
      assertEquals(model, roundTrip(model));
      assertEquals(model, withUnknownField(model));
      assertEndingEarlyRefused(model);
    }
    // Nothing set: nothing is written, and nothing reads back as set.
    List<Parcelable> empty =
        Arrays.asList(
            new PlusContactGroupsResource(), new PeopleMutateCircleMembershipsRequestEntity(),
            new PeopleMutateCircleMembershipsResponse(),
            new Person.Emails.Certificates(ids(), null, null),
            new PlusMergedpeoplePhotoUploadRequest(ids(), null), metadata, new Person(ids()),
            new Videostream(), new PlusMergedpeopleRemove());
    // Empty models get the round-trip and unknown-field checks but not the early-ending one.
    for (Parcelable model : empty) {
      assertEquals(model, roundTrip(model));
      assertEquals(model, withUnknownField(model));
    }
  }
}
