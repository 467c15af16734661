package com.ixvonor.gushenjy.sevices;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Takes the device's last known location from Android's LocationManager and broadcasts it
 * (action "locationAction", extra "location": the Location's text, "Location[provider lat,lon ...]",
 * or "" when none is known), then stops.
 */
public class LocationSvc extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		sendBroadcast(new Intent("locationAction").putExtra("location", best == null ? "" : best.toString()));
		stopSelf();
		return START_NOT_STICKY;
	}
}
