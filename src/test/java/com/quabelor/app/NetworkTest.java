package com.quabelor.app;

import com.android.volley.error.VolleyError;
import com.evrozo.framework.core.network.error.FreeHandError;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.response.LocationGeocoderResponse;
import com.quabelor.app.community.LocationGeocoderProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Networking: an app protocol against the backend stand-in; its Base64 reply is decoded, an HTTP error reaches the error listener. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    // A protocol's Base64 reply is decoded and parsed; a 404 from the server reaches its error listener as a FreeHandError
    @Test
    public void protocolReplyAndHttpError() {
        TestSupport.useBackend();
        Object[] got = new Object[3];
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("location", "39.9087,116.3975");
        params.put("isBase64", "1");
        new LocationGeocoderProtocol().execute(params, r -> got[0] = r, (id, e) -> got[1] = e);
        TestSupport.waitFor("geocoder reply", () -> got[0] != null || got[1] != null);
        assertNull(got[1]);
        assertEquals("天安门广场", ((LocationGeocoderResponse) got[0]).result.poiRegions.get(0).name);

        got[0] = null;
        // A host whose paths the server doesn't know: every request answers 404.
        UrlConfigManager.changeCurrentHost(new YiniuHost("none", "http://127.0.0.1:18080/none", "", "", "none"));
        LocationGeocoderProtocol bad = new LocationGeocoderProtocol();
        bad.execute(params, r -> got[0] = r, (id, e) -> {
            got[1] = e;
            got[2] = id;
        });
        TestSupport.waitFor("geocoder error", () -> got[0] != null || got[1] != null);
        assertNull(got[0]);
        FreeHandError error = (FreeHandError) got[1];
        assertEquals(bad.getId(), got[2]);
        assertEquals(FreeHandError.ErrorType.Type_Network_Error, error.getErrorType());
        assertEquals(404, ((VolleyError) error.getException()).networkResponse.statusCode);
        TestSupport.useBackend();
    }
}
