// Stand-in for the Google Places SDK's AddressComponent (Google's own repository, not on Maven Central).
package com.google.android.libraries.places.api.model;

import java.util.List;

public abstract class AddressComponent {
    public abstract String getName();

    public abstract String getShortName();

    public abstract List<String> getTypes();
}
