/*
 * Shows the teachers who are free on a chosen weekday. On start, it matches today's English day
 * name against the Days_array resource to preselect the spinner and store a 1-based day number,
 * then requests the list. Each later spinner change to a different day sends a new request with
 * that day number. The request posts the session's DbCon value and the day as Id. The response's
 * FreeTeachersInfo array is parsed with Gson into the adapter, or the no-record layout is shown
 * when the array is empty. A loading dialog covers each request and is dismissed after every
 * response or failure, and again in onDestroy.
 */
package com.galraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.FreeTeacherAdapter;
import com.galraria.api.ApiClient;
import com.galraria.model.FreeTeacher;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeTeachersActivity extends BaseActivity {

    @BindView(R.id.spinDays)
    Spinner mSpnDays;

    @BindView(R.id.recyclerFreeTeachers)
    RecyclerView mRecyclerTeachers;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_teachers;
    }


    /**
     * Both the adapter and the loading dialog are created in onCreate, and they must exist before
     * the first loadFreeTeachers call because that method uses them without null checks.
     */
    private FreeTeacherAdapter teacherAdapter;
    /**
     * Holds the 1-based day number sent as Id. It stays 0 until a Days_array entry matches today,
     * and it also records which day was last requested.
     */
    private int selectedDay = 0;

    //This function will return current day of the week
    public String getCurrentDayName() {
        // The English locale keeps the full day name, for example "Monday", the same whatever the
        // device language is, so the comparison in onCreate is stable.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        return dayOfTheWeek;
    }

    private LoadingDialog loadingDialog;

    /**
     * pos is the day number sent as Id, not a spinner index. When offline, the method shows a
     * toast and returns before the dialog opens or the list is cleared, so the previous list stays
     * visible.
     */
    public void loadFreeTeachers(int pos) {

        if (!NetworkUtils.isNetworkAvailable(FreeTeachersActivity.this)) {
            Toast.makeText(FreeTeachersActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        // The list is cleared before the request, so a reply whose Status is not "Success" leaves
        // it empty instead of showing the previous day's teachers.
        teacherAdapter.clear();
        teacherAdapter.notifyDataSetChanged();

        JsonObject param = new JsonObject();
        param.addProperty("DbCon", SessionPrefs.getDbCon(this));
        param.addProperty("Id", pos);

        ApiClient.getInstance(this).getApiService().getFreeTeachers(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // When Status is anything other than "Success", the list and no-record views
                    // are left as they were and only the dialog is dismissed.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        JsonArray teacherArray = response.body().get("FreeTeachersInfo").getAsJsonArray();

                        if (teacherArray != null && teacherArray.size() > 0) {

                            ArrayList<FreeTeacher> teachers = new ArrayList<>();
                            // BooleanTypeAdapter handles every boolean field while each array
                            // element is parsed into a FreeTeacher.
                            GsonBuilder gsonBuild = new GsonBuilder();
                            gsonBuild.serializeNulls();
                            gsonBuild.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuild.create();

                            for (int i = 0; i < teacherArray.size(); i++) {
                                teachers.add(gson.fromJson(response.body().get("FreeTeachersInfo").getAsJsonArray().get(i).getAsJsonObject(), FreeTeacher.class));
                            }

                            teacherAdapter.setTeachers(teachers);
                            mLayoutNoRecord.setVisibility(View.GONE);
                            mRecyclerTeachers.setVisibility(View.VISIBLE);

                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mRecyclerTeachers.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // An unsuccessful HTTP status or an empty body shows the response's status
                    // message as a toast.
                    Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dismiss runs after every branch above, so the dialog never stays open after
                // a reply.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(FreeTeachersActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FreeTeachersActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(FreeTeachersActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(FreeTeachersActivity.this);

        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }

        mRecyclerTeachers.setHasFixedSize(true);

        // For example, if today's name matches the entry at index 2, the spinner is set to
        // position 2 and selectedDay becomes 3.
        String mDays[] = getResources().getStringArray(R.array.Days_array);

        for (int i = 0; i < mDays.length; i++) {
            if (mDays[i].equalsIgnoreCase(getCurrentDayName())) {
                mSpnDays.setSelection(i);
                selectedDay = i + 1;
                break;
            }
        }

        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Position plus one is compared with selectedDay, so a callback reporting the day
                // already requested, such as the preselected one, sends no second request.
                if(selectedDay != (i + 1)) {
                    selectedDay = i + 1;
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        teacherAdapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View view, FreeTeacher teacher) {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerTeachers.setLayoutManager(mLayoutManager);
        mRecyclerTeachers.setAdapter(teacherAdapter);

        // The first load uses selectedDay. If no Days_array entry matched today, that value is 0
        // and the request goes out with Id 0.
        loadFreeTeachers(selectedDay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity when it closes during a
        // request.
        if (loadingDialog != null) {
            loadingDialog.dismiss(FreeTeachersActivity.this);
        }
    }
}
