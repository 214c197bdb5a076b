/*
 * Stores favourited explorer items in the favourite table, keyed by favourite_id and tagged with
 * the EExplorerType name as text. Every public method opens the writable database through
 * getDatabase, does one query or write, and closes it before returning. toContentValues and
 * fromCursor convert between ExplorerObject and rows, and fromCursor relies on the column order in
 * createTableSql.
 */
package com.lannora.beerify.persistence.repository.explorer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.api.repo.AndroidRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for Favourites in the general explorer.
 */
public class FavoriteRepository extends AndroidRepository<ExplorerObject> {

    /**
     * PersistenceModule registers this as a create statement. Column positions here must match the
     * indexes used in fromCursor.
     */
    public static String createTableSql = "CREATE TABLE favourite"
            + "("
            + "id INTEGER PRIMARY KEY,"
            + "type TEXT,"
            + "favourite_name TEXT,"
            + "favourite_desc TEXT,"
            + "favourite_image_url TEXT,"
            + "favourite_id TEXT"
            + ")";

    /**
     * Checks the current state first. If the id is stored, its rows are deleted and false is
     * returned; otherwise a row carrying the type is inserted and true is returned. Matching uses
     * the id alone, so an id stored under another type is removed too.
     */
    public boolean toggleFavourite(EExplorerType type, ExplorerObject item) {
        boolean result;
        boolean action = !isFavourite(item.getId());
        final SQLiteDatabase database = getDatabase();
        if (!action) {
            database.delete("favourite", "favourite_id =?", new String[] { item.getId() });
            database.close();
            result = false;
        } else {
            final ContentValues raw = toContentValues(item);
            raw.put("type", type.name());
            database.insert("favourite", null, raw);
            database.close();
            result = true;
        }
        return result;
    }

    public boolean isFavourite(String itemId) {
        final SQLiteDatabase database = getDatabase();
        // A null column list selects all columns. The id is passed as a bound argument rather than
        // placed in the SQL text.
        final Cursor cursor = database.query("favourite", null, "favourite_id =?", new String[] { itemId }, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count > 0;
    }

    /**
     * Returns an empty list when no row has this type. Items come back with name, description,
     * image URL and id, but no type or detail.
     */
    public List<ExplorerObject> getFavourites(final EExplorerType type) {
        final List<ExplorerObject> favourites = new ArrayList<>();

        final String selectQuery = "SELECT  * FROM favourite WHERE type =?";

        final String[] selectionArgs = new String[] { type.name() };

        final SQLiteDatabase database = getDatabase();

        final Cursor cursor = database.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                ExplorerObject favourite = fromCursor(cursor);
                favourites.add(favourite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return favourites;
    }

    /**
     * Counts the matching rows with the cursor's getCount. A type with no stored rows yields 0.
     */
    public int countFavourites(EExplorerType type) {
        final String selectQuery = "SELECT  * FROM favourite WHERE type =?";
        final String[] selectionArgs = new String[] { type.name() };

        final SQLiteDatabase database = getDatabase();
        final Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    protected ContentValues toContentValues(final ExplorerObject item) {
        ContentValues raw = new ContentValues();
        raw.put("favourite_id", item.getId());
        raw.put("favourite_name", item.getName());
        raw.put("favourite_desc", item.getDescription());
        raw.put("favourite_image_url", item.getImageUrl());
        return raw;
    }

    protected ExplorerObject fromCursor(final Cursor c) {
        final ExplorerObject explorer = new ExplorerObject();
        // Indexes follow createTableSql: 0 is the row id, 1 the type, 2 the name, 3 the
        // description, 4 the image URL and 5 favourite_id. This holds because SELECT * returns
        // columns in table order.
        explorer.setName(c.getString(2));
        explorer.setDescription(c.getString(3));
        explorer.setImageUrl(c.getString(4));
        explorer.setId(c.getString(5));
        return explorer;
    }

}
