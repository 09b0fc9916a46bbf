/*
 * Shows the list of projects, and saves the chosen project's name and id into default shared
 * preferences before closing. Each resume posts the device id to the projects endpoint through
 * GetProjects. Whatever the callback receives, the list shown is read from the local database,
 * with a toast when the reply is missing or not valid. The list and its click handler are rebuilt
 * each time a reply arrives, and the layout stays hidden until then.
 */
package technology.dubaileading.contactless;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import technology.dubaileading.contactless.model.Project;
import technology.dubaileading.contactless.model.ProjectList;
import technology.dubaileading.contactless.utils.DataBaseHelper;
import technology.dubaileading.contactless.utils.ProjectAdapter;

public class ProjectListActivity extends AppCompatActivity {
    LinearLayout mainlayout;
    ListView list;
    SharedPreferences sharedPreferences;
    List<Project> prjlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        TextView mytitle = findViewById(R.id.myTitle);
        if(mytitle != null){
            mytitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/Gotham-Bold.ttf"));
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mainlayout = findViewById(R.id.mainlayout);
        list = findViewById(R.id.list);
        // Hidden until the network callback runs, so no empty list is shown while the request is
        // in flight.
        mainlayout.setVisibility(View.GONE);
        // The default is true, so the project table is created here only when PROJECTDB was stored
        // as false. The flag is then set to true, so this runs once.
        boolean db_created = sharedPreferences.getBoolean("PROJECTDB",true);
        if(!db_created){
            DataBaseHelper db = DataBaseHelper.getInstance(getApplicationContext());
            db.create_project_table();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("PROJECTDB",true);
            editor.commit();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, so returning to this screen fetches and redraws the list again.
        get_projects();
    }

    private void get_projects() {
        String ip = sharedPreferences.getString("IP",null);
        sharedPreferences.getString("token",null);
        String url = "https://"+ip+"/admin/Userxml/xmlgetprojects";
        // Devices below Lollipop call this endpoint over plain http, and all others use https.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url = "http://" + ip + "/admin/Userxml/xmlgetprojects";
        }
        Log.i("URL",url);
        String deviceid = sharedPreferences.getString("DeviceID",null);

        Uri.Builder builder = new Uri.Builder();

        // The request body is the builder's form-encoded query string, for example
        // deviceid=abc123.
        builder.appendQueryParameter("deviceid", deviceid);
        final DataBaseHelper db = DataBaseHelper.getInstance(getApplicationContext());
        String requestBody = builder.build().getEncodedQuery();
        MyProjectListParams p = new MyProjectListParams(url, requestBody);
        new GetProjects(new Callback() {
            @Override
            public void run(Object object) {
                mainlayout.setVisibility(View.VISIBLE);

                ProjectList pl = (ProjectList) object;
                // A null result, or one without a msg, is treated as a network failure.
                if(pl == null || pl.msg == null){
                    Toast.makeText(getApplicationContext(),"Network error, showing Offline Saved Projects",Toast.LENGTH_SHORT).show();
                    prjlist = db.getProjects();
                    showlist();
                    return;
                }
                // Only a valid reply with at least one project skips the toast. In all three
                // branches the displayed list comes from db.getProjects().
                if(pl.valid == 1 && pl.projects.size() > 0){
                    prjlist =  db.getProjects();
                    showlist();
                }else {

                    Toast.makeText(getApplicationContext(), pl.msg+", Showing Offline Saved Projects", Toast.LENGTH_SHORT).show();
                    prjlist = db.getProjects();
                    showlist();
                }
            }
        }, this).execute(p);


    }

    private void showlist() {
        ProjectAdapter adapter = new ProjectAdapter(this, prjlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The position indexes prjlist, which is the same list given to the adapter, so
                // the saved name and id match the tapped row.
                editor.putString("PROJECTNAME", prjlist.get(position).name);
                editor.putString("PROJECTID", Integer.toString(prjlist.get(position).id));
                editor.commit();

                finish();
            }
        });
    }
}
