/*
 * Loads the student's unpaid fees with getUnpaidFee and lists each as title and amount. Tapping a
 * row opens PayUMoneyActivity with the user's name, email and phone from SessionPrefs plus that
 * fee's amount and receipt id. The static instance field exposes the running screen so other code
 * can reach it; it is set in onCreate and cleared in onDestroy.
 */
package com.galraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.utils.AppUtils;
import com.galraria.utils.SessionPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import core.ui.base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's unpaid fees (GetUnpaidFee); a tap pays one through PayUMoneyActivity, which
 * finishes this screen through instance once the payment is recorded.
 */
public class FeePaymentNextActivity extends BaseActivity {

    /**
     * Static, so it can keep a destroyed screen reachable until onDestroy clears it; null whenever
     * no instance is alive.
     */
    public static FeePaymentNextActivity instance;

    /**
     * Starts empty so it is never null; until the response arrives the list has no adapter and so
     * no rows to tap.
     */
    private JsonArray fees = new JsonArray();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_payment_next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        instance = this;
        final ListView list = findViewById(R.id.listFees);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fees directly because the rows were built from fees in the
                // same order, one row per entry.
                JsonObject fee = fees.get(position).getAsJsonObject();
                Intent intent = new Intent(FeePaymentNextActivity.this, PayUMoneyActivity.class);
                intent.putExtra("GalraRia.intent.extra.name", SessionPrefs.getName(FeePaymentNextActivity.this));
                intent.putExtra(AppUtils.EXTRA_EMAIL, SessionPrefs.getEmail(FeePaymentNextActivity.this));
                // Amount is read as a number here but shown as a string in the row text, so both
                // reads depend on the same JSON value.
                intent.putExtra("GalraRia.intent.extra.amount", fee.get("Amount").getAsDouble());
                intent.putExtra(AppUtils.EXTRA_PHONE, SessionPrefs.getPhone(FeePaymentNextActivity.this));
                intent.putExtra("GalraRia.intent.extra.recipet", fee.get("FeeReceiptId").getAsString());
                startActivity(intent);
            }
        });
        JsonObject param = new JsonObject();
        param.addProperty("DbCon", SessionPrefs.getDbCon(this));
        param.addProperty("StudentId", SessionPrefs.getStudentId(this));
        ApiClient.getInstance(this).getApiService().getUnpaidFee(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit gives a null body for non-2xx replies, so that case shows the HTTP
                // reason phrase.
                JsonObject body = response.body();
                if (body == null) {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (body.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Replaces the starting empty array; later taps read from this array.
                    fees = body.getAsJsonArray("UnpaidFee");
                    ArrayList<String> rows = new ArrayList<>();
                    for (int i = 0; i < fees.size(); i++) {
                        JsonObject fee = fees.get(i).getAsJsonObject();
                        // Each row is title, colon and the amount as sent; a fee titled "Term 1"
                        // with Amount 1500 shows as "Term 1: 1500".
                        rows.add(fee.get("FeeTitle").getAsString() + ": " + fee.get("Amount").getAsString());
                    }
                    list.setAdapter(new ArrayAdapter<>(FeePaymentNextActivity.this, android.R.layout.simple_list_item_1, rows));
                    // The "no fee" text shows only when the server's list is empty, and is hidden
                    // otherwise.
                    findViewById(R.id.txtNoFee).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(FeePaymentNextActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points at this screen, so a newer instance that
        // has already replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
