/*
 * Gives callers a read-only SQLiteDatabase for a file bundled in assets under the given name.
 * openDataBase looks for the file in the app's database path and calls copyDataBase only when it
 * is absent, then opens that path.
 */
package com.example.BibleYera;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships in assets/. On first use the asset is copied into the app's
 * database path, and that copy is what gets opened.
 */
public class ExternalDbOpenHelper {

	private Context context;
	private String name;

	public ExternalDbOpenHelper(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public SQLiteDatabase openDataBase() {
		File path = context.getDatabasePath(name);
		// An existing file is reused as is; the asset is read only when nothing is at the path
		// yet.
		if (!path.exists()) {
			copyDataBase(path);
		}
		return SQLiteDatabase.openDatabase(path.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	private void copyDataBase(File path) {
		try {
			// The database directory may not exist yet on a fresh install, and FileOutputStream
			// does not create parent directories.
			path.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the stream, which ends the loop; each pass writes only
			// the bytes actually read.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// Wrapping the error as unchecked lets openDataBase declare no exception, so a failed
			// copy makes the caller's onCreate fail.
			throw new RuntimeException("Could not copy " + name, e);
		}
	}
}
