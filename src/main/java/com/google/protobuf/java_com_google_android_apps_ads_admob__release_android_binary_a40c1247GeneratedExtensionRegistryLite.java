/*
 * Maps a pair of containing message class and extension field number to a fixed protobuf lite
 * extension object, so a parser given this registry can recognize those extension fields without
 * anything being registered at runtime. findLiteExtensionByNumber first picks a branch by the
 * exact runtime class name of the containing message, then picks the extension by field number
 * inside that branch. It returns null for any pair not in the table. The registry keeps no
 * changing state: the base is built with true, getUnmodifiable returns the same object, and every
 * answer comes from the switch statements. Instances come only through the nested Loader, because
 * the registry's constructor is private, and each getInstance call builds a new registry that
 * answers identically.
 */
package com.google.protobuf;

/**
 * Final, so the lookup table cannot be altered by subclassing. Placing the class in the library's
 * own package gives it access to package-level members of ExtensionRegistryLite and
 * GeneratedExtensionRegistryLoader.
 */
final class java_com_google_android_apps_ads_admob__release_android_binary_a40c1247GeneratedExtensionRegistryLite extends ExtensionRegistryLite {

    /**
     * These are the exact binary class names of the containing messages, as Class.getName()
     * reports them, with a dollar sign before a nested class name. They are compile-time constant
     * strings, which the string switch below needs for its case labels. If a containing class is
     * renamed or moved and its string is not updated, lookups for it quietly fall through to null
     * instead of failing.
     */
    private static final java.lang.String CONTAINING_TYPE_0  = "com.google.protobuf.DescriptorProtos$FieldOptions";
    private static final java.lang.String CONTAINING_TYPE_1  = "com.google.protobuf.DescriptorProtos$MessageOptions";
    private static final java.lang.String CONTAINING_TYPE_2  = "com.google.protobuf.DescriptorProtos$FileOptions";
    /**
     * The branch for this container returns only fields named messageSetExtension, and each of
     * them is declared inside a different message class.
     */
    private static final java.lang.String CONTAINING_TYPE_3  = "com.google.protos.proto2.bridge.MessageSet";
    private static final java.lang.String CONTAINING_TYPE_4  = "com.google.protobuf.DescriptorProtos$EnumOptions";
    private static final java.lang.String CONTAINING_TYPE_5  = "com.google.protobuf.DescriptorProtos$OneofOptions";
    private static final java.lang.String CONTAINING_TYPE_6  = "com.google.protobuf.DescriptorProtos$MethodOptions";
    private static final java.lang.String CONTAINING_TYPE_7  = "com.google.protobuf.DescriptorProtos$ServiceOptions";
    private static final java.lang.String CONTAINING_TYPE_8  = "com.google.protobuf.DescriptorProtos$EnumValueOptions";
    private static final java.lang.String CONTAINING_TYPE_9  = "com.google.knowledge.graph.protomesh.Protomesh$StagingProto";
    private static final java.lang.String CONTAINING_TYPE_10 = "com.google.protos.logs.proto.wireless.performance.mobile.ios.ExtensionMetric$MetricExtension";

    /**
     * Private, so the only route to an instance in this code is Loader.getInstance.
     */
    private java_com_google_android_apps_ads_admob__release_android_binary_a40c1247GeneratedExtensionRegistryLite() {
        // Passing true builds the base registry in its empty form. Since findLiteExtensionByNumber
        // never delegates to super, anything the base class might hold would not be consulted by
        // lookups anyway.
        super(true);
    }

    /**
     * Returns this rather than a wrapping view, because the answers come entirely from fixed
     * switch statements and there is no per-instance table a caller could change; repeated calls
     * also allocate nothing.
     */
    @Override
    public ExtensionRegistryLite getUnmodifiable() {
        return this;
    }

