/*
 * Wraps one SQLite file shared by the whole app through a lazily built singleton. The schema comes
 * from a SQL asset on first open; later table changes come from update_access_table and
 * create_project_table, not from onUpgrade. Employee lookups by PIN or QR all go through find,
 * which returns one column of the first matching row. ReaderActivity flips an employee's entry
 * with set_employee_entry and appends the access with add_access, while syncs write employees and
 * projects.
 */
package technology.dubaileading.contactless.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import technology.dubaileading.contactless.model.Access;
import technology.dubaileading.contactless.model.Project;

/**
 * The local database: employees (synced from the server, with the direction of their last access),
 * the accesses recorded here, and projects. Its tables are made from assets/schema.sql.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "contactless.db";
    private static DataBaseHelper instance;
    private final Context context;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Synchronized so two threads, such as a sync thread and the UI, cannot build two helpers; the
     * application context keeps no activity alive.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean checkDataBase() {
        return context.getDatabasePath(DB_NAME).exists();
    }

    public void createDataBase() throws IOException {
        try {
            // The first writable open runs onCreate; a schema failure comes back as SQLException
            // and is turned into the IOException callers expect.
            getWritableDatabase();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements are split at every semicolon, so none may contain one inside a string or
        // trigger body; the blank piece after the last semicolon is skipped.
        try (Scanner schema = new Scanner(context.getAssets().open("schema.sql")).useDelimiter(";")) {
            while (schema.hasNext()) {
                String sql = schema.next().trim();
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read schema.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds photoname and project_id to an access table that lacks them; one made from schema.sql has both. */
    public void update_access_table() {
        SQLiteDatabase db = getWritableDatabase();
        // LIMIT 0 reads only the column names; each column is added only when missing, so repeat
        // calls change nothing.
        try (Cursor c = db.rawQuery("SELECT * FROM access LIMIT 0", null)) {
            for (String column : new String[]{"photoname TEXT", "project_id INTEGER"}) {
                if (c.getColumnIndex(column.split(" ")[0]) < 0) {
                    db.execSQL("ALTER TABLE access ADD COLUMN " + column);
                }
            }
        }
    }

    public void create_project_table() {
        // IF NOT EXISTS makes the call harmless on every start.
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS project (id INTEGER PRIMARY KEY, name TEXT)");
    }

    public List<Project> getProjects() {
        List<Project> projects = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM project ORDER BY name", null)) {
            while (c.moveToNext()) {
                projects.add(new Project(c.getInt(0), c.getString(1)));
            }
        }
        return projects;
    }

    /** Replaces the stored projects with the given ones. */
    public void save_projects(List<Project> projects) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts commit together; a failure skips setTransactionSuccessful, so
        // endTransaction rolls back and the old projects stay. An empty list empties the table.
        db.beginTransaction();
        try {
            db.delete("project", null, null);
            for (Project project : projects) {
                ContentValues values = new ContentValues();
                values.put("id", project.id);
                values.put("name", project.name);
                db.insert("project", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds the employee, or updates it keeping the direction of its last access. */
    public void save_employee(String id, String name, String qr, String pin) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("qr", qr);
        values.put("pin", pin);
        SQLiteDatabase db = getWritableDatabase();
        // Updates first and inserts only when no row has the id, so entry is never overwritten: a
        // re-synced employee who is in stays in.
        if (db.update("employee", values, "id = ?", new String[]{id}) == 0) {
            values.put("id", id);
            db.insert("employee", null, values);
        }
    }

    /** The employees as rows of _id, id and name, for a list adapter. */
    public Cursor getEmployees() {
        // rowid is exposed as _id because cursor adapters require that column; the caller owns the
        // cursor.
        return getReadableDatabase().rawQuery("SELECT rowid AS _id, id, name FROM employee ORDER BY name", null);
    }

    public String get_compid_employee_pin(String pin) {
        return find("id", "pin", pin);
    }

    public String get_compid_employee_qr(String qr) {
        return find("id", "qr", qr);
    }

    public String get_employee_name_with_qr(String qr) {
        return find("name", "qr", qr);
    }

    public String get_employee_name_with_pin(String pin) {
        return find("name", "pin", pin);
    }

    /** 1 when the employee's last access was in, 0 when out or none. */
    public int get_employee_entry(String empid) {
        return Integer.parseInt(find("entry", "id", empid));
    }

    public boolean set_employee_entry(String empid, int entry) {
        // Returns false for a null id without querying, and false when no row has that id.
        if (empid == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("entry", entry);
        return getWritableDatabase().update("employee", values, "id = ?", new String[]{empid}) > 0;
    }

    public boolean add_access(Access access) {
        ContentValues values = new ContentValues();
        values.put("empid", access.empid);
        values.put("entry", access.entry);
        values.put("gps_latitude", access.gps_latitude);
        values.put("gps_longitude", access.gps_longitude);
        values.put("mode", access.mode);
        values.put("photo", access.photo);
        values.put("photoname", access.photoname);
        values.put("project_id", access.project_id);
        values.put("status", access.status);
        // Stored as the Timestamp's JDBC escape text, year first down to fractions of a second.
        values.put("time", access.time.toString());
        // insert returns -1 on failure instead of throwing, which becomes false.
        return getWritableDatabase().insert("access", null, values) != -1;
    }

    private String find(String column, String key, String value) {
        // A null value answers null without querying.
        if (value == null) {
            return null;
        }
        // Column and key are joined into the SQL as given; only the value is bound. With several
        // matches, the first row returned wins, since there is no ORDER BY.
        try (Cursor c = getReadableDatabase().query("employee", new String[]{column}, key + " = ?",
                new String[]{value}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
