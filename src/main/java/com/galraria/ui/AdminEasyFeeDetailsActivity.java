package com.galraria.ui;

/**
 * The easy-fee details screen that the student lists open when the school has IsEasyFee; its
 * content is not part of this program.
 */
public class AdminEasyFeeDetailsActivity extends PlaceholderActivity {
}
