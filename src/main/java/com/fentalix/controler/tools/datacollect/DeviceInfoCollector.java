package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.screensaver.view.content.util.ManifestMeta;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

final class DeviceInfoCollector {
    private ApplicationInfo appInfo;
    private Context context;
    private String packageName;
    private static String query = null;

    public DeviceInfoCollector(Context context) {
        this.context = context;
        this.packageName = this.context.getPackageName();
        try {
            this.appInfo = this.context.getPackageManager().getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.appInfo = null;
        }
    }

    // Returns the first non-loopback address found, "" if it is not IPv4, or "null" if there is none.
    private static String getLocalIpAddress() throws SocketException {
        String address = "null";
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                if (!inetAddress.isLoopbackAddress()) {
                    if (inetAddress.getHostAddress().split("\\.").length == 4) {
                        address = inetAddress.getHostAddress();
                    } else {
                        address = "";
                    }
                    return address;
                }
            }
        }
        return address;
    }

    protected final String buildParams() {
        query = "";
        try {
            String deviceId = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            query = query + "&imei=" + deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&imei=null";
        }
        try {
            query = query + "&sys=" + Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&sys=null";
        }
        try {
            Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            String resolution = defaultDisplay.getWidth() + "*" + defaultDisplay.getHeight();
            query = query + "&res=" + resolution;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&res=null";
        }
        try {
            String versionName = this.context.getPackageManager().getPackageInfo(this.packageName, 0).versionName;
            query = query + "&v=" + versionName;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&v=null";
        }
        try {
            String template = ManifestMeta.getTemplate(this.appInfo);
            query = query + "&tem=" + template;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&tem=null";
        }
        try {
            // Template version is read from the "update" meta-data entry
            Bundle metaData = this.appInfo.metaData;
            String templateVersion;
            if (metaData != null) {
                templateVersion = String.valueOf(metaData.getInt("update"));
                if (templateVersion == null) {
                    templateVersion = Integer.toString(metaData.getInt("update"));
                }
            } else {
                templateVersion = "";
            }
            query = query + "&temV=" + templateVersion;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&temV=null";
        }
        try {
            String market = ManifestMeta.getMarket(this.appInfo);
            query = query + "&market=" + market;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&market=null";
        }
        try {
            query = query + "&pn=" + this.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&pn=null";
        }
        try {
            String appName = this.context.getString(this.appInfo.labelRes);
            query = query + "&appname=" + URLEncoder.encode(appName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&appname=null";
        }
        try {
            String subscriberId = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            query = query + "&imsi=" + subscriberId;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&imsi=null";
        }
        try {
            String model = URLEncoder.encode(Build.MODEL, "utf-8");
            query = query + "&model=" + model;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&model=null";
        }
        String netType = "null";
        try {
            if (NetworkUtil.getNetworkType(this.context) == 2) {
                netType = "wifi";
            } else {
                netType = "mobile";
            }
            query = query + "&net=" + netType;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&net=null";
        }
        try {
            String localIpAddress;
            if ("wifi".equals(netType)) {
                localIpAddress = getLocalIpAddress();
                if (localIpAddress.startsWith("192")) {
                    localIpAddress = "";
                }
            } else {
                localIpAddress = getLocalIpAddress();
            }
            query = query + "&ip=" + localIpAddress;
        } catch (Exception e) {
            e.printStackTrace();
            query = query + "&ip=null";
        }
        return query;
    }

    public final String getImeiParam() {
        String param;
        try {
            String deviceId = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            param = "&imei=" + deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            param = "&imei=null";
        }
        return param;
    }
}
