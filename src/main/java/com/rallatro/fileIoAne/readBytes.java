/*
 * Copies a range of the mapping made by initFunction into an AIR ByteArray. The arguments are the
 * target ByteArray, the target offset, the source offset and the byte count; the last three arrive
 * as numbers and are cut to int. Nothing is copied unless the map exists and exactly four
 * arguments arrive, and the result is always null.
 */
package com.rallatro.fileIoAne;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;

public class readBytes implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        if (initFunction.m_Map == null || (args.length != 4) )
        {
            return null;
        }
        if ((args[0] instanceof FREByteArray) != true)
        {
        	return null;
        }
        try
        {
			int dstOffset = (int)args[1].getAsDouble();
			int srcOffset = (int)args[2].getAsDouble();
			int length = (int)args[3].getAsDouble();
        
            FREObject dstObjectLength;
            long totalLength;
        
            // Resize the target ByteArray before copying into it
            if (dstOffset != 0)
            {
                // For example, offset 100 and count 50 set the length to 150. With offset 0 the
                // length is set to the count alone, which drops any longer content.
                totalLength = dstOffset + length;
                dstObjectLength = FREObject.newObject(totalLength);
                args[0].setProperty("length", dstObjectLength);
                
            }
            else
            {
                args[0].setProperty("length", args[3]);
            }
            byte dstArray[] = new byte[length];
            // The shared map's position is set on every call, so the position left by initFunction
            // or an earlier read does not matter.
            initFunction.m_Map.position(srcOffset);
            
            initFunction.m_Map.get(dstArray, 0  , length);        
            
        	FREByteArray byteArray = (FREByteArray)args[0];
        	byteArray.acquire();
        	ByteBuffer d = byteArray.getBytes();
        	d.position(dstOffset);
        	d.put(dstArray);
        	d.position(0);
        	
        	byteArray.release();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        return null;
    }
    
 }
