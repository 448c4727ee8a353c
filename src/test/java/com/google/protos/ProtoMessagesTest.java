/*
 * Round-trips generated protocol buffer messages through their wire bytes and checks that each
 * enum's forNumber maps every number back to its constant. Each round-trip test builds a message,
 * serializes it with toByteArray, parses the bytes with parseFrom and compares the copy with
 * equals before reading single fields back. Beyond plain values, the tests pin down three parsing
 * cases: enum numbers that no constant has, message fields set to their default instance, and a
 * MessageSet extension parsed with and without an extension registry. The tests share no state and
 * can run in any order.
 */
package com.google.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.mdisync.tasks.TaskId;
import com.google.android.gms.measurement.proto.GmpRuntime.Program;
import com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntity;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.android.libraries.mdi.sync.policyengine.SyncContext;
import com.google.apps.framework.data.FrontendMethodType;
import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.commerce.payments.orchestration.proto.ui.instrumentmanager.ActionTypeOuterClass.CustomerActionType;
import com.google.identity.federated.accountmanager.service.issuetoken.PlatformVariant;
import com.google.identity.federated.policysettings.OAuthPolicy;
import com.google.identity.federated.policysettings.PolicyAction;
import com.google.internal.apps.waldo.v1alpha.CustomLocation;
import com.google.internal.identity.accountsettings.mobile.v1.ResourceId;
import com.google.internal.people.v2.ExtensionSet;
import com.google.internal.people.v2.GetPeopleRequest;
import com.google.internal.people.v2.GroupExtensionSet;
import com.google.internal.people.v2.InsertPersonRequest;
import com.google.internal.people.v2.ListContactGroupsRequest;
import com.google.internal.people.v2.ListContactGroupsRequest.ListOption;
import com.google.internal.people.v2.MergedPersonSourceOptions;
import com.google.internal.people.v2.MergedPersonSourceOptions.AffinityType;
import com.google.internal.people.v2.MergedPersonSourceOptions.ProfileState;
import com.google.internal.people.v2.PeopleContext;
import com.google.internal.people.v2.PersonResponse;
import com.google.internal.people.v2.PhotoType;
import com.google.internal.people.v2.PlaceParams;
import com.google.moneta.security.api.SecureDataType;
import com.google.net.util.proto2api.Status;
import com.google.net.util.proto2api.Status.StatusProto;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.FieldMask;
import com.google.protobuf.Internal;
import com.google.protos.proto2.bridge.MessageSet;
import com.google.protos.wireless.android.icing.proto.MdhApiCallsEnum;
import com.google.social.clients.proto.Device;
import com.google.social.clients.proto.Platform;
import com.google.social.clients.proto.TrafficType;
import com.google.social.graph.api.proto.ContactState.DeletionState;
import com.google.social.graph.wire.proto.peopleapi.AffinityScoreFormat;

import java.util.function.IntFunction;

import org.junit.Test;

public class ProtoMessagesTest {

  /** Every constant comes back from its own number; a number that no constant has gives null. */
  private static <E extends Enum<E> & Internal.EnumLite> void assertForNumber(
      Class<E> type, IntFunction<E> forNumber) {
    // getEnumConstants lists every constant of the Java enum, so a constant added to one of the
    // checked enums is covered without touching the tests.
    for (E constant : type.getEnumConstants()) {
      // UNRECOGNIZED, which open proto3 enums add, has no number of its own: getNumber on it
      // throws IllegalArgumentException, so it must be skipped. Closed proto2 enums have no such
      // constant and are checked in full.
      if (!constant.name().equals("UNRECOGNIZED")) {
        // forNumber must return the very constant whose number was asked for, not merely some
        // constant.
        assertEquals(constant, forNumber.apply(constant.getNumber()));
      }
    }
    // 987654 is taken to be a number that none of the passed enums defines; generated forNumber
    // gives null for an unknown number rather than UNRECOGNIZED.
    assertNull(forNumber.apply(987654));
  }

