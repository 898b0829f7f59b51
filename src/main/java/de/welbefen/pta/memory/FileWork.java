/*
 * Two static helpers for loading card images and listing asset folders; both swallow every
 * exception and return null instead.
 */
package de.welbefen.pta.memory;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Arrays;

public class FileWork {
    private static final String TAG = FileWork.class.getSimpleName();
    
    public FileWork(){
        
    }
    
    public static Bitmap getBitmapFromAsset(String strPath, String strName, AssetManager assetManager) {
    	Bitmap bitmap = null;
        try
        {
            // Joins strPath and strName with a slash and decodes that path with
            // BitmapFactory.decodeFile, so "/x/a" and "c.png" read /x/a/c.png; the result is null
            // when the file can't be decoded.
            String myJpgPath = strPath +"/"+strName; 
            bitmap = BitmapFactory.decodeFile(myJpgPath);
            

        }
        catch(Exception ex)
        {
        }
        return bitmap;
     }
    
    public static ArrayList<String> getFileListFromAsset(String path, AssetManager assetManager){
        ArrayList<String>ar=null; 
            try
            {
                String[] result = assetManager.list(path);
                // Copies the array into an ArrayList so callers can change the list; on an
                // exception ar stays null.
                ar    = new ArrayList<String>(Arrays.asList(result));

            }
            catch (Exception e)
            {
            }
            return ar;
        
    }

}
