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

import androidx.fragment.app.i_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.PreviousNoticeAdapter;
import com.galraria.adapter.PreviousWorkAdapterNew;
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
import core.ui.fragment.BaseFragment;

import f.e.b.o_2;

import java.util.ArrayList;
import java.util.Calendar;

import o.r;

public class HomeworkNoticeFragment extends BaseFragment {
    private Context context;

    private String callFromFilter, sourceActivity;
    private Bundle detailsArguments;
    private String noticeDate, selectedNoticeDate;

    private int lastChunkId = -1;
    private boolean canLoadMore = true;    // flag for load more when we reach the bottom of list.
    private int studentId;

    private LoadingDialog progressDialog;
    private PreviousWorkAdapterNew workAdapter;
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
        // The limit is 18 characters. A bare "MM/dd/yyyy" date has 10 and passes, but a value with
        // a time such as "MM/dd/yyyy HH:mm:ss" has 19 and fails.
        return text.length() <= 18;
    }

    /*** sets up the list adapters with their click handlers and the paging scroll listener ***/
    private void setupAdapters() {
        // The list's size does not depend on its contents.
        mRecyclerView.setHasFixedSize(true);
        workAdapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnItemClickListener() {
            @Override
            public void onItemClick(View view, HomeworkItem item, int position) {
                detailsArguments = new Bundle();
                detailsArguments.putString("GalraRia.intent.extra.TYPE", item.getType());
                try {
                    // A "Test" item keeps its time of day, and every other type is reduced to a
                    // date. If conversion throws, the DATE extra is simply not added.
                    detailsArguments.putString("GalraRia.intent.extra.DATE", item.getType().equalsIgnoreCase("Test") ? DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd yyyy hh:mma") :
                            DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd, yyyy"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The same type rule and fallback apply here: a conversion failure leaves
                    // SELECTED_DATE out of the bundle.
                    detailsArguments.putString("GalraRia.intent.extra.SELECTED_DATE",
                            item.getType().equalsIgnoreCase("Test") ? DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd yyyy hh:mma") :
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
                detailsArguments.putString("GalraRia.intent.extra.CALL_FROM", sourceActivity);
                detailsArguments.putBoolean("GalraRia.intent.extra.enable_comment", item.isCommentEnabled());
                detailsArguments.putBoolean("GalraRia.intent.extra.is_solution", item.isSolution());
                detailsArguments.putString(AppUtils.ENTITY_FOR, item.getEntityFor());
                detailsArguments.putString(AppUtils.ENTITY_TYPE, item.getEntityType());
                detailsArguments.putParcelableArrayList("GalraRia.intent.extra.IMAGES", item.getImages());
                detailsArguments.putString("GalraRia.intent.extra.TEACHER_ID", "");
                detailsArguments.putBoolean("GalraRia.intent.extra.is_admin", false);

                I1(new Intent(context, ViewDetailsActivity.class).putExtras(detailsArguments));
            }
        });
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Notice item, int position) {
                detailsArguments = new Bundle();
                detailsArguments.putString("GalraRia.intent.extra.TYPE", "NOTICE");
                detailsArguments.putString(AppUtils.ENTITY_TYPE, item.getEntityType());
                if (!TextUtils.isEmpty(item.getDate())) {
                    // Runs of spaces are collapsed to one before measuring. If the check fails,
                    // noticeDate is not reformatted and keeps whatever an earlier click left in
                    // it, or null before any click.
                    if (isShortEnough(item.getDate().replaceAll(" +", " ")))
                        noticeDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", item.getDate().replace("\"", "")).o());
                    detailsArguments.putString("GalraRia.intent.extra.DATE", noticeDate);
                }
                // The same length rule applies to the selected date. On failure,
                // selectedNoticeDate keeps its earlier value, and that value is what goes into the
                // bundle.
                if (isShortEnough(item.getSelectedDate().replaceAll(" +", " ")))
                    selectedNoticeDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", item.getSelectedDate().replace("\"", "")).o());
                detailsArguments.putString("GalraRia.intent.extra.SELECTED_DATE", selectedNoticeDate);
                detailsArguments.putString("GalraRia.intent.extra.DESCRIPTION", item.getDescription());
                // Notice details always report PreviousNoticeFragment as the caller, not
                // sourceActivity as works do.
                detailsArguments.putString("GalraRia.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                detailsArguments.putParcelableArrayList("GalraRia.intent.extra.IMAGES", item.getImages());
                detailsArguments.putString("extra_entity_for", item.getEntityFor());
                detailsArguments.putBoolean("GalraRia.intent.extra.enable_comment", item.isCommentEnabled());
                detailsArguments.putBoolean("GalraRia.intent.extra.is_solution", false);
                detailsArguments.putBoolean("GalraRia.intent.extra.is_admin", false);
                detailsArguments.putParcelableArrayList(AppUtils.INTENT_EVENT, item.getEvents());
                detailsArguments.putString("extra_entity_for", item.getEntityFor());
                detailsArguments.putString("GalraRia.intent.extra.TEACHER_ID", "");
                detailsArguments.putInt("GalraRia.intent.extra.WORK_ID", item.getId());
                // Only user type 3 gets this extra. It is a boolean here, while works store an int
                // under the same key, so readers must use the matching getter.
                if (SessionPrefs.getUserType(context) == 3) {
                    detailsArguments.putBoolean("GalraRia.intent.extra.APPROVAL_STATUS", true);
                }
                I1(new Intent(context, ViewDetailsActivity.class).putExtras(detailsArguments));
            }
        });
        /*** here initializing layoutmanager and additionally we are configuring endless recycler view on fetching homework/notice from server ***/
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // "Homework", compared case-insensitively, selects the work list. Any other source shows
        // notices, and the same test picks the loader on first load and on paging.
        mRecyclerView.setAdapter(sourceActivity.equalsIgnoreCase("Homework") ? workAdapter : noticeAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (canLoadMore) {
                    // The flag is cleared before the request so further scroll events cannot start
                    // a second load. Only a non-empty chunk sets it back, so a failed, empty or
                    // offline attempt ends paging.
                    canLoadMore = false;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        progressDialog.show();
                        if (sourceActivity.equalsIgnoreCase("Homework"))
                            loadWorks();
                        else
                            loadNotices();
                    } else {
                        Toast.makeText(context, Y(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /*** clearing context object when detaching fragments ***/
    @Override
    public void A0() {
        super.A0();
        // Context is released on detach, and the network callbacks read this field.
        context = null;
    }

    /*** adding the info icon to the menu ***/
    @SuppressLint("AlwaysShowAction")
    @Override
    public void v0(Menu menu, MenuInflater inflater) {
        // Item id 1 must match the check in G0.
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /*** on clicking the info icon, a dialog with the list's options is shown ***/
    @Override
    public boolean G0(MenuItem item) {
        // The dialog only lists legend entries. Work types are shown for homework, and the
        // approval states are shown to every user type except 2.
        if (item.getItemId() == 1) {
            i_2 fm = ((androidx.appcompat.app.c_2) context).t();
            ArrayList<DialogOption> menuList = new ArrayList<>();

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
            new AddMenuDialog(context, menuList).W1(fm, "");
        }
        return super.G0(item);
    }

    /*** creating fragment and enabling its options menu ***/
    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        super.s0(savedInstanceState);
        z1(true);
    }

    /*** keeping the context when the fragment is attached ***/
    @Override
    public void p0(Context ctx) {
        super.p0(ctx);
        this.context = ctx;
    }

    /*** inflating the layout, reading the arguments to decide between works and notices, and loading the first chunk ***/
    @Override
    @SuppressLint("SetTextI18n")
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        detailsArguments = B();
        if (detailsArguments != null) {
            if (detailsArguments.containsKey("extra_activity_from"))
                sourceActivity = detailsArguments.getString("extra_activity_from");
            if (detailsArguments.containsKey("GalraRia.intent.extra.CALL_FROM"))
                callFromFilter = detailsArguments.getString("GalraRia.intent.extra.CALL_FROM");
            studentId = detailsArguments.getInt("GalraRia.intent.extra.STUDENT_ID");
        }
        if (sourceActivity.equalsIgnoreCase("Homework")) {
            // The drawable is copied and mutated so the color filter tints only this image and not
            // other users of the same resource.
            Drawable drawable = androidx.core.content.b.f(context, R.drawable.homework).getConstantState().newDrawable().mutate();
            // MULTIPLY blends the icon with the fixed color.
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(drawable);
            mTxtEmpty.setText("Work not found.");
        } else {
            Drawable drawable = androidx.core.content.b.f(context, R.drawable.notice).getConstantState().newDrawable().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(drawable);
            mTxtEmpty.setText("Notice not found.");
        }
        progressDialog = new LoadingDialog(context, "Please wait...");
        setupAdapters();
        // The first chunk is requested with lastChunkId still at -1. Offline, only a toast is
        // shown and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            if (sourceActivity.equalsIgnoreCase("Homework"))
                loadWorks();
            else
                loadNotices();
        } else {
            Toast.makeText(context, Y(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /*** loading the next chunk of works for the current filter ***/
    public void loadWorks() {
        final o_2 params = new o_2();
        final Calendar calendar = Calendar.getInstance();
        // Every filter except "ALL" sends tomorrow's date as EffectiveDate, and "ALL" sends
        // today's.
        if (!callFromFilter.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);     // we passing current date= present date + 1 as parameter unless all works are requested.
        String presentDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        params.w("ChunkSize", 20);
        // Sending -1 asks for the first chunk, and any other value is the id of the last item
        // already shown.
        params.w("ChunkStart", lastChunkId);
        params.x("DbCon", SessionPrefs.getDbCon(context));
        params.x("EffectiveDate", presentDate);
        params.x("EffectiveText", callFromFilter);
        params.w("StudentId", studentId);
        params.x("Entity", SessionPrefs.getEntity(context));
        params.x("EntityId", SessionPrefs.getEntityId(context));

        ApiClient.getInstance(context).getApiService().getWorks(params).J0(new o.d_2<o_2>() {
            @Override
            public void a(o.b<o_2> call, r<o_2> response) {
                if (response.d() && response.a() != null) {
                    String status = response.a().A("Status").m();
                    if (status.equalsIgnoreCase("Success")) {
                        // A null "Works" entry leaves both the list and the paging state
                        // untouched.
                        if (!(response.a().A("Works").o())) {   // checking whether response model contains anything on result
                            f.e.b.i_2 jsonArr = response.a().E("Works");
                            f.e.b.f_2 gson = new f.e.b.g_2().c().d(boolean.class, new BooleanTypeAdapter()).b();
                            ArrayList<HomeworkItem> workList = new ArrayList<>();
                            if (jsonArr.size() > 0) {
                                for (int i = 0; i < jsonArr.size(); i++) {          // here we storing every work content into this variable
                                    HomeworkItem item = gson.f(jsonArr.u(i).k(), HomeworkItem.class);       // converting json to HomeworkItem object
                                    workList.add(item);         //  adding converted object into workList
                                    // This is evaluated for every item, so the last one decides.
                                    // On the first load, 7 items leave canLoadMore false, while 12
                                    // items turn it true from the 10th item onward. Later chunks
                                    // always re-enable it.
                                    if (lastChunkId == -1 && workList.size() < 10)    // lastChunkId== -1 , it indicate that it is initial loading.
                                        canLoadMore = false;
                                    else
                                        canLoadMore = true;
                                    // The last item's id becomes the ChunkStart of the next
                                    // request. That makes -1 the marker for nothing loaded yet.
                                    if (i == (jsonArr.size() - 1)) {
                                        lastChunkId = item.getWorkId();
                                    }
                                }
                                workAdapter.addWorks(workList);
                                workAdapter.i();
                            } else {
                                // An empty chunk stops paging. The no-record placeholder replaces
                                // the list only if nothing had been loaded before.
                                canLoadMore = false;
                                if (lastChunkId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.a().A("Message").m(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every response branch, including error statuses.
                if (progressDialog != null)
                    progressDialog.dismissSafely(context);
            }

            @Override
            public void b(o.b<o_2> call, Throwable t) {
                Toast.makeText(context, Y(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(context);
            }
        });
    }

    /*** loading the next chunk of notices for the current filter ***/
    public void loadNotices() {
        final o_2 obj = new o_2();
        final Calendar calendar = Calendar.getInstance();
        if (!callFromFilter.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);     // we passing current date= present date + 1 as parameter unless all notices are requested.
        String presentDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        // ChunkSize is sent as the string "20" here, while works send the number 20.
        obj.x("ChunkSize", "20");
        obj.w("ChunkStart", lastChunkId);
        obj.x("DbCon", SessionPrefs.getDbCon(context));
        obj.x("EffectiveDate", presentDate);
        obj.x("EffectiveText", callFromFilter);
        obj.w("StudentId", studentId);
        obj.x("Entity", SessionPrefs.getEntity(context));
        obj.x("EntityId", SessionPrefs.getNoticeEntityId(context));

        ApiClient.getInstance(context).getApiService().getNotices(obj).J0(new o.d_2<o_2>() {
            @Override
            public void a(o.b<o_2> call, r<o_2> response) {
                if (response.d() && response.a() != null) {
                    String status = response.a().A("Status").m();
                    if (status.equalsIgnoreCase("Success")) {
                        // A null "Notices" entry changes nothing, so canLoadMore stays false from
                        // the scroll listener.
                        if (!(response.a().A("Notices").o())) {     // checking whether response model contains anything on result
                            f.e.b.i_2 jsonArr = response.a().E("Notices");

                            f.e.b.f_2 gson = new f.e.b.g_2().c().d(boolean.class, new BooleanTypeAdapter()).b();
                            ArrayList<Notice> notices = new ArrayList<>();
                            if (jsonArr.size() > 0) {
                                for (int i = 0; i < jsonArr.size(); i++) {          // here we storing every notices content into this variable
                                    Notice notice = gson.f(jsonArr.u(i).k(), Notice.class);         // converting json to Notice object
                                    notices.add(notice);        //  adding converted object into notices
                                    // The rule matches works: on the first load, fewer than 10
                                    // notices stop paging, and any later non-empty chunk
                                    // re-enables it.
                                    if (lastChunkId == -1 && notices.size() < 10)    // lastChunkId== -1 , it indicate that it is initial loading.
                                        canLoadMore = false;
                                    else
                                        canLoadMore = true;
                                    // The last notice's id is the cursor that the next request
                                    // sends as ChunkStart.
                                    if (i == (jsonArr.size() - 1)) {
                                        lastChunkId = notice.getId();
                                    }
                                }
                                noticeAdapter.addNotices(notices);
                                noticeAdapter.i();
                            } else {
                                // Zero notices on the first load show the placeholder, while zero
                                // on a later page only stops paging.
                                canLoadMore = false;
                                if (lastChunkId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.a().A("Message").m(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                }
                // Every outcome of the notice request, success or not, closes the loading dialog.
                if (progressDialog != null)
                    progressDialog.dismissSafely(context);
            }

            @Override
            public void b(o.b<o_2> call, Throwable t) {
                Toast.makeText(context, Y(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(context);
            }
        });
    }

    /*** dismissing the loading dialog when the view is destroyed ***/
    @Override
    public void z0() {
        super.z0();
        // The dialog is closed here only if it is still showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
