/*
 * Issues an outpass for one student. The screen fills in the current date and time, and the user
 * enters a reason; Submit validates the input and posts a JSON form to the issueOutPass API.
 * onCreate must run first, since it creates the loading dialog and sets forDate and the student
 * id. On a Success status the activity returns RESULT_OK to its caller and finishes; any other
 * outcome shows a toast and keeps the screen open.
 */
package com.galraria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.utils.DateUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.ui.base.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.JsonObject;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueOutpassActivity extends BaseActivity {

    /**
     * Stays -1 when the intent lacks STUDENT_ID, and is sent to the server as is.
     */
    private int studentId = -1;
    /**
     * Set in onCreate to the time the screen opened, in the format MMM dd yyyy hh:mma.
     */
    String forDate ="";

    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.edtReason)
    EditText mEdtReason;
    @BindView(R.id.txtChooseTime)
    TextView mTxtChooseTime;
    private LoadingDialog progressDialog;

    /**
     * Checks the time label first, then the reason, and toasts only the first missing one.
     * TextUtils.isEmpty checks length only, so a reason of spaces passes.
     */
    private boolean validateInput() {
        String message = null;

        if (TextUtils.isEmpty(mTxtChooseTime.getText().toString())) {
            message = "Please choose date time.";
        } else if (TextUtils.isEmpty(mEdtReason.getText().toString())) {
            message = "Please enter reason.";
        } else {
            return true;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    @OnClick({R.id.btnSubmit, R.id.btnCancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSubmit:
                if (validateInput()) {
                    submitOutpass();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_outpass;
    }

    /**
     * With no network it toasts and returns before the dialog is shown, so nothing is left to
     * dismiss.
     */
    public void submitOutpass() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject formElement = new JsonObject();
        formElement.addProperty("DbCon", SessionPrefs.getDbCon(this));
        formElement.addProperty("ForDate",forDate);
        formElement.addProperty("IssuedBy", SessionPrefs.getUserId(this));
        formElement.addProperty("Remarks", mEdtReason.getText().toString());
        formElement.addProperty("SchoolName", "");
        formElement.addProperty("StudentId",studentId);
        formElement.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        formElement.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        // Enqueued asynchronously; Retrofit runs these callbacks on the main thread. Both
        // callbacks dismiss the dialog.
        ApiClient.getInstance(this).getApiService().issueOutPass(formElement).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case, so "SUCCESS" also counts. Any other Status
                    // shows the server's Message text.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(IssueOutpassActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful HTTP response or an empty body shows the HTTP status
                    // message.
                    Toast.makeText(IssueOutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss(IssueOutpassActivity.this);

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // Reached on network errors or when the response cannot be converted.
                Toast.makeText(IssueOutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(IssueOutpassActivity.this);

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Issue Outpass");

        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        // Without extras or the STUDENT_ID key, studentId keeps its -1 default.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("GalraRia.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("GalraRia.intent.extra.STUDENT_ID");

            }

        }
        Calendar newCalendar = Calendar.getInstance();
        mTxtChooseTime.setText("Outpass Date time - " + DateUtils.formatDate("MMM dd yyyy hh:mma", newCalendar.getTimeInMillis()));
        // Formatted from the same millisecond value as the label, so ForDate matches the shown
        // time without the "Outpass Date time - " prefix.
        forDate = DateUtils.formatDate("MMM dd yyyy hh:mma", newCalendar.getTimeInMillis());
    }


}
