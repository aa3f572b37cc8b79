package device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceIdProvider {
    /**
     * The phone's IMEI, or "" where there is no telephony service or the platform refuses it
     * (Android 10 and later keep it from ordinary apps).
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm == null ? null
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