  @Test
  public void gmpRuntime_roundTrips() throws Exception {
    // A LIST entity holding one value of each kind (string, double, boolean, 64-bit int), so
    // nested repeated messages go through the round trip. The last value sets no type, only an id
    // and an int; 1L << 40 is 1099511627776, above the int range, so the getIntValue check fails
    // if the upper 32 bits are lost.
    RuntimeEntity list =
        RuntimeEntity.newBuilder()
            .setType(RuntimeEntity.Type.LIST)
            .addValue(RuntimeEntity.newBuilder().setType(RuntimeEntity.Type.STRING).setStringValue("a"))
            .addValue(RuntimeEntity.newBuilder().setType(RuntimeEntity.Type.NUMBER).setDoubleValue(2.5))
            .addValue(RuntimeEntity.newBuilder().setType(RuntimeEntity.Type.BOOLEAN).setBooleanValue(true))
            .addValue(RuntimeEntity.newBuilder().setId("n").setIntValue(1L << 40))
            .build();
    Program program = Program.newBuilder().addInstructions(list).build();

    // parseFrom builds a new Program from the bytes alone, so any field that the writer or parser
    // drops makes the two copies differ.
    Program parsed = Program.parseFrom(program.toByteArray());

    // Generated equals compares every field, nested messages included, so this one check covers
    // all four values.
    assertEquals(program, parsed);
    assertEquals("a", parsed.getInstructions(0).getValue(0).getStringValue());
    // Index 3 is the fourth value, the one carrying the 64-bit int.
    assertEquals(1L << 40, parsed.getInstructions(0).getValue(3).getIntValue());
    assertForNumber(RuntimeEntity.Type.class, RuntimeEntity.Type::forNumber);
  }

  @Test
  public void customLocation_roundTrips() throws Exception {
    // Only locality is set; every other field stays at its default on both sides of the round
    // trip.
    CustomLocation location = CustomLocation.newBuilder().setLocality("Zurich").build();

    assertEquals(location, CustomLocation.parseFrom(location.toByteArray()));
    assertEquals("Zurich", CustomLocation.parseFrom(location.toByteArray()).getLocality());
  }

  @Test
  public void mdiSyncEnums_forNumber() {
    // Each call runs assertForNumber on one enum; forNumber is static and belongs to no interface,
    // so it has to be passed as a method reference.
    assertForNumber(TaskId.class, TaskId::forNumber);
    assertForNumber(EventCode.class, EventCode::forNumber);
    assertForNumber(SyncContext.class, SyncContext::forNumber);
  }

  @Test
  public void identityEnums_forNumber() {
    assertForNumber(PlatformVariant.class, PlatformVariant::forNumber);
    assertForNumber(OAuthPolicy.class, OAuthPolicy::forNumber);
    assertForNumber(PolicyAction.class, PolicyAction::forNumber);
    assertForNumber(ResourceId.class, ResourceId::forNumber);
  }

  @Test
  public void socialAndPeopleEnums_forNumber() {
    assertForNumber(Device.class, Device::forNumber);
    assertForNumber(Platform.class, Platform::forNumber);
    assertForNumber(TrafficType.class, TrafficType::forNumber);
    assertForNumber(AffinityScoreFormat.class, AffinityScoreFormat::forNumber);
    assertForNumber(PhotoType.class, PhotoType::forNumber);
    assertForNumber(ListOption.class, ListOption::forNumber);
    assertForNumber(AffinityType.class, AffinityType::forNumber);
    assertForNumber(ProfileState.class, ProfileState::forNumber);
    assertForNumber(PersonResponse.Status.class, PersonResponse.Status::forNumber);
  }

  @Test
  public void otherEnums_forNumber() {
    assertForNumber(FrontendMethodType.class, FrontendMethodType::forNumber);
    assertForNumber(CustomerActionType.class, CustomerActionType::forNumber);
    assertForNumber(SecureDataType.class, SecureDataType::forNumber);
    assertForNumber(MdhApiCallsEnum.MdhApiCall.Code.class, MdhApiCallsEnum.MdhApiCall.Code::forNumber);
  }

