// Stand-in for the Adobe AIR runtime's Java API (FREExtension, the initializer AIR loads).
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String type);

    void dispose();
}
