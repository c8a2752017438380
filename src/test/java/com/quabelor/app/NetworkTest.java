package com.quabelor.app;

import com.android.volley.error.VolleyError;
import com.evrozo.framework.core.network.error.FreeHandError;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.community.LocationGeocoderProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Networking: an HTTP error from the backend stand-in reaches the protocol's error listener. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    // A 404 from the server reaches the protocol's error listener as a network FreeHandError with the protocol's id
    @Test
    public void httpErrorReachesErrorListener() {
        TestSupport.useBackend();
        // Slots: 0 the success result, 1 the error, 2 the id the error listener got. An array
        // because lambdas may only capture effectively final locals.
        Object[] got = new Object[3];
        // A host whose paths the server doesn't know: every request answers 404.
        UrlConfigManager.changeCurrentHost(new YiniuHost("none", "http://127.0.0.1:18080/none", "", "", "none"));
        LocationGeocoderProtocol bad = new LocationGeocoderProtocol();
        bad.execute(new HashMap<String, String>(), r -> got[0] = r, (id, e) -> {
            got[1] = e;
            got[2] = id;
        });
        // Ends on either slot, so a success answer fails on assertNull below instead of timing
        // out.
        TestSupport.waitFor("geocoder error", () -> got[0] != null || got[1] != null);
        assertNull(got[0]);
        FreeHandError error = (FreeHandError) got[1];
        assertEquals(bad.getId(), got[2]);
        assertEquals(FreeHandError.ErrorType.Type_Network_Error, error.getErrorType());
        // The cause is the Volley error, and its response carries the same 404 as the wrapper's.
        assertEquals(404, ((VolleyError) error.getException()).networkResponse.statusCode);
        assertEquals(404, error.getNetworkResponse().statusCode);
        // Puts back the LAN test host, which changeCurrentHost above replaced.
        TestSupport.useBackend();
    }
}
