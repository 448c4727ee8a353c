package com.google.android.gms.plus.service.v2whitelisted.models;

/**
 * A request body holding circle-membership changes; PeopleMutateCircleMembershipsRequestEntity
 * implements it and its nested types.
 */
public interface PeopleMutateCircleMembershipsRequest {

    /**
     * One membership change.
     */
    interface Items {

        /**
         * The member that a change is about.
         */
        interface CircleMemberId {
        }
    }
}
