/*
 * Replaces the parent's string request with a Volley multipart request. Each parameter from
 * getParams, already signed by YiniuProtocol, becomes a text/plain part with the same name, and a
 * null map gives a request with no parts.
 */
package com.quabelor.app.common.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.request.SimpleMultiPartRequest;

import java.util.HashMap;
import java.util.Set;

public abstract class YiniuMultiPartProtocol<T> extends YiniuProtocol<T>{
  @Override
  protected Request<?> createRequest(String url,
      Response.Listener<String> successListener,Response.ErrorListener erorrListener) {
    return createMultiPartRequest(url,successListener,erorrListener);
  }
  
  protected MultiPartRequest<?> createMultiPartRequest(String url,
      Response.Listener<String> successListener,Response.ErrorListener erorrListener) {
    SimpleMultiPartRequest multiPartRequest = new SimpleMultiPartRequest(url,
        successListener, erorrListener);
    
    // Read when the request is built, so the sign added in YiniuProtocol.getParams is sent as one
    // more part.
    HashMap<String, String> params = getParams();
    if(params!=null) {
      Set<String> keys = params.keySet();
      for (String key : keys) {
        multiPartRequest.addMultipartParam(key, "text/plain", params.get(key));
      }
    }
    return multiPartRequest;
  }
}
