package com.galraria.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The fee screen, only named by the first commit: it holds whether a payment has just completed.
 */
public class FeePaymentActivity extends AppCompatActivity {

    public static boolean paymentCompleted;
}
