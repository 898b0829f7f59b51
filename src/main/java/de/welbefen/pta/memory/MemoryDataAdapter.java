/*
 * Deals a random set of card pairs: it picks distinct image file names from the active image
 * folder, turns each into two MemoryItemObj and shuffles them into grid order.
 */
package de.welbefen.pta.memory;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import de.welbefen.pta.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MemoryDataAdapter {
    private String TAG = MemoryDataAdapter.class.getSimpleName();
    
    public MemoryDataAdapter(Context context){
        
    }
    
    public ArrayList<MemoryItemObj> getRandomKacheln(int anzahl, String path, AssetManager assetManager){
        ArrayList<MemoryItemObj>ar=new ArrayList<MemoryItemObj>(); 
        
            // Asks for half the cards as names; an odd count rounds down, so 15 gives 7 names and
            // 14 cards.
            ArrayList<String> files = this.getRandomFilenames(anzahl/2, path,  assetManager);
        
            // Both items of a pair share the same String s and id 1 and differ only in the third
            // constructor argument.
            for(String s:files){
                MemoryItemObj mIObj = new MemoryItemObj(1, s, false);
                ar.add(mIObj);
                MemoryItemObj mIObj1 = new MemoryItemObj(1, s, true);
                ar.add(mIObj1);
            }
            Collections.shuffle(ar);
            
        
        return ar;
        
    }
    
    private ArrayList<String> getRandomFilenames(int anzahl, String path, AssetManager assetManager){
    	File vorhanden;
    	// The folder is chosen by Constants.Fallback: b when it is 1, a otherwise.
    	if (Constants.Fallback==1)
         vorhanden = new File("/data/data/de.welbefen.pta/memory/b/" );
    	else
    	 vorhanden = new File("/data/data/de.welbefen.pta/memory/a/" );
        Log.d("PTA",String.valueOf( vorhanden.exists()));

        // Needs the folder to exist, since File.list() returns null for a missing folder and
        // Arrays.asList then throws.
        ArrayList<String>files    = new ArrayList<String>(Arrays.asList(vorhanden.list()));; 
        ArrayList<String>dateien=new ArrayList<String>();
        for (int x=0;x<files.size();x++)
		 {
        	 // Subfolders such as cover are skipped so only card faces are dealt.
        	 if (!(new File(vorhanden + "/" + files.get(x))).isDirectory())
        	 dateien.add(files.get(x));
        	 
		 }

        Collections.shuffle(dateien);
        // Takes the first anzahl names after shuffling, so no name repeats; subList throws
        // IndexOutOfBoundsException when the folder holds fewer than anzahl files.
        ArrayList<String> out = new ArrayList<String>( dateien.subList(0, anzahl));
        return out;
        
    }

}
