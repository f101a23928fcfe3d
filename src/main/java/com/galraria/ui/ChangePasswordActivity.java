/*
 * Validates three password fields locally, then posts the old and new password, with the session's
 * DbCon and UserId, through ApiClient's changePassword. A loading dialog covers the request and is
 * dismissed in both callbacks. A "Success" status closes the screen; anything else shows the
 * server's message, the HTTP reason or a not-responding text.
 */
package com.galraria.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonObject;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user changes their password: the old one, the new one and its confirmation. An
 * empty field or a confirmation that differs is refused before anything is sent.
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Package-private rather than private because ButterKnife's generated binder assigns these
     * fields directly from the same package.
     */
    @BindView(R.id.edtOldPwd)
    EditText mEdtOldPwd;
    @BindView(R.id.edtNewPwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edtConfirmPwd)
    EditText mEdtConfirmPwd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before setSupportActionBar, because toolbar is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        progressDialog = new LoadingDialog(this, "Please wait...");
    }

    @OnClick(R.id.btnChangePwd)
    public void onClick(View view) {
        // Neither password is trimmed, so spaces count as characters and a field of only spaces
        // passes the empty check.
        String oldPwd = mEdtOldPwd.getText().toString();
        String newPwd = mEdtNewPwd.getText().toString();
        String message = null;
        // Checks run in order and only the first failure is shown. For example, with the old
        // password filled and the new one empty, the toast reads "Please enter new password." and
        // the confirmation is not looked at.
        if (TextUtils.isEmpty(oldPwd)) {
            message = "Please enter old password.";
        } else if (TextUtils.isEmpty(newPwd)) {
            message = "Please enter new password.";
        } else if (!newPwd.equals(mEdtConfirmPwd.getText().toString())) {
            message = "New password and confirm password do not match.";
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The network check comes after validation, so input errors are reported even when
        // offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown here and dismissed in both onResponse and onFailure, so every finished request
        // hides it.
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", SessionPrefs.getDbCon(this));
        request.addProperty("UserId", SessionPrefs.getUserId(this));
        request.addProperty("OldPassword", oldPwd);
        request.addProperty("NewPassword", newPwd);
        ApiClient.getInstance(this).getApiService().changePassword(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss(ChangePasswordActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // The status is compared without regard to case, so "success" and "SUCCESS"
                    // also close the screen.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ChangePasswordActivity.this, "Password changed.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply or an empty body lands here and shows the HTTP reason
                    // phrase, which can be blank.
                    Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss(ChangePasswordActivity.this);
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
