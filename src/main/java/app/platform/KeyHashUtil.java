/*
 * Computes a SHA digest of the running app's first signing certificate and returns it
 * Base64-encoded, or an empty string if the package lookup or the digest fails, or if the app has
 * no signatures.
 */
package app.platform;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.valberia.render.GameActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyHashUtil {
	public static String getKeyHash()
	{
		String keyHash = "";
		try {
			// GameActivity.instance must be set before this is called.
			PackageInfo info = GameActivity.instance.getPackageManager().getPackageInfo(GameActivity.instance.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
			if( info.signatures.length > 0 )
			{
				Signature signature = info.signatures[0];
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT adds a trailing newline, so the 20-byte digest becomes 28
				// characters plus a newline.
				keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return keyHash;
	}

}