    /**
     * The casts below are unchecked because generic types are erased at runtime. The JVM cannot
     * verify that a stored extension's containing type equals CT, so correctness rests on each
     * constant being placed under the case for the class it extends.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <CT extends MessageLite> GeneratedMessageLite.GeneratedExtension<CT, ?> findLiteExtensionByNumber(CT containingType, int fieldNumber) {
        // Resolution has two levels: first the containing message's runtime class name, then
        // fieldNumber within that class's branch. A null containingType throws
        // NullPointerException at getClass() before any matching happens. The match is on the
        // exact class, so an instance of a subclass of one of these types reports a different name
        // and gets null. A string switch dispatches on the name's hashCode and confirms with
        // equals.
        switch (containingType.getClass().getName()) {
            // Every path in this branch ends in a return, including the innermost default, so
            // control never falls through into the CONTAINING_TYPE_1 case below. Any new inner
            // switch must keep a returning default to preserve that.
            case CONTAINING_TYPE_0:
                switch (fieldNumber) {
                    // Within one branch a field number maps to at most one extension, but the same
                    // number can mean different extensions under different containing types. For
                    // example, 72295727 here yields VisibilityProto.fieldVisibility, while the
                    // same number under CONTAINING_TYPE_6 yields VisibilityProto.methodVisibility
                    // and under CONTAINING_TYPE_4 yields VisibilityProto.enumVisibility.
                    case 86621167:
                        // Reading this static field is what first initializes its declaring class
                        // under Java's class-initialization rules. An extension's outer class is
                        // therefore loaded only when a lookup actually hits its number, and a
                        // failure in that class's static initializer would surface from this
                        // lookup as an ExceptionInInitializerError.
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.EesProtoTokenization.eesTokenizeToDataType;
                    case 183743908:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.EesProtoTokenization.eesEncryptToOneTimeKey;
                    case 162260610:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.common.annotation.PresenceAnnotationProto.makeSubfieldPresenceRequired;
                    case 112063927:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.common.annotation.PresenceAnnotationProto.presence;
                    case 299953199:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.common.annotation.ValidationMetadataProto.validationFailureBehavior;
                    case 134718798:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.common.annotation.ValidationMetadataProto.validationMetadata;
                    case 251314410:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.frameworks.client.data.DataAnnotation.key;
                    case 238270952:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.android.privacy.AndroidPrivacyAnnotations.collectionBasis;
                    case 61533623:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.china.policy.ChinaAnnotations.restricted;
                    case 61530914:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.china.policy.ChinaAnnotations.serializedData;
                    case 135496935:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.ResourceProto.resourceContainer;
                    // Case order has no meaning in a switch, so small numbers such as 1055 and
                    // large ones such as 299953199 can sit side by side unsorted. A new label can
                    // go anywhere, as long as its number is not already used in this branch or in
                    // its chained defaults.
                    case 1055:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.ResourceProto.resourceReference;
                    case 72295727:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.VisibilityProto.fieldVisibility;
                    case 112199341:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.AuditingProto.fieldAuditing;
                    case 119718449:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.AuthzProto.authz;
                    case 40270992:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.qualifier;
                    case 40075780:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.semanticType;
                    case 40223876:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.retention;
                    case 69646961:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.locationQualifier;
                    case 40221563:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.dataFormat;
                    case 40093572:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.fieldDetails;
                    case 1331432:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.geostore.base.proto.proto2api.Fieldmetadata.metadataForTagId;
                    case 17702:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.ignore;
                    case 17704:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.mapKey;
                    case 17703:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.jstype;
                    case 17706:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.allowBrokenJavaUnsignedDeserializationBehavior;
                    case 17705:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.useBrokenJavaUnsignedSerializationBehavior;
                    case 85742:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.ccc.groups.shared.RequestOption.validation;
                    case 134096400:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.assistant.api.annotations.VersionAnnotations.versionRange;
                    case 141473177:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.assistant.api.annotations.VersionAnnotations.versionRangeList;
                    case 85682708:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.clearcut.Routing.RoutingDestinationConfig.notOverridablePerEventCode;
                    case 68120272:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.knowledge.graph.protomesh.Protomesh.field;
                    case 125798095:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.framework.data.CachingAnnotations.traversable;
                    case 21596320:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.notLoggedInSawmill;
                    case 53697879:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.maxRecursionDepth;
                    case 56871503:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.sawmillFilterOverrideApprovedByLogsAccess;
                    case 21713708:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.idType;
                    case 21623477:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.tempLogsOnly;
                    case 23459630:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.isPrivateLog;
                    case 26652850:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.isEncrypted;
                    // Numbers not listed in the switch above continue into a chain of further
                    // switches on the same fieldNumber. Together they act as one table, tried in
                    // order from the outermost switch inward.
                    default:
                        // Java rejects a duplicate label only inside a single switch. A number
                        // added here that already appears in an enclosing switch would compile but
                        // never be reached, because the outer case returns first. As the labels
                        // stand they do not overlap: for example, 95581 is absent from the outer
                        // switch, so it reaches this switch and returns Codegen.genField.
                        switch (fieldNumber) {
                            case 95581:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.genField;
                            case 95582:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.rename;
                            case 95583:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.renameSuffix;
                            case 95584:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.readOnly;
                            case 95585:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.inferred;
                            case 95586:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.ignoreField;
                            default:
                                // Same chaining again: 28140453 reaches this switch only after
                                // missing both switches above, and then returns RulesProto.rules.
                                switch (fieldNumber) {
                                    case 28140454:
                                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.analytics.config.protoverifier.proto.RulesProto.mutationRules;
                                    case 28140453:
                                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.analytics.config.protoverifier.proto.RulesProto.rules;
                                    default:
                                        // Last link of the chain: 155562535 passes three defaults
                                        // before it matches FingerprintingAnnotations.fieldRule
                                        // here.
                                        switch (fieldNumber) {
                                            case 198108359:
                                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.frameworks.testing.rpcreplay.processors.RpcReplayFieldOption.processing;
                                            case 155562536:
                                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.net.proto2.contrib.annotatedfingerprint.FingerprintingAnnotations.repeatedFieldRule;
                                            case 155562535:
                                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.net.proto2.contrib.annotatedfingerprint.FingerprintingAnnotations.fieldRule;
                                            default:
                                                // Reached only when fieldNumber matches none of the
                                                // four chained switches. Returning here, rather than
                                                // breaking, keeps the branch from falling into the
                                                // MessageOptions case.
                                                return null;
                                        }
                                }
                        }
                }
            case CONTAINING_TYPE_1:
                // Several numbers in this branch repeat numbers from the FieldOptions branch with
                // a different result. For example, 134096400 gives
                // VersionAnnotations.latestVersion here but VersionAnnotations.versionRange there.
                switch (fieldNumber) {
                    case 25510832:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.apps.people.logs.EsAnnotations.nsMetadata;
                    case 134096400:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.assistant.api.annotations.VersionAnnotations.latestVersion;
                    case 185706300:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.assistant.api.annotations.VersionAnnotations.versionLog;
                    case 183660705:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.common.annotation.PresenceAnnotationProto.requireAtLeastOneFieldPresent;
                    case 289671734:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.frameworks.client.data.DataAnnotation.usedAsExtensionInEes;
                    case 255041413:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.frameworks.client.data.DataAnnotation.injectable;
                    case 271193650:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.android.privacy.AndroidPrivacyAnnotations.msgCollectionBasis;
                    case 72295727:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.VisibilityProto.messageVisibility;
                    case 1053:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.ResourceProto.resource;
                    case 69646961:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.msgLocationQualifier;
                    case 41909987:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.msgRetention;
                    case 41551199:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.msgQualifier;
                    case 41744383:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.msgDetails;
                    case 41149386:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.msgSemanticType;
                    case 37383685:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.go_annotation.GoAnnotation.trackFieldUse;
                    case 38142873:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.geostore.base.proto.proto2api.Options.fieldIdOptions;
                    case 68120272:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.knowledge.graph.protomesh.Protomesh.message;
                    case 126228498:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.framework.data.CachingAnnotations.timeToLiveSec;
                    case 126344408:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.framework.data.CachingAnnotations.requiresMiddleware;
                    case 21467048:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.msgDetails;
                    case 21596320:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.msgNotLoggedInSawmill;
                    case 21623477:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.msgTempLogsOnly;
                    case 26652850:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.fieldEncryptionKeyName;
                    case 21713708:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.msgIdType;
                    default:
                        // This second switch holds the remaining numbers. Neither 17701 nor 17702
                        // appears in the first switch, so both are reached here and return
                        // Jspb.messageId and Jspb.namespaceOnly.
                        switch (fieldNumber) {
                            case 78050980:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.generateXid;
                            case 95683:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.genCv;
                            case 95681:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.genModel;
                            case 95684:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.imports;
                            case 95682:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.genCpo;
                            case 95685:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.ignoreEqualsHash;
                            case 17702:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.namespaceOnly;
                            case 17701:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.messageId;
                            case 95686:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.ignoreAllFields;
                            case 95692:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.backref;
                            case 95687:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.version;
                            case 95691:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.uri;
                            case 95688:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.renamePrefix;
                            case 95689:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.firstParty;
                            case 95690:
                                return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.android.gms.tools.codegen.Codegen.hide;
                            default:
                                // Ends the branch with a return, so an unmatched number under
                                // MessageOptions never falls into the FileOptions case.
                                return null;
                        }
                }
            case CONTAINING_TYPE_2:
                // One flat switch whose default returns null, so the chaining rules above do not
                // apply. Numbers again depend on the container: 17701 returns Jspb.responseProto
                // here but Jspb.messageId in the MessageOptions branch.
                switch (fieldNumber) {
                    case 68120272:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.knowledge.graph.protomesh.Protomesh.file;
                    case 43601160:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.fileVettedForDatapolAnnotations;
                    case 288987817:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.go_annotation.GoAnnotation.trackMessageFieldUse;
                    case 17701:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.responseProto;
                    case 129271686:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.useBrokenProto2Semantics;
                    case 17702:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.jspb.Jspb.jsNamespace;
                    case 102687446:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.j2objc.protobuf.J2ObjcDescriptor.j2ObjcPackagePrefix;
                    case 1053:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.ResourceProto.resourceDefinition;
                    case 21596320:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.fileNotUsedForLoggingExceptEnums;
                    case 28993747:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.logs_proto.LogsAnnotations.fileVettedForLogsAnnotations;
                    case 71304954:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.datapol.SemanticAnnotations.fileVettingStatus;
                    default:
                        return null;
                }
            case CONTAINING_TYPE_3:
                // The field number alone decides which nested messageSetExtension constant
                // applies; for example, 10071 resolves to StatusProto.messageSetExtension, and any
                // unlisted number returns null from the default.
                switch (fieldNumber) {
                    case 66321687:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.wireless.android.play.playlog.proto.ClientAnalytics.ClientInfo.messageSetExtension;
                    case 3514611:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.location.country.proto2api.Postaladdress.PostalAddress.messageSetExtension;
                    case 4156379:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.common.logging.proto2api.Eventid.EventIdMessage.messageSetExtension;
                    case 102014857:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.people.oz.apiary.ext.proto.MergedPerson.Person.messageSetExtension;
                    case 30461376:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.social.common.Qos.RequestQoS.messageSetExtension;
                    case 10071:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.net.util.proto2api.Status.StatusProto.messageSetExtension;
                    case 26764887:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.geostore.base.proto.proto2api.Rect.RectProto.messageSetExtension;
                    case 129127567:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.social.graph.wire.proto.peopleapi.AffinityResponseContextMessage.messageSetExtension;
                    case 14827556:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.geostore.base.proto.proto2api.Point.PointProto.messageSetExtension;
                    default:
                        return null;
                }
            case CONTAINING_TYPE_4:
                // Three known numbers, and anything else returns null from the default like the
                // branches above. 13371 here and 13372 in the next branch are adjacent numbers but
                // return separate JsEnum constants, generateJsEnum and generateJsCaseEnum.
                switch (fieldNumber) {
                    case 72295727:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.VisibilityProto.enumVisibility;
                    case 68120272:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.knowledge.graph.protomesh.Protomesh.enumeration;
                    case 13371:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.protobuf.contrib.j2cl.options.JsEnum.generateJsEnum;
                    default:
                        return null;
                }
            case CONTAINING_TYPE_5:
                switch (fieldNumber) {
                    case 181792145:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.common.annotation.PresenceAnnotationProto.oneofPresence;
                    case 13372:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.protobuf.contrib.j2cl.options.JsEnum.generateJsCaseEnum;
                    default:
                        return null;
                }
            case CONTAINING_TYPE_6:
                // 72295728 and 72295727 are adjacent numbers yet return constants from different
                // outer classes, AnnotationsProto.http and VisibilityProto.methodVisibility.
                // Entries therefore cannot be inferred from neighbouring numbers; each must be
                // listed.
                switch (fieldNumber) {
                    case 112199341:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.AuditingProto.methodAuditing;
                    case 72295728:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.AnnotationsProto.http;
                    case 72295727:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.VisibilityProto.methodVisibility;
                    case 140442103:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.apps.framework.data.ServiceAnnotations.frontendMethodType;
                    default:
                        return null;
                }
            case CONTAINING_TYPE_7:
                // A branch with a single known number uses an if instead of a switch. The break
                // below leaves the outer switch and reaches the final return null, so a miss here
                // still yields null rather than falling into the next case.
                if (fieldNumber == 72295727) {
                    return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.VisibilityProto.apiVisibility;
                }
                break;
            case CONTAINING_TYPE_8:
                // This branch draws from the widest mix of outer classes. 175684728, 175684729 and
                // 175684730 are consecutive, yet each returns its own SecureDataTypeOuterClass
                // constant.
                switch (fieldNumber) {
                    case 175684729:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.oncallRotationResponsibleForData;
                    case 142475153:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.deleteOnRead;
                    case 50299984:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.apps.people.logs.EsAnnotations.dashboardOptions;
                    case 25389573:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.apps.people.logs.EsAnnotations.action;
                    case 48856700:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.apps.people.logs.EsAnnotations.click;
                    case 72295727:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.api.VisibilityProto.valueVisibility;
                    case 65484269:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.protos.clearcut.Routing.routeEvent;
                    case 175684730:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.teamBuganizerComponentId;
                    case 68120272:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.knowledge.graph.protomesh.Protomesh.enumerationValue;
                    case 220519955:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.storageLocation;
                    case 12243432:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.timeToLiveInSeconds;
                    case 121439106:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.podOnly;
                    case 175684728:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.mdbDataOwner;
                    case 178937954:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.moneta.security.api.SecureDataTypeOuterClass.uniqueValue;
                    case 53590084:
                        return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.social.common.Qos.criticality;
                    default:
                        return null;
                }
            case CONTAINING_TYPE_9:
                // Same single-number pattern: only 10000 is known for this containing type, and
                // any other number breaks out to the shared null.
                if (fieldNumber == 10000) {
                    return (GeneratedMessageLite.GeneratedExtension<CT, ?>) com.google.knowledge.graph.protomesh.Protomesh.Text.textExtension;
                }
                break;
            case CONTAINING_TYPE_10:
                // Only field number 3 is listed for this container. A small number gets no special
                // treatment, because a match always requires the class name to agree first.
                if (fieldNumber == 3) {
                    return (GeneratedMessageLite.GeneratedExtension<CT, ?>) logs.proto.wireless.performance.mobile.ExtensionHub.HubExtension.hubExtension;
                }
                break;
        }

        // Reached only when the class name matches no constant, or when one of the if-based
        // branches breaks after missing its single number. Switch-based branches return their own
        // null and never get here.
        return null;
    }

    /**
     * Public and static with the implicit public no-argument constructor, so outside code can
     * create a Loader without an enclosing registry instance.
     */
    public static class Loader
            extends GeneratedExtensionRegistryLoader {
        /**
         * Each call builds a fresh registry. Instances hold no per-instance data and every answer
         * comes from the switch statements, so any two returned registries answer every lookup
         * identically, and a caller may keep one or ask again without any difference.
         */
        @Override
        protected final ExtensionRegistryLite getInstance() {
            return new java_com_google_android_apps_ads_admob__release_android_binary_a40c1247GeneratedExtensionRegistryLite();
        }
    }


}
