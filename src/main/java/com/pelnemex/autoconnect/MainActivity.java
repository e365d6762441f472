/*
 * Lets the user view and change a stored name and password. onCreate fills both fields from
 * preferences, and the save button writes both values back through UniversalHelper and confirms
 * with a toast.
 */
package com.pelnemex.autoconnect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class MainActivity extends Activity {
	private EditText et_name, et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Created before the static preference and toast calls below; the tests follow the same
		// order.
		new UniversalHelper(this);
		et_name = findViewById(R.id.et_name);
		et_password = findViewById(R.id.et_password);
		et_name.setText(UniversalHelper.loadPreferences("name"));
		et_password.setText(UniversalHelper.loadPreferences("password"));
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UniversalHelper.savePreferences("name", et_name.getText().toString());
				UniversalHelper.savePreferences("password", et_password.getText().toString());
				UniversalHelper.showToast("Saved");
			}
		});
	}
}
