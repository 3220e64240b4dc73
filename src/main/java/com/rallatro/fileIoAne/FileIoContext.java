/*
 * Builds, on every getFunctions call, a new map from the three names AIR calls by to new
 * FREFunction instances; dispose has nothing to free, since the context keeps no state.
 */
package com.rallatro.fileIoAne;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the functions that AIR may call on this extension.
 */
public class FileIoContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("initFunction", new initFunction());
		functions.put("readBytes", new readBytes());
		functions.put("installShortcut", new installShortcut());
		return functions;
	}

	@Override
	public void dispose() {
	}
}
