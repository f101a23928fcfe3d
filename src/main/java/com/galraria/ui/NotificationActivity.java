/*
 * Shows the signed-in user's notifications as a paged list and opens the matching screen when one
 * is tapped. setupList builds the adapter and scroll listener and makes the first call to
 * loadNotifications. Three things change what loadNotifications asks for: the scroll listener, the
 * category menu and the filter dialog. Every request sends the fields chunkStart, categoryId and
 * statusId and pages 20 at a time. The hasMoreRecords flag is turned off before a scroll-triggered
 * load and turned back on by the callbacks, so only one page request runs per scroll. Tapping an
 * unread item also calls markAsRead in the background.
 */
package com.galraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galraria.Fragment.PreviousWarningCardFragment;
import com.galraria.Fragment.StudentAttendanceCalendarFargment;
import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.NotificationAdapter;
import com.galraria.api.ApiClient;
import com.galraria.dialog.NotificationFilterDialog;
import com.galraria.model.NotificationItem;
import com.galraria.utils.AppUtils;
import com.galraria.utils.EndlessScrollListener;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerNotification)
    RecyclerView mRecyclerNotification;

    /**
     * Created in setupList and shared by the click handler, the loading callback, markAsRead and
     * the filter listener, which clears it before reloading.
     */
    private NotificationAdapter adapter;
    /**
     * Paging cursor sent as ChunkStart. It is -1 for the first page; after a non-empty page it
     * holds the id of that page's last item. Every filter or category change resets it to -1.
     */
    private int chunkStart = -1;
    /**
     * Category sent as CategoryId. It is -1 for all, and the menu sets 1 to 4 for cards, leave,
     * messages and other.
     */
    private int categoryId = -1;
    /**
     * Guards the scroll listener against firing duplicate requests. A page of exactly 20 items, or
     * a load that fails or cannot start, sets it back to true.
     */
    private boolean hasMoreRecords = true;
    private int statusId = 0; // 0 means only for unread(default)
    /**
     * Shown at the start of loadNotifications and dismissed in each callback path of the request.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupList, because setupList uses mRecyclerNotification, which the
        // binding fills in.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // This title matches the default statusId of 0. The filter dialog replaces it later.
            getSupportActionBar().setTitle("Notifications(Unread)");
        }
        // Created before setupList because setupList calls loadNotifications at once, and that
        // calls show() on it.
        progressDialog = new LoadingDialog(this, "Please wait...");


        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_notification_categories, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each category item sets categoryId, resets the cursor to -1 and clears the adapter
        // before loading, so the new category starts from its first page and does not mix with old
        // rows.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_all:
                categoryId = -1;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_cards:
                categoryId = 1;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_leave:
                categoryId = 2;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_messages:
                categoryId = 3;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_other:
                categoryId = 4;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
        }
        // Every item, home included, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }


    private void setupList() {
        adapter = new NotificationAdapter(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NotificationItem notification, int pos, boolean longClick) {
                // markAsRead is asynchronous. Navigation below goes ahead without waiting for it.
                if (!notification.isRead()) {
                    markAsRead(notification);
                }
                Intent intent = null;
                // Open the screen that belongs to the notification's type
                switch (notification.getReference().getTypeId()) {
                    // Types 1 and 2 open the same detail screen. They differ only in card type,
                    // "W" or "A", and both pass the reference id.
                    case 1:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("GalraRia.intent.extra.card_type", "W");
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", AppUtils.FROM_NOTIFICATION);
                        intent.putExtra("GalraRia.intent.extra.ID", notification.getReference().getRefId());
                        break;
                    case 2:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("GalraRia.intent.extra.card_type", "A");
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", AppUtils.FROM_NOTIFICATION);
                        intent.putExtra("GalraRia.intent.extra.ID", notification.getReference().getRefId());
                        break;
                    case 3:
                        // Types 3 and 4 pass the reference id under the STUDENT_ID key. They
                        // differ only in the fragment tag.
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("GalraRia.intent.extra.frag_tag", "StudentLeaveFragment");
                        intent.putExtra("GalraRia.intent.extra.STUDENT_ID", notification.getReference().getRefId());
                        intent.putExtra("extra_activity_from", AppUtils.FROM_NOTIFICATION);
                        break;
                    case 4:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("GalraRia.intent.extra.frag_tag", "TeacherLeaveFragment");
                        intent.putExtra("GalraRia.intent.extra.STUDENT_ID", notification.getReference().getRefId());
                        intent.putExtra("extra_activity_from", AppUtils.FROM_NOTIFICATION);
                        break;
                    case 5:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class);
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", AppUtils.FROM_NOTIFICATION);
                        // Unlike the other cases, this one passes the reference id as a String.
                        intent.putExtra("GalraRia.intent.extra.STUDENT_ID", String.valueOf(notification.getReference().getRefId()));
                        break;
                    case 7:
                    case 8:
                    case 16:
                    case 17:
                    case 18:
                    case 24:
                    case 25:
                        // These types open details in "Notice" mode. Types 28 and 30 below use
                        // "Work" mode on the same screen.
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("GalraRia.intent.extra.ID", notification.getReference().getRefId());
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", "Notice");
                        break;
                    case 28:
                    case 30:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("GalraRia.intent.extra.ID", notification.getReference().getRefId());
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", "Work");
                        break;
                    case 23:
                        intent = new Intent(NotificationActivity.this, NoticeDashboardTabActivity.class);
                        break;
                    case 12:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        // Types 12 and 13 ignore the reference id and use the session's student
                        // id. They differ only in card type.
                        intent.putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("GalraRia.intent.extra.card_type", "W");
                        intent.putExtra("GalraRia.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this));
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", "Student");
                        break;
                    case 13:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("GalraRia.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this));
                        intent.putExtra("GalraRia.intent.extra.card_type", "A");
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", "Student");
                        break;
                    case 15:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("GalraRia.intent.extra.frag_tag", StudentAttendanceCalendarFargment.TAG);
                        // The stored student id is parsed to an int here. Integer.parseInt throws
                        // NumberFormatException if that value is not numeric.
                        intent.putExtra("GalraRia.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(NotificationActivity.this)));
                        intent.putExtra("GalraRia.intent.extra.name", "Attendance");
                        break;
                    case 14:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class)
                                .putExtra("GalraRia.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this)).
                                        putExtra("GalraRia.intent.extra.PARENT_ID", SessionPrefs.getParentId(NotificationActivity.this));
                        break;
                    case 26:
                    case 27:
                        intent = new Intent(NotificationActivity.this, AppointmentListActivity.class);
                        break;
                    case 21:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("GalraRia.intent.extra.card_type", "W");
                        // Types 21 and 22 are the teacher versions of 12 and 13. They pass the
                        // session's teacher id.
                        intent.putExtra("GalraRia.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(NotificationActivity.this));
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 22:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("GalraRia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("GalraRia.intent.extra.card_type", "A");
                        intent.putExtra("GalraRia.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(NotificationActivity.this));
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 19:
                    case 20:
                        intent = new Intent(NotificationActivity.this, LeaveApplicationsActivity.class);
                        // Starts the activity here and then clears intent, so the shared start at
                        // the end does not open a second copy.
                        startActivity(intent);
                        intent = null;
                        break;
                    case 29:
                        // Type 29 uses other extra keys than types 28 and 30, which reach the same
                        // screen: "extra_activity_from" and NOTICE_TYPE "work".
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("extra_activity_from", "Notification");
                        intent.putExtra("GalraRia.intent.extra.ID", notification.getReference().getRefId());
                        intent.putExtra("GalraRia.intent.extra.NOTICE_TYPE", "work");
                        break;
                    case 31:
                        intent = new Intent(NotificationActivity.this, VideoActivity.class);
                        // Passes the video id and the reference id.
                        intent.putExtra("con_is_video_id", notification.getReference().getVideoId());
                        intent.putExtra("GalraRia.intent.extra.ID", notification.getReference().getRefId());
                        intent.putExtra("GalraRia.intent.extra.IS_SCHOOL_VIDEO", true);
                        break;
                }

                // Types not listed, such as 6, leave intent null, so tapping them only marks them
                // read.
                if (intent != null)
                    startActivity(intent);


            }
        });
        // The same layout manager is handed to EndlessScrollListener, which uses it to track the
        // scroll position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerNotification.setLayoutManager(layoutManager);
        mRecyclerNotification.setAdapter(adapter);

        mRecyclerNotification.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The flag is cleared before loading, so repeat scroll callbacks are ignored while
                // a request is running. Each callback path sets it again.
                if (hasMoreRecords) {
                    hasMoreRecords = false;
                    loadNotifications();
                }
            }
        });
        // First load, with chunkStart -1, categoryId -1 and statusId 0.
        loadNotifications();

    }

    private void loadNotifications() {

        // With no network nothing is sent. The flag is set back to true so a later scroll can try
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            hasMoreRecords = true;
            return;

        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // User type 2 sends the parent id, 1 sends -1, any other the teacher id
        jsonObject.addProperty("UserId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getUserType(this) == 1 ? "-1" : SessionPrefs.getTeacherId(this));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        // This 20 must match the full-page size checked in onResponse, or paging stops early or
        // keeps asking.
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("StatusId", statusId);
        jsonObject.addProperty("CategoryId", categoryId);
        // Retrofit runs the callback on the main thread, so the callback may update views and the
        // adapter.
        ApiClient.getInstance(this).getApiService().retreiveNotifications(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body or an HTTP error goes to the else branch. It shows
                // response.message() and re-arms paging.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If the array is JSON null, the list, the cursor and hasMoreRecords are
                        // all left as they were.
                        if (!response.body().get("RetreiveNotification").isJsonNull()) {

                            JsonArray notifications = response.body().getAsJsonArray("RetreiveNotification");

                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            // Boolean fields of NotificationItem are read through
                            // BooleanTypeAdapter and not through Gson's default handling.
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());

                            Gson gson = gsonBuilder.create();

                            ArrayList<NotificationItem> notifyItems = new ArrayList<>();
                            if (notifications.size() > 0) {
                                for (int i = 0; i < notifications.size(); i++) {
                                    JsonObject notificationObj = notifications.get(i).getAsJsonObject();
                                    NotificationItem notification = gson.fromJson(notificationObj, NotificationItem.class);
                                    notifyItems.add(notification);
                                    // The last item's id becomes the next cursor. For example, if
                                    // a page ends with id 540, the next request sends ChunkStart
                                    // 540.
                                    if (i == notifications.size() - 1) {
                                        chunkStart = notification.getId();
                                    }
                                    // This is set on every pass but depends only on the page size.
                                    // A full page of 20 means more may follow, while a page of 13
                                    // ends paging.
                                    if (notifications.size() == 20) {
                                        hasMoreRecords = true;
                                    } else {
                                        hasMoreRecords = false;
                                    }
                                }
                                // Each non-empty page hides the empty-state layout and shows the
                                // list.
                                adapter.setItems(notifyItems);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerNotification.setVisibility(View.VISIBLE);
                            } else {
                                hasMoreRecords = false;
                                // The empty-state view appears only when the first page is empty.
                                // An empty later page keeps the rows already shown.
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerNotification.setVisibility(View.GONE);
                                }
                            }


                        }
                    } else {
                        // If Status is not "Success", the server's Message is shown and paging is
                        // re-armed so scrolling can retry.
                        hasMoreRecords = true;
                        Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    hasMoreRecords = true;
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every onResponse branch, so the dialog is closed whatever the result.
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or parse failure re-arms paging and closes the dialog.
                hasMoreRecords = true;
                Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }
        });
    }

    @OnClick(R.id.fab)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                FragmentManager fm = getSupportFragmentManager();
                // The dialog gets the current statusId so it can show the active filter. The
                // listener gets the chosen value back.
                NotificationFilterDialog dialog = new NotificationFilterDialog(this, statusId, new NotificationFilterDialog.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(int statusId) {
                        // Assigns the activity field, not the parameter of the same name. Then it
                        // resets the cursor and list so the new status starts from the first page.
                        NotificationActivity.this.statusId = statusId;
                        chunkStart = -1;
                        adapter.clear();
                        loadNotifications();
                        // Titles follow the status values: -1 all, 0 unread, 1 read. Any other
                        // value leaves the title as it was.
                        if (statusId == -1) {
                            getSupportActionBar().setTitle("Notifications(All)");
                        } else if (statusId == 0) {
                            getSupportActionBar().setTitle("Notifications(Unread)");

                        } else if (statusId == 1) {
                            getSupportActionBar().setTitle("Notifications(Read)");

                        }
                    }
                });
                dialog.show(fm, "");
                break;
        }
    }

    /**
     * Sends the notification Id to the server. On HTTP success it marks the same object read and
     * refreshes the adapter, so the row changes without a reload.
     */
    private void markAsRead(final NotificationItem notification) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Id", notification.getId());
        ApiClient.getInstance(this).getApiService().markNotificationRead(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only the HTTP status is checked here. The body's Status field is not read before
                // the item is marked read.
                if (response.isSuccessful()) {
                    notification.setRead(true);
                    adapter.updateItem(notification);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed on both outcomes, like the list callbacks.
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }
        });
    }
}
