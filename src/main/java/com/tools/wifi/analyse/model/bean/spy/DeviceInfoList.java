/*
 * Holds a list of IP_MAC entries behind a lazily created singleton and wraps it with thin list
 * methods.
 */
package com.tools.wifi.analyse.model.bean.spy;

import com.tools.wifi.analyse.util.spy.IP_MAC;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoList {
    /**
     * Because the list is static, every DeviceInfoList instance, including any made through the
     * package-private constructor, shares it. getDeviceList returns this live list, not a copy.
     */
    private static List<IP_MAC> mDeviceList = new ArrayList<IP_MAC>();

    DeviceInfoList(){

    }
    private static class InstanceHolder{
        private static DeviceInfoList INSTANCE = new DeviceInfoList();
    }

    public static DeviceInfoList getInstance(){
        return InstanceHolder.INSTANCE;
    }
    public List<IP_MAC> getDeviceList(){
        return mDeviceList;
    }
    public void add(IP_MAC ip_mac){
        mDeviceList.add(ip_mac);
    }
    public IP_MAC get(int i){
        return mDeviceList.get(i);
    }
    public void clear(){
        mDeviceList.clear();
    }
    public boolean contains(IP_MAC ip_mac){
        return mDeviceList.contains(ip_mac);
    }
    public int size(){
        return mDeviceList.size();
    }
}
