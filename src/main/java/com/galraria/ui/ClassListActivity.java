/*
 * Shows classes in a three-column grid and, when one is tapped, opens a screen chosen by the
 * extra_activity_from string that launched this activity, passing the class id and a display name.
 * onCreate reads that string and builds the grid. It then fetches either the signed-in teacher's
 * time-table classes or all classes, and both requests are filtered by categoryId. Each successful
 * fetch also rebuilds the category list that the floating button's CategoryDialog offers. Choosing
 * a category stores its id, clears the grid and repeats the same fetch. A LoadingDialog covers
 * each request, and each branch of the callbacks dismisses it.
 */
package com.galraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galraria.Fragment.NewNoticeFragment;
import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.ClassListAdapter;
import com.galraria.api.ApiClient;
import com.galraria.dialog.CategoryDialog;
import com.galraria.model.Category;
import com.galraria.model.ClassInfo;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassListActivity extends BaseActivity {

    /**
     * Decides which endpoint fills the grid and which screen a tap opens. It is read from the
     * launching intent's extra_activity_from and compared case-insensitively against fixed
     * strings.
     */
    String activityFrom;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.headerbar)
    LinearLayout mLayout;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Created once in setupRecyclerView. Both loaders replace its items on success.
     */
    private ClassListAdapter adapter;

    private LoadingDialog progressDialog;

    /**
     * Replaced by a fresh list on each successful response, then handed to the adapter.
     */
    private ArrayList<ClassInfo> classes;

    /**
     * Null until a load succeeds or the fab is first tapped. Each successful load rebuilds it with
     * a leading -1 "All" entry.
     */
    private ArrayList<Category> categories;

    /**
     * Must run before either loader, because their callbacks call adapter.setItems and
     * adapter.notifyDataSetChanged.
     */
    private void setupRecyclerView() {

        // Tells RecyclerView that changes to the items do not change its own size, so updates need
        // no full relayout.
        mRecyclerView.setHasFixedSize(true);

        adapter = new ClassListAdapter(new ClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ClassInfo object, int position) {

                Bundle bundle = new Bundle();
                Intent intent;

                // Each branch puts in the extras its destination reads. Most branches send
                // CLASS_NAME as name-section: class "5" with section "A" gives "5-A", and an empty
                // section gives plain "5".
                if (activityFrom.equalsIgnoreCase("TestAdmin")) {

                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());

                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection())
                            ? object.getClassName() + "-" + object.getSection() : object.getClassName());

                    // TestAdmin and teacherPerformance both open PerformanceActivity, and
                    // this extra is the only thing that tells them apart.
                    bundle.putString("extra_activity_from", "TestAdmin");
                    intent = new Intent(ClassListActivity.this, PerformanceActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacher")) {
                    // The teacher branch opens FragmentHolderActivity on the new-notice fragment
                    // tag. It also passes the teacher-class id and sets the DATE flag to true.
                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putBoolean("GalraRia.intent.extra.DATE", true);
                    bundle.putString("GalraRia.intent.extra.frag_tag", NewNoticeFragment.newNoticeTag);
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", object.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this, FragmentHolderActivity.class);

                } else if (activityFrom.equalsIgnoreCase("fromAdminForDownload")) {

                    // Opens DownloadsActivity with the section-joined name. teacherDownload opens
                    // the same screen but sends the bare class name.
                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());

                    intent = new Intent(ClassListActivity.this, DownloadsActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacherDiary")) {
                    // teacherDiary sends the bare class name without the section, plus the
                    // teacher-class id that DiaryActivity receives.
                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", object.getClassName());
                    bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", object.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this, DiaryActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacherDownload")) {

                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", object.getClassName());

                    intent = new Intent(ClassListActivity.this, DownloadsActivity.class);

                } else if (activityFrom.equalsIgnoreCase("teacherPerformance")) {

                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putString("extra_activity_from", "teacherPerformance");

                    intent = new Intent(ClassListActivity.this, PerformanceActivity.class);

                } else if (activityFrom.equalsIgnoreCase("Study Videos")) {

                    // Study Videos and AdminVideos send the same "Videos" extra to
                    // VideoSubjectActivity. Study Links and AdminLinks both send "Links". The
                    // destination sees no difference between the teacher-side and admin-side
                    // values.
                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putString("extra_activity_from" , "Videos");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else if (activityFrom.equalsIgnoreCase("Study Links")) {

                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putString("extra_activity_from" , "Links");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("AdminLinks")) {

                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putString("extra_activity_from" , "Links");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("AdminVideos")) {

                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putString("extra_activity_from" , "Videos");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("Online Schedule")) {

                    // Online Schedule reuses VideoSubjectActivity and passes its own name through
                    // as the extra.
                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    bundle.putString("extra_activity_from" , "Online Schedule");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);

                } else {

                    // Any value not matched above, such as an admin launch without a special mode,
                    // opens AllTeacherTimeTableActivity with only the id and name.
                    bundle.putInt("GalraRia.intent.extra.CLASS_ID", object.getClassId());
                    bundle.putString("GalraRia.intent.extra.CLASS_NAME", !TextUtils.isEmpty(object.getSection()) ? object.getClassName() + "-" +
                            object.getSection() : object.getClassName());
                    intent = new Intent(ClassListActivity.this, AllTeacherTimeTableActivity.class);

                }

                // The bundle's extras are copied into the intent before the screen is started.
                startActivity(intent.putExtras(bundle));

            }
        });

        RecyclerView.LayoutManager layoutManager;

        // Three columns with vertical scrolling and the normal, non-reversed item order.
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);

    }

    /**
     * -1 means no category filter and matches the "All" entry that each load puts first. Both
     * loaders send it as CategoryId, and it is handed to the dialog as the current selection.
     */
    private int categoryId = -1;

    @OnClick(R.id.fab)
    public void OnClick(View view) {

        // The fab is the only view bound to this handler.
        switch (view.getId()) {

            case R.id.fab:

                final FragmentManager fragmentManager = getSupportFragmentManager();
                // An empty list lets the dialog open even if no load has succeeded yet.
                if (categories == null)
                    categories = new ArrayList<>();

                // The dialog receives the current list and selection. Its callback stores the
                // chosen id and reloads the grid with it.
                CategoryDialog categoryDialog = new CategoryDialog(ClassListActivity.this,
                        categories, categoryId, "Student", new CategoryDialog.OnCategorySelectedListener() {

                    @Override
                    public void onCategorySelected(int value) {

                        categoryId = value;

                        // Clearing first leaves the grid empty while the new request runs. If the
                        // response has no classes, only the empty text is shown, so the grid stays
                        // empty.
                        adapter.clear();

                        // The same seven values as in onCreate pick the endpoint, so a filtered
                        // reload uses the same source that first filled the grid.
                        if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload") ||
                                activityFrom.equalsIgnoreCase("teacherDiary") || activityFrom.equalsIgnoreCase("teacherPerformance") ||
                                activityFrom.equalsIgnoreCase("Study Videos") || activityFrom.equalsIgnoreCase("Study Links") ||
                                activityFrom.equalsIgnoreCase("Online Schedule")) {

                            loadTimeTable();

                        } else {

                            loadClasses();

                        }
                    }

                });

                categoryDialog.show(fragmentManager, "");

                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and the fab handler. Everything below uses those fields, so
        // this call must come before them.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {

            setSupportActionBar(mActionBarToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon
                    (AppUtils.getDrawable(this, R.drawable.ic_up));

        }

        if (getIntent().getExtras() != null) activityFrom = getIntent().getExtras().getString("extra_activity_from");

        // The fab that opens the category filter is shown for every mode.
        fab.setVisibility(View.VISIBLE);

        getSupportActionBar().setTitle(AppUtils.translate("Classes"));

        mLayout.setVisibility(View.VISIBLE);

        setupRecyclerView();

        // Created before the first load because both loaders show it at once.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Teacher-side and study modes, seven values in all, load the teacher's time-table
        // classes. Every other value loads all classes.
        if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload") ||
                activityFrom.equalsIgnoreCase("teacherDiary") || activityFrom.equalsIgnoreCase("teacherPerformance") ||
                activityFrom.equalsIgnoreCase("Study Videos") || activityFrom.equalsIgnoreCase("Study Links") ||
                activityFrom.equalsIgnoreCase("Online Schedule")) {

            loadTimeTable();

        } else {

            loadClasses();

        }

    }

    @Override
    protected void onDestroy() {

        // Closes the loading dialog so that it does not stay on screen after the activity is gone.
        if (progressDialog != null) progressDialog.dismiss(this);

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No items are inflated here.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Both the up arrow and an item with id 1 close this screen.
            case android.R.id.home:
                finish();
                return true;
            case 1:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts DbCon, Id and CategoryId to getAllClasses3. On Status "Success" it rebuilds categories
     * from Categories and the grid from Classes. Any other status shows the server's Message, and
     * an HTTP error, a null body or a transport failure each show a toast. With no network it only
     * shows a toast and returns before the dialog appears.
     */
    protected void loadClasses() {

        if (!NetworkUtils.isNetworkAvailable(ClassListActivity.this)) {

            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        // The catch covers only building and queuing the request. The callbacks run later, outside
        // this try block.
        try {

            JsonObject param = new JsonObject();

            param.addProperty("DbCon", SessionPrefs.getDbCon(this));

            // Only role 3 users with the own-classes flag send their id; everyone else sends -1
            if (SessionPrefs.getUserType(this) == 3 &&
                    SessionPrefs.isCoordinator(this))

                param.addProperty("Id", SessionPrefs.getUserId(this));

            else
                param.addProperty("Id", -1);

            // Sends the current filter, so -1 asks for every category.
            param.addProperty("CategoryId", categoryId);

            // Shown just before enqueue. Each branch of both callbacks dismisses it.
            progressDialog.show();

            ApiClient.getInstance(this).getApiService().
                    getAllClasses3(param).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            // Status is compared case-insensitively, so "success" and "SUCCESS"
                            // also count.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray classesJsonArray = response.body().getAsJsonArray("Classes");

                                JsonArray categoryJsonArray = response.body().getAsJsonArray("Categories");

                                // Rebuilt on every successful load so the dialog lists the latest
                                // categories with "All" first. For example, two server categories
                                // give three entries.
                                categories = new ArrayList<>();

                                categories.add(new Category(-1, "All"));

                                if (categoryJsonArray.size() > 0) {

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    // Each Category and ClassInfo object is parsed leniently, and
                                    // BooleanTypeAdapter handles primitive boolean fields.
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson mGson = gsonBuilder.create();

                                    for (int i = 0; i < categoryJsonArray.size(); i++) {

                                        Category category =
                                                mGson.fromJson(categoryJsonArray.get(i).getAsJsonObject(), Category.class);

                                        categories.add(category);

                                    }

                                }

                                classes = new ArrayList<>();

                                // A non-empty array hides the empty text and shows the list. An
                                // empty array shows the empty text and leaves the adapter's items
                                // as they were.
                                if (classesJsonArray.size() > 0) {

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson mGson = gsonBuilder.create();

                                    for (int i = 0; i < classesJsonArray.size(); i++) {

                                        ClassInfo classInfo =
                                                mGson.fromJson(classesJsonArray.get(i).getAsJsonObject(), ClassInfo.class);

                                        classes.add(classInfo);
                                    }

                                    mTxtEmpty.setVisibility(View.GONE);
                                    adapter.setItems(classes);
                                    // Redraws every cell from the new list.
                                    adapter.notifyDataSetChanged();

                                } else mTxtEmpty.setVisibility(View.VISIBLE);

                                // Dismissed after the grid is updated, so the dialog covers the
                                // whole rebuild.
                                if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                            } else {
                                if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);
                                // A non-success status from the server shows its Message field as
                                // the toast.
                                Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                            // response.message() is the HTTP status message from the response.
                            Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                        Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    // Called for transport errors and for failures while reading the response
                    // body. It shows a generic not-responding message.
                    if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                    Toast.makeText(ClassListActivity.this,
                            getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();

                }


            });

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Follows the same flow as loadClasses but posts TeacherId to getTeacherTimeTable and reads
     * the grid rows from TimeTableData.
     */
    protected void loadTimeTable() {

        if (!NetworkUtils.isNetworkAvailable(ClassListActivity.this)) {

            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        try {

            JsonObject param = new JsonObject();

            param.addProperty("DbCon", SessionPrefs.getDbCon(this));

            // Always the session user id, whatever the user type.
            param.addProperty("TeacherId", SessionPrefs.getUserId(this));

            param.addProperty("CategoryId", categoryId);

            progressDialog.show();

            ApiClient.getInstance(this).getApiService().
                    getTeacherTimeTable(param).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray classesJsonArray = response.body().getAsJsonArray("TimeTableData");

                                JsonArray categoryJsonArray = response.body().getAsJsonArray("Categories");

                                categories = new ArrayList<>();

                                categories.add(new Category(-1, "All"));

                                // The null check lets a response without Categories still succeed,
                                // leaving only the "All" entry.
                                if (categoryJsonArray != null && categoryJsonArray.size() > 0) {

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson mGson = gsonBuilder.create();

                                    for (int i = 0; i < categoryJsonArray.size(); i++) {

                                        Category category =
                                                mGson.fromJson(categoryJsonArray.get(i).getAsJsonObject(), Category.class);

                                        categories.add(category);

                                    }

                                }

                                classes = new ArrayList<>();

                                // The rows under TimeTableData are parsed as ClassInfo, so the
                                // grid shows the same kind of cell whichever endpoint filled it.
                                if (classesJsonArray.size() > 0) {

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson mGson = gsonBuilder.create();

                                    for (int i = 0; i < classesJsonArray.size(); i++) {

                                        ClassInfo classInfo =
                                                mGson.fromJson(classesJsonArray.get(i).getAsJsonObject(), ClassInfo.class);

                                        classes.add(classInfo);
                                    }

                                    mTxtEmpty.setVisibility(View.GONE);
                                    adapter.setItems(classes);
                                    adapter.notifyDataSetChanged();

                                } else mTxtEmpty.setVisibility(View.VISIBLE);

                                // As in loadClasses, the dialog closes only after the grid has
                                // been updated.
                                if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                            } else {
                                if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);
                                Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                            Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                        Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    // The same handling as loadClasses: the dialog closes and a not-responding
                    // toast appears.
                    if (progressDialog != null) progressDialog.dismiss(ClassListActivity.this);

                    Toast.makeText(ClassListActivity.this,
                            getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();

                }


            });

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

}
