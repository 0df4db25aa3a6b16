/*
 * Array adapter that puts each item's toString into the sinble_chapter text view of a
 * single_chapter_list row.
 */
package com.example.BibleYera;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows the chapter numbers, one single_chapter_list row each.
 */
public class CustomChapterListAdapter extends ArrayAdapter<Object> {

	public CustomChapterListAdapter(Context context, Object[] items) {
		super(context, R.layout.single_chapter_list, R.id.sinble_chapter, items);
	}
}
