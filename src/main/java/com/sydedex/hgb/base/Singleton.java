package com.sydedex.hgb.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.core.tools.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sydedex.hgb.common.Constant;
import com.sydedex.hgb.ui.home.bean.BannerBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Process-wide state (the shared map, the red-packet banner) and small device and text helpers.
 */
public class Singleton {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static volatile Singleton instance;

    /**
     * Objects shared between screens, e.g. the customer-service WebView under "serviceWeb".
     */
    private final Map<String, Object> globalMap = new HashMap<>();

    /**
     * The activity banner loaded on the home page, opened later from dialogs and after login.
     */
    private BannerBean redPackerBanner;

    private Singleton() {
    }

    public static Singleton getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new Singleton();
                }
            }
        }
        return instance;
    }

    public Map<String, Object> getGlobalMap() {
        return globalMap;
    }

    public BannerBean getRedPackerBanner() {
        return redPackerBanner;
    }

    public void setRedPackerBanner(BannerBean redPackerBanner) {
        this.redPackerBanner = redPackerBanner;
    }

    public boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * True when some app handles the Alipay URL scheme.
     */
    public boolean isAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * True when the Alipay package is installed.
     */
    public boolean aliPayInstalled(Context context) {
        return isPackageInstalled(context, ALIPAY_PACKAGE);
    }

    /**
     * True when the WeChat package is installed.
     */
    public boolean weixinAvilible(Context context) {
        return isPackageInstalled(context, WECHAT_PACKAGE);
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The first IPv4 address of an active, non-loopback network interface, or null when there is
     * none.
     */
    public String getLocalIPAddress() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces == null) {
            return null;
        }
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                continue;
            }
            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }

    /**
     * The device's network IP as reported by its interfaces (no outside service is asked); the
     * loopback address when only loopback is up (a server on the device itself), "" when no
     * interface is up. Reading the interfaces can block, so callers run it off the main thread.
     */
    public static String getNetIp() {
        try {
            String ip = getInstance().getLocalIPAddress();
            if (ip == null) {
                NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
                ip = loopback != null && loopback.isUp() ? InetAddress.getLoopbackAddress().getHostAddress() : "";
            }
            return ip;
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores "mobile,yyyy-MM-dd" (today) as the last login, the format LocationOpenPresenter reads.
     */
    public void saveLastLogin(String mobile) {
        SPUtil.put(BaseApplication.getAppContenxt(), Constant.SPKey.LAST_LOGIN_APP, mobile + "," + today());
    }

    /**
     * True unless the last login saved by saveLastLogin is this mobile on today's date. It only
     * reads, so calling it twice gives the same answer.
     */
    public boolean isCurrentDayFirst(String mobile) {
        String lastLogin = (String) SPUtil.get(BaseApplication.getAppContenxt(), Constant.SPKey.LAST_LOGIN_APP, "");
        return !TextUtils.equals(lastLogin, mobile + "," + today());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Parses a JSON array into a list of clazz. Empty or unreadable text gives an empty list.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Drops trailing zeros of a price and a dot left at the end: "12.50" gives "12.5", "12.0" gives
     * "12". Text without a dot is returned unchanged.
     */
    public static String deleteRMBZero(String price) {
        if (TextUtils.isEmpty(price) || !price.contains(".")) {
            return price;
        }
        return price.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * Gives every tab the same width and leftDip/rightDip margins, so the indicator under a tab
     * spans that tab minus its margins. Call it after the tabs are added.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The first child of a TabLayout is the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                tabs.getResources().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
