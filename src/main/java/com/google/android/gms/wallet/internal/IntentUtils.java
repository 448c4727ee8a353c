/*
 * Stores a collection of byte arrays under one Intent extra as a nested Bundle.
 */
package com.google.android.gms.wallet.internal;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collection;

public class IntentUtils {
    public static void putByteArrayCollectionInIntent(Intent intent, String name, Collection<byte[]> array) {
        // A null collection writes a null Bundle instead of leaving the extra out.
        if (array == null) {
            intent.putExtra(name, (Bundle) null);
            return;
        }
        Bundle bundle = new Bundle(array.size());
        int i = 0;
        for (byte[] data : array) {
            // Keys are the positions in iteration order, so three arrays become "0", "1" and "2".
            bundle.putByteArray(Integer.toString(i), data);
            i++;
        }
        intent.putExtra(name, bundle);
    }
}
