/*
 * Checks the three functions under Robolectric with a fresh context per test: asset and OBB
 * mapping by initFunction, slicing and argument checks by readBytes, and installShortcut's
 * broadcast. readBytes results are read back as the FREByteArray's whole backing array, so padding
 * and length are asserted along with contents.
 */
package com.rallatro.fileIoAne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileIoExtensionTest {
    private Activity activity;
    private FREContext context;

    @Before
    public void setUp() {
        // m_Map is static and outlives each context, so clearing it first keeps a mapping from one
        // test out of the next; the unmapped readBytes check depends on it.
        initFunction.m_Map = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new FileIoExtension().createContext("");
        context.setActivity(activity);
    }

    private FREObject call(String function, FREObject... args) {
        return context.getFunctions().get(function).call(context, args);
    }

    /**
     * Returns the whole backing array after the call, so bytes before dstOffset are zeros left by
     * growing the array, and an untouched array has length 0.
     */
    private byte[] read(int dstOffset, int srcOffset, int length) {
        FREByteArray bytes = FREByteArray.newByteArray();
        call("readBytes", bytes, FREObject.newObject(dstOffset), FREObject.newObject(srcOffset), FREObject.newObject(length));
        return bytes.getBytes().array();
    }

    @Test
    public void initFunctionMapsAssetForReadBytes() {
        assertTrue(call("initFunction", FREObject.newObject("assets/hello.txt")).getAsBool());
        // Bytes 6 to 9 of hello.txt spell from, so srcOffset picks where reading starts in the
        // file.
        assertEquals("from", new String(read(0, 6, 4), StandardCharsets.US_ASCII));
        // dstOffset 2 with length 2 gives a 4-byte array: two zero bytes, then the file's first
        // two bytes, H and e.
        assertArrayEquals(new byte[] {0, 0, 'H', 'e'}, read(2, 0, 2));
    }

    @Test
    public void initFunctionReadsUnmountedObbPastItsLeadingBlock() throws Exception {
        String packageName = activity.getPackageName();
        // Named main.12.<package>.obb under Android/obb/<package> in external storage, where
        // initFunction finds it without mounting it.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName + "/main.12." + packageName + ".obb");
        obb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(obb)) {
            // 215552 zero bytes, then 7, 8, 9; srcOffset 1 returning 8 and 9 shows offsets count
            // from the end of that block, where 7 sits at 0.
            out.write(new byte[215552]);
            out.write(new byte[] {7, 8, 9});
        }
        assertTrue(call("initFunction", FREObject.newObject("anything.dat")).getAsBool());
        assertArrayEquals(new byte[] {8, 9}, read(0, 1, 2));
    }

    @Test
    public void initFunctionReturnsNullForMissingFile() {
        // A file it cannot find makes initFunction return null rather than a false value.
        assertNull(call("initFunction", FREObject.newObject("assets/missing.dat")));
    }

    @Test
    public void readBytesDoesNothingUnmappedOrWithWrongArgumentCount() {
        // Before any initFunction, readBytes writes nothing and the array keeps length 0.
        assertEquals(0, read(0, 0, 3).length);
        call("initFunction", FREObject.newObject("hello.txt"));
        FREByteArray bytes = FREByteArray.newByteArray();
        // Three arguments instead of four also leave the array untouched.
        call("readBytes", bytes, FREObject.newObject(0), FREObject.newObject(0));
        assertEquals(0, bytes.getBytes().array().length);
    }

    @Test
    public void installShortcutBroadcastsLauncherShortcut() {
        call("installShortcut");
        Intent intent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        // The Intent must carry the INSTALL_SHORTCUT action, the label Icon, a launch Intent for
        // this Activity's component and the ic_launcher drawable as icon resource.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", intent.getAction());
        assertEquals("Icon", intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(activity.getComponentName(), ((Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
        Intent.ShortcutIconResource icon = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(activity.getResources().getResourceName(R.drawable.ic_launcher), icon.resourceName);
    }
}
