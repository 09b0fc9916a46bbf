/*
 * Posts the project request on a worker thread, collects every project tag into a ProjectList and
 * hands it to the callback on the main thread. The stored projects are replaced only when the
 * answer says valid 1. An answer with another valid value is still returned with its msg and
 * projects, but leaves the database as it was.
 */
package technology.dubaileading.contactless;

import android.content.Context;
import android.os.AsyncTask;

import org.xmlpull.v1.XmlPullParser;

import technology.dubaileading.contactless.model.Project;
import technology.dubaileading.contactless.model.ProjectList;
import technology.dubaileading.contactless.utils.AttendHelper;
import technology.dubaileading.contactless.utils.DataBaseHelper;

/**
 * Asks the server for this device's projects and stores those of a valid answer. Calls back with
 * the answer, or with null when the server can't be reached or its answer can't be read.
 */
public class GetProjects extends AsyncTask<MyProjectListParams, Void, ProjectList> {
    private final Callback callback;
    private final Context context;

    public GetProjects(Callback callback, Context context) {
        this.callback = callback;
        this.context = context.getApplicationContext();
    }

    @Override
    protected ProjectList doInBackground(MyProjectListParams... params) {
        try {
            XmlPullParser xml = AttendHelper.post(params[0].url, params[0].requestBody);
            ProjectList list = new ProjectList();
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (xml.getName().equals("projects")) {
                    list.valid = Integer.parseInt(xml.getAttributeValue(null, "valid"));
                    list.msg = xml.getAttributeValue(null, "msg");
                } else if (xml.getName().equals("project")) {
                    // Projects are collected whatever valid says; a missing or non-numeric id
                    // throws, and the whole answer becomes null.
                    list.projects.add(new Project(Integer.parseInt(xml.getAttributeValue(null, "id")),
                            xml.getAttributeValue(null, "name")));
                }
            }
            if (list.valid == 1) {
                DataBaseHelper.getInstance(context).save_projects(list.projects);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ProjectList result) {
        callback.run(result);
    }
}
