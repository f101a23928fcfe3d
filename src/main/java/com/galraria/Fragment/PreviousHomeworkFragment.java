/*
 * Shows a list of previous works from one of three sources: an array passed in the arguments as
 * JSON, a student's day report fetched for an admin, or pages of a teacher class's previous works
 * fetched 20 at a time. Every source is parsed by showWorks into HomeworkItem rows for
 * PreviousWorkAdapter. chunkStart and hasMoreWorks are shared between showWorks, loadPreviousWorks
 * and the scroll listener to request the next page only once per page. Opening a row or the add
 * screen uses request code 101, and a RESULT_OK for that code reloads from the first page. The
 * context field is set in onAttach and cleared in onDetach, and every network callback checks it
 * before touching the UI.
 */
package com.galraria.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.PreviousWorkAdapter;
import com.galraria.model.DialogOption;
import com.galraria.model.HomeworkItem;
import com.galraria.api.ApiClient;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.ViewDetailsActivity;
import com.galraria.ui.widget.AddMenuDialog;
import com.galraria.utils.DateUtils;
import com.galraria.utils.EndlessScrollListener;
import com.galraria.utils.IntentExtras;
import com.galraria.utils.SessionPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import core.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousHomeworkFragment extends Fragment {

    RecyclerView recyclerView;
    TextView emptyText;
    RelativeLayout noRecordLayout;
    ImageView noRecordImage;
    private Context context;
    /**
     * Assigned only by the day report path, which keeps the array it received; the paged path
     * passes its page straight to showWorks.
     */
    private JsonArray works;
    private com.galraria.utils.LoadingDialog progressDialog;
    private PreviousWorkAdapter adapter;
    /**
     * studentId stays 0 unless the arguments come from the admin student list, so onActivityResult
     * uses a non-zero value to pick the day report reload.
     */
    private int teacherClassId, studentId;
    private String className, teacherId;
    public static String TAG = "PreviousHomeworkFragment";
    /**
     * -1 marks the first page: sent as ChunkStart, it asks for the newest works, and showWorks
     * clears the adapter only while it holds -1. After a page it holds the work id of the page's
     * last item.
     */
    private int chunkStart = -1;
    /**
     * hasMoreWorks starts false, so no scroll load happens until showWorks has seen a full page.
     */
    private boolean hasMoreWorks, shouldFetchOnCreate = true, isAdmin;

    /*
        * If the fragment is created with the Json response, shouldFetchOnCreate is false
        * and the API is not called for the first time, otherwise the API is called.
        * onActivityResult() reloads the works when coming back with RESULT_OK.
        * */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerPreviousWork);
        emptyText = rootView.findViewById(R.id.empty_text);
        noRecordLayout = rootView.findViewById(R.id.relative_no_record);
        noRecordImage = rootView.findViewById(R.id.image_no_record);
        // mutate() gives this view its own copy of the drawable, so the colour filter below does
        // not tint other users of the same resource.
        Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.homework).getConstantState().newDrawable().mutate();
        img.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(img);
        emptyText.setText("Work not found.");
        adapter = new PreviousWorkAdapter(new PreviousWorkAdapter.OnPreviousWorkClickListener() {

            @Override
            public void onItemClick(View view, HomeworkItem homeworkItem, final int position) {
                Bundle bundle = new Bundle();
                // Test items keep the time of day in their date extras, while all other types keep
                // only month, day and year.
                bundle.putString("GalraRia.intent.extra.TYPE", homeworkItem.getType());
                // A date that fails to convert is only logged, so its extra is left out of the
                // bundle and the details screen still opens with the rest.
                try {
                    bundle.putString("GalraRia.intent.extra.DATE", (homeworkItem.getType().equalsIgnoreCase("Test") ? DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", homeworkItem.getDate(), "MMM dd yyyy hh:mma") : DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", homeworkItem.getDate(), "MMM dd, yyyy")));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bundle.putString("GalraRia.intent.extra.SELECTED_DATE", (homeworkItem.getType().equalsIgnoreCase("Test") ? DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", homeworkItem.getSelectedDate(), "MMM dd yyyy hh:mma") : DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", homeworkItem.getSelectedDate(), "MMM dd, yyyy")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString(IntentExtras.SCHOOL_NAME, homeworkItem.getSchoolName());
                bundle.putString("GalraRia.intent.extra.DESCRIPTION", homeworkItem.getDescription());
                bundle.putString("GalraRia.intent.extra.SUBJECT", homeworkItem.getSubject());
                bundle.putString("GalraRia.intent.extra.TEACHER", homeworkItem.getTeacher());
                bundle.putString("GalraRia.intent.extra.CLASS_NAME", homeworkItem.getClassName());
                bundle.putInt("GalraRia.intent.extra.WORK_ID", homeworkItem.getWorkId());
                bundle.putInt("GalraRia.intent.extra.APPROVAL_STATUS", homeworkItem.getApprovalStatus());
                // An admin opening an item whose approval status is 0 is marked with a separate
                // caller name; every other open uses this fragment's simple class name.
                bundle.putString("GalraRia.intent.extra.CALL_FROM", isAdmin && homeworkItem.getApprovalStatus() == 0 ? "AdminTeacherHomeWork" : PreviousHomeworkFragment.class.getSimpleName());
                bundle.putParcelableArrayList("GalraRia.intent.extra.IMAGES", homeworkItem.getImages());
                bundle.putBoolean("GalraRia.intent.extra.enable_comment", homeworkItem.isCommentEnabled());
                bundle.putBoolean("GalraRia.intent.extra.is_solution", homeworkItem.isSolution());
                bundle.putString(IntentExtras.RESOURCE_IMAGES, homeworkItem.getResourceImages());
                bundle.putString(IntentExtras.SCHOOL_NAME, homeworkItem.getSchoolName());
                bundle.putString("GalraRia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                bundle.putBoolean("GalraRia.intent.extra.is_admin", isAdmin);
                bundle.putBoolean("GalraRia.intent.extra.is_delete", true);

                //when back and come again refresh it
                startActivityForResult(new Intent(getActivity(), ViewDetailsActivity.class).putExtras(bundle), 101);

            }
        });

        // Rows are added and cleared through the adapter only, so the RecyclerView's own size
        // never changes with its contents.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The flag is cleared before the request starts, so repeated scroll callbacks
                // cannot start a second load for the same page. It becomes true again in
                // showWorks after a full page, or when the request fails.
                if (hasMoreWorks) {
                    hasMoreWorks = false;
                    loadPreviousWorks();
                }
            }
        });

        // The dialog is created before any load starts, because both load methods and their
        // callbacks show or dismiss it.
        progressDialog = new com.galraria.utils.LoadingDialog(getActivity(), "Please wait...");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the JSON branch clears shouldFetchOnCreate; the admin student list branch
            // starts the day report and leaves the flag as it was.
            if (bundle.containsKey("extra_activity_from")) {
                if (bundle.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    studentId = bundle.getInt("GalraRia.intent.extra.STUDENT_ID");
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressDialog.show();
                        loadStudentDayReport();
                    } else
                        Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else if (bundle.containsKey("GalraRia.intent.extra.JSON")) {
                shouldFetchOnCreate = false;
                // The supplied array is shown right away with chunkStart still -1, so it is
                // treated as the first page.
                showWorks(new JsonParser().parse(bundle.getString("GalraRia.intent.extra.JSON")).getAsJsonArray());
            }
            // These values are read before the fetch below, because loadPreviousWorks sends
            // teacherClassId. The click handler reads teacherId and isAdmin only when a row is
            // tapped, so reading them after the JSON rows are shown is enough.
            teacherClassId = bundle.getInt("GalraRia.intent.extra.TEACHER_CLASS_ID");
            teacherId = bundle.getString("GalraRia.intent.extra.TEACHER_ID");
            className = bundle.getString("GalraRia.intent.extra.CLASS_NAME");
            if (bundle.containsKey("GalraRia.intent.extra.is_admin")) {
                isAdmin = bundle.getBoolean("GalraRia.intent.extra.is_admin");
            }
        }
        if (shouldFetchOnCreate) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                loadPreviousWorks();
            } else
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }

    /**
     * Asks for the student's PENDING day report with an effective date of tomorrow, taken as the
     * current time plus one day and formatted as an abbreviated month, day and four-digit year.
     */
    private void loadStudentDayReport() {
        JsonObject params = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String selectedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        params.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
        params.addProperty("EffectiveDate", selectedDate);
        params.addProperty("EffectiveText", "PENDING");

        params.addProperty("StudentId", studentId);

        ApiClient.getInstance(getActivity()).getApiService().dayReport(params).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen is left (onDetach nulls context) has nothing to show.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // A status of OK only closes the dialog and returns; the list keeps whatever
                    // rows it already had.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(getActivity());
                        }
                        return;
                    }

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // On Success the works come from DayReport.Works and go through the same
                        // showWorks path as a page of previous works.
                        JsonObject dayReport = response.body().getAsJsonObject("DayReport");
                        works = dayReport.getAsJsonArray("Works");
                        showWorks(works);
                    } else
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }
        });

    }

    /**
     * Requests one page of up to 20 works after chunkStart. Failures set hasMoreWorks back to true
     * so a later scroll can retry. A Success with null PrevWorks leaves it false, so loading
     * stops.
     */
    private void loadPreviousWorks() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));
        params.addProperty("TeacherClassId", teacherClassId);
        // This 20 must match the full-page test in showWorks, which sets hasMoreWorks only when a
        // page has at least 20 items.
        params.addProperty("ChunkSize", 20);
        params.addProperty("ChunkStart", chunkStart);
        ApiClient.getInstance(context).getApiService().getPreviousWorks(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A null PrevWorks skips showWorks, so a first request that gets null
                        // leaves the no-record view hidden instead of showing it.
                        if (!response.body().get("PrevWorks").isJsonNull()) {
                            JsonArray prevWorks = response.body().getAsJsonArray("PrevWorks");
                            showWorks(prevWorks);
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        hasMoreWorks = true;
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    hasMoreWorks = true;
                }

                if (progressDialog != null) {
                    // The dialog is dismissed on every path that reaches here, whether the page
                    // was shown or a message was toasted.
                    progressDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                hasMoreWorks = true;
                if (progressDialog != null) {
                    progressDialog.dismiss(context);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Resetting to -1 makes the next showWorks clear the old rows and refill from the
            // newest works, instead of appending after the last id seen.
            chunkStart = -1;
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                // a student's day report (studentId is set only on that path) reloads as itself
                if (studentId != 0)
                    loadStudentDayReport();
                else
                    loadPreviousWorks();
            } else
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Converts each JSON object to a HomeworkItem, marks it as a previous work, appends the batch
     * to the adapter and moves chunkStart to the last item's id. For example, a full page of 20
     * whose last item has work id 512 sets chunkStart to 512 and hasMoreWorks to true, so the next
     * scroll load sends ChunkStart 512. A page of 7 leaves hasMoreWorks false, so scrolling starts
     * no further loads.
     */
    private void showWorks(JsonArray works) {


        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing lets Gson read JSON that strict mode would reject.
        gsonBuilder.setLenient();

        // The adapter is registered for primitive boolean, so it applies to HomeworkItem fields
        // declared as boolean and not to Boolean objects.
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        Gson gson = gsonBuilder.create();

        ArrayList<HomeworkItem> homeworkItems = new ArrayList<>();
        // An empty first page switches to the no-record view. An empty later page leaves the rows
        // already shown.
        if (works.size() > 0) {
            // Checked before the loop changes chunkStart, so only the first page replaces earlier
            // rows.
            if (chunkStart == -1)
                adapter.clearItems();
            for (int index = 0; index < works.size(); index++) {
                HomeworkItem workItem = gson.fromJson(works.get(index).getAsJsonObject(), HomeworkItem.class);
                workItem.setPreviousWork(true);
                homeworkItems.add(workItem);
                // The last item's id wins, so the server's order of items decides where the next
                // page starts.
                chunkStart = workItem.getWorkId();
            }
            adapter.addItems(homeworkItems);
            adapter.notifyDataSetChanged();
            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (works.size() >= 20)
                hasMoreWorks = true;
        } else if (chunkStart == -1) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the activity never asks the fragment for the menu items built in
        // onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {
            // Id 1 is the info item added in onCreateOptionsMenu. It opens a dialog of labelled
            // icons and then breaks out of the switch, so the superclass still handles it and its
            // result is returned.
            case 1:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                ArrayList<DialogOption> arrayList = new ArrayList<>();
                arrayList.add(new DialogOption(R.drawable.ic_homework, "Homework", ""));
                arrayList.add(new DialogOption(R.drawable.ic_test_color, "Test", ""));
                arrayList.add(new DialogOption(R.drawable.ic_assignment, "Assignment", ""));
                arrayList.add(new DialogOption(R.drawable.add_event, "Save to Calender", ""));
                // Users whose type is 2 see only the four type options; every other type also gets
                // the three approval options.
                if (SessionPrefs.getUserType(getActivity()) != 2) {
                    arrayList.add(new DialogOption(R.drawable.ic_waiting, "Pending for approval", ""));
                    arrayList.add(new DialogOption(R.drawable.ic_approved, "Approved", ""));
                    arrayList.add(new DialogOption(R.drawable.ic_not_approved, "Not Approved", ""));
                }
                AddMenuDialog addMenuDialog = new AddMenuDialog(getActivity(), arrayList);

                addMenuDialog.show(fragmentManager, "");
                break;
            // Id 2 is the plus item, which exists only for user type 1. It opens the new homework
            // screen in FragmentHolderActivity for this class.
            case 2://add menu
                bundle = new Bundle();
                bundle.putBoolean("GalraRia.intent.extra.DATE", true);
                bundle.putString("GalraRia.intent.extra.frag_tag", NewHomeworkFragment.TAG);
                bundle.putString("GalraRia.intent.extra.CLASS_NAME", className);
                bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                // Uses request code 101 too, so saving new work and returning with RESULT_OK
                // reloads the list from the first page.
                startActivityForResult(new Intent(getActivity(), FragmentHolderActivity.class).putExtras(bundle), 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Only user type 1 gets the add item. The info item is added for every user.
        if (SessionPrefs.getUserType(getActivity()) == 1) {
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(0, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used for toasts and the API client, and whether it is null tells
        // callbacks whether the fragment is still attached.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed when the view goes away, because a request that is still running
        // can no longer dismiss it once onDetach has cleared the context.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this point, every pending API callback returns at its context check without
        // touching views or showing toasts.
        context = null;
    }

}
