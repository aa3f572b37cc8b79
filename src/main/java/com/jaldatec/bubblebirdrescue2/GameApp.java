/*
 * Hosts the game: the native libraries load with the class, and onCreate wires the GL view and
 * starts crash reporting, Facebook and the ad SDKs. Each later lifecycle callback forwards to
 * AdMobManager.instance, and a restart noted in onRestart is replayed on the render thread at the
 * next onResume. The gift-card flow reads a key, passes it to EzAppUtils on the render thread and
 * shows a progress dialog until hideGiftProgress or the user closes it.
 */
package com.jaldatec.bubblebirdrescue2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.platform.AdMobManager;
import app.platform.KeyHashUtil;
import app.social.FacebookManager;

import com.applovin.sdk.AppLovinSdk;
import com.valberia.helper.AppOpenManager;
import com.valberia.helper.EzAppUtils;
import com.valberia.helper.FirebaseHelper;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class GameApp extends GameActivity
{
	static {
		// Both libraries load in this order when the class is initialised, so their native code is
		// available by onCreate.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("kudogames");
	}

	/**
	 * Set by the constructor to the most recently created instance; onResume and the gift dialog
	 * post render-thread work through it.
	 */
	public static GameApp gameApp = null;
	public GameApp() {
		gameApp = this;
	}
	
	/**
	 * Set in onRestart and cleared in onResume; the framework calls onRestart, onStart and
	 * onResume in that order, so the restart hook runs once per return from a stopped state.
	 */
	private boolean restartPending = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		new FirebaseHelper(this);
		setPackageName(getApplication().getPackageName());
		Log.d("ezjoy", "KeyHash:" + KeyHashUtil.getKeyHash());

		// The layout must be set before findViewById, and the text field is attached before the
		// view is handed to setGLView.
		setContentView(R.layout.main);
		GameGLSurfaceView view = findViewById(R.id.game_view);
		view.setTextField(findViewById(R.id.textField));
		setGLView(view);
        
        // Every later lifecycle callback dereferences AdMobManager.instance, which is assigned
        // only here, so those callbacks depend on onCreate having run first.
        AdMobManager.instance = new AdMobManager(this);
        // The new object is dropped; onActivityResult reaches Facebook through
        // FacebookManager.instance instead.
        new FacebookManager(this);
		// The completion listener is empty, so the outcome of ad SDK initialisation is ignored.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		new AppOpenManager();

        AppLovinSdk.initializeSdk(this);

	}
	
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    
	@Override
	protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
                return createErrorDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                return createErrorDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
            default:
            	break;
        }
        return null;
	}
	

    @Override
    public void onResume() {
        super.onResume();
        
        AdMobManager.instance.resumeAds();
        if (restartPending) {
        	// The hook runs on the render thread, not the UI thread, and the flag is cleared right
        	// after posting so a later onResume without onRestart does not post it again.
        	gameApp.runOnRenderThread(new Runnable() {
				@Override
				public void run() {
					 EzAppUtils.onAppRestart();	
				} 				
        	});
        	restartPending = false;
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	AdMobManager.instance.pauseAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.instance.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdMobManager.instance.destroyAds();
    }
	
	@Override
	protected void onStart() {
	    super.onStart();
	    AdMobManager.instance.startAds();

		EzAppUtils.getGaldeliaInstance().a();

	    AppOpenManager.instance.fetchAd();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	    AdMobManager.instance.stopAds();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		AdMobManager.instance.releaseAds();
		restartPending = true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AdMobManager.instance.refreshAds();
	}
	
	    private Dialog createErrorDialog(final int titleId, final int messageId) {
	        // The URL is localised each time a dialog is built, using the locale at that moment.
	        final Uri helpUri = Uri.parse(localizeUrl(getString(R.string.help_url)));
	        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(titleId)
	               .setIcon(android.R.drawable.stat_sys_warning)
	               .setMessage(messageId)
	               .setCancelable(false)
	               .setPositiveButton(android.R.string.ok, null)
	               .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(final DialogInterface dialog, final int which) {
	                       final Intent helpIntent = new Intent(Intent.ACTION_VIEW, helpUri);
	                       startActivity(helpIntent);
	                   }
	               });
	        return builder.create();
	    }
	    
	    public void showGiftCardDialog() {	       
	        // Uses the inherited static instance for the inflater and GameActivity.instance for
	        // the builder, not this, so both must be set before this runs.
	        LayoutInflater factory = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View giftCardPromptView = factory.inflate(R.layout.input_text, null);	      
	        final EditText input = giftCardPromptView.findViewById(R.id.input);
	        input.setHint("Input your gift card ID here");
	     	     
	        AlertDialog.Builder dialog = new AlertDialog.Builder(GameActivity.instance)
	        	.setTitle("Gift Card System")
	        	.setView(giftCardPromptView)
	        	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is copied on the UI thread, where the EditText may be read, and
						// only the plain string crosses to the render thread.
						String giftCardKey = input.getText().toString();
			        	gameApp.runOnRenderThread(new Runnable() {
							@Override
							public void run() {
		 						EzAppUtils.onGiftCardKey(giftCardKey);
							}        		
			        	});
			        	
						// Shown right after the key is posted; it stays until hideGiftProgress is
						// called or the user presses OK or cancels.
						showConnectingDialog();
					}     				     			
	        	}) 
	        	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
	        		
	        	});
	        dialog.show();
		}
	    

		private ProgressDialog progressDialog = null;

		public void hideGiftProgress() {
			dismissProgressDialog();
		}

		private void showConnectingDialog() {
			// Closing any earlier dialog first keeps progressDialog pointing at the one on screen,
			// so hideGiftProgress can close it.
			dismissProgressDialog();
			progressDialog  = new ProgressDialog(GameActivity.instance);
			progressDialog.setTitle( "Connecting to gift center..." );
        	progressDialog.setMessage("Please wait...");
        	progressDialog.setCancelable(true);
			// OK cancels the dialog but leaves progressDialog set; a later dismissProgressDialog
			// then dismisses an already closed dialog, which has no effect.
			progressDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}     				     			
	        });
        	progressDialog.show();
		}
		
		private void dismissProgressDialog() {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

	    /**
	     * Sets the correct language and region in the help page URL.
	     * It does this by replacing <code>%lang%</code> with the user's language
	     * code, and <code>%region%</code> with the user's region code.
	     * The user's language and region are determined by
	     * <code>Locale.getDefault().</code>
	     */
	    private String localizeUrl(final String url) {
	        final String langToken = "%lang%";
	        final String regionToken = "%region%";
	        // Example: with default locale fr_CA, help/%lang%-%region% becomes help/fr-ca; a URL
	        // with neither token is returned unchanged.
	        if (url.contains(langToken) || url.contains(regionToken)) {
	            final Locale locale = Locale.getDefault();
	            return url.replace(langToken, locale.getLanguage().toLowerCase())
	                      .replace(regionToken, locale.getCountry().toLowerCase());
	        }
	        return url;
	    }

	/**
	 * Always returns null; callers must handle a missing device id. Named apart from
	 * Context.getDeviceId() (API 34), which returns an int.
	 */
	public String getGameDeviceId() {
		return null;
	}

}
