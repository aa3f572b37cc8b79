/*
 * Checks KeyHashUtil.getKeyHash against the package signatures set through Robolectric's package
 * manager. With two certificates the expected hash is that of the first one, which GameHost
 * installed. With none, the expected result is the empty string.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.*;
import com.jaldatec.bubblebirdrescue2.GameApp;
import com.jaldatec.bubblebirdrescue2.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyHashUtilTest {
	@Test public void shaOfFirstCertificateElseEmpty() {
		GameApp a = GameHost.start().get();
		PackageInfo p = shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
		p.signatures = new Signature[] {p.signatures[0], new Signature("00")};
		// The expected value ends with a newline, and the assertion compares it exactly.
		assertEquals("siiUBktd/dRY5fQ+N2B8u8YBPig=\n", KeyHashUtil.getKeyHash());
		p.signatures = new Signature[0];
		assertEquals("", KeyHashUtil.getKeyHash());
	}
}
