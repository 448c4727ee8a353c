/*
 * Person and its nested types are JSON response models that keep each value in three coordinated
 * places. A static map ties each JSON name to a Field carrying a safe-parcelable id; each field
 * has a package-private member; and each instance has an indicator set of the ids actually
 * present. getFieldValue turns an id back into its member, isFieldSet tests the id against the
 * set, and hashCode and equals walk the static map so that only present fields count. Each type
 * hands parceling to its own Creator class. Person itself registers no fields.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A person. Only its nested types (custom fields, emails, events, extended data) carry data here:
 * Person itself holds no data members, so an instance carries only its indicator set.
 */
public final class Person extends FastSafeParcelableJsonResponse {
    public static final Parcelable.Creator<Person> CREATOR = new PersonCreator();
    /**
     * Private and never filled in Person, so getFieldMappings returns an empty map and no id in
     * the indicator set matches a registered field.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
            new HashMap<>();
    /**
     * Ids present in this instance, kept as the reference passed to the constructor. Person's
     * equals and hashCode ignore it.
     */
    final Set<Integer> internalIndicatorSet;

    /**
     * A custom key and value of a person.
     */
    public static final class CustomFields extends FastSafeParcelableJsonResponse {
        /**
         * Parcels are decoded through Person_CustomFieldsCreator, and writeToParcel below hands
         * encoding to the same class.
         */
        public static final Parcelable.Creator<CustomFields> CREATOR =
                new Person_CustomFieldsCreator();
        /**
         * One map per class, shared by every instance and filled once by the static block when the
         * class loads. equals and hashCode iterate over its values.
         */
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                new HashMap<>();
        /**
         * Holds the ids, out of 2, 3 and 4, whose members carry data. A member whose id is missing
         * is skipped by equals and hashCode even if it is non-null.
         */
        final Set<Integer> internalIndicatorSet;
        String memberKey;
        /**
         * Registered under id 3 as a concrete Mergedpeoplemetadata. Any two such objects compare
         * equal, so this member affects equality only through whether it is set and whether it is
         * null.
         */
        Mergedpeoplemetadata memberMetadata;
        String memberValue;

        static {
            // Each entry pairs a JSON name with a safe-parcelable id and a value type. The ids
            // here must match the cases in getFieldValue, or looking up a registered field throws
            // IllegalStateException.
            internalFields.put("key", FastJsonResponse.Field.forString("key", 2));
            internalFields.put("metadata", FastJsonResponse.Field.forConcreteType("metadata", 3,
                    Mergedpeoplemetadata.class));
            internalFields.put("value", FastJsonResponse.Field.forString("value", 4));
        }

        /**
         * Stores every argument as given. A value counts for isFieldSet, equals and hashCode only
         * when its id is also in indicatorSet. Example: passing key "k" with an empty set yields
         * an object equal to one with no key at all.
         */
        public CustomFields(Set<Integer> indicatorSet, String memberKey,
                Mergedpeoplemetadata memberMetadata, String memberValue) {
            this.internalIndicatorSet = indicatorSet;
            this.memberKey = memberKey;
            this.memberMetadata = memberMetadata;
            this.memberValue = memberValue;
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            // Tests the Field's numeric id, not its JSON name, so the set holds values such as 2
            // for key.
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            // Switches on the same ids the static block registers: 2 gives memberKey, 3
            // memberMetadata and 4 memberValue.
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberKey;
                case 3:
                    return this.memberMetadata;
                case 4:
                    return this.memberValue;
                default:
                    throw new IllegalStateException(
                            "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Person_CustomFieldsCreator.writeToParcel(this, dest, flags);
        }

        @Override
        public int hashCode() {
            // Adds, for each set field, its id plus the hash of its value, with Objects.hashCode
            // mapping null to 0. Example: key "a" (hash 97) set and the rest unset gives 2 + 97 =
            // 99. Because the parts are added, the total does not depend on the map's iteration
            // order.
            int hash = 0;
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                if (isFieldSet(field)) {
                    hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                }
            }
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof CustomFields)) {
                return false;
            }
            CustomFields that = (CustomFields) other;
            // Equal when the same fields are set on both sides and each set value is equal.
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                // The presence test runs first, so members of unset ids are never read. When both
                // sides are set, Objects.equals treats two null values as equal. Example: key set
                // here but not on the other side returns false on that field at once.
                if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                        && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * An email address of a person.
     */
    public static final class Emails extends FastSafeParcelableJsonResponse {
        /**
         * CREATOR points at Person_EmailsCreator. Each nested type below keeps its own CREATOR,
         * map and indicator set, none of them shared with the enclosing type.
         */
        public static final Parcelable.Creator<Emails> CREATOR = new Person_EmailsCreator();
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                new HashMap<>();
        /**
         * Holds ids out of 2, 4, 5, 6 and 7. No field is registered under 3, so an id 3 in the set
         * is never consulted by equals or hashCode.
         */
        final Set<Integer> internalIndicatorSet;
        /**
         * Registered under id 2 as an array of Certificates. equals compares the lists with
         * List.equals, so the same certificates in another order make two Emails unequal.
         */
        List<Certificates> memberCertificates;
        String memberFormattedType;
        Mergedpeoplemetadata memberMetadata;
        String memberType;
        String memberValue;

