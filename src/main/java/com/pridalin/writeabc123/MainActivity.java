/*
 * Shows the main menu, whose three click handlers each start the Capital, Small or Numbers screen
 * with an explicit Intent, leaving the menu underneath in the back stack.
 */
package com.pridalin.writeabc123;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void capitalclick(View v) {
		startActivity(new Intent(MainActivity.this, Capital.class));
	}

	public void smallclick(View v) {
		startActivity(new Intent(MainActivity.this, Small.class));
	}

	public void numbersclick(View v) {
		startActivity(new Intent(MainActivity.this, Numbers.class));
	}
}
