/*
 * Shows a paged list of notices in a RecyclerView, fetching 20 at a time from one of three
 * endpoints. A non-empty parentId selects loadParentNotices; otherwise the session user type and
 * userTeacherId pick loadNotices or loadNoticesByUser. The loaders and the endless scroll listener
 * share chunkStart and canLoadMore: each non-empty page sets chunkStart to the id of its last
 * notice, and the next request sends it back as ChunkStart. Screens opened from the plus menu
 * (request 101) and from a tapped notice (request 102) return to onActivityResult, which resets
 * chunkStart to -1, clears the adapter and loads from the first page again.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.PreviousNoticeAdapter;
import com.galraria.api.ApiClient;
import com.galraria.model.DialogOption;
import com.galraria.model.Notice;
import com.galraria.ui.FragmentHolderActivity;
import com.galraria.ui.ViewDetailsActivity;
import com.galraria.ui.widget.AddMenuDialog;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.EndlessScrollListener;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseFragment;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list fragment whose views must be bound in onCreateView before setupRecyclerView runs, because
 * that method uses mRecyclerView, mImgHW and mTxtEmpty.
 */
public class PreviousNoticeFragment extends BaseFragment {

    /**
     * Set by PreviousNoticeFragment_ViewBinding from the inflated layout; it stays null until
     * binding runs and becomes null again after unbind.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Holds the tinted notice icon in the empty-state layout; its background is set in
     * setupRecyclerView.
     */
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Receives each page through addNotices, appending to what is already shown; clearNotices is
     * called before every reload from the first page.
     */
    private PreviousNoticeAdapter adapter;
    /**
     * Stored in onAttach and nulled in onDetach; every network callback returns early when it is
     * null.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Read from the arguments and passed on only to the new-notice screen.
     */
    private int classId;
    /**
     * When non-empty, every load, whether first, scroll or reload, goes to loadParentNotices
     * instead of the user-based loaders.
     */
    private String parentId = null;
    private String teacherId = null;
    private String className = null;
    /**
     * For user type 1, a non-null value selects loadNoticesByUser with this id; Integer.parseInt
     * throws NumberFormatException if the string is not a whole number.
     */
    private String userTeacherId = null;
    /**
     * Together with isFromActivity, decides whether the plus menu item is added; it is also
     * forwarded to the details screen.
     */
    private boolean isAdmin;
    /**
     * When false, the non-parent load paths return without requesting anything.
     */
    private boolean loadEnabled = true;
    private boolean isFromActivity = false;
    /**
     * Sent as TeacherClassId by loadNoticesByUser and forwarded to the new-notice screen; it is 0
     * when the argument is absent.
     */
    private int teacherClassId;
    // Id of the last loaded notice, -1 before the first page
    private int chunkStart = -1;
    /**
     * Keeps scroll requests from overlapping: onLoadMore clears it before asking for a page, and
     * each reply, failure or offline check sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * Hold the formatted dates of the last tapped notice. selectedDate is null when the new string
     * is too long to parse.
     */
    private String date, selectedDate;

    // Only date strings of at most 18 characters are parsed
    private boolean isShortEnough(String s) {
        // Throws NullPointerException when s is null. A 10-character MM/dd/yyyy value passes; any
        // value of 19 or more characters does not.
        return s.length() <= 18;
    }

