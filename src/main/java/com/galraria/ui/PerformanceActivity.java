/*
 * Lists the subjects of one class in a two-column grid and opens PerformanceTabActivity for a
 * tapped subject. onCreate reads the class, student and source screen from the intent and builds
 * the adapter. It then calls fetchPerformance for the TestAdmin and teacherPerformance sources, or
 * fetchStudentPerformance for every other source. Both requests fill the same adapter from the
 * Subjects array of the reply. The click handler passes classId, studentId, className and
 * fromActivity on to the next screen.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.SyllabusCoveredAdapter;
import com.galraria.model.SubjectItem;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import com.galraria.api.ApiClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformanceActivity extends BaseActivity {

    /**
     * Read from the intent. For sources other than ParentPerformance, onCreate replaces classId
     * with the session class, and fetchStudentPerformance sends the session student instead of
     * studentId.
     */
    int classId, studentId;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    /**
     * Created in onCreate before either request starts; it is attached to the RecyclerView only
     * when a non-empty subject list arrives.
     */
    private SyllabusCoveredAdapter subjectAdapter;

    /**
     * fromActivity holds the extra_activity_from value, which chooses the request and is forwarded
     * on click. It is compared without a null check, so the launching intent must carry it.
     */
    private String fromActivity, className;
    private LoadingDialog progressDialog;

    /**
     * Requests the class subjects, choosing the endpoint by session user type. Type 2 sends the
     * session StudentId to the student subjects endpoint. Type 3 sends the TeacherId to the
     * teacher endpoint unless the source is ParentPerformance. Any other type keeps the plain
     * class subjects call.
     */
    private void fetchPerformance() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("ClassId", classId);
        // Built first and discarded whenever a user-type branch below replaces it.
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getClassSubjects(object);

        if (SessionPrefs.getUserType(this) == 2) {
            object.addProperty("StudentId", SessionPrefs.getStudentId(this));
            call = ApiClient.getInstance(this).getApiService().getClassStudentSubjects(object);
        } else if (SessionPrefs.getUserType(this) == 3 && !fromActivity.equalsIgnoreCase("ParentPerformance")) {
            object.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
            call = ApiClient.getInstance(this).getApiService().getTeacherClassSubjects(object);
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Subjects leaves both the list and the empty view unchanged;
                        // only an array is parsed.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray subjectsArray = response.body().getAsJsonArray("Subjects");

                            Gson gson;
                            GsonBuilder builder = new GsonBuilder();
                            // Lenient parsing plus BooleanTypeAdapter for primitive boolean fields
                            // lets each subject object map onto SubjectItem.
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());

                            gson = builder.create();
                            ArrayList<SubjectItem> mList = new ArrayList<>();
                            // An empty array shows the no-record view without clearing items
                            // already shown. A non-empty one attaches the adapter and replaces its
                            // items.
                            if (subjectsArray.size() > 0) {
                                for (int i = 0; i < subjectsArray.size(); i++) {
                                    SubjectItem item = gson.fromJson(subjectsArray.get(i).getAsJsonObject(), SubjectItem.class);
                                    mList.add(item);
                                }
                                mRecyclerView.setAdapter(subjectAdapter);
                                subjectAdapter.setItems(mList);
                                subjectAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        // A reply whose Status is not Success shows its Message and keeps the
                        // current list.
                        Toast.makeText(PerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every onResponse branch, so the dialog shown in onCreate is closed
                // whatever the reply.
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceActivity.this);
            }
        });
    }

    /**
     * Loads the subjects one student has in classId: the session student normally, or the intent
     * studentId when opened as ParentPerformance. The reply is handled the same way as in
     * fetchPerformance.
     */
    private void fetchStudentPerformance() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("ClassId", classId);
        if (!fromActivity.equalsIgnoreCase("ParentPerformance")) {
            object.addProperty("StudentId", SessionPrefs.getStudentId(this));
        } else {
            object.addProperty("StudentId", studentId);
        }
        ApiClient.getInstance(this).getApiService().getClassStudentSubjects(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray subjectsArray = response.body().getAsJsonArray("Subjects");

                            Gson gson;
                            GsonBuilder builder = new GsonBuilder();
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());

                            gson = builder.create();
                            ArrayList<SubjectItem> mList = new ArrayList<>();
                            if (subjectsArray.size() > 0) {
                                for (int i = 0; i < subjectsArray.size(); i++) {
                                    SubjectItem item = gson.fromJson(subjectsArray.get(i).getAsJsonObject(), SubjectItem.class);
                                    mList.add(item);
                                }
                                mRecyclerView.setAdapter(subjectAdapter);
                                subjectAdapter.setItems(mList);
                                subjectAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(PerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mLayout.setVisibility(View.VISIBLE);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoadingDialog(this, "please wait...");
        if (getIntent().getExtras() != null) {
            fromActivity = getIntent().getExtras().getString("extra_activity_from");
            // getInt returns 0 for a missing id. Both ids are read as ints here but forwarded as
            // strings on click.
            classId = getIntent().getExtras().getInt("GalraRia.intent.extra.CLASS_ID");
            studentId = getIntent().getExtras().getInt("GalraRia.intent.extra.STUDENT_ID");
            // The title is the class name when one is passed, otherwise the translated word
            // Results.
            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME")) {
                if (hasToolbar())
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
            } else {
                if (hasToolbar())
                    getSupportActionBar().setTitle(AppUtils.translate("Results"));
            }
            className = getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME");
        }
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // newDrawable().mutate() gives this view its own copy, so the orange multiply filter does
        // not tint other uses of the same resource.
        Drawable imageBg = ContextCompat.getDrawable(this, R.drawable.performance).getConstantState().newDrawable().mutate();
        imageBg.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(imageBg);
        mTxtEmpty.setText("Performance not found.");
        // The click handler forwards the subject and current class context; for example, classId
        // 12 is sent as the string 12.
        subjectAdapter = new SyllabusCoveredAdapter((view, subjectItem, mPosition) -> {
            Intent intent = new Intent(PerformanceActivity.this, PerformanceTabActivity.class);
            intent.putExtra("GalraRia.intent.extra.SUBJECT", subjectItem.getSubjectName());
            intent.putExtra("GalraRia.intent.extra.CLASS_NAME", className);
            intent.putExtra("GalraRia.intent.extra.CLASS_ID", String.valueOf(classId));
            intent.putExtra("GalraRia.intent.extra.SUBID", subjectItem.getSubjectId());
            intent.putExtra("extra_activity_from", fromActivity);
            intent.putExtra("GalraRia.intent.extra.STUDENT_ID", String.valueOf(studentId));
            // TYPE is forwarded only when this screen received it.
            if (getIntent().hasExtra("GalraRia.intent.extra.TYPE"))
                intent.putExtra("GalraRia.intent.extra.TYPE", getIntent().getStringExtra("GalraRia.intent.extra.TYPE"));
            startActivity(intent);
        });
        // TestAdmin and teacherPerformance, in any letter case, use the user-type based request;
        // every other source loads a single student's subjects.
        if (fromActivity.equalsIgnoreCase("TestAdmin") || fromActivity.equalsIgnoreCase("teacherPerformance")) {

            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();
                fetchPerformance();
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();
                // Outside ParentPerformance, the class comes from the session and overrides the
                // intent value, so the stored class id must be a numeric string.
                if (!fromActivity.equalsIgnoreCase("ParentPerformance")) {
                    classId = Integer.parseInt(SessionPrefs.getClassId(this));
                }
                fetchStudentPerformance();
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so a request still running does not leave it
        // showing.
        if (progressDialog != null)
            progressDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen directly, without confirmation, and consumes the event.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
