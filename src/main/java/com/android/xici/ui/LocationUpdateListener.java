/*
 * Location callback used by both of TestAPI's registrations: it keeps the better of the new
 * location and TestAPI.lastLocation, copies that one's latitude and longitude into TestAPI, clears
 * sessionExpired, and unregisters itself from the manager of the provider that delivered it, so
 * each registration stops after its first location.
 */
package com.android.xici.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	
	  final TestAPI api;
	  
	 LocationUpdateListener(TestAPI api) {  
		 super();  
		 this.api = api;  
	 }
	 
	@Override
	public final void onLocationChanged(Location location) {
		if (api.lastLocation != null) {
			if (TestAPI.isBetterLocation(location, api.lastLocation)) {
				api.lastLocation = location;
			}
		} else {
			api.lastLocation = location;
		}
		if (api.sessionExpired) {
			api.sessionExpired = false;
		}
		// Reads lastLocation rather than location, so a newer location that isBetterLocation
		// rejects leaves the old coordinates in place.
		api.latitude = api.lastLocation.getLatitude();
		api.longitude = api.lastLocation.getLongitude();
		if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
			api.gpsManager.removeUpdates(this);
		}
		if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
			api.networkManager.removeUpdates(this);
		}
	}
	 
	@Override
	public final void onProviderDisabled(String provider) {}
	 
	@Override
	public final void onProviderEnabled(String provider) {}
	 
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
