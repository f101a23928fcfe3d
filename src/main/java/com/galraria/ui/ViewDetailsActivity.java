/*
 * Shows one work item or notice, filling the screen from intent extras sent by a list screen or,
 * when only an ID arrives, from a server fetch through loadWork or loadNotice. onCreate picks the
 * mode from the extras and sets the shared fields callFrom, detailType, workId and the is* flags.
 * Those fields then decide which views are visible and, through invalidateOptionsMenu and
 * onPrepareOptionsMenu, which toolbar items appear. Toolbar and button actions post JSON bodies to
 * the API service. Delete, approve, reject and update each finish the screen with RESULT_OK on
 * "Success" and set the static isDataUpdated flag. Attachments and solution files appear as
 * tappable tiles; PDFs are cached under a SampleSchool folder on external storage by two AsyncTask
 * downloaders and opened in an external viewer.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.galraria.Fragment.ApprovedWorkFragment;
import com.galraria.Fragment.HomeworkNoticeFragment;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.Fragment.PreviousNoticeFragment;
import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.api.ApiClient;
import com.galraria.model.AttachmentModel;
import com.galraria.model.NoticeDetail;
import com.galraria.model.RecipientModel;
import com.galraria.model.WorkDetail;
import com.galraria.ui.widget.CircleImageView;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.FileDownloader;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity, which takes its layout from the getLayoutId override below and supplies
 * the hasToolbar and getToolbar helpers used in onCreate.
 */
public class ViewDetailsActivity extends BaseActivity {

