/*
 * Turns the parallel favorite arrays built by Favoriten into list rows. Each row shows a thumbnail
 * decoded from the app's images folder, the kicker and the headline. It carries the favorite's ID
 * as its view tag, which the list's click handler reads.
 */
package de.welbefen.pta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Favoritenadapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    private String[] mStrings;
    private String[] mFunktion, mHeadline, mdatum, mId;
    private int mViewResourceId;
    static public String Images_PATH = "";
    Context ctx;
ImageView view1;



    public Favoritenadapter(Context ctx, int viewResourceId, String[] strings,String[] funktion, String[] headline, String[] datum, String[] id) {
        super(ctx, viewResourceId, strings);

        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

        mStrings = strings;
        mFunktion = funktion;
        mHeadline = headline;
        mdatum = datum;
        mId= id;
        this.ctx=ctx;
        mViewResourceId = viewResourceId;

        Images_PATH = ctx.getFilesDir().getPath() + "/images/";
        Log.d("Images_path", Images_PATH);
    }

    @Override
    public int getCount() {
        // The count comes from the image-path array, so the other arrays must be at least this
        // long; Favoriten builds them all from the same rows.
        return mStrings.length;
    }

    @Override
    public String getItem(int position) {

        return mStrings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on each call, and its tag is set to the ID at the same index.
        View view = mInflater.inflate(mViewResourceId, null);

        view.setTag(mId[position]);

        TextView tv = (TextView)view.findViewById(R.id.KfzNameModel);
        ImageView bild = (ImageView)view.findViewById(R.id.ico);
        

        TextView funktion = (TextView)view.findViewById(R.id.taetigkeit);         
        
       
    	// Only the last path segment of the image entry is kept and passed to
    	// Constants.ersetzeendung; decodeFile returns null when that file is missing or
    	// unreadable, which leaves the icon empty.
    	String[] bilddb = mStrings[position].split("\\/");
    	String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
        
        Bitmap mIcon11 = BitmapFactory.decodeFile (Images_PATH + bildd);        
        bild.setImageBitmap(mIcon11);	

		        tv.setText(mFunktion[position]);
		        funktion.setText(mHeadline[position]);
        

        return view;
    }
}
