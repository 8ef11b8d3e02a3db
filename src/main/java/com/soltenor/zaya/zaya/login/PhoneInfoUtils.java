/*
 * Works out the device's country code and reads SIM and network details from the telephony
 * service. getCountryCode returns the country cached under "country_code_ios" when one is present.
 * Otherwise it tries the SIM country, then a country stored from the server IP, then the locale
 * country, and caches whichever it picks, with "IN" as the fallback. fetchRouterDomains asks the
 * account API for router domains, caches the returned country and first domain URL, and triggers
 * the callback from onFinish. One static TelephonyManager, fetched when the class loads, backs the
 * instance readers reached through getInstance.
 */
package com.soltenor.zaya.zaya.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.toggle.Callback;
import app.network.account.AccountApi;
import app.base.module.main.support.DomainStore;
import app.util.SpUtils;
import com.dynamicload.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机信息工具类
 */

public class PhoneInfoUtils
{
    /**
     * Fetched once when the class initializes, so AppContextHolder must already hold a context
     * before this class is first used.
     */
    private static TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getContext().
            getSystemService(Context.TELEPHONY_SERVICE);

    private static String tag = "PhoneInfoUtils";

    private String networkOperator;
    /**
     * Eager singleton; the private constructor means getInstance hands out only this object, so
     * the networkOperator field is shared by all callers.
     */
    public static PhoneInfoUtils instance = new PhoneInfoUtils();

    private PhoneInfoUtils()
    {
    }

    private static String getCountryByServerIp(){
        return SpUtils.getString(AppContextHolder.getContext(), "country_by_server_ip", "");
    }