    /**
     * Drops the context reference stored in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that are still in flight check this field and skip the UI work.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The info item always added in onCreateOptionsMenu: it shows a one-option dialog and
            // then breaks, so super decides the return value.
            case 1:
                // This cast requires the host activity to be an AppCompatActivity; any other host
                // throws ClassCastException.
                FragmentManager mFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                ArrayList<DialogOption> list = new ArrayList<>();
                list.add(new DialogOption(R.drawable.add_event, "Save to Calender", ""));
                AddMenuDialog menuDialog = new AddMenuDialog(context, list);
                menuDialog.show(mFragmentManager, "");
                break;
            // Returns true here. The result of this screen comes back to onActivityResult under
            // request code 101.
            case 2:
                // The holder activity receives NewNoticeFragment's tag along with this class's ids
                // and name.
                Bundle bundle = new Bundle();
                bundle.putInt("GalraRia.intent.extra.CLASS_ID", classId);
                bundle.putBoolean("GalraRia.intent.extra.DATE", true);
                bundle.putBoolean("GalraRia.intent.extra.is_admin", isFromActivity);
                bundle.putString("GalraRia.intent.extra.frag_tag", NewNoticeFragment.newNoticeTag);
                bundle.putString("GalraRia.intent.extra.CLASS_NAME", className);
                bundle.putInt("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("GalraRia.intent.extra.TEACHER_ID", teacherId);
                Intent intent = new Intent(context, FragmentHolderActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 101) {
                // Only the presence of the EXTRA_SUCCESS key is tested, not its value.
                if (data.getExtras().containsKey(AppUtils.EXTRA_SUCCESS) == false) return;
                // The parent path skips the network check because loadParentNotices does its own.
                if (!TextUtils.isEmpty(parentId)) {
                    // Starting from -1 with an empty adapter makes the reload fetch the first page
                    // instead of appending to the old list.
                    chunkStart = -1;
                    adapter.clearNotices();
                    loadParentNotices(parentId);
                    return;
                }
                if (loadEnabled == false) return;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadingDialog.show();
                    // Same loader choice as in onCreateView: any user type other than 1 uses the
                    // session user id, and type 1 uses userTeacherId when it is set.
                    if (SessionPrefs.getUserType(context) != 1) {
                        chunkStart = -1;
                        adapter.clearNotices();
                        loadNoticesByUser(Integer.parseInt(SessionPrefs.getUserId(context)));
                    } else if (userTeacherId == null) {
                        chunkStart = -1;
                        adapter.clearNotices();
                        loadNotices();
                    } else {
                        chunkStart = -1;
                        adapter.clearNotices();
                        loadNoticesByUser(Integer.parseInt(userTeacherId));
                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
                // Reset happens before the network check, so when offline the list stays empty
                // after the toast.
                chunkStart = -1;
                adapter.clearNotices();
                if (!TextUtils.isEmpty(parentId)) {
                    loadParentNotices(parentId);
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadingDialog.show();
                    if (SessionPrefs.getUserType(context) != 1) {
                        loadNoticesByUser(Integer.parseInt(SessionPrefs.getUserId(context)));
                    } else if (userTeacherId == null) {
                        loadNotices();
                    } else {
                        loadNoticesByUser(Integer.parseInt(userTeacherId));
                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e)
        {
            // The exception is printed and swallowed; a list cleared just before the failing step
            // stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The plus item (id 2) needs both isAdmin and isFromActivity; the info item (id 1) is
        // always added.
        if (isAdmin && isFromActivity) {
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(1, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs before setupRecyclerView, which needs the bound views.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        setupRecyclerView();

        // Created before any load starts, because the loaders and the scroll listener call show
        // and dismiss on it.
        loadingDialog = new LoadingDialog(context, "Please wait...");

        // Arguments are read after the adapter is created; this works because the click handler
        // reads the fields only when a notice is tapped.
        if (getArguments() != null) {
            classId = getArguments().getInt("GalraRia.intent.extra.CLASS_ID");
            className = getArguments().getString("GalraRia.intent.extra.CLASS_NAME");
            if (getArguments().containsKey("GalraRia.intent.extra.PARENT_ID"))
                parentId = getArguments().getString("GalraRia.intent.extra.PARENT_ID");
            if (getArguments().containsKey("GalraRia.intent.extra.TEACHER_ID"))
                teacherId = getArguments().getString("GalraRia.intent.extra.TEACHER_ID");
            if (getArguments().containsKey("GalraRia.intent.extra.USer_TEACHER_ID"))
                userTeacherId = getArguments().getString("GalraRia.intent.extra.USer_TEACHER_ID");
            if (getArguments().containsKey("GalraRia.intent.extra.is_admin"))
                isAdmin = getArguments().getBoolean("GalraRia.intent.extra.is_admin");
            if (getArguments().containsKey("extra_activity_from"))
                isFromActivity = getArguments().getBoolean("extra_activity_from");
            // Bundle.getInt returns 0 when the key is missing.
            teacherClassId = getArguments().getInt("GalraRia.intent.extra.TEACHER_CLASS_ID");
        }

        // First load, using the same loader choice as onActivityResult and onLoadMore, with
        // chunkStart still -1.
        if (!TextUtils.isEmpty(parentId)) {
            loadParentNotices(parentId);
        } else {
            // The view is returned without any request, leaving the list layout as inflated.
            if (loadEnabled == false) return view;
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadingDialog.show();
                // A non-numeric session user id throws NumberFormatException here, which is not
                // caught.
                if (SessionPrefs.getUserType(context) != 1)
                    loadNoticesByUser(Integer.parseInt(SessionPrefs.getUserId(context)));
                else if (userTeacherId == null)
                    loadNotices();
                else
                    loadNoticesByUser(Integer.parseInt(userTeacherId));
            } else {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    /**
     * Fetches one page of notices for the session user; chunkStart -1 asks for the first page.
     */
    private void loadNotices() {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", SessionPrefs.getDbCon(context));
        object.addProperty("UserId", SessionPrefs.getUserId(context));
        // Asks for 20 per page, while the first-page end test below uses 10 as its limit.
        object.addProperty("ChunkSize", 20);
        object.addProperty("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getApiService().showMyCreatedNotices(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen is left (onDetach nulls context) has nothing to show.
                if (context == null) return;
                // A non-success status shows the server's Message and an HTTP error shows
                // response.message(); both make a retry possible.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If ShowNotices is JSON null, nothing is added and canLoadMore keeps its
                        // current value.
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            try {
                                JsonArray arr = response.body().getAsJsonArray("ShowNotices");
                                GsonBuilder builder = new GsonBuilder();
                                builder.serializeNulls();
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                com.google.gson.Gson gson = builder.create();
                                ArrayList<Notice> items = new ArrayList<Notice>();
                                for (int i = 0; i < arr.size(); i++) {
                                    Notice notice = gson.fromJson(arr.get(i).getAsJsonObject(), Notice.class);
                                    items.add(notice);
                                    // Example: the first page (chunkStart -1) with 7 notices sets
                                    // false, and with 15 sets true; any later page sets true.
                                    // chunkStart changes only on the last pass, so every pass
                                    // gives the same result.
                                    if (chunkStart == -1 && arr.size() < 10)
                                        canLoadMore = false;
                                    else
                                        canLoadMore = true;
                                    // The last element's id becomes the next ChunkStart; if a page
                                    // ends with id 21, the next request sends 21.
                                    if (i == (arr.size() - 1)) {
                                        chunkStart = notice.getId();
                                    }
                                }

                                // An empty page stops further scroll loads; the empty-state layout
                                // appears only if no page has been loaded yet.
                                if (arr.size() > 0) {
                                    adapter.addNotices(items);
                                    adapter.refreshList();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    canLoadMore = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The page did not come, so scrolling again may ask for it.
                        canLoadMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every onResponse path after the context check, so the dialog shown by
                // the caller is closed.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure allows another scroll attempt and shows a generic message.
                if (context == null) return;
                canLoadMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Same paging as loadNotices but through the class endpoint, sending teacherClassId and the
     * given user id.
     */
    private void loadNoticesByUser(int userId) {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", SessionPrefs.getDbCon(context));
        object.addProperty("TeacherClassId", teacherClassId);
        object.addProperty("UserId", userId);
        object.addProperty("ChunkSize", 20);
        object.addProperty("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getApiService().showMyCreatedNoticesForClass(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            // Parsing here has no try/catch, so an exception from Gson leaves the
                            // callback before the dialog dismissal below.
                            JsonArray arr = response.body().getAsJsonArray("ShowNotices");
                            GsonBuilder builder = new GsonBuilder();
                            builder.serializeNulls();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            com.google.gson.Gson gson = builder.create();
                            ArrayList<Notice> items = new ArrayList<Notice>();

                            if (arr.size() > 0) {
                                for (int i = 0; i < arr.size(); i++) {
                                    Notice notice = gson.fromJson(arr.get(i).getAsJsonObject(), Notice.class);
                                    items.add(notice);
                                    if (chunkStart == -1 && arr.size() < 10)
                                        canLoadMore = false;
                                    else
                                        canLoadMore = true;
                                    if (i == (arr.size() - 1)) {
                                        chunkStart = notice.getId();
                                    }
                                }
                                // By this point the loop has already set chunkStart to the last
                                // notice's id, so the adapter is cleared only when that id is -1.
                                if (chunkStart == -1) {
                                    adapter.clearNotices();
                                }
                                adapter.addNotices(items);
                                adapter.refreshList();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                canLoadMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        canLoadMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                canLoadMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Fetches one page of notices for a parent id; unlike the other loaders, it checks the network
     * and shows the dialog itself.
     */
    private void loadParentNotices(String parentId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", SessionPrefs.getDbCon(context));
            object.addProperty("Id", parentId);
            // Always sends user type 2, with the entity and entity id read from the session.
            object.addProperty("UserTypeId", 2);
            object.addProperty("ChunkSize", 20);
            object.addProperty("ChunkStart", chunkStart);
            object.addProperty("Entity", SessionPrefs.getEntity(context));
            object.addProperty("EntityId", SessionPrefs.getEntityId(context));

            ApiClient.getInstance(context).getApiService().getRelevantNotices2(object).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ShowNotices").isJsonNull()) {
                                JsonArray arr = response.body().getAsJsonArray("ShowNotices");
                                GsonBuilder builder = new GsonBuilder();
                                builder.serializeNulls();
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                com.google.gson.Gson gson = builder.create();
                                ArrayList<Notice> items = new ArrayList<Notice>();
                                if (arr.size() > 0) {
                                    for (int i = 0; i < arr.size(); i++) {
                                        Notice notice = gson.fromJson(arr.get(i).getAsJsonObject(), Notice.class);
                                        items.add(notice);
                                        if (chunkStart == -1 && arr.size() < 10)
                                            canLoadMore = false;
                                        else
                                            canLoadMore = true;
                                        if (i == (arr.size() - 1)) {
                                            chunkStart = notice.getId();
                                        }
                                    }
                                    // Appends the page, since chunkStart was reset and the adapter
                                    // cleared beforehand whenever a fresh list is wanted.
                                    adapter.addNotices(items);
                                    adapter.refreshList();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    canLoadMore = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            canLoadMore = true;
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        canLoadMore = true;
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) return;
                    canLoadMore = true;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                }
            });
        } else {
            // Offline, the flag is set again so a later scroll can retry.
            canLoadMore = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        // The RecyclerView's own size does not depend on how many notices the adapter holds.
        mRecyclerView.setHasFixedSize(true);
        // A tap copies the notice into extras and opens ViewDetailsActivity.
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Notice notice, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("GalraRia.intent.extra.TYPE", "NOTICE");
                bundle.putString(AppUtils.EXTRA_TITLE, notice.getTitle());
                // Runs of spaces are collapsed before the length test; the date extra is left out
                // when the date is empty or too long.
                if (!TextUtils.isEmpty(notice.getDate()) && isShortEnough(notice.getDate().replaceAll(" +", " "))) {
                    // Double quotes are stripped, then the MM/dd/yyyy text is parsed and
                    // reformatted as MMM dd, yyyy.
                    date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", (notice.getDate().replace("\"", ""))).getTime());
                    bundle.putString("GalraRia.intent.extra.DATE", date);
                }

                // Unlike getDate above, getSelectedDate is not checked for empty or null before
                // use.
                if (isShortEnough(notice.getSelectedDate().replaceAll(" +", " "))) {
                    selectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", (notice.getSelectedDate().replace("\"", ""))).getTime());
                } else {
                    selectedDate = null;
                }

                // May be null when the selected date was too long; the details screen then
                // receives a null string.
                bundle.putString("GalraRia.intent.extra.SELECTED_DATE", selectedDate);
                bundle.putString("GalraRia.intent.extra.DESCRIPTION", notice.getDescription());
                bundle.putString("GalraRia.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("GalraRia.intent.extra.IMAGES", notice.getImages());
                bundle.putString("extra_entity_for", notice.getEntityFor());
                bundle.putBoolean("GalraRia.intent.extra.enable_comment", notice.isCommentEnabled());
                bundle.putBoolean("GalraRia.intent.extra.is_solution", false);
                bundle.putBoolean("GalraRia.intent.extra.is_admin", isAdmin);
                bundle.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, notice.getAttachments());
                bundle.putString("extra_entity_for", notice.getEntityFor());
                bundle.putString("GalraRia.intent.extra.TEACHER_ID", teacherId);
                bundle.putInt("GalraRia.intent.extra.WORK_ID", notice.getId());
                // Only user type 1 gets APPROVAL_STATUS true.
                if (SessionPrefs.getUserType(context) == 1) {
                    bundle.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", true);
                } else {
                    bundle.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", false);
                }
                Intent intent = new Intent(context, ViewDetailsActivity.class);
                intent.putExtras(bundle);
                // Request code 102 brings control back to onActivityResult, which reloads on RESULT_OK.
                startActivityForResult(intent, 102);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // A new mutated copy is tinted, so the filter does not change the shared notice drawable
        // used elsewhere.
        Drawable img = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        // MULTIPLY scales the icon's colors by the given blue-grey.
        img.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(img);
        mTxtEmpty.setText("Notice not found.");

        // EndlessScrollListener calls onLoadMore as the list nears its end; the arguments are not
        // used, since paging relies on chunkStart.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int recordsCount) {
                // Example: two quick calls find true and then false, so only one request is in
                // flight until its reply sets the flag again.
                if (canLoadMore == false) return;
                canLoadMore = false;

                if (!TextUtils.isEmpty(parentId)) {
                    loadParentNotices(parentId);
                } else {
                    // Returning here leaves canLoadMore false, so later scrolls do nothing either.
                    if (loadEnabled == false) return;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadingDialog.show();
                        // Same loader choice as onCreateView, with the user type test inverted.
                        if (SessionPrefs.getUserType(context) == 1) {
                            if (userTeacherId == null)
                                loadNotices();
                            else
                                loadNoticesByUser(Integer.parseInt(userTeacherId));
                        } else
                            loadNoticesByUser(Integer.parseInt(SessionPrefs.getUserId(context)));
                    } else {
                        // Offline, the flag is set again so the next scroll can retry.
                        canLoadMore = true;
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed when the view goes, so it does not outlive the fragment's view.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
