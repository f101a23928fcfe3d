/*
 * Picks people or classes to address: onCreate reads the kind, sets the title and chooses the
 * endpoint, and load fetches it. The reply's rows fill the parallel lists ids and names, and
 * showCandidates lists the names with the preselected ids checked. The Done button then calls
 * returnChecked, which maps the checked rows back to ids and closes with RESULT_OK. Nothing is
 * checked or returned until a successful reply has filled the lists.
 */
package com.galraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.api.SchoolApi;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.ui.base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The recipient picker: lists the classes, teachers, students, drivers or boarders (the
 * "extra_activity_from" kind), keeps the ids of the STUDENT_LIST extra ("12,15,") checked, and
 * returns the checked ids as an ArrayList under STUDENT_LIST.
 */
public class StudentListActivity extends BaseActivity {

    /**
     * Index i of ids and of names is row i of the list. Only a successful load adds to them, so a
     * row's position is how returnChecked finds its id.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ListView mListCandidates;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must send this extra. It names the title and picks the branch below, and it
        // is compared without a null check.
        String kind = getIntent().getStringExtra("extra_activity_from");
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.notices_picker_title) + " " + kind);
        mListCandidates = findViewById(R.id.listCandidates);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnChecked();
            }
        });

        SchoolApi api = ApiClient.getInstance(this).getApiService();
        JsonObject param = new JsonObject();
        param.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // A kind other than class, teacher, driver or boarder (such as "student") loads the
        // students of the class that SessionPrefs holds as selected. That class id is kept as a
        // String and parsed here.
        if (kind.equalsIgnoreCase("class")) {
            param.addProperty("Id", -1);
            load(api.getAllClasses2(param), "Classes", "ClassId", "ClassName");
        } else if (kind.equalsIgnoreCase("teacher")) {
            load(api.getAllTeachers(param), "Teachers", "TeacherId", "TeacherName");
        } else if (kind.equalsIgnoreCase("driver")) {
            load(api.getAllDrivers2(param), "Drivers", "DriverId", "DriverName");
        } else if (kind.equalsIgnoreCase("boarder")) {
            load(api.getBoarderStudents(param), "Students", "StudentId", "StudentName");
        } else {
            param.addProperty("ClassId", Integer.parseInt(SessionPrefs.getSelectedClassId(this)));
            load(api.getAllStudentsOfClass2(param), "Students", "StudentId", "StudentName");
        }
    }

    /**
     * listKey names the reply's array, and idKey and nameKey name the fields read from each row.
     * For classes these are "Classes", "ClassId" and "ClassName".
     */
    private void load(Call<JsonObject> call, final String listKey, final String idKey, final String nameKey) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // With no body the HTTP message is shown, and with a Status other than "Success"
                // the server's Message is shown. In both cases the list stays empty, so Done
                // returns an empty list.
                if (body == null) {
                    Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!body.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(StudentListActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    for (JsonElement row : body.getAsJsonArray(listKey)) {
                        // Ids are kept as strings so they match the split values of the
                        // STUDENT_LIST extra.
                        ids.add(row.getAsJsonObject().get(idKey).getAsString());
                        names.add(row.getAsJsonObject().get(nameKey).getAsString());
                    }
                    showCandidates();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCandidates() {
        mListCandidates.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        String preselected = getIntent().getStringExtra("GalraRia.intent.extra.STUDENT_LIST");
        // "12,15," splits to ["12", "15"] because split drops trailing empty strings, so the rows
        // with ids 12 and 15 are checked. A missing extra leaves every row unchecked.
        List<String> checked = Arrays.asList(preselected == null ? new String[0] : preselected.split(","));
        for (int i = 0; i < ids.size(); i++) {
            mListCandidates.setItemChecked(i, checked.contains(ids.get(i)));
        }
    }

    private void returnChecked() {
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (mListCandidates.isItemChecked(i)) {
                picked.add(ids.get(i));
            }
        }
        // The ids go back as an ArrayList, not as the comma string the screen was given.
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("GalraRia.intent.extra.STUDENT_LIST", picked));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes without setResult, so the caller receives RESULT_CANCELED and no list.
        finish();
        return true;
    }
}
