/*
 * Shows one book's introduction and a list of its chapter numbers, read from the bundled SQLite
 * database, and opens the verse screen for a tapped chapter. onCreate resolves the book name from
 * the launching intent to an id and an intro, then fillChapters collects chapter numbers for that
 * id and setUpList binds them. The book id and chapter count go to the verse screen as extras, so
 * it can page across chapters without repeating this lookup.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Chapters extends Activity{

	private static final String DB_NAME = "bible.db";
	private static final String TABLE_NAME = "bible";
	private static final String BOOKS_TABLE = "books";
	private SQLiteDatabase database;
	private static final String KEY_ID="_id"; 
	private static final String KEY_BOOK="bibleCode"; 
	private static final String KEY_CHAPTER="Jang"; 
	private static final String KEY_INTRO = "intro";
	private static final String KEY_VERSE="Jul"; 
	private static final String KEY_CONT="Cont";
	private static final String BOOK_NAMES="book";
	String book;
	String book_choice;
	int book_id;
	ArrayList chapters;
	ArrayList verses;
	ListView chapter_list;
	String book_intro;
	TextView book_intro_tv;
	int number_chapters;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.chapters);
		
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, 
        		DB_NAME);
        database = dbOpenHelper.openDataBase();
        
        book = getIntent().getStringExtra("book_name");
		// The id must be known before fillChapters, whose query filters on book_id.
		book_id = findBookId(book);
		
		book_intro_tv = (TextView) findViewById(R.id.book_intro);
		book_intro = findBookIntro(book);
		book_intro_tv.setText(book_intro);
		Typeface mTypeface = Typeface
				.createFromAsset(getAssets(), "fonts/trebuc.ttf");
		book_intro_tv.setTypeface(mTypeface);
		
	
		fillChapters();
		
		
		setUpList();

	}

	private void setUpList() {
		chapter_list = (ListView) findViewById(R.id.chapter_list);
		Object chapters_array[] = chapters.toArray();
		CustomChapterListAdapter customChapterListAdapter = new CustomChapterListAdapter(
				getApplicationContext(), chapters_array);
		chapter_list.setAdapter(customChapterListAdapter);
		// The count is the number of chapter numbers collected; the verse screen uses it to decide
		// when stepping forward rolls over to the next book.
		number_chapters = chapter_list.getAdapter().getCount();
		chapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// Items are the Integer chapter numbers, so their text parses back to an int.
				String chapter_choice = parent.getItemAtPosition(position).toString();
				int chapter_ch = Integer.parseInt(chapter_choice);
				Intent verses_act = new Intent("com.example.BibleYera.VERSES");
				verses_act.putExtra("book_id", book_id);
				verses_act.putExtra("chapter_id", chapter_ch);
				verses_act.putExtra("number_chapters",number_chapters);
				startActivity(verses_act);

			}

		});
		

	}

	/**
	 * The first row is read without checking moveToFirst, so the name is expected to match at
	 * least one row; the loop leaves the id of the last match.
	 */
	private int findBookId(String book_name) {
		Cursor bookCursor = database.query(BOOKS_TABLE,
				new String[] { KEY_ID, KEY_INTRO },BOOK_NAMES + " =?",
				new String[] { book_name }, null, null,
				null, null);

		bookCursor.moveToFirst();
		int id = 0;
		do {
			id = bookCursor.getInt(0);

		} while (bookCursor.moveToNext());
		bookCursor.close();

		return id;
	}

	private String findBookIntro(String book_name) {
		Cursor bookCursor = database.query(BOOKS_TABLE,
				new String[] { KEY_INTRO },BOOK_NAMES + " =?",
				new String[] { book_name }, null, null,
				null, null);

		bookCursor.moveToFirst();
		String intro = "";
		do {
			intro = bookCursor.getString(0);

		} while (bookCursor.moveToNext());
		bookCursor.close();

		return intro;
	}

	private void fillChapters() {
		 chapters = new ArrayList();
		int prev_num = 0;
		// book_id is an int written straight into the selection rather than bound as an argument.
		Cursor bookCursor = database.query(TABLE_NAME,
				new String[] { KEY_CHAPTER },KEY_BOOK + " = " + book_id ,
				null, null, null, null);

		// One row per verse: keep each chapter number once
		bookCursor.moveToFirst();
		do {
			int chapter = bookCursor.getInt(0);
			// Only repeats of the previous row are dropped: rows 1,1,1,2,2,3 give 1,2,3, so the
			// result depends on rows arriving grouped by chapter.
			if(bookCursor.isFirst() == false){
			if (chapter != prev_num){ 
			
				chapters.add(chapter);
			}
			}
			// The first row has no earlier value to compare with, so it is added here.
			if(bookCursor.isFirst()){
				chapters.add(chapter);
			}
			
			prev_num = chapter;

		} while (bookCursor.moveToNext());
		
		bookCursor.close();
		
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means this screen is not kept to return to once another activity,
		// such as the verse screen, covers it.
		finish();
	}

}
