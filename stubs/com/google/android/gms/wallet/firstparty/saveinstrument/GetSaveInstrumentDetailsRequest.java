// Stand-in for Play services' GetSaveInstrumentDetailsRequest: a request for the details of saving an instrument. Nothing here reads its fields.
package com.google.android.gms.wallet.firstparty.saveinstrument;

public final class GetSaveInstrumentDetailsRequest {}
