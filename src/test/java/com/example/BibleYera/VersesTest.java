/*
 * Robolectric tests for the verse reader. open starts Verses with book_id, chapter_id and
 * number_chapters, the extras Chapters sends, and press clicks a button a given number of times,
 * so the tests check the heading, the list, the prev and next visibility and moving across book
 * edges. The heading reads "Book chapter" and each verse row reads "verse.text", taken from the
 * bundled database.
 */
package com.example.BibleYera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersesTest {

	/** Opens Verses with the extras that Chapters gives it. */
	private static Verses open(int book, int chapter, int chapters) {
		Intent intent = new Intent("com.example.BibleYera.VERSES").putExtra("book_id", book)
				.putExtra("chapter_id", chapter).putExtra("number_chapters", chapters);
		return Robolectric.buildActivity(Verses.class, intent).setup().get();
	}

	private static String heading(Verses verses) {
		return ((TextView) verses.findViewById(R.id.intro_verse)).getText().toString();
	}

	private static void press(Verses verses, int button, int times) {
		for (int i = 0; i < times; i++) {
			verses.findViewById(button).performClick();
		}
	}

	private static int visibility(Verses verses, int button) {
		return verses.findViewById(button).getVisibility();
	}

	@Test
	public void showsTheHeadingAndTheNumberedVerses() {
		// Book 2 is Exodus; chapter 3 holds three verses, each prefixed with its number.
		Verses verses = open(2, 3, 40);
		assertEquals("Exodus 3", heading(verses));
		ListView list = verses.findViewById(R.id.verse_list);
		assertEquals(3, list.getCount());
		assertEquals("1.Placeholder text of Exodus 3:1.", list.getItemAtPosition(0));
		assertEquals("3.Placeholder text of Exodus 3:3.", list.getItemAtPosition(2));
	}

	@Test
	public void hidesPreviousAtTheFirstChapterAndNextAtTheLast() {
		// Prev hides only at book 1 chapter 1, and next hides only at the last chapter of book 66.
		Verses first = open(1, 1, 50);
		assertEquals(View.INVISIBLE, visibility(first, R.id.prev));
		assertEquals(View.VISIBLE, visibility(first, R.id.next));
		Verses last = open(66, 22, 22);
		assertEquals(View.VISIBLE, visibility(last, R.id.prev));
		assertEquals(View.INVISIBLE, visibility(last, R.id.next));

		// Visibility must also update after a click, not only when the screen opens.
		Verses backToFirst = open(1, 2, 50);
		press(backToFirst, R.id.prev, 1);
		assertEquals(View.INVISIBLE, visibility(backToFirst, R.id.prev));
		Verses onToLast = open(66, 21, 22);
		press(onToLast, R.id.next, 1);
		assertEquals(View.INVISIBLE, visibility(onToLast, R.id.next));
	}

	@Test
	public void nextCrossesIntoTheNextBookAndStepsThroughItsChapters() {
		// From the last chapter of Genesis, next enters Exodus 1; 39 more presses reach chapter
		// 40, which shows that Exodus's own count of 40 is used once the book changes.
		Verses verses = open(1, 50, 50);
		press(verses, R.id.next, 1);
		assertEquals("Exodus 1", heading(verses));
		press(verses, R.id.next, 39);
		assertEquals("Exodus 40", heading(verses));
		press(verses, R.id.next, 1);
		assertEquals("Leviticus 1", heading(verses));
	}

	@Test
	public void previousFromAFirstChapterGoesToTheLastChapterOfTheBookBefore() {
		// Prev from Leviticus 1 lands on Exodus 40, and next returns across the same edge.
		Verses verses = open(3, 1, 27);
		press(verses, R.id.prev, 1);
		assertEquals("Exodus 40", heading(verses));
		press(verses, R.id.next, 1);
		assertEquals("Leviticus 1", heading(verses));
	}

	@Test
	public void aChapterWithNoVersesShowsAnEmptyListAndNextStillMovesOn() {
		// Chapter 51 of a 50-chapter book still shows its heading with an empty list, and next
		// treats it as past the end, moving to Exodus 1.
		Verses verses = open(1, 51, 50);
		assertEquals("Genesis 51", heading(verses));
		assertEquals(0, ((ListView) verses.findViewById(R.id.verse_list)).getCount());
		press(verses, R.id.next, 1);
		assertEquals("Exodus 1", heading(verses));
	}

	@Test
	public void tappingAVerseSharesItAsPlainText() {
		Verses verses = open(2, 3, 40);
		ListView list = verses.findViewById(R.id.verse_list);
		// getView builds the row for position 1, the second verse, so the click handler gets a
		// real row.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent shared = shadowOf(verses).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("text/plain", shared.getType());
		// The shared text adds the book and chapter to the verse: "Exodus 3:" then "2." and the
		// text.
		assertEquals("Exodus 3:2.Placeholder text of Exodus 3:2.", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutExtrasShowsTheFirstChapterAndStepsWithinItsBook() {
		// With no extras at all, Verses opens Genesis 1, and next stays inside Genesis.
		Verses verses = Robolectric.buildActivity(Verses.class).setup().get();
		assertEquals("Genesis 1", heading(verses));
		assertEquals("1.Placeholder text of Genesis 1:1.", ((ListView) verses.findViewById(R.id.verse_list)).getItemAtPosition(0));
		press(verses, R.id.next, 1);
		assertEquals("Genesis 2", heading(verses));
	}
}
