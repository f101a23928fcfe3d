package com.galraria.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The fee screen, whose content is not part of this program: it holds whether a payment has just
 * completed.
 */
public class FeePaymentActivity extends AppCompatActivity {

    public static boolean paymentCompleted;
}
