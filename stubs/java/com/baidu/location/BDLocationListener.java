/* Stand-in for the Baidu location SDK (com.baidu.location): the listener a LocationClient reports to. */
package com.baidu.location;

/** Receives the fix started by {@link LocationClient#start()}, on the main looper. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
