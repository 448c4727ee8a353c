package com.google.internal.people.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Internal.ListAdapter;
import com.google.protobuf.Internal.ListAdapter.Converter;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.social.graph.api.proto.ContactState.DeletionState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MergedPersonSourceOptions extends GeneratedMessageLite<MergedPersonSourceOptions, MergedPersonSourceOptions.Builder> implements MergedPersonSourceOptionsOrBuilder {
    public static final int CERTIFICATE_PARAMS_FIELD_NUMBER = 7;
    public static final int CONNECTED_SITES_OPTIONS_FIELD_NUMBER = 2;
    private static final MergedPersonSourceOptions DEFAULT_INSTANCE;
    public static final int DATA_JOIN_PARAMS_FIELD_NUMBER = 4;
    public static final int INCLUDED_CONTACT_DELETION_STATES_FIELD_NUMBER = 12;
    public static final int INCLUDED_PROFILE_STATES_FIELD_NUMBER = 9;
    public static final int INCLUDE_ACCOUNT_LOCALE_FIELD_NUMBER = 5;
    public static final int INCLUDE_AFFINITY_FIELD_NUMBER = 3;
    public static final int INCLUDE_MUTE_STATE_FIELD_NUMBER = 8;
    private static volatile Parser<MergedPersonSourceOptions> PARSER = null;
    public static final int PERSON_MODEL_PARAMS_FIELD_NUMBER = 6;
    public static final int PLACE_PARAMS_FIELD_NUMBER = 1;
    private static final Converter<Integer, AffinityType> includeAffinity_converter_ = new IncludeAffinityConverter();
    private static final Converter<Integer, ProfileState> includedProfileStates_converter_ = new IncludedProfileStatesConverter();
    private static final Converter<Integer, DeletionState> includedContactDeletionStates_converter_ = new IncludedContactDeletionStatesConverter();
    private CertificateParams certificateParams_;
    private ConnectedSitesOptions connectedSitesOptions_;
    private DataJoinParams dataJoinParams_;
    private boolean includeAccountLocale_;
    private int includeAffinityMemoizedSerializedSize;
    private IntList includeAffinity_ = emptyIntList();
    private boolean includeMuteState_;
    private int includedContactDeletionStatesMemoizedSerializedSize;
    private IntList includedContactDeletionStates_ = emptyIntList();
    private int includedProfileStatesMemoizedSerializedSize;
    private IntList includedProfileStates_ = emptyIntList();
    private PersonModelParams personModelParams_;
    private PlaceParams placeParams_;

    // Maps stored numbers to AffinityType, unknown numbers to UNRECOGNIZED.
    static class IncludeAffinityConverter implements Converter<Integer, AffinityType> {
        IncludeAffinityConverter() {
        }

        public AffinityType convert(Integer from) {
            AffinityType result = AffinityType.forNumber(from.intValue());
            return result == null ? AffinityType.UNRECOGNIZED : result;
        }
    }

    static class IncludedProfileStatesConverter implements Converter<Integer, ProfileState> {
        IncludedProfileStatesConverter() {
        }

        public ProfileState convert(Integer from) {
            ProfileState result = ProfileState.forNumber(from.intValue());
            return result == null ? ProfileState.UNRECOGNIZED : result;
        }
    }

    static class IncludedContactDeletionStatesConverter implements Converter<Integer, DeletionState> {
        IncludedContactDeletionStatesConverter() {
        }

        public DeletionState convert(Integer from) {
            DeletionState result = DeletionState.forNumber(from.intValue());
            return result == null ? DeletionState.UNRECOGNIZED : result;
        }
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MergedPersonSourceOptions, Builder> implements MergedPersonSourceOptionsOrBuilder {
        private Builder() {
            super(MergedPersonSourceOptions.DEFAULT_INSTANCE);
        }

        public boolean hasPlaceParams() {
            return ((MergedPersonSourceOptions) this.instance).hasPlaceParams();
        }

        public PlaceParams getPlaceParams() {
            return ((MergedPersonSourceOptions) this.instance).getPlaceParams();
        }

        public Builder setPlaceParams(PlaceParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setPlaceParams(value);
            return this;
        }

        public Builder setPlaceParams(PlaceParams.Builder builderForValue) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setPlaceParams((PlaceParams) builderForValue.build());
            return this;
        }

        public Builder mergePlaceParams(PlaceParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).mergePlaceParams(value);
            return this;
        }

        public Builder clearPlaceParams() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearPlaceParams();
            return this;
        }

        public boolean hasConnectedSitesOptions() {
            return ((MergedPersonSourceOptions) this.instance).hasConnectedSitesOptions();
        }

        public ConnectedSitesOptions getConnectedSitesOptions() {
            return ((MergedPersonSourceOptions) this.instance).getConnectedSitesOptions();
        }

        public Builder setConnectedSitesOptions(ConnectedSitesOptions value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setConnectedSitesOptions(value);
            return this;
        }

        public Builder setConnectedSitesOptions(ConnectedSitesOptions.Builder builderForValue) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setConnectedSitesOptions((ConnectedSitesOptions) builderForValue.build());
            return this;
        }

        public Builder mergeConnectedSitesOptions(ConnectedSitesOptions value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).mergeConnectedSitesOptions(value);
            return this;
        }

        public Builder clearConnectedSitesOptions() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearConnectedSitesOptions();
            return this;
        }

        public List<AffinityType> getIncludeAffinityList() {
            return ((MergedPersonSourceOptions) this.instance).getIncludeAffinityList();
        }

        public int getIncludeAffinityCount() {
            return ((MergedPersonSourceOptions) this.instance).getIncludeAffinityCount();
        }

        public AffinityType getIncludeAffinity(int index) {
            return ((MergedPersonSourceOptions) this.instance).getIncludeAffinity(index);
        }

        public Builder setIncludeAffinity(int index, AffinityType value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludeAffinity(index, value);
            return this;
        }

        public Builder addIncludeAffinity(AffinityType value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addIncludeAffinity(value);
            return this;
        }

        public Builder addAllIncludeAffinity(Iterable<? extends AffinityType> values) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addAllIncludeAffinity(values);
            return this;
        }

        public Builder clearIncludeAffinity() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearIncludeAffinity();
            return this;
        }

        public List<Integer> getIncludeAffinityValueList() {
            return Collections.unmodifiableList(((MergedPersonSourceOptions) this.instance).getIncludeAffinityValueList());
        }

        public int getIncludeAffinityValue(int index) {
            return ((MergedPersonSourceOptions) this.instance).getIncludeAffinityValue(index);
        }

        public Builder setIncludeAffinityValue(int index, int value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludeAffinityValue(index, value);
            return this;
        }

        public Builder addIncludeAffinityValue(int value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addIncludeAffinityValue(value);
            return this;
        }

        public Builder addAllIncludeAffinityValue(Iterable<Integer> values) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addAllIncludeAffinityValue(values);
            return this;
        }

        public boolean hasDataJoinParams() {
            return ((MergedPersonSourceOptions) this.instance).hasDataJoinParams();
        }

        public DataJoinParams getDataJoinParams() {
            return ((MergedPersonSourceOptions) this.instance).getDataJoinParams();
        }

        public Builder setDataJoinParams(DataJoinParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setDataJoinParams(value);
            return this;
        }

        public Builder setDataJoinParams(com.google.internal.people.v2.DataJoinParams.Builder builderForValue) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setDataJoinParams((DataJoinParams) builderForValue.build());
            return this;
        }

        public Builder mergeDataJoinParams(DataJoinParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).mergeDataJoinParams(value);
            return this;
        }

        public Builder clearDataJoinParams() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearDataJoinParams();
            return this;
        }

        public boolean getIncludeAccountLocale() {
            return ((MergedPersonSourceOptions) this.instance).getIncludeAccountLocale();
        }

        public Builder setIncludeAccountLocale(boolean value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludeAccountLocale(value);
            return this;
        }

        public Builder clearIncludeAccountLocale() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearIncludeAccountLocale();
            return this;
        }

        public boolean hasPersonModelParams() {
            return ((MergedPersonSourceOptions) this.instance).hasPersonModelParams();
        }

        public PersonModelParams getPersonModelParams() {
            return ((MergedPersonSourceOptions) this.instance).getPersonModelParams();
        }

        public Builder setPersonModelParams(PersonModelParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setPersonModelParams(value);
            return this;
        }

        public Builder setPersonModelParams(com.google.internal.people.v2.PersonModelParams.Builder builderForValue) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setPersonModelParams((PersonModelParams) builderForValue.build());
            return this;
        }

        public Builder mergePersonModelParams(PersonModelParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).mergePersonModelParams(value);
            return this;
        }

        public Builder clearPersonModelParams() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearPersonModelParams();
            return this;
        }

        public boolean hasCertificateParams() {
            return ((MergedPersonSourceOptions) this.instance).hasCertificateParams();
        }

        public CertificateParams getCertificateParams() {
            return ((MergedPersonSourceOptions) this.instance).getCertificateParams();
        }

        public Builder setCertificateParams(CertificateParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setCertificateParams(value);
            return this;
        }

        public Builder setCertificateParams(com.google.internal.people.v2.CertificateParams.Builder builderForValue) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setCertificateParams((CertificateParams) builderForValue.build());
            return this;
        }

        public Builder mergeCertificateParams(CertificateParams value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).mergeCertificateParams(value);
            return this;
        }

        public Builder clearCertificateParams() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearCertificateParams();
            return this;
        }

        public boolean getIncludeMuteState() {
            return ((MergedPersonSourceOptions) this.instance).getIncludeMuteState();
        }

        public Builder setIncludeMuteState(boolean value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludeMuteState(value);
            return this;
        }

        public Builder clearIncludeMuteState() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearIncludeMuteState();
            return this;
        }

        public List<ProfileState> getIncludedProfileStatesList() {
            return ((MergedPersonSourceOptions) this.instance).getIncludedProfileStatesList();
        }

        public int getIncludedProfileStatesCount() {
            return ((MergedPersonSourceOptions) this.instance).getIncludedProfileStatesCount();
        }

        public ProfileState getIncludedProfileStates(int index) {
            return ((MergedPersonSourceOptions) this.instance).getIncludedProfileStates(index);
        }

        public Builder setIncludedProfileStates(int index, ProfileState value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludedProfileStates(index, value);
            return this;
        }

        public Builder addIncludedProfileStates(ProfileState value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addIncludedProfileStates(value);
            return this;
        }

        public Builder addAllIncludedProfileStates(Iterable<? extends ProfileState> values) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addAllIncludedProfileStates(values);
            return this;
        }

        public Builder clearIncludedProfileStates() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearIncludedProfileStates();
            return this;
        }

        public List<Integer> getIncludedProfileStatesValueList() {
            return Collections.unmodifiableList(((MergedPersonSourceOptions) this.instance).getIncludedProfileStatesValueList());
        }

        public int getIncludedProfileStatesValue(int index) {
            return ((MergedPersonSourceOptions) this.instance).getIncludedProfileStatesValue(index);
        }

        public Builder setIncludedProfileStatesValue(int index, int value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludedProfileStatesValue(index, value);
            return this;
        }

        public Builder addIncludedProfileStatesValue(int value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addIncludedProfileStatesValue(value);
            return this;
        }

        public Builder addAllIncludedProfileStatesValue(Iterable<Integer> values) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addAllIncludedProfileStatesValue(values);
            return this;
        }

        public List<DeletionState> getIncludedContactDeletionStatesList() {
            return ((MergedPersonSourceOptions) this.instance).getIncludedContactDeletionStatesList();
        }

        public int getIncludedContactDeletionStatesCount() {
            return ((MergedPersonSourceOptions) this.instance).getIncludedContactDeletionStatesCount();
        }

        public DeletionState getIncludedContactDeletionStates(int index) {
            return ((MergedPersonSourceOptions) this.instance).getIncludedContactDeletionStates(index);
        }

        public Builder setIncludedContactDeletionStates(int index, DeletionState value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludedContactDeletionStates(index, value);
            return this;
        }

        public Builder addIncludedContactDeletionStates(DeletionState value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addIncludedContactDeletionStates(value);
            return this;
        }

        public Builder addAllIncludedContactDeletionStates(Iterable<? extends DeletionState> values) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addAllIncludedContactDeletionStates(values);
            return this;
        }

        public Builder clearIncludedContactDeletionStates() {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).clearIncludedContactDeletionStates();
            return this;
        }

        public List<Integer> getIncludedContactDeletionStatesValueList() {
            return Collections.unmodifiableList(((MergedPersonSourceOptions) this.instance).getIncludedContactDeletionStatesValueList());
        }

        public int getIncludedContactDeletionStatesValue(int index) {
            return ((MergedPersonSourceOptions) this.instance).getIncludedContactDeletionStatesValue(index);
        }

        public Builder setIncludedContactDeletionStatesValue(int index, int value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).setIncludedContactDeletionStatesValue(index, value);
            return this;
        }

        public Builder addIncludedContactDeletionStatesValue(int value) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addIncludedContactDeletionStatesValue(value);
            return this;
        }

        public Builder addAllIncludedContactDeletionStatesValue(Iterable<Integer> values) {
            copyOnWrite();
            ((MergedPersonSourceOptions) this.instance).addAllIncludedContactDeletionStatesValue(values);
            return this;
        }
    }

    private static final class ProfileStateVerifier implements EnumVerifier {
        static final EnumVerifier INSTANCE = new ProfileStateVerifier();

        private ProfileStateVerifier() {
        }

        public boolean isInRange(int number) {
            return ProfileState.forNumber(number) != null;
        }
    }

    public enum AffinityType implements EnumLite {
        AFFINITY_TYPE_UNKNOWN(0),
        EMAIL_AUTOCOMPLETE(1),
        CONTACTS_PLUS_FREQUENTLY_CONTACTED(2),
        CHAT_AUTOCOMPLETE(3),
        GPLUS_AUTOCOMPLETE(4),
        GLASS_AFFINITY(5),
        PEOPLE_AUTOCOMPLETE_SOCIAL(7),
        FIELD_AUTOCOMPLETE_SOCIAL(8),
        CONTACTS_PLUS_EMAIL(9),
        PHOTOS_PEOPLE_TO_SHARE_WITH_SUGGESTIONS(11),
        PHOTOS_FIELDS_TO_SHARE_WITH_SUGGESTIONS(12),
        INBOX_AFFINITY(13),
        DYNAMITE_AFFINITY(14),
        PHOTOS_SUGGESTIONS_AFFINITY(18),
        PHOTOS_SUGGESTED_TARGETS(32),
        PHOTOS_ASSISTANT_SUGGESTIONS_AFFINITY(30),
        DRIVE_AUTOCOMPLETE(19),
        WALLET_PEOPLE_TO_PAY_SUGGESTIONS(20),
        CONTACTS_PLUS_CONTACT_CENTRIC(21),
        POMEROY_AFFINITY(22),
        CALENDAR_AFFINITY(23),
        SPACES_APP_PEOPLE_AFFINITY(24),
        HOMEROOM_AFFINITY(26),
        PEOPLE_PLAYGROUND_AFFINITY(27),
        FAMILY_AFFINITY(28),
        CONTACTS_ASSISTANT_SUGGESTED_CONTACTS(29),
        MAPS_SHARING_AFFINITY(41),
        CLOUD_SEARCH_AFFINITY(42),
        TRIPS_AFFINITY(34),
        GOOGLE_VOICE_AFFINITY(35),
        PHOTOS_FACE_AFFINITY(36),
        G3DOC_AUTOCOMPLETE(37),
        LOUPE_SUGGESTIONS_AFFINITY(38),
        YOUTUBE_UNPLUGGED(43),
        JAM_AFFINITY(44),
        ITEM_SUGGEST_AFFINITY(45),
        ISSUE_TRACKER_AFFINITY(47),
        APPS_ASSISTANT_AFFINITY(48),
        APDL_CONTACT_CENTRIC_DEFAULT_AFFINITY(49),
        APDL_PROFILE_CENTRIC_DEFAULT_AFFINITY(50),
        SOCIAL_RECOVERY(52),
        TEZ_AFFINITY(53),
        NEWS_AFFINITY(54),
        ALLO_AFFINITY(55),
        GPLUS_PEOPLE_RECOMMENDATIONS(56),
        GPLUS_PEOPLE_RECOMMENDATIONS_SAME_DOMAIN(57),
        DRIVE_AFFINITY(58),
        PODIUM_AFFINITY(59),
        ZOOM_SIGHTS_EMAIL_AFFINITY(60),
        AIRDROME_AFFINITY(61),
        HANGOUTS_MEET_AFFINITY(62),
        GALLERY_AFFINITY(64),
        AGSA_AFFINITY(65),
        PAY_AFFINITY(66),
        SAVES_AFFINITY(67),
        JASPER_AFFINITY(68),
        GOOGLE_HOME_APP_AFFINITY(69),
        TOPAZ_TEAMS_AFFINITY(70),
        DYNAMITE_OUT_OF_DOMAIN_AFFINITY(71),
        GOOGLE_VOICE_SIRI_EXTENSION_AFFINITY(72),
        COURSE_KIT_AFFINITY(73),
        FORMS_AFFINITY(74),
        NOVITAS_AFFINITY(77),
        GTI_PEER_INTERACTIONS_AFFINITY(78),
        ANDROID_EMERGENCY_AFFINITY(79),
        DATA_STUDIO_AFFINITY(80),
        SPUR_AFFINITY(81),
        PLAY_GAMES_SERVICES_AFFINITY(82),
        GROUPS_ADD_MEMBER_AFFINITY(83),
        DUO_AFFINITY(84),
        MY_BUSINESS_AFFINITY(86),
        GMAIL_COMPOSE(87),
        NON_GPLUS_AFFINITY(88),
        ABUSE_AFFINITY(89),
        ABUSE_AFFINITY_LITE(123),
        CALENDAR_PEEK_AFFINITY(124),
        HUB_CALL_AFFINITY(125),
        GSUITE_WORKFLOW_AFFINITY(126),
        VR_POLY_PRO_AFFINITY(127),
        TASKS_AFFINITY(128),
        GOOGLE_ONE_AFFINITY(129),
        TRAVEL_AFFINITY(130),
        GEO_DISCOVERY_FOLLOW_AFFINITY(131),
        GMAIL_WEB_AFFINITY(134),
        ASSISTANT_SETTINGS_WEB_UI_AFFINITY(90),
        ARTIFEX_AFFINITY(91),
        CONTACT_STORE_DEFAULT_AFFINITY(92),
        CONTACT_STORE_SELF_EXCLUSIVE(94),
        PHOTOS_FACE_STALE_AFFINITY(95),
        LANDSPEEDER_AFFINITY(96),
        GOOGLE_FI_AFFINITY(97),
        CONTACTS_PLUS_DOMAIN_ONLY(98),
        PHOTOS_SUGGESTED_TARGETS_IN_APP_ONLY(99),
        SOCIETY_AFFINITY(100),
        NANDHI_TEST_SCHEDULER_AFFINITY(101),
        HIJACKING_HIGH_RISK_AFFINITY(102),
        TRUECOLOURS_AFFINITY(103),
        ESPRESSO_AFFINITY(104),
        TAG_AFFINITY(105),
        CORPBOT_AFFINITY(106),
        SHOPPING_LIST_AFFINITY(107),
        INTEGRATION_PLATFORM_AFFINITY(108),
        HOT_ORDERS_UI_AFFINITY(109),
        TELLY_MOBILE_APP_AFFINITY(110),
        NGA_SUGGESTION_RESOLUTION_AFFINITY(111),
        DUC_COMPANION_AFFINITY(112),
        @Deprecated TOG_AFFINITY(113),
        ANDROID_SYSTEM_INTELLIGENCE_AFFINITY(114),
        EARTH_AFFINITY(115),
        SHORTCUT_AFFINITY(116),
        CHROME_OS_SCALING_AFFINITY(117),
        SHOWTIME_AFFINITY(118),
        PLAY_GAMES_SERVICES_EXPERIMENTAL(119),
        GUPPEEPS_AFFINITY(120),
        NEST_AFFINITY(121),
        BLOGGER_AFFINITY(122),
        INDIVIDUAL_OUTGOING_INTERACTIONS_RECENCY_RANK(132),
        ASSISTANT_TOOLCHAIN_AFFINITY(133),
        CHAT_CONSERVER_FAVORITE_CONTACTS_AFFINITY(135),
        CHAT_CONSERVER_INVITEE_AFFINITY(136),
        GANTRY_AFFINITY(137),
        KINTARO_AFFINITY(138),
        KEEP_AFFINITY(139),
        INCIDENTFLOW_AFFINITY(140),
        DRIVE_MENTION_AFFINITY(141),
        DRIVE_LOOKUP_AFFINITY(142),
        PODCASTS_MANAGER_AFFINITY(143),
        EMAIL_AUTOCOMPLETE_GG(144),
        ONE_REVIEWER_TOOL_AFFINITY(145),
        ASSISTANT_FAMILY_VERTICAL_AFFINITY(146),
        STADIA_AFFINITY(147),
        ATLAS_AFFINITY(148),
        CONSTELLATION_AFFINITY(149),
        CORONADO_AFFINITY(150),
        WALLET_GOLDEN_GATE_AFFINITY(151),
        PUMICE_AFFINITY(152),
        DEMO_AFFINITY_DEFAULT_ALGO(153),
        DEMO_AFFINITY_DEFAULT_ALGO_DOMAIN_ONLY(154),
        DEMO_AFFINITY_EMAIL_ALGO(155),
        DEMO_AFFINITY_EMAIL_ALGO_DOMAIN_ONLY(156),
        BACKLIGHT_AFFINITY(157),
        DYNAMITE_GROUPS_AFFINITY(158),
        DYNAMITE_OUT_OF_DOMAIN_GROUPS_AFFINITY(159),
        GLOSSARY_MANAGER_AFFINITY(160),
        ONEDEV_WORKFLOW_AFFINITY(161),
        GSUITE_HUB_CALL_AFFINITY(162),
        AVALANCHE_AFFINITY(163),
        SANDTROUT_DEVICE_CONTACTS_AFFINITY(164),
        DYNAMITE_ROOM_AFFINITY(165),
        DESKBOOKING_AFFINITY(166),
        RESERVED_AFFINITY6(6),
        RESERVED_AFFINITY10(10),
        RESERVED_AFFINITY15(15),
        RESERVED_AFFINITY16(16),
        RESERVED_AFFINITY25(25),
        RESERVED_AFFINITY31(31),
        RESERVED_AFFINITY33(33),
        RESERVED_AFFINITY39(39),
        RESERVED_AFFINITY40(40),
        RESERVED_AFFINITY46(46),
        RESERVED_AFFINITY51(51),
        RESERVED_AFFINITY63(63),
        RESERVED_AFFINITY75(75),
        RESERVED_AFFINITY76(76),
        RESERVED_AFFINITY85(85),
        RESERVED_AFFINITY93(93),
        UNRECOGNIZED(-1);

        public static final int ABUSE_AFFINITY_LITE_VALUE = 123;
        public static final int ABUSE_AFFINITY_VALUE = 89;
        public static final int AFFINITY_TYPE_UNKNOWN_VALUE = 0;
        public static final int AGSA_AFFINITY_VALUE = 65;
        public static final int AIRDROME_AFFINITY_VALUE = 61;
        public static final int ALLO_AFFINITY_VALUE = 55;
        public static final int ANDROID_EMERGENCY_AFFINITY_VALUE = 79;
        public static final int ANDROID_SYSTEM_INTELLIGENCE_AFFINITY_VALUE = 114;
        public static final int APDL_CONTACT_CENTRIC_DEFAULT_AFFINITY_VALUE = 49;
        public static final int APDL_PROFILE_CENTRIC_DEFAULT_AFFINITY_VALUE = 50;
        public static final int APPS_ASSISTANT_AFFINITY_VALUE = 48;
        public static final int ARTIFEX_AFFINITY_VALUE = 91;
        public static final int ASSISTANT_FAMILY_VERTICAL_AFFINITY_VALUE = 146;
        public static final int ASSISTANT_SETTINGS_WEB_UI_AFFINITY_VALUE = 90;
        public static final int ASSISTANT_TOOLCHAIN_AFFINITY_VALUE = 133;
        public static final int ATLAS_AFFINITY_VALUE = 148;
        public static final int AVALANCHE_AFFINITY_VALUE = 163;
        public static final int BACKLIGHT_AFFINITY_VALUE = 157;
        public static final int BLOGGER_AFFINITY_VALUE = 122;
        public static final int CALENDAR_AFFINITY_VALUE = 23;
        public static final int CALENDAR_PEEK_AFFINITY_VALUE = 124;
        public static final int CHAT_AUTOCOMPLETE_VALUE = 3;
        public static final int CHAT_CONSERVER_FAVORITE_CONTACTS_AFFINITY_VALUE = 135;
        public static final int CHAT_CONSERVER_INVITEE_AFFINITY_VALUE = 136;
        public static final int CHROME_OS_SCALING_AFFINITY_VALUE = 117;
        public static final int CLOUD_SEARCH_AFFINITY_VALUE = 42;
        public static final int CONSTELLATION_AFFINITY_VALUE = 149;
        public static final int CONTACTS_ASSISTANT_SUGGESTED_CONTACTS_VALUE = 29;
        public static final int CONTACTS_PLUS_CONTACT_CENTRIC_VALUE = 21;
        public static final int CONTACTS_PLUS_DOMAIN_ONLY_VALUE = 98;
        public static final int CONTACTS_PLUS_EMAIL_VALUE = 9;
        public static final int CONTACTS_PLUS_FREQUENTLY_CONTACTED_VALUE = 2;
        public static final int CONTACT_STORE_DEFAULT_AFFINITY_VALUE = 92;
        public static final int CONTACT_STORE_SELF_EXCLUSIVE_VALUE = 94;
        public static final int CORONADO_AFFINITY_VALUE = 150;
        public static final int CORPBOT_AFFINITY_VALUE = 106;
        public static final int COURSE_KIT_AFFINITY_VALUE = 73;
        public static final int DATA_STUDIO_AFFINITY_VALUE = 80;
        public static final int DEMO_AFFINITY_DEFAULT_ALGO_DOMAIN_ONLY_VALUE = 154;
        public static final int DEMO_AFFINITY_DEFAULT_ALGO_VALUE = 153;
        public static final int DEMO_AFFINITY_EMAIL_ALGO_DOMAIN_ONLY_VALUE = 156;
        public static final int DEMO_AFFINITY_EMAIL_ALGO_VALUE = 155;
        public static final int DESKBOOKING_AFFINITY_VALUE = 166;
        public static final int DRIVE_AFFINITY_VALUE = 58;
        public static final int DRIVE_AUTOCOMPLETE_VALUE = 19;
        public static final int DRIVE_LOOKUP_AFFINITY_VALUE = 142;
        public static final int DRIVE_MENTION_AFFINITY_VALUE = 141;
        public static final int DUC_COMPANION_AFFINITY_VALUE = 112;
        public static final int DUO_AFFINITY_VALUE = 84;
        public static final int DYNAMITE_AFFINITY_VALUE = 14;
        public static final int DYNAMITE_GROUPS_AFFINITY_VALUE = 158;
        public static final int DYNAMITE_OUT_OF_DOMAIN_AFFINITY_VALUE = 71;
        public static final int DYNAMITE_OUT_OF_DOMAIN_GROUPS_AFFINITY_VALUE = 159;
        public static final int DYNAMITE_ROOM_AFFINITY_VALUE = 165;
        public static final int EARTH_AFFINITY_VALUE = 115;
        public static final int EMAIL_AUTOCOMPLETE_GG_VALUE = 144;
        public static final int EMAIL_AUTOCOMPLETE_VALUE = 1;
        public static final int ESPRESSO_AFFINITY_VALUE = 104;
        public static final int FAMILY_AFFINITY_VALUE = 28;
        public static final int FIELD_AUTOCOMPLETE_SOCIAL_VALUE = 8;
        public static final int FORMS_AFFINITY_VALUE = 74;
        public static final int G3DOC_AUTOCOMPLETE_VALUE = 37;
        public static final int GALLERY_AFFINITY_VALUE = 64;
        public static final int GANTRY_AFFINITY_VALUE = 137;
        public static final int GEO_DISCOVERY_FOLLOW_AFFINITY_VALUE = 131;
        public static final int GLASS_AFFINITY_VALUE = 5;
        public static final int GLOSSARY_MANAGER_AFFINITY_VALUE = 160;
        public static final int GMAIL_COMPOSE_VALUE = 87;
        public static final int GMAIL_WEB_AFFINITY_VALUE = 134;
        public static final int GOOGLE_FI_AFFINITY_VALUE = 97;
        public static final int GOOGLE_HOME_APP_AFFINITY_VALUE = 69;
        public static final int GOOGLE_ONE_AFFINITY_VALUE = 129;
        public static final int GOOGLE_VOICE_AFFINITY_VALUE = 35;
        public static final int GOOGLE_VOICE_SIRI_EXTENSION_AFFINITY_VALUE = 72;
        public static final int GPLUS_AUTOCOMPLETE_VALUE = 4;
        public static final int GPLUS_PEOPLE_RECOMMENDATIONS_SAME_DOMAIN_VALUE = 57;
        public static final int GPLUS_PEOPLE_RECOMMENDATIONS_VALUE = 56;
        public static final int GROUPS_ADD_MEMBER_AFFINITY_VALUE = 83;
        public static final int GSUITE_HUB_CALL_AFFINITY_VALUE = 162;
        public static final int GSUITE_WORKFLOW_AFFINITY_VALUE = 126;
        public static final int GTI_PEER_INTERACTIONS_AFFINITY_VALUE = 78;
        public static final int GUPPEEPS_AFFINITY_VALUE = 120;
        public static final int HANGOUTS_MEET_AFFINITY_VALUE = 62;
        public static final int HIJACKING_HIGH_RISK_AFFINITY_VALUE = 102;
        public static final int HOMEROOM_AFFINITY_VALUE = 26;
        public static final int HOT_ORDERS_UI_AFFINITY_VALUE = 109;
        public static final int HUB_CALL_AFFINITY_VALUE = 125;
        public static final int INBOX_AFFINITY_VALUE = 13;
        public static final int INCIDENTFLOW_AFFINITY_VALUE = 140;
        public static final int INDIVIDUAL_OUTGOING_INTERACTIONS_RECENCY_RANK_VALUE = 132;
        public static final int INTEGRATION_PLATFORM_AFFINITY_VALUE = 108;
        public static final int ISSUE_TRACKER_AFFINITY_VALUE = 47;
        public static final int ITEM_SUGGEST_AFFINITY_VALUE = 45;
        public static final int JAM_AFFINITY_VALUE = 44;
        public static final int JASPER_AFFINITY_VALUE = 68;
        public static final int KEEP_AFFINITY_VALUE = 139;
        public static final int KINTARO_AFFINITY_VALUE = 138;
        public static final int LANDSPEEDER_AFFINITY_VALUE = 96;
        public static final int LOUPE_SUGGESTIONS_AFFINITY_VALUE = 38;
        public static final int MAPS_SHARING_AFFINITY_VALUE = 41;
        public static final int MY_BUSINESS_AFFINITY_VALUE = 86;
        public static final int NANDHI_TEST_SCHEDULER_AFFINITY_VALUE = 101;
        public static final int NEST_AFFINITY_VALUE = 121;
        public static final int NEWS_AFFINITY_VALUE = 54;
        public static final int NGA_SUGGESTION_RESOLUTION_AFFINITY_VALUE = 111;
        public static final int NON_GPLUS_AFFINITY_VALUE = 88;
        public static final int NOVITAS_AFFINITY_VALUE = 77;
        public static final int ONEDEV_WORKFLOW_AFFINITY_VALUE = 161;
        public static final int ONE_REVIEWER_TOOL_AFFINITY_VALUE = 145;
        public static final int PAY_AFFINITY_VALUE = 66;
        public static final int PEOPLE_AUTOCOMPLETE_SOCIAL_VALUE = 7;
        public static final int PEOPLE_PLAYGROUND_AFFINITY_VALUE = 27;
        public static final int PHOTOS_ASSISTANT_SUGGESTIONS_AFFINITY_VALUE = 30;
        public static final int PHOTOS_FACE_AFFINITY_VALUE = 36;
        public static final int PHOTOS_FACE_STALE_AFFINITY_VALUE = 95;
        public static final int PHOTOS_FIELDS_TO_SHARE_WITH_SUGGESTIONS_VALUE = 12;
        public static final int PHOTOS_PEOPLE_TO_SHARE_WITH_SUGGESTIONS_VALUE = 11;
        public static final int PHOTOS_SUGGESTED_TARGETS_IN_APP_ONLY_VALUE = 99;
        public static final int PHOTOS_SUGGESTED_TARGETS_VALUE = 32;
        public static final int PHOTOS_SUGGESTIONS_AFFINITY_VALUE = 18;
        public static final int PLAY_GAMES_SERVICES_AFFINITY_VALUE = 82;
        public static final int PLAY_GAMES_SERVICES_EXPERIMENTAL_VALUE = 119;
        public static final int PODCASTS_MANAGER_AFFINITY_VALUE = 143;
        public static final int PODIUM_AFFINITY_VALUE = 59;
        public static final int POMEROY_AFFINITY_VALUE = 22;
        public static final int PUMICE_AFFINITY_VALUE = 152;
        public static final int RESERVED_AFFINITY10_VALUE = 10;
        public static final int RESERVED_AFFINITY15_VALUE = 15;
        public static final int RESERVED_AFFINITY16_VALUE = 16;
        public static final int RESERVED_AFFINITY25_VALUE = 25;
        public static final int RESERVED_AFFINITY31_VALUE = 31;
        public static final int RESERVED_AFFINITY33_VALUE = 33;
        public static final int RESERVED_AFFINITY39_VALUE = 39;
        public static final int RESERVED_AFFINITY40_VALUE = 40;
        public static final int RESERVED_AFFINITY46_VALUE = 46;
        public static final int RESERVED_AFFINITY51_VALUE = 51;
        public static final int RESERVED_AFFINITY63_VALUE = 63;
        public static final int RESERVED_AFFINITY6_VALUE = 6;
        public static final int RESERVED_AFFINITY75_VALUE = 75;
        public static final int RESERVED_AFFINITY76_VALUE = 76;
        public static final int RESERVED_AFFINITY85_VALUE = 85;
        public static final int RESERVED_AFFINITY93_VALUE = 93;
        public static final int SANDTROUT_DEVICE_CONTACTS_AFFINITY_VALUE = 164;
        public static final int SAVES_AFFINITY_VALUE = 67;
        public static final int SHOPPING_LIST_AFFINITY_VALUE = 107;
        public static final int SHORTCUT_AFFINITY_VALUE = 116;
        public static final int SHOWTIME_AFFINITY_VALUE = 118;
        public static final int SOCIAL_RECOVERY_VALUE = 52;
        public static final int SOCIETY_AFFINITY_VALUE = 100;
        public static final int SPACES_APP_PEOPLE_AFFINITY_VALUE = 24;
        public static final int SPUR_AFFINITY_VALUE = 81;
        public static final int STADIA_AFFINITY_VALUE = 147;
        public static final int TAG_AFFINITY_VALUE = 105;
        public static final int TASKS_AFFINITY_VALUE = 128;
        public static final int TELLY_MOBILE_APP_AFFINITY_VALUE = 110;
        public static final int TEZ_AFFINITY_VALUE = 53;
        @Deprecated
        public static final int TOG_AFFINITY_VALUE = 113;
        public static final int TOPAZ_TEAMS_AFFINITY_VALUE = 70;
        public static final int TRAVEL_AFFINITY_VALUE = 130;
        public static final int TRIPS_AFFINITY_VALUE = 34;
        public static final int TRUECOLOURS_AFFINITY_VALUE = 103;
        public static final int VR_POLY_PRO_AFFINITY_VALUE = 127;
        public static final int WALLET_GOLDEN_GATE_AFFINITY_VALUE = 151;
        public static final int WALLET_PEOPLE_TO_PAY_SUGGESTIONS_VALUE = 20;
        public static final int YOUTUBE_UNPLUGGED_VALUE = 43;
        public static final int ZOOM_SIGHTS_EMAIL_AFFINITY_VALUE = 60;
        private static final EnumLiteMap<AffinityType> internalValueMap = new AffinityTypeValueMap();
        private final int value;

        static class AffinityTypeValueMap implements EnumLiteMap<AffinityType> {
            AffinityTypeValueMap() {
            }

            public AffinityType findValueByNumber(int number) {
                return AffinityType.forNumber(number);
            }
        }

        private static final class AffinityTypeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new AffinityTypeVerifier();

            private AffinityTypeVerifier() {
            }

            public boolean isInRange(int number) {
                return AffinityType.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        public static AffinityType forNumber(int value) {
            switch (value) {
                case 0:
                    return AFFINITY_TYPE_UNKNOWN;
                case 1:
                    return EMAIL_AUTOCOMPLETE;
                case 2:
                    return CONTACTS_PLUS_FREQUENTLY_CONTACTED;
                case 3:
                    return CHAT_AUTOCOMPLETE;
                case 4:
                    return GPLUS_AUTOCOMPLETE;
                case 5:
                    return GLASS_AFFINITY;
                case 6:
                    return RESERVED_AFFINITY6;
                case 7:
                    return PEOPLE_AUTOCOMPLETE_SOCIAL;
                case 8:
                    return FIELD_AUTOCOMPLETE_SOCIAL;
                case 9:
                    return CONTACTS_PLUS_EMAIL;
                case 10:
                    return RESERVED_AFFINITY10;
                case 11:
                    return PHOTOS_PEOPLE_TO_SHARE_WITH_SUGGESTIONS;
                case 12:
                    return PHOTOS_FIELDS_TO_SHARE_WITH_SUGGESTIONS;
                case 13:
                    return INBOX_AFFINITY;
                case 14:
                    return DYNAMITE_AFFINITY;
                case 15:
                    return RESERVED_AFFINITY15;
                case 16:
                    return RESERVED_AFFINITY16;
                case 18:
                    return PHOTOS_SUGGESTIONS_AFFINITY;
                case 19:
                    return DRIVE_AUTOCOMPLETE;
                case 20:
                    return WALLET_PEOPLE_TO_PAY_SUGGESTIONS;
                case 21:
                    return CONTACTS_PLUS_CONTACT_CENTRIC;
                case 22:
                    return POMEROY_AFFINITY;
                case 23:
                    return CALENDAR_AFFINITY;
                case 24:
                    return SPACES_APP_PEOPLE_AFFINITY;
                case 25:
                    return RESERVED_AFFINITY25;
                case 26:
                    return HOMEROOM_AFFINITY;
                case 27:
                    return PEOPLE_PLAYGROUND_AFFINITY;
                case 28:
                    return FAMILY_AFFINITY;
                case 29:
                    return CONTACTS_ASSISTANT_SUGGESTED_CONTACTS;
                case 30:
                    return PHOTOS_ASSISTANT_SUGGESTIONS_AFFINITY;
                case 31:
                    return RESERVED_AFFINITY31;
                case 32:
                    return PHOTOS_SUGGESTED_TARGETS;
                case 33:
                    return RESERVED_AFFINITY33;
                case 34:
                    return TRIPS_AFFINITY;
                case 35:
                    return GOOGLE_VOICE_AFFINITY;
                case 36:
                    return PHOTOS_FACE_AFFINITY;
                case 37:
                    return G3DOC_AUTOCOMPLETE;
                case 38:
                    return LOUPE_SUGGESTIONS_AFFINITY;
                case 39:
                    return RESERVED_AFFINITY39;
                case 40:
                    return RESERVED_AFFINITY40;
                case 41:
                    return MAPS_SHARING_AFFINITY;
                case 42:
                    return CLOUD_SEARCH_AFFINITY;
                case 43:
                    return YOUTUBE_UNPLUGGED;
                case 44:
                    return JAM_AFFINITY;
                case 45:
                    return ITEM_SUGGEST_AFFINITY;
                case 46:
                    return RESERVED_AFFINITY46;
                case 47:
                    return ISSUE_TRACKER_AFFINITY;
                case 48:
                    return APPS_ASSISTANT_AFFINITY;
                case 49:
                    return APDL_CONTACT_CENTRIC_DEFAULT_AFFINITY;
                case 50:
                    return APDL_PROFILE_CENTRIC_DEFAULT_AFFINITY;
                case 51:
                    return RESERVED_AFFINITY51;
                case 52:
                    return SOCIAL_RECOVERY;
                case 53:
                    return TEZ_AFFINITY;
                case 54:
                    return NEWS_AFFINITY;
                case 55:
                    return ALLO_AFFINITY;
                case 56:
                    return GPLUS_PEOPLE_RECOMMENDATIONS;
                case 57:
                    return GPLUS_PEOPLE_RECOMMENDATIONS_SAME_DOMAIN;
                case 58:
                    return DRIVE_AFFINITY;
                case 59:
                    return PODIUM_AFFINITY;
                case 60:
                    return ZOOM_SIGHTS_EMAIL_AFFINITY;
                case 61:
                    return AIRDROME_AFFINITY;
                case 62:
                    return HANGOUTS_MEET_AFFINITY;
                case 63:
                    return RESERVED_AFFINITY63;
                case 64:
                    return GALLERY_AFFINITY;
                case 65:
                    return AGSA_AFFINITY;
                case 66:
                    return PAY_AFFINITY;
                case 67:
                    return SAVES_AFFINITY;
                case 68:
                    return JASPER_AFFINITY;
                case 69:
                    return GOOGLE_HOME_APP_AFFINITY;
                case 70:
                    return TOPAZ_TEAMS_AFFINITY;
                case 71:
                    return DYNAMITE_OUT_OF_DOMAIN_AFFINITY;
                case 72:
                    return GOOGLE_VOICE_SIRI_EXTENSION_AFFINITY;
                case 73:
                    return COURSE_KIT_AFFINITY;
                case 74:
                    return FORMS_AFFINITY;
                case 75:
                    return RESERVED_AFFINITY75;
                case 76:
                    return RESERVED_AFFINITY76;
                case 77:
                    return NOVITAS_AFFINITY;
                case 78:
                    return GTI_PEER_INTERACTIONS_AFFINITY;
                case 79:
                    return ANDROID_EMERGENCY_AFFINITY;
                case 80:
                    return DATA_STUDIO_AFFINITY;
                case 81:
                    return SPUR_AFFINITY;
                case 82:
                    return PLAY_GAMES_SERVICES_AFFINITY;
                case 83:
                    return GROUPS_ADD_MEMBER_AFFINITY;
                case 84:
                    return DUO_AFFINITY;
                case 85:
                    return RESERVED_AFFINITY85;
                case 86:
                    return MY_BUSINESS_AFFINITY;
                case 87:
                    return GMAIL_COMPOSE;
                case 88:
                    return NON_GPLUS_AFFINITY;
                case 89:
                    return ABUSE_AFFINITY;
                case 90:
                    return ASSISTANT_SETTINGS_WEB_UI_AFFINITY;
                case 91:
                    return ARTIFEX_AFFINITY;
                case 92:
                    return CONTACT_STORE_DEFAULT_AFFINITY;
                case 93:
                    return RESERVED_AFFINITY93;
                case 94:
                    return CONTACT_STORE_SELF_EXCLUSIVE;
                case 95:
                    return PHOTOS_FACE_STALE_AFFINITY;
                case 96:
                    return LANDSPEEDER_AFFINITY;
                case 97:
                    return GOOGLE_FI_AFFINITY;
                case 98:
                    return CONTACTS_PLUS_DOMAIN_ONLY;
                case 99:
                    return PHOTOS_SUGGESTED_TARGETS_IN_APP_ONLY;
                case 100:
                    return SOCIETY_AFFINITY;
                case 101:
                    return NANDHI_TEST_SCHEDULER_AFFINITY;
                case 102:
                    return HIJACKING_HIGH_RISK_AFFINITY;
                case 103:
                    return TRUECOLOURS_AFFINITY;
                case 104:
                    return ESPRESSO_AFFINITY;
                case 105:
                    return TAG_AFFINITY;
                case 106:
                    return CORPBOT_AFFINITY;
                case 107:
                    return SHOPPING_LIST_AFFINITY;
                case 108:
                    return INTEGRATION_PLATFORM_AFFINITY;
                case 109:
                    return HOT_ORDERS_UI_AFFINITY;
                case 110:
                    return TELLY_MOBILE_APP_AFFINITY;
                case 111:
                    return NGA_SUGGESTION_RESOLUTION_AFFINITY;
                case 112:
                    return DUC_COMPANION_AFFINITY;
                case 113:
                    return TOG_AFFINITY;
                case 114:
                    return ANDROID_SYSTEM_INTELLIGENCE_AFFINITY;
                case 115:
                    return EARTH_AFFINITY;
                case 116:
                    return SHORTCUT_AFFINITY;
                case 117:
                    return CHROME_OS_SCALING_AFFINITY;
                case 118:
                    return SHOWTIME_AFFINITY;
                case 119:
                    return PLAY_GAMES_SERVICES_EXPERIMENTAL;
                case 120:
                    return GUPPEEPS_AFFINITY;
                case 121:
                    return NEST_AFFINITY;
                case 122:
                    return BLOGGER_AFFINITY;
                case 123:
                    return ABUSE_AFFINITY_LITE;
                case 124:
                    return CALENDAR_PEEK_AFFINITY;
                case 125:
                    return HUB_CALL_AFFINITY;
                case 126:
                    return GSUITE_WORKFLOW_AFFINITY;
                case 127:
                    return VR_POLY_PRO_AFFINITY;
                case 128:
                    return TASKS_AFFINITY;
                case 129:
                    return GOOGLE_ONE_AFFINITY;
                case 130:
                    return TRAVEL_AFFINITY;
                case 131:
                    return GEO_DISCOVERY_FOLLOW_AFFINITY;
                case 132:
                    return INDIVIDUAL_OUTGOING_INTERACTIONS_RECENCY_RANK;
                case 133:
                    return ASSISTANT_TOOLCHAIN_AFFINITY;
                case 134:
                    return GMAIL_WEB_AFFINITY;
                case 135:
                    return CHAT_CONSERVER_FAVORITE_CONTACTS_AFFINITY;
                case 136:
                    return CHAT_CONSERVER_INVITEE_AFFINITY;
                case 137:
                    return GANTRY_AFFINITY;
                case 138:
                    return KINTARO_AFFINITY;
                case 139:
                    return KEEP_AFFINITY;
                case 140:
                    return INCIDENTFLOW_AFFINITY;
                case 141:
                    return DRIVE_MENTION_AFFINITY;
                case 142:
                    return DRIVE_LOOKUP_AFFINITY;
                case 143:
                    return PODCASTS_MANAGER_AFFINITY;
                case 144:
                    return EMAIL_AUTOCOMPLETE_GG;
                case 145:
                    return ONE_REVIEWER_TOOL_AFFINITY;
                case 146:
                    return ASSISTANT_FAMILY_VERTICAL_AFFINITY;
                case 147:
                    return STADIA_AFFINITY;
                case 148:
                    return ATLAS_AFFINITY;
                case 149:
                    return CONSTELLATION_AFFINITY;
                case 150:
                    return CORONADO_AFFINITY;
                case 151:
                    return WALLET_GOLDEN_GATE_AFFINITY;
                case 152:
                    return PUMICE_AFFINITY;
                case 153:
                    return DEMO_AFFINITY_DEFAULT_ALGO;
                case 154:
                    return DEMO_AFFINITY_DEFAULT_ALGO_DOMAIN_ONLY;
                case 155:
                    return DEMO_AFFINITY_EMAIL_ALGO;
                case 156:
                    return DEMO_AFFINITY_EMAIL_ALGO_DOMAIN_ONLY;
                case 157:
                    return BACKLIGHT_AFFINITY;
                case 158:
                    return DYNAMITE_GROUPS_AFFINITY;
                case 159:
                    return DYNAMITE_OUT_OF_DOMAIN_GROUPS_AFFINITY;
                case 160:
                    return GLOSSARY_MANAGER_AFFINITY;
                case 161:
                    return ONEDEV_WORKFLOW_AFFINITY;
                case 162:
                    return GSUITE_HUB_CALL_AFFINITY;
                case 163:
                    return AVALANCHE_AFFINITY;
                case 164:
                    return SANDTROUT_DEVICE_CONTACTS_AFFINITY;
                case 165:
                    return DYNAMITE_ROOM_AFFINITY;
                case 166:
                    return DESKBOOKING_AFFINITY;
                default:
                    return null;
            }
        }

        public static EnumLiteMap<AffinityType> internalGetValueMap() {
            return internalValueMap;
        }

        public static EnumVerifier internalGetVerifier() {
            return AffinityTypeVerifier.INSTANCE;
        }

        public String toString() {
            StringBuilder result = new StringBuilder("<");
            result.append(getClass().getName());
            result.append('@');
            result.append(Integer.toHexString(System.identityHashCode(this)));
            if (this != UNRECOGNIZED) {
                result.append(" number=");
                result.append(getNumber());
            }
            result.append(" name=");
            result.append(name());
            result.append('>');
            return result.toString();
        }

        private AffinityType(int value) {
            this.value = value;
        }
    }

    public enum ProfileState implements EnumLite {
        UNKNOWN_PROFILE_STATE(0),
        ADMIN_BLOCKED(1),
        DELETED(2),
        @Deprecated CORE_ID(3),
        DASHER_ADMIN_DISABLED(4),
        USER_TO_USER_BLOCKED(5),
        UNRECOGNIZED(-1);

        public static final int ADMIN_BLOCKED_VALUE = 1;
        @Deprecated
        public static final int CORE_ID_VALUE = 3;
        public static final int DASHER_ADMIN_DISABLED_VALUE = 4;
        public static final int DELETED_VALUE = 2;
        private static final EnumLiteMap<ProfileState> internalValueMap = new ProfileStateValueMap();
        public static final int UNKNOWN_PROFILE_STATE_VALUE = 0;
        public static final int USER_TO_USER_BLOCKED_VALUE = 5;
        private final int value;

        static class ProfileStateValueMap implements EnumLiteMap<ProfileState> {
            ProfileStateValueMap() {
            }

            public ProfileState findValueByNumber(int number) {
                return ProfileState.forNumber(number);
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        public static ProfileState forNumber(int value) {
            if (value == 0) {
                return UNKNOWN_PROFILE_STATE;
            }
            if (value == 1) {
                return ADMIN_BLOCKED;
            }
            if (value == 2) {
                return DELETED;
            }
            if (value == 3) {
                return CORE_ID;
            }
            if (value == 4) {
                return DASHER_ADMIN_DISABLED;
            }
            if (value != 5) {
                return null;
            }
            return USER_TO_USER_BLOCKED;
        }

        public static EnumLiteMap<ProfileState> internalGetValueMap() {
            return internalValueMap;
        }

        public static EnumVerifier internalGetVerifier() {
            return ProfileStateVerifier.INSTANCE;
        }

        public String toString() {
            StringBuilder result = new StringBuilder("<");
            result.append(getClass().getName());
            result.append('@');
            result.append(Integer.toHexString(System.identityHashCode(this)));
            if (this != UNRECOGNIZED) {
                result.append(" number=");
                result.append(getNumber());
            }
            result.append(" name=");
            result.append(name());
            result.append('>');
            return result.toString();
        }

        private ProfileState(int value) {
            this.value = value;
        }
    }

    static {
        MergedPersonSourceOptions defaultInstance = new MergedPersonSourceOptions();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(MergedPersonSourceOptions.class, defaultInstance);
    }

    private MergedPersonSourceOptions() {
    }

    public boolean hasPlaceParams() {
        return this.placeParams_ != null;
    }

    public PlaceParams getPlaceParams() {
        PlaceParams placeParams = this.placeParams_;
        if (placeParams == null) {
            return PlaceParams.getDefaultInstance();
        }
        return placeParams;
    }

    private void setPlaceParams(PlaceParams value) {
        value.getClass();
        this.placeParams_ = value;
    }

    private void mergePlaceParams(PlaceParams value) {
        value.getClass();
        PlaceParams placeParams = this.placeParams_;
        if (placeParams == null || placeParams == PlaceParams.getDefaultInstance()) {
            this.placeParams_ = value;
        } else {
            this.placeParams_ = (PlaceParams) ((PlaceParams.Builder) PlaceParams.newBuilder(this.placeParams_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearPlaceParams() {
        this.placeParams_ = null;
    }

    public boolean hasConnectedSitesOptions() {
        return this.connectedSitesOptions_ != null;
    }

    public ConnectedSitesOptions getConnectedSitesOptions() {
        ConnectedSitesOptions connectedSitesOptions = this.connectedSitesOptions_;
        if (connectedSitesOptions == null) {
            return ConnectedSitesOptions.getDefaultInstance();
        }
        return connectedSitesOptions;
    }

    private void setConnectedSitesOptions(ConnectedSitesOptions value) {
        value.getClass();
        this.connectedSitesOptions_ = value;
    }

    private void mergeConnectedSitesOptions(ConnectedSitesOptions value) {
        value.getClass();
        ConnectedSitesOptions connectedSitesOptions = this.connectedSitesOptions_;
        if (connectedSitesOptions == null || connectedSitesOptions == ConnectedSitesOptions.getDefaultInstance()) {
            this.connectedSitesOptions_ = value;
        } else {
            this.connectedSitesOptions_ = (ConnectedSitesOptions) ((com.google.internal.people.v2.ConnectedSitesOptions.Builder) ConnectedSitesOptions.newBuilder(this.connectedSitesOptions_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearConnectedSitesOptions() {
        this.connectedSitesOptions_ = null;
    }

    public List<AffinityType> getIncludeAffinityList() {
        return new ListAdapter<>(this.includeAffinity_, includeAffinity_converter_);
    }

    public int getIncludeAffinityCount() {
        return this.includeAffinity_.size();
    }

    public AffinityType getIncludeAffinity(int index) {
        return (AffinityType) includeAffinity_converter_.convert(Integer.valueOf(this.includeAffinity_.getInt(index)));
    }

    private void setIncludeAffinity(int index, AffinityType value) {
        value.getClass();
        ensureIncludeAffinityIsMutable();
        this.includeAffinity_.setInt(index, value.getNumber());
    }

    private void addIncludeAffinity(AffinityType value) {
        value.getClass();
        ensureIncludeAffinityIsMutable();
        this.includeAffinity_.addInt(value.getNumber());
    }

    private void addAllIncludeAffinity(Iterable<? extends AffinityType> values) {
        ensureIncludeAffinityIsMutable();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            this.includeAffinity_.addInt(((AffinityType) it.next()).getNumber());
        }
    }

    private void clearIncludeAffinity() {
        this.includeAffinity_ = emptyIntList();
    }

    public List<Integer> getIncludeAffinityValueList() {
        return this.includeAffinity_;
    }

    public int getIncludeAffinityValue(int index) {
        return this.includeAffinity_.getInt(index);
    }

    private void setIncludeAffinityValue(int index, int value) {
        ensureIncludeAffinityIsMutable();
        this.includeAffinity_.setInt(index, value);
    }

    private void addIncludeAffinityValue(int value) {
        ensureIncludeAffinityIsMutable();
        this.includeAffinity_.addInt(value);
    }

    private void addAllIncludeAffinityValue(Iterable<Integer> values) {
        ensureIncludeAffinityIsMutable();
        for (Integer intValue : values) {
            this.includeAffinity_.addInt(intValue.intValue());
        }
    }

    private void ensureIncludeAffinityIsMutable() {
        IntList tmp = this.includeAffinity_;
        if (!tmp.isModifiable()) {
            this.includeAffinity_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public boolean hasDataJoinParams() {
        return this.dataJoinParams_ != null;
    }

    public DataJoinParams getDataJoinParams() {
        DataJoinParams dataJoinParams = this.dataJoinParams_;
        if (dataJoinParams == null) {
            return DataJoinParams.getDefaultInstance();
        }
        return dataJoinParams;
    }

    private void setDataJoinParams(DataJoinParams value) {
        value.getClass();
        this.dataJoinParams_ = value;
    }

    private void mergeDataJoinParams(DataJoinParams value) {
        value.getClass();
        DataJoinParams dataJoinParams = this.dataJoinParams_;
        if (dataJoinParams == null || dataJoinParams == DataJoinParams.getDefaultInstance()) {
            this.dataJoinParams_ = value;
        } else {
            this.dataJoinParams_ = (DataJoinParams) ((com.google.internal.people.v2.DataJoinParams.Builder) DataJoinParams.newBuilder(this.dataJoinParams_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearDataJoinParams() {
        this.dataJoinParams_ = null;
    }

    public boolean getIncludeAccountLocale() {
        return this.includeAccountLocale_;
    }

    private void setIncludeAccountLocale(boolean value) {
        this.includeAccountLocale_ = value;
    }

    private void clearIncludeAccountLocale() {
        this.includeAccountLocale_ = false;
    }

    public boolean hasPersonModelParams() {
        return this.personModelParams_ != null;
    }

    public PersonModelParams getPersonModelParams() {
        PersonModelParams personModelParams = this.personModelParams_;
        if (personModelParams == null) {
            return PersonModelParams.getDefaultInstance();
        }
        return personModelParams;
    }

    private void setPersonModelParams(PersonModelParams value) {
        value.getClass();
        this.personModelParams_ = value;
    }

    private void mergePersonModelParams(PersonModelParams value) {
        value.getClass();
        PersonModelParams personModelParams = this.personModelParams_;
        if (personModelParams == null || personModelParams == PersonModelParams.getDefaultInstance()) {
            this.personModelParams_ = value;
        } else {
            this.personModelParams_ = (PersonModelParams) ((com.google.internal.people.v2.PersonModelParams.Builder) PersonModelParams.newBuilder(this.personModelParams_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearPersonModelParams() {
        this.personModelParams_ = null;
    }

    public boolean hasCertificateParams() {
        return this.certificateParams_ != null;
    }

    public CertificateParams getCertificateParams() {
        CertificateParams certificateParams = this.certificateParams_;
        if (certificateParams == null) {
            return CertificateParams.getDefaultInstance();
        }
        return certificateParams;
    }

    private void setCertificateParams(CertificateParams value) {
        value.getClass();
        this.certificateParams_ = value;
    }

    private void mergeCertificateParams(CertificateParams value) {
        value.getClass();
        CertificateParams certificateParams = this.certificateParams_;
        if (certificateParams == null || certificateParams == CertificateParams.getDefaultInstance()) {
            this.certificateParams_ = value;
        } else {
            this.certificateParams_ = (CertificateParams) ((com.google.internal.people.v2.CertificateParams.Builder) CertificateParams.newBuilder(this.certificateParams_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearCertificateParams() {
        this.certificateParams_ = null;
    }

    public boolean getIncludeMuteState() {
        return this.includeMuteState_;
    }

    private void setIncludeMuteState(boolean value) {
        this.includeMuteState_ = value;
    }

    private void clearIncludeMuteState() {
        this.includeMuteState_ = false;
    }

    public List<ProfileState> getIncludedProfileStatesList() {
        return new ListAdapter<>(this.includedProfileStates_, includedProfileStates_converter_);
    }

    public int getIncludedProfileStatesCount() {
        return this.includedProfileStates_.size();
    }

    public ProfileState getIncludedProfileStates(int index) {
        return (ProfileState) includedProfileStates_converter_.convert(Integer.valueOf(this.includedProfileStates_.getInt(index)));
    }

    private void setIncludedProfileStates(int index, ProfileState value) {
        value.getClass();
        ensureIncludedProfileStatesIsMutable();
        this.includedProfileStates_.setInt(index, value.getNumber());
    }

    private void addIncludedProfileStates(ProfileState value) {
        value.getClass();
        ensureIncludedProfileStatesIsMutable();
        this.includedProfileStates_.addInt(value.getNumber());
    }

    private void addAllIncludedProfileStates(Iterable<? extends ProfileState> values) {
        ensureIncludedProfileStatesIsMutable();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            this.includedProfileStates_.addInt(((ProfileState) it.next()).getNumber());
        }
    }

    private void clearIncludedProfileStates() {
        this.includedProfileStates_ = emptyIntList();
    }

    public List<Integer> getIncludedProfileStatesValueList() {
        return this.includedProfileStates_;
    }

    public int getIncludedProfileStatesValue(int index) {
        return this.includedProfileStates_.getInt(index);
    }

    private void setIncludedProfileStatesValue(int index, int value) {
        ensureIncludedProfileStatesIsMutable();
        this.includedProfileStates_.setInt(index, value);
    }

    private void addIncludedProfileStatesValue(int value) {
        ensureIncludedProfileStatesIsMutable();
        this.includedProfileStates_.addInt(value);
    }

    private void addAllIncludedProfileStatesValue(Iterable<Integer> values) {
        ensureIncludedProfileStatesIsMutable();
        for (Integer intValue : values) {
            this.includedProfileStates_.addInt(intValue.intValue());
        }
    }

    private void ensureIncludedProfileStatesIsMutable() {
        IntList tmp = this.includedProfileStates_;
        if (!tmp.isModifiable()) {
            this.includedProfileStates_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public List<DeletionState> getIncludedContactDeletionStatesList() {
        return new ListAdapter<>(this.includedContactDeletionStates_, includedContactDeletionStates_converter_);
    }

    public int getIncludedContactDeletionStatesCount() {
        return this.includedContactDeletionStates_.size();
    }

    public DeletionState getIncludedContactDeletionStates(int index) {
        return (DeletionState) includedContactDeletionStates_converter_.convert(Integer.valueOf(this.includedContactDeletionStates_.getInt(index)));
    }

    private void setIncludedContactDeletionStates(int index, DeletionState value) {
        value.getClass();
        ensureIncludedContactDeletionStatesIsMutable();
        this.includedContactDeletionStates_.setInt(index, value.getNumber());
    }

    private void addIncludedContactDeletionStates(DeletionState value) {
        value.getClass();
        ensureIncludedContactDeletionStatesIsMutable();
        this.includedContactDeletionStates_.addInt(value.getNumber());
    }

    private void addAllIncludedContactDeletionStates(Iterable<? extends DeletionState> values) {
        ensureIncludedContactDeletionStatesIsMutable();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            this.includedContactDeletionStates_.addInt(((DeletionState) it.next()).getNumber());
        }
    }

    private void clearIncludedContactDeletionStates() {
        this.includedContactDeletionStates_ = emptyIntList();
    }

    public List<Integer> getIncludedContactDeletionStatesValueList() {
        return this.includedContactDeletionStates_;
    }

    public int getIncludedContactDeletionStatesValue(int index) {
        return this.includedContactDeletionStates_.getInt(index);
    }

    private void setIncludedContactDeletionStatesValue(int index, int value) {
        ensureIncludedContactDeletionStatesIsMutable();
        this.includedContactDeletionStates_.setInt(index, value);
    }

    private void addIncludedContactDeletionStatesValue(int value) {
        ensureIncludedContactDeletionStatesIsMutable();
        this.includedContactDeletionStates_.addInt(value);
    }

    private void addAllIncludedContactDeletionStatesValue(Iterable<Integer> values) {
        ensureIncludedContactDeletionStatesIsMutable();
        for (Integer intValue : values) {
            this.includedContactDeletionStates_.addInt(intValue.intValue());
        }
    }

    private void ensureIncludedContactDeletionStatesIsMutable() {
        IntList tmp = this.includedContactDeletionStates_;
        if (!tmp.isModifiable()) {
            this.includedContactDeletionStates_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static MergedPersonSourceOptions parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MergedPersonSourceOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MergedPersonSourceOptions parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MergedPersonSourceOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MergedPersonSourceOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MergedPersonSourceOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MergedPersonSourceOptions parseFrom(InputStream input) throws IOException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MergedPersonSourceOptions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MergedPersonSourceOptions parseDelimitedFrom(InputStream input) throws IOException {
        return (MergedPersonSourceOptions) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MergedPersonSourceOptions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MergedPersonSourceOptions) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MergedPersonSourceOptions parseFrom(CodedInputStream input) throws IOException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MergedPersonSourceOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MergedPersonSourceOptions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MergedPersonSourceOptions prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MergedPersonSourceOptions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the lite runtime, paired with the field names below.
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\f\n\u0000\u0003\u0000\u0001\t\u0002\t\u0003,\u0004\t\u0005\u0007\u0006\t\u0007\t\b\u0007\t,\f,", new Object[]{"placeParams_", "connectedSitesOptions_", "includeAffinity_", "dataJoinParams_", "includeAccountLocale_", "personModelParams_", "certificateParams_", "includeMuteState_", "includedProfileStates_", "includedContactDeletionStates_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MergedPersonSourceOptions> parser = PARSER;
                if (parser == null) {
                    synchronized (MergedPersonSourceOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static MergedPersonSourceOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MergedPersonSourceOptions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
