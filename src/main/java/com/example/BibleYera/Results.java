/*
 * Runs a full-text substring search over the verses and lists the matches. onCreate opens the
 * bundled database, takes the query from the search intent's SearchManager.QUERY extra, builds
 * results with fillResults and only then sets the adapter, which puts each string into the
 * verse_text view of a row layout.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.app.SearchManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Takes the search query and lists each verse whose text contains it, as "Book C:n.text".
 */
public class Results extends Activity {

	private static final String DB_NAME = "bible.db";
	private SQLiteDatabase database;
	ArrayList results;
	ListView results_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.results);

		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		database = dbOpenHelper.openDataBase();

		// Must run before the adapter is built, since results stays null until fillResults assigns
		// it.
		fillResults(getIntent().getStringExtra(SearchManager.QUERY));

		results_list = (ListView) findViewById(R.id.results_list);
		results_list.setAdapter(new ArrayAdapter(this, R.layout.row,
				R.id.verse_text, results.toArray()));
	}

	private void fillResults(String query) {
		results = new ArrayList();
		// The join swaps each verse's bibleCode for its book name; the query is bound as a
		// parameter, and a % or _ typed by the user still acts as a LIKE wildcard.
		Cursor resultCursor = database.rawQuery(
				"SELECT book, Jang, Jul, Cont FROM bible JOIN books ON books._id = bibleCode"
						+ " WHERE Cont LIKE ? ORDER BY bible._id",
				new String[] { "%" + query + "%" });

		while (resultCursor.moveToNext()) {
			// Builds "book chapter:verse.text", e.g. book Jude, Jang 1, Jul 2 gives "Jude 1:2."
			// followed by the verse text.
			results.add(resultCursor.getString(0) + " " + resultCursor.getInt(1)
					+ ":" + resultCursor.getInt(2) + "." + resultCursor.getString(3));
		}
		resultCursor.close();
	}
}
