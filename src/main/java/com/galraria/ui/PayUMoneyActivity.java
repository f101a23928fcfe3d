/*
 * Runs a fee payment through a gateway page shown in a WebView. onCreate reads the payer and
 * amount from the intent extras and calls requestPaymentParams. Its backend reply fills
 * transactionId, merchantKey, saltKey and environment before startPayment reads them. startPayment
 * rounds the amount, signs the fields with a SHA-512 hash from computeHash and has
 * loadAutoSubmitForm post them to the gateway. The WebViewClient compares each finished page with
 * successUrl and failureUrl, the same fields posted as surl and furl. On a match,
 * sendPaymentStatus reports the result to the backend and finishes the screen once the report is
 * accepted.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.utils.AppUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;

import core.network.NetworkUtils;
import core.ui.base.BaseActivity;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUMoneyActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView webView;
    /**
     * Set from the backend reply; startPayment treats 0 as the test gateway and any other value as
     * the live one.
     */
    int environment;
    int merchantId;
    /**
     * Replaced, like saltKey below, by the values in the backend reply before startPayment uses
     * them to build the hash.
     */
    private String merchantKey = "YOUR_MERCHANT_KEY";
    private String saltKey = "YOUR_SALT_KEY";
    /**
     * Both URLs are overwritten in startPayment to match the environment; onPageFinished compares
     * finished pages against these exact strings.
     */
    private String successUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
    private String failureUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
    /**
     * transactionId and feeTransactionId both hold the ID from the backend reply. The first goes
     * to the gateway and into the status details; the second identifies the record in the status
     * report.
     */
    private String phone, firstName, email, productInfo, transactionId, feeTransactionId, receiptId;
    /**
     * Read from the intent, then rounded up to a whole number in place by startPayment, so the
     * status report sends the rounded value.
     */
    private double amount;
    private LoadingDialog progressDialog;

    /**
     * Asks the backend to open a payment for the current receipt and return the gateway settings,
     * then hands control to startPayment. receiptId and the session parent and school ids must be
     * numeric strings, since Integer.parseInt throws otherwise.
     */
    private void requestPaymentParams() {
        JsonObject object = new JsonObject();
        // Goes through the decimal text of the double so the JSON carries a float: 499.25 is sent
        // as 499.25.
        object.addProperty("Amount", Float.valueOf(String.valueOf(amount)));
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("FeeReceiptId", Integer.parseInt(receiptId));
        object.addProperty("ParentId", Integer.parseInt(SessionPrefs.getParentId(this)));
        object.addProperty("SchoolId", Integer.parseInt(SessionPrefs.getSchoolId(this)));
        ApiClient.getInstance(this).getApiService().initiateFeePayment(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only a Status of Success, in any letter case, starts the payment; otherwise
                    // the backend Message is shown and nothing is loaded.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        feeTransactionId = response.body().get("ID").getAsString();
                        transactionId = response.body().get("ID").getAsString();
                        merchantKey = response.body().get("MerchantProdKey").getAsString();
                        saltKey = response.body().get("SaltKey").getAsString();
                        merchantId = response.body().get("MerchantId").getAsInt();
                        environment = response.body().get("Environment").getAsInt();
                        // The dialog is closed first, and showProgress(true) inside startPayment
                        // opens it again for the gateway page load.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        startPayment();
                    } else {
                        Toast.makeText(PayUMoneyActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayUMoneyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached after every onResponse branch, so the dialog is also closed after a
                // rejected or unsuccessful reply.
                if (progressDialog != null)
                    progressDialog.dismiss(PayUMoneyActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only shows a toast; no payment is started and the activity stays
                // open.
                Toast.makeText(PayUMoneyActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PayUMoneyActivity.this);
            }
        });
    }

    /**
     * Reports the gateway outcome for feeTransactionId to the backend. status is Success or
     * Failure as chosen in onPageFinished, and txnDetail carries the transaction id that was sent
     * to the gateway.
     */
    private void sendPaymentStatus(String status, String txnDetail) {

        JsonObject object = new JsonObject();
        object.addProperty("FeePaymentTransactionID",feeTransactionId);
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("Status",status);
        object.addProperty("TransactionDetails", txnDetail);
        // By now amount is the rounded whole value set in startPayment.
        object.addProperty("PaymentAmount",amount);
        object.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        object.addProperty("CurrentSession", SessionPrefs.getCurrentSession(this));
        ApiClient.getInstance(this).getApiService().makeFeepayment(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Sets FeePaymentActivity's static completion flag and finishes the held
                        // FeePaymentNextActivity, if any, before finishing this screen.
                        FeePaymentActivity.paymentCompleted = true;
                        if (FeePaymentNextActivity.instance != null)
                            FeePaymentNextActivity.instance.finish();
                        finish();
                    } else {
                        // A rejected report only shows the message and leaves this screen open on
                        // the gateway result page.
                        Toast.makeText(PayUMoneyActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayUMoneyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismiss(PayUMoneyActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PayUMoneyActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PayUMoneyActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns webView, which startPayment configures later.
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Without extras, no request is made and only an error toast appears.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            firstName = b.getString("GalraRia.intent.extra.name");
            email = b.getString(AppUtils.EXTRA_EMAIL);
            // A fixed label, not taken from the intent; it becomes part of both the hash and the
            // posted form.
            productInfo = "Acme School";
            amount = b.getDouble("GalraRia.intent.extra.amount");
            phone = b.getString(AppUtils.EXTRA_PHONE);
            receiptId = b.getString("GalraRia.intent.extra.recipet");
            // The payment request is sent only when a network is available; otherwise nothing
            // further happens after the toast.
            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();
                requestPaymentParams();
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Something went wrong, Try again.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog so one left open by a pending request does not outlive the
        // activity.
        if (progressDialog != null)
            progressDialog.dismiss(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payu_dashboard;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks for confirmation first.
        showCancelDialog();
    }

    /**
     * Hashes str with the named MessageDigest algorithm and returns lowercase hex, two characters
     * per byte, using the platform default charset. If the algorithm is unavailable, the stack
     * trace is printed and an empty string is returned.
     */
    public String computeHash(String type, String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives ff rather
                // than ffffffff.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single digits so byte 10 becomes 0a; this makes SHA-512's 64 bytes always
                // yield 128 characters.
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * Builds and posts the gateway form from the values set by requestPaymentParams, so it must
     * run only after that reply has arrived.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void startPayment() {

        showProgress(true);
        String baseUrl;
        // successUrl and failureUrl are reset here because they are posted as surl and furl and
        // later compared in onPageFinished.
        if (environment == 0) {
            successUrl = "https://test.payumoney.com/mobileapp/payumoney/success.php";
            failureUrl = "https://test.payumoney.com/mobileapp/payumoney/failure.php";
            baseUrl = "https://test.payu.in";
        } else {
            successUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
            failureUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";
            baseUrl = "https://secure.payu.in";
        }
        // Rounds away from zero and stores the result back in the double: 499.25 becomes 500,
        // which is written as 500.0 in both the hash and the posted amount, keeping the two
        // identical.
        amount = new BigDecimal(amount).setScale(0, RoundingMode.UP).intValue();

        // An empty or null email is replaced before hashing, so the hashed and posted email match.
        if (TextUtils.isEmpty(email)) {
            email = "payer@mail.example";
        }

        // Appends the user code in parentheses before hashing, so name A with code 7 becomes A(7)
        // in both the hash and the form.
        firstName = firstName + "(" + SessionPrefs.getUserCode(this) + ")";
        // key|txnid|amount|productinfo|firstname|email|<empty udf fields>|salt
        String message = merchantKey + "|" + transactionId + "|" + amount + "|" + productInfo + "|" + firstName + "|" + email + "|||||||||||" + saltKey;
        // The hash covers the same field values that are posted below; changing any of them after
        // this line would make the hash disagree with the form.
        String hash = computeHash("SHA-512", message);
        String url = baseUrl.concat("/_payment");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Load errors only show a toast; the page and progress state are left as they are.
                Toast.makeText(PayUMoneyActivity.this, "Oh no! " + error.getDescription(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the gateway page is not shown, and a
                // dialog informs the user.
                handler.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(PayUMoneyActivity.this);
                builder.setMessage("SSL certificate is invalid!!");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onPageFinished(WebView view, final String url) {

                // Exact string comparison with the posted surl and furl; any other finished page,
                // including intermediate gateway pages, reports nothing.
                if (url.equals(successUrl)) {
                    Toast.makeText(PayUMoneyActivity.this, successUrl, Toast.LENGTH_SHORT).show();
                    sendPaymentStatus("Success", "transaction_id " + transactionId);
                } else if (url.equals(failureUrl)) {
                    sendPaymentStatus("Failure", "transaction_id " + transactionId);
                }
                // Every finished page schedules the progress dialog to hide ten seconds later on
                // the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showProgress(false);
                    }
                }, 10000);
                super.onPageFinished(view, url);
            }
        });

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        // History and cache are cleared so this payment starts without pages or responses from an
        // earlier load.
        webView.clearHistory();
        webView.clearCache(true);
        // JavaScript is required because the generated page submits its form from the body onload
        // handler.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);

        Map<String, String> params = new HashMap<>();
        params.put("key", merchantKey);
        params.put("txnid", transactionId);
        params.put("amount", String.valueOf(amount));
        params.put("productinfo", productInfo);
        params.put("firstname", firstName);
        params.put("email", email);
        // A null phone is written into the form as the text null by loadAutoSubmitForm.
        params.put("phone", phone);
        params.put("surl", successUrl);
        params.put("furl", failureUrl);
        params.put("hash", hash);
        params.put("service_provider", "payu_paisa");
        loadAutoSubmitForm(webView, url, params.entrySet());
    }

    /**
     * Shows or hides the loading dialog, but does nothing once the activity is finishing. Showing
     * skips a dialog that is already visible, so repeated calls do not stack it.
     */
    public void showProgress(boolean show) {
        if (getApplicationContext() == null || isFinishing())
            return;
        if (!show) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    // Loads a page whose hidden form posts the parameters to the given URL as soon as it opens.
    public void loadAutoSubmitForm(WebView webview, String url, Collection<Map.Entry<String, String>> postData) {
        final StringBuilder form = new StringBuilder();
        form.append("<html><head></head>");
        form.append("<body onload='form1.submit()'>");
        // The action URL is inserted as is; only field values are HTML encoded below.
        form.append(String.format("<form id='form1' action='%s' method='%s'>", url, "post"));
        for (Map.Entry<String, String> item : postData) {
            // htmlEncode escapes quotes and angle brackets so a value cannot close the
            // single-quoted attribute. A null value is formatted as the text null.
            String value = item.getValue() == null ? null : TextUtils.htmlEncode(item.getValue());
            form.append(String.format("<input name='%s' type='hidden' value='%s' />", item.getKey(), value));
        }
        form.append("</form></body></html>");
        Log.d("TAG", "webViewClientPost called");
        // Renders the generated page directly; its onload script posts the form as soon as the
        // page loads.
        webview.loadData(form.toString(), "text/html", "utf-8");
    }

    /**
     * Yes finishes the activity without calling sendPaymentStatus, so a cancelled payment is not
     * reported from this screen.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setMessage("Do you cancel this transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button gets the same confirmation as the back key, and the event still
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            showCancelDialog();
        }
        return super.onOptionsItemSelected(item);
    }
}
