/*
 * Runs the extension as AIR would under Robolectric and prints results instead of asserting them:
 * initFunction opens the hello.txt asset, readBytes copies 22 of its bytes, then installShortcut's
 * broadcast is printed with its action, label and icon. initFunction has to come first, since
 * readBytes reads from the file it mapped.
 */
package com.rallatro.fileIoAne;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays AIR: loads the extension, creates its context and calls its functions by name. */
@RunWith(RobolectricTestRunner.class)
public class FileIoExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FREContext context = new FileIoExtension().createContext("");
        context.setActivity(activity);
        Map<String, FREFunction> functions = context.getFunctions();

        FREObject opened = functions.get("initFunction").call(context, new FREObject[] {FREObject.newObject("assets/hello.txt")});
        System.out.println("initFunction(\"assets/hello.txt\") = " + opened.getAsBool());
        FREByteArray bytes = FREByteArray.newByteArray();
        // Arguments are the target array, destination offset, source offset and length, in the
        // order the test's read helper passes them.
        functions.get("readBytes").call(context, new FREObject[] {bytes, FREObject.newObject(0), FREObject.newObject(0), FREObject.newObject(22)});
        System.out.println("readBytes read: " + new String(bytes.getBytes().array()));

        functions.get("installShortcut").call(context, new FREObject[0]);
        // Robolectric records broadcasts instead of delivering them; the first one recorded is the
        // shortcut request.
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        System.out.println("installShortcut broadcast " + broadcast.getAction() + " named "
                + broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + " with icon "
                + ((Intent.ShortcutIconResource) broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
    }
}
