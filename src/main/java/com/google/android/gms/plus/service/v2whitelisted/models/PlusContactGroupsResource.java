/*
 * Holds one contact-group record as parsed JSON, with two nested record types: extended data that
 * holds a list of contact preferences, and a name. Each class keeps a static map from JSON key to
 * a field descriptor that carries a numeric safe-parcelable id. The per-type setters store a value
 * by that id and then add the id to the instance's indicator set. The has methods, isFieldSet,
 * hashCode and equals all go through that set, so a field counts as present only after a setter or
 * the full constructor marked it. Parceling and byte-array decoding are handed to the matching
 * creator classes.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Top-level record. Its getters return the raw member even when the matching has method is false,
 * so an unset member_count reads as 0 and an unset string reads as null.
 */
public final class PlusContactGroupsResource extends FastSafeParcelableJsonResponse {
    /**
     * These keys are the JSON names placed in internalFields by the static block further down;
     * each maps to a descriptor whose id selects the member in the switch statements.
     */
    public static final String ATTRIBUTES = "attributes";
    public static final String ERROR = "error";
    public static final String ETAG = "etag";
    public static final String EXTENDED_DATA = "extended_data";
    public static final String ID = "id";
    public static final String LEGACY_IDS = "legacy_ids";
    public static final String MEMBERS = "members";
    public static final String MEMBER_COUNT = "member_count";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String UPDATED_TIME = "updated_time";
    public static final String UPDATED_TIME_MICROS = "updated_time_micros";

    /**
     * Used by fromByteArray to rebuild an instance from a Parcel.
     */
    public static final Parcelable.Creator<PlusContactGroupsResource> CREATOR = new PlusContactGroupsResourceCreator();
    /**
     * Static and shared by every instance; filled once by the static initializer and returned as
     * is by getFieldMappings, so callers that change the returned map change it for all instances.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
    // Safe parcelable ids of the fields that have been set.
    final Set<Integer> internalIndicatorSet;
    /**
     * Each member pairs with one descriptor id in the switches: attributes 2, error 3, etag 4,
     * extended_data 5, id 6, legacy_ids 7, member_count 8, name 10, type 11, updated_time_micros
     * 13.
     */
    List<String> memberAttributes;
    String memberError;
    String memberEtag;
    Extended_data memberExtended_data;
    String memberId;
    List<String> memberLegacy_ids;
    /**
     * A primitive with a default of 0, so only the indicator set tells a stored 0 apart from a
     * field that was never set.
     */
    int memberMember_count;
    Name memberName;
    String memberType;
    long memberUpdated_time_micros;

    /**
     * Nested record under key extended_data (id 5 of the outer class) that holds a single field, a
     * list of Contact_preferences, under its own id 2.
     */
    public static final class Extended_data extends FastSafeParcelableJsonResponse {
        public static final String CONTACT_PREFERENCES = "contact_preferences";

        public static final Parcelable.Creator<Extended_data> CREATOR = new PlusContactGroupsResource_Extended_dataCreator();
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
        final Set<Integer> internalIndicatorSet;
        /**
         * Assigned only as a whole list by addConcreteTypeArrayInternal or by the full
         * constructor, and never appended to here.
         */
        List<Contact_preferences> memberContact_preferences;

        /**
         * Innermost record with three string fields: email 2, id 3, name 4. These ids are local to
         * this class and are separate from the outer class's ids.
         */
        public static final class Contact_preferences extends FastSafeParcelableJsonResponse {
            public static final String EMAIL = "email";
            public static final String ID = "id";
            public static final String NAME = "name";

            public static final Parcelable.Creator<Contact_preferences> CREATOR = new PlusContactGroupsResource_Extended_data_Contact_preferencesCreator();
            private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
            final Set<Integer> internalIndicatorSet;
            String memberEmail;
            String memberId;
            String memberName;

            static {
                // Ids must match the cases in getFieldValue and setStringInternal; a descriptor
                // whose id has no case makes those methods throw.
                internalFields.put(EMAIL, FastJsonResponse.Field.forString(EMAIL, 2));
                internalFields.put(ID, FastJsonResponse.Field.forString(ID, 3));
                internalFields.put(NAME, FastJsonResponse.Field.forString(NAME, 4));
            }

