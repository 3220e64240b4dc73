// Stand-in for the Adobe AIR runtime's Java API (FREByteArray, an ActionScript ByteArray).
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FREByteArray extends FREObject {
    private FREByteArray() {
        super(new byte[0]);
    }

    public static FREByteArray newByteArray() {
        return new FREByteArray();
    }

    @Override
    public void setProperty(String name, FREObject length) {
        if (!"length".equals(name)) {
            super.setProperty(name, length);
        }
        value = Arrays.copyOf((byte[]) value, (int) length.getAsDouble());
    }

    /**
     * acquire and release do nothing in this stub, so getBytes works at any time; in AIR the bytes
     * may only be read between acquire and release.
     */
    public void acquire() {
    }

    public ByteBuffer getBytes() {
        return ByteBuffer.wrap((byte[]) value);
    }

    public void release() {
    }
}
