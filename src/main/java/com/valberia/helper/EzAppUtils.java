/*
 * Static glue between the game's native layer and Android. The Java methods wrap package queries,
 * URL and share intents, ads through AdMobManager, analytics and remote config through
 * FirebaseHelper, crash keys, clipboard, reminder alarms and asset preloading. The native
 * declarations are entry points whose bodies live in a native library. No instance state is kept;
 * every method reaches the app through the static GameActivity.instance or GameApp.gameApp, so
 * those must be set before any call. Work that touches dialogs, intents or loggers is posted with
 * runOnUiThread, while version, network and remote-config reads run synchronously on the caller's
 * thread.
 */
package com.valberia.helper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.platform.AdMobManager;

import com.valberia.render.GameActivity;
import com.valberia.service.ReminderAlarms;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaldatec.bubblebirdrescue2.GameApp;
import com.galdelia.android.GaldeliaSDK;

import device.DeviceIdProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EzAppUtils
{
    /**
     * Sentinel that getLocalPackageVerCode returns when the package lookup fails;
     * isGoogleMarketExisted and isGameInstalled test installation by comparing against it.
     */
    public static final int PACKAGE_NOT_EXISTED = -1;
    /**
     * Package name compared with resolver results in invokeURLOnMarket and looked up by
     * isGoogleMarketExisted.
     */
    private static final String PACKAGE_GOOGLE_MARKET = "com.android.vending";

    /**
     * Native methods have no Java body; the linked native library supplies them, and calling one
     * before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void onRewardVideoDone(String placement);
    public static native void onRewardVideoClosed(String placement);

    /**
     * Builds a directory prefix from the activity's cache directory so callers can append a file
     * name directly. The slash is added only when absent, so a path ending in "cache" becomes
     * "cache/", while one already ending in "/" is returned unchanged.
     */
    public static String getCachePath() {
        String CachePath =  GameActivity.instance.getCacheDir().getAbsolutePath();
        if (!CachePath.endsWith("/")) {
            CachePath = CachePath + "/";
        }

        return CachePath;
    }

    // Galdelia Service
    public static GaldeliaSDK getGaldeliaInstance() {
        return GaldeliaSDK.getInstance(GameActivity.instance, "YOUR_GALDELIA_API_KEY");
    }

    // Open activity via URL
    public static void invokeURLOnMarket(final String url) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                // Resolves every activity that can view the URL. With no handler the method
                // returns without launching anything, so an unresolvable URL is silently ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                PackageManager pm = GameActivity.instance.getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                if (list.size() <= 0) {
                    return;
                }

                // Scans the resolvers in order and stops at the first whose package is the market
                // package, swapping the implicit intent for an explicit component intent so the
                // system chooser is skipped.
                for (int i = 0; i < list.size(); ++i) {
                    ResolveInfo res = list.get(i);
                    ActivityInfo aInfo = res.activityInfo;
                    if (aInfo.packageName.equals(PACKAGE_GOOGLE_MARKET)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName comp = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);
                        intent.setComponent(comp);
                        intent.setData(Uri.parse(url));
                        // This launch goes through GameApp.gameApp, while the fallback below
                        // uses GameActivity.instance.
                        GameApp.gameApp.startActivity(intent);
                        return;
                    }
                }
                // Reached only when at least one handler exists but none belongs to the market
                // package; the original implicit intent then lets the system pick or prompt.
                GameActivity.instance.startActivity(intent);
            }
        });
    }

    /**
     * Starts a plain VIEW intent with no resolver check, leaving the choice of handler to the
     * system.
     */
    public static void invokeURLOnWeb(final String url) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                Intent intent = new Intent (Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                GameActivity.instance.startActivity(intent);
            }
        });
    }

    // Get local package version code
    public static int getLocalPackageVerCode(String packageName) {
        // Starts at the sentinel so that a NameNotFoundException, caught and ignored below, leaves
        // -1 as the result; an installed package yields its versionCode.
        int appVer = EzAppUtils.PACKAGE_NOT_EXISTED;

        try {
            PackageInfo packageInfo = GameActivity.instance.getPackageManager().getPackageInfo(packageName, 0);
            appVer = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {}

        return appVer;
    }

    // Check if we can open Google Market URL
    public static boolean isGoogleMarketExisted() {
        return (getLocalPackageVerCode(PACKAGE_GOOGLE_MARKET) != EzAppUtils.PACKAGE_NOT_EXISTED);
    }

    /**
     * Reports this app's own version code through the same lookup used for other packages.
     */
    public static int getGameVersion() {
        String packageName = GameActivity.instance.getApplication().getPackageName();
        return getLocalPackageVerCode(packageName);
    }

    /**
     * Returns this app's versionName, or the empty-string default if the lookup throws
     * NameNotFoundException.
     */
    public static String getGameVersionName() {
        String packageName = GameActivity.instance.getApplication().getPackageName();
        String version = "";
        try {
            PackageInfo pinfo = GameActivity.instance.getPackageManager().getPackageInfo(packageName, 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        return version;
    }

    /**
     * Reads a string from the application's manifest meta-data under the key below. GET_META_DATA
     * is what makes appInfo.metaData populated, and a failed package lookup leaves the
     * empty-string default.
     */
    public static String getGameChannel() {
        String keyChannel = "UMENG_CHANNEL";
        String Channel = "";
        try {
            String packageName = GameActivity.instance.getApplication().getPackageName();
            ApplicationInfo appInfo = GameActivity.instance.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Channel = appInfo.metaData.getString(keyChannel);
        } catch (PackageManager.NameNotFoundException e) {}

        return Channel;
    }

    // Ad Services
    public static void showAdTop() {
        // Each ad method from here on forwards straight to the AdMobManager singleton on the
        // caller's thread. The wrapper's name and the manager method it calls are not always
        // alike, so follow the call, not the name, when changing ad behavior.
        AdMobManager.instance.loadAdMob();
    }

    public static void showAdBottom() {
        AdMobManager.instance.showAdMob();
    }

    public static void hideAd() {
        AdMobManager.instance.hideAdMob();
    }

    public static boolean showFullAd() {
        return AdMobManager.instance.showAdMobIfLoaded();
    }

    public static boolean isFullAdReady() {
        return AdMobManager.instance.isAdMobLoaded();
    }

    public static native boolean isInterstitialAdSupported();

    public static boolean isAdShown() {
        return AdMobManager.instance.isAdReady();
    }

    public static boolean hasBannerAvailable(String placement){
        return AdMobManager.instance.isAdAvailable(placement);
    }

    public static void showBannerAtTop(String placement) {
        AdMobManager.instance.loadAd(placement);
    }

    public static void showBannerAtBottom(String placement) {
        AdMobManager.instance.showAd(placement);
    }

    public static void hideAllBanners() {
        AdMobManager.instance.hideBanner();
    }

    public static boolean hasBannerShown(){
        return AdMobManager.instance.isNetworkReady();
    }

    public static boolean hasInterstitialAvailable(String placement) {
        return AdMobManager.instance.isAdLoaded(placement);
    }

    public static void showInterstitial(String placement) {
        AdMobManager.instance.showLoadedAd(placement);

    }

    public static boolean hasRewardedVideoAvailable(String placement){
        return AdMobManager.instance.isAdReadyFor(placement);
    }

    public static void showRewardedVideo(String placement) {
        AdMobManager.instance.showAdIfReady(placement);
    }

    public static void initAdVender(String parameter, String key, String description) {
        AdMobManager.instance.logAdEventDetail(parameter, key, description);
    }

    public static void initRewardVideo(String parameter, String key) {
        AdMobManager.instance.logAdEvent(parameter, key);
    }

    public static void loadRewardVideo(String placement) {
        AdMobManager.instance.handleAdEvent(placement);
    }

    public static boolean isRewardVideoPlacementReady(String placement) {
        return AdMobManager.instance.canShowAd(placement);
    }

    public static void showRewardedVideoPlacement(String placement) {
        AdMobManager.instance.playAd(placement);
    }

    /**
     * Unlike the other ad queries, this one swallows any exception from the manager, so a failure
     * reads as false ("not ready") instead of reaching the caller.
     */
    public static boolean isInterstitialPlacementReady(String placement) {
        boolean is_loaded = false;
        try {
            is_loaded = AdMobManager.instance.hasAdCached(placement);
        } catch (Exception e) { }
        return is_loaded;
    }

    public static void showInterstitialPlacement(String placement) {
        AdMobManager.instance.showAdFullscreen(placement);
    }

    public static void vibrate(int duration) {
        AdMobManager.instance.vibrate(duration);
    }

    // User interactions
    public static void rate(final String url) {
        // The posted runnable itself calls invokeURLOnMarket, which posts again, so the market
        // launch happens on a later pass of the UI thread rather than within this call.
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                invokeURLOnMarket(url);
            }
        });
    }

    /**
     * Shows a long toast with the application object as context, posted to the UI thread because
     * Toast.makeText needs a thread with a Looper.
     */
    public static void showMsg(final String msg) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                Toast.makeText(GameApp.gameApp, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both calls run on the UI thread. The device-id result is not kept, and the event call posts
     * one more runnable.
     */
    public static void freeCoins() {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                GameApp.gameApp.getGameDeviceId();
                umengMsg("offer_wall");
            }
        });
    }

    /**
     * Builds a plain-text send intent whose subject puts a fixed phrase before the title, then
     * opens a chooser. Unlike most launchers here, it starts the activity on the caller's thread
     * instead of posting.
     */
    public static void share(String title, String desc) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I Love This Game: " + title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
        GameActivity.instance.startActivity(Intent.createChooser(shareIntent, "Share This Game!"));
    }

    public native static void onInstallConversion(String State, String ptn, String sub1);
    public native static void onAppOpenByOnelink(String Ref, String State, String ptn, String ch, String sub1);
    public native static void onInstallByOnelink(String Ref, String State, String ptn, String ch, String sub1);

    /**
     * Same test as isGoogleMarketExisted but for any package: true when the version lookup does
     * not return the sentinel.
     */
    public static boolean isGameInstalled(String packageName) {
        return (getLocalPackageVerCode(packageName) != EzAppUtils.PACKAGE_NOT_EXISTED);
    }

    /**
     * Only the exact, case-sensitive id "DAU" produces an event, logged as the standard
     * viewed-content event through a newly created app events logger; any other id does nothing.
     */
    public static void umengMsg(final String umengId) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                if (umengId.equals("DAU")) {
                    AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.instance);
                    logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT);
                }
            }
        });
    }

    public static void umengMsg(final String umengId, final String message) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {

                if (umengId.equalsIgnoreCase("level_start")) {

                } else if (umengId.equalsIgnoreCase("level_pass")) {

                } else if (umengId.equalsIgnoreCase("level_fail")) {

                }
            }
        });
    }

    public static void umengPay(final double iapAmount, final double iapPrice, final int iapQuantity) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {

            }
        });
    }

    public static void onIAPBuy(String itemID, String itemName) {
    }
    public static native void onIAPPaied(String itemID, String orderID);
    public static native void onIAPShipped(String itemID, String orderID);
    public static native boolean onIAPSuccess(int itemID, int quantity);
    public static void onIAP(int itemID, int quantity) {
    }
    public static void onIAPShip(String orderID, String itemName) {
    }
    public static void umengBuy(String orderID, int quantity, double price) {
    }
    public static void umengUse(String itemID, int quantity, double price) {
    }

    public static native void onGiftCardKey(String key);
    public static native void onGetAllSubscribed(String skuList);
    public static void requestAllSubscribed() {
    }
    public static void onSUBSBuy(String skuID, String itemName) {
    }
    public static native void onSUBSPaied(String skuID, String orderID);

    public static native void onAppRestart();
    public static native void onBillingReady();
    public static native void onInitRewardAd();
    public static native void setAdsPrice(int price);

    /**
     * Delegates to DeviceIdProvider with the activity as context, so both the value and whether
     * one is available depend on that provider.
     */
    public static String getIMEI() {
        return DeviceIdProvider.getImei(GameActivity.instance);
    }

    /**
     * Preloads audio from two asset folders. AssetManager.list returns bare names relative to the
     * folder, so the folder is put back in front before the suffix check and the preload call.
     * Only ".mp3" entries in music and ".ogg" entries in sounds are loaded; other files are
     * skipped.
     */
    public static void initService() {
        AssetManager assetManager = GameActivity.instance.getAssets();
        String[] pathList;
        try {
            pathList = assetManager.list("music");
            for (String path : pathList) {
                path = "music/" + path;
                if (path.endsWith(".mp3")) {
                    GameActivity.preloadBackgroundMusic(path);
                }
            }

            pathList = assetManager.list("sounds");
            for (String path : pathList) {
                path = "sounds/" + path;
                if (path.endsWith(".ogg")) {
                    GameActivity.preloadEffect(path);
                }
            }
        } catch (IOException e1) {
            // A single try covers both folders, so an IOException while listing music aborts
            // before sounds are scanned; the error is only printed.
            e1.printStackTrace();
        }
    }

    public static void initBillingService() { }

    /**
     * The caller's flag decides whether OK opens the name through the market-resolving path or as
     * a plain web URL; Cancel only dismisses the dialog.
     */
    public static void showUpdateDialog(final String name, final boolean market) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(GameActivity.instance)
                        .setTitle("Game Update")
                                .setMessage("A new version of this game is available, please update!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (market)
                                    invokeURLOnMarket(name);
                                else invokeURLOnWeb(name);
                            }
                        })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });
    }

    public static void showGiftCardDialog() {
        // This posts through GameApp.gameApp rather than GameActivity.instance.
        GameApp.gameApp.runOnUiThread(new Runnable() {
            public void run() {
                GameApp.gameApp.showGiftCardDialog();
            }
        });
    }

    public static void clearLoading()
    {

    }
    /**
     * Posts hideGiftProgress through GameApp's own runOnUiThread rather than the activity's.
     */
    public static void onGiftCardWorkDone() {
        GameApp.gameApp.runOnUiThread(new Runnable() {
            public void run() {
                GameApp.gameApp.hideGiftProgress();
            }
        });
    }

    /**
     * Logs the text under the "ezjoy" tag, replaces the primary clip with a plain-text clip
     * labelled "Game ID", and confirms with a short toast.
     */
    public static void copyText2Clipboard(final String text) {
        GameApp.gameApp.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("ezjoy", String.format("EzAppUtils.copyText2Clipboard:%s", text));
                ClipboardManager clipboard = (ClipboardManager) GameApp.gameApp.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Game ID", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(GameApp.gameApp, "Your user ID has been copied to the clipboard sucessfully!.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public native static void onInterstitialAdMessage(int index);
    /**
     * Extracts the last path segment up to its first dot. For "img/share/icon.v2.png" the last '/'
     * is at 9, so the search starts at 10, the first '.' after it is at 14, and "icon" is
     * returned. With no '/', lastIndexOf gives -1 and the scan starts at 0; with no '.' the whole
     * last segment is returned.
     */
    private static String getFileNameFromURL(String url){
        int startindex = url.lastIndexOf('/')+1;
        int endindex = url.indexOf('.',startindex);
        if(endindex!=-1){
            return url.substring(startindex,endindex);
        }else {
            return url.substring(startindex);
        }
    }

    // Seven Day Alarm
    public static void registerSevenDayTimer(int seven) {
        // The three schedulers pass GameApp.gameApp as context and forward their integer
        // unchanged; the cancel methods pass only the context.
        ReminderAlarms.scheduleSevenDay(GameApp.gameApp, seven);
    }

    public static void cancelSevenDayTimer() {
        ReminderAlarms.cancelSevenDay(GameApp.gameApp);
    }

    public static void registerNinePMTimer(int night) {
        ReminderAlarms.scheduleNinePM(GameApp.gameApp, night);
    }

    public static void cancelNinePMTimer() {
        ReminderAlarms.cancelNinePM(GameApp.gameApp);
    }

    public static void registerTravelBackTimer(int intervalSeconds) {
        ReminderAlarms.scheduleTravelBack(GameApp.gameApp, intervalSeconds);
    }

    public static void cancelTravelBackTimer() {
        ReminderAlarms.cancelTravelBack(GameApp.gameApp);
    }

    public native static float getSkuPrice(String skuID);
    public native static String getGameLocalID(String userID);
    public native static String getGameClientLocalID();

    //firebase crashlytics
    public static void CrashlyticsSetUserIdentifier(String uuid) {
        // These calls use the library's process-wide Crashlytics instance on the caller's thread;
        // the user id and custom keys are attached to crash reports sent afterwards.
        FirebaseCrashlytics.getInstance().setUserId(uuid);
    }
    public static void CrashlyticsSetInt(String key, int value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key,value);
    }

    public static void CrashlyticsSetString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key,value);
    }

    public static void CrashlyticsLog(String key) {
        FirebaseCrashlytics.getInstance().log(key);
    }

    //firebase analytics
    public static void selectContentForAnalytics(String content_type,String item_id,String item_name) {
        // Both analytics calls go synchronously through FirebaseHelper.instance, unlike the FA
        // wrappers below, which post to the UI thread.
        FirebaseHelper.instance.selectContent(content_type,item_id,item_name);
    }

    public static void setUserPropertyForAnalytics(String name,String value) {
        FirebaseHelper.instance.setUserProperty(name,value);
    }

    //for firebase remote config
    //old remote config values, looked up first
    public static native int getOldRemoteConfigInt(String key);
    public static native String getOldRemoteConfigString(String key);

    //firebase remote config
    public static native void onFetchRemoteConfigDone(boolean is_done);

    /**
     * The natively supplied old value takes precedence: a non-empty string from
     * getOldRemoteConfigString is returned as is, and only an empty one falls through to the
     * Firebase value.
     */
    public static String getRemoteConfigStringAuto(String key) {
        String old_value = getOldRemoteConfigString(key);
        if (!old_value.isEmpty()) {
            return old_value;
        }
        return FirebaseHelper.instance.getRemoteConfigString(key);
    }

    /**
     * Same precedence for integers, but the old value is read as a string and must be a decimal
     * integer, because Integer.parseInt throws NumberFormatException otherwise. For example, "15"
     * returns 15, while "" falls back to the remote long narrowed to int.
     */
    public static int getRemoteConfigIntAuto(String key) {
        String old_value = getOldRemoteConfigString(key);
        if (!old_value.isEmpty()) {
            return Integer.parseInt(old_value);
        }
        return (int)FirebaseHelper.instance.getRemoteConfigLong(key);
    }

    public static String getRemoteConfigString(String key) {
        return FirebaseHelper.instance.getRemoteConfigString(key);
    }

    /**
     * Reads the remote long and narrows it to int. The cast keeps the low 32 bits, so 2147483648
     * becomes -2147483648, while values within int range pass unchanged.
     */
    public static int getRemoteConfigLong(String key) {
        return (int)FirebaseHelper.instance.getRemoteConfigLong(key);
    }

    public static boolean getRemoteConfigBoolean(String key) {
        return FirebaseHelper.instance.getRemoteConfigBoolean(key);
    }

    /**
     * Narrows the remote double to float, so digits beyond about seven significant figures are
     * lost.
     */
    public static float getRemoteConfigFloat(String key) {
        return (float)FirebaseHelper.instance.getRemoteConfigDouble(key);
    }

    public static byte[] getRemoteConfigByte(String key) {
        return FirebaseHelper.instance.getRemoteConfigByteArray(key);
    }

    //add pay info
    public static void addPaymentInfoFA(final String currency,final float value) {
        // This and each FA wrapper below capture their final arguments and hand one FirebaseHelper
        // call to runOnUiThread. That call runs at once when already on the UI thread; otherwise
        // it is queued and the caller returns before the event is recorded.
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.addPaymentInfoFA(currency,value);
            }
        });
    }

    public static void addToCarTFA(final String item_id,final String item_name,final String location_id,final long quantity,final float value) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.addToCarTFA(item_id,item_name,location_id,quantity,value);
            }
        });
    }

    public static void presentOfferFA(final String item_id,final String item_name,final String location_id,final long quantity,final float value) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.presentOfferFA(item_id,item_name,location_id,quantity,value);
            }
        });
    }

    public static void appOpenFA() {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.appOpenFA();
            }
        });
    }

    public static void earnVirtualCurrencyFA(final String item_name,final long value) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.earnVirtualCurrencyFA(item_name,value);
            }
        });
    }

    public static void spendVirtualCurrencyFA(final String item_name,final String vcu_name,final long value) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.spendVirtualCurrencyFA(item_name,vcu_name,value);
            }
        });
    }

    public static void levelStartFA(final long level_id) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.levelStartFA(level_id);
            }
        });
    }

    public static void levelEndFA(final String level_name,final long success) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.levelEndFA(level_name,success);
            }
        });
    }

    public static void levelUpFA(final long score) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.levelUpFA(score);
            }
        });
    }

    public static void loginFA(final String method) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.loginFA(method);
            }
        });
    }

    public static void postScoreFA(final long high_score,final long score) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.postScoreFA(high_score,score);
            }
        });
    }

    public static void shareFA(final String client,final String title,final String item_id) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.shareFA(client,title,item_id);
            }
        });
    }

    public static void unlockAchievementFA(final String achievement_id) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.unlockAchievementFA(achievement_id);
            }
        });
    }

    //conversions  install
    public static native void onConversionStart(String imei);
    public static native void onConversionSuccess(String imei);

    /**
     * Forwards the id to FirebaseHelper's conversion event. The native onConversionStart and
     * onConversionSuccess above are separate entry points and are not called from here.
     */
    public static void conversionStartFA(final String imei) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.conversionStartFA(imei);
            }
        });
    }

    public static void conversionSucessFA(final String productid) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.conversionSucessFA(productid);
            }
        });
    }

    //normal event
    public static void customEventFA(final String event_name,final String key) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.customEventFA(event_name,key);
            }
        });
    }

    //consent
    public static void showCollectConsent() {
        // Posts the consent call to the UI thread, while isLocationInEeaOrUnknown below answers
        // synchronously.
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                FirebaseHelper.instance.showCollectConsent();
            }
        });
    }

    /**
     * Called as a static method on FirebaseHelper, so unlike the wrappers above it does not go
     * through FirebaseHelper.instance.
     */
    public static boolean isLocationInEeaOrUnknown()  {
        return FirebaseHelper.isLocationInEeaOrUnknown();
    }

    //share our game to
    public static void shareOurGame(final int type, final String title, final String defaulmessage,final String fbtag,final String asset_img) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = null;
                // An empty name skips image lookup entirely. Otherwise the name is tried first as
                // an asset path, and only when decoding yields null is it tried as a filesystem
                // path.
                if (asset_img.isEmpty()) {
                    intent.setType("text/plain");
                } else {
                    Bitmap bitmap = getImageFromAssetsFile(asset_img);
                    if (bitmap == null) {
                        //now try file path
                        try {
                            // A path that is an existing regular file is exposed through
                            // getUriForFile; a missing path, or any exception during this, leaves
                            // uri null and falls back to text.
                            final File cacheFile = new File(asset_img);
                            if (cacheFile.isFile()) {
                                uri = getUriForFile(GameApp.gameApp.getApplicationContext(), cacheFile);
                                intent.setType("image/*");
                            } else {
                                intent.setType("text/plain");
                            }
                        } catch (Exception e) {
                            intent.setType("text/plain");
                        }

                    } else {
                        // A decoded asset is written to the cache under the same relative name so
                        // other apps can read it through a URI; a null result from saveBitmap
                        // falls back to text.
                        uri = saveBitmap(bitmap ,asset_img);
                        if (uri == null) {
                            intent.setType("text/plain");
                        } else {
                            intent.setType("image/*");
                        }
                    }
                }

                final PackageManager pm = GameActivity.instance.getPackageManager();
                // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents. If none
                // resolve, the method ends without showing anything.
                final List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!(resInfo.isEmpty())) {
                    List<Intent> targetedShareIntents = new ArrayList<>();
                    // Builds one explicit intent per resolved activity, keyed by its package name.
                    // Packages matching neither test below are left out of the chooser.
                    for (final ResolveInfo info : resInfo) {
                        final Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                        ActivityInfo aInfo = info.activityInfo;
                        targetedShare.setPackage(aInfo.packageName);
                        targetedShare.setClassName(aInfo.packageName,info.activityInfo.name);

                        PackageManager packageManager =  GameActivity.instance.getApplication().getPackageManager();
                        String appName =  aInfo.packageName;

                        // Packages containing this name get text only, with fbtag as the body and
                        // no image stream, even when an image URI exists.
                        if(appName.contains("com.facebook.katana")) {
                            targetedShare.setType("text/plain");
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, title);
                            targetedShare.putExtra(Intent.EXTRA_TEXT, fbtag);

                            targetedShareIntents.add(targetedShare);
                        } else if (appName.contains("com.twitter.android") ||
                                appName.contains("com.pinterest") ||
                                appName.contains("com.whatsapp") ||
                                appName.contains("com.google.android.apps.plus") ||
                                appName.contains("com.instagram") ||
                                appName.contains("com.google.android.talk") ||
                                appName.contains("com.slack") ||
                                appName.contains("com.snapchat") ||
                                appName.contains("com.google.android.gm") ||
                                appName.contains("com.facebook.orca") ||
                                appName.contains("line.android") ||
                                appName.contains("com.yahoo.mobile") ||
                                appName.contains("com.skype.raider") ||
                                appName.contains("email") ||
                                appName.contains("com.android.mms") ||
                                appName.contains("com.linkedin.android") ||
                                appName.contains("message") ||
                                appName.contains("tencent") ||
                                appName.contains("com.google.android.apps.messaging")) {
                            // The package tests above match by substring, so the generic "email"
                            // and "message" entries catch any package containing those words.
                            // Matched targets get the image stream when a URI exists, otherwise
                            // text, and always the title and defaulmessage.
                            if (!asset_img.isEmpty() && uri != null) {
                                targetedShare.setType("image/*");
                                targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
                            } else {
                                targetedShare.setType("text/plain");
                            }
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, title);
                            targetedShare.putExtra(Intent.EXTRA_TEXT, defaulmessage);
                            targetedShareIntents.add(targetedShare);
                        }
                    }
                    // With no targeted intents nothing is shown. Otherwise the first becomes the
                    // chooser's primary intent and the rest go in EXTRA_INITIAL_INTENTS; for
                    // example, three targets give one primary plus a two-element array.
                    if (targetedShareIntents.size() <= 0) {
                        return;
                    }

                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share This Game!");
                    if (chooserIntent == null) {
                        return;
                    }
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    // An ActivityNotFoundException from the launch is swallowed, so a failed share
                    // gives no feedback.
                    try {
                        GameActivity.instance.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            }
        });
    }
    //for 7.0 and above
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFile24(context, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUriForFile24(Context context, File file) {
        // The authority is the package name plus ".android7.fileprovider", so package "a.b" gives
        // "a.b.android7.fileprovider". It must match a provider declared in the manifest, and the
        // file must lie under one of that provider's configured paths, or FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context/*上下文*/, context.getPackageName() + ".android7.fileprovider", file);
    }

    /**
     * Returns null both when the asset cannot be opened (the IOException is printed) and when
     * BitmapFactory cannot decode the stream. shareOurGame relies on that null to retry the name
     * as a file path.
     */
    public static Bitmap getImageFromAssetsFile(String fileName) {
        AssetManager am = GameApp.gameApp.getResources().getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Uri saveBitmap(Bitmap bitmap,String fileName) {
        try {
            // The file name is appended to the cache directory as a relative path, so
            // "share/icon.png" lands in a "share" subfolder; missing parent folders are created
            // first.
            final String cachepath = GameApp.gameApp.getCacheDir().getAbsolutePath() + "/" + fileName;
            final File mcacheFile = new File(cachepath);
            if (!mcacheFile.exists()) {
                mcacheFile.getParentFile().mkdirs();
                mcacheFile.createNewFile();
            }
            // Opening the stream truncates an existing file, so a repeated share overwrites the
            // earlier image. PNG is lossless, so the quality value 90 has no effect on the output.
            final FileOutputStream out = new FileOutputStream(mcacheFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            // Any exception while creating or writing the file ends with null, which shareOurGame
            // treats as "share as text".
            return getUriForFile(GameApp.gameApp.getApplicationContext(), mcacheFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        return null;
    }

    public static void sendFeedbackToUs(final String emailaddress, final String title, final String defaulmessage) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                // A mailto URI makes ACTION_SENDTO resolve only to apps that handle that scheme.
                // Subject and body go in as extras, and the chooser lets the user pick among those
                // apps.
                Uri uri = Uri.parse("mailto:" + emailaddress);
                final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, defaulmessage);
                GameActivity.instance.startActivity(Intent.createChooser(intent, "Select email application."));
            }
        });
    }

    /**
     * Requires an active network that is both available and connected. With no active network the
     * info is null and the result is false.
     */
    public static boolean isNetWorkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) GameApp.gameApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.isAvailable() && info.isConnected());
    }

    /**
     * This method and the next each log one fixed standard app events constant through a newly
     * created logger on the UI thread.
     */
    public static void firstdayWatchInt10() {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.instance);
                logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART);
            }
        });
    }

    public static void firstdayPassLevel15() {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run()
            {
                AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.instance);
                logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT);
            }
        });
    }

    /**
     * Unlike isGameInstalled, this uses GameApp's package manager and prints the stack trace when
     * the package is missing; it returns true exactly when the lookup succeeds.
     */
    public static boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = GameApp.gameApp.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
}
