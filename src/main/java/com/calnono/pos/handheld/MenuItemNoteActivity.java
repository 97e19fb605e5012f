/*
 * Edits the note of the menu item held in ApplicationSession. The text field starts with the note
 * from the item's cart bean; Save writes the edited text back through setMenuItemNote and closes,
 * and Cancel closes without writing. Back acts like Cancel: it is consumed on key down and closes
 * the activity on key up.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.pos.cloud.utils.ApplicationSession;

public class MenuItemNoteActivity extends BasicActivity {

	private TextView tvItemNote;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calnono.pos.handheld.BasicActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeView();

	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}	

	/**
	 * This also sets the content view, so it must run before any view lookup. It needs a current
	 * menu item with a non-null cart bean in ApplicationSession.
	 */
	public void initializeView() {
		setContentView(R.layout.menu_modifier_note);

		tvItemNote = (TextView) findViewById(R.id.menumod_specinstr);

		tvItemNote.setText(ApplicationSession.getInstance().getCurrentMenuItemWSBean().getCartBean().getItemNote());
		
		View cancelButton = findViewById(R.id.menumod_cancel);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuItemNoteActivity.this.finish();
				MenuItemNoteActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			}
		});
		
		View saveNoteButton = findViewById(R.id.menumod_savenote);
		saveNoteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read when Save is tapped, so every edit made up to then is kept.
				String itemNote = tvItemNote.getText().toString();
				ApplicationSession.getInstance().getCurrentMenuItemWSBean().setMenuItemNote(itemNote);
				MenuItemNoteActivity.this.finish();
				MenuItemNoteActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			}
		});


		// Asks for the soft keyboard to be shown whenever this window gets focus, so the note can
		// be typed at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}
	
	public void setListeners() {

	}

}