            /**
             * Hands out the shared static map itself, not a per-instance copy.
             */
            @Override
            public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
                return internalFields;
            }

            /**
             * Starts with an empty indicator set, so every has method returns false until a setter
             * runs.
             */
            public Contact_preferences() {
                internalIndicatorSet = new HashSet<>();
            }
            /**
             * Stores the given set reference itself, so later setter calls add ids to that same
             * set object; the caller must pass the ids of the values that count as present.
             */
            public Contact_preferences(Set<Integer> indicatorSet, String memberEmail, String memberId, String memberName) {
                this.internalIndicatorSet = indicatorSet;
                this.memberEmail = memberEmail;
                this.memberId = memberId;
                this.memberName = memberName;
            }
            public String getEmail() {
                return this.memberEmail;
            }

            /**
             * Reads presence from the indicator set, not from whether memberEmail is null, so an
             * email explicitly set to null still reports true.
             */
            public boolean hasEmail() {
                return this.internalIndicatorSet.contains(2);
            }

            public String getId() {
                return this.memberId;
            }

            public boolean hasId() {
                return this.internalIndicatorSet.contains(3);
            }

            public String getName() {
                return this.memberName;
            }

            public boolean hasName() {
                return this.internalIndicatorSet.contains(4);
            }

            /**
             * Serialization is done entirely by the creator's static writeToParcel, which receives
             * this instance.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                PlusContactGroupsResource_Extended_data_Contact_preferencesCreator.writeToParcel(this, dest, flags);
            }

            /**
             * Presence is a pure set lookup by id; the stored value plays no part.
             */
            @Override
            protected boolean isFieldSet(FastJsonResponse.Field field) {
                return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
            }

            /**
             * Maps a descriptor back to its member by id. hashCode and equals use it for every set
             * field, so a descriptor from another class's map with an id missing here ends in the
             * exception below.
             */
            @Override
            protected Object getFieldValue(FastJsonResponse.Field field) {
                switch (field.getSafeParcelableFieldId()) {
                    case 2:
                        return this.memberEmail;
                    case 3:
                        return this.memberId;
                    case 4:
                        return this.memberName;
                    default:
                        int safeParcelableFieldId = field.getSafeParcelableFieldId();
                        throw new IllegalStateException("Unknown safe parcelable id=" + safeParcelableFieldId);
                }
            }

            /**
             * Decodes bytes produced by marshalling a Parcel that this type was written into;
             * buffer must not be null, since its length is read first.
             */
            public static Contact_preferences fromByteArray(byte[] buffer) {
                Parcel obtain = Parcel.obtain();
                obtain.unmarshall(buffer, 0, buffer.length);
                // unmarshall fills the Parcel, and the read position must be rewound to 0 so the
                // creator reads from the start of the data.
                obtain.setDataPosition(0);
                Contact_preferences createFromParcel = CREATOR.createFromParcel(obtain);
                // Hands the Parcel back to the platform pool once the object is built; the
                // returned object must not depend on the Parcel after this.
                obtain.recycle();
                return createFromParcel;
            }

            /**
             * Called by the JSON layer for string-typed descriptors; it stores the value first and
             * only then marks the id, so an unknown id throws without touching the indicator set.
             */
            @Override
            protected void setStringInternal(FastJsonResponse.Field<?, ?> field, String outputField, String value) {
                switch (field.getSafeParcelableFieldId()) {
                    case 2:
                        this.memberEmail = value;
                        break;
                    case 3:
                        this.memberId = value;
                        break;
                    case 4:
                        this.memberName = value;
                        break;
                    default:
                        int safeParcelableFieldId = field.getSafeParcelableFieldId();
                        // 54 is only the starting capacity of the builder; it grows if the message
                        // is longer.
                        throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
                }
                // Marking happens even for a null value, so hasX turns true while getX still
                // returns null.
                this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
            }

