package com.google.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.mdisync.tasks.TaskId;
import com.google.android.gms.measurement.proto.GmpRuntime.Program;
import com.google.android.gms.measurement.proto.GmpRuntime.RuntimeEntity;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.android.libraries.mdi.sync.policyengine.SyncContext;
import com.google.apps.framework.data.FrontendMethodType;
import com.google.commerce.payments.orchestration.proto.ui.instrumentmanager.ActionTypeOuterClass.CustomerActionType;
import com.google.identity.federated.accountmanager.service.issuetoken.PlatformVariant;
import com.google.identity.federated.policysettings.OAuthPolicy;
import com.google.identity.federated.policysettings.PolicyAction;
import com.google.internal.apps.waldo.v1alpha.CustomLocation;
import com.google.internal.identity.accountsettings.mobile.v1.ResourceId;
import com.google.internal.people.v2.PhotoType;
import com.google.moneta.security.api.SecureDataType;
import com.google.protobuf.Internal;
import com.google.protos.wireless.android.icing.proto.MdhApiCallsEnum;
import com.google.social.clients.proto.Device;
import com.google.social.clients.proto.Platform;
import com.google.social.clients.proto.TrafficType;
import com.google.social.graph.wire.proto.peopleapi.AffinityScoreFormat;

import java.util.function.IntFunction;

import org.junit.Test;

public class ProtoMessagesTest {

  /** Every constant comes back from its own number; a number that no constant has gives null. */
  private static <E extends Enum<E> & Internal.EnumLite> void assertForNumber(
      Class<E> type, IntFunction<E> forNumber) {
    for (E constant : type.getEnumConstants()) {
      if (!constant.name().equals("UNRECOGNIZED")) {
        assertEquals(constant, forNumber.apply(constant.getNumber()));
      }
    }
    assertNull(forNumber.apply(987654));
  }

  @Test
  public void gmpRuntime_roundTrips() throws Exception {
    RuntimeEntity list =
        RuntimeEntity.newBuilder()
            .setType(RuntimeEntity.Type.LIST)
            .addValue(RuntimeEntity.newBuilder().setType(RuntimeEntity.Type.STRING).setStringValue("a"))
            .addValue(RuntimeEntity.newBuilder().setType(RuntimeEntity.Type.NUMBER).setDoubleValue(2.5))
            .addValue(RuntimeEntity.newBuilder().setType(RuntimeEntity.Type.BOOLEAN).setBooleanValue(true))
            .addValue(RuntimeEntity.newBuilder().setId("n").setIntValue(1L << 40))
            .build();
    Program program = Program.newBuilder().addInstructions(list).build();

    Program parsed = Program.parseFrom(program.toByteArray());

    assertEquals(program, parsed);
    assertEquals("a", parsed.getInstructions(0).getValue(0).getStringValue());
    assertEquals(1L << 40, parsed.getInstructions(0).getValue(3).getIntValue());
    assertForNumber(RuntimeEntity.Type.class, RuntimeEntity.Type::forNumber);
  }

  @Test
  public void customLocation_roundTrips() throws Exception {
    CustomLocation location = CustomLocation.newBuilder().setLocality("Zurich").build();

    assertEquals(location, CustomLocation.parseFrom(location.toByteArray()));
    assertEquals("Zurich", CustomLocation.parseFrom(location.toByteArray()).getLocality());
  }

  @Test
  public void mdiSyncEnums_forNumber() {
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
  }

  @Test
  public void otherEnums_forNumber() {
    assertForNumber(FrontendMethodType.class, FrontendMethodType::forNumber);
    assertForNumber(CustomerActionType.class, CustomerActionType::forNumber);
    assertForNumber(SecureDataType.class, SecureDataType::forNumber);
    assertForNumber(MdhApiCallsEnum.MdhApiCall.Code.class, MdhApiCallsEnum.MdhApiCall.Code::forNumber);
  }
}