    public static String getCountryCode()
    {

        // A cached value wins, so once any branch below or fetchRouterDomains has stored a
        // country, later calls skip the SIM, IP and locale lookups entirely.
        String ioscountry = getIosCountryCode();
        if (!TextUtils.isEmpty(ioscountry)) {
            return ioscountry;
        }

        // Locking on the class keeps concurrent callers from interleaving the lookups and the
        // cache writes below.
        synchronized (PhoneInfoUtils.class) {
            String country = "IN";
            try {
                // An empty result, for example with no SIM present, falls through to the server-IP
                // country.
                country = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(country)) {
                    Map<String, String> event = new HashMap<>();
                    event.put("code", country);
                    saveCountryCodeIos(country);
                } else {
                    // This value is only present if saveCountryByServerIp has stored one earlier.
                    String ipcountry = getCountryByServerIp();
                    if (!TextUtils.isEmpty(ipcountry)) {
                        Map<String, String> event = new HashMap<>();
                        event.put("code", country);
                        event.put("ip", ipcountry);
                        saveCountryCodeIos(ipcountry);
                        country = ipcountry;
                    } else {
                        String langCountry = AppContextHolder.getContext().getResources().getConfiguration().locale.getCountry();
                        if (TextUtils.isEmpty(langCountry)) {
                            // Returns early without caching, so the next call repeats all three
                            // lookups.
                            return "IN";
                        }
                        Map<String, String> event = new HashMap<>();
                        event.put("code", country);
                        event.put("lang", langCountry);
                        saveCountryCodeIos(langCountry);
                        country = langCountry;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the lookups yields "IN", and that value is not cached.
                country = "IN";
            }
            return country;
        }
    }

    public String getSimSerialNumber()
    {
        return telephonyManager.getSimSerialNumber();
    }

    public String getLine1Number()
    {
        return telephonyManager.getLine1Number();
    }

    public String getNetworkOperator(){
       return telephonyManager.getNetworkOperator();
    }

    public static PhoneInfoUtils getInstance()
    {
        return instance;
    }

    /**
     * Builds a debug string from a freshly obtained TelephonyManager rather than the static one,
     * one "name = value" pair per line after a leading newline; null values print as "null"
     * through string concatenation.
     */
    public String getPhoneInfoSummary()
    {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getContext().
                getSystemService(Context.TELEPHONY_SERVICE);
        StringBuffer buffer = new StringBuffer();

        buffer.append("\nLine1Number = " + telephonyManager.getLine1Number());
        buffer.append("\nNetworkOperator = " + telephonyManager.getNetworkOperator());
        buffer.append("\nNetworkOperatorName = " + telephonyManager.getNetworkOperatorName());
        buffer.append("\nSimCountryIso = " + telephonyManager.getSimCountryIso());
        buffer.append("\nSimOperator = " + telephonyManager.getSimOperator());
        buffer.append("\nSimOperatorName = " + telephonyManager.getSimOperatorName());
        buffer.append("\nSimSerialNumber = " + telephonyManager.getSimSerialNumber());
        buffer.append("\nSubscriberId(IMSI) = " + telephonyManager.getSubscriberId());
        return buffer.toString();
    }

    /**
     * to get the MobileOperator,if you need the information
     * such as the China Mobile \n
     * use get MobileOperator
     */
    public String getMobileOperatorType()
    {
        // The result is kept in the shared field; codes 46000 and 46002 give "1", 46001 gives "2",
        // 46003 gives "3", and any other operator yields an empty string.
        networkOperator = telephonyManager.getNetworkOperator();
        String tag = "";
        if (networkOperator.equals("46000") || networkOperator.equals("46002"))
        {
            //中国移动
            tag = "1";
        } else if (networkOperator.equals("46001"))
        {
            //中国联通
            tag = "2";
        } else if (networkOperator.equals("46003"))
        {
            // 中国电信
            tag = "3";
        }
        return tag;
    }

    //if the device is emulator
    public static boolean isEmulator(Context context) {
            Intent dialIntent = new Intent();
            dialIntent.setData(Uri.parse("tel:" + "123456"));
            dialIntent.setAction(Intent.ACTION_DIAL);
            // If no activity can handle a dial intent, packageDial is false, and the check below
            // then treats the device as an emulator.
            ComponentName componentName = dialIntent.resolveActivity(context.getPackageManager());
            boolean packageDial = (componentName != null);
        
            try {
                // A single match on any build property, on the network operator name "android", or
                // on the missing dialer marks an emulator; any exception thrown while checking
                // returns false.
                return Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.toLowerCase().contains("vbox")
                        || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.SERIAL.equalsIgnoreCase("android")
                        || Build.MODEL.contains("Android SDK built for x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT)
                        || ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android")
                        || !packageDial;
            } catch (Exception e) {
                return false;
            }

        }

    public static void fetchRouterDomains(final Callback commonListener) {
        QueryRouterDomainsAo rdsAo = new QueryRouterDomainsAo();
        AccountApi.queryRouterDomains(rdsAo, new RetrofitCallback<QueryRouterDomainsBean>() {
            @Override
            public void onSuccess(QueryRouterDomainsBean results) {
                if (results != null) {
                    // Skips both an empty country and the literal string "null" so that neither
                    // overwrites the cached country.
                    if (!TextUtils.isEmpty(results.country) && !TextUtils.equals(results.country, "null")) {
                        PhoneInfoUtils.saveCountryCodeIos(results.country);
                    }
                    List<QueryRouterDomainsBean.DomainBean> domainList = results.domainList;
                    if (domainList != null && domainList.size() > 0) {
                        // Only the first domain in the list is used; it is stored under the
                        // "server" key.
                        QueryRouterDomainsBean.DomainBean domainBean = domainList.get(0);
                        if (domainBean != null && domainBean.url != null) {
                            DomainStore.saveDomain( domainBean.url,"server");
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // The listener runs here rather than in onSuccess, so it is triggered even when
                // the response carried no country or domains.
                super.onFinish();
                if (commonListener != null) {
                    commonListener.onTrigger();
                }
            }
        });

    }

    /**
     * Supplies the second fallback that getCountryCode reads through getCountryByServerIp.
     */
    public static void saveCountryByServerIp(String country){
        SpUtils.putString(AppContextHolder.getContext(), "country_by_server_ip", country);
    }

    public static String getIosCountryCode(){
        return SpUtils.getString(AppContextHolder.getContext(), "country_code_ios", "");
    }

    /**
     * Writes the key that getCountryCode checks first, so this value overrides any SIM, IP or
     * locale lookup on later calls.
     */
    public static void saveCountryCodeIos(String country){
        SpUtils.putString(AppContextHolder.getContext(), "country_code_ios", country);
    }

}
