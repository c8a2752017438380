/*
 * Gets one device position from the Baidu location SDK, reverse-geocodes it through
 * LocationGeocoderProtocol and stores the result with LocationPrefsUtil. getInstance creates the
 * single instance lazily, and the constructor registers MyLocationListener and applies the SDK
 * options. After start(), the listener copies coordinates and region names into the shared
 * locateinfo, stops the client and sends the geocoder request on a new thread. The success and
 * error listeners then add a point-of-interest label, set the loaded flag and broadcast either a
 * loaded intent or a failed one.
 */
package com.quabelor.app.community;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrozo.framework.core.network.error.FreeHandError;
import com.evrozo.framework.core.network.listener.OnErrorListener;
import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.entity.LocateInfo;
import com.quabelor.app.common.preference.LocationPrefsUtil;
import com.quabelor.app.common.response.LocationGeocoderResponse;
import com.quabelor.app.common.util.log.YiniuLog;

import java.util.HashMap;

public class LocactionManager {


    protected static final String Tag = LocactionManager.class.getName();
    private Context context;
    private LocationClient mLocationClient = null;// 定位SDK的核心类
    private BDLocationListener myListener = new MyLocationListener();// 定位监听器
    
    private LocationGeocoderProtocol locationGeocoderProtocol;
    
    /**
     * One object is reused for every fix and is what setLocateInfo stores. The SDK callback writes
     * it, the worker thread reads it, and the geocoder callback fills in poiRegion, so fields from
     * an earlier fix stay until they are overwritten.
     */
    final LocateInfo locateinfo = new LocateInfo();
    
    
    private static LocactionManager instance = null;
    
    private LocactionManager(Context context) {
        this.context = context;
        locationGeocoderProtocol = new LocationGeocoderProtocol();
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        initLocation();
        
    }

    /**
     * Created on the first call with KdpApplication.getInstance() as the context. That context is
     * used for the SDK client, the geocoder request and both broadcasts.
     */
    public static LocactionManager getInstance() {
        if (instance == null) {
            instance = new LocactionManager(KdpApplication.getInstance());
        }
        return instance;
    }
    
    

    /**
     * The listener stops the client on every path it takes, so start must be called again to get a
     * new fix.
     */
    public void start() {
        mLocationClient.start();
    }
    public void stop() {
        mLocationClient.stop();
    }

    // 初始化定位模式、坐标系与地址信息
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
        option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);
        // The loaded flag stays false from here until the success listener or locationFaile sets
        // it true.
        LocationPrefsUtil.setLocateInfoisLoaded(false);
    }

    /**
     * 定位监听，收到新位置后保存定位信息并发起反地理编码请求
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            
            if (location == null) {
                YiniuLog.i(Tag, "location == null");
                stop();
                locationFaile();
                return;
            }
            // Either error code means there is no fix to geocode.
            int errcode = location.getLocType();
            if(errcode== BDLocation.TypeCriteriaException || errcode==BDLocation.TypeServerError) {
                //无效错误；未权限，或未打开定位
                stop();
                locationFaile();
                return;
            }
            
            // Coordinates and names are written before the city comparison below, so locateinfo
            // already holds the new city when it is compared with the stored one.
            locateinfo.longitude = location.getLongitude();
            locateinfo.latitude = location.getLatitude();
            locateinfo.province = location.getProvince();
            locateinfo.city = location.getCity();
            locateinfo.district = location.getDistrict();
            
            
            LocateInfo perLocateInfo = LocationPrefsUtil.getLocateInfo();
            
            // Only a change between two non-null cities marks the stored info as unused. A missing
            // city on either side leaves the flag unchanged.
            if( perLocateInfo != null && perLocateInfo.city !=null && locateinfo.city != null && !perLocateInfo.city.equals(locateinfo.city) ){
                LocationPrefsUtil.setLocateInfoUsed(false);
            }
            
            // The request runs off the SDK callback thread. The location parameter is latitude
            // first, e.g. 39.9 and 116.4 give "39.9,116.4". coordtype matches the bd09ll set in
            // initLocation, and isBase64 "1" matches the Base64 decoding in
            // LocationGeocoderProtocol.parserResponse.
            new Thread() {
                public void run() {
                    YiniuLog.i(Tag, "LocationGeocoderProtocol");
                    HashMap<String, String> requestParams = new HashMap<String, String>();
                    requestParams.put("location", locateinfo.latitude+","+locateinfo.longitude);
                    requestParams.put("pois", "0");
                    requestParams.put("coordtype", "bd09ll");
                    requestParams.put("isBase64", "1");
                    locationGeocoderProtocol.execute(context, requestParams, loactiongencoderSuccessListener, loactiongencoderErrorListener);
                };
            }.start();
            stop();
        }
        
        
    }
    
    OnSuccessListener<LocationGeocoderResponse> loactiongencoderSuccessListener = new OnSuccessListener<LocationGeocoderResponse>() {
        @Override
        public void onSuccessResponse(LocationGeocoderResponse response) {
            YiniuLog.i(Tag, "LocationGeocoderResponse");
            // Without a result there is nothing to label, so this case is reported through the
            // failure broadcast.
            if (response == null || response.result == null) {
                locationFaile();
                return;
            }
            YiniuLog.i(Tag, "反定向");
            //get poiRegions
            if(response.result.poiRegions != null && response.result.poiRegions.size() >0){
                LocationGeocoderResponse.PoiRegion poiRegion  = response.result.poiRegions.get(0);
                // When the name is null, locateinfo is saved with whatever poiRegion it held from
                // an earlier fix.
                if(poiRegion != null && poiRegion.name != null)
                    locateinfo.poiRegion = poiRegion.name;
                LocationPrefsUtil.setLocateInfo(locateinfo);
            }else {
                if(response.result.sematic_description != null){
                    locateinfo.poiRegion = response.result.sematic_description;
                    LocationPrefsUtil.setLocateInfo(locateinfo);
                }
            }
            LocationPrefsUtil.setLocateInfoisLoaded(true);
            context.sendBroadcast(new Intent("Action_LocateInfo_Data_Loaded"));
        }
    };
    
    OnErrorListener loactiongencoderErrorListener = new OnErrorListener() {
        @Override
        public void onErrorResponse(int protocolId,FreeHandError error) {
            YiniuLog.i(Tag, "LocationGeocoderProtocol FreeHandError");
            locationFaile();
        }
    };
    
    /**
     * The loaded flag means "attempt finished" and is set here too. Receivers tell success from
     * failure only by the action string.
     */
    private void locationFaile() {
        LocationPrefsUtil.setLocateInfoisLoaded(true);
        context.sendBroadcast(new Intent("Action_LocateInfo_Data_Loaded_Faile"));
    }
    
}
