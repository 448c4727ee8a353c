package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

/**
 * A collection of event parameters.
 */
public class EventParams extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
        implements Iterable<String> {

    /**
     * Parcel readers use this to rebuild instances; EventParcelCreator reads its field 3 through
     * it.
     */
    public static final Creator<EventParams> CREATOR = new EventParamsCreator();

    private final Bundle bundle;

    /**
     * The given Bundle is kept as is, not copied, so later changes to it show through here.
     */
    EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        EventParamsCreator.writeToParcel(this, out, flags);
    }

    /**
     * Gets a present parameter.
     *
     * @param name the parameter name.
     * @return the present parameter value.
     */
    Object get(String name) {
        return bundle.get(name);
    }

    Long getLong(String name) {
        // A missing key gives 0 rather than null, because Bundle.getLong returns a primitive.
        return bundle.getLong(name);
    }

    Double getDouble(String name) {
        // A missing key gives 0.0 rather than null.
        return bundle.getDouble(name);
    }

    String getString(String name) {
        return bundle.getString(name);
    }

    Parcelable[] getParcelableArray(String name) {
        return bundle.getParcelableArray(name);
    }


    /**
     * Gets the size of the parameters present.
     *
     * @return the size of the parameters present.
     */
    public int size() {
        return bundle.size();
    }

    @Override
    public String toString() {
        return bundle.toString();
    }

    /**
     * Returns the same contents of this object as a bundle.
     *
     * @return the same contents of this object as a bundle.
     */
    public Bundle toBundle() {
        // Returns a shallow copy, so changes to the result do not reach this object; nested values
        // are still shared.
        return new Bundle(bundle);
    }

    @Override
    public Iterator<String> iterator() {
        // Walks the parameter names only; remove() always throws, so iterating can never drop a
        // parameter.
        return new Iterator<String>() {

            Iterator<String> bundleIterator = bundle.keySet().iterator();

            @Override
            public boolean hasNext() {
                return bundleIterator.hasNext();
            }

            @Override
            public String next() {
                return bundleIterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Remove not supported");
            }
        };
    }
}
