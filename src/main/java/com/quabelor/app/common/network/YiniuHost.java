/*
 * Describes a backend host as a name, a key and three base URLs (main API, pay system,
 * statistics), and keeps the active one in the static currentHost, which UrlConfigManager reads to
 * build its URL table. hostMap is a public registry by key, and each is...Host check looks a key
 * up there and compares main URLs with currentHost.
 */
package com.quabelor.app.common.network;

import java.util.HashMap;
import java.util.Map;

public class YiniuHost {
  //外网正式服务器url的key
  private static final String WAN_HOST_KEY = "0011";
  //外网预发布服务器url的key
  private static final String WAN_HOST_PRE_RELEASE = "0012";
  //外网测试服务器url的key
  private static final String WAN_TEST_HOST = "0013";
  //内网测试服务器url的key
  private static final String LAN_HOST = "0014";
  
  /**
   * Public and mutable: getYinniuHostByKey and the is...Host checks read only this map, so a key
   * never put here finds nothing.
   */
  public static Map<String, YiniuHost> hostMap = new HashMap<String, YiniuHost>();
  public String name;
  private String url;
  private String paySystemUrl;
  private String statisticUrl;
  private String key;
  
  /**
   * Starts as the no-argument host with key WAN_HOST_KEY. Replace it through
   * UrlConfigManager.changeCurrentHost so that the URL table is rebuilt too.
   */
  public static YiniuHost currentHost = new YiniuHost();
  
  public YiniuHost() {
    this("外网正式服务器", "http://api.shop.example", "https://pay.shop.example", "http://stats.shop.example", WAN_HOST_KEY);
  }
  
  public YiniuHost(String name, String url, String paySystemUrl, String statisticUrl, String key) {
    this.name = name;
    this.url = url;
    this.paySystemUrl = paySystemUrl;
    this.statisticUrl = statisticUrl;
    this.key = key;
  }
  
  public String getMainUrl() {
    return url;
  }
  
  public String getPaySystemUrl() {
    return paySystemUrl;
  }
  
  public String getStatisticUrl() {
    return statisticUrl;
  }
  
  public static YiniuHost getYinniuHostByKey(String key) {
    return hostMap.get(key);
  }
  
  /**
   * Matches on main URL only and returns false while hostMap has no entry for the key; the two
   * checks below work the same way.
   */
  public static boolean isWanHost() {
    YiniuHost wanHost = getYinniuHostByKey(WAN_HOST_KEY);
    return wanHost!=null && currentHost.getMainUrl().equals(wanHost.getMainUrl());
  }
  
  public static boolean isWanHostPreRelease() {
    YiniuHost wanHost = getYinniuHostByKey(WAN_HOST_PRE_RELEASE);
    return wanHost!=null && currentHost.getMainUrl().equals(wanHost.getMainUrl());
  }
  
  public static boolean isWanTestHost() {
    YiniuHost wanTestHost = getYinniuHostByKey(WAN_TEST_HOST);
    return wanTestHost!=null && currentHost.getMainUrl().equals(wanTestHost.getMainUrl());
  }
}
