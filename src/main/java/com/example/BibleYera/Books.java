/*
 * Reads the book names from the bundled database in _id order, shows them as a plain list, and
 * starts the chapters screen with the tapped name. onCreate opens the database, fills books from
 * it and only then builds the list, whose adapter gets an array copy of books made at that moment.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: lists the books in their order and opens the chapters screen for a tapped book.
 */
public class Books extends Activity {

	private static final String DB_NAME = "bible.db";
	private static final String BOOKS_TABLE = "books";
	private SQLiteDatabase database;
	private static final String KEY_ID = "_id";
	private static final String BOOK_NAMES = "book";
	/**
	 * Holds the names as strings, filled by fillBooks; the adapter works on an array copied from
	 * it, so later changes to the list don't reach the screen.
	 */
	ArrayList books;
	ListView book_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main);

		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		database = dbOpenHelper.openDataBase();

		// Order matters: setUpList reads books, which stays null until fillBooks has run.
		fillBooks();
		setUpList();
	}

	private void setUpList() {
		book_list = (ListView) findViewById(R.id.list);
		book_list.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, books.toArray()));
		book_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				Intent chapters_act = new Intent("com.example.BibleYera.CHAPTERS");
				// The item is the name string itself, so the receiver gets the book's name, not
				// its row id.
				chapters_act.putExtra("book_name", parent.getItemAtPosition(position).toString());
				startActivity(chapters_act);

			}

		});
	}

	private void fillBooks() {
		books = new ArrayList();
		// Only the book column is asked for, hence getString(0); sorting by _id gives the stored
		// order.
		Cursor bookCursor = database.query(BOOKS_TABLE,
				new String[] { BOOK_NAMES }, null, null, null, null, KEY_ID);

		while (bookCursor.moveToNext()) {
			books.add(bookCursor.getString(0));
		}
		bookCursor.close();
	}
}
