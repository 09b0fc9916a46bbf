/*
 * Shows projects in a plain one-line list by name.
 */
package technology.dubaileading.contactless.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import technology.dubaileading.contactless.model.Project;

/**
 * A list row with each project's name.
 */
public class ProjectAdapter extends ArrayAdapter<Project> {
    public ProjectAdapter(Context context, List<Project> projects) {
        super(context, android.R.layout.simple_list_item_1, projects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so the cast holds; the text is reset
        // because ArrayAdapter would otherwise show the Project's toString.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).name);
        return row;
    }
}
