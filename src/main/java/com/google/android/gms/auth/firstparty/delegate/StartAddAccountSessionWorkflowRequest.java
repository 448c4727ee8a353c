/*
 * Holds the parameters for starting an add-account session: the calling app, an optional account
 * type, allowed domains, an options bundle, setup-wizard and immersive-mode flags, purchaser
 * details and an authenticator response. Setters return this so calls can be chained after one of
 * the two constructors. The list and bundle are copied when they cross the public API, so callers
 * cannot change the stored state through references they hold or receive. Parceling is handed to
 * StartAddAccountSessionWorkflowRequestCreator, which also serves as CREATOR and rebuilds
 * instances through the package-private constructor.
 */
package com.google.android.gms.auth.firstparty.delegate;

import android.accounts.AccountAuthenticatorResponse;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class StartAddAccountSessionWorkflowRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StartAddAccountSessionWorkflowRequest> CREATOR;
    /**
     * Value stamped by the public constructor; requests rebuilt from a parcel keep whatever
     * version was read, or 0 if none was.
     */
    private static final int VERSION = 1;
    public final int version;
    /**
     * A null list is kept distinct from an empty one by both the getter and the setter.
     */
    private List<String> allowedDomains;
    private final String accountType;
    private final AppDescription callingAppDescription;
    private AccountAuthenticatorResponse amResponse;
    private boolean isSetupWizard;
    /**
     * The public constructor always supplies an empty bundle, and setOptions and getOptions both
     * dereference this field without a null check.
     */
    private Bundle options;
    private String purchaserGaiaEmail;
    private String purchaserName;
    private boolean useImmersiveMode;
    
    static {
        CREATOR = new StartAddAccountSessionWorkflowRequestCreator();
    }
    
    /**
     * Used by the creator when unparceling; checkNotNull throws on a null app description, while
     * the list and bundle are stored as given without copying.
     */
    StartAddAccountSessionWorkflowRequest(final int version, final List<String> allowedDomains, final Bundle options, final AppDescription appDescription, final String accountType, final AccountAuthenticatorResponse amResponse, final boolean isSetupWizard, final boolean useImmersiveMode, final String purchaserGaiaEmail, final String purchaserName) {
        this.version = version;
        this.allowedDomains = allowedDomains;
        this.options = options;
        this.callingAppDescription = Preconditions.checkNotNull(appDescription);
        this.accountType = accountType;
        this.amResponse = amResponse;
        this.isSetupWizard = isSetupWizard;
        this.useImmersiveMode = useImmersiveMode;
        this.purchaserGaiaEmail = purchaserGaiaEmail;
        this.purchaserName = purchaserName;
    }
    
    /**
     * Starts with version 1, no allowed domains, an empty options bundle, no authenticator
     * response, both flags false and no purchaser details.
     */
    public StartAddAccountSessionWorkflowRequest(@Nonnull final AppDescription appDescription, @Nullable final String accountType) {
        this(VERSION, null, new Bundle(), appDescription, accountType, null, false, false, null, null);
    }
    
    @Nullable
    public String getAccountType() {
        return this.accountType;
    }
    
    public AppDescription getCallingAppDescription() {
        return this.callingAppDescription;
    }
    
    @Nullable
    public AccountAuthenticatorResponse getAmResponse() {
        return this.amResponse;
    }
    
    public StartAddAccountSessionWorkflowRequest setAmResponse(@Nullable final AccountAuthenticatorResponse accountAuthenticatorResponse) {
        this.amResponse = accountAuthenticatorResponse;
        return this;
    }
    
    @Nullable
    public List<String> getAllowedDomains() {
        List<String> allowedDomains;
        if (this.allowedDomains == null) {
            allowedDomains = null;
        }
        else {
            // Returns a read-only view, not a copy; setAllowedDomains swaps in a new list, so a
            // view obtained earlier keeps showing the old domains.
            allowedDomains = Collections.unmodifiableList(this.allowedDomains);
        }
        return allowedDomains;
    }
    
    public StartAddAccountSessionWorkflowRequest setAllowedDomains(@Nullable final Collection<String> collection) {
        if (collection != null) {
            // Copies the caller's collection so later changes to it do not alter this request.
            this.allowedDomains = new ArrayList<String>(collection);
        }
        else {
            this.allowedDomains = null;
        }
        return this;
    }
    
    public Bundle getOptions() {
        // Returns a copy so that edits by callers never reach the stored options.
        return new Bundle(this.options);
    }
    
    public StartAddAccountSessionWorkflowRequest setOptions(@Nullable final Bundle bundle) {
        // Contents are replaced in place, so passing null leaves an empty bundle rather than a
        // null field and getOptions keeps working.
        this.options.clear();
        if (bundle != null) {
            this.options.putAll(bundle);
        }
        return this;
    }
    
    public boolean isSetupWizard() {
        return this.isSetupWizard;
    }
    
    public StartAddAccountSessionWorkflowRequest setIsSetupWizard(final boolean isSetupWizard) {
        this.isSetupWizard = isSetupWizard;
        return this;
    }
    
    public boolean useImmersiveMode() {
        return this.useImmersiveMode;
    }
    
    public StartAddAccountSessionWorkflowRequest setUseImmersiveMode(final boolean useImmersiveMode) {
        this.useImmersiveMode = useImmersiveMode;
        return this;
    }
    
    @Nullable
    public String getPurchaserGaiaEmail() {
        return this.purchaserGaiaEmail;
    }
    
    public StartAddAccountSessionWorkflowRequest setPurchaserGaiaEmail(@Nullable final String purchaserGaiaEmail) {
        this.purchaserGaiaEmail = purchaserGaiaEmail;
        return this;
    }
    
    @Nullable
    public String getPurchaserName() {
        return this.purchaserName;
    }
    
    public StartAddAccountSessionWorkflowRequest setPurchaserName(@Nullable final String purchaserName) {
        this.purchaserName = purchaserName;
        return this;
    }
    
    /**
     * Serialization lives in the creator so the field numbering for writing and reading is kept in
     * one class.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        StartAddAccountSessionWorkflowRequestCreator.writeToParcel(this, parcel, flags);
    }
}
