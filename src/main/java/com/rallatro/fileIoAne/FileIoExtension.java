/*
 * initialize and dispose do nothing, and createContext ignores contextType, so every call,
 * whatever the type string, returns a new, separate context.
 */
package com.rallatro.fileIoAne;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer, loaded by AIR. Every context it creates is a FileIoContext.
 */
public class FileIoExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		return new FileIoContext();
	}

	@Override
	public void dispose() {
	}
}
