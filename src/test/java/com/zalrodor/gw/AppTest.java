/*
 * Robolectric tests of app start. They check that the application sets up X5, that the launcher
 * picks the game activity by CPU ABI and finishes itself, and that H5GameApi reads manifest
 * meta-data as strings.
 */
package com.zalrodor.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradanex.utils.H5GameApi;
import com.draletor.gw.wxapi.WXEntryActivity;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartSetsUpTheX5Core() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof H5Application);
        assertTrue(QbSdk.getIsInitX5Environment());
        // The X5 core may be downloaded without Wi-Fi.
        assertTrue(QbSdk.getDownloadWithoutWifi());
    }

    @Test
    public void launcherOpensTheX5GameOutsideX86() {
        // Robolectric's default ABI isn't x86, so the X5 game activity is expected.
        assertLaunches(H5X5GameActivity.class);
    }

    @Test
    public void launcherOpensTheSystemWebViewGameOnX86() {
        // Overriding the ABI property makes the launcher take the x86 branch.
        ShadowSystemProperties.override("ro.product.cpu.abi", "x86_64");
        assertLaunches(H5AndroidGameActivity.class);
    }

    private static void assertLaunches(Class<? extends Activity> game) {
        Activity launcher = Robolectric.buildActivity(H5LauncherGameActivity.class).setup().get();
        // The launcher starts the game during setup, so the intent is already recorded.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(game.getName(), started.getComponent().getClassName());
        // The launcher finishes itself after starting the game.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void metadataIsReadAsAStringAndEmptyWhenMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value comes from the test manifest's meta-data.
        assertEquals("wx0a1b2c3d4e5f6a7b", H5GameApi.getInstance().getMetadata(activity, "GGOD_WX_APPID"));
        // A missing key gives an empty string, not null.
        assertEquals("", H5GameApi.getInstance().getMetadata(activity, "NO_SUCH_KEY"));
        // a manifest with no meta-data at all
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        // With no meta-data bundle at all, the result is still an empty string.
        assertEquals("", H5GameApi.getInstance().getMetadata(activity, "GGOD_WX_APPID"));
        // WXEntryActivity still starts when the manifest has no meta-data.
        assertNotNull(Robolectric.buildActivity(WXEntryActivity.class).setup().get());
    }
}
