/*
 * Runs PermissionActivity on its own and answers its permission prompts through the device.Start
 * helpers, each of which returns the next intent the gate starts. The gate asks for storage write
 * first, then for a second permission. It opens MainActivity only after both are granted.
 */
package com.fenrefen.filemanage.explorerfile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.Start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Built with setup(), so before each test the gate has already started and sent its first
     * prompt.
     */
    private final Activity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();

    private Intent prompt(String permission) {
        Intent prompt = shadowOf(gate).getNextStartedActivity();
        assertEquals(Start.PROMPT, prompt.getAction());
        assertArrayEquals(new String[]{permission}, prompt.getStringArrayExtra(Start.PROMPT_NAMES));
        return prompt;
    }

    @Test
    public void bothGrantsOpenMainActivity() {
        Intent next = Start.answer(gate, prompt(Manifest.permission.WRITE_EXTERNAL_STORAGE), PackageManager.PERMISSION_GRANTED);
        assertFalse(gate.isFinishing());
        // After the first grant the gate stays open and sends the second prompt instead of moving
        // on.
        assertEquals(Start.PROMPT, next.getAction());

        next = Start.answer(gate, next, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void denialClosesWithoutMainActivity() {
        Intent next = Start.answer(gate, prompt(Manifest.permission.WRITE_EXTERNAL_STORAGE), PackageManager.PERMISSION_DENIED);

        // A single denial ends the flow: nothing further is started and the gate finishes.
        assertNull(next);
        assertTrue(gate.isFinishing());
    }
}
