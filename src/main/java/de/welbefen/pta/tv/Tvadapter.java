/*
 * List adapter that shows TV entries from five parallel string arrays, one row per index. Each row
 * has a header line with the second title, weekday, date and time, the title and description
 * rendered from HTML, and a logo. getCount is the length of the time array, so the other arrays
 * must be at least as long. Offline the logo is decoded from the local images folder; online a
 * DownloadImageTask fetches it in the background and sets it on the row's ImageView when it
 * finishes.
 */
package de.welbefen.pta.tv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.welbefen.pta.Constants;
import de.welbefen.pta.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Tvadapter extends ArrayAdapter<String> {


	 SQLiteDatabase userDB;	  
	private String[] mtime;
	private String[] mdescription;
	private String[] mtitle;
	private String[] mtitle1;
	private String[] mlogo;

	Context ctx;
	private int mViewResourceId;

	private LayoutInflater mInflater;
	ImageView view1;
	public static String Images_PATH="";

	public Tvadapter(Context context, int textViewResourceId,
		String[] time, String[] title, String[] description, String[] title1, String[] logo) {
	super(context, textViewResourceId, time);
	mInflater = (LayoutInflater) context
	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	// Same local image folder that TvAnzeigen uses; offline logo names are appended to it.
	Images_PATH = context.getFilesDir().getPath()+ "/images/";
	Log.d("Images_path", Images_PATH);
	this.mtime = time;
	this.mtitle = title;
	this.mdescription = description;
	this.mtitle1=title1;
	this.mlogo=logo;
	this.ctx=context;

	this.mViewResourceId = textViewResourceId;
	}
	
	@Override
	public int getCount() {
	return mtime.length;
	}
	
	@Override
	public String getItem(int position) {
	return mtime[position];
	}
	
	@Override
	public long getItemId(int position) {
	return position;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	// A new row view is inflated on every call, and convertView is not reused.
	View view = mInflater.inflate(mViewResourceId, null);
	
	TextView tv = (TextView) view.findViewById(R.id.KfzNameModel);
	
	ImageView bild = (ImageView) view.findViewById(R.id.ico);
	final TextView funktion = (TextView) view.findViewById(R.id.taetigkeit);
	final TextView funktion1 = (TextView) view.findViewById(R.id.TextView01);
	
	if(!Constants.Internet(ctx)){
		 // Offline, mlogo holds a file name under Images_PATH; decodeFile returns null for a
		 // missing file, which leaves the ImageView empty.
		 Bitmap mIcon11 = BitmapFactory.decodeFile(Images_PATH+mlogo[position]);
   	     bild.setImageBitmap(mIcon11);
	}
		else {
			 new DownloadImageTask(bild).execute(mlogo[position]);
		}
		
		// Same slicing as the detail page: the date is the first ten characters of the time, and
		// HH:mm runs from index 11 up to the last three characters.
		tv.setText(mtitle1[position]+" | "+Constants.getWochentag(Constants.Datum(mtime[position].substring(0,10)))+" "+Constants.Datum(mtime[position].substring(0,10)) +" | "+mtime[position].substring(11,mtime[position].length()-3)+" Uhr");   
		 
		funktion.setText(Html.fromHtml(mtitle[position]));
		funktion1.setText(Html.fromHtml(mdescription[position]));
	
	return view;
	}

				/**
				 * Downloads one logo per row off the UI thread; the ImageView is passed in the
				 * constructor, so the result goes to the row that asked for it.
				 */
				private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
				    ImageView bmImage;
				    InputStream in;

				    public DownloadImageTask(ImageView bmImage) {
				        this.bmImage = bmImage;
				    }

				    protected Bitmap doInBackground(String... urls) {
				        
				    	Bitmap mIcon11 = null;
				    	HttpURLConnection conn = null;
				    	try {
				            URL myFileUrl = new URL(urls[0]);
				            conn = (HttpURLConnection)myFileUrl.openConnection(); 
				            conn.setDoInput(true);
				            conn.connect();

				            // The first connection only checks the status. On 200 the image is
				            // decoded from a second stream opened on the same URL; otherwise a
				            // fixed fallback image is fetched instead.
				            if(conn.getResponseCode()==200){
				   
				        String urldisplay = urls[0];
				       
				        	
				        	try {
					            in = new java.net.URL(urldisplay).openStream();
					            mIcon11 = BitmapFactory.decodeStream(in);
					            
					        } catch (Exception e) {
					            Log.e("Error", e.getMessage());
					            e.printStackTrace();
					        }
				        }else{ String urldisplay = "http://images.example/Apps/App_Versions_Check/PTA/Leer.png";
					       
			        	
			        	try {
				            in = new java.net.URL(urldisplay).openStream();
				            mIcon11 = BitmapFactory.decodeStream(in);
				            
				        } catch (Exception e) {
				            Log.e("Error", e.getMessage());
				            e.printStackTrace();
				        }
			        }
				        	
				       
				            // An exception thrown before this point skips the disconnect, and the
				            // task returns whatever bitmap is set, usually null.
				            conn.disconnect();
				        } catch (MalformedURLException e) {
				            e.printStackTrace();
				        } catch (IOException e) {
				            e.printStackTrace();
				        }
				        return mIcon11;
				    }

				    protected void onPostExecute(Bitmap result) {
				    	 // A null bitmap leaves the row's icon as it is; for a result, the stream
				    	 // opened in doInBackground is closed here on the UI thread.
				    	 if(result != null){
				        bmImage.setImageBitmap(result);
				        try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				    	 }
				    }
				}

}
