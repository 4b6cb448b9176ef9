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
    private ManifestMeta infoHelper;
    private String packageName;
    private static String query = null;

    public DeviceInfoCollector(Context context) {
        this.context = context;
        this.packageName = this.context.getPackageName();
        try {
            this.appInfo = this.context.getPackageManager().getApplicationInfo(this.packageName, 128);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.appInfo = null;
        }
        this.infoHelper = new ManifestMeta();
    }

    // Returns the first non-loopback address found, "" if it is not IPv4, or "null" if there is none.
    private static String getLocalIpAddress() throws SocketException {
        String str = "null";
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                if (!inetAddress.isLoopbackAddress()) {
                    if (inetAddress.getHostAddress().toString().split("\\.").length == 4) {
                        str = inetAddress.getHostAddress().toString();
                    } else {
                        str = "";
                    }
                    return str;
                }
            }
        }
        return str;
    }

    protected final String buildParams() {
        query = "";
        StringBuilder append;
        try {
            String deviceId = ((TelephonyManager) this.context.getSystemService("phone")).getDeviceId();
            query = String.valueOf(query) + "&imei=" + deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            query = String.valueOf(query) + "&imei=null";
        }
        try {
            query = String.valueOf(query) + "&sys=" + Build.VERSION.RELEASE;
        } catch (Exception e2) {
            e2.printStackTrace();
            query = String.valueOf(query) + "&sys=null";
        }
        try {
            Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
            append = new StringBuilder(String.valueOf(defaultDisplay.getWidth())).append("*");
            String y = defaultDisplay.getHeight() + "";
            y = append.append(y).toString();
            query = String.valueOf(query) + "&res=" + y;
        } catch (Exception e3) {
            e3.printStackTrace();
            query = String.valueOf(query) + "&res=null";
        }
        try {
            String str = this.context.getPackageManager().getPackageInfo(this.packageName, 0).versionName;
            query = String.valueOf(query) + "&v=" + str;
        } catch (Exception e4) {
            e4.printStackTrace();
            query = String.valueOf(query) + "&v=null";
        }
        try {
            ManifestMeta manifestMeta = this.infoHelper;
            String y = ManifestMeta.getTemplate(this.appInfo);
            query = String.valueOf(query) + "&tem=" + y;
        } catch (Exception e5) {
            e5.printStackTrace();
            query = String.valueOf(query) + "&tem=null";
        }
        try {
            ManifestMeta manifestMeta = this.infoHelper;
            // Template version is read from the "update" meta-data entry
            Bundle metaData = this.appInfo.metaData;
            String y;
            if (metaData != null) {
                y = String.valueOf(metaData.getInt("update"));
                if (y == null) {
                    y = Integer.toString(metaData.getInt("update"));
                }
            } else {
                y = "";
            }
            query = String.valueOf(query) + "&temV=" + y;
        } catch (Exception e6) {
            e6.printStackTrace();
            query = String.valueOf(query) + "&temV=null";
        }
        try {
            ManifestMeta manifestMeta = this.infoHelper;
            String y = ManifestMeta.getMarket(this.appInfo);
            query = String.valueOf(query) + "&market=" + y;
        } catch (Exception e7) {
            e7.printStackTrace();
            query = String.valueOf(query) + "&market=null";
        }
        try {
            query = String.valueOf(query) + "&pn=" + this.packageName;
        } catch (Exception e8) {
            e8.printStackTrace();
            query = String.valueOf(query) + "&pn=null";
        }
        try {
            String y = this.context.getString(this.appInfo.labelRes);
            query = String.valueOf(query) + "&appname=" + URLEncoder.encode(y, "UTF-8");
        } catch (Exception e82) {
            e82.printStackTrace();
            query = String.valueOf(query) + "&appname=null";
        }
        try {
            String subscriberId = ((TelephonyManager) this.context.getSystemService("phone")).getSubscriberId();
            query = String.valueOf(query) + "&imsi=" + subscriberId;
        } catch (Exception e9) {
            e9.printStackTrace();
            query = String.valueOf(query) + "&imsi=null";
        }
        try {
            String y = URLEncoder.encode(Build.MODEL, "utf-8");
            query = String.valueOf(query) + "&model=" + y;
        } catch (Exception e10) {
            e10.printStackTrace();
            query = String.valueOf(query) + "&model=null";
        }
        String y = "null";
        try {
            if (NetworkUtil.getNetworkType(this.context) == 2) {
                y = "wifi";
            } else {
                y = "mobile";
            }
            query = String.valueOf(query) + "&net=" + y;
        } catch (Exception e11) {
            e11.printStackTrace();
            query = String.valueOf(query) + "&net=null";
        }
        try {
            String localIpAddress;
            if ("wifi".equals(y)) {
                localIpAddress = getLocalIpAddress();
                if (localIpAddress.startsWith("192")) {
                    localIpAddress = "";
                }
            } else {
                localIpAddress = getLocalIpAddress();
            }
            query = String.valueOf(query) + "&ip=" + localIpAddress;
        } catch (Exception e12) {
            e12.printStackTrace();
            query = String.valueOf(query) + "&ip=null";
        }
        return query;
    }

    public final String getImeiParam() {
        String str;
        try {
            String deviceId = ((TelephonyManager) this.context.getSystemService("phone")).getDeviceId();
            str = "&imei=" + deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            str = "&imei=null";
        }
        return str;
    }
}