        /**
         * A certificate of an email address, with its metadata and status.
         */
        public static final class Certificates extends FastSafeParcelableJsonResponse {
            public static final Parcelable.Creator<Certificates> CREATOR =
                    new Person_Emails_CertificatesCreator();
            private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                    new HashMap<>();
            /**
             * Holds ids 3 and 4 only; this type registers nothing under 2.
             */
            final Set<Integer> internalIndicatorSet;
            Mergedpeoplemetadata memberMetadata;
            /**
             * Registered under id 4. Comparing two Certificates compares their Status objects
             * through Status.equals, which in turn checks the code, the expiration and the
             * seconds.
             */
            Status memberStatus;

            /**
             * The status of a certificate: a code, an expiration and its time in seconds.
             */
            public static final class Status extends FastSafeParcelableJsonResponse {
                public static final Parcelable.Creator<Status> CREATOR =
                        new Person_Emails_Certificates_StatusCreator();
                private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                        new HashMap<>();
                /**
                 * Holds ids out of 2, 3 and 4, for code, expiration and expirationSeconds.
                 */
                final Set<Integer> internalIndicatorSet;
                String memberCode;
                String memberExpiration;
                /**
                 * A primitive, so it reads 0 when id 4 is absent. equals and hashCode then skip
                 * it, so a 0 left unset and a 0 set explicitly are told apart only by the
                 * indicator set.
                 */
                long memberExpirationSeconds;

                static {
                    internalFields.put("code", FastJsonResponse.Field.forString("code", 2));
                    internalFields.put("expiration", FastJsonResponse.Field.forString("expiration",
                            3));
                    // Registered with forLong, matching the long member that getFieldValue boxes
                    // for id 4.
                    internalFields.put("expirationSeconds", FastJsonResponse.Field.forLong(
                            "expirationSeconds", 4));
                }

                /**
                 * Seconds is passed as a primitive, so the caller supplies some value even when id
                 * 4 is left out of the set.
                 */
                public Status(Set<Integer> indicatorSet, String memberCode,
                        String memberExpiration, long memberExpirationSeconds) {
                    this.internalIndicatorSet = indicatorSet;
                    this.memberCode = memberCode;
                    this.memberExpiration = memberExpiration;
                    this.memberExpirationSeconds = memberExpirationSeconds;
                }

                @Override
                public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
                    return internalFields;
                }

                @Override
                protected boolean isFieldSet(FastJsonResponse.Field field) {
                    return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
                }

                @Override
                protected Object getFieldValue(FastJsonResponse.Field field) {
                    switch (field.getSafeParcelableFieldId()) {
                        case 2:
                            return this.memberCode;
                        case 3:
                            return this.memberExpiration;
                        case 4:
                            // Boxed so it can be returned as an Object and compared by
                            // Objects.equals in equals.
                            return Long.valueOf(this.memberExpirationSeconds);
                        default:
                            throw new IllegalStateException(
                                    "Unknown safe parcelable id=" + field.getSafeParcelableFieldId(
                                    ));
                    }
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    Person_Emails_Certificates_StatusCreator.writeToParcel(this, dest, flags);
                }

                @Override
                public int hashCode() {
                    // Adds the id plus the value's hash for each set field, calling the value's
                    // own hashCode. Example: code "A" (hash 65) and expirationSeconds 10 (Long
                    // hash 10) set, with expiration unset, gives (2 + 65) + (4 + 10) = 81.
                    int hash = 0;
                    for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                        if (isFieldSet(field)) {
                            hash += field.getSafeParcelableFieldId() + getFieldValue(
                                    field).hashCode();
                        }
                    }
                    return hash;
                }

