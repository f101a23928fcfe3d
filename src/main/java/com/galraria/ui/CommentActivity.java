/*
 * Shows the comment thread for one work item or notice and lets the user post, delete, reply to or
 * edit comments. onCreate reads the launch extras (target id, database connection string, caller
 * kind, admin and teacher identity) and picks "work" or "notice" as the comment target. It then
 * builds the RecyclerView and fetches the list. Each server call is an asynchronous Retrofit
 * request whose JsonObject body is built from these fields plus SessionPrefs. A successful post or
 * delete calls loadComments again. The list is also reloaded on each onResume and on
 * pull-to-refresh, and replies or edits are handed off to ReplyCommentActivity through intent
 * extras.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galraria.Fragment.ApprovedWorkFragment;
import com.galraria.Fragment.PreviousHomeworkFragment;
import com.galraria.R;
import com.galraria.adapter.BooleanTypeAdapter;
import com.galraria.adapter.CommentAdapter;
import com.galraria.api.ApiClient;
import com.galraria.model.Comment;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.ui.base.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate must run before any request method: loadingDialog, commentAdapter and isPublicCheckBox
 * are created there, and the request methods and their callbacks use them without null checks.
 */
public class CommentActivity extends BaseActivity {

    /**
     * One dialog is shared by all requests. submitComment, deleteComment and deleteSubComment show
     * it; loadComments never shows it, but its callbacks still dismiss it.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.imgHW)
    ImageView mImgHW;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.layoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.etxtAddComment)
    EditText mEdtAddComment;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    /**
     * Created in setupRecyclerView; loadComments clears it and refills it after each non-empty
     * fetch.
     */
    private CommentAdapter commentAdapter;
    /**
     * A fresh list replaces this on each fetch that returns comments. When the server returns
     * none, the adapter keeps its old items and the RecyclerView is only hidden.
     */
    private ArrayList<Comment> comments;
    /**
     * Looked up with findViewById rather than bound. Shown only for user type 2, and set back to
     * checked after every successful fetch.
     */
    private CheckBox isPublicCheckBox;
    /**
     * When true, submitComment posts as teacherId with UserTypeId 3 instead of the session
     * identity.
     */
    private boolean isAdmin;
    private String teacherId;
    /**
     * Defaults to "" so the equalsIgnoreCase checks in onCreate get a non-null string when no
     * caller kind is passed.
     */
    private String callFrom = "";
    /**
     * Holds either "work" or "notice". It is sent as CommentOn in every request and passed on as
     * CALL_FROM to ReplyCommentActivity.
     */
    private String commentOn = "";
    /**
     * Id of the commented item. Bundle.getInt yields 0 when the extra is absent.
     */
    private int workId;
    /**
     * Mirrors the checkbox. It is only sent for user type 2; other users always send true.
     */
    private boolean isPublic=true;
    /**
     * Set by the mere presence of the comment_from extra, whatever its value. It decides whether
     * the info menu item appears.
     */
    private boolean isFromComment=false;
    /**
     * The launch extras are assigned here in onCreate and may be null. onOptionsItemSelected later
     * reuses the field for a new bundle.
     */
    private Bundle intentExtras = new Bundle();
    /**
     * Taken from the dbcon extra, or from SessionPrefs when that key is missing. If the intent
     * carries no extras at all, it is never assigned and stays null.
     */
    private String dbCon;
    /**
     * Only forwarded to ViewDetailsActivity from the info menu item.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * The swipe layout uses this as its trigger distance, in pixels: the library's own 64dp.
     */
    protected int getSwipeTriggerDistance() {
        // The cast truncates toward zero. For example, a density of 2.75 gives 64 × 2.75 = 176 px,
        // and 1.5 gives 96 px.
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    /**
     * Runs from the swipe listener. The hook is called first, then the list is refetched, and each
     * loadComments callback branch turns the spinner off.
     */
    protected void onRefreshRequested() {
        configureSwipeLayout(mSwipeLayout);
        loadComments();
    }

    /**
     * These resource ids go to setColorSchemeResources, and the spinner cycles through them in
     * this order.
     */
    protected int[] getSwipeColors() {
        return new int[]{R.color.theme_primary, R.color.theme_primary, R.color.theme_primary_dark,
                R.color.theme_primary};
    }

    /**
     * An empty hook here; a subclass can override it to adjust the layout before each refresh.
     */
    protected void configureSwipeLayout(SwipeRefreshLayout swipeLayout) {}

    /**
     * Bound by ButterKnife to the send icon. The text is trimmed only for the emptiness test;
     * submitComment sends it untrimmed, so "  hi " is posted with its spaces.
     */
    @OnClick(R.id.imgAddComment)
    public void onClick(View v) {
        if (v.getId() == R.id.imgAddComment) {
            if (!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed before the request so the loading dialog and the
                // refreshed list are not covered.
                imm.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                submitComment();
            } else Toast.makeText(this, "Please enter the comment.", Toast.LENGTH_SHORT).show();

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds every @BindView field and the @OnClick handler, so it must come before the
        // first use of any view below.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            mActionBarToolbar.setTitle("Comments");
        }
        // The drawable is copied and mutated so the colour filter applies only to this copy, not
        // to every drawable sharing the same constant state.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.comments).getConstantState().newDrawable().mutate();
        // MULTIPLY tints the icon's pixels by the given colour while keeping its alpha shape.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        // setBackground exists from API 16; older devices get the tinted drawable as the image
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mImgHW.setBackground(drawable);
        else
            mImgHW.setImageDrawable(drawable);
        mTxtEmpty.setText("Comments not found.");
        intentExtras = new Bundle();
        // The bundle from the previous line is discarded; getExtras can return null, hence the
        // check that follows.
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // containsKey guards keep the field defaults (false, null) when a key is absent.
            if (intentExtras.containsKey("GalraRia.intent.extra.is_admin"))
                isAdmin = intentExtras.getBoolean("GalraRia.intent.extra.is_admin");
            if (intentExtras.containsKey("GalraRia.intent.extra.TEACHER_ID"))
                teacherId = intentExtras.getString("GalraRia.intent.extra.TEACHER_ID");
            dbCon = intentExtras.containsKey("GalraRia.intent.extra.dbcon") ? intentExtras.getString("GalraRia.intent.extra.dbcon") : SessionPrefs.getDbCon(this);
            if (intentExtras.containsKey("GalraRia.intent.extra.comment_from"))
                isFromComment = true;
            if (intentExtras.containsKey("GalraRia.intent.extra.CLASS_ID"))
                classId = intentExtras.getString("GalraRia.intent.extra.CLASS_ID");
            callFrom = intentExtras.getString("GalraRia.intent.extra.CALL_FROM", "");
            // A missing CALL_FROM gives "" through the default argument, so callFrom is never null
            // after this.
            workId = intentExtras.getInt("GalraRia.intent.extra.WORK_ID");
        }
        // Matching ignores case. The two admin-side callers, the previous works and "work"/"Homework"
        // post on work; every other caller posts on a notice. For example, "homework" gives "work"
        // and "Notice" gives "notice".
        if ((!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("AdminTeacherHomeWork")) ||
                (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) ||
                callFrom.equalsIgnoreCase("work") ||
                callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName()) ||
                callFrom.equalsIgnoreCase("Homework"))
            commentOn = "work";
        else
            commentOn = "notice";
        // Created before setupRecyclerView and loadComments, because both their callbacks and the
        // delete paths rely on it.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        comments = new ArrayList<>();
        setupRecyclerView();
        isPublicCheckBox = (CheckBox) findViewById(R.id.chkIsPublic);
        isPublicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        // User type 2 is the only type that sees the checkbox, matching submitComment, where only
        // type 2 sends the chosen IsPublic value.
        if (SessionPrefs.getUserType(this) == 2)
            isPublicCheckBox.setVisibility(View.VISIBLE);
        else isPublicCheckBox.setVisibility(View.GONE);
        // The keyboard starts hidden, and the window resizes rather than pans when it opens, so
        // the input row stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
                                                  @Override
                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                      // The test is on the untrimmed text, so whitespace
                                                      // alone shows the active icon even though onClick
                                                      // will still reject it.
                                                      if (s.toString().isEmpty()) mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                                                      else mImgAddComment.setImageResource(R.drawable.ic_approved);
                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable s) {

                                                  }
                                              }
        );
        // At launch, onResume runs after onCreate and also calls loadComments, so opening the
        // screen sends two list requests.
        loadComments();
        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshRequested();
                }
            });

            // Moves the spinner's end position down to 200 px from the top of the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                mSwipeLayout.setProgressViewOffset(false, 0, 200);
            mSwipeLayout.setColorSchemeResources(getSwipeColors());
            // The swipe distance is in pixels, so getSwipeTriggerDistance converts from
            // density-independent units.
            mSwipeLayout.setDistanceToTriggerSync(getSwipeTriggerDistance());
        }
    }

    /**
     * Posts the text in the input field to the target chosen in onCreate. On success it clears the
     * field and reloads the list; otherwise it shows the server's Message or the HTTP status text.
     */
    public void submitComment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown only after the network check, so the early return never leaves it
        // open.
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtAddComment.getText().toString());
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", workId);
        // Example: a type 2 user with the box unchecked sends false; any other user type sends
        // true.
        jsonObject.addProperty("IsPublic", SessionPrefs.getUserType(this) == 2 ? isPublic : true);
        // Identity rules: an admin caller sends teacherId with type 3. Otherwise a type 2 user
        // sends the teacher login id with type 2, and any other type sends the logged-in id with
        // its own type.
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
        } else {
            jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getTeacherLoginId(this) : SessionPrefs.getLoggedInId(this));
            jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(this));

        Call<JsonObject> call = ApiClient.getInstance(this)
                .getApiService()
                .addComment(jsonObject);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        // Success needs both Status "Success" and Message "SUCCESS", ignoring
                        // case. Any other pair shows the Message text as a toast.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success") && response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                            // The field is cleared before the reload; its text watcher then
                            // switches the send icon back to grey.
                            mEdtAddComment.setText("");
                            loadComments();
                        } else
                            Toast.makeText(CommentActivity.this.getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        // The body is null, so the HTTP reason phrase from the response is shown
                        // instead.
                        Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(CommentActivity.this);
                    Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss(CommentActivity.this);
                // Reached on transport errors such as a timeout or no connection; no HTTP response
                // exists here.
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes a top-level comment by id. No network check is made here because the confirm dialog
     * in setupRecyclerView checks first. Success depends on Status alone, unlike submitComment.
     */
    public void deleteComment(String commentId) {
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CommentId", commentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        // The identity rule matches the non-admin branch of submitComment; isAdmin is not
        // consulted here.
        jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getTeacherLoginId(this) : SessionPrefs.getLoggedInId(this));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));

        Call<JsonObject> call = ApiClient.getInstance(this)
                .getApiService()
                .deleteComment(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadComments();
                        } else
                            Toast.makeText(CommentActivity.this.getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(CommentActivity.this);
                    Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss(CommentActivity.this);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors deleteComment but sends SubCommentId for a reply and calls the deleteSubComment
     * endpoint.
     */
    public void deleteSubComment(String commentId) {
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("SubCommentId", commentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getTeacherLoginId(this) : SessionPrefs.getLoggedInId(this));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));

        Call<JsonObject> call = ApiClient.getInstance(this)
                .getApiService()
                .deleteSubComment(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadComments();
                        } else
                            Toast.makeText(CommentActivity.this.getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(CommentActivity.this);
                    Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss(CommentActivity.this);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches every comment for workId under commentOn and rebuilds the list. It returns silently
     * apart from a toast when offline.
     */
    public void loadComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", workId);
        // This identity rule is keyed on type 3, unlike the type 2 test in submitComment. For
        // example, a type 1 user is identified here by the teacher login id but in submitComment
        // by the logged-in id.
        jsonObject.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 3 ? SessionPrefs.getLoggedInId(this) : SessionPrefs.getTeacherLoginId(this));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserType(this));

        Call<JsonObject> call = ApiClient.getInstance(this)
                .getApiService()
                .getAllComments(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Setting the box to checked also fires its listener, so isPublic is
                            // back to true after every successful load.
                            isPublicCheckBox.setChecked(true);
                            JsonArray commentsArray = new JsonArray();
                            // A JSON null Comments field is treated like an empty array and shows
                            // the no-record layout.
                            if (!response.body().get("Comments").isJsonNull())
                                commentsArray = response.body().getAsJsonArray("Comments");
                            if (commentsArray.size() > 0) {
                                comments = new ArrayList<>();
                                // Lenient parsing plus BooleanTypeAdapter for primitive boolean
                                // fields is rebuilt on each load. Only objects inside a non-empty
                                // array pass through it.
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = gsonBuilder.create();
                                for (int i = 0; i < commentsArray.size(); i++) {
                                    JsonObject obj = commentsArray.get(i).getAsJsonObject();
                                    Comment comment = gson.fromJson(obj, Comment.class);
                                    // Runs of whitespace in the server date collapse to one space
                                    // so the string matches the "MMM dd yyyy hh:mma" input
                                    // pattern. It is then reformatted with a comma and two spaces
                                    // before the time.
                                    comment.setDate(DateUtils.convertDate("MMM dd yyyy hh:mma",comment.getDate().replaceAll("\\s+", " "),"MMM dd, yyyy  hh:mmaa"));
                                    // toString on a JsonPrimitive keeps JSON quoting: a string
                                    // reply abc is stored as "abc" with its quotes, while a number
                                    // 3 is stored as 3.
                                    comment.setReply(obj.get("Reply").getAsJsonPrimitive().toString());
                                    comments.add(comment);
                                }
                                // Clearing first stops the new items from being appended to the
                                // previous ones.
                                commentAdapter.clear();
                                commentAdapter.setItems(comments);
                                commentAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            // Both the shared dialog and the pull-to-refresh spinner are stopped
                            // in every branch, whichever started the request.
                            if (loadingDialog != null)
                                loadingDialog.dismiss(CommentActivity.this);
                            mSwipeLayout.setRefreshing(false);
                        } else {
                            // This branch alone uses the plain dismiss() and guards it with
                            // isShowing.
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            mSwipeLayout.setRefreshing(false);
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(CommentActivity.this);
                        mSwipeLayout.setRefreshing(false);
                        Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(CommentActivity.this);
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss(CommentActivity.this);
                mSwipeLayout.setRefreshing(false);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Creates the adapter and routes its clicks. Each action on a reply, a comment's reply, or an
     * edit is dispatched on the id of the clicked child view.
     */
    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        commentAdapter = new CommentAdapter(this, new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onItemClick(View v, Comment item, int pos, View view, String name, String commentText, JsonObject obj) {
                Intent intent = null;
                switch (v.getId()) {
                    // Deleting a reply uses the SubId of the reply's JsonObject, after a
                    // confirmation dialog and a network check.
                    case R.id.textDeleteCommentRep:
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (NetworkUtils.isNetworkAvailable(CommentActivity.this))
                                            deleteSubComment(obj.get("SubId").getAsString());
                                        else
                                            Toast.makeText(CommentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }).create().show();
                        break;
                    // The name, photo and id of the reply default to "" and stay "" whenever
                    // SubUserDetails is JSON null, even when SubId itself is present.
                    case R.id.textEditCommentRep:
                        String photoPath = "";
                        String replierName = "";
                        String subCommentId = "";
                        JsonObject subUserDetails = obj.get("SubUserDetails").isJsonNull() ? null : obj.get("SubUserDetails").getAsJsonObject();
                        if (subUserDetails != null) {
                            photoPath = subUserDetails.get("PhotoPath").isJsonNull() ? "" : subUserDetails.get("PhotoPath").getAsString();
                            replierName = subUserDetails.get("Name").isJsonNull() ? "" : subUserDetails.get("Name").getAsString();
                            subCommentId = obj.get("SubId").isJsonNull() ? "" : obj.get("SubId").getAsString();
                        }
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("GalraRia.intent.extra.name", replierName);
                        intent.putExtra("GalraRia.intent.extra.comment_name", obj.get("SubCommentText").getAsString());
                        intent.putExtra(AppUtils.PHOTO_PATH_EXTRA, photoPath);
                        // CALL_FROM receives commentOn ("work" or "notice"), not the caller kind
                        // this screen was launched with.
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("GalraRia.intent.extra.ID", subCommentId);
                        intent.putExtra("GalraRia.intent.extra.is_subcomment", true);
                        intent.putExtra("GalraRia.intent.extra.is_admin", isAdmin);
                        intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intent);
                        break;
                    // Reply on a top-level comment: comment_from is true and the comment id and
                    // dbCon are passed along with the admin identity.
                    case R.id.textReplyComment:
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("GalraRia.intent.extra.comment_from", true);
                        intent.putExtra("GalraRia.intent.extra.name", item.getUser().getName());
                        intent.putExtra("GalraRia.intent.extra.comment_name", item.getComment());
                        intent.putExtra(AppUtils.PHOTO_PATH_EXTRA, item.getUser().getPhotoPath(CommentActivity.this));
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("GalraRia.intent.extra.dbcon", dbCon);
                        intent.putExtra("GalraRia.intent.extra.ID", item.getId());
                        intent.putExtra("GalraRia.intent.extra.is_admin", isAdmin);
                        intent.putExtra("GalraRia.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intent);
                        break;
                    // Edit of a top-level comment: comment_from is false, and unlike the reply
                    // case no admin or teacher extras are sent.
                    case R.id.textUpdateComment:
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("GalraRia.intent.extra.comment_from", false);
                        intent.putExtra("GalraRia.intent.extra.name", item.getUser().getName());
                        intent.putExtra("GalraRia.intent.extra.comment_name", item.getComment());
                        intent.putExtra(AppUtils.PHOTO_PATH_EXTRA, item.getUser().getPhotoPath(CommentActivity.this));
                        intent.putExtra("GalraRia.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("GalraRia.intent.extra.dbcon", dbCon);
                        intent.putExtra("GalraRia.intent.extra.ID", item.getId());
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onDeleteClick(View v, final Comment item, int position) {
                // Only taps on the delete view of a top-level comment act; any other view id is
                // ignored.
                if (v.getId() == R.id.textDeleteComment) {
                    new AlertDialog.Builder(CommentActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete comment ?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (NetworkUtils.isNetworkAvailable(CommentActivity.this))
                                        deleteComment(item.getId());
                                    else
                                        Toast.makeText(CommentActivity.this, "No network connection.Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            }).create().show();
                }
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Stacking from the end lays out the items from the bottom of the list, so a short list
        // sits at the bottom and a long one opens scrolled to its last item.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with the empty list created in onCreate; loadComments replaces it
        // once data arrives.
        commentAdapter.setItems(comments);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Adds a single info icon with id 1 and no title, and only when the comment_from extra was
     * present at launch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if(isFromComment)
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so its window does not outlive
        // the activity.
        if(loadingDialog!=null)
            loadingDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 1 is the info item added in onCreateOptionsMenu.
            case 1:
                Intent intent = new Intent(this, ViewDetailsActivity.class);
                // A fresh bundle replaces the launch extras; only the fields set below reach
                // ViewDetailsActivity.
                intentExtras = new Bundle();
                // ID is always the string "1" and NOTICE_TYPE always "Notice", whatever workId and
                // commentOn hold.
                intentExtras.putString("GalraRia.intent.extra.ID", String.valueOf(1));
                intentExtras.putString("GalraRia.intent.extra.NOTICE_TYPE", "Notice");
                intentExtras.putString("GalraRia.intent.extra.comment_from", "message");
                intentExtras.putString("GalraRia.intent.extra.CLASS_ID", classId);
                intentExtras.putString("GalraRia.intent.extra.SUBID", SessionPrefs.getSchoolId(this));
                intentExtras.putString("GalraRia.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                startActivity(intent.putExtras(intentExtras));
                break;
            // The up arrow just finishes this activity. super is still called below for this and
            // every other item.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The list is fetched again each time the screen returns to the front, for example after
        // coming back from ReplyCommentActivity.
        super.onResume();
        loadComments();
    }
}
