/*
 * Shows a dialog with three level choices and reports the chosen card count back through
 * OnSelectLevel, then closes itself. The listener is stored at construction and the buttons are
 * wired in onCreate, so clicks can only arrive once the layout is set.
 */
package de.welbefen.pta.memory;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.welbefen.pta.R;

public class DialogAskLevel extends AlertDialog implements View.OnClickListener {

	/**
	 * Define listener interface
	 *
	 */
	public interface OnSelectLevel
	{
		/**
		 * Called with the card count for the tapped button: 12, 16 or 24.
		 */
		public void onSelectLevel( int bildAnzahl );
	}
	
	private TextView btn_leicht;
	private TextView btn_mittel;
	private TextView btn_schwer;
	
	private OnSelectLevel onSelectLevelListener;

	public DialogAskLevel(Context context, OnSelectLevel l ) {
		super(context);
		// save listener
		this.onSelectLevelListener = l;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ask_level);
		this.btn_leicht = (TextView) this.findViewById(R.id.btn_leicht);
		this.btn_leicht.setOnClickListener(this);
		this.btn_mittel = (TextView) this.findViewById(R.id.btn_mittel);
		this.btn_mittel.setOnClickListener(this);
		this.btn_schwer = (TextView) this.findViewById(R.id.btn_schwer);
		this.btn_schwer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays 0 only for a view id other than the three buttons; since only those three get this
		// listener, one of 12, 16 or 24 is passed on.
		int lvl = 0;
		switch(v.getId()){
			case R.id.btn_leicht: lvl = 12;  break;
			case R.id.btn_mittel: lvl = 16;  break;
			case R.id.btn_schwer: lvl = 24;  break;
		}
		this.onSelectLevelListener.onSelectLevel(lvl);
		this.dismiss();
	}
}
