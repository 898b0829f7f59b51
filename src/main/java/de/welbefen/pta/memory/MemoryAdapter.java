/*
 * Supplies the game grid with its cards: it takes a shuffled list of paired MemoryItemObj from
 * MemoryDataAdapter and draws each one as an image view. Whether a card shows its face or the
 * shared back is decided on every draw from isShow(), so Memory redraws by reassigning the adapter
 * after a flip. Constants.Fallback picks the image folder, b when it is 1 and a otherwise.
 */
package de.welbefen.pta.memory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.welbefen.pta.Constants;
import de.welbefen.pta.R;

import java.io.File;
import java.util.ArrayList;

public class MemoryAdapter extends BaseAdapter {
    private final String TAG = MemoryAdapter.class.getSimpleName();
    public static final String PATH_MEMORY = "memory";
    /**
     * Base folder of the card images on the device's file system.
     */
    static final String Memory_PATH = "/data/data/de.welbefen.pta/memory";

    private LayoutInflater mLayoutInflater;
    private AssetManager mAssetManager;
    private ArrayList<MemoryItemObj> allMIObj;
    public MemoryAdapter(Context context, LayoutInflater li, int anzahl, AssetManager assetManager){
        mLayoutInflater = li;
        MemoryDataAdapter dA = new MemoryDataAdapter(context);
        // anzahl is the card count; getRandomKacheln turns it into anzahl/2 pairs.
        allMIObj = dA.getRandomKacheln(anzahl, PATH_MEMORY+"/"+"a",assetManager);
        this.mAssetManager = assetManager;
    }    
    @Override
    public int getCount() {
        return this.allMIObj.size();
    }

    @Override
    public Object getItem(int position) {
        return this.allMIObj.get(position);
    }

    @Override
    public long getItemId(int position) {
        // getRandomKacheln creates every item with id 1, so this returns 1 for each position.
        return this.allMIObj.get(position).getId();
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView = convertView;
        // Recycled rows are reused and only their image is replaced.
        if(convertView == null){
            mView = mLayoutInflater.inflate(R.layout.memory_item, null);
        }
        ImageView iv = (ImageView)mView.findViewById(R.id.img_mem_item);
        
        if (Constants.Fallback==1)
        {
        	 if(this.allMIObj.get(position).isShow()){
                 Bitmap bm = FileWork.getBitmapFromAsset(Memory_PATH+"/b", this.allMIObj.get(position).getName(), mAssetManager);
                 iv.setImageBitmap(bm);
             }else{
            	     // The back image is the last entry File.list() gives for the cover folder,
            	     // which has to exist and hold at least one file.
            	     String[]Test=new File ("/data/data/de.welbefen.pta/memory/b/cover/").list();
                 Bitmap bm = FileWork.getBitmapFromAsset("/data/data/de.welbefen.pta/memory/b/cover/",Test[Test.length-1], mAssetManager);
                 iv.setImageBitmap(bm);
             }
        	
        }
        else{
        if(this.allMIObj.get(position).isShow()){
            // Face-up cards load the file named after the item from the a folder.
            Bitmap bm = FileWork.getBitmapFromAsset(Memory_PATH+"/a", this.allMIObj.get(position).getName(), mAssetManager);
            iv.setImageBitmap(bm);
        }else{
        	     String[]Test=new File ("/data/data/de.welbefen.pta/memory/a/cover/").list();
            Bitmap bm = FileWork.getBitmapFromAsset("/data/data/de.welbefen.pta/memory/a/cover/",Test[Test.length-1], mAssetManager);
            iv.setImageBitmap(bm);
        }
        
        }



        return mView;
    }

}
