/*
 * Shows test results for one subject as a two-tab pager. onCreate reads ids and names from intent
 * extras, then, depending on activityFrom, fetches either class-wide results or all tests for a
 * student. The response's array is stored as text in resultsJson and a fresh TabsAdapter is
 * installed, whose getItem copies that text and the ids into each page's arguments. Offline, the
 * adapter is installed at once with whatever results came in the intent. A child activity
 * finishing with RESULT_OK reruns the same fetch, and user types 1 and 3 get an action that opens
 * AddTestActivity.
 */
package com.galraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.galraria.Fragment.CopyOfTestDetailFragment;
import com.galraria.Fragment.TestSubjectDetailFragment;
import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformanceTabActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private String className;
    private String classId;
    private String subjectId;
    private String subjectName;
    private LoadingDialog loadingDialog;
    /**
     * Stays null when the intent lacks the extra. Every check either calls equalsIgnoreCase on a
     * literal or first tests isEmpty, so null selects the single-student path and the full menu.
     */
    private String activityFrom;
    /**
     * Student whose tests loadAllTests requests when the user type is 1 or 3; other user types
     * send the session's user id instead.
     */
    private String studentId;
    /**
     * Results array as JSON text handed to both pages. It is replaced from the intent in onCreate,
     * which yields null when that extra is absent, and again by each successful fetch.
     */
    private String resultsJson = "";
    /**
     * Compared case-insensitively with "Term" by both loaders to choose the term-wise endpoint;
     * anything else, including the empty default, takes the other endpoint.
     */
    private String testType = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK lands here, whatever the request code. The
        // reload, of what onCreate loaded, happens only when online; offline, the current pages stay.
        if (resultCode == Activity.RESULT_OK) {
            // Selecting the first tab also moves the pager to page 0 through the tab listener set
            // in onCreate, so the user is on page 0 when the reload installs new pages.
            tabLayout.getTabAt(0).select();
            if (NetworkUtils.isNetworkAvailable(this)) {
                if ("TestAdmin".equalsIgnoreCase(activityFrom) || "teacherPerformance".equalsIgnoreCase(activityFrom)) {
                    loadClassResults();
                } else {
                    loadAllTests();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Hidden from the start; nothing in this class makes it visible again.
        mChart.setVisibility(View.GONE);
        // Without extras the title is blanked and every id stays null, yet the fetch below still
        // runs with those nulls.
        if (getIntent().getExtras() != null) {
            if (hasToolbar()) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("GalraRia.intent.extra.SUBJECT"));
            }
            if (getIntent().getExtras().containsKey("extra_activity_from"))
                activityFrom = getIntent().getExtras().getString("extra_activity_from");

            studentId = getIntent().getExtras().getString("GalraRia.intent.extra.STUDENT_ID");
            subjectId = getIntent().getExtras().getString("GalraRia.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_ID");
            className = getIntent().getExtras().getString("GalraRia.intent.extra.CLASS_NAME");
            subjectName = getIntent().getExtras().getString("GalraRia.intent.extra.SUBJECT");
            // The passed-in results feed the pages only on the offline path; online, the fetch
            // result replaces them before any adapter exists.
            resultsJson = getIntent().getExtras().getString(AppUtils.EXTRA_RESULTS);
            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.TYPE"))
                testType = getIntent().getExtras().getString("GalraRia.intent.extra.TYPE");
        } else {
            if (hasToolbar()) {
                getSupportActionBar().setTitle("");
            }
        }


        // Both tabs must exist before any TabsAdapter is built, because the adapter takes its page
        // count from tabLayout.getTabCount(), which is 2 here.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("PERFORMANCE LIST");
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText("PERFORMANCE CHART");
        tabLayout.addTab(secondTab);
        TabsAdapter adapter;
        // TestAdmin and teacherPerformance callers see class-wide results; any other caller, null
        // included, sees one student's tests. Online, the pager has no adapter until the response
        // arrives, and it stays without pages if the fetch does not succeed.
        if ("TestAdmin".equalsIgnoreCase(activityFrom) || "teacherPerformance".equalsIgnoreCase(activityFrom)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadClassResults();
            } else {
                adapter = new TabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadAllTests();
            } else {
                adapter = new TabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        // Swiping updates the selected tab here, and the listener below does the reverse, keeping
        // pager and tabs in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // ParentPerformance callers get no add action, whatever their user type.
        if (!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance")) {
            return true;
        }
        // Item id 1 is the id that onOptionsItemSelected matches to open AddTestActivity.
        if (SessionPrefs.getUserType(this) == 1 || SessionPrefs.getUserType(this) == 3) {
            // Adds the "add test" action to the action bar.
            menu.add(0, 1, 1, R.string.app_name).setIcon(R.drawable.plus)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because an in-flight request may still be showing it when the activity
        // goes away.
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Forwards the class and subject ids and names under the same extra keys this activity
            // read, so the new test targets the same class and subject.
            case 1:
                Intent intent = new Intent(this, AddTestActivity.class);
                intent.putExtra("GalraRia.intent.extra.CLASS_ID", classId);
                intent.putExtra("GalraRia.intent.extra.SUBID", subjectId);
                intent.putExtra("GalraRia.intent.extra.SUBJECT", subjectName);
                intent.putExtra("GalraRia.intent.extra.CLASS_NAME", className);
                startActivityForResult(intent, 101);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Bound by the ViewBinding to the imgBack view only; the id check keeps the handler inert for
     * any other view passed in.
     */
    @OnClick(R.id.imgBack)
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    /**
     * Builds pages on demand from the activity's fields as they are when getItem runs. A fresh
     * adapter is installed after each fetch so the pages are recreated with the new resultsJson.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at construction; getCount reports it without consulting the tab strip again.
         */
        int tabCount;

        public TabsAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new TestSubjectDetailFragment();
                    break;
                case 1:
                    fragment = new CopyOfTestDetailFragment();
                    break;
                default:
                    return null;
            }
            // Results travel as text because they were flattened from the JSON array; each page
            // receives them under EXTRA_RESULTS.
            bundle.putString(AppUtils.EXTRA_RESULTS, resultsJson);
            bundle.putString("GalraRia.intent.extra.CLASS_ID", classId);
            bundle.putString("GalraRia.intent.extra.SUBID", subjectId);
            bundle.putString("GalraRia.intent.extra.SUBJECT", subjectName);
            bundle.putString("GalraRia.intent.extra.CLASS_NAME", className);
            bundle.putString("extra_activity_from", activityFrom);
            fragment.setArguments(bundle);
            return fragment;
        }

        // No state is saved for the pages.
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Asks the server for the whole class's results on this subject, identified by the session's
     * connection and entity values plus the intent's class and subject ids. The loading dialog is
     * shown before the call is queued and dismissed on every callback path.
     */
    private void loadClassResults() {
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        Call<JsonObject> call;
        // Term tests use a separate endpoint; the request body is the same either way.
        if (testType.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(this).getApiService().getTestResultsForClassTerm(jsonObject);
        } else {
            call = ApiClient.getInstance(this).getApiService().getTestResultsForClassNew(jsonObject);
        }
        // enqueue returns immediately; Retrofit delivers the callbacks on the main thread, so they
        // can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // There are three outcomes. HTTP success with Status "Success" updates the pages.
                // HTTP success with another Status shows the server's Message. An HTTP error shows
                // the response's status message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null for ClassResults leaves the current pages untouched.
                        if (!response.body().get("ClassResults").isJsonNull()) {
                            // For example, a two-element array becomes a string like [{...},{...}]
                            // that the new adapter copies into both pages' arguments.
                            resultsJson = response.body().getAsJsonArray("ClassResults").toString();
                            TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss(PerformanceTabActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as on a network error or when
                // the body cannot be converted.
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(PerformanceTabActivity.this);
                }
            }
        });

    }

    /**
     * Same flow as loadClassResults, but it asks for all tests of one student in the subject and
     * reads the ListOfAllTest array.
     */
    private void loadAllTests() {
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("SubjectId", subjectId);
        // User types 1 and 3 ask about the student passed in the intent; any other user type sends
        // the session's own user id.
        jsonObject.addProperty("StudentId", (SessionPrefs.getUserType(this) == 1 || SessionPrefs.getUserType(this) == 3) ? studentId : SessionPrefs.getUserId(this));
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        Call<JsonObject> call;
        if (testType.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(this).getApiService().getTermwiseAllTest(jsonObject);
        } else {
            call = ApiClient.getInstance(this).getApiService().getSubjectwiseAllTest(jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null list leaves the current pages as they were.
                        if (!response.body().get("ListOfAllTest").isJsonNull()) {
                            resultsJson = response.body().getAsJsonArray("ListOfAllTest").toString();
                            TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss(PerformanceTabActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(PerformanceTabActivity.this);
                }
            }
        });

    }


}
