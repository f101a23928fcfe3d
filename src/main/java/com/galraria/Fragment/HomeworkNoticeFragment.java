/*
 * Shows a paged list of either works or notices for one student. An "extra_activity_from" argument
 * equal to "Homework", in any case, selects works, and any other value selects notices.
 * onCreateView reads the arguments, builds both adapters and the scroll listener in setupAdapters,
 * then requests the first chunk with loadWorks or loadNotices. Each request sends lastChunkId as
 * its start, and the callbacks append the parsed items, move lastChunkId to the last item's id and
 * set canLoadMore, which the scroll listener checks before asking for more. Tapping an item packs
 * its fields into a Bundle for ViewDetailsActivity.
 */
package com.galraria.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.PreviousNoticeAdapter;
import com.galraria.adapter.PreviousWorkAdapter;
import com.galraria.api.ApiClient;
import com.galraria.model.DialogOption;
import com.galraria.model.HomeworkItem;
import com.galraria.model.Notice;
import com.galraria.ui.ViewDetailsActivity;
import com.galraria.ui.widget.AddMenuDialog;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.EndlessScrollListener;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paging state in the fields below lasts for the life of the fragment instance; once a chunk has
 * loaded, nothing in this class sets lastChunkId back to -1.
 */
public class HomeworkNoticeFragment extends BaseFragment {
    /** The tag FragmentHolderActivity matches to host this fragment. */
    public static String TAG = "HomeworkNoticeFragment";

    /**
     * Set in onAttach and cleared in onDetach; the response callbacks treat null as a sign that
     * the screen has gone.
     */
    private Context context;

    /**
     * callFromFilter is sent as EffectiveText, and unless it equals "ALL" in any case it also
     * pushes EffectiveDate one day ahead; sourceActivity picks works or notices and is also passed
     * on as CALL_FROM for works.
     */
    private String callFromFilter, sourceActivity;
    /**
     * Holds the fragment arguments after onCreateView, then is replaced by a fresh Bundle on every
     * item tap.
     */
    private Bundle detailsArguments;
    /**
     * Reformatted dates of the last tapped notice; they are only used to fill that tap's Bundle.
     */
    private String noticeDate, selectedNoticeDate;

    /**
     * -1 means no chunk has loaded yet; after each non-empty chunk it holds the id of that chunk's
     * last item and is sent as ChunkStart for the next request. The -1 test also decides the
     * empty-state layout and the first-chunk size rule.
     */
    private int lastChunkId = -1;
    private boolean canLoadMore = true;    // flag for load more when we reach the bottom of list.
    private int studentId;

    /**
     * Created in onCreateView before setupAdapters, shown before every request and dismissed by
     * the callbacks or onDestroyView.
     */
    private LoadingDialog progressDialog;
    private PreviousWorkAdapter workAdapter;
    private PreviousNoticeAdapter noticeAdapter;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /*** check text is short or large ***/
    private boolean isShortEnough(String text) {
        // Lengths are counted on the text as given: a value shaped like MM/dd/yyyy has 10
        // characters and passes, while one shaped like MM/dd/yyyy HH:mm:ss has 19 and fails, so
        // callers pass it on without reformatting.
        return text.length() <= 18;
    }

