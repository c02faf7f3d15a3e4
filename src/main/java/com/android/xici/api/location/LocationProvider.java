/*
 * Reads the location through the front Activity's LocationManager and has no state of its own.
 * Every successful call also refreshes the shared gps string as a side effect.
 */
package com.android.xici.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.xici.config.AppConfig;

/**
 * The last known location: the GPS fix, else the network one; null when there is none. A fix is
 * kept in AppConfig.gps as "latitude,longitude", which the API requests send as their GPS cookie.
 */
public final class LocationProvider {

    private static final LocationProvider instance = new LocationProvider();

    public static LocationProvider getInstance() {
        return instance;
    }

    public Location getLocation() {
        // Needs AppConfig.currentActivity set before the call, because the LocationManager comes
        // from that Activity's system services.
        LocationManager manager =
            (LocationManager) AppConfig.currentActivity.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // GPS comes first. The network provider is read only when GPS has no last fix.
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // When both providers return null, AppConfig.gps keeps its earlier value. Example:
        // latitude 30.25 and longitude 120.16 store "30.25,120.16".
        if (location != null) {
            AppConfig.gps = location.getLatitude() + "," + location.getLongitude();
        }
        return location;
    }
}
