/*
 * List adapter that shows appointments from five parallel arrays indexed by row position, one row
 * per title. Each row gets a date and location line, the title and the body, the latter two parsed
 * as HTML.
 */
package de.welbefen.pta.termine;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.welbefen.pta.Constants;
import de.welbefen.pta.R;

public class Terminadapter extends ArrayAdapter<String>  {
	ImageView view1;
	private LayoutInflater mInflater;
	private String[] mtitle,mlocation,mstart,mend,mbody;
	private int mViewResourceId;
	
	
	 public Terminadapter(Context ctx, int viewResourceId, String[] title, String[] location, String[] start, String[] end, String[] body) {
	 super(ctx, viewResourceId, title);
	 
	 mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 
	 mtitle = title;
	 mlocation = location;
	 mstart = start;
	 mend = end;
	 mbody = body;
	 mViewResourceId = viewResourceId;
	 
	 }
	 
	 
	 /**
	  * The row count follows title alone, so location, start, end and body must hold an entry for
	  * every title index.
	  */
	 public int getCount() {
		 return mtitle.length;
	 }

	 public String getItem(int position) {
		 return mtitle[position];
	 }
	 
	 public long getItemId(int position) {
		 return position;
	 }

	 public View getView(int position, View convertView, ViewGroup parent)
	 {
		 // A new row is inflated on every call from the layout given to the constructor, without
		 // attaching it to a parent.
		 View view = mInflater.inflate(mViewResourceId, null);
		 TextView tv = (TextView)view.findViewById(R.id.KfzNameModel);
		 TextView funktion = (TextView)view.findViewById(R.id.taetigkeit);
		 TextView funktion1 = (TextView)view.findViewById(R.id.TextView01);
		 // Same date rule as the detail screen: an empty end shows only the start weekday and date
		 // followed by a bar and the location, otherwise start and end dates are joined with a
		 // dash.
		 if(mend[position].equals("")){
			 tv.setText(Constants.getWochentag(Constants.Datum(mstart[position]))+" "+Constants.Datum(mstart[position])+ " |  "+mlocation[position]);
		  	} else {
		  		tv.setText(Constants.getWochentag(Constants.Datum(mstart[position]))+" "+Constants.Datum(mstart[position])+" - "+Constants.getWochentag(Constants.Datum(mend[position]))+" "+Constants.Datum(mend[position])+ " |  "+ mlocation[position]);
		  		
		  	}
		 //Titel und Text als HTML darstellen
		 funktion.setText(Html.fromHtml(mtitle[position]));
		 funktion1.setText(Html.fromHtml(mbody[position]));

		 return view;
	 }
}
