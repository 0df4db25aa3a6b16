/*
 * Robolectric tests for search: the Verses menu offers a SearchView, the manifest sends search
 * intents from Verses to Results, and Results lists only verses whose text contains the query. The
 * results helper builds Results from an ACTION_SEARCH intent and copies every adapter item into a
 * list, so each assertion compares whole result lists.
 */
package com.example.BibleYera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static List<Object> results(String query) {
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		// setup() runs onCreate, so the search is done before the list is read.
		ListView list = Robolectric.buildActivity(Results.class, search).setup().get().findViewById(R.id.results_list);
		List<Object> shown = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			shown.add(list.getItemAtPosition(i));
		}
		return shown;
	}

	@Test
	public void versesMenuHoldsTheSearchView() {
		Verses verses = Robolectric.buildActivity(Verses.class).setup().get();
		// A PopupMenu gives a real Menu for onCreateOptionsMenu to inflate into without an action
		// bar.
		Menu menu = new PopupMenu(verses, null).getMenu();
		verses.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.search).getActionView() instanceof SearchView);
	}

	@Test
	public void manifestRoutesTheSearchFromVersesToResults() throws Exception {
		PackageManager packages = context.getPackageManager();
		Bundle verses = packages.getActivityInfo(new ComponentName(context, Verses.class), PackageManager.GET_META_DATA).metaData;
		// default_searchable metadata makes a search started from Verses go to Results.
		assertEquals(".Results", verses.getString("android.app.default_searchable"));
		Bundle results = packages.getActivityInfo(new ComponentName(context, Results.class), PackageManager.GET_META_DATA).metaData;
		// Results must carry the searchable configuration for the system to deliver queries to it.
		assertEquals(R.xml.searchable, results.getInt("android.app.searchable"));
		// Restricting to this package checks that Results is the app's only handler for
		// ACTION_SEARCH.
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(context.getPackageName());
		assertEquals(Results.class.getName(), packages.resolveActivity(search, 0).activityInfo.name);
	}

	@Test
	public void resultsListsExactlyTheVersesThatContainTheQuery() {
		// Matching is on the verse text, not the label, so the query Jude 1: finds exactly the
		// three verses whose stored text contains it.
		assertEquals(Arrays.asList("Jude 1:1.Placeholder text of Jude 1:1.", "Jude 1:2.Placeholder text of Jude 1:2.",
				"Jude 1:3.Placeholder text of Jude 1:3."), results("Jude 1:"));
		// A query found nowhere gives an empty list, not an error.
		assertEquals(Arrays.asList(), results("no verse says this"));
	}
}
