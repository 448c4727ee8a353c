/*
 * Models the response to a circle-membership mutation as nested FastJsonResponse types. The
 * top-level response holds a list of Items; each Items holds a CircleMemberId, a Person and a
 * result string; and CircleMemberId holds an email and a profile id. Each type keeps a static map
 * from JSON key to Field, which carries the safe-parcel id, and an internalIndicatorSet of the ids
 * that hold a value. JSON population goes through the typed setter hooks, which store the value
 * and mark the id. Parcel round trips go through the matching Creator classes, which write only
 * marked ids, and equals and hashCode look only at marked fields.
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

public final class PeopleMutateCircleMembershipsResponse extends FastSafeParcelableJsonResponse {
    /**
     * Maps each JSON key to its field descriptor and is shared by all instances, filled once by
     * the static block. The safe-parcel id inside each Field is what getFieldValue and isFieldSet
     * switch on.
     */
    private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
    public static final Parcelable.Creator<PeopleMutateCircleMembershipsResponse> CREATOR = new PeopleMutateCircleMembershipsResponseCreator();
    public static final String ITEMS = "items";
    public static final String KIND = "kind";
    /**
     * Ids of the fields that hold a value. The parcel writer, equals, hashCode and hasItems all
     * consult this set rather than testing for null.
     */
    final Set<Integer> internalIndicatorSet;
    List<Items> memberItems;

    static {
        // Only items is mapped, with id 2, as an array of Items; any other id makes getFieldValue
        // and addConcreteTypeArrayInternal throw.
        internalFields.put("items", FastJsonResponse.Field.forConcreteTypeArray("items", 2, PeopleMutateCircleMembershipsResponse.Items.class));
    }

    /**
     * Starts with no field marked, ready to be filled field by field from JSON.
     */
    public PeopleMutateCircleMembershipsResponse() {
        super();
        this.internalIndicatorSet = new HashSet<>();
    }

    /**
     * Used by the Creator. The given set is kept by reference, not copied, so later changes to it
     * show through here.
     */
    public PeopleMutateCircleMembershipsResponse(Set<Integer> indicatorSet, List<Items> items) {
        super();
        this.internalIndicatorSet = indicatorSet;
        this.memberItems = items;
    }

    /**
     * Two responses are equal when every mapped field is either unset on both or set on both with
     * Objects.equals values. A field set on only one side makes them unequal. Values of fields
     * unset on both are ignored, so two instances with nothing marked are equal even if one still
     * holds a list.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj instanceof PeopleMutateCircleMembershipsResponse) {
            if (this == obj) {
                result = true;
            } else {
                PeopleMutateCircleMembershipsResponse entity = (PeopleMutateCircleMembershipsResponse) obj;
                Iterator<FastJsonResponse.Field<?, ?>> fieldIterator = internalFields.values().iterator();
                while (true) {
                    if (!fieldIterator.hasNext()) {
                        break;
                    }
                    FastJsonResponse.Field<?, ?> field = fieldIterator.next();
                    if (!this.isFieldSet(field)) {
                        if (entity.isFieldSet(field)) {
                            result = false;
                            break;
                        }
                    } else if (entity.isFieldSet(field)) {
                        if (!Objects.equals(this.getFieldValue(field), entity.getFieldValue(field))) {
                            result = false;
                            break;
                        }
                    } else {
                        result = false;
                        break;
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
        return internalFields;
    }

    /**
     * Maps a safe-parcel id to its backing field; equals and hashCode reach values only through
     * this method.
     */
    @Override
    protected Object getFieldValue(FastJsonResponse.Field field) {
        if (field.getSafeParcelableFieldId() == 2) {
            return this.memberItems;
        }
        throw new IllegalStateException(new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId()).toString());
    }

    public List<Items> getItems() {
        return this.memberItems;
    }

    /**
     * Set means marked in internalIndicatorSet, not non-null, so a null list that is marked still
     * counts as set.
     */
    @Override
    protected boolean isFieldSet(FastJsonResponse.Field field) {
        return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
    }

    public boolean hasItems() {
        return this.internalIndicatorSet.contains(2);
    }

    /**
     * Adds id plus value hash over the marked fields, which keeps it consistent with equals
     * because unmarked fields add nothing. Addition does not depend on the HashMap's iteration
     * order. With items marked and an empty list the result is 2 + 1 = 3, since an empty List
     * hashes to 1.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        Iterator<FastJsonResponse.Field<?, ?>> fieldIterator = internalFields.values().iterator();
        while (true) {
            if (!fieldIterator.hasNext()) {
                break;
            }
            FastJsonResponse.Field<?, ?> field = fieldIterator.next();
            if (this.isFieldSet(field)) {
                hash = (hash + field.getSafeParcelableFieldId()) + Objects.hashCode(this.getFieldValue(field));
            }
        }
        return hash;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        PeopleMutateCircleMembershipsResponseCreator.writeToParcel(this, out, flags);
    }

    /**
     * Expects bytes in the layout that writeToParcel produces. The position is reset to 0 after
     * unmarshall so that the reader starts at the object header, and the pooled Parcel is recycled
     * once the object is built.
     */
    public static PeopleMutateCircleMembershipsResponse fromByteArray(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        PeopleMutateCircleMembershipsResponse response = CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return response;
    }

    @Override
    public <T extends FastJsonResponse> void addConcreteTypeArrayInternal(FastJsonResponse.Field<?, ?> field, String outputField, ArrayList<T> value) {
        int safeParcelableFieldId = field.getSafeParcelableFieldId();
        switch (safeParcelableFieldId) {
            case 2 :
                // The unchecked cast relies on the Field map declaring Items as the element type
                // for id 2.
                this.memberItems = (List<Items>) (List) value;
                this.internalIndicatorSet.add(safeParcelableFieldId);
                break;
            default :
                throw new IllegalArgumentException(new StringBuilder(71).append("Field with id=").append(safeParcelableFieldId).append(" is not a known array of custom type.  Found ").append(value.getClass().getCanonicalName()).append(".").toString());
        }
    }

    /**
     * One entry of the response list, with circleMemberId as id 2, person as id 3 and result as id
     * 4, following the same marking rules as the outer type.
     */
    public static final class Items extends FastSafeParcelableJsonResponse {
        private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
        public static final Parcelable.Creator<Items> CREATOR = new PeopleMutateCircleMembershipsResponse_ItemsCreator();
        public static final String CIRCLE_MEMBER_ID = "circleMemberId";
        public static final String PERSON = "person";
        public static final String RESULT = "result";
        CircleMemberId memberCircleMemberId;
        Person memberPerson;
        String memberResult;
        final Set<Integer> internalIndicatorSet;

        static {
            internalFields.put("circleMemberId", FastJsonResponse.Field.forConcreteType("circleMemberId", 2, CircleMemberId.class));
            internalFields.put("person", FastJsonResponse.Field.forConcreteType("person", 3, Person.class));
            internalFields.put("result", FastJsonResponse.Field.forString("result", 4));
        }

        public Items() {
            super();
            this.internalIndicatorSet = new HashSet<>();
        }

        public Items(Set<Integer> indicatorSet, CircleMemberId circleMemberId, Person person, String result) {
            super();
            this.internalIndicatorSet = indicatorSet;
            this.memberCircleMemberId = circleMemberId;
            this.memberPerson = person;
            this.memberResult = result;
        }

        /**
         * Same rule as the outer equals, applied over the three mapped fields; the nested
         * CircleMemberId and Person values are compared through Objects.equals.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = true;
            if (obj instanceof PeopleMutateCircleMembershipsResponse.Items) {
                if (this == obj) {
                    result = true;
                } else {
                    PeopleMutateCircleMembershipsResponse.Items entity = (PeopleMutateCircleMembershipsResponse.Items) obj;
                    Iterator<FastJsonResponse.Field<?, ?>> fieldIterator = internalFields.values().iterator();
                    while (true) {
                        if (!fieldIterator.hasNext()) {
                            break;
                        }
                        FastJsonResponse.Field<?, ?> field = fieldIterator.next();
                        if (!this.isFieldSet(field)) {
                            if (entity.isFieldSet(field)) {
                                result = false;
                                break;
                            }
                        } else if (entity.isFieldSet(field)) {
                            if (!Objects.equals(this.getFieldValue(field), entity.getFieldValue(field))) {
                                result = false;
                                break;
                            }
                        } else {
                            result = false;
                            break;
                        }
                    }
                }
            } else {
                result = false;
            }
            return result;
        }

        @Override
        public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
            return internalFields;
        }

        @Override
        protected Object getFieldValue(FastJsonResponse.Field field) {
            switch (field.getSafeParcelableFieldId()) {
                case 2 :
                    return this.memberCircleMemberId;
                case 3 :
                    return this.memberPerson;
                case 4 :
                    return this.memberResult;
                default :
                    throw new IllegalStateException(new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId()).toString());
            }
        }

        public CircleMemberId getCircleMemberId() {
            return this.memberCircleMemberId;
        }

        @Override
        protected boolean isFieldSet(FastJsonResponse.Field field) {
            return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
        }

        public Person getPerson() {
            return this.memberPerson;
        }

        public String getResult() {
            return this.memberResult;
        }

        public boolean hasCircleMemberId() {
            return this.internalIndicatorSet.contains(2);
        }

        /**
         * Example: with only result marked and set to "ok", the hash is 4 + "ok".hashCode(); with
         * result marked but null, it is 4 + 0 = 4.
         */
        @Override
        public int hashCode() {
            int hash = 0;
            Iterator<FastJsonResponse.Field<?, ?>> fieldIterator = internalFields.values().iterator();
            while (true) {
                if (!fieldIterator.hasNext()) {
                    break;
                }
                FastJsonResponse.Field<?, ?> field = fieldIterator.next();
                if (this.isFieldSet(field)) {
                    hash = (hash + field.getSafeParcelableFieldId()) + Objects.hashCode(this.getFieldValue(field));
                }
            }
            return hash;
        }

        public boolean hasPerson() {
            return this.internalIndicatorSet.contains(3);
        }

        public boolean hasResult() {
            return this.internalIndicatorSet.contains(4);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            PeopleMutateCircleMembershipsResponse_ItemsCreator.writeToParcel(this, out, flags);
        }

        /**
         * Same unmarshall, reset, read and recycle sequence as the outer fromByteArray, using the
         * Items Creator.
         */
        public static PeopleMutateCircleMembershipsResponse.Items fromByteArray(byte[] bytes) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            PeopleMutateCircleMembershipsResponse.Items items = CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return items;
        }

        @Override
        protected void setStringInternal(FastJsonResponse.Field<?, ?> field, String outputField, String value) {
            int safeParcelableFieldId = field.getSafeParcelableFieldId();
            switch (safeParcelableFieldId) {
                case 4 :
                    this.memberResult = value;
                    this.internalIndicatorSet.add(safeParcelableFieldId);
                    break;
                default :
                    throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
            }
        }

        @Override
        public <T extends FastJsonResponse> void addConcreteTypeInternal(FastJsonResponse.Field<?, ?> field, String outputField, T value) {
            int safeParcelableFieldId = field.getSafeParcelableFieldId();
            switch (safeParcelableFieldId) {
                case 2 :
                    this.memberCircleMemberId = (CircleMemberId) value;
                    break;
                case 3 :
                    this.memberPerson = (Person) value;
                    break;
                default :
                    throw new IllegalArgumentException(new StringBuilder(62).append("Field with id=").append(safeParcelableFieldId).append(" is not a known custom type.  Found ").append(value.getClass().getCanonicalName()).append(".").toString());
            }
            this.internalIndicatorSet.add(safeParcelableFieldId);
        }

        /**
         * Identifies the affected member by email (id 2) and profile id (id 3), both strings.
         */
        public static final class CircleMemberId extends FastSafeParcelableJsonResponse {
            private static final HashMap<String, FastJsonResponse.Field<?, ?>> internalFields = new HashMap<>();
            public static final Parcelable.Creator<CircleMemberId> CREATOR = new PeopleMutateCircleMembershipsResponse_Items_CircleMemberIdCreator();
            public static final String EMAIL = "email";
            public static final String PROFILE_ID = "profileId";
            String memberEmail;
            String memberProfileId;
            final Set<Integer> internalIndicatorSet;

            static {
                internalFields.put("email", FastJsonResponse.Field.forString("email", 2));
                internalFields.put("profileId", FastJsonResponse.Field.forString("profileId", 3));
            }

            public CircleMemberId() {
                super();
                this.internalIndicatorSet = new HashSet<>();
            }

            public CircleMemberId(Set<Integer> indicatorSet, String email, String profileId) {
                super();
                this.internalIndicatorSet = indicatorSet;
                this.memberEmail = email;
                this.memberProfileId = profileId;
            }

            /**
             * Same presence-then-value comparison as in Items, over email and profile id.
             */
            @Override
            public boolean equals(Object obj) {
                boolean result = true;
                if (obj instanceof PeopleMutateCircleMembershipsResponse.Items.CircleMemberId) {
                    if (this == obj) {
                        result = true;
                    } else {
                        PeopleMutateCircleMembershipsResponse.Items.CircleMemberId entity = (PeopleMutateCircleMembershipsResponse.Items.CircleMemberId) obj;
                        Iterator<FastJsonResponse.Field<?, ?>> fieldIterator = internalFields.values().iterator();
                        while (true) {
                            if (!fieldIterator.hasNext()) {
                                break;
                            }
                            FastJsonResponse.Field<?, ?> field = fieldIterator.next();
                            if (!this.isFieldSet(field)) {
                                if (entity.isFieldSet(field)) {
                                    result = false;
                                    break;
                                }
                            } else if (entity.isFieldSet(field)) {
                                if (!Objects.equals(this.getFieldValue(field), entity.getFieldValue(field))) {
                                    result = false;
                                    break;
                                }
                            } else {
                                result = false;
                                break;
                            }
                        }
                    }
                } else {
                    result = false;
                }
                return result;
            }

            @Override
            public HashMap<String, FastJsonResponse.Field<?, ?>> getFieldMappings() {
                return internalFields;
            }

            @Override
            protected Object getFieldValue(FastJsonResponse.Field field) {
                switch (field.getSafeParcelableFieldId()) {
                    case 2 :
                        return this.memberEmail;
                    case 3 :
                        return this.memberProfileId;
                    default :
                        throw new IllegalStateException(new StringBuilder(38).append("Unknown safe parcelable id=").append(field.getSafeParcelableFieldId()).toString());
                }
            }

            public String getEmail() {
                return this.memberEmail;
            }

            public String getProfileId() {
                return this.memberProfileId;
            }

            @Override
            protected boolean isFieldSet(FastJsonResponse.Field field) {
                return this.internalIndicatorSet.contains(field.getSafeParcelableFieldId());
            }

            public boolean hasEmail() {
                return this.internalIndicatorSet.contains(2);
            }

            /**
             * Example: email marked with a null value and profile id unmarked gives 2 + 0 = 2.
             */
            @Override
            public int hashCode() {
                int hash = 0;
                Iterator<FastJsonResponse.Field<?, ?>> fieldIterator = internalFields.values().iterator();
                while (true) {
                    if (!fieldIterator.hasNext()) {
                        break;
                    }
                    FastJsonResponse.Field<?, ?> field = fieldIterator.next();
                    if (this.isFieldSet(field)) {
                        hash = (hash + field.getSafeParcelableFieldId()) + Objects.hashCode(this.getFieldValue(field));
                    }
                }
                return hash;
            }

            public boolean hasProfileId() {
                return this.internalIndicatorSet.contains(3);
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                PeopleMutateCircleMembershipsResponse_Items_CircleMemberIdCreator.writeToParcel(this, out, flags);
            }

            /**
             * Rebuilds a CircleMemberId from bytes in the layout its Creator writes, resetting the
             * position to 0 before reading and recycling the Parcel afterwards.
             */
            public static PeopleMutateCircleMembershipsResponse.Items.CircleMemberId fromByteArray(byte[] bytes) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                PeopleMutateCircleMembershipsResponse.Items.CircleMemberId circleMemberId = CREATOR.createFromParcel(parcel);
                parcel.recycle();
                return circleMemberId;
            }

            @Override
            protected void setStringInternal(FastJsonResponse.Field<?, ?> field, String outputField, String value) {
                int safeParcelableFieldId = field.getSafeParcelableFieldId();
                switch (safeParcelableFieldId) {
                    case 2 :
                        this.memberEmail = value;
                        break;
                    case 3 :
                        this.memberProfileId = value;
                        break;
                    default :
                        throw new IllegalArgumentException(new StringBuilder(54).append("Field with id=").append(safeParcelableFieldId).append(" is not known to be a String.").toString());
                }
                this.internalIndicatorSet.add(safeParcelableFieldId);
            }
        }
    }
}
