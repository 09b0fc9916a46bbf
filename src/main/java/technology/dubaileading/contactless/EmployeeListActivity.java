/*
 * Shows every stored employee in a two-line list, name above id, read straight from the database
 * cursor.
 */
package technology.dubaileading.contactless;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import technology.dubaileading.contactless.utils.DataBaseHelper;

/**
 * Lists the stored employees, name and id.
 */
public class EmployeeListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The _id column, made from rowid, is what SimpleCursorAdapter needs; flags 0 turns off
        // automatic requery.
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                DataBaseHelper.getInstance(getApplicationContext()).getEmployees(),
                new String[]{"name", "id"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }
}
