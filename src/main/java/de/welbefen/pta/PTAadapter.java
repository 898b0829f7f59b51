package de.welbefen.pta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the training lists: small picture, "dd.mm.yyyy - dd.mm.yyyy" and title. Each row's tag
 * is the article id, which the lists read back on a tap.
 */
public class PTAadapter extends ArrayAdapter<String> {
	private LayoutInflater mInflater;
	private String[] mLinks, mDatum, mDatumbis, mText, mId;
	private int mViewResourceId;
	private String Images_PATH;

	/**
	 * links holds the small picture per training, as a URL or as the local file name; only its
	 * last path segment is used. datum and datumbis start with "yyyy-mm-dd"; an empty datumbis
	 * shows the start date alone.
	 */
	public PTAadapter(Context ctx, int viewResourceId, String[] links, String[] datum,
			String[] datumbis, String[] text, String[] id) {
		super(ctx, viewResourceId, links);

		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mLinks = links;
		mDatum = datum;
		mDatumbis = datumbis;
		mText = text;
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

		TextView zeitraum = (TextView) view.findViewById(R.id.KfzNameModel);
		ImageView bild = (ImageView) view.findViewById(R.id.ico);
		TextView titel = (TextView) view.findViewById(R.id.taetigkeit);

		// the picture is read from the downloaded file; a missing file leaves the icon empty
		String[] bilddb = mLinks[position].split("\\/");
		String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
		Bitmap mIcon11 = BitmapFactory.decodeFile(Images_PATH + bildd);
		bild.setImageBitmap(mIcon11);

		if (mDatumbis[position].equals("")) {
			zeitraum.setText(Constants.Datum(mDatum[position]));
		} else {
			zeitraum.setText(Constants.Datum(mDatum[position]) + " - " + Constants.Datum(mDatumbis[position]));
		}
		// the title is shown as HTML, as PTAFragen shows it
		titel.setText(Html.fromHtml(mText[position]));

		return view;
	}
}
