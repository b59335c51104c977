package com.nornerix.microbanking.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A bank service that a payment screen is opened for.
 */
@Parcel
public class ServiceDetail {
    /**
     * These fields are package-private rather than private so Parceler's generated wrapper can
     * reach them without reflection.
     */
    String uniqueIdentifier;
    String icon;

    /**
     * Parceler rebuilds the object through this constructor, matching parameters to fields by
     * name.
     */
    @ParcelConstructor
    public ServiceDetail(String uniqueIdentifier, String icon) {
        this.uniqueIdentifier = uniqueIdentifier;
        this.icon = icon;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public String getIcon() {
        return icon;
    }
}
