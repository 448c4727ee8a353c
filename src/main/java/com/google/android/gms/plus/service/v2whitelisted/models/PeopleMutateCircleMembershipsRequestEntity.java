/*
 * Models a request that carries a list of items, each pairing a circle id and a mutation type with
 * a nested member id made of email, name and profile id. Each of the three nested levels keeps a
 * set of field ids that records which fields have been assigned. Its static field map links JSON
 * names to the same ids. The JSON response base fills values through the typed setter hooks, and
 * each hook stores the value and then adds its id to the set. The has-methods, hashCode, equals
 * and the parcel creators all consult that set, so a field counts only once its id is in it.
 */
package com.google.android.gms.plus.service.v2whitelisted.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PeopleMutateCircleMembershipsRequestEntity extends FastSafeParcelableJsonResponse implements PeopleMutateCircleMembershipsRequest {
    public static final Parcelable.Creator<PeopleMutateCircleMembershipsRequestEntity> CREATOR = new PeopleMutateCircleMembershipsRequestEntityCreator();
    /**
     * Shared by every instance and filled once in the static block; getFieldMappings hands out
     * this same map, so the ids registered here must match the switch cases below and in the
     * creator.
     */
    private static final HashMap<String, Field<?, ?>> internalFields = new HashMap();
    public static final String ITEMS = "items";
    public static final String KIND = "kind";
    /**
     * Ids of the fields that have been assigned, as opposed to fields that merely hold a value; a
     * field assigned null still counts as set.
     */
    final Set<Integer> internalIndicatorSet;
    List<ItemsEntity> memberItems;

    /**
     * One entry of the items list, holding a circle id (id 2), a nested member id (id 3) and a
     * mutation type (id 4), with the same indicator-set scheme as the outer class.
     */
    public static final class ItemsEntity extends FastSafeParcelableJsonResponse implements Items {
        public static final Parcelable.Creator<ItemsEntity> CREATOR = new PeopleMutateCircleMembershipsRequestEntity_ItemsEntityCreator();
        private static final HashMap<String, Field<?, ?>> internalFields = new HashMap();
        public static final String CIRCLE_ID = "circleId";
        public static final String CIRCLE_MEMBER_ID = "circleMemberId";
        public static final String MUTATION_TYPE = "mutationType";
        final Set<Integer> internalIndicatorSet;
        String memberCircleId;
        CircleMemberIdEntity memberCircleMemberId;
        String memberMutationType;

        /**
         * The innermost object, whose three string fields use ids 2, 3 and 4; it has no nested or
         * list fields, so only the string setter hook is overridden.
         */
        public static final class CircleMemberIdEntity extends FastSafeParcelableJsonResponse implements CircleMemberId {
            public static final Parcelable.Creator<CircleMemberIdEntity> CREATOR = new PeopleMutateCircleMembershipsRequestEntity_ItemsEntity_CircleMemberIdEntityCreator();
            private static final HashMap<String, Field<?, ?>> internalFields = new HashMap();
            public static final String EMAIL = "email";
            public static final String NAME = "name";
            public static final String PROFILE_ID = "profileId";
            final Set<Integer> internalIndicatorSet;
            String memberEmail;
            String memberName;
            String memberProfileId;

            static {
                // Ids start at 2 and must stay in step with getFieldValue, setStringInternal and
                // the hasX methods, which all switch on these numbers.
                internalFields.put("email", Field.forString("email", 2));
                internalFields.put(NAME, Field.forString(NAME, 3));
                internalFields.put(PROFILE_ID, Field.forString(PROFILE_ID, 4));
            }

            public CircleMemberIdEntity() {
                this.internalIndicatorSet = new HashSet();
            }

            /**
             * The given set is stored as is rather than copied, so the caller's set and this
             * object share membership from then on.
             */
            public CircleMemberIdEntity(Set<Integer> indicatorSet, String email, String name, String profileId) {
                this.internalIndicatorSet = indicatorSet;
                this.memberEmail = email;
                this.memberName = name;
                this.memberProfileId = profileId;
            }

            public HashMap<String, Field<?, ?>> getFieldMappings() {
                return internalFields;
            }

            /**
             * Only the field's id is compared, so any Field carrying id 2, 3 or 4 is treated as
             * one of this class's fields.
             */
            protected boolean isFieldSet(Field field) {
                return this.internalIndicatorSet.contains(Integer.valueOf(field.getSafeParcelableFieldId()));
            }

            protected Object getFieldValue(Field field) {
                switch (field.getSafeParcelableFieldId()) {
                    case 2:
                        return this.memberEmail;
                    case 3:
                        return this.memberName;
                    case 4:
                        return this.memberProfileId;
                    default:
                        // Reached only for a Field whose id is not 2, 3 or 4, for example a
                        // descriptor taken from another class's map.
                        throw new IllegalStateException(new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId()).toString());
                }
            }

            /**
             * Returns the same instance rather than a copy, so later changes through the setter
             * hooks still show through the frozen reference.
             */
            public CircleMemberIdEntity freeze() {
                return this;
            }

            public boolean isDataValid() {
                return true;
            }

            public String getEmail() {
                return this.memberEmail;
            }

            public boolean hasEmail() {
                return this.internalIndicatorSet.contains(Integer.valueOf(2));
            }

            public String getName() {
                return this.memberName;
            }

            public boolean hasName() {
                return this.internalIndicatorSet.contains(Integer.valueOf(3));
            }

            public String getProfileId() {
                return this.memberProfileId;
            }

            public boolean hasProfileId() {
                return this.internalIndicatorSet.contains(Integer.valueOf(4));
            }

            public void writeToParcel(Parcel out, int flags) {
                PeopleMutateCircleMembershipsRequestEntity_ItemsEntity_CircleMemberIdEntityCreator.writeToParcel(this, out, flags);
            }

            /**
             * The outputField name is not used; the id alone picks the target, and the id is added
             * to the set only after a known id has been stored, so an unknown id throws and leaves
             * the set unchanged.
             */
            protected void setStringInternal(Field<?, ?> field, String outputField, String value) {
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                switch (safeParcelableFieldId) {
                    case 2:
                        this.memberEmail = value;
                        break;
                    case 3:
                        this.memberName = value;
                        break;
                    case 4:
                        this.memberProfileId = value;
                        break;
                    default:
                        throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
                }
                this.internalIndicatorSet.add(Integer.valueOf(safeParcelableFieldId));
            }

            /**
             * Reverses a marshalled parcel: the bytes are loaded, the read position is rewound to
             * the start so the creator sees the header first, and the pooled parcel is recycled
             * once the entity has been built.
             */
            public static CircleMemberIdEntity fromByteArray(byte[] bytes) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                CircleMemberIdEntity entity = CREATOR.createFromParcel(parcel);
                parcel.recycle();
                return entity;
            }

            /**
             * Adds id plus value hash for each set field, so the map's iteration order does not
             * matter; with only email set to "a", the result is 2 + 97 = 99, and an empty set
             * gives 0.
             */
            public int hashCode() {
                int hashCode = 0;
                for (Field field : internalFields.values()) {
                    if (isFieldSet(field)) {
                        hashCode += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                    }
                }
                return hashCode;
            }

            /**
             * The instanceof test comes first, so null and other types return false before the
             * identity check.
             */
            public boolean equals(Object o) {
                if (!(o instanceof CircleMemberIdEntity)) {
                    return false;
                }
                if (this == o) {
                    return true;
                }
                CircleMemberIdEntity other = (CircleMemberIdEntity) o;
                for (Field field : internalFields.values()) {
                    // A field set on one side but not the other makes the objects unequal even
                    // when both stored values are null; fields outside the indicator set are
                    // ignored whatever they hold.
                    if (isFieldSet(field)) {
                        if (other.isFieldSet(field)) {
                            if (!Objects.equals(getFieldValue(field), other.getFieldValue(field))) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (other.isFieldSet(field)) {
                        return false;
                    }
                }
                return true;
            }
        }

        static {
            internalFields.put(CIRCLE_ID, Field.forString(CIRCLE_ID, 2));
            // Registered as a concrete nested type, so its value arrives through
            // addConcreteTypeInternal rather than setStringInternal.
            internalFields.put(CIRCLE_MEMBER_ID, Field.forConcreteType(CIRCLE_MEMBER_ID, 3, CircleMemberIdEntity.class));
            internalFields.put(MUTATION_TYPE, Field.forString(MUTATION_TYPE, 4));
        }

        public ItemsEntity() {
            this.internalIndicatorSet = new HashSet();
        }

        /**
         * Same ownership rule as the nested class: the indicator set passed in is kept, not
         * copied.
         */
        public ItemsEntity(Set<Integer> indicatorSet, String circleId, CircleMemberIdEntity circleMemberId, String mutationType) {
            this.internalIndicatorSet = indicatorSet;
            this.memberCircleId = circleId;
            this.memberCircleMemberId = circleMemberId;
            this.memberMutationType = mutationType;
        }

        public HashMap<String, Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        protected boolean isFieldSet(Field field) {
            return this.internalIndicatorSet.contains(Integer.valueOf(field.getSafeParcelableFieldId()));
        }

        protected Object getFieldValue(Field field) {
            switch (field.getSafeParcelableFieldId()) {
                case 2:
                    return this.memberCircleId;
                case 3:
                    return this.memberCircleMemberId;
                case 4:
                    return this.memberMutationType;
                default:
                    throw new IllegalStateException(new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId()).toString());
            }
        }

        public ItemsEntity freeze() {
            return this;
        }

        public boolean isDataValid() {
            return true;
        }

        public String getCircleId() {
            return this.memberCircleId;
        }

        public boolean hasCircleId() {
            return this.internalIndicatorSet.contains(Integer.valueOf(2));
        }

        /**
         * Exposes the value through the interface type, while getCircleMemberIdInternal below
         * returns the concrete entity for in-package callers.
         */
        public CircleMemberId getCircleMemberId() {
            return this.memberCircleMemberId;
        }

        CircleMemberIdEntity getCircleMemberIdInternal() {
            return this.memberCircleMemberId;
        }

        public boolean hasCircleMemberId() {
            return this.internalIndicatorSet.contains(Integer.valueOf(3));
        }

        public String getMutationType() {
            return this.memberMutationType;
        }

        public boolean hasMutationType() {
            return this.internalIndicatorSet.contains(Integer.valueOf(4));
        }

        public void writeToParcel(Parcel out, int flags) {
            PeopleMutateCircleMembershipsRequestEntity_ItemsEntityCreator.writeToParcel(this, out, flags);
        }

        /**
         * Only ids 2 and 4 are strings here; id 3 holds a nested object, so a string aimed at it
         * falls to the default and throws.
         */
        protected void setStringInternal(Field<?, ?> field, String outputField, String value) {
            int safeParcelableFieldId = field.getSafeParcelableFieldId();
            switch (safeParcelableFieldId) {
                case 2:
                    this.memberCircleId = value;
                    break;
                case 4:
                    this.memberMutationType = value;
                    break;
                default:
                    throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
            }
            this.internalIndicatorSet.add(Integer.valueOf(safeParcelableFieldId));
        }

        /**
         * The value is cast to CircleMemberIdEntity, so a different FastJsonResponse subtype under
         * id 3 raises ClassCastException before the id is marked set.
         */
        public <T extends FastJsonResponse> void addConcreteTypeInternal(Field<?, ?> field, String outputField, T value) {
            int safeParcelableFieldId = field.getSafeParcelableFieldId();
            switch (safeParcelableFieldId) {
                case 3:
                    this.memberCircleMemberId = (CircleMemberIdEntity) value;
                    break;
                default:
                    // The message names the class of the supplied value to show which type reached
                    // an unregistered id.
                    String valueOf = String.valueOf(value.getClass().getCanonicalName());
                    throw new IllegalArgumentException(new StringBuilder(valueOf.length() + 62).append("Field with id=").append(safeParcelableFieldId).append(" is not a known custom type.  Found ").append(valueOf).append(".").toString());
            }
            this.internalIndicatorSet.add(Integer.valueOf(safeParcelableFieldId));
        }

        public static ItemsEntity fromByteArray(byte[] bytes) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            ItemsEntity entity = CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return entity;
        }

        public int hashCode() {
            int hashCode = 0;
            // Summation keeps the result independent of iteration order; the nested member id
            // contributes its own hashCode through Objects.hashCode.
            for (Field field : internalFields.values()) {
                if (isFieldSet(field)) {
                    hashCode += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
                }
            }
            return hashCode;
        }

        public boolean equals(Object o) {
            if (!(o instanceof ItemsEntity)) {
                return false;
            }
            if (this == o) {
                return true;
            }
            ItemsEntity other = (ItemsEntity) o;
            for (Field field : internalFields.values()) {
                if (isFieldSet(field)) {
                    if (other.isFieldSet(field)) {
                        // The nested member id is compared with CircleMemberIdEntity.equals, so
                        // two items are equal only if their member ids agree on which fields are
                        // set and on their values.
                        if (!Objects.equals(getFieldValue(field), other.getFieldValue(field))) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else if (other.isFieldSet(field)) {
                    return false;
                }
            }
            return true;
        }
    }

    static {
        // The outer request has a single field, a list of ItemsEntity under id 2.
        internalFields.put("items", Field.forConcreteTypeArray("items", 2, ItemsEntity.class));
    }

    public PeopleMutateCircleMembershipsRequestEntity() {
        this.internalIndicatorSet = new HashSet();
    }

    /**
     * Used by the creator; the set and list are stored by reference.
     */
    public PeopleMutateCircleMembershipsRequestEntity(Set<Integer> indicatorSet, List<ItemsEntity> items) {
        this.internalIndicatorSet = indicatorSet;
        this.memberItems = items;
    }

    public HashMap<String, Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    protected boolean isFieldSet(Field field) {
        return this.internalIndicatorSet.contains(Integer.valueOf(field.getSafeParcelableFieldId()));
    }

    protected Object getFieldValue(Field field) {
        switch (field.getSafeParcelableFieldId()) {
            case 2:
                return this.memberItems;
            default:
                throw new IllegalStateException(new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId()).toString());
        }
    }

    public PeopleMutateCircleMembershipsRequestEntity freeze() {
        return this;
    }

    public boolean isDataValid() {
        return true;
    }

    /**
     * The cast requires memberItems to be null or an ArrayList; addConcreteTypeArrayInternal
     * stores the ArrayList it receives, so that path meets the rule.
     */
    public List<Items> getItems() {
        return (ArrayList) this.memberItems;
    }

    public boolean hasItems() {
        return this.internalIndicatorSet.contains(Integer.valueOf(2));
    }

    public void writeToParcel(Parcel out, int flags) {
        PeopleMutateCircleMembershipsRequestEntityCreator.writeToParcel(this, out, flags);
    }

    List<ItemsEntity> getItemsInternal() {
        return this.memberItems;
    }

    /**
     * Stores the incoming list itself after an unchecked cast, so its elements are assumed to be
     * ItemsEntity and are not checked here; any other id throws without touching the set.
     */
    public <T extends FastJsonResponse> void addConcreteTypeArrayInternal(Field<?, ?> field, String outputField, ArrayList<T> value) {
        int safeParcelableFieldId = field.getSafeParcelableFieldId();
        switch (safeParcelableFieldId) {
            case 2:
                this.memberItems = (List<ItemsEntity>) (List) value;
                break;
            default:
                String valueOf = String.valueOf(value.getClass().getCanonicalName());
                throw new IllegalArgumentException(new StringBuilder(valueOf.length() + 71).append("Field with id=").append(safeParcelableFieldId).append(" is not a known array of custom type.  Found ").append(valueOf).append(".").toString());
        }
        this.internalIndicatorSet.add(Integer.valueOf(safeParcelableFieldId));
    }

    /**
     * Same unmarshal, rewind, create and recycle sequence as the nested fromByteArray methods,
     * producing the whole request including every item.
     */
    public static PeopleMutateCircleMembershipsRequestEntity fromByteArray(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        PeopleMutateCircleMembershipsRequestEntity entity = CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return entity;
    }

    /**
     * Only id 2 can contribute, so an empty indicator set hashes to 0 and a set list adds 2 plus
     * the list's hash.
     */
    public int hashCode() {
        int hashCode = 0;
        for (Field field : internalFields.values()) {
            if (isFieldSet(field)) {
                hashCode += field.getSafeParcelableFieldId() + Objects.hashCode(getFieldValue(field));
            }
        }
        return hashCode;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PeopleMutateCircleMembershipsRequestEntity)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        PeopleMutateCircleMembershipsRequestEntity other = (PeopleMutateCircleMembershipsRequestEntity) o;
        // Lists are compared with their own equals, which compares the items in order.
        for (Field field : internalFields.values()) {
            if (isFieldSet(field)) {
                if (other.isFieldSet(field)) {
                    if (!Objects.equals(getFieldValue(field), other.getFieldValue(field))) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (other.isFieldSet(field)) {
                return false;
            }
        }
        return true;
    }
}
