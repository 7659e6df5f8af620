/*
 * Provides two queries on ConnectivityManager's active network. getNetworkType maps it to
 * app-level labels: a WAP name taken from the mobile extra info, "net", "wifi", or "unknown".
 * getNetworkName returns the platform's type name in upper case. Both return their fallback value
 * when the service is missing or there is no available active network.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtils {
    /**
     * 获取当前的网络类型：wifi、net、wap类型（cmwap、uniwap、3gwap、ctwap），无网络或其它返回unknown
     */
    public static String getNetworkType(Context context) {
        //获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getSystemService can return null, for example when the service does not exist. That case
        // falls through to "unknown".
        if (manager != null) {
            //获取NetworkInfo对象
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A network that exists but is not available also counts as unknown.
            if (networkInfo != null && networkInfo.isAvailable()) {

                //有网的时候连接wifi还是gprs
                int networkType = networkInfo.getType();
                // The extra info is compared exactly and is case-sensitive, so "CMWAP" or a null
                // value yields "net". Connection types other than mobile and wifi return
                // "unknown".
                if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    String extraInfo = networkInfo.getExtraInfo();
                    //判断是哪种wap网络
                    if (extraInfo != null && extraInfo.equals("cmwap")) {
                        //移动网络
                        return "cmwap";
                    } else if (extraInfo != null && extraInfo.equals("uniwap")) {
                        //联通wap网络
                        return "uniwap";
                    } else if (extraInfo != null && extraInfo.equals("3gwap")) {
                        //联通3g wap网络
                        return "3gwap";
                    } else if (extraInfo != null && extraInfo.equals("ctwap")) {
                        //电信wap网络
                        return "ctwap";
                    }
                    //手机net网络
                    return "net";
                } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                    //wifi网络
                    return "wifi";
                }
            }
        }
        // Reached when there is no manager, no available network, or a type that is neither mobile
        // nor wifi.
        return "unknown";
    }

    /**
     * Name of the active network's type in upper case ("WIFI", "MOBILE" ...), "UNKNOWN" without one.
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // toUpperCase() without arguments uses the default locale.
                return networkInfo.getTypeName().toUpperCase();
            }
        }
        // The fallback is upper case here, unlike getNetworkType's "unknown".
        return "UNKNOWN";
    }
}