            /**
             * Sums, over set fields only, the descriptor id plus Objects.hashCode of the value.
             * Example: only email set to "A" gives 2 + 65 = 67. Addition is order-free, so the
             * unordered HashMap iteration does not matter, and int overflow simply wraps.
             */
            @Override
            public int hashCode() {
                int hash = 0;
                Iterator it = internalFields.values().iterator();
                while (true) {
                    int result = hash;
                    if (!it.hasNext()) {
                        return result;
                    }
                    FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
                    if (isFieldSet(field)) {
                        result += field.getSafeParcelableFieldId();
                        result += Objects.hashCode(getFieldValue(field));
                    }
                    hash = result;
                }
            }

            /**
             * Two instances are equal when exactly the same ids are set and each set value matches
             * by Objects.equals; unset members are never compared, even if they hold different
             * leftover values.
             */
            @Override
            public boolean equals(Object other) {
                // The type test comes first, so null and foreign types return false before the
                // identity shortcut.
                if (!(other instanceof Contact_preferences)) {
                    return false;
                }
                if (this == other) {
                    return true;
                }
                Contact_preferences contact_preferences = (Contact_preferences) other;
                Iterator it = internalFields.values().iterator();
                while (it.hasNext()) {
                    FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
                    // A field set on only one side makes the pair unequal. Example: email set to
                    // null on one side and unset on the other returns false, although both getters
                    // return null.
                    if (isFieldSet(field)) {
                        if (!contact_preferences.isFieldSet(field)) {
                            return false;
                        }
                        if (!Objects.equals(getFieldValue(field), contact_preferences.getFieldValue(field))) {
                            return false;
                        }
                    } else if (contact_preferences.isFieldSet(field)) {
                        return false;
                    }
                }
                return true;
            }
        }

        static {
            // forConcreteTypeArray ties id 2 to element class Contact_preferences, which lets the
            // JSON layer build list elements of that type before calling
            // addConcreteTypeArrayInternal.
            internalFields.put(CONTACT_PREFERENCES, FastJsonResponse.Field.forConcreteTypeArray(CONTACT_PREFERENCES, 2, Contact_preferences.class));
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        /**
         * Empty indicator set; hasContact_preferences stays false until the list is assigned
         * through the setter.
         */
        public Extended_data() {
            internalIndicatorSet = new HashSet<>();
        }
        /**
         * Keeps the given set and list references as they are, with no copy made here.
         */
        public Extended_data(Set<Integer> indicatorSet, List<Contact_preferences> memberContact_preferences) {
            this.internalIndicatorSet = indicatorSet;
            this.memberContact_preferences = memberContact_preferences;
        }
        public List<Contact_preferences> getContact_preferences() {
            return this.memberContact_preferences;
        }

        /**
         * True once id 2 is marked, even if the assigned list is empty or null.
         */
        public boolean hasContact_preferences() {
            return this.internalIndicatorSet.contains(2);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            PlusContactGroupsResource_Extended_dataCreator.writeToParcel(this, dest, flags);
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        /**
         * Only id 2 is known; any other id throws IllegalStateException, which hashCode and equals
         * would pass on.
         */
        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberContact_preferences;
                default:
                    int safeParcelableFieldId = field.getSafeParcelableFieldId();
                    throw new IllegalStateException("Unknown safe parcelable id=" + safeParcelableFieldId);
            }
        }

        /**
         * Same decode sequence as in Contact_preferences: unmarshall, rewind to 0, read through
         * CREATOR, recycle.
         */
        public static Extended_data fromByteArray(byte[] buffer) {
            Parcel obtain = Parcel.obtain();
            obtain.unmarshall(buffer, 0, buffer.length);
            obtain.setDataPosition(0);
            Extended_data createFromParcel = CREATOR.createFromParcel(obtain);
            obtain.recycle();
            return createFromParcel;
        }

