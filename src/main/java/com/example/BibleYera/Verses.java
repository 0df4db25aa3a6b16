/*
 * Shows the verses of one chapter from the bundled SQLite database and pages forward and backward
 * through chapters and across book boundaries. onCreate reads book id, chapter and chapter count
 * from the intent, then fillVerse queries the rows, setUpList binds them and a header shows book
 * name and chapter. Forward and Backward change book_id, chapter_id and number_chapters together,
 * then repeat the same fill, bind and header steps. Tapping a verse sends its text, prefixed with
 * book and chapter, through a plain-text share intent.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

public class Verses extends Activity {
	private static final String DB_NAME = "bible.db";
	private static final String TABLE_NAME = "bible";
	private static final String BOOKS_TABLE = "books";
	private SQLiteDatabase database;
	private static final String KEY_ID = "_id";
	private static final String KEY_BOOK = "bibleCode";
	private static final String KEY_CHAPTER = "Jang";

	private static final String KEY_VERSE = "Jul";
	private static final String KEY_CONT = "Cont";
	private static final String BOOK_NAMES = "book";
	/**
	 * The current position; the string copies below are what the queries and header use, and are
	 * rebuilt after each move.
	 */
	int book_id;
	int chapter_id;
	TextView intro;
	private ArrayList verses;
	private ListView list;
	int number_chapters;
	String book_name;
	String book_id_string;
	String chapter_id_string;
	private boolean goToNextBook = false;
	/**
	 * fillVerse sets goToNextChapter and goToPreviousChapter to true, so Forward and Backward step
	 * only once a chapter has been loaded.
	 */
	private boolean goToNextChapter = false;
	private boolean goToPreviousBook = false;
	private boolean goToPreviousChapter = false;
	private Button next;
	private Button previous;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.verses_act);
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		database = dbOpenHelper.openDataBase();
		// If the extras are absent, the screen falls back to book 1, chapter 1, with that book's
		// chapter count.
		book_id = getIntent().getIntExtra("book_id", 1);
		chapter_id = getIntent().getIntExtra("chapter_id", 1);
		// The default countChapters query runs even when the extra is present, since Java
		// evaluates the argument before the call.
		number_chapters = getIntent().getIntExtra("number_chapters", countChapters(book_id));

		book_id_string = String.valueOf(book_id);
		chapter_id_string = String.valueOf(chapter_id);

		fillVerse(book_id_string, chapter_id_string);
		setUpList();

		Typeface mTypeface = Typeface
				.createFromAsset(getAssets(), "fonts/trebuc.ttf");
		intro = (TextView) findViewById(R.id.intro_verse);
		intro.setText(findBook(book_id_string) + " " + chapter_id_string);
		intro.setTypeface(mTypeface);

		previous = (Button) findViewById(R.id.prev);
		next = (Button) findViewById(R.id.next);
		// Previous is hidden only at book 1 chapter 1 and next only at book 66 chapter 22; Forward
		// and Backward repeat these same checks after every move.
		if (book_id == 1 && chapter_id == 1) {
			previous.setVisibility(View.INVISIBLE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}
		if (book_id == 66 && chapter_id == 22) {
			next.setVisibility(View.INVISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
		}
		
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Forward();

			}
		});
		
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Backward();

			}
		});
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);
		// Connects the search action view to this activity's searchable configuration through
		// SearchManager.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setUpList() {
		list = (ListView) findViewById(R.id.verse_list);
		// A fresh adapter is built on each call, so after a move the list shows only the new
		// chapter's verses.
		Object verses_array[] = verses.toArray();

		CustomVerseAdapter customVerseAdapter = new CustomVerseAdapter(
				getApplicationContext(), verses_array);
		list.setAdapter(customVerseAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// The shared text is the book name, a space, the chapter, a colon, then whatever
				// the tapped row's verse_content view displays.
				TextView t = (TextView) view.findViewById(R.id.verse_content);

				String content = t.getText().toString();

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, findBook(book_id_string)+ " " + chapter_id_string+":"+ content);

				startActivity(sharingIntent);

			}

		});

	}

	private void fillVerse(String this_book_id, String this_chapter_id) {
		verses = new ArrayList();
		Cursor verseCursor = database
				.query(TABLE_NAME, new String[] { KEY_VERSE, KEY_CONT },
						KEY_BOOK + " =? AND " + KEY_CHAPTER + " =?",
						new String[] { this_book_id, this_chapter_id }, null,
						null, null, null);

		// A chapter with no rows leaves the list empty.
		if (verseCursor.moveToFirst())
		do {
			String content;
			int verse_num = verseCursor.getInt(0);
			content = verseCursor.getString(1);
			// Each entry is the verse number, a dot, then the text, so verse 3 with text "x"
			// becomes "3.x".
			verses.add(verse_num + "." + content);

		} while (verseCursor.moveToNext());

		goToNextChapter = true;
		goToPreviousChapter = true;
		verseCursor.close();

	}

	private String findBook(String book_id) {
		Cursor bookCursor = database.query(BOOKS_TABLE,
				new String[] { BOOK_NAMES }, KEY_ID + " =?",
				new String[] { book_id }, null, null, null, null);

		// The first row is read without checking moveToFirst, so the id is expected to match a row
		// in the books table.
		bookCursor.moveToFirst();
		String book = "";
		do {
			book = bookCursor.getString(0);

		} while (bookCursor.moveToNext());
		bookCursor.close();

		return book;
	}

	private int findBookId(String book_name) {
		Cursor bookCursor = database.query(BOOKS_TABLE,
				new String[] { KEY_ID }, BOOK_NAMES + " =?",
				new String[] { book_name }, null, null, null, null);

		bookCursor.moveToFirst();
		int id = 0;
		do {
			id = bookCursor.getInt(0);

		} while (bookCursor.moveToNext());

		return id;
	}
	
	/**
	 * The number of chapters of a book, which is its highest chapter number.
	 */
	private int countChapters(int this_book_id) {
		Cursor chapterCursor = database.query(TABLE_NAME,
				new String[] { "MAX(" + KEY_CHAPTER + ")" }, KEY_BOOK + " =?",
				new String[] { String.valueOf(this_book_id) }, null, null, null, null);

		// An aggregate query with no GROUP BY yields one row, so there is a row to read here.
		chapterCursor.moveToFirst();
		int count = chapterCursor.getInt(0);
		chapterCursor.close();

		return count;
	}

	/**
	 * Advances one chapter. Going past number_chapters moves to chapter 1 of the next book, whose
	 * count number_chapters then takes. With 50 chapters, chapter 50 becomes book_id + 1, chapter 1.
	 */
	private void Forward(){
		if (goToNextChapter) {
			chapter_id = chapter_id + 1;
			// number_chapters belongs to the current book; after rolling over it is refreshed so
			// the next rollover uses the new book's count.
			if (chapter_id > number_chapters) {
				chapter_id = 1;
				book_id = book_id + 1;
				number_chapters = countChapters(book_id);
			}

		}
		
		if (book_id == 1 && chapter_id == 1) {
			previous.setVisibility(View.INVISIBLE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}
		if (book_id == 66 && chapter_id == 22) {
			next.setVisibility(View.INVISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
		}

		// The queries and the header use these strings, not the ints, so they must be rebuilt
		// before fillVerse.
		book_id_string = String.valueOf(book_id);
		chapter_id_string = String.valueOf(chapter_id);

		fillVerse(book_id_string, chapter_id_string);
		setUpList();

		Typeface mTypeface = Typeface
				.createFromAsset(getAssets(), "fonts/trebuc.ttf");
		intro.setText(findBook(book_id_string) + " " + chapter_id_string);
		intro.setTypeface(mTypeface);

		
	}
	
	/**
	 * Steps back one chapter. Going below 1 moves to the last chapter of the previous book, whose
	 * count number_chapters then takes, so book 5 chapter 1 becomes book 4's last chapter.
	 */
	private void Backward(){
		if (goToPreviousChapter) {
			chapter_id = chapter_id - 1;
			if (chapter_id < 1) {
				book_id = book_id - 1;
				// The previous book's count must be fetched before chapter_id is set from it,
				// otherwise chapter_id would take the old book's count.
				number_chapters = countChapters(book_id);
				chapter_id = number_chapters;
			}
		}
		if (book_id == 1 && chapter_id == 1) {
			previous.setVisibility(View.INVISIBLE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}
		if (book_id == 66 && chapter_id == 22) {
			next.setVisibility(View.INVISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
		}
		// Same refresh as in Forward: strings, verses, list and header follow the new position.
		book_id_string = String.valueOf(book_id);
		chapter_id_string = String.valueOf(chapter_id);

		fillVerse(book_id_string, chapter_id_string);
		setUpList();
		Typeface mTypeface = Typeface
				.createFromAsset(getAssets(), "fonts/trebuc.ttf");
		intro.setText(findBook(book_id_string) + " " + chapter_id_string);
		intro.setTypeface(mTypeface);
	}

}