  @Test
  public void peopleV2Requests_roundTrip() throws Exception {
    // Three options in order: two known constants and the raw number 77, which addOptionsValue
    // stores without checking it against ListOption. The group extension set and context are set
    // to default instances, and setRequestMask takes the mask's builder and builds it, keeping the
    // two paths in the order added.
    ListContactGroupsRequest groups =
        ListContactGroupsRequest.newBuilder()
            .setSyncToken("sync")
            .addOptions(ListOption.INCLUDE_DELETED)
            .addOptions(ListOption.INCLUDE_SYNTHETIC_GROUPS)
            .addOptionsValue(77)
            .setGroupExtensionSet(GroupExtensionSet.getDefaultInstance())
            .setPageSize(50)
            .setPageToken("page-2")
            .setContext(PeopleContext.getDefaultInstance())
            .setRequestMask(FieldMask.newBuilder().addPaths("name").addPaths("member_count"))
            .build();
    // Repeated enums of each kind: two affinities, one profile state, and deletion states holding
    // a known constant followed by the raw number 3.
    MergedPersonSourceOptions options =
        MergedPersonSourceOptions.newBuilder()
            .setPlaceParams(PlaceParams.getDefaultInstance())
            .addIncludeAffinity(AffinityType.EMAIL_AUTOCOMPLETE)
            .addIncludeAffinity(AffinityType.CHAT_AUTOCOMPLETE)
            .setIncludeAccountLocale(true)
            .setIncludeMuteState(true)
            .addIncludedProfileStates(ProfileState.DELETED)
            .addIncludedContactDeletionStates(DeletionState.UNKNOWN_DELETION_STATE)
            .addIncludedContactDeletionStatesValue(3)
            .build();
    // options is nested inside insert, so the checks on parsedOptions read a message two levels
    // down after a single round trip.
    InsertPersonRequest insert =
        InsertPersonRequest.newBuilder()
            .setPerson(MergedPerson.Person.getDefaultInstance())
            .setIncludeLinkedPeople(true)
            .setGetPeopleRequest(GetPeopleRequest.getDefaultInstance())
            .setSkipPostMutateGet(true)
            .setExtensionSet(ExtensionSet.getDefaultInstance())
            .setContext(PeopleContext.getDefaultInstance())
            .setMergedPersonSourceOptions(options)
            .build();

    ListContactGroupsRequest parsedGroups = ListContactGroupsRequest.parseFrom(groups.toByteArray());
    InsertPersonRequest parsedInsert = InsertPersonRequest.parseFrom(insert.toByteArray());

    // Equality holds with the unknown numbers 77 and 3 in place, since parsing keeps them as raw
    // values instead of dropping them.
    assertEquals(groups, parsedGroups);
    assertEquals(insert, parsedInsert);
    // A number that no ListOption has is kept as it came and read as UNRECOGNIZED.
    assertEquals(77, parsedGroups.getOptionsValue(2));
    assertEquals(ListOption.UNRECOGNIZED, parsedGroups.getOptions(2));
    // Paths keep their order through serialization, so index 1 is the second path added.
    assertEquals("member_count", parsedGroups.getRequestMask().getPaths(1));
    // context was set to a default instance, which is written as an empty field; parsing still
    // marks it present.
    assertTrue(parsedGroups.hasContext());
    assertTrue(parsedInsert.hasPerson());
    // Clearing a field after setting it removes presence, the counterpart of hasPerson being true
    // on the parsed request.
    assertFalse(InsertPersonRequest.newBuilder().setPerson(MergedPerson.Person.getDefaultInstance())
        .clearPerson().build().hasPerson());
    MergedPersonSourceOptions parsedOptions = parsedInsert.getMergedPersonSourceOptions();
    assertEquals(AffinityType.CHAT_AUTOCOMPLETE, parsedOptions.getIncludeAffinity(1));
    assertEquals(ProfileState.DELETED, parsedOptions.getIncludedProfileStates(0));
    // 3 is taken to match no DeletionState constant, so the second entry reads as UNRECOGNIZED
    // while its raw value stays 3.
    assertEquals(DeletionState.UNRECOGNIZED, parsedOptions.getIncludedContactDeletionStates(1));
    assertEquals(3, parsedOptions.getIncludedContactDeletionStatesValue(1));
    // DataJoinParams was never set, so it stays absent after parsing.
    assertFalse(parsedOptions.hasDataJoinParams());
  }

