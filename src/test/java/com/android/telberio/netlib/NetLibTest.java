/*
 * Runs the native integrity check the way LoadingActivity does, under Robolectric with debug mode
 * off.
 */
package com.android.telberio.netlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.android.telberio.util.SignatureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetLibTest {

    /** LoadingActivity's integrity check: the native library loads and refuses this build. */
    @Test
    public void theIntegrityCheckRefuses() {
        assertFalse(SignatureUtils.debugMode);
        // NetLib.get receives the MD5 of the application's signing signature, and the test treats
        // any non-zero result as a refusal.
        assertNotEquals(0, NetLib.get(SignatureUtils.getSignatureMd5(RuntimeEnvironment.getApplication())));
    }
}
