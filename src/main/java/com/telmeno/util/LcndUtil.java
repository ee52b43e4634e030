/*
 * Loads binary assets and files into caller buffers or byte arrays, reports asset sizes and loads
 * a bundled font. The two char readers decode ISO-8859-1, so each byte becomes one char from 0 to
 * 255 in the caller's array. The byte readers copy a whole stream in 1024-byte chunks. Asset names
 * passed in get ".bin" appended.
 */
package com.telmeno.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LcndUtil {
	
	/**
	 * pDat must hold at least 0x2000000 chars; otherwise read throws IndexOutOfBoundsException,
	 * which is not caught here. A single read call may fill fewer chars than the file holds. The
	 * return value is that count, -1 for an empty file, or 0 after an IOException.
	 */
	public static int ReadExtFlashDat( Context context, char[] pDat) {
		int i;
		AssetManager assetManager = context.getResources().getAssets();
		
		InputStream in = null;
		try{
			in = assetManager.open("ExtFlashDat"+".bin");
			InputStreamReader inputStreamReader = new InputStreamReader(in, "ISO-8859-1");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			i = reader.read(pDat,0,0x2000000); // total : 33554432 = 0x2000000
			reader.close();
			inputStreamReader.close();
			in.close();
			return i;
		}catch(IOException E) {
			E.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
    /**
     * Works like ReadExtFlashDat, but with a limit of 0x14800 chars and the caller's name plus
     * ".bin". If an IOException occurs after opening, it returns the stream's available() count
     * instead of 0. The finally block closes the stream after that value has been taken.
     */
    public static int ReadFile( Context context, char[] pDat, String fileName) {
        int i;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream in = null;
        try{
            in = assetManager.open(fileName+".bin");
            InputStreamReader inputStreamReader = new InputStreamReader(in, "ISO-8859-1");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            i = reader.read(pDat,0,0x14800); // total : 83968 = 0x14800
            reader.close();
            inputStreamReader.close();
            in.close();
            return i;
        }catch(IOException E) {
            E.printStackTrace();
            try {
                if (in != null) {
                    return in.available();
                }
            }catch (IOException e){e.printStackTrace();
            }finally {
                try { if (in != null) in.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            return 0;
        }
    }
	
	/*Read a .bin file from the assets into a byte array*/
	public static byte[] getBytes4File(String fileName,Context context)  throws IOException {
		String name=fileName+ ".bin";
		InputStream in = null;
		BufferedInputStream bin = null;
		DataInputStream dis = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		byte[] data = null;
		try {
			in = context.getResources().getAssets().open(name);
			bin = new BufferedInputStream(in);
			dis = new DataInputStream(bin);
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			byte[] buffer = new byte[1024];
			int len = -1;
			// read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it
			// does not return 0.
			while ((len = dis.read(buffer)) >= 0) {
				dos.write(buffer, 0, len);
			}
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				in.close();
			}
			if(dis!=null){
				dis.close();
			}
			if(bin!=null){
				bin.close();
			}
			if(baos!=null){
				baos.close();
			}
			if(dos!=null){
				dos.close();
			}
		}
		return data;
	}

	/*Read a file from a path on the phone into a byte array*/
	public static byte[] getBytes4FilePhone(String fileName,Context context) throws IOException {
		InputStream in = null;
		BufferedInputStream bin = null;
		DataInputStream dis = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		byte[] data = null;
		try {
			// fileName is a filesystem path used as is, with no ".bin" added. A missing file is
			// caught and gives null.
			File file=new File(fileName);
			in = new FileInputStream(file);
			bin = new BufferedInputStream(in);
			dis = new DataInputStream(bin);
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = dis.read(buffer)) >= 0) {
				dos.write(buffer, 0, len);
			}
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				in.close();
			}
			if(dis!=null){
				dis.close();
			}
			if(bin!=null){
				bin.close();
			}
			if(baos!=null){
				baos.close();
			}
			if(dos!=null){
				dos.close();
			}
		}
		return data;
	}

    /*Length of a .bin file in the assets*/
    public static int getReadFileLength(String fileName,Context context) {
        String name=fileName+".bin";
        InputStream in = null;
        int len = 0;
        try {
            in = context.getResources().getAssets().open(name);
            // The length is the available() count of a freshly opened stream. Any failure to open
            // leaves 0.
            len = in.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return len;
    }

	/**
	 * Builds the path fonts/lcnd.ttf with the platform separator and loads a new Typeface from the
	 * assets on every call.
	 */
	public static Typeface getfont(Context context) {
		String font_file = "fonts" + File.separator + "lcnd.ttf";
		Typeface typeface = Typeface
				.createFromAsset(context.getAssets(), font_file);
		return typeface;
	}
}
