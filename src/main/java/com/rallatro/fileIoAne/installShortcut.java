package com.rallatro.fileIoAne;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Asks the launcher, by broadcast, to add a home-screen shortcut named "Icon" that uses the
 * ic_launcher drawable and opens the AIR activity. Always returns null; failures are only printed.
 */
public class installShortcut implements FREFunction {

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {

        try
        {
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.setClass(context.getActivity(), context.getActivity().getClass());
            
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Icon");
            intent
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
               		 context.getActivity(), context.getResourceId("drawable.ic_launcher")));
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.getActivity().sendBroadcast(intent);
        }
        catch (Exception e) {
        	e.printStackTrace();
		}
        
        return null;
    }

}