                @Override
                public boolean equals(Object other) {
                    if (!(other instanceof Status)) {
                        return false;
                    }
                    Status that = (Status) other;
                    // Equal when the same fields are set on both sides and each set value is equal.
                    for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                        if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                                && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                            return false;
                        }
                    }
                    return true;
                }
            }

            static {
                // Ids 3 and 4 are both single concrete types: a Mergedpeoplemetadata and a Status.
                internalFields.put("metadata", FastJsonResponse.Field.forConcreteType("metadata",
                        3, Mergedpeoplemetadata.class));
                internalFields.put("status", FastJsonResponse.Field.forConcreteType("status", 4,
                        Status.class));
            }

            /**
             * Stores the set, the metadata and the Status references as passed, so a later change
             * to that Status is seen through this object.
             */
            public Certificates(Set<Integer> indicatorSet, Mergedpeoplemetadata memberMetadata,
                    Status memberStatus) {
                this.internalIndicatorSet = indicatorSet;
                this.memberMetadata = memberMetadata;
                this.memberStatus = memberStatus;
            }

            @Override
            public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
                return internalFields;
            }

            @Override
            protected boolean isFieldSet(FastJsonResponse.Field field) {
                return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
            }

            @Override
            protected Object getFieldValue(FastJsonResponse.Field field) {
                // Only 3 and 4 are valid here; 2 throws like any other unregistered id.
                switch (field.getSafeParcelableFieldId()) {
                    case 3:
                        return this.memberMetadata;
                    case 4:
                        return this.memberStatus;
                    default:
                        throw new IllegalStateException(
                                "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
                }
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                Person_Emails_CertificatesCreator.writeToParcel(this, dest, flags);
            }

            @Override
            public int hashCode() {
                int hash = 0;
                // Example: only status set, to a Status whose hash is s, gives 4 + s.
                for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                    if (isFieldSet(field)) {
                        hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                    }
                }
                return hash;
            }

            @Override
            public boolean equals(Object other) {
                if (!(other instanceof Certificates)) {
                    return false;
                }
                Certificates that = (Certificates) other;
                // Equal when the same fields are set on both sides and each set value is equal.
                for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                    if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                            && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                        return false;
                    }
                }
                return true;
            }
        }

        static {
            // forConcreteTypeArray marks id 2 as a list of Certificates rather than a single one,
            // matching the List member.
            internalFields.put("certificates", FastJsonResponse.Field.forConcreteTypeArray(
                    "certificates", 2, Certificates.class));
            // formattedType takes id 4, leaving 3 unused in this type.
            internalFields.put("formattedType", FastJsonResponse.Field.forString("formattedType",
                    4));
            internalFields.put("metadata", FastJsonResponse.Field.forConcreteType("metadata", 5,
                    Mergedpeoplemetadata.class));
            internalFields.put("type", FastJsonResponse.Field.forString("type", 6));
            internalFields.put("value", FastJsonResponse.Field.forString("value", 7));
        }

        /**
         * Keeps the certificates list reference as passed, without copying, so later changes to
         * that list show through getFieldValue, equals and hashCode.
         */
        public Emails(Set<Integer> indicatorSet, List<Certificates> memberCertificates,
                String memberFormattedType, Mergedpeoplemetadata memberMetadata, String memberType,
                String memberValue) {
            this.internalIndicatorSet = indicatorSet;
            this.memberCertificates = memberCertificates;
            this.memberFormattedType = memberFormattedType;
            this.memberMetadata = memberMetadata;
            this.memberType = memberType;
            this.memberValue = memberValue;
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            // Ids follow the static block: 2 is certificates, 4 formattedType, 5 metadata, 6 type
            // and 7 value; 3 throws.
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberCertificates;
                case 4:
                    return this.memberFormattedType;
                case 5:
                    return this.memberMetadata;
                case 6:
                    return this.memberType;
                case 7:
                    return this.memberValue;
                default:
                    throw new IllegalStateException(
                            "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Person_EmailsCreator.writeToParcel(this, dest, flags);
        }

        @Override
        public int hashCode() {
            // Example: type "a" (97) and value "b" (98) set gives (6 + 97) + (7 + 98) = 208. A set
            // certificates list would add 2 plus the list's hash.
            int hash = 0;
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                if (isFieldSet(field)) {
                    hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                }
            }
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Emails)) {
                return false;
            }
            Emails that = (Emails) other;
            // Equal when the same fields are set on both sides and each set value is equal.
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                // Both sides walk this class's static map, so they are checked against exactly the
                // same five fields.
                if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                        && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * An event of a person, such as an anniversary.
     */
    public static final class Events extends FastSafeParcelableJsonResponse {
        public static final Parcelable.Creator<Events> CREATOR = new Person_EventsCreator();
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                new HashMap<>();
        /**
         * Holds ids out of 2 to 5, for date, formattedType, metadata and type.
         */
        final Set<Integer> internalIndicatorSet;
        /**
         * Kept as a string exactly as supplied; nothing here parses it or checks it as a date.
         */
        String memberDate;
        String memberFormattedType;
        Mergedpeoplemetadata memberMetadata;
        String memberType;

        static {
            internalFields.put("date", FastJsonResponse.Field.forString("date", 2));
            internalFields.put("formattedType", FastJsonResponse.Field.forString("formattedType",
                    3));
            internalFields.put("metadata", FastJsonResponse.Field.forConcreteType("metadata", 4,
                    Mergedpeoplemetadata.class));
            internalFields.put("type", FastJsonResponse.Field.forString("type", 5));
        }

        /**
         * Stores the arguments as given. Only those whose ids are in indicatorSet count for equals
         * and hashCode.
         */
        public Events(Set<Integer> indicatorSet, String memberDate, String memberFormattedType,
                Mergedpeoplemetadata memberMetadata, String memberType) {
            this.internalIndicatorSet = indicatorSet;
            this.memberDate = memberDate;
            this.memberFormattedType = memberFormattedType;
            this.memberMetadata = memberMetadata;
            this.memberType = memberType;
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            // 2 gives memberDate, 3 memberFormattedType, 4 memberMetadata and 5 memberType; other
            // ids throw.
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberDate;
                case 3:
                    return this.memberFormattedType;
                case 4:
                    return this.memberMetadata;
                case 5:
                    return this.memberType;
                default:
                    throw new IllegalStateException(
                            "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Person_EventsCreator.writeToParcel(this, dest, flags);
        }

        @Override
        public int hashCode() {
            // Example: date with hash d and type with hash t set gives (2 + d) + (5 + t). The
            // unset formattedType and metadata add nothing.
            int hash = 0;
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                if (isFieldSet(field)) {
                    hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                }
            }
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Events)) {
                return false;
            }
            Events that = (Events) other;
            // Equal when the same fields are set on both sides and each set value is equal.
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                // Metadata under id 4 is a Mergedpeoplemetadata, whose equals accepts any
                // instance. Two Events with metadata set and non-null therefore differ only
                // through date, formattedType and type.
                if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                        && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Extended data of a person.
     */
    public static final class ExtendedData extends FastSafeParcelableJsonResponse {
        public static final Parcelable.Creator<ExtendedData> CREATOR =
                new Person_ExtendedDataCreator();
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                new HashMap<>();
        /**
         * Holds ids 2 and 3, for the nested Hangouts data and the hd list.
         */
        final Set<Integer> internalIndicatorSet;
        HangoutsExtendedData memberHangoutsExtendedData;
        /**
         * Registered with forStrings under id 3, so it holds a list of strings that equals
         * compares in order.
         */
        List<String> memberHd;

        /**
         * Hangouts data of a person.
         */
        public static final class HangoutsExtendedData extends FastSafeParcelableJsonResponse {
            public static final Parcelable.Creator<HangoutsExtendedData> CREATOR =
                    new Person_ExtendedData_HangoutsExtendedDataCreator();
            private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields =
                    new HashMap<>();
            /**
             * Holds ids out of 2 to 6, one for each member below.
             */
            final Set<Integer> internalIndicatorSet;
            String memberHadPastHangoutState;
            String memberInvitationStatus;
            /**
             * The three booleans read false when their ids are absent. Because equals and hashCode
             * skip absent ids, a flag left unset and a flag set to false are told apart only by
             * the set.
             */
            boolean memberIsDismissed;
            boolean memberIsFavorite;
            boolean memberIsPinned;

            static {
                internalFields.put("hadPastHangoutState", FastJsonResponse.Field.forString(
                        "hadPastHangoutState", 2));
                internalFields.put("invitationStatus", FastJsonResponse.Field.forString(
                        "invitationStatus", 3));
                internalFields.put("isDismissed", FastJsonResponse.Field.forBoolean("isDismissed",
                        4));
                internalFields.put("isFavorite", FastJsonResponse.Field.forBoolean("isFavorite",
                        5));
                internalFields.put("isPinned", FastJsonResponse.Field.forBoolean("isPinned", 6));
            }

            /**
             * All three flags are always passed as primitives; which of them count depends only on
             * indicatorSet.
             */
            public HangoutsExtendedData(Set<Integer> indicatorSet,
                    String memberHadPastHangoutState, String memberInvitationStatus,
                    boolean memberIsDismissed, boolean memberIsFavorite, boolean memberIsPinned) {
                this.internalIndicatorSet = indicatorSet;
                this.memberHadPastHangoutState = memberHadPastHangoutState;
                this.memberInvitationStatus = memberInvitationStatus;
                this.memberIsDismissed = memberIsDismissed;
                this.memberIsFavorite = memberIsFavorite;
                this.memberIsPinned = memberIsPinned;
            }

            @Override
            public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
                return internalFields;
            }

            @Override
            protected boolean isFieldSet(FastJsonResponse.Field field) {
                return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
            }

            @Override
            protected Object getFieldValue(FastJsonResponse.Field field) {
                // Boxes the flags for ids 4, 5 and 6 so they can be returned as Object and
                // compared with Objects.equals.
                switch (field.getSafeParcelableFieldId()) {
                    case 2:
                        return this.memberHadPastHangoutState;
                    case 3:
                        return this.memberInvitationStatus;
                    case 4:
                        return Boolean.valueOf(this.memberIsDismissed);
                    case 5:
                        return Boolean.valueOf(this.memberIsFavorite);
                    case 6:
                        return Boolean.valueOf(this.memberIsPinned);
                    default:
                        throw new IllegalStateException(
                                "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
                }
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                Person_ExtendedData_HangoutsExtendedDataCreator.writeToParcel(this, dest, flags);
            }

            @Override
            public int hashCode() {
                // Example: only isPinned set, to true, gives 6 + Boolean.TRUE.hashCode() = 6 +
                // 1231 = 1237. With isPinned set to false it would be 6 + 1237 = 1243.
                int hash = 0;
                for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                    if (isFieldSet(field)) {
                        hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                    }
                }
                return hash;
            }

            @Override
            public boolean equals(Object other) {
                if (!(other instanceof HangoutsExtendedData)) {
                    return false;
                }
                HangoutsExtendedData that = (HangoutsExtendedData) other;
                // Equal when the same fields are set on both sides and each set value is equal.
                for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                    // Example: two objects that both have only isFavorite set, to true, are equal
                    // even if their unset isPinned members differ.
                    if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                            && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                        return false;
                    }
                }
                return true;
            }
        }

        static {
            // The nested Hangouts data goes under id 2 as a single concrete type. Its own map and
            // indicator set are separate from this one's.
            internalFields.put("hangoutsExtendedData", FastJsonResponse.Field.forConcreteType(
                    "hangoutsExtendedData", 2, HangoutsExtendedData.class));
            internalFields.put("hd", FastJsonResponse.Field.forStrings("hd", 3));
        }

        /**
         * Stores the Hangouts object and the hd list references as passed, without copying.
         */
        public ExtendedData(Set<Integer> indicatorSet,
                HangoutsExtendedData memberHangoutsExtendedData, List<String> memberHd) {
            this.internalIndicatorSet = indicatorSet;
            this.memberHangoutsExtendedData = memberHangoutsExtendedData;
            this.memberHd = memberHd;
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            // 2 gives the Hangouts data and 3 the hd list; other ids throw.
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberHangoutsExtendedData;
                case 3:
                    return this.memberHd;
                default:
                    throw new IllegalStateException(
                            "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Person_ExtendedDataCreator.writeToParcel(this, dest, flags);
        }

        @Override
        public int hashCode() {
            // Example: only hd set, to an empty list (List hash 1), gives 3 + 1 = 4.
            int hash = 0;
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                if (isFieldSet(field)) {
                    hash += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                }
            }
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof ExtendedData)) {
                return false;
            }
            ExtendedData that = (ExtendedData) other;
            // Equal when the same fields are set on both sides and each set value is equal.
            for (FastJsonResponse.Field<?, ?> field : internalFields.values()) {
                if (isFieldSet(field) != that.isFieldSet(field) || (isFieldSet(field)
                        && !Objects.equals(getFieldValue(field), that.getFieldValue(field)))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only the indicator set is kept, and with an empty map none of its ids match a registered
     * field.
     */
    public Person(Set<Integer> indicatorSet) {
        this.internalIndicatorSet = indicatorSet;
    }

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        // Throws for every id because Person has no members to return.
        throw new IllegalStateException(
                "Unknown safe parcelable id=" + field.getSafeParcelableFieldId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PersonCreator.writeToParcel(this, dest, flags);
    }

    @Override
    public int hashCode() {
        // Constant so that it agrees with equals, under which every Person is equal whatever its
        // indicator set.
        return 0;
    }

    /**
     * With no fields, any two instances are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Person;
    }
}
