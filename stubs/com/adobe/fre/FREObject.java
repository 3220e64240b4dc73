// Stand-in for the Adobe AIR runtime's Java API (FREObject): AIR is served by no registry.
package com.adobe.fre;

public class FREObject {
    Object value;

    FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(double value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public String getAsString() {
        return (String) value;
    }

    public double getAsDouble() {
        return ((Number) value).doubleValue();
    }

    public boolean getAsBool() {
        return (Boolean) value;
    }

    public void setProperty(String name, FREObject value) {
        // Always throws here, unlike AIR, which sets the property on the object.
        throw new IllegalArgumentException("No property " + name);
    }
}