  @Test
  public void personResponse_roundTrip() throws Exception {
    PersonResponse found =
        PersonResponse.newBuilder()
            .setPersonId("people/c1")
            .setStatus(PersonResponse.Status.SUCCESS)
            .setPerson(MergedPerson.Person.getDefaultInstance())
            .setDebugInfo("cache hit")
            .build();
    // The failing response sets the status only as the raw number 42, taken to match no Status
    // constant, which the UNRECOGNIZED check below needs; it carries a default response status and
    // no person.
    PersonResponse failed =
        PersonResponse.newBuilder()
            .setPersonId("people/c2")
            .setStatusValue(42)
            .setResponseStatus(com.google.rpc.Status.getDefaultInstance())
            .build();

    PersonResponse parsedFound = PersonResponse.parseFrom(found.toByteArray());
    PersonResponse parsedFailed = PersonResponse.parseFrom(failed.toByteArray());

    assertEquals(found, parsedFound);
    assertEquals(failed, parsedFailed);
    assertTrue(parsedFound.hasPerson());
    // Each response keeps only the fields it set: the found one lacks a response status, the
    // failed one a person.
    assertFalse(parsedFound.hasResponseStatus());
    assertEquals(PersonResponse.Status.UNRECOGNIZED, parsedFailed.getStatus());
    assertEquals(42, parsedFailed.getStatusValue());
    assertTrue(parsedFailed.hasResponseStatus());
    assertFalse(parsedFailed.hasPerson());
  }

  @Test
  public void statusProto_messageSetExtension_roundTrip() throws Exception {
    // The cause is a StatusProto of its own, stored inside the outer status's MessageSet under
    // StatusProto.messageSetExtension.
    StatusProto cause =
        StatusProto.newBuilder()
            .setCode(3)
            .setSpace("generic")
            .setMessage("bad argument")
            .setCanonicalCode(3)
            .build();
    // The outer status sets only code, space and the message set; message and canonical code stay
    // unset, which the has checks after parsing confirm.
    StatusProto status =
        StatusProto.newBuilder()
            .setCode(13)
            .setSpace("people")
            .setMessageSet(MessageSet.newBuilder().setExtension(StatusProto.messageSetExtension, cause))
            .build();
    // parseFrom only turns an extension into a typed value when the registry it gets knows that
    // extension; registerAllExtensions adds the extensions that the Status file defines,
    // messageSetExtension among them.
    ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
    Status.registerAllExtensions(registry);

    // Parsed with the registry, the extension comes back as a StatusProto equal to cause.
    StatusProto parsed = StatusProto.parseFrom(status.toByteArray(), registry);
    StatusProto parsedWithoutRegistry = StatusProto.parseFrom(status.toByteArray());

    assertEquals(status, parsed);
    assertEquals(cause, parsed.getMessageSet().getExtension(StatusProto.messageSetExtension));
    assertFalse(parsed.hasMessage());
    assertFalse(parsed.hasCanonicalCode());
    // Without the registry the extension is kept as unknown bytes: it is not readable, but it
    // survives the next serialization.
    assertFalse(parsedWithoutRegistry.getMessageSet().hasExtension(StatusProto.messageSetExtension));
    // Parsing the re-serialized bytes with the registry turns the kept bytes back into a
    // StatusProto equal to cause.
    assertEquals(
        cause,
        StatusProto.parseFrom(parsedWithoutRegistry.toByteArray(), registry)
            .getMessageSet()
            .getExtension(StatusProto.messageSetExtension));
  }
}