        /**
         * Receives the whole parsed array at once and replaces any earlier list instead of merging
         * into it.
         */
        @Override
        public <T extends FastJsonResponse> void addConcreteTypeArrayInternal(FastJsonResponse.Field<?, ?> field, String outputField, ArrayList<T> value) {
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    // The double cast is unchecked at runtime, so an element of another type would
                    // show up only when an element is later read as Contact_preferences.
                    this.memberContact_preferences = (List<Contact_preferences>) (List) value;
                    break;
                default:
                    int safeParcelableFieldId = field.getSafeParcelableFieldId();
                    // Calls getClass on value, so this error path expects a non-null value.
                    String canonicalName = value.getClass().getCanonicalName();
                    throw new IllegalArgumentException(new StringBuilder(String.valueOf(canonicalName).length() + 71).append("Field with id=").append(safeParcelableFieldId).append(" is not a known array of custom type.  Found ").append(canonicalName).append(".").toString());
            }
            // Reached only from the known case, because the default branch throws first.
            this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
        }

        /**
         * Same sum scheme as Contact_preferences. With the list set, the result is 2 plus the
         * list's hashCode, which depends on each element's own hashCode.
         */
        @Override
        public int hashCode() {
            int hash = 0;
            Iterator it = internalFields.values().iterator();
            while (true) {
                int result = hash;
                if (!it.hasNext()) {
                    return result;
                }
                FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
                if (isFieldSet(field)) {
                    result += field.getSafeParcelableFieldId();
                    result += Objects.hashCode(getFieldValue(field));
                }
                hash = result;
            }
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Extended_data)) {
                return false;
            }
            if (this == other) {
                return true;
            }
            Extended_data extended_data = (Extended_data) other;
            Iterator it = internalFields.values().iterator();
            while (it.hasNext()) {
                FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
                if (isFieldSet(field)) {
                    if (!extended_data.isFieldSet(field)) {
                        return false;
                    }
                    if (!Objects.equals(getFieldValue(field), extended_data.getFieldValue(field))) {
                        return false;
                    }
                } else if (extended_data.isFieldSet(field)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Nested record under the outer key name (outer id 10) with two string fields, formatted under
     * id 2 and value under id 3.
     */
    public static final class Name extends FastSafeParcelableJsonResponse {
        public static final String FORMATTED = "formatted";
        public static final String VALUE = "value";

        public static final Parcelable.Creator<Name> CREATOR = new PlusContactGroupsResource_NameCreator();
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
        final Set<Integer> internalIndicatorSet;
        String memberFormatted;
        String memberValue;

        static {
            // These ids must match the cases in getFieldValue and setStringInternal of this class.
            internalFields.put(FORMATTED, FastJsonResponse.Field.forString(FORMATTED, 2));
            internalFields.put(VALUE, FastJsonResponse.Field.forString(VALUE, 3));
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        public Name() {
            internalIndicatorSet = new HashSet<>();
        }
        /**
         * Adopts the given indicator set reference; the ids in it decide which of the two strings
         * count as present.
         */
        public Name(Set<Integer> indicatorSet, String memberFormatted, String memberValue) {
            this.internalIndicatorSet = indicatorSet;
            this.memberFormatted = memberFormatted;
            this.memberValue = memberValue;
        }
        public String getFormatted() {
            return this.memberFormatted;
        }

        /**
         * Checks id 2 only; memberFormatted may still be null while this returns true.
         */
        public boolean hasFormatted() {
            return this.internalIndicatorSet.contains(2);
        }

        public String getValue() {
            return this.memberValue;
        }

        public boolean hasValue() {
            return this.internalIndicatorSet.contains(3);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            PlusContactGroupsResource_NameCreator.writeToParcel(this, dest, flags);
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        /**
         * Returns the raw member for id 2 or 3; any other id throws.
         */
        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberFormatted;
                case 3:
                    return this.memberValue;
                default:
                    int safeParcelableFieldId = field.getSafeParcelableFieldId();
                    throw new IllegalStateException("Unknown safe parcelable id=" + safeParcelableFieldId);
            }
        }

        /**
         * Decodes marshalled Parcel bytes through CREATOR after rewinding the read position to 0.
         */
        public static Name fromByteArray(byte[] buffer) {
            Parcel obtain = Parcel.obtain();
            obtain.unmarshall(buffer, 0, buffer.length);
            obtain.setDataPosition(0);
            Name createFromParcel = CREATOR.createFromParcel(obtain);
            obtain.recycle();
            return createFromParcel;
        }

        /**
         * Stores formatted or value by id; an unknown id throws before the indicator set changes.
         */
        @Override
        protected void setStringInternal(FastJsonResponse.Field<?, ?> field, String outputField, String value) {
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    this.memberFormatted = value;
                    break;
                case 3:
                    this.memberValue = value;
                    break;
                default:
                    int safeParcelableFieldId = field.getSafeParcelableFieldId();
                    throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
            }
            // Runs only after a successful assignment, which keeps the has methods and the members
            // in step.
            this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
        }

        /**
         * Example: formatted "A" and value unset gives 2 + 65 = 67; with neither set the hash is
         * 0.
         */
        @Override
        public int hashCode() {
            int hash = 0;
            Iterator it = internalFields.values().iterator();
            while (true) {
                int result = hash;
                if (!it.hasNext()) {
                    return result;
                }
                FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
                if (isFieldSet(field)) {
                    result += field.getSafeParcelableFieldId();
                    result += Objects.hashCode(getFieldValue(field));
                }
                hash = result;
            }
        }

        /**
         * Compares only ids set on this side and requires the other side to have the same ids set;
         * two fresh instances compare equal.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Name)) {
                return false;
            }
            if (this == other) {
                return true;
            }
            Name name = (Name) other;
            Iterator it = internalFields.values().iterator();
            while (it.hasNext()) {
                FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
                if (isFieldSet(field)) {
                    if (!name.isFieldSet(field)) {
                        return false;
                    }
                    if (!Objects.equals(getFieldValue(field), name.getFieldValue(field))) {
                        return false;
                    }
                } else if (name.isFieldSet(field)) {
                    return false;
                }
            }
            return true;
        }
    }

    static {
        // forStrings marks attributes and legacy_ids as string lists, so they arrive through
        // setStringsInternal rather than setStringInternal.
        internalFields.put(ATTRIBUTES, FastJsonResponse.Field.forStrings(ATTRIBUTES, 2));
        internalFields.put(ERROR, FastJsonResponse.Field.forString(ERROR, 3));
        internalFields.put(ETAG, FastJsonResponse.Field.forString(ETAG, 4));
        // forConcreteType links ids 5 and 10 to the nested classes, so their JSON objects are
        // built as Extended_data and Name and handed to addConcreteTypeInternal.
        internalFields.put(EXTENDED_DATA, FastJsonResponse.Field.forConcreteType(EXTENDED_DATA, 5, Extended_data.class));
        internalFields.put(ID, FastJsonResponse.Field.forString(ID, 6));
        internalFields.put(LEGACY_IDS, FastJsonResponse.Field.forStrings(LEGACY_IDS, 7));
        // The integer and long descriptors route member_count to setIntegerInternal and
        // updated_time_micros to setLongInternal.
        internalFields.put(MEMBER_COUNT, FastJsonResponse.Field.forInteger(MEMBER_COUNT, 8));
        internalFields.put(NAME, FastJsonResponse.Field.forConcreteType(NAME, 10, Name.class));
        internalFields.put(TYPE, FastJsonResponse.Field.forString(TYPE, 11));
        internalFields.put(UPDATED_TIME_MICROS, FastJsonResponse.Field.forLong(UPDATED_TIME_MICROS, 13));
    }

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    /**
     * Empty indicator set, so every has method returns false and the primitives read 0.
     */
    public PlusContactGroupsResource() {
        internalIndicatorSet = new HashSet<>();
    }
    /**
     * Takes every member plus the indicator set as given; the set reference is kept, so it must
     * list the ids of the values meant to be present.
     */
    public PlusContactGroupsResource(Set<Integer> indicatorSet, List<String> memberAttributes, String memberError, String memberEtag, Extended_data memberExtended_data, String memberId, List<String> memberLegacy_ids, int memberMember_count, Name memberName, String memberType, long memberUpdated_time_micros) {
        this.internalIndicatorSet = indicatorSet;
        this.memberAttributes = memberAttributes;
        this.memberError = memberError;
        this.memberEtag = memberEtag;
        this.memberExtended_data = memberExtended_data;
        this.memberId = memberId;
        this.memberLegacy_ids = memberLegacy_ids;
        this.memberMember_count = memberMember_count;
        this.memberName = memberName;
        this.memberType = memberType;
        this.memberUpdated_time_micros = memberUpdated_time_micros;
    }

    public List<String> getAttributes() {
        return this.memberAttributes;
    }

    public boolean hasAttributes() {
        return this.internalIndicatorSet.contains(2);
    }

    public String getError() {
        return this.memberError;
    }

    public boolean hasError() {
        return this.internalIndicatorSet.contains(3);
    }

    public String getEtag() {
        return this.memberEtag;
    }

    public boolean hasEtag() {
        return this.internalIndicatorSet.contains(4);
    }

    public Extended_data getExtended_data() {
        return this.memberExtended_data;
    }

    public boolean hasExtended_data() {
        return this.internalIndicatorSet.contains(5);
    }

    public String getId() {
        return this.memberId;
    }

    public boolean hasId() {
        return this.internalIndicatorSet.contains(6);
    }

    public List<String> getLegacy_ids() {
        return this.memberLegacy_ids;
    }

    public boolean hasLegacy_ids() {
        return this.internalIndicatorSet.contains(7);
    }

    /**
     * Returns 0 both when unset and when set to 0; check hasMember_count to tell them apart.
     */
    public int getMember_count() {
        return this.memberMember_count;
    }

    /**
     * Tests id 8, which only setIntegerInternal or the full constructor's set can add.
     */
    public boolean hasMember_count() {
        return this.internalIndicatorSet.contains(8);
    }

    public Name getName() {
        return this.memberName;
    }

    public boolean hasName() {
        return this.internalIndicatorSet.contains(10);
    }

    public String getType() {
        return this.memberType;
    }

    public boolean hasType() {
        return this.internalIndicatorSet.contains(11);
    }

    /**
     * Returns 0 when unset; hasUpdated_time_micros tells an unset value from a stored 0.
     */
    public long getUpdated_time_micros() {
        return this.memberUpdated_time_micros;
    }

    public boolean hasUpdated_time_micros() {
        return this.internalIndicatorSet.contains(13);
    }

    /**
     * Parcel writing belongs to PlusContactGroupsResourceCreator; the nested objects likewise go
     * through their own creators' writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PlusContactGroupsResourceCreator.writeToParcel(this, dest, flags);
    }

    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    /**
     * Each case returns one member; the primitives are boxed so hashCode and equals can treat
     * every field as an Object.
     */
    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        switch (field.getSafeParcelableFieldId()) {
            case 2:
                return this.memberAttributes;
            case 3:
                return this.memberError;
            case 4:
                return this.memberEtag;
            case 5:
                return this.memberExtended_data;
            case 6:
                return this.memberId;
            case 7:
                return this.memberLegacy_ids;
            case 8:
                // Boxing makes Objects.hashCode yield the int itself. Example: member_count 5 adds
                // 8 + 5 = 13 to the hash.
                return Integer.valueOf(this.memberMember_count);
            case 10:
                return this.memberName;
            case 11:
                return this.memberType;
            case 13:
                // Long.hashCode of a small non-negative value is the value itself, so
                // updated_time_micros 7 adds 13 + 7 = 20.
                return Long.valueOf(this.memberUpdated_time_micros);
            default:
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                throw new IllegalStateException("Unknown safe parcelable id=" + safeParcelableFieldId);
        }
    }

    /**
     * Rewinds the unmarshalled Parcel to 0 before CREATOR reads it, then recycles the Parcel and
     * returns the new object.
     */
    public static PlusContactGroupsResource fromByteArray(byte[] buffer) {
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(buffer, 0, buffer.length);
        obtain.setDataPosition(0);
        PlusContactGroupsResource createFromParcel = CREATOR.createFromParcel(obtain);
        obtain.recycle();
        return createFromParcel;
    }

    /**
     * Only id 8 is an int; any other id throws without marking.
     */
    @Override
    protected void setIntegerInternal(FastJsonResponse.Field<?, ?> field, String outputField, int value) {
        switch (field.getSafeParcelableFieldId()) {
            case 8:
                this.memberMember_count = value;
                // Marking sits inside the case, so the throwing default branch never adds an id.
                this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
                return;
            default:
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                throw new IllegalArgumentException(new StringBuilder(52).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be an int.").toString());
        }
    }

    /**
     * Only id 13 is a long, stored and marked together in the single case.
     */
    @Override
    protected void setLongInternal(FastJsonResponse.Field<?, ?> field, String outputField, long value) {
        switch (field.getSafeParcelableFieldId()) {
            case 13:
                this.memberUpdated_time_micros = value;
                this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
                return;
            default:
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                throw new IllegalArgumentException(new StringBuilder(52).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a long.").toString());
        }
    }

    /**
     * Covers the four plain string fields, error, etag, id and type; list and nested fields use
     * their own setters.
     */
    @Override
    protected void setStringInternal(FastJsonResponse.Field<?, ?> field, String outputField, String value) {
        switch (field.getSafeParcelableFieldId()) {
            case 3:
                this.memberError = value;
                break;
            case 4:
                this.memberEtag = value;
                break;
            case 6:
                this.memberId = value;
                break;
            case 11:
                this.memberType = value;
                break;
            default:
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
        }
        // Marks after the switch, which only the four known cases reach.
        this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
    }

    /**
     * Replaces the whole list for id 2 or 7, keeping the ArrayList reference passed in.
     */
    @Override
    protected void setStringsInternal(FastJsonResponse.Field<?, ?> field, String outputField, ArrayList<String> value) {
        switch (field.getSafeParcelableFieldId()) {
            case 2:
                this.memberAttributes = value;
                break;
            case 7:
                this.memberLegacy_ids = value;
                break;
            default:
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                throw new IllegalArgumentException(new StringBuilder(64).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be an array of String.").toString());
        }
        this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
    }

    /**
     * Receives a fully built nested object for id 5 or 10 and replaces the old one.
     */
    @Override
    public <T extends FastJsonResponse> void addConcreteTypeInternal(FastJsonResponse.Field<?, ?> field, String outputField, T value) {
        switch (field.getSafeParcelableFieldId()) {
            case 5:
                // A value of the wrong class fails here with ClassCastException, before the id is
                // marked.
                this.memberExtended_data = (Extended_data) value;
                break;
            case 10:
                this.memberName = (Name) value;
                break;
            default:
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                String canonicalName = value.getClass().getCanonicalName();
                throw new IllegalArgumentException(new StringBuilder(String.valueOf(canonicalName).length() + 62).append("Field with id=").append(safeParcelableFieldId).append(" is not a known custom type.  Found ").append(canonicalName).append(".").toString());
        }
        this.internalIndicatorSet.add(field.getSafeParcelableFieldId());
    }

    /**
     * Nested objects add their own field sums. Example: only member_count 5 and
     * updated_time_micros 7 set gives (8 + 5) + (13 + 7) = 33.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        Iterator it = internalFields.values().iterator();
        while (true) {
            int result = hash;
            if (!it.hasNext()) {
                return result;
            }
            FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
            if (isFieldSet(field)) {
                result += field.getSafeParcelableFieldId();
                result += Objects.hashCode(getFieldValue(field));
            }
            hash = result;
        }
    }

    /**
     * Nested Extended_data and Name are compared through their own equals, so equality walks the
     * whole tree of set fields.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlusContactGroupsResource)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        PlusContactGroupsResource plusContactGroupsResource = (PlusContactGroupsResource) other;
        Iterator it = internalFields.values().iterator();
        while (it.hasNext()) {
            FastJsonResponse.Field field = (FastJsonResponse.Field) it.next();
            // An id set on one side only ends the comparison with false; values of ids unset on
            // both sides are never looked at.
            if (isFieldSet(field)) {
                if (!plusContactGroupsResource.isFieldSet(field)) {
                    return false;
                }
                if (!Objects.equals(getFieldValue(field), plusContactGroupsResource.getFieldValue(field))) {
                    return false;
                }
            } else if (plusContactGroupsResource.isFieldSet(field)) {
                return false;
            }
        }
        return true;
    }
}
