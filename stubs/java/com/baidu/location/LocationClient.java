/*
 * Stand-in for the Baidu location SDK (com.baidu.location): LocationClient. The fix is the device's
 * own last known location (platform LocationManager) with its address from android.location.Geocoder;
 * no Baidu service is called.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Each start() reports one fix to the registered listeners, later on the main looper. */
public class LocationClient {

    /**
     * The Geocoder asked for the address; a host may set one it has primed (Robolectric keeps
     * Geocoder results per instance). Null: a new one for each fix.
     */
    public static volatile Geocoder geocoder;
    /**
     * The LocationManager asked for the fix; a host may set the one it has primed (Robolectric makes
     * one per test application, while a client keeps its first context). Null: the context's own.
     */
    public static volatile LocationManager locationManager;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(deliver);
    }

    /** Drops a fix not yet reported. */
    public void stop() {
        handler.removeCallbacks(deliver);
    }

    /** Last known location of gps, network or passive (first found); an error loc type without one. */
    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = null;
        try {
            LocationManager manager = locationManager != null ? locationManager
                    : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER,
                    LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (fix == null) {
                    fix = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            result.locType = BDLocation.TypeServerError;
            return result;
        }
        if (fix == null) {
            result.locType = BDLocation.TypeCriteriaException;
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        if (option != null && option.isNeedAddress) {
            try {
                Geocoder coder = geocoder != null ? geocoder : new Geocoder(context);
                List<Address> addresses = coder.getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                }
            } catch (Exception e) {
                // no address: the parts stay null, as with a fix the SDK cannot name
            }
        }
        return result;
    }
}
