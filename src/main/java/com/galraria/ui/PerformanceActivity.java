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

import core.net.NetworkUtils;
import core.ui.base.BaseActivity;

import com.galraria.api.ApiClient;

import f.e.b.f_2;
import f.e.b.g_2;
import f.e.b.i_2;
import f.e.b.o_2;

import java.util.ArrayList;

import o.d_2;
import o.r;

public class PerformanceActivity extends BaseActivity {

    int classId, studentId;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.img_hwdone)
    ImageView mImgHW;
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;
    @BindView(R.id.layout_noresult)
    RelativeLayout mLayoutNoRecord;

    private SyllabusCoveredAdapter subjectAdapter;

    private String fromActivity, className;
    private LoadingDialog progressDialog;

    private void fetchPerformance() {
        o_2 object = new o_2();
        object.x("DbCon", SessionPrefs.getDbCon(this));
        object.w("ClassId", classId);
        o.b<o_2> call = ApiClient.getInstance(this).getService().getClassSubjects(object);

        if (SessionPrefs.getUserType(this) == 2) {
            object.x("StudentId", SessionPrefs.getStudentId(this));
            call = ApiClient.getInstance(this).getService().getStudentSubjects(object);
        } else if (SessionPrefs.getUserType(this) == 3 && !fromActivity.equalsIgnoreCase("ParentPerformance")) {
            object.x("TeacherId", SessionPrefs.getTeacherId(this));
            call = ApiClient.getInstance(this).getService().getTeacherSubjects(object);
        }

        call.J0(new d_2<o_2>() {
            @Override
            public void a(o.b<o_2> call, r<o_2> response) {
                if (response.d() && response.a() != null) {
                    if (response.a().A("Status").m().equalsIgnoreCase("Success")) {
                        if (!response.a().A("Subjects").o()) {
                            i_2 subjectsArray = response.a().E("Subjects");

                            f_2 gson;
                            g_2 builder = new g_2();
                            builder.c();
                            builder.d(boolean.class, new BooleanTypeAdapter());

                            gson = builder.b();
                            ArrayList<SubjectItem> mList = new ArrayList<>();
                            if (subjectsArray.size() > 0) {
                                for (int i = 0; i < subjectsArray.size(); i++) {
                                    SubjectItem item = (gson.f(subjectsArray.u(i).k(), SubjectItem.class));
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
                        Toast.makeText(PerformanceActivity.this, response.a().A("Message").m(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceActivity.this, response.e(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.close(PerformanceActivity.this);
            }

            @Override
            public void b(o.b<o_2> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.close(PerformanceActivity.this);
            }
        });
    }

    private void fetchStudentPerformance() {
        o_2 object = new o_2();
        object.x("DbCon", SessionPrefs.getDbCon(this));
        object.w("ClassId", classId);
        if (!fromActivity.equalsIgnoreCase("ParentPerformance")) {
            object.x("StudentId", SessionPrefs.getStudentId(this));
        } else {
            object.w("StudentId", studentId);
        }
        ApiClient.getInstance(this).getService().getStudentSubjects(object).J0(new d_2<o_2>() {
            @Override
            public void a(o.b<o_2> call, r<o_2> response) {
                if (response.d() && response.a() != null) {
                    if (response.a().A("Status").m().equalsIgnoreCase("Success")) {
                        if (!response.a().A("Subjects").o()) {
                            i_2 subjectsArray = response.a().E("Subjects");

                            f_2 gson;
                            g_2 builder = new g_2();
                            builder.c();
                            builder.d(boolean.class, new BooleanTypeAdapter());

                            gson = builder.b();
                            ArrayList<SubjectItem> mList = new ArrayList<>();
                            if (subjectsArray.size() > 0) {
                                for (int i = 0; i < subjectsArray.size(); i++) {
                                    SubjectItem item = (gson.f(subjectsArray.u(i).k(), SubjectItem.class));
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
                        Toast.makeText(PerformanceActivity.this, response.a().A("Message").m(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceActivity.this, response.e(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.close(PerformanceActivity.this);
            }

            @Override
            public void b(o.b<o_2> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.close(PerformanceActivity.this);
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
            getSupportActionBar().t(true);
            getSupportActionBar().x(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoadingDialog(this, "please wait...");
        if (getIntent().getExtras() != null) {
            fromActivity = getIntent().getExtras().getString("extra_activity_from");
            classId = getIntent().getExtras().getInt("GalraRia.intent.extra.CLASS_ID");
            studentId = getIntent().getExtras().getInt("GalraRia.intent.extra.STUDENT_ID");
            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CLASS_NAME")) {
                if (hasToolbar())
                    getSupportActionBar().A(getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME"));
            } else {
                if (hasToolbar())
                    getSupportActionBar().A(AppUtils.formatTitle("Results"));
            }
            className = getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME");
        }
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Drawable imageBg = ContextCompat.getDrawable(this, R.drawable.performance).getConstantState().newDrawable().mutate();
        imageBg.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(imageBg);
        mTxtEmpty.setText("Performance not found.");
        subjectAdapter = new SyllabusCoveredAdapter((view, subjectItem, mPosition) -> {
            Intent intent = new Intent(PerformanceActivity.this, PerformanceTabActivity.class);
            intent.putExtra("GalraRia.intent.extra.SUBJECT", subjectItem.getSubjectName());
            intent.putExtra("GalraRia.intent.extra.CLASS_NAME", className);
            intent.putExtra("GalraRia.intent.extra.CLASS_ID", String.valueOf(classId));
            intent.putExtra("GalraRia.intent.extra.SUBID", subjectItem.getSubjectId());
            intent.putExtra("extra_activity_from", fromActivity);
            intent.putExtra("GalraRia.intent.extra.STUDENT_ID", String.valueOf(studentId));
            startActivity(intent);
        });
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
        if (progressDialog != null)
            progressDialog.close(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
