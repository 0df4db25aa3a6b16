/*
 * Robolectric tests for the path from the book list to the chapters screen and on to verses. Each
 * test builds real activities through setup(), clicks list items, then reads the intent the shadow
 * recorded as started and resolves it through the manifest to check which activity it would reach.
 * The intro text and the chapter and book counts come from the bundled database, so the expected
 * numbers follow its contents.
 */
package com.example.BibleYera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTest {

	/**
	 * Expected intro text for the second book, shown both after a tap in Books and when Chapters
	 * is opened directly.
	 */
	private static final String EXODUS_INTRO = "Exodus is book 2 of the Bible, in the Old Testament, with 40 chapters.";
	private final Context context = RuntimeEnvironment.getApplication();

	private String resolve(Intent intent) {
		// Resolution goes through the manifest, so this checks the action string's intent filter;
		// it throws if nothing resolves.
		return context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	private static String intro(Chapters chapters) {
		return ((TextView) chapters.findViewById(R.id.book_intro)).getText().toString();
	}

	@Test
	public void launcherListsTheBooksAndOpensATappedBooksChapters() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Books.class.getName(), launcher.getComponent().getClassName());
		Books books = Robolectric.buildActivity(Books.class, launcher).setup().get();
		ListView list = books.findViewById(R.id.list);
		// 66 books with Revelation at index 65 confirms the list runs in _id order.
		assertEquals(66, list.getCount());
		assertEquals("Revelation", list.getItemAtPosition(65));

		// Position 1 is the second book, Exodus, so the started Chapters must show its intro.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(books).getNextStartedActivity();
		assertEquals(Chapters.class.getName(), resolve(started));
		assertEquals(EXODUS_INTRO, intro(Robolectric.buildActivity(Chapters.class, started).setup().get()));
	}

	@Test
	public void chaptersShowsTheIntroAndEachChapterOnceAndOpensTheTappedOne() {
		Intent intent = new Intent("com.example.BibleYera.CHAPTERS").putExtra("book_name", "Exodus");
		Chapters chapters = Robolectric.buildActivity(Chapters.class, intent).setup().get();
		assertEquals(EXODUS_INTRO, intro(chapters));
		ListView list = chapters.findViewById(R.id.chapter_list);
		List<Object> shown = new ArrayList<>();
		List<Object> expected = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			shown.add(list.getItemAtPosition(i));
			// Chapters are expected as the Integers 1 to N, so the lists match only if the adapter
			// holds numbers, each once and in order.
			expected.add(i + 1);
		}
		assertEquals(40, shown.size());
		assertEquals(expected, shown);

		// Checks both ends, chapter 1 at position 0 and chapter 40 at position 39.
		for (int chapter : new int[] { 1, 40 }) {
			list.performItemClick(null, chapter - 1, chapter - 1);
			Intent started = shadowOf(chapters).getNextStartedActivity();
			assertEquals(Verses.class.getName(), resolve(started));
			// Verses gets the book by its id, 2 here, plus the chapter and the book's chapter
			// count.
			assertEquals(2, started.getIntExtra("book_id", 0));
			assertEquals(chapter, started.getIntExtra("chapter_id", 0));
			assertEquals(40, started.getIntExtra("number_chapters", 0));
		}
	}
}
