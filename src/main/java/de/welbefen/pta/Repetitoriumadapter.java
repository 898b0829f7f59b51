package de.welbefen.pta;

import android.content.Context;

/**
 * Rows of the repetitorium list: the same rows as the news list. Each row's tag is the article
 * id, which Repetitorium reads back on a tap.
 */
public class Repetitoriumadapter extends Mitarbeiteradapter {

	public Repetitoriumadapter(Context ctx, int viewResourceId, String[] links, String[] kicker,
			String[] headline, String[] datum, String[] id) {
		super(ctx, viewResourceId, links, kicker, headline, datum, id);
	}
}
