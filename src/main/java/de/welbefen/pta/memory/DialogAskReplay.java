/*
 * Shows a replay prompt that includes the finished game's time and calls OnReplayGame when its
 * single button is tapped, then closes itself.
 */
package de.welbefen.pta.memory;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.welbefen.pta.R;

public class DialogAskReplay extends AlertDialog implements View.OnClickListener {

	/**
	 * Define listener interface
	 *
	 */
	public interface OnReplayGame
	{
		public void onReplayGame(  );
	}
	
	private TextView btn_leicht;
	private TextView txt_replay;
	
	private OnReplayGame onReplayGame;
	private String strTime;
	private Context context;

	public DialogAskReplay(Context context, OnReplayGame l, String time ) {
		super(context);
		this.context = context;
		// Kept until onCreate, where it fills the placeholder of str_memory_replay through
		// String.format.
		this.strTime = time;
		// save listener
		this.onReplayGame = l;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ask_replay);
		
		this.txt_replay = (TextView) this.findViewById(R.id.txt_replay);
		this.txt_replay.setText(String.format(context.getResources().getString(R.string.str_memory_replay), this.strTime));
		this.btn_leicht = (TextView) this.findViewById(R.id.btn_leicht);
		this.btn_leicht.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, and it is the only action this dialog offers, whatever
		// view was clicked.
		this.onReplayGame.onReplayGame();
		this.dismiss();
	}
}
