/*
 * Checks that the package's launch intent resolves to Login_new1 and that the screen it starts
 * shows the email field and a button labelled Login.
 */
package com.pelrato.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelrato.success.loginsection.Login_new1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {
    @Test
    public void launcherOpensLoginWithItsViews() {
        // Resolving through the package manager checks the manifest's launcher entry, so a
        // different launcher activity would fail here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelrato.success");
        assertEquals(Login_new1.class.getName(), launch.getComponent().getClassName());
        // Starting with that same intent gives the screen what a real launch would pass.
        Login_new1 login = start(Login_new1.class, launch);
        assertNotNull(login.findViewById(R.id.editTextEmail));
        assertEquals("Login", text(login, R.id.cirLoginButton));
    }
}
