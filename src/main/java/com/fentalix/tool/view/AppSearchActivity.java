package com.fentalix.tool.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentalix.tool.ResourceHelper;

/**
 * 应用搜索：在应用市场中搜索输入的名称
 */
public class AppSearchActivity extends Activity implements View.OnClickListener {
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.layout(this, "mobi_h_app_search"));
		input = (EditText) findViewById(ResourceHelper.id(this, "app_search_input"));
		findViewById(ResourceHelper.id(this, "app_search_button")).setOnClickListener(this);
	}

	public void onClick(View v) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(input.getText().toString().trim()))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
