// Stand-in for the Adobe AIR runtime's Java API (FREContext). The host hands over its Activity.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getResourceId(String name) {
        String[] typeAndName = name.split("\\.", 2);
        return activity.getResources().getIdentifier(typeAndName[1], typeAndName[0], activity.getPackageName());
    }
}
