/*
 * Wraps one AdSlotRegistry, created in the constructor, and addresses its ad slots by string name,
 * with the fixed name "admob" used by the convenience methods. Calls that load, show, hide or
 * request a slot are posted to GameActivity.instance's UI thread and return at once, while
 * availability queries and the pause, resume, start, stop, dispose and reload calls run on the
 * caller's thread. A vibrate helper is also included.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.valberia.ext.ad.AdSlotRegistry;
import com.valberia.render.GameActivity;

public class AdMobManager {
	public static AdMobManager instance;

	/**
	 * Every slot operation and query goes through this registry; it is assigned only in the
	 * constructor.
	 */
	private AdSlotRegistry adNetwork = null;
	private int adType = -1;

	private final Activity activity;

	public AdMobManager(Activity activity) {
		this.activity = activity;
		adNetwork = new AdSlotRegistry();
	}

	public void loadAdMob() {
		loadAd("admob");
	}

	public void showAdMob() {
		showAd("admob");
	}

	public void hideAdMob() {
		hideBanner();
	}

	/**
	 * Reports whether the registry as a whole is active, not whether the "admob" slot is
	 * available.
	 */
	public boolean isAdReady() {
		return isNetworkReady();
	}

	/**
	 * Returns true as soon as the show has been posted to the UI thread, not once the ad has
	 * actually appeared.
	 */
	public boolean showAdMobIfLoaded() {
		if( isAdLoaded("admob") ) {
			showLoadedAd("admob");
			return true;
		}
		return false;
	}

	public boolean isAdMobLoaded() {
        return isAdLoaded("admob");
    }

	public boolean isAdAvailable(String slot) {
		return adNetwork.isSlotAvailable(slot);
	}

    /**
     * activateSlot runs later on the UI thread, so isAdLoaded for the same slot may still be false
     * right after this returns.
     */
    public void loadAd(final String slot) {
		if( adNetwork != null ) {
			// GameActivity.instance must already be set, or this call throws a
			// NullPointerException.
			GameActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adNetwork.activateSlot(slot);
				}
			});
		}
	}

	public void showAd(final String slot) {
		if( adNetwork != null ) {
			GameActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adNetwork.showSlot(slot);
				}
			});
		}
	}

    public void hideBanner() {
		if( adNetwork != null ) {
			GameActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adNetwork.deactivateAll();
				}
			});
		}
	}

    public boolean isNetworkReady() {
		return adNetwork != null && adNetwork.isActive();
	}

	/**
	 * Same test as isAdReadyFor: a null registry counts as not loaded.
	 */
	public boolean isAdLoaded(String slot) {
		return adNetwork != null && adNetwork.isSlotAvailable(slot) ;
	}

	/**
	 * Availability is checked on the caller's thread when this is called, while showSlot runs
	 * afterwards on the UI thread.
	 */
	public void showLoadedAd(final String slot) {
		if( isAdLoaded(slot) ) {
			GameActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adNetwork.showSlot(slot);
				}
			});
		}
	}

	public boolean isAdReadyFor(String slot) {
		return adNetwork != null && adNetwork.isSlotAvailable(slot);
	}

	public void showAdIfReady(final String slot) {
		if( isAdReadyFor(slot) ) {
			GameActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adNetwork.showSlot(slot);
				}
			});
		}
	}

	public void handleAdEvent(final String event) {
		if( adNetwork == null ) return;
	}

	public void logAdEvent(String event, String params) {
		if( adNetwork == null ) return;
	}

	public void logAdEventDetail(String event, String detail, String params) {
	}

    /**
     * Uses anySlotAvailable rather than the isSlotAvailable check behind isAdLoaded.
     */
    public boolean canShowAd(String slot) {
		return adNetwork != null && adNetwork.anySlotAvailable(slot);
	}

	/**
	 * There is no null guard here, so it relies on the registry created by the constructor.
	 */
	public void playAd(final String slot) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adNetwork.loadFirstAvailable(slot);
			}
		});
	}

	public boolean hasAdCached(String slot) {
		return adNetwork != null && adNetwork.anySlotShowing(slot);
	}

	public void showAdFullscreen(final String slot) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adNetwork.requestFirstLoading(slot);
			}
		});
	}

	/**
	 * Vibration is posted to the UI thread. The duration is in milliseconds. Any exception, such
	 * as a missing vibrator service, is swallowed, so the caller never sees a failure.
	 */
	public void vibrate(final long duration) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

					try
					{
						Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(duration);
					}catch(Exception e){

					}
			}
		});
	}

	/**
	 * The lifecycle calls below run synchronously on the caller's thread rather than being posted;
	 * destroyAds and releaseAds both end in disposeAll.
	 */
	public void pauseAds() {
		if( adNetwork != null ) adNetwork.pauseAll();
	}

	public void resumeAds() {
		if( adNetwork != null ) adNetwork.resumeAll();
	}

	public void destroyAds() {
		if( adNetwork != null ) adNetwork.disposeAll();
	}

    public void startAds() {
		if( adNetwork != null ) adNetwork.startAll();
	}

    public void stopAds() {
		if( adNetwork != null ) adNetwork.stopAll();
	}

    public void releaseAds() {
		if( adNetwork != null ) adNetwork.disposeAll();
	}

    public void refreshAds() {
		if( adNetwork != null ) adNetwork.reloadAll();
	}
}