    /*** sets up the list adapters with their click handlers and the paging scroll listener ***/
    private void setupAdapters() {
        mRecyclerView.setHasFixedSize(true);
        // A tap on a work copies the item into a new Bundle and opens ViewDetailsActivity with it;
        // nothing in this fragment changes.
        workAdapter = new PreviousWorkAdapter(new PreviousWorkAdapter.OnPreviousWorkClickListener() {
            @Override
            public void onItemClick(View view, HomeworkItem item, int position) {
                detailsArguments = new Bundle();
                detailsArguments.putString("GalraRia.intent.extra.TYPE", item.getType());
                try {
                    // Tests keep the time of day in the shown date, other types only the day. If
                    // conversion throws, the stack trace is printed and the DATE key is left out
                    // of the Bundle.
                    detailsArguments.putString("GalraRia.intent.extra.DATE", item.getType().equalsIgnoreCase("Test") ? DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd yyyy hh:mma") :
                            DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd, yyyy"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The selected date follows the same Test rule and the same fallback as the
                    // DATE key.
                    detailsArguments.putString("GalraRia.intent.extra.SELECTED_DATE",
                            item.getType().equalsIgnoreCase("Test") ? DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd yyyy hh:mma") :
                                    DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd, yyyy"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                detailsArguments.putString(AppUtils.ENTITY_TYPE, item.getEntityType());
                detailsArguments.putString("GalraRia.intent.extra.DESCRIPTION", item.getDescription());
                detailsArguments.putString("GalraRia.intent.extra.SUBJECT", item.getSubject());
                detailsArguments.putString("GalraRia.intent.extra.TEACHER", item.getTeacher());
                detailsArguments.putString("GalraRia.intent.extra.CLASS_NAME", item.getClassName());
                detailsArguments.putInt("GalraRia.intent.extra.WORK_ID", item.getWorkId());
                detailsArguments.putBoolean("GalraRia.intent.extra.is_work_submitted", item.isWorkSubmitted());
                detailsArguments.putInt("GalraRia.intent.extra.APPROVAL_STATUS", item.getApprovalStatus());
                // For works, CALL_FROM is whatever source argument opened this fragment; the
                // notice handler instead sends a fixed class name.
                detailsArguments.putString("GalraRia.intent.extra.CALL_FROM", sourceActivity);
                detailsArguments.putBoolean("GalraRia.intent.extra.enable_comment", item.isCommentEnabled());
                detailsArguments.putBoolean("GalraRia.intent.extra.is_solution", item.isSolution());
                detailsArguments.putString(AppUtils.ENTITY_FOR, item.getEntityFor());
                detailsArguments.putString(AppUtils.ENTITY_TYPE, item.getEntityType());
                detailsArguments.putParcelableArrayList("GalraRia.intent.extra.IMAGES", item.getImages());
                // These two values are the same for every item opened from this list.
                detailsArguments.putString("GalraRia.intent.extra.TEACHER_ID", "");
                detailsArguments.putBoolean("GalraRia.intent.extra.is_admin", false);

                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(detailsArguments));
            }
        });
        // A tap on a notice builds its Bundle the same way but converts the dates itself with
        // DateUtils.parse and formatDate instead of convertDate.
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Notice item, int position) {
                detailsArguments = new Bundle();
                detailsArguments.putString("GalraRia.intent.extra.TYPE", "NOTICE");
                detailsArguments.putString(AppUtils.ENTITY_TYPE, item.getEntityType());
                if (!TextUtils.isEmpty(item.getDate())) {
                    // Runs of spaces are collapsed to one before measuring. If the check fails,
                    // noticeDate is this notice's date as it came, not reformatted.
                    if (isShortEnough(item.getDate().replaceAll(" +", " ")))
                        noticeDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", item.getDate().replace("\"", "")).getTime());
                    else
                        noticeDate = item.getDate();
                    detailsArguments.putString("GalraRia.intent.extra.DATE", noticeDate);
                }
                // The same length rule applies to the selected date. On failure,
                // selectedNoticeDate is this notice's selected date as it came.
                if (isShortEnough(item.getSelectedDate().replaceAll(" +", " ")))
                    selectedNoticeDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", item.getSelectedDate().replace("\"", "")).getTime());
                else
                    selectedNoticeDate = item.getSelectedDate();
                detailsArguments.putString("GalraRia.intent.extra.SELECTED_DATE", selectedNoticeDate);
                detailsArguments.putString("GalraRia.intent.extra.DESCRIPTION", item.getDescription());
                // Notices always report PreviousNoticeFragment as their caller, whatever
                // sourceActivity holds.
                detailsArguments.putString("GalraRia.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                detailsArguments.putParcelableArrayList("GalraRia.intent.extra.IMAGES", item.getImages());
                detailsArguments.putString("extra_entity_for", item.getEntityFor());
                detailsArguments.putBoolean("GalraRia.intent.extra.enable_comment", item.isCommentEnabled());
                detailsArguments.putBoolean("GalraRia.intent.extra.is_solution", false);
                detailsArguments.putBoolean("GalraRia.intent.extra.is_admin", false);
                detailsArguments.putParcelableArrayList(AppUtils.INTENT_EVENT, item.getEvents());
                detailsArguments.putString("extra_entity_for", item.getEntityFor());
                detailsArguments.putString("GalraRia.intent.extra.TEACHER_ID", "");
                // The notice id travels under the WORK_ID key.
                detailsArguments.putInt("GalraRia.intent.extra.WORK_ID", item.getId());
                // Only user type 3 gets APPROVAL_STATUS here, and as a boolean; for other users
                // the key is absent, whereas works always put it as an int.
                if (SessionPrefs.getUserType(context) == 3) {
                    detailsArguments.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", true);
                }
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(detailsArguments));
            }
        });
        /*** here initializing layoutmanager and additionally we are configuring endless recycler view on fetching homework/notice from server ***/
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both adapters are built on every call, but only one is attached; the same "Homework"
        // test later decides which load method the scroll listener calls.
        mRecyclerView.setAdapter(sourceActivity.equalsIgnoreCase("Homework") ? workAdapter : noticeAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (canLoadMore) {
                    // The flag is cleared before the request so further scroll events cannot start
                    // a second load. A non-empty chunk sets it back and an empty one ends paging;
                    // a failed or offline attempt restores it, so a later scroll tries again.
                    canLoadMore = false;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Shown here because the load methods themselves never show it; their
                        // callbacks dismiss it.
                        progressDialog.show();
                        if (sourceActivity.equalsIgnoreCase("Homework"))
                            loadWorks();
                        else
                            loadNotices();
                    } else {
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        canLoadMore = true;
                    }
                }
            }
        });
    }

    /*** clearing context object when detaching fragments ***/
    @Override
    public void onDetach() {
        // Nulling context marks the fragment as detached for the pending Retrofit callbacks, which
        // check it before touching the UI.
        super.onDetach();
        context = null;
    }

    /*** adding the info icon to the menu ***/
    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 must match the check in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /*** on clicking the info icon, a dialog with the list's options is shown ***/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item added in onCreateOptionsMenu has id 1; other ids go straight to the
        // superclass.
        if (item.getItemId() == 1) {
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<DialogOption> menuList = new ArrayList<>();

            // Entries depend on list kind and user type: a works list for a user type other than 2
            // gets seven options, while a notice list for user type 2 gets only the calendar
            // entry.
            if (sourceActivity.equalsIgnoreCase("Homework")) {
                menuList.add(new DialogOption(R.drawable.ic_homework, "Homework", ""));
                menuList.add(new DialogOption(R.drawable.ic_test, "Test", ""));
                menuList.add(new DialogOption(R.drawable.ic_assignment, "Assignment", ""));
            }
            menuList.add(new DialogOption(R.drawable.add_event, "Save to Calender", ""));
            if (SessionPrefs.getUserType(context) != 2) {
                menuList.add(new DialogOption(R.drawable.ic_waiting, "Pending for approval", ""));
                menuList.add(new DialogOption(R.drawable.ic_approved, "Approved", ""));
                menuList.add(new DialogOption(R.drawable.ic_not_approved, "Not Approved", ""));
            }
            // The dialog is shown through the host activity's support FragmentManager, so the
            // context must be an AppCompatActivity.
            new AddMenuDialog(context, menuList).show(fm, "");
        }
        return super.onOptionsItemSelected(item);
    }

    /*** creating fragment and enabling its options menu ***/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the info icon does not
        // appear.
        setHasOptionsMenu(true);
    }

    /*** keeping the context when the fragment is attached ***/
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
    }

    /*** inflating the layout, reading the arguments to decide between works and notices, and loading the first chunk ***/
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // The bound fields are null until this runs, so it has to come before any view is touched
        // below.
        bindViews(view);
        detailsArguments = getArguments();
        if (detailsArguments != null) {
            if (detailsArguments.containsKey("extra_activity_from"))
                sourceActivity = detailsArguments.getString("extra_activity_from");
            if (detailsArguments.containsKey("GalraRia.intent.extra.CALL_FROM"))
                callFromFilter = detailsArguments.getString("GalraRia.intent.extra.CALL_FROM");
            // Bundle.getInt returns 0 when the key is missing, so an absent STUDENT_ID is sent as
            // StudentId 0.
            studentId = detailsArguments.getInt("GalraRia.intent.extra.STUDENT_ID");
        }
        if (sourceActivity.equalsIgnoreCase("Homework")) {
            // Calling mutate on a fresh copy of the constant state lets the tint apply to this
            // view only, not to other users of the same drawable resource.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.homework).getConstantState().newDrawable().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(drawable);
            mTxtEmpty.setText("Work not found.");
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(drawable);
            mTxtEmpty.setText("Notice not found.");
        }
        // Must exist before setupAdapters, whose scroll listener calls show on it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        setupAdapters();
        // The first load leaves canLoadMore untouched; only its callback decides whether paging
        // continues afterwards.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            if (sourceActivity.equalsIgnoreCase("Homework"))
                loadWorks();
            else
                loadNotices();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /*** loading the next chunk of works for the current filter ***/
    public void loadWorks() {
        final JsonObject params = new JsonObject();
        final Calendar calendar = Calendar.getInstance();
        // With "ALL" the request carries today's date; either way the date is formatted as MMM dd,
        // yyyy before sending.
        if (!callFromFilter.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);     // we passing current date= present date + 1 as parameter unless all works are requested.
        String presentDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

        params.addProperty("ChunkSize", 20);
        // -1 on the first request; afterwards the last work id seen.
        params.addProperty("ChunkStart", lastChunkId);
        params.addProperty("DbCon", SessionPrefs.getDbCon(context));
        params.addProperty("EffectiveDate", presentDate);
        params.addProperty("EffectiveText", callFromFilter);
        params.addProperty("StudentId", studentId);
        params.addProperty("Entity", SessionPrefs.getEntity(context));
        params.addProperty("EntityId", SessionPrefs.getEntityId(context));

        // The request runs asynchronously and lastChunkId changes only inside these callbacks;
        // after a scroll-triggered request, further scrolls find canLoadMore false until the reply
        // arrives.
        ApiClient.getInstance(context).getApiService().getWorks(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen is left (onDetach nulls context) has nothing to show.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A JSON null Works leaves canLoadMore as it was and adds nothing, so
                        // after a scroll-triggered load paging stays stopped.
                        if (!(response.body().get("Works").isJsonNull())) {   // checking whether response model contains anything on result
                            JsonArray jsonArr = response.body().getAsJsonArray("Works");
                            // Primitive boolean fields of the model are read through
                            // BooleanTypeAdapter; lenient parsing accepts loosely formed JSON.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<HomeworkItem> workList = new ArrayList<>();
                            if (jsonArr.size() > 0) {
                                for (int i = 0; i < jsonArr.size(); i++) {          // here we storing every work content into this variable
                                    HomeworkItem item = gson.fromJson(jsonArr.get(i).getAsJsonObject(), HomeworkItem.class);       // converting json to HomeworkItem object
                                    workList.add(item);         //  adding converted object into workList
                                    // Only the last iteration's value counts. While lastChunkId is
                                    // still -1 (it changes only after this check on the last
                                    // item), the final test compares the whole chunk size with 10:
                                    // a first chunk of 7 stops paging, a first chunk of 20 keeps
                                    // it on. Any later non-empty chunk keeps it on.
                                    if (lastChunkId == -1 && workList.size() < 10)    // lastChunkId== -1 , it indicate that it is initial loading.
                                        canLoadMore = false;
                                    else
                                        canLoadMore = true;
                                    if (i == (jsonArr.size() - 1)) {
                                        lastChunkId = item.getWorkId();
                                    }
                                }
                                workAdapter.addItems(workList);
                                // notifyDataSetChanged redraws every row, not only the new ones.
                                workAdapter.notifyDataSetChanged();
                            } else {
                                // An empty chunk ends paging; only when nothing had loaded before
                                // does the empty-state layout replace the list.
                                canLoadMore = false;
                                if (lastChunkId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A non-Success status shows the server's Message and re-enables paging,
                        // so a later scroll retries with the same ChunkStart.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        canLoadMore = true;
                    }
                } else {
                    // HTTP errors and empty bodies show the response's status message and also
                    // re-enable paging.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    canLoadMore = true;
                }
                // Runs for every branch above except the early return, so the dialog closes after
                // any reply.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure is reported with a generic toast and lets the
                // next scroll retry.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                canLoadMore = true;
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /*** loading the next chunk of notices for the current filter ***/
    public void loadNotices() {
        // Same request and paging rules as loadWorks, against the notice endpoint, with Notice
        // items and their ids.
        final JsonObject obj = new JsonObject();
        final Calendar calendar = Calendar.getInstance();
        if (!callFromFilter.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);     // we passing current date= present date + 1 as parameter unless all notices are requested.
        String presentDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

        // ChunkSize goes out as a JSON string here, while loadWorks sends the number 20.
        obj.addProperty("ChunkSize", "20");
        obj.addProperty("ChunkStart", lastChunkId);
        obj.addProperty("DbCon", SessionPrefs.getDbCon(context));
        obj.addProperty("EffectiveDate", presentDate);
        obj.addProperty("EffectiveText", callFromFilter);
        obj.addProperty("StudentId", studentId);
        obj.addProperty("Entity", SessionPrefs.getEntity(context));
        obj.addProperty("EntityId", SessionPrefs.getEntityId(context));

        ApiClient.getInstance(context).getApiService().getNotices(obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // As in loadWorks, a null Notices array changes neither the list nor
                        // canLoadMore.
                        if (!(response.body().get("Notices").isJsonNull())) {     // checking whether response model contains anything on result
                            JsonArray jsonArr = response.body().getAsJsonArray("Notices");

                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Notice> notices = new ArrayList<>();
                            if (jsonArr.size() > 0) {
                                for (int i = 0; i < jsonArr.size(); i++) {          // here we storing every notices content into this variable
                                    Notice notice = gson.fromJson(jsonArr.get(i).getAsJsonObject(), Notice.class);         // converting json to Notice object
                                    notices.add(notice);        //  adding converted object into notices
                                    // Same rule as for works: a first chunk of fewer than 10
                                    // notices ends paging, and anything else keeps it on.
                                    if (lastChunkId == -1 && notices.size() < 10)    // lastChunkId== -1 , it indicate that it is initial loading.
                                        canLoadMore = false;
                                    else
                                        canLoadMore = true;
                                    if (i == (jsonArr.size() - 1)) {
                                        // Notices advance the cursor by getId, works by getWorkId.
                                        lastChunkId = notice.getId();
                                    }
                                }
                                noticeAdapter.addNotices(notices);
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                canLoadMore = false;
                                // The empty-state layout appears only when the very first chunk is
                                // empty; later empty chunks just stop paging.
                                if (lastChunkId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        canLoadMore = true;
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    canLoadMore = true;
                }
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures re-enable paging just as in loadWorks.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                canLoadMore = true;
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /*** dismissing the loading dialog when the view is destroyed ***/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a dialog still open when the view goes away, since a callback arriving after
        // onDetach returns before dismissing it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
