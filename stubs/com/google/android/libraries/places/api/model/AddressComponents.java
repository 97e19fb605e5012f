// Stand-in for the Google Places SDK's AddressComponents (Google's own repository, not on Maven Central).
package com.google.android.libraries.places.api.model;

import java.util.List;

public abstract class AddressComponents {
    public abstract List<AddressComponent> asList();
}
