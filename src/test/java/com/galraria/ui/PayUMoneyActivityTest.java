/*
 * Walks a parent through paying a fee, from the fee list to the payment screen. That screen
 * creates a transaction on the server and loads a gateway form into its WebView. The gateway's
 * pages are never fetched: tests call the WebViewClient callbacks directly with the success or
 * failure address, or with an error. They then check the transaction and fee rows in school. Every
 * test but the last starts with startPayment, which waits until the form is loaded, so the
 * transaction exists by the time a test reads it.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigInteger;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PayUMoneyActivityTest extends ServerTestCase {

    /**
     * The screen decides the outcome from which of these two addresses finished loading.
     */
    private static final String FAILURE_PAGE = "https://test.payumoney.com/mobileapp/payumoney/failure.php";
    private static final String SUCCESS_PAGE = "https://test.payumoney.com/mobileapp/payumoney/success.php";

    /** The parent opens Pay fee from the start and taps the unpaid receipt; the payment screen opens. */
    private PayUMoneyActivity startPayment() {
        signIn("21");
        FeePaymentNextActivity fees = Robolectric.buildActivity(FeePaymentNextActivity.class, openFromHome("Pay fee")).setup().get();
        ListView list = fees.findViewById(R.id.listFees);
        // The adapter is set once the unpaid receipts arrive. This parent has one, receipt 2.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Term 2 fee: 1499.5", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);

        // Built from the intent the tap recorded, which carries the name, the amount and the
        // receipt.
        PayUMoneyActivity activity = Robolectric.buildActivity(PayUMoneyActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.web);
        // getLastLoadData records loadData calls, so a non-null value means the form HTML is in
        // the WebView.
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        return activity;
    }

    private static String sha512(String text) throws Exception {
        // BigInteger with signum 1 reads the 64 digest bytes as a non-negative number. %0128x pads
        // the result to 128 lowercase hex digits, so leading zero bytes are kept.
        byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%0128x", new BigInteger(1, digest));
    }

    @Test
    public void payingOpensATransactionAndLoadsTheGatewayForm() throws Exception {
        PayUMoneyActivity activity = startPayment();

        // The first transaction on the server gets ID 1, which is also the txnid in the form.
        JsonObject transaction = school.table("Transactions").get(0).getAsJsonObject();
        assertEquals(1, transaction.get("ID").getAsInt());
        assertEquals(2, transaction.get("FeeReceiptId").getAsInt());
        assertEquals(1499.5, transaction.get("Amount").getAsDouble(), 0);
        assertEquals("Initiated", transaction.get("Status").getAsString());

        ShadowWebView.LoadData form = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadData();
        // The expected hash is the SHA-512 of the pipe-joined form fields, a run of empty fields
        // and the salt. It only matches if every field has exactly the text the form carries, such
        // as 1500.0 for the amount.
        String hash = sha512("TESTKEY|1|1500.0|Acme School|Vikram Shah(P21)|vikram.shah@mail.example|||||||||||TESTSALT");
        assertTrue(form.data.contains("action='https://test.payu.in/_payment'"));
        assertTrue(form.data.contains("name='txnid' type='hidden' value='1'"));
        assertTrue(form.data.contains("name='amount' type='hidden' value='1500.0'"));
        assertTrue(form.data.contains("name='phone' type='hidden' value='9800000021'"));
        assertTrue(form.data.contains("name='hash' type='hidden' value='" + hash + "'"));
    }

    @Test
    public void theFailurePageIsReportedAndTheReceiptStaysUnpaid() {
        PayUMoneyActivity activity = startPayment();
        WebView web = activity.findViewById(R.id.web);
        // Calls the client directly, as if the failure page had finished loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, FAILURE_PAGE);

        JsonObject transaction = school.table("Transactions").get(0).getAsJsonObject();
        // Recording the failure is a server request, so the test polls the row. The details name
        // transaction 1.
        waitUntil(() -> transaction.get("Status").getAsString().equals("Failure"));
        assertEquals("transaction_id 1", transaction.get("TransactionDetails").getAsString());
        assertFalse(school.find("Fees", "FeeReceiptId", "2").get("Paid").getAsBoolean());
    }

    @Test
    public void theSuccessPagePaysTheReceiptAndClosesTheFeeScreens() {
        PayUMoneyActivity activity = startPayment();
        // Reads the fee list's static instance while it still points at the screen startPayment
        // opened.
        FeePaymentNextActivity fees = FeePaymentNextActivity.instance;
        FeePaymentActivity.paymentCompleted = false; // a static: an earlier test may have set it
        WebView web = activity.findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageFinished(web, SUCCESS_PAGE);

        waitUntil(activity::isFinishing);
        assertTrue(school.find("Fees", "FeeReceiptId", "2").get("Paid").getAsBoolean());
        // The static flag and the fee list finishing show that the success page closes the whole
        // payment path, not only this screen.
        assertTrue(FeePaymentActivity.paymentCompleted);
        assertTrue(fees.isFinishing());
    }

    @Test
    public void anUnreachableGatewayIsToldWithItsDescription() {
        PayUMoneyActivity activity = startPayment();
        WebView web = activity.findViewById(R.id.web);
        // A dynamic proxy that returns false from every method. Only methods returning boolean may
        // be called on it, because any other return type fails the cast.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        // The toast is a fixed prefix followed by the error's description; the error code does not
        // appear in it.
        assertEquals("Oh no! net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeCancelling() {
        PayUMoneyActivity activity = startPayment();
        // Back only asks; the screen keeps running until the positive button is pressed.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you cancel this transaction?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);
    }

    @Test
    public void aPaidReceiptIsRefusedWithTheServersMessage() {
        signIn("21");
        // Receipt 1 is already paid on the server. The screen is opened directly with the three
        // extras the fee list would pass.
        Intent intent = new Intent().putExtra("GalraRia.intent.extra.name", "Vikram Shah")
                .putExtra("GalraRia.intent.extra.amount", 1500.0).putExtra("GalraRia.intent.extra.recipet", "1");
        PayUMoneyActivity activity = Robolectric.buildActivity(PayUMoneyActivity.class, intent).setup().get();

        // The server refuses before any transaction is created, so none is stored and no form is
        // loaded.
        waitUntil(() -> "This fee is already paid.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, school.table("Transactions").size());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadData() == null);
    }
}
