// Stand-in for Play services' SaveInstrumentRequest: a request to save the buyer's instrument. Nothing here reads its fields.
package com.google.android.gms.wallet.firstparty.saveinstrument;

public final class SaveInstrumentRequest {}