    /**
     * Static, so it outlives this instance and can still be read after the screen finishes.
     * onCreate resets it to false. Only a "Success" reply from delete, approve, reject or update
     * sets it to true.
     */
    public static boolean isDataUpdated = false;
    /**
     * Holds the description as raw editable text, while mTxtContent holds the same description
     * rendered from HTML; each branch in onCreate shows one of the two. updateWorkDescription and
     * the copy action read this field, so it keeps its text even while hidden.
     */
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    @BindView(R.id.textDetailsPhoto)
    TextView txtDetailsPhoto;
    @BindView(R.id.llLayoutImage)
    LinearLayout mLinearImage;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.textTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txt_notice_for)
    TextView mTxtNoticeFor;
    /**
     * Never made visible; onCreate hides it at once, and it only stores the entity-for text from
     * the extras or from the fetched notice.
     */
    @BindView(R.id.txt_dummy_notice_for)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtCreatedDate)
    TextView mTxtCreatedDate;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.textTime)
    TextView mTxtTime;
    @BindView(R.id.lblTime)
    TextView mTxtlblTime;
    @BindView(R.id.textDownload)
    TextView mTxtDownloadSolution;
    @BindView(R.id.layoutFromDate)
    LinearLayout layoutFromDate;
    @BindView(R.id.txt_from_date)
    TextView mTxtFromDate;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtNote)
    TextView txtNote;
    @BindView(R.id.btnSubmitHomework)
    Button btnSubmitHomework;
    @BindView(R.id.txtSendTo)
    TextView mTxtSendTo;
    @BindView(R.id.layoutSendTo)
    LinearLayout mTxtSendLayout;
    /**
     * Id of the work or the notice on screen, depending on the mode. Every request in this class
     * sends it as WorkId or NoticeId, and the comment and seen-by screens receive it too.
     */
    private int workId;
    /**
     * Tag of the screen or notification that opened this one. It picks the branch in onCreate and
     * later the seen-by target, and it is forwarded to the comment and seen-by screens as
     * CALL_FROM.
     */
    private String callFrom;
    /**
     * When true, onPrepareOptionsMenu shows the delete item even if isDeleteAllowed is false, and
     * onCreate skips attaching the scroll touch listener to the content field.
     */
    private boolean isEditable = false;
    private LoadingDialog loadingDialog;
    /**
     * Set by onCreate to "work", "notice" or "Notice" and always compared case-insensitively.
     * While it is still empty the seen-by item stays hidden, and attachment paths resolve under
     * WorkImages.
     */
    private String detailType = "";
    /**
     * File name relative to both the SampleSchool folder on external storage and the server's
     * UploadedPdf folder; stays empty when the item has no solution.
     */
    private String solutionFile = "";
    private boolean isDeleteAllowed;
    /**
     * Starts true, so user type 3 sees the seen-by item unless the enable_is_seen_hide extra turns
     * it off.
     */
    private boolean isSeenByEnabled = true;
    /**
     * The fetch paths only ever raise it to true. In the extras path it comes from the
     * enable_comment extra and is cleared again when FROM_DATE lies in the future.
     */
    private boolean isCommentEnabled;
    private boolean isAdmin;
    /**
     * Only forwarded to CommentActivity.
     */
    private String teacherId;
    /**
     * Entity the notice was sent to. showRecipients reads it with no null check, so every caller
     * sets it and checks it first.
     */
    private String entityFor;
    /**
     * Chooses between the submit wording and the view-submitted wording of the homework button,
     * and is forwarded to SubmitHomeworkActivity.
     */
    private boolean isWorkSubmitted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details;
    }

    @Override
    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility", "SetTextI18n"})
    protected void onCreate(Bundle bundle) {
        // Binds every @BindView field and the @OnClick handler; none of those fields may be
        // touched before this call.
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // The title set here is only a default; later branches replace it with the TYPE extra, the
        // announcements title, "Notice Details" or the fetched titles.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Work Details");
        }

        // Created before any request can start, because the delete, load, update and download
        // paths all call show or dismiss on it.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Reset so a value left over from an earlier instance does not carry into this one.
        isDataUpdated = false;
        // Both notice-for views start hidden, and no later code shows them.
        mTxtNoticeFor.setVisibility(View.GONE);
        mtxtDummyNoticeFor.setVisibility(View.GONE);
        // getExtras returns a copy of the intent's bundle, so the putExtra rewrites below change
        // the intent but not this copy. That is why each later check that depends on the rewritten
        // ID or CALL_FROM reads getIntent().getExtras() again instead of using extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // From a notification the ID comes as text and its type as NOTICE_TYPE ("Notice" or "Work").
            if (extras.get("GalraRia.intent.extra.ID") instanceof String) {
                // Example: an ID of "42" sent as text is stored back as the int 42, so getInt in
                // the ID modes finds it. A string that is not a number throws
                // NumberFormatException here.
                getIntent().putExtra("GalraRia.intent.extra.ID", Integer.parseInt(extras.getString("GalraRia.intent.extra.ID")));
            }
            if (extras.containsKey("GalraRia.intent.extra.NOTICE_TYPE")) {
                // Copies the notification's type into CALL_FROM, so the branch that tests
                // CALL_FROM for "Work" further down sees it.
                getIntent().putExtra("GalraRia.intent.extra.CALL_FROM", extras.getString("GalraRia.intent.extra.NOTICE_TYPE"));
            }
            // enable_is_seen_hide and is_work_submitted are read in every mode, before the mode is
            // chosen.
            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.enable_is_seen_hide")) {
                isSeenByEnabled = getIntent().getExtras().getBoolean("GalraRia.intent.extra.enable_is_seen_hide");
            }
            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.is_work_submitted")) {
                isWorkSubmitted = getIntent().getExtras().getBoolean("GalraRia.intent.extra.is_work_submitted");
            }
            // Three modes follow. Without an ID, every field comes from the extras. With an ID and
            // CALL_FROM "Work", the work is fetched. With an ID and any other CALL_FROM, the
            // notice is fetched.
            if (!getIntent().getExtras().containsKey("GalraRia.intent.extra.ID")) {
                if (extras.containsKey("GalraRia.intent.extra.is_admin")) {
                    isAdmin = extras.getBoolean("GalraRia.intent.extra.is_admin");
                }
                if (extras.containsKey("GalraRia.intent.extra.is_delete")) {
                    isDeleteAllowed = extras.getBoolean("GalraRia.intent.extra.is_delete");
                }
                if (extras.containsKey("GalraRia.intent.extra.TEACHER_ID")) {
                    teacherId = extras.getString("GalraRia.intent.extra.TEACHER_ID");
                }
                // User types 2 and 4 never get the recipients list. Other types see it only when
                // an entity-for value is present.
                if (SessionPrefs.getUserType(this) != 2 && SessionPrefs.getUserType(this) != 4) {
                    entityFor = extras.getString("extra_entity_for");
                    if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                        showRecipients(extras.getParcelableArrayList(AppUtils.EXTRA_RECIPIENTS));
                    } else {
                        mTxtSendTo.setVisibility(View.GONE);
                    }
                } else {
                    mTxtSendTo.setVisibility(View.GONE);
                }
                // This mode takes its id from WORK_ID, not ID; getInt gives 0 when the key is
                // missing.
                workId = extras.getInt("GalraRia.intent.extra.WORK_ID");
                getSupportActionBar().setTitle(extras.getString("GalraRia.intent.extra.TYPE"));
                mTxtType.setText(extras.getString("GalraRia.intent.extra.TYPE"));
                mEdtContent.setText(extras.getString("GalraRia.intent.extra.DESCRIPTION"));
                // The description is rendered as HTML, and LinkMovementMethod makes any links in
                // it tappable; the EditText above keeps the unrendered text.
                mTxtContent.setText(Html.fromHtml(extras.getString("GalraRia.intent.extra.DESCRIPTION")));
                mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.enable_comment")) {
                    isCommentEnabled = extras.getBoolean("GalraRia.intent.extra.enable_comment");
                    // Comments stay enabled only if FROM_DATE is not after today. Today is cut to
                    // midnight, so the comparison works by day: a FROM_DATE of tomorrow is after
                    // it and switches comments off, while one in the past keeps them on. A null
                    // parse result leaves the flag as sent.
                    Date today = ViewDetailsActivity.truncateToDay(new Date());
                    if (extras.containsKey("GalraRia.intent.extra.FROM_DATE")) {
                        Date fromDate = DateUtils.parse("MMM dd, yyyy", extras.getString("GalraRia.intent.extra.FROM_DATE"));
                        if (fromDate != null && fromDate.after(today)) {
                            isCommentEnabled = false;
                        }
                        // Makes the framework run onPrepareOptionsMenu again so the comment item
                        // follows the new flag.
                        invalidateOptionsMenu();
                    }
                }

                if (getIntent().getExtras().containsKey("GalraRia.intent.extra.is_solution")) {
                    if (extras.getBoolean("GalraRia.intent.extra.is_solution")) {
                        mTxtDownloadSolution.setVisibility(View.VISIBLE);
                        solutionFile = extras.getString(AppUtils.EXTRA_SOLUTION_FILE);

                        // The solution counts as downloaded when SampleSchool/<solutionFile>
                        // exists on external storage, and the link text says view or download to
                        // match. The textDownload click checks the same path.
                        File file = new File(Environment
                                .getExternalStorageDirectory() + "/SampleSchool/"
                                + solutionFile);
                        if (file.exists()) {
                            mTxtDownloadSolution.setText("Click here to view solution");
                        } else {
                            mTxtDownloadSolution.setText("Click here to download solution");
                        }

                    } else {
                        mTxtDownloadSolution.setVisibility(View.GONE);
                    }
                } else {
                    mTxtDownloadSolution.setVisibility(View.GONE);
                }

                // The title row appears only for a non-empty EXTRA_TITLE; a missing key and an
                // empty value both hide the label and the value.
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TITLE)) {
                    if (!TextUtils.isEmpty(extras.getString(AppUtils.EXTRA_TITLE))) {
                        mTxtTitleDetail.setText(extras.getString(AppUtils.EXTRA_TITLE));
                        mTxtTitle.setVisibility(View.VISIBLE);
                        mTxtTitleDetail.setVisibility(View.VISIBLE);
                    } else {
                        mTxtTitle.setVisibility(View.GONE);
                        mTxtTitleDetail.setVisibility(View.GONE);
                    }
                } else {
                    mTxtTitle.setVisibility(View.GONE);
                    mTxtTitleDetail.setVisibility(View.GONE);
                }

                // Same rule for DATE: a missing or empty value hides both the time value and its
                // label.
                if (extras.containsKey("GalraRia.intent.extra.DATE")) {
                    if (!TextUtils.isEmpty(extras.getString("GalraRia.intent.extra.DATE"))) {
                        mTxtTime.setText(extras.getString("GalraRia.intent.extra.DATE"));
                    } else {
                        mTxtTime.setVisibility(View.GONE);
                        mTxtlblTime.setVisibility(View.GONE);
                    }
                } else {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtlblTime.setVisibility(View.GONE);
                }

                // A missing or empty FROM_DATE hides the whole from-date row.
                if (extras.containsKey("GalraRia.intent.extra.FROM_DATE")) {
                    if (!TextUtils.isEmpty(extras.getString("GalraRia.intent.extra.FROM_DATE"))) {
                        mTxtFromDate.setText(extras.getString("GalraRia.intent.extra.FROM_DATE"));
                    } else {
                        layoutFromDate.setVisibility(View.GONE);
                    }
                } else {
                    layoutFromDate.setVisibility(View.GONE);
                }

                // The remaining header fields are copied as given. A missing key yields null,
                // which a TextView shows as empty.
                mTxtCreatedDate.setText(extras.getString("GalraRia.intent.extra.SELECTED_DATE"));
                mTxtSubject.setText(extras.getString("GalraRia.intent.extra.SUBJECT"));
                mTxtTeacher.setText(extras.getString("GalraRia.intent.extra.TEACHER"));
                mTxtClass.setText(extras.getString("GalraRia.intent.extra.CLASS_NAME"));
                callFrom = extras.getString("GalraRia.intent.extra.CALL_FROM");
                // Read as an int for the status switch below; getInt gives 0 when the key is
                // absent.
                int WorkStatus = extras.getInt("GalraRia.intent.extra.APPROVAL_STATUS");

                mtxtDummyNoticeFor.setText(extras.getString("extra_entity_for"));
                if (extras.containsKey("GalraRia.intent.extra.APPROVAL_STATUS")) {
                    isEditable = extras.getBoolean("GalraRia.intent.extra.APPROVAL_STATUS");
                }

                // User type 2 opening homework gets the submit button, and the work is marked
                // seen. User types 2 and 3 opening a notice mark the notice seen. Both seen calls
                // rely on workId, which is already set above.
                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("HomeWork") && SessionPrefs.getUserType(this) == 2) {
                    btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
                    btnSubmitHomework.setVisibility(View.VISIBLE);
                    markWorkSeen();
                } else if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase("Notice") || callFrom.equalsIgnoreCase("PreviousNoticeFragment")) &&
                        (SessionPrefs.getUserType(this) == 2 || SessionPrefs.getUserType(this) == 3)) {
                    markNoticeSeen();
                }

                // From the previous-homework list, status 0 allows the description to be updated,
                // while statuses 1 and 2 show read-only text. Case 1 relabels the time as "Due
                // Date" and then falls through into case 2. Any other status keeps the layout's
                // defaults.
                if (callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
                    detailType = "work";
                    switch (WorkStatus) {
                        default:
                            break;
                        case 0:
                            mBtnSave.setVisibility(View.VISIBLE);
                            mBtnSave.setText("Update");
                            // Makes the content field editable. Through the menu refresh, it also
                            // lets onPrepareOptionsMenu show the delete item even when
                            // isDeleteAllowed is false.
                            isEditable = true;
                            mEdtContent.setFocusable(true);
                            mEdtContent.setEnabled(true);
                            invalidateOptionsMenu();
                            break;
                        case 1:
                            mTxtlblTime.setText("Due Date");
                        case 2:
                            mBtnSave.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);
                            mTxtContent.setVisibility(View.VISIBLE);
                            mEdtContent.setVisibility(View.GONE);
                            break;
                    }
                } else if (callFrom.equalsIgnoreCase(HomeworkNoticeFragment.class.getSimpleName()) || callFrom.equalsIgnoreCase("Homework")
                        || callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) {

                    // Homework opened from the homework-notice list, from the "Homework" tag or
                    // from the approved list is read-only: both buttons are hidden and the
                    // rendered text is shown.
                    detailType = "work";
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);

                } else if (callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName())) {

                    // Lower-case "notice" here. showAttachments and onPrepareOptionsMenu compare
                    // case-insensitively, so it behaves the same as "Notice". The llInfo block is
                    // hidden only in this branch.
                    detailType = "notice";
                    getSupportActionBar().setTitle(AppUtils.translate("Announcements"));
                    invalidateOptionsMenu();
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    findViewById(R.id.llInfo).setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);
                } else {
                    // Any other tag is treated as work waiting for a decision. The two buttons
                    // become Approve and Reject, and onClick dispatches on exactly those labels.
                    detailType = "work";
                    mBtnSave.setVisibility(View.VISIBLE);
                    mBtnSave.setText("Approve");
                    mBtnCancel.setText("Reject");
                }
                // Attachments arrive as a Parcelable list under the IMAGES key; a null list leaves
                // the attachment area empty.
                showAttachments(extras.getParcelableArrayList("GalraRia.intent.extra.IMAGES"));
            } else if (getIntent().getExtras().containsKey("GalraRia.intent.extra.CALL_FROM")
                    && getIntent().getExtras().getString("GalraRia.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                // In the fetch modes workId comes from ID, so the delete, seen and comment actions
                // use the same id the fetch used.
                workId = getIntent().getExtras().getInt("GalraRia.intent.extra.ID");
                callFrom = "work";
                detailType = "work";
                loadWork(getIntent().getExtras().getInt("GalraRia.intent.extra.ID"));
            } else {
                // Any ID without a "Work" tag is treated as a notice; detailType "Notice" makes
                // attachment URLs resolve under NoticeImages.
                callFrom = "Notice";
                detailType = "Notice";
                workId = getIntent().getExtras().getInt("GalraRia.intent.extra.ID");
                getSupportActionBar().setTitle("Notice Details");
                loadNotice(getIntent().getExtras().getInt("GalraRia.intent.extra.ID"));
            }
        }
        // Lets the content field scroll inside the parent scroll view
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the content field, the parent is told not to intercept
                // touches, so the field scrolls its own text instead of the page. On ACTION_UP the
                // parent gets interception back. Returning false lets the field handle the event
                // as usual.
                if (v.getId() == R.id.edtContent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        };
        // Attached only in read-only mode; isEditable may already be true from the status-0 branch
        // or the APPROVAL_STATUS extra.
        if (!isEditable) {
            mEdtContent.setOnTouchListener(touchListener);
        }
        // Resizes the window for the keyboard, and keeps the keyboard hidden when the screen opens
        // even if the content field is focusable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items are always added, and their ids 1, 2 and 3 are the keys that
        // onPrepareOptionsMenu and onOptionsItemSelected use, so all three places must stay in
        // step. Visibility is decided only in onPrepareOptionsMenu.
        MenuItem deleteWork = menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(android.R.drawable.ic_menu_delete));
        deleteWork.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem commentWork = menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_comment));
        commentWork.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem seenBy = menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_eye_white));
        seenBy.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Item ids match those added in onCreateOptionsMenu; android.R.id.home is the toolbar up
        // arrow enabled in onCreate.
        switch (menuItem.getItemId()) {
            case 1:
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener onClickListener;
                // detailType picks whether the confirmation deletes a notice or a work. "No" only
                // closes the dialog; "Yes" sends the request, which finishes the screen on
                // success.
                if (detailType.equalsIgnoreCase("notice")) {
                    builder = new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Do you want to delete notice ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteNotice();
                        }
                    };
                } else {
                    builder = new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Do you want to delete work ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteWork();
                        }
                    };
                }

                builder.setPositiveButton("Yes", onClickListener).create().show();
                return true;
            case 2:
                // The comment screen gets workId under WORK_ID even for notices, together with
                // callFrom, the teacher id and the admin flag.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("GalraRia.intent.extra.CALL_FROM", callFrom);
                intent.putExtra("GalraRia.intent.extra.WORK_ID", workId);
                intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                intent.putExtra("GalraRia.intent.extra.is_admin", isAdmin);
                startActivity(intent);
                return true;
            case 3:
                Intent intentSeenBy;
                // Work tags open the work seen-by list, and every other tag opens the notice
                // seen-by list; both receive the item id and callFrom.
                if (callFrom.equalsIgnoreCase("Work") || callFrom.equalsIgnoreCase("PreviousHomeworkFragment") || callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
                    intentSeenBy = new Intent(this, WorkSeenActivity.class);
                } else {
                    intentSeenBy = new Intent(this, NoticeSeenActivity.class);
                }
                intentSeenBy.putExtra("GalraRia.intent.extra.ID", workId);
                intentSeenBy.putExtra("GalraRia.intent.extra.CALL_FROM", callFrom);
                startActivity(intentSeenBy);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // For work, the delete item shows when the caller allowed deletion and otherwise follows
        // isEditable; for a notice only isEditable counts.
        if (detailType.equalsIgnoreCase("work") && isDeleteAllowed) {
            menu.findItem(1).setVisible(true);
        } else {
            menu.findItem(1).setVisible(isEditable);
        }
        menu.findItem(2).setVisible(isCommentEnabled);
        // Seen-by shows for user types 1, 9 and 10, and for type 3 unless the caller turned it
        // off. It also needs a set detailType, so it stays hidden while detailType is still empty.
        if ((SessionPrefs.getUserType(this) == 1) || (SessionPrefs.getUserType(this) == 3 && isSeenByEnabled) || (SessionPrefs.getUserType(this) == 9) || (SessionPrefs.getUserType(this) == 10)) {
            if (detailType.equalsIgnoreCase("work") || detailType.equalsIgnoreCase("Notice")) {
                menu.findItem(3).setVisible(true);
            } else {
                menu.findItem(3).setVisible(false);
            }
        } else {
            menu.findItem(3).setVisible(false);
        }


        return true;
    }

    private void deleteNotice() {
        // Offline, neither the dialog nor the request starts, and the toast is the only feedback.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up until onResponse or onFailure dismisses it.
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("NoticeId", workId);

        ApiClient.getInstance(this).getApiService().deleteMyNotices(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The delete, approve, reject, update and notice-load calls share this
                        // reply handling. An HTTP error shows the HTTP message. A Status of "OK"
                        // only closes the dialog. "Success" reports and finishes with RESULT_OK.
                        // Any other Status shows the server's Message field. The body must contain
                        // Status, and Message too for other statuses.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(ViewDetailsActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(getApplicationContext(), "Notice deleted successfully", Toast.LENGTH_SHORT).show();
                                // Set before finish, so the flag is already true once the screen
                                // is gone.
                                isDataUpdated = true;
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every path except "OK", including "Success" after finish has
                        // been requested.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Retrofit calls onFailure for network errors and for failures to convert
                        // the body, so both end in this toast.
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    private void deleteWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Same request shape as deleteNotice, but keyed by WorkId and sent to deleteWork; reply
        // handling is identical apart from the toast text.
        jsonObject.addProperty("WorkId", workId);

        ApiClient.getInstance(this).getApiService().deleteWork(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(ViewDetailsActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(getApplicationContext(), "Work deleted successfully", Toast.LENGTH_SHORT).show();
                                isDataUpdated = true;
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    public void loadWork(int id) {
        // There is no network check here and no dialog is shown before the call, yet the callbacks
        // still dismiss the dialog. The body names the work plus the session's student and entity.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("WorkId", id);
        jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        ApiClient.getInstance(this).getApiService().getWorkDetailsNew(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null Work leaves the screen as it was; only the dialog is
                                // dismissed.
                                boolean isEmpty = response.body().get("Work").isJsonNull();
                                if (!isEmpty) {
                                    mBtnSave.setVisibility(View.GONE);
                                    mBtnCancel.setVisibility(View.GONE);
                                    getSupportActionBar().setTitle("Work detail");
                                    // serializeNulls affects only writing. For parsing, the
                                    // BooleanTypeAdapter registered for primitive booleans handles
                                    // WorkDetail's boolean fields.
                                    GsonBuilder gson = new GsonBuilder();
                                    gson.serializeNulls();
                                    gson.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    WorkDetail workDetail = gson.create().fromJson(response.body().get("Work").getAsJsonObject(), WorkDetail.class);
                                    mTxtTitleDetail.setText(workDetail.getTitle());
                                    mTxtTitle.setVisibility(View.VISIBLE);
                                    mTxtTitleDetail.setVisibility(View.VISIBLE);
                                    isWorkSubmitted = workDetail.isWorkSubmitted();
                                    // Only user type 2 with a submitted work gets the
                                    // view-submitted label; the button's visibility does not
                                    // change here.
                                    if (isWorkSubmitted && SessionPrefs.getUserType(ViewDetailsActivity.this) == 2) {
                                        btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
                                    }
                                    mTxtContent.setText(Html.fromHtml(workDetail.getDescription()));
                                    mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
                                    mTxtContent.setVisibility(View.VISIBLE);
                                    mEdtContent.setVisibility(View.GONE);
                                    mTxtSubject.setText(workDetail.getSubject());
                                    mTxtTeacher.setText(workDetail.getTeacherName());
                                    mTxtClass.setText(workDetail.getClassName());
                                    // Dates arrive as MM/dd/yyyy and are shown as MMM dd, yyyy, so
                                    // month 03, day 07 appears as "Mar 07". An empty due date
                                    // hides both the value and its label.
                                    if (!TextUtils.isEmpty(workDetail.getDueDate())) {
                                        String strDueDate = DateUtils.convertDate("MM/dd/yyyy", workDetail.getDueDate(), "MMM dd, yyyy");
                                        mTxtTime.setText(strDueDate);
                                    } else {
                                        mTxtTime.setVisibility(View.GONE);
                                        mTxtlblTime.setVisibility(View.GONE);
                                    }
                                    layoutFromDate.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(workDetail.getCreatedDate())) {
                                        String strCreatedDate = DateUtils.convertDate("MM/dd/yyyy", workDetail.getCreatedDate(), "MMM dd, yyyy");
                                        mTxtCreatedDate.setText(strCreatedDate);
                                    }
                                    // Same rule as the extras path: the link says view when
                                    // SampleSchool/<solutionFile> already exists and download
                                    // otherwise.
                                    if (workDetail.hasSolution()) {
                                        mTxtDownloadSolution.setVisibility(View.VISIBLE);
                                        solutionFile = workDetail.getSolutionFile();

                                        File file = new File(Environment
                                                .getExternalStorageDirectory() + "/SampleSchool/"
                                                + solutionFile);
                                        if (file.exists()) {
                                            mTxtDownloadSolution.setText("Click here to view solution");
                                        } else {
                                            mTxtDownloadSolution.setText("Click here to download solution");
                                        }
                                    } else {
                                        mTxtDownloadSolution.setVisibility(View.GONE);
                                    }
                                    showAttachments(workDetail.getAttachments());
                                    // Only user type 2 marks the work seen; workId was set from ID
                                    // before this fetch started.
                                    if (SessionPrefs.getUserType(ViewDetailsActivity.this) == 2) {
                                        markWorkSeen();
                                    }
                                    // The flag is only ever raised here, never cleared; the menu
                                    // refresh below applies it.
                                    if (workDetail.isCommentEnabled()) {
                                        isCommentEnabled = true;
                                    }
                                    invalidateOptionsMenu();
                                }
                            } else {
                                Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    /**
     * On "Success" the screen finishes with RESULT_OK, as delete and update do.
     */
    private void approveWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The body holds only the session's DbCon value and workId.
        jsonObject.addProperty("WorkId", workId);

        ApiClient.getInstance(this).getApiService().markWorkApproved(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(ViewDetailsActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(getApplicationContext(), "Work approved successfully", Toast.LENGTH_SHORT).show();
                                isDataUpdated = true;
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    /**
     * Handles statuses like approveWork, with RESULT_OK on success.
     */
    private void rejectWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("WorkId", workId);

        // Differs from approveWork only in the endpoint and the toast, and it sets isDataUpdated
        // before the toast instead of after.
        ApiClient.getInstance(this).getApiService().markWorkRejected(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(ViewDetailsActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                isDataUpdated = true;
                                Toast.makeText(getApplicationContext(), "Work rejected successfully", Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    private void loadNotice(int id) {

        // Unlike loadWork, this fetch checks the network and shows the dialog before the request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("NoticeId", id);
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));

        ApiClient.getInstance(this).getApiService().getNoticeDetails(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(ViewDetailsActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The raw Notice object is kept because the creation date below is
                                // read from it directly, not from NoticeDetail.
                                JsonObject object = response.body().get("Notice").getAsJsonObject();

                                mBtnSave.setVisibility(View.GONE);
                                mBtnCancel.setVisibility(View.GONE);
                                getSupportActionBar().setTitle("NOTICE");
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.serializeNulls();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                NoticeDetail noticeDetail = gsonBuilder.create().fromJson(object, NoticeDetail.class);
                                layoutFromDate.setVisibility(View.GONE);
                                mTxtType.setText(noticeDetail.getType());
                                mEdtContent.setText(noticeDetail.getDescription());
                                mtxtDummyNoticeFor.setText(noticeDetail.getEntityFor());

                                // Quotes are stripped before parsing as MM/dd/yyyy. An empty due
                                // date makes the row INVISIBLE rather than GONE, so it keeps its
                                // space in the layout.
                                if (!TextUtils.isEmpty(noticeDetail.getDueDate())) {
                                    String selected_date = noticeDetail.getDueDate().replace("\"", "");
                                    String strDueDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", selected_date).getTime());
                                    mTxtTime.setText(strDueDate);
                                } else {
                                    mTxtTime.setVisibility(View.INVISIBLE);
                                    mTxtlblTime.setVisibility(View.INVISIBLE);
                                }

                                // NoticeCreationDate must be present in the reply; its quotes are
                                // stripped and it is shown as MMM dd, yyyy.
                                String strCreatedDate = DateUtils.convertDate("MM/dd/yyyy", object.get("NoticeCreationDate").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                mTxtCreatedDate.setText(strCreatedDate);

                                showAttachments(noticeDetail.getAttachments());

                                if (noticeDetail.isCommentEnabled()) {
                                    isCommentEnabled = true;
                                }
                                invalidateOptionsMenu();

                                // Stored before showRecipients runs, because that method reads the
                                // field; a null or empty value hides the Sent-to header instead.
                                entityFor = noticeDetail.getEntityFor();
                                if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                                    showRecipients(noticeDetail.getRecipients());
                                } else {
                                    mTxtSendTo.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    private void updateWorkDescription() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Sends whatever the EditText holds right now, which the status-0 branch in onCreate made
        // editable.
        jsonObject.addProperty("Description", mEdtContent.getText().toString());
        jsonObject.addProperty("WorkId", workId);

        ApiClient.getInstance(this).getApiService().updateWorkDescription(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(ViewDetailsActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(getApplicationContext(), "Work description updated  successfully", Toast.LENGTH_SHORT).show();
                                isDataUpdated = true;
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                    }
                });
    }

    private void markNoticeSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // No dialog is shown, and both the reply and any failure are ignored, so marking seen
        // never blocks or changes the screen.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("NoticeId", workId);
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        // User type 2 is identified by the session's student id; every other user type sends the
        // teacher id.
        jsonObject.addProperty("Id", (SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getStudentId(this) : SessionPrefs.getTeacherId(this)));

        ApiClient.getInstance(this).getApiService().markNoticeSeen(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    private void markWorkSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Fire-and-forget like markNoticeSeen, but it always sends the student id, and its callers
        // run it only for user type 2.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));

        ApiClient.getInstance(this).getApiService().markWorkSeen(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void showRecipients(ArrayList<RecipientModel> lstRecipients) {
        // Cleared first so that a second call does not stack duplicate rows.
        mTxtSendLayout.removeAllViews();

        // A "School" target shows only the header, with no rows. Any other target needs a
        // non-empty list; otherwise the header is hidden.
        if (entityFor.equalsIgnoreCase("School")) {
            mTxtSendTo.setText("Sent to " + entityFor);
        } else if (lstRecipients != null && lstRecipients.size() > 0) {
            mTxtSendTo.setText("Sent to " + entityFor);
            // "class" takes "es" and any other target takes "s", so entityFor "Student" with three
            // recipients reads "Sent to Students" and with one reads "Sent to Student".
            if (lstRecipients.size() > 1) {
                if (entityFor.equalsIgnoreCase("class")) {
                    mTxtSendTo.setText("Sent to " + entityFor + "es");
                } else {
                    mTxtSendTo.setText("Sent to " + entityFor + "s");
                }
            }
            for (int i = 0; i < lstRecipients.size(); i++) {
                final RecipientModel recipientModel = lstRecipients.get(i);
                // Inflated with a null parent, so the row's own layout_ parameters are dropped and
                // addView supplies default ones.
                LayoutInflater inflater = (LayoutInflater) ViewDetailsActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View addView = inflater.inflate(R.layout.layout_send_to, null);

                TextView txtName = addView.findViewById(R.id.txt_titile);
                addView.findViewById(R.id.txt_main).setVisibility(View.GONE);
                CircleImageView kidImage = addView.findViewById(R.id.imgKid);

                txtName.setText(recipientModel.getName());


                if (!TextUtils.isEmpty(recipientModel.getImage())) {

                    // Pictures come from <base URL>Pics/<school code>/<image>. Class rows never
                    // show a picture, and other rows without an image get the empty-person
                    // drawable.
                    String url = SessionPrefs.getBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + recipientModel.getImage();
                    if (!entityFor.equalsIgnoreCase("class")) {
                        Glide.with(this).asBitmap().load(url).into(kidImage);
                    } else {
                        kidImage.setVisibility(View.GONE);
                    }
                } else {
                    if (!entityFor.equalsIgnoreCase("class")) {
                        kidImage.setImageResource(R.drawable.person_image_empty);
                    } else {
                        kidImage.setVisibility(View.GONE);
                    }
                }
                mTxtSendLayout.addView(addView);

            }
        } else {
            mTxtSendTo.setVisibility(View.GONE);
        }

    }

    private void showAttachments(final ArrayList<AttachmentModel> lstAttachments) {

        // Cleared on each call, so a later load replaces the tiles. lstImages is rebuilt here and
        // holds only the image URLs, in attachment order.
        mLinearImage.removeAllViews();
        final ArrayList<String> lstImages = new ArrayList<>();
        if (lstAttachments != null && lstAttachments.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);

            // id counts every attachment, with or without a listener, so a tile's view id always
            // equals its index in lstAttachments. The click handler relies on this to find its
            // attachment.
            int id = 0;
            for (int i = 0; i < lstAttachments.size(); i++) {

                AttachmentModel attachmentModel = lstAttachments.get(i);
                String url = attachmentModel.getFilePath();
                // Paths that are not already valid URLs are resolved against the server: notices
                // under NoticeImages/<school code>/, everything else under WorkImages/<school
                // code>/. Example: "a.png" on a notice becomes <base URL>NoticeImages/<school
                // code>/a.png.
                if (detailType.equalsIgnoreCase("Notice")) {

                    if (!URLUtil.isValidUrl(url)) {
                        url = SessionPrefs.getBaseUrl(this) + "NoticeImages/" + SessionPrefs.getSchoolCode(this) + "/" + url;
                    }
                } else {
                    if (!URLUtil.isValidUrl(url)) {
                        url = SessionPrefs.getBaseUrl(this) + "WorkImages/" + SessionPrefs.getSchoolCode(this) + "/" + url;
                    }
                }
                String type = attachmentModel.getFileType();
                LayoutInflater factory = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View itemView = factory.inflate(R.layout.image_view_home_work, null);
                final ImageView imageView = itemView.findViewById(R.id.imageviewMain);
                final View btnCross = itemView.findViewById(R.id.btnCross);
                btnCross.setVisibility(View.GONE);
                // Replaces the layout's id on this view; the click listener reads it back with
                // v.getId().
                imageView.setId(id);

                // A click listener is attached only when the type and the URL are non-empty.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                    // Images get a placeholder first and then load through Glide with spaces
                    // encoded as %20, while the unencoded URL goes into lstImages. PDF and m4a
                    // tiles only get an icon, and other types get no image set here.
                    if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png")) {
                        lstImages.add(url);
                        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
                        Glide.with(this).asBitmap().load(url.replace(" ", "%20")).into(imageView);
                    } else if (type.equalsIgnoreCase("pdf")) {
                        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
                    } else if (type.equalsIgnoreCase("m4a")) {
                        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.ic_speaker));
                    }
                    // The viewer gets only lstImages, so it starts at this attachment's index there.
                    final int imagePosition = lstImages.indexOf(url);
                    // Example: attachments [a.jpg, b.pdf, c.png] give lstImages [a, c], so tapping
                    // c opens the slider at position 1. indexOf returns the first match, so two
                    // tiles with the same URL both open at the first one.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AttachmentModel attachmentModel = lstAttachments.get(v.getId());
                            // PDF and audio attachments open as documents; every other type goes
                            // to the image slider.
                            if (attachmentModel.getFileType().contains("pdf") || attachmentModel.getFileType().contains("m4a")) {

                                // The URL is rebuilt the same way as above, because the outer url
                                // variable is reassigned and so cannot be captured here.
                                String url = attachmentModel.getFilePath();
                                if (detailType.equalsIgnoreCase("Notice")) {

                                    if (!URLUtil.isValidUrl(url)) {
                                        url = SessionPrefs.getBaseUrl(ViewDetailsActivity.this) + "NoticeImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + url;
                                    }
                                } else {
                                    if (!URLUtil.isValidUrl(url)) {
                                        url = SessionPrefs.getBaseUrl(ViewDetailsActivity.this) + "WorkImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + url;
                                    }
                                }
                                if (url.contains(".pdf")) {
                                    File file = new File(Environment
                                            .getExternalStorageDirectory() + "/SampleSchool/"
                                            + attachmentModel.getFilePath());
                                    if (file.exists()) {
                                        Uri path = null;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        if (url.contains("pdf")) {
                                            path = Uri.fromFile(file);
                                            intent.setDataAndType(path, "application/pdf");
                                        } else if (url.contains("doc")) {
                                            path = Uri.fromFile(file);
                                            intent.setDataAndType(path,
                                                    "application/msword");
                                        }

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        // Viewers are looked up first, so a device without one
                                        // gets a toast instead of an ActivityNotFoundException.
                                        // The process VM policy is replaced with an empty one
                                        // before a file URI is handed to another app.
                                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                        StrictMode.setVmPolicy(builder.build());

                                        if (resInfoList.size() > 0) {
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    } else {

                                        // detecting network
                                        if (NetworkUtils.isNetworkAvailable(ViewDetailsActivity.this)) {
                                            // The stored file path becomes the local file name, so
                                            // it may contain sub-folders, which
                                            // SolutionDownloadTask creates.
                                            if (url.contains(".pdf")) {
                                                new SolutionDownloadTask().execute(
                                                        url,
                                                        attachmentModel.getFilePath());
                                            } else if (url.contains(".doc")) {
                                                new SolutionDownloadTask().execute(
                                                        url,
                                                        attachmentModel.getFilePath());
                                            }
                                        } else {
                                            Toast.makeText(
                                                    ViewDetailsActivity.this,
                                                    getString(R.string.no_network),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The MIME type comes from the URL's extension; a missing
                                    // viewer is caught and reported with a toast.
                                    intent.setDataAndType(Uri.parse(url), getMimeType(url));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Image tiles open the slider with every image URL of this item
                                // and the tapped image's index in that list.
                                startActivity(new Intent(ViewDetailsActivity.this, ImageSlideActivtiy.class)
                                        .putStringArrayListExtra("GalraRia.intent.extra.IMAGES", lstImages)
                                        .putExtra(AppUtils.EXTRA_START_POSITION, imagePosition));
                            }
                        }
                    });
                }

                mLinearImage.addView(itemView);
                id++;
            }
        }
    }

    private String getMimeType(String url) {
        String type = null;
        // Splits on every dot and keeps the last piece, so ".../voice.note.m4a" yields "m4a", and
        // a URL without a dot yields the whole string. MimeTypeMap returns null for unknown
        // extensions, and that null becomes the intent's type.
        String[] split = url.split("\\.");
        String extension = split[split.length - 1];
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Both paths are made canonical, which resolves ".", ".." and symbolic links. The folder path
     * gets a trailing separator so that a sibling such as SampleSchool2 does not count as inside.
     * Example: the name "../x.pdf" resolves beside SampleSchool, fails the prefix test, and the
     * download tasks then return an empty result.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns the same day at 00:00:00.000 in the default time zone, so 15:42:10.500 becomes
     * midnight; onCreate compares against it so that a FROM_DATE is judged by day only.
     */
    public static Date truncateToDay(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    @OnClick({R.id.btnCancel, R.id.btnSave, R.id.textDownload, R.id.btnSubmitHomework, R.id.img_copy})
    public void onClick(View view) {
        // Buttons are dispatched by their visible label, so the labels onCreate sets ("Approve",
        // "Reject", "Update") are part of the logic. Save with any other label does nothing, and
        // Cancel with any label other than "Reject" closes the screen.
        switch (view.getId()) {
            case R.id.btnCancel:
                // reject work
                if (mBtnCancel.getText().toString().equalsIgnoreCase("Reject")) {
                    rejectWork();
                } else {
                    // close
                    finish();
                }
                break;
            case R.id.btnSave:
                // approve work
                if (mBtnSave.getText().toString().equalsIgnoreCase("Approve")) {
                    approveWork();
                } else if (mBtnSave.getText().toString().equalsIgnoreCase("Update")) {
                    // update work
                    updateWorkDescription();
                }
                break;
            case R.id.btnSubmitHomework:
                // Opens the submission screen for this work and passes isWorkSubmitted along.
                startActivity(new Intent(this, SubmitHomeworkActivity.class)
                        .putExtra("GalraRia.intent.extra.WORK_ID", workId)
                        .putExtra("GalraRia.intent.extra.is_work_submitted", isWorkSubmitted));
                break;
            case R.id.img_copy:
                // Copies the EditText's text, which the extras path and loadNotice fill, and uses
                // that same text as the clip label.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(mEdtContent.getText().toString(), mEdtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Text copied.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.textDownload:
                // Both branches build the same path. A cached file is opened. Otherwise the file
                // is fetched from <base URL>UploadedPdf/<solutionFile> when the name contains
                // ".pdf" or ".doc"; a name with neither and no cached copy leads to no action.
                File file;
                if (solutionFile.contains(".pdf")) {
                    file = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + solutionFile);
                } else {
                    file = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + solutionFile);
                }

                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(file),
                            "application/pdf");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // detecting network
                    if (NetworkUtils.isNetworkAvailable(ViewDetailsActivity.this)) {
                        if (solutionFile.contains(".pdf")) {
                            new UploadedPdfDownloadTask().execute(
                                    SessionPrefs.getBaseUrl(this) + "UploadedPdf/" + solutionFile, solutionFile);
                        } else if (solutionFile.contains(".doc")) {
                            new UploadedPdfDownloadTask().execute(
                                    SessionPrefs.getBaseUrl(this) + "UploadedPdf/" + solutionFile, solutionFile);
                        }
                    } else {
                        Toast.makeText(ViewDetailsActivity.this,
                                getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads an attachment into SampleSchool on a background thread and opens it on success;
     * the loading dialog stays up from onPreExecute to onPostExecute. As an inner class it holds
     * the activity, and its callbacks update the activity's views.
     */
    @SuppressLint("StaticFieldLeak")
    private class SolutionDownloadTask extends
            AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs the two in that
         * order, so the UI thread sees the name.
         */
        String fileName = "";

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String downloadUrl = params[0];
                fileName = params[1];

                String extStorageDirectory = Environment
                        .getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "SampleSchool");
                folder.mkdir();
                File file = new File(folder, fileName);
                // A name that resolves outside SampleSchool stops here with an empty result, which
                // onPostExecute reports as a download error.
                if (!isInsideFolder(folder, file)) {
                    return result;
                }
                // A stored path with sub-folders (or a full URL) keeps them under SampleSchool.
                file.getParentFile().mkdirs();
                try {
                    // A createNewFile failure is only logged; the download still runs and reports
                    // its own result.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader fileDownloader = new FileDownloader();
                result = fileDownloader.downloadFile(downloadUrl,
                        file);

                // delete the created file if there is some error
                if (!result.equals("OK")) {
                    File filex = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + fileName);
                    if (filex.exists()) {
                        filex.delete();
                    }
                }
            } catch (Exception e) {
                // An exception thrown before the download leaves the result empty, which
                // onPostExecute reports as an error.
                e.printStackTrace();
            }


            return result;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. It closes the dialog opened in onPreExecute, then on "OK"
            // shows a toast and opens the file.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (result.equalsIgnoreCase("OK")) {

                File file;
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded",
                        Toast.LENGTH_SHORT).show();

                // Only the solution file itself makes the solution link viewable.
                if (fileName.equals(solutionFile))
                    mTxtDownloadSolution.setText("Click here to view solution");
                if (fileName.contains(".pdf")) {
                    file = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + fileName);
                } else {
                    file = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + fileName);
                }
                // The downloaded file goes to a PDF viewer with the same look-up-then-start check
                // as the tile click.
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(file),
                            "application/pdf");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                super.onPostExecute(result);
            } else {
                Toast.makeText(ViewDetailsActivity.this,
                        "Error in downloading the file, please try again later."
                        , Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog on the UI thread before the background work starts; onPostExecute
            // closes it.
            loadingDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Same flow as SolutionDownloadTask, but it creates no sub-folders, and onPostExecute opens
     * solutionFile instead of the name it was given. The textDownload click passes solutionFile as
     * that name, so the two agree.
     */
    @SuppressLint("StaticFieldLeak")
    private class UploadedPdfDownloadTask extends
            AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String downloadUrl = params[0];
                String fileName = params[1];

                String extStorageDirectory = Environment
                        .getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "SampleSchool");
                folder.mkdir();
                File file = new File(folder, fileName);
                // Same outside-folder check as in the other task; an empty result is reported as a
                // download error.
                if (!isInsideFolder(folder, file)) {
                    return result;
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader fileDownloader = new FileDownloader();
                result = fileDownloader.downloadFile(downloadUrl,
                        file);
                // On any result other than "OK", a partly written file is removed so that a later
                // tap downloads it again instead of opening it.
                if (!result.equals("OK")) {
                    File filex = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + fileName);
                    if (filex.exists()) {
                        filex.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (result.equalsIgnoreCase("OK")) {
                File ready;
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded",
                        Toast.LENGTH_SHORT).show();
                // After the download the link switches to view, so the next tap opens the cached
                // copy through the textDownload branch.
                mTxtDownloadSolution.setText("Click here to view solution");
                if (solutionFile.contains(".pdf")) {
                    ready = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + solutionFile);
                } else {
                    ready = new File(Environment
                            .getExternalStorageDirectory() + "/SampleSchool/"
                            + solutionFile);
                }
                // The solution opens in a PDF viewer with the same look-up-then-start check as the
                // other open paths.
                if (ready.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(ready),
                            "application/pdf");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT)
                                .show();
                    }

                }
                super.onPostExecute(result);
            } else {
                Toast.makeText(ViewDetailsActivity.this,
                        "Error in downloading the file, please try again later."
                        , Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }
    }

}
