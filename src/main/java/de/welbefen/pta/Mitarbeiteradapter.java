package de.welbefen.pta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the news list: small picture, "dd.mm.yyyy kicker" and headline. Each row's tag is the
 * article id, which News reads back on a tap.
 */
public class Mitarbeiteradapter extends ArrayAdapter<String> {
	private LayoutInflater mInflater;
	private String[] mLinks, mKicker, mHeadline, mDatum, mId;
	private int mViewResourceId;
	private String Images_PATH;

	/**
	 * links holds the small picture per article, as a URL or as the local file name; only its
	 * last path segment is used. datum is "yyyy-mm-dd".
	 */
	public Mitarbeiteradapter(Context ctx, int viewResourceId, String[] links, String[] kicker,
			String[] headline, String[] datum, String[] id) {
		super(ctx, viewResourceId, links);

		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mLinks = links;
		mKicker = kicker;
		mHeadline = headline;
		mDatum = datum;
		mId = id;
		mViewResourceId = viewResourceId;

		Images_PATH = ctx.getFilesDir().getPath() + "/images/";
	}

	@Override
	public int getCount() {
		return mLinks.length;
	}

	@Override
	public String getItem(int position) {
		return mLinks[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(mViewResourceId, null);

		view.setTag(mId[position]);

		TextView kicker = (TextView) view.findViewById(R.id.KfzNameModel);
		ImageView bild = (ImageView) view.findViewById(R.id.ico);
		TextView headline = (TextView) view.findViewById(R.id.taetigkeit);

		// the picture is read from the downloaded file; a missing file leaves the icon empty
		String[] bilddb = mLinks[position].split("\\/");
		String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
		Bitmap mIcon11 = BitmapFactory.decodeFile(Images_PATH + bildd);
		bild.setImageBitmap(mIcon11);

		// same form as the kicker NewsAnzeigen stores with a favourite
		kicker.setText(Constants.Datum(mDatum[position]) + " " + mKicker[position]);
		headline.setText(mHeadline[position]);

		return view;
	}
}
