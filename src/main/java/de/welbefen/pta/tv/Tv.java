/*
 * Shows a list of TV tips. When the device is online, a background task downloads an XML feed and
 * TvHandler parses it. The result replaces the rows of the local tv table, missing channel logos
 * are fetched, and the list is filled. When offline, the list is filled from that table instead.
 * The parallel arrays datetime, title, description, kanal or title1, and logo go to Tvadapter
 * indexed by list position. A slide-down bar and a tab row route clicks to other screens, and each
 * of them finishes this one. Two ad views and an analytics session are set up in onCreate and
 * driven by onResume and onStop.
 */
package de.welbefen.pta.tv;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Constants;
import de.welbefen.pta.Einstellungen;
import de.welbefen.pta.Favoriten;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.Fortbildunguebersicht;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.News;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.R;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Tv extends ListActivity implements View.OnClickListener  { 
    InputStream xmlStream;
    /**
     * Static, so the last parsed feed outlives this instance; it is taken from TvHandler.data
     * after each successful parse.
     */
    static TvGettersSetters data;
    /**
     * Parallel arrays handed to Tvadapter, where entry i of each array belongs to list row i; the
     * channel column comes from title1 when online and from kanal when offline.
     */
    String[] datetime,kanal,logo,title,description,description1,title1;
    ListView liste;
    Intent intent;
    SQLiteDatabase userDB;
    String sql;
    String link;
    FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;
    ImageView hilfe,login,kontakt,impressum,einstellungen,favoriten,fortbildungen;
    Button menu,menu1;
    Context ctx;
    
    /**
     * True while the slide-down bar is shown; only SlideInBar and SlideUpBar change it, and
     * onClick and the item click handler read it to decide whether to close the bar first.
     */
    boolean MenuOpen=false;
    /**
     * Set in onCreate and cleared in onStop, so onResume loads the interstitial only when the
     * screen returns after a stop, not on its first display.
     */
    boolean created=false;
    ImageView view1;
	/**
	 * Static because DownloadFileAsync and the existence check in GrabURL both build logo file
	 * paths from it, so onCreate must set it before any download starts.
	 */
	public static String Images_PATH="";
	private AdtechInterstitialView adTechView;
	private AdtechBannerView adTechView1;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv);
        Constants.viewid=7;
        Images_PATH=this.getFilesDir().getPath() + "/images/";
        Log.d("Images_path",Images_PATH);
		
        // The analytics session opened here is ended in onStop.
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("TV");
        FlurryAgent.onPageView();
        
        // The shared bar layout and, further down, the interstitial view are both added to this
        // container.
        RelativeLayout container = (RelativeLayout)findViewById(R.id.widget38);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste,null);
        container.addView(view);
		
		created=true;
		//AdTech					
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration configuration = new AdtechAdConfiguration( "DiePTA" );
		ViewGroup.LayoutParams  lp = new ViewGroup.LayoutParams
		    (ViewGroup.LayoutParams.FILL_PARENT,
		     ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams( new RelativeLayout.LayoutParams(lp) );
		configuration.setAlias(Constants.interstitialAlias );
		configuration.enableImageBannerResize( false ); // set to true to enable image banner to be resized
		configuration.setDomain("a.adtech.de");
		configuration.setNetworkId( 948 );
		configuration.setSubnetworkId( 1 );
		adTechView.setAdConfiguration( configuration );
		container.addView(adTechView); 
		
		
		//AdTech			
		adTechView1 = (AdtechBannerView) findViewById( R.id.ad_container );
		AdtechAdConfiguration configuration1 = new AdtechAdConfiguration( "DiePTA" );
		configuration1.setAlias(Constants.praxistvbanneralias );
		configuration1.enableImageBannerResize( false ); // set to true to enable image banner to be resized
		configuration1.setDomain("a.adtech.de");
		configuration1.setNetworkId( 948 );
		configuration1.setSubnetworkId( 1 );
		adTechView1.setAdConfiguration( configuration1 );
		adTechView1.setViewCallback( adTechViewCallback1 ); 
		adTechView1.setVisibility(View.GONE);	
		
		
        ArrayList<String> zeit1=new ArrayList<String>();
        ArrayList<String> titel1=new ArrayList<String>();
        ArrayList<String> description1=new ArrayList<String>();
        ArrayList<String> kanal1=new ArrayList<String>();
        ArrayList<String> logo1=new ArrayList<String>();
        
        link=Constants.serverurlhttp+"pta-service/medientipps/xml/tvshows/";
        
        
        
        ctx=this.getApplicationContext();
		// Offline: the list is rebuilt from the rows stored by the last successful online load.
		if(!Constants.Internet(ctx)) {
			 sql="SELECT * FROM tv";
			 erstelleDatenbank();
			 
			 // Columns 1 to 5 are read by position, skipping column 0, which is the _id written on
			 // insert. Calling moveToNext before each read puts the cursor on row x. With an empty
			 // table no adapter is set and the list stays empty.
			 Cursor c=userDB.rawQuery(sql, null);
			 int test=c.getCount();
			 if (test>=1){
			 for(int x=0;x<=test-1;x++){ 
					c.moveToNext(); 
					zeit1.add(c.getString(1));
					titel1.add(c.getString(2));
					description1.add(c.getString(3));
					kanal1.add(c.getString(4));
					logo1.add(c.getString(5));
			 }
			 datetime = new String[zeit1.size()];
			 datetime=zeit1.toArray(datetime);	
			 title = new String[titel1.size()];
			 title=titel1.toArray(title);	
			 description = new String[description1.size()];
			 description=description1.toArray(description);	
			 kanal = new String[kanal1.size()];
			 kanal=kanal1.toArray(kanal);	
			 logo = new String[logo1.size()];
			 logo=logo1.toArray(logo);	
			 c.close();
	         userDB.close();
			 setListAdapter(new Tvadapter(ctx, R.layout.tv_item, datetime,title,description,kanal,logo));    
			 } 
		} else {
        
		// Online: the feed is downloaded and parsed on a background task, and the list is filled
		// in its onPostExecute, not here.
		grabURL(link);
		}
		
		login=(ImageView) findViewById(R.id.login);
        kontakt=(ImageView) findViewById(R.id.kontakt);
        impressum=(ImageView) findViewById(R.id.impressum);
        hilfe=(ImageView) findViewById(R.id.hilfe);
        fortbildungen=(ImageView) findViewById(R.id.fortbildung);
        favoriten=(ImageView) findViewById(R.id.favoriten);
        einstellungen=(ImageView) findViewById(R.id.einstellungen);
        menu=(Button) findViewById(R.id.menu);
        menu1=(Button) findViewById(R.id.menu1);
        
        login.setOnClickListener(this);
        kontakt.setOnClickListener(this);
        impressum.setOnClickListener(this);
        hilfe.setOnClickListener(this);
        fortbildungen.setOnClickListener(this);
        favoriten.setOnClickListener(this);
        einstellungen.setOnClickListener(this);
        menu.setOnClickListener(this);
        menu1.setOnClickListener(this);
        
        hometab=(FrameLayout) findViewById(R.id.hometab);
        newstab=(FrameLayout) findViewById(R.id.newstab);
        praxistab=(FrameLayout) findViewById(R.id.praxistab);
        fortbildungtab=(FrameLayout) findViewById(R.id.fortbildungtab);
        actiontab=(FrameLayout) findViewById(R.id.actiontab);
        
        hometab.setOnClickListener(this);
        newstab.setOnClickListener(this);
        praxistab.setOnClickListener(this);
        fortbildungtab.setOnClickListener(this);
        actiontab.setOnClickListener(this);
        
        praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
    
		liste=getListView();
		// The clicked position reaches TvAnzeigen through the shared Constants.tv_id, not through
		// the intent; for the third row it is "2". This screen is then finished.
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(
		            AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    	if (MenuOpen)	SlideUpBar();
		    	Constants.tv_id=String.valueOf(arg2);
		   	 	Intent intent = new Intent(Tv.this,TvAnzeigen.class);
		       	startActivity(intent);
		       	finish();
		    }
		});
		
		// A logged-in state is shown by swapping the login icon.
		if (Constants.loginstatus==1) login.setImageResource(R.drawable.icon_login_eingelogt);

    }
    
  
	@Override
	public void onBackPressed() {
		// After the default handling finishes this screen, Praxis is started explicitly, so back
		// always leads there.
		super.onBackPressed();
		System.gc();
				 Intent intent = new Intent(Tv.this,Praxis.class);
	       	startActivity(intent);
	       	finish();	
	}
	
	public void grabURL(String url) {
	    new GrabURL().execute(url);
	}

	public String nl2br (String str, Boolean is_xhtml) {   
	    return str.replaceAll("/([^>\r\n]?)(\r\n|\n\r|\r|\n)/g", "$1"+ (is_xhtml ? "<br />" : "<br>") +"$2");
	}
	
	
	/**
	 * Fetches the feed with one HTTP GET, then parses, stores and shows it on the UI thread. A
	 * failed request records its message and cancels the task. That routes through onCancelled
	 * into onPostExecute, which dismisses the dialog and shows the message.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
	    private final HttpClient Client = new DefaultHttpClient();
	    private String Error = null;
	    private String Content;
	    private ProgressDialog Dialog = new ProgressDialog(Tv.this);

	    protected void onPreExecute() {
	        // NOTE: You can call UI Element here.
	         //Start Progress Dialog (Message)
	         	
	            Dialog.setMessage("TV-Tipps werden geladen...");
	            Dialog.show();
	    }

	    // Call after onPreExecute method
	    protected Void doInBackground(String... urls) {

	        try {
	            // BasicResponseHandler returns the body as a string and throws a
	            // ClientProtocolException subclass for non-success status codes, so those
	            // responses take the first catch branch.
	            HttpGet httpget = new HttpGet(urls[0]);
	            ResponseHandler<String> responseHandler = new BasicResponseHandler();
	            // Execute HTTP GET request
	            Content = Client.execute(httpget, responseHandler);

	        } catch (ClientProtocolException e) {
	            Error = e.getMessage();
	            cancel(true);
	        } catch (IOException e) {
	            Error = e.getMessage();
	            cancel(true);
	        }

	        return null;
	    }

	    protected void onPostExecute(Void unused) {
	        // NOTE: You can call UI Element here.

	        // Close progress dialog
	        Dialog.dismiss();

	        // Error is set only when the request failed; Content is then unset and is not parsed.
	        if (Error != null) {

	            Toast.makeText(Tv.this, Error, Toast.LENGTH_LONG).show();

	        } else {
	       //Start parsing XML
	        	 try { 
	    	            SAXParserFactory saxPF = SAXParserFactory.newInstance(); 
	    	            SAXParser saxP = saxPF.newSAXParser(); 
	    	            XMLReader xmlR = saxP.getXMLReader(); 
	    	            
	    	            // TvHandler collects the parsed entries into its static data, which is
	    	            // read after parsing.
	    	            TvHandler myXMLHandler = new TvHandler();
	    	          	xmlR.setContentHandler(myXMLHandler);
	    	          	Content = nl2br(Content,true) ;
	    	          	// The response string is turned back into bytes as ISO-8859-1 so the SAX
	    	          	// parser reads it from a stream.
	    	          	xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
	    	          	xmlR.parse(new InputSource(xmlStream)); 
	    	         } 
	    	         catch(Exception e) {  
	    	             System.out.println(e);
	    	             Toast.makeText(Tv.this, e.getMessage(), Toast.LENGTH_LONG).show();
	    	             // A parse failure returns before the table is touched, so the previous
	    	             // rows stay available for offline use.
	    	             return;
	    	         } 
	    	        
	    	    	try {
						xmlStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	                 
	    	         data = TvHandler.data;
	    	         // All old rows are deleted before inserting, so the table holds only the
	    	         // current feed, and _id values restart at 0 on each load.
	    	         sql="Delete FROM tv";
	    	         erstelleDatenbank();
	    	         userDB.execSQL(sql);
	    	         userDB.close();
	    	      	// Index of the last entry; for an empty feed it is -1 and the loop is skipped.
	    	      	// The title, description, title1 and logo lists must hold at least as many
	    	      	// entries as the datetime list.
	    	      	int countx=data.getDatetime().size()-1;
	    	         
	    	     	for(int x=0;x<=countx;x++){ 
	    	     		// The local logo name is the last path segment of the URL passed through
	    	     		// Constants.ersetzeendung. DownloadFileAsync names saved files by the same
	    	     		// rule, so the existence check below finds earlier downloads.
	    	     		String[] bilddb=data.getLogo().get(x).split("\\/");
 	    				String bildd=Constants.ersetzeendung(bilddb[bilddb.length-1]);
	    	     		// Double quotes become two single quotes in both the stored and the
	    	     		// displayed text; for example, Der "Tatort" becomes Der ''Tatort''.
	    	     		data.getDescription().set(x, data.getDescription().get(x).replace("\"", "''"));
	    	     		data.getTitle().set(x, data.getTitle().get(x).replace("\"", "''"));
	    	     		String sql="Insert into tv (_id,zeit,title,description,kanal,logo) VALUES (?,?,?,?,?,?)";
	    	     		Log.d("SQL",sql);
	    	     		// The database is opened and closed around each insert. The kanal column
	    	     		// is filled from title1, and the logo column stores only the derived file
	    	     		// name, not the URL.
	    	     		erstelleDatenbank();
	    	     		 userDB.execSQL(sql, new Object[]{String.valueOf(x), String.valueOf(data.getDatetime().get(x)), data.getTitle().get(x), data.getDescription().get(x), String.valueOf(data.getTitle1().get(x)), bildd});
	    	     		 userDB.close();
	    	     		
	    	     		// Empty logo URLs are skipped. A download starts only when no file of that
	    	     		// name exists yet, so logos saved by earlier loads are reused.
	    	     		if (!data.getLogo().get(x).equals("")) {
	    	     			File vorhanden = new File(Images_PATH,bildd);
	    	     			if (vorhanden.exists())
	    	     				 Log.d("vorhanden",String.valueOf(vorhanden.exists()));
	    	     			else {
	    	     				Log.d("vorhanden",String.valueOf(vorhanden.exists()));
	    	     				startDownload(data.getLogo().get(x));
	    	     			}
	    	     			
	    	     		}
	    	     			
	    	     	} 
	    	     	
	    	     	// The arrays are built after the quote replacement. Here the adapter receives
	    	     	// the full logo URLs, while the offline path gives it the stored file names.
	    	     	datetime = new String[data.getDatetime().size()];
	    	     	datetime=data.getDatetime().toArray(datetime);	
	    	     	title = new String[data.getTitle().size()];
	    	     	title=data.getTitle().toArray(title);	
	    	     	description = new String[data.getDescription().size()];
	    	     	description=data.getDescription().toArray(description);	
	    	     	title1 = new String[data.getTitle1().size()];
	    	     	title1=data.getTitle1().toArray(title1);	
	    	     	logo = new String[data.getLogo().size()];
	    	     	logo=data.getLogo().toArray(logo);	
	 
	    	     	setListAdapter(new Tvadapter(ctx, R.layout.tv_item,datetime,title,description,title1,logo));   
	    	     	
	    	     	// An empty feed still sets an empty adapter, and this dialog tells the user
	    	     	// that no data is available.
	    	     	if (data.getTitle().size()==0){
	    	     		 final AlertDialog alertDialog = new AlertDialog.Builder(Tv.this).create();
	    	     		 alertDialog.setTitle("TV");
	    	     		 alertDialog.setMessage("Zur Zeit liegen keine Daten vor.");
	    	     	   	 alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",
         		      new DialogInterface.OnClickListener() {
         		      public void onClick(DialogInterface dialog, int which) {
         		    	  alertDialog.dismiss();
         		      } });
         	   	 alertDialog.show();

	    	     	}
	        } 

	    }

	    @Override
	    protected void onCancelled(Void unused) {
	        onPostExecute(unused);
	    }
	}
	
	/**
	 * Opens or creates the app's private database into userDB, and every caller closes it after
	 * use. If opening throws, the message is logged and userDB keeps its earlier, possibly closed,
	 * value.
	 */
	void erstelleDatenbank() {
		 try{
	    	 userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE,null);
    	}
    	catch (Exception e) 
    	{
    	    Log.d("Datenbank",e.getMessage().toString());
    	} 
	}
	
	
	/**
	 * Both menu buttons toggle the bar. Login opens the bar when it is closed; otherwise it closes
	 * the bar and goes to Login. The other bar icons act only while the bar is open. The tab
	 * frames navigate whatever the bar state.
	 */
	public void onClick(View v) {
    	switch(v.getId())
    	{
    	case R.id.menu:
    		if (!MenuOpen){
    			SlideInBar();}
    	else{
    			SlideUpBar();}
    			break;
    	case R.id.login:
    			if (!MenuOpen){
        			SlideInBar();}
        	else{
        			SlideUpBar(); 
        			intent = new Intent(Tv.this,Login.class);
        			startActivity(intent);
        			finish();}
        			break;

    	case R.id.kontakt:
    	if (MenuOpen){
    			SlideUpBar();  
    	intent = new Intent(Tv.this,Kontakt.class);
    	startActivity(intent);
    	finish();}
    	break;
    	case R.id.impressum:
    		if (MenuOpen){
    			SlideUpBar();     
    	intent = new Intent(Tv.this,Impressum.class);
    	startActivity(intent);
    	finish();}
    	break;
    	case R.id.hilfe:
    		if (MenuOpen){
    			SlideUpBar();
    	intent = new Intent(Tv.this,Hilfe.class);
    	startActivity(intent);
    	finish();}
    	break;
    	case R.id.fortbildung:
    		if (MenuOpen){
    	intent = new Intent(Tv.this,Fortbildunguebersicht.class);
    	startActivity(intent);
    	finish();}	
    	break;    	
    	case R.id.favoriten:
    		if (MenuOpen){
    	intent = new Intent(Tv.this,Favoriten.class);
    	startActivity(intent);
    	finish();}	
    	break;	    	
    	case R.id.einstellungen:
    		if (MenuOpen){
    	intent = new Intent(Tv.this,Einstellungen.class);
    	startActivity(intent);
    	finish();}	
    	break;	    	

    	case R.id.menu1:
    		if (!MenuOpen){
    			SlideInBar();}
    	else{
    			SlideUpBar();}
    			break;
    	case R.id.hometab:
    			        	 intent = new Intent(Tv.this,MainActivity.class);
    	        	startActivity(intent);
    	        	finish();
    	break;
    	case R.id.newstab:
    			
       	 intent = new Intent(Tv.this,News.class);
       	startActivity(intent);
       	finish();
    		
    	break;	    	    	
    	case R.id.praxistab:
       	 intent = new Intent(Tv.this,Praxis.class);
       	startActivity(intent);
       	finish();
    		
    	break;    
    	
    	case R.id.fortbildungtab:
      	 intent = new Intent(Tv.this,Fortbildung.class);
      	startActivity(intent);
      	finish();
    		
    	break;   
    	case R.id.actiontab:
         	 intent = new Intent(Tv.this,Action.class);
         	startActivity(intent);
         	finish();
    		
    	break;   
    	
    	}	
   	}
		    

	  /**
	   * Saves one image URL into Images_PATH under the name taken from its last path segment,
	   * copying the body in 1024-byte chunks.
	   */
	  class DownloadFileAsync extends AsyncTask<String, String, String> {
		  final String DB_PATH = "/data/data/de.welbefen.pta/databases/";
		  
	      @Override
	      protected void onPreExecute() {
	          super.onPreExecute();
	      }
	      
	      @Override
	      protected String doInBackground(String... aurl) {
	          int count;
	          File file1 = null;
	    	  try {
	    		  URL url = new URL(aurl[0]);
	    		  URLConnection conexion = url.openConnection();
	              conexion.connect();
	              String[] test=aurl[0].split("\\/");
	              int lenghtOfFile = conexion.getContentLength();
	              Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	              
	              InputStream input = new BufferedInputStream(url.openStream());
	              file1=new File(Images_PATH,Constants.ersetzeendung(test[test.length-1]));
	              OutputStream output = new FileOutputStream(file1);
	              byte data[] = new byte[1024];
	              long total = 0;
	              while ((count = input.read(data)) != -1) {
	                 total += count;
	              // publishing the progress....
	                 if (lenghtOfFile > 0) {
	                     // A percentage is published only when the server reports a length; for
	                     // example, 512 of 2048 bytes gives 25.
	                     publishProgress(""+(int)((total*100)/lenghtOfFile));
	                 }
	                 output.write(data, 0, count);
	                 
	              }  
	              
	              output.flush();
	              output.close();
	              input.close();
	          } catch (Exception e) {
	              // a partial file would count as present and never be loaded again
	              if (file1 != null) file1.delete();
	          }
	    	  
	          return null;

	      }

	      /**
	       * Progress is only logged.
	       */
	      protected void onProgressUpdate(String... progress) {
	           Log.d("ANDRO_ASYNC",progress[0]);
	          if (progress[0].contains("100")) {
			}
	      }

	      @Override
	      protected void onPostExecute(String unused) {
	          Log.d("fertig","tvadapter");
	      }
	  }
	  private void startDownload(String url) {
			new DownloadFileAsync().execute(url);
		}
	  
	  
		/**
		 * Only success and failure change the banner, by showing or hiding it; the other events
		 * are just logged.
		 */
		private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback()
		{
		    public void onAdSuspend()
		    {
		        Log.d("Banner","onAdSuspend");
		    }
		    public void onAdSuccess()
		    {
		        Log.d("Banner","onAdSuccess");
		        adTechView1.setVisibility(View.VISIBLE);
		        
		    }
		    public void onAdResume()
		    {
		        Log.d("Banner","onAdResume");
		    }
		    
		    public void onAdLeave() {
		    	 Log.d("Banner","onAdLeave");

		    }					 
					 
		    public void onAdFailure()
		    {
		        Log.d("Banner","onAdFailure");
		        adTechView1.setVisibility(View.GONE);
		    }
		    public void onAdDefault()
		    {

		        Log.d("Banner","onAdDefault");
		    }
			public void onAdResize(ViewGroup.LayoutParams resizeParams)
			{
			        Log.d("Banner","onAdResize");
			}
		};

	  
	  /**
	   * Makes the bar visible and slides it down from one screen height above its place over one
	   * second. On an 800-pixel-high screen it moves from -800 to 0, and fillAfter keeps it at the
	   * end position.
	   */
	  public void SlideInBar(){
		    final RelativeLayout bar = (RelativeLayout)findViewById(R.id.bar);
			bar.setVisibility(View.VISIBLE);
			float height = getResources().getDisplayMetrics().heightPixels;
		    TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);	    
		    slide1.setDuration(1000);
		    slide1.setFillAfter(true);		    
		    bar.startAnimation(slide1);
			MenuOpen=true;
	  }
      /**
       * Hides the bar at once and runs the reverse translation, from 0 to minus the screen height.
       * Clearing MenuOpen makes the next menu click open the bar again.
       */
      public void SlideUpBar(){
    	    final RelativeLayout bar = (RelativeLayout)findViewById(R.id.bar);
    		bar.setVisibility(View.GONE);
    		float height = getResources().getDisplayMetrics().heightPixels;
    	    TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -height);	    
    	    slide1.setDuration(1000);
    	    slide1.setFillAfter(true);		    
    	    bar.startAnimation(slide1);
    	   
    	    MenuOpen=false;
      }

  	@Override
  	protected void onResume(){
  		// load ad
  		super.onResume();
  		// The banner is loaded on every resume, but the interstitial only when created is false,
  		// which happens only after onStop has run.
  		if(created == false){
  			adTechView.load();
  			created=false;
  		}
  		adTechView1.load();

  	}

  	@Override
  	protected void onStop()
  	{
  		// created is tested before it is cleared, so the interstitial is stopped only from the
  		// second stop on, the same cycles in which onResume loaded it.
  		if(created == false){
  			adTechView.stop();}
  		created=false;
  		super.onStop();
  		FlurryAgent.onEndSession(this);
  	}

}
