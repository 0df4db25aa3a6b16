/*
 * Array adapter that puts each item's toString into the verse_content view of a single_verse row.
 */
package com.example.BibleYera;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows the verses, one single_verse row each.
 */
public class CustomVerseAdapter extends ArrayAdapter<Object> {

	public CustomVerseAdapter(Context context, Object[] items) {
		super(context, R.layout.single_verse, R.id.verse_content, items);
	}
}
