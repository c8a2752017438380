/*
 * Base for the app's API calls. Each subclass names a URL key, resolved through UrlConfigManager,
 * and a result type T, which parserResponse finds from the subclass's generic superclass and uses
 * to turn the JSON reply into T with Gson. Requests are Volley string requests, GET unless
 * getRequestMethod is overridden. Parameters pass through the signing util, and each instance adds
 * a pKey header when constructed. execute and onResponse only add logging around the parent's
 * flow.
 */
package com.quabelor.app.common.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.evrozo.framework.core.network.listener.OnErrorListener;
import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.network.protocol.AbstractFreeHandStringProtocol;
import com.evrozo.framework.core.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.util.YiniuNetWorkParamsUtil;
import com.quabelor.app.common.util.log.YiniuLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class YiniuProtocol<T> extends AbstractFreeHandStringProtocol<T> {
  public static final int Page_Size_Default = 16;
  public static final int First_Page_Default = 1;
  
  /**
   * The application instance is passed up as the context. The pKey value is read once per
   * instance, so a later pKey change affects only protocols created after it.
   */
  public YiniuProtocol() {
    super(KdpApplication.getInstance());
    //每次创建请求都添加pkey请求头
    addRequestHeader("pKey", YiniuNetWorkParamsUtil.getPKey());
  }

  protected boolean isNeedDefaultParams() {
    return true;
  }
  
  protected LinkedHashMap<String, String> getDefaultParams() {
    return YiniuNetWorkParamsUtil.generateDefaultParamsForProtocol(context);
  }

  @Override
  public void execute(Context context, HashMap<String, String> requestParams,
      OnSuccessListener<T> successListener, OnErrorListener erorrListener) {
    super.execute(context, requestParams, successListener, erorrListener);
    YiniuLog.d("yiniuUrlExcute", "请求url: " + getFullUrl());
  }

  protected abstract String getRequestUrlKey();
  
  /**
   * Returns null when the key is unknown or UrlConfigManager.init has not run yet.
   */
  protected String getRequestUrl() {
    return UrlConfigManager.getUrl(getRequestUrlKey());
  }
  
  protected int getRequestMethod() {
    return Request.Method.GET;
  }
  
  protected LinkedHashMap<String, String> getParams() {
    LinkedHashMap<String, String> params = super.getParams();
    return YiniuNetWorkParamsUtil.addSignForHttpParams(context, params);
  }
  
  protected Request<?> createDefaultRequest(String url,
      Response.Listener<String> successListener, Response.ErrorListener erorrListener) {
    //请求方法由子类重写getRequestMethod决定
    return new StringRequest(getRequestMethod(), url, successListener,
        erorrListener);
  }
  
  @Override
  protected Request<?> createRequest(String url,
      Response.Listener<String> successListener, Response.ErrorListener erorrListener) {
    return createDefaultRequest(url,successListener,erorrListener);
  }
  
  @Override
  public void onResponse(String response) {
    YiniuLog.e("yiniuProtocol", "url: " + getRequestUrl());
    YiniuLog.d("yiniuProtocol", "fullurl: " + getFullUrl());
    YiniuLog.log("yiniuProtocol", "response: " + response);
    super.onResponse(response);
  }
  
  /**
   * Any RuntimeException thrown while finding the type or parsing is printed, and the method
   * returns null instead of throwing.
   */
  protected T parserResponse(String responseStr) {
    T response = null;
    try {
      Type type = getSuperclassTypeParameter(getClass());
      response = GsonUtil.fromJson(responseStr, TypeToken.get(type));
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return response;
  }
  
  /**
   * 获取泛型参数的类型
   */
  private Type getSuperclassTypeParameter(Class<?> subclass) {
    // Only the direct superclass is read. For class FooProtocol extends YiniuProtocol<FooBean>
    // this yields FooBean, and for class X extends YiniuMultiPartProtocol<Bar> it yields Bar. A
    // raw subclass of FooProtocol gets a plain Class here and hits the exception below.
    Type superclass = subclass.getGenericSuperclass();
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterized = (ParameterizedType) superclass;
    return parameterized.getActualTypeArguments()[0];
  }
}
