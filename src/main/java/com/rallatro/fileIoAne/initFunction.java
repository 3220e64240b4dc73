/*
 * Opens a requested file for the AIR side and maps it read-only into m_Map, from which readBytes
 * copies. It looks first inside the mounted main expansion .obb for this version code, then in the
 * raw .obb past a fixed leading block, then among the app's assets. Success returns true, a
 * missing stream returns false, and any exception returns null. A later successful call replaces
 * the mapping.
 */
package com.rallatro.fileIoAne;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Note the restriction only to open ONE OBB file at a time.
 *
 */
public class initFunction implements FREFunction 
{
	/**
	 * Mapped file shared with readBytes
	 */
	public static MappedByteBuffer m_Map;

	@Override
	public FREObject call(FREContext freContext, FREObject[] freObject) 
	{
		FREObject returnObj = null;
		
		try 
		{
			String obbFile = freObject[0].getAsString();

			long obbFileLen = 0;
			FileInputStream fInS = null;

			PackageManager manager = freContext.getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(freContext.getActivity().getPackageName(), 0);

		    StorageManager sm = (StorageManager)freContext.getActivity().getSystemService(Context.STORAGE_SERVICE);
		    String packageName = freContext.getActivity().getPackageName();
		    // For package com.example.game at version code 12 this is
		    // <storage>/Android/obb/com.example.game/main.12.com.example.game.obb.
		    String obbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + 
		        "/Android/obb/" + packageName + "/" +
		        "main." +
		        info.versionCode + "." +
		        packageName + ".obb";

		    if (sm.isObbMounted(obbPath))
		    {
		        String mountedObbPath = sm.getMountedObbPath(obbPath);
		        String fullPath = mountedObbPath + "/" + obbFile;
		        System.out.printf("JIV: found mounted path.  Trying %s\n", fullPath);
		        File sourceFile = new File(fullPath);
		        fInS = new FileInputStream(sourceFile);
		        obbFileLen = sourceFile.length();
		    }
		    // Otherwise read the unmounted .obb file directly, past a fixed-size leading block
		    else
		    {
		    	File sourceFile = new File(obbPath);
		    	if (sourceFile.exists())
		    	{
		    		System.out.printf("JIV: Trying hack for %s\n", obbPath);
		    		fInS = new FileInputStream(sourceFile);
		    		
		    		final int LEADING_BLOCK_SIZE = 215552;
		    		
		    		// The skipped block stays out of the mapping, because the map starts at the
		    		// channel position after the skip and the length below subtracts the same
		    		// size.
		    		fInS.skip(LEADING_BLOCK_SIZE);
		    		
		    		obbFileLen = sourceFile.length() - LEADING_BLOCK_SIZE;
		    	}
		    }

		    if (fInS == null)
		    {
		    	// look in assets
				String filePath = "";
				
				String [] assetPaths = obbFile.split("/");
				
				// A leading "assets" segment is dropped: "assets/data/x.bin" starts at index 1 and
				// gives "data/x.bin", the same path that "data/x.bin" gives.
				int assets_i = "assets".equals(assetPaths[0]) ? 1 : 0;
				
				for(;assets_i <assetPaths.length;assets_i++)
				{
					if(assets_i == assetPaths.length-1)
					{
						filePath +=  assetPaths[assets_i];	
					}
					else
					{
						filePath += assetPaths[assets_i] + '/';	
					}
				}
						
	            AssetManager am = freContext.getActivity().getAssets();

		            // openFd throws for a missing asset, which lands in the catch and gives a null
		            // result.
		            AssetFileDescriptor afd = am.openFd(filePath);
		    
	            fInS = afd.createInputStream();
	            obbFileLen = (int)afd.getLength();
		   }
		    
		   final int CHUNK_SIZE = 0x10000;

		    if (fInS == null)
		    {
		        System.out.println( "JIV: FAILED to acquire input stream\n");
		        returnObj = FREObject.newObject(false);
		    }
		    else
		    {
		        int offset = 0;
		        FileChannel inChan = fInS.getChannel();
		        long lchunkSize;
		        
		        byte[] chunk;
		        
	    		m_Map = inChan.map(FileChannel.MapMode.READ_ONLY, inChan.position(),  (int)obbFileLen);
	    		// The mapping stays valid once the stream is closed.
	    		fInS.close();
		        chunk = new byte[CHUNK_SIZE];
		        
		    	m_Map.position(0);
		    	
		        // Reads the whole mapping in 64 KiB pieces into a scratch array that is not kept,
		        // so 150000 bytes give reads of 65536, 65536 and 18928.
		        while (offset < obbFileLen)
		        {
		        	if( (obbFileLen-offset) > CHUNK_SIZE)	
		        	{
		        		lchunkSize = CHUNK_SIZE;
		        	}
		        	else
		        	{
		        		lchunkSize = obbFileLen-offset;
		        	}
    	    		m_Map.get(chunk, 0  , (int)lchunkSize);        
	                offset += lchunkSize;
		            
		        }

		        returnObj = FREObject.newObject(true);
		    }
		} 
		catch (Exception e) 
		{
			// The failure is only printed, and returnObj is still null here, so a failure inside
			// the try block returns null, not false.
			e.printStackTrace();
		}
		
		return returnObj;
		
	}
	

}
