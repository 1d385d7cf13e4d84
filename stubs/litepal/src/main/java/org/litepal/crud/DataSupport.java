// Stand-in for the LitePal library (not served by any registry): only the members this app calls.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

public class DataSupport {

    public static synchronized int deleteAll(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", 0, null);
        try {
            Cursor c = db.rawQuery("select 1 from sqlite_master where type = 'table' and name = ?", new String[]{table});
            boolean exists = c.moveToFirst();
            c.close();
            return exists ? db.delete(table, null, null) : 0;
        } finally {
            db.close();
        }
    }
}
