/*
 * Shows a read-only preview assembled entirely from intent extras: title, dates, an HTML
 * description with clickable links, subject, teacher, class, the extra_entity_for text, and
 * attachments. onCreate binds the views and hands the extras to populateFields. That method fills
 * each text, hides label-and-value pairs whose extra is missing or empty, and then builds the
 * attachment row. Images load asynchronously with Glide into tiles inside mLinearImage; a PDF path
 * replaces those tiles with one icon that opens the file in an external viewer.
 */
package com.galraria.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galraria.R;
import com.galraria.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

import core.ui.base.BaseActivity;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtDate)
    TextView mTxtlblTime;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.text_send_to)
    TextView mTxtSendTo;
    @BindView(R.id.layout_send_to)
    LinearLayout mTxtSendLayout;
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;
    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.text_detail_2)
    TextView txtDetailsPhoto;
    @BindView(R.id.txtTClass)
    TextView mTxtClass;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Preview");
        }

        Bundle bundle = getIntent().getExtras();
        // With no extras the layout's default texts and visibility stay as they are.
        if (bundle != null) {
            bundle.getString("GalraRia.intent.extra.CALL_FROM").equalsIgnoreCase("Work");
            populateFields(bundle);

        }
    }

    private void populateFields(Bundle bundle) {

        // The title label and value are shown or hidden together, so the label never appears
        // without text.
        if (bundle.containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_TITLE))) {
            mTxtTitleDetail.setText(bundle.getString(AppUtils.EXTRA_TITLE));
            mTxtTitleDetail.setVisibility(View.VISIBLE);
            mTxtTitle.setVisibility(View.VISIBLE);
        } else {
            mTxtTitleDetail.setVisibility(View.GONE);
            mTxtTitle.setVisibility(View.GONE);
        }

        // When the date is present only its text is set, and visibility is left as the layout
        // defines it. When it is absent or empty, both value and label are hidden. The from-date
        // block below follows the same rule.
        if (bundle.containsKey("GalraRia.intent.extra.DATE") && !TextUtils.isEmpty(bundle.getString("GalraRia.intent.extra.DATE"))) {
            mTxtTime.setText(bundle.getString("GalraRia.intent.extra.DATE"));
        } else {
            mTxtTime.setVisibility(View.GONE);
            mTxtlblTime.setVisibility(View.GONE);
        }

        if (bundle.containsKey("GalraRia.intent.extra.FROM_DATE") && !TextUtils.isEmpty(bundle.getString("GalraRia.intent.extra.FROM_DATE"))) {
            mTxtFromDate.setText(bundle.getString("GalraRia.intent.extra.FROM_DATE"));
        } else {
            mTxtFromDate.setVisibility(View.GONE);
            mTxtDateFrom.setVisibility(View.GONE);
        }

        // Html.fromHtml turns the description markup into spans, and LinkMovementMethod makes link
        // spans respond to taps instead of being plain styled text.
        mTxtContent.setText(Html.fromHtml(bundle.getString("GalraRia.intent.extra.DESCRIPTION")));
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());

        // These are set unconditionally; a missing extra gives null, which TextView shows as empty
        // text.
        mTxtCreatedDate.setText(bundle.getString("GalraRia.intent.extra.SELECTED_DATE"));
        mTxtSubject.setText(bundle.getString("GalraRia.intent.extra.SUBJECT"));
        mTxtTeacher.setText(bundle.getString("GalraRia.intent.extra.TEACHER"));
        mTxtClass.setText(bundle.getString("GalraRia.intent.extra.CLASS_NAME"));
        mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
        // Images are added before the PDF because addPdfView clears the container; when both are
        // present, only the PDF icon remains.
        addImageViews(bundle.getParcelableArrayList("GalraRia.intent.extra.IMAGES"));
        if (bundle.containsKey(AppUtils.EXTRA_PDF_PATH) && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_PDF_PATH))) {
            addPdfView(bundle.getString(AppUtils.EXTRA_PDF_PATH));
        }
    }

    /**
     * Rebuilds the attachment row from the given image URIs, clearing it first so a repeat call
     * does not stack tiles. A null or empty list leaves the row empty and the photo label's
     * visibility unchanged.
     */
    private void addImageViews(ArrayList<Uri> imageUris) {
        mLinearImage.removeAllViews();
        LayoutInflater myInflater;
        if (imageUris != null && imageUris.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);

            // imageId rises with i, so three images get view ids 0, 1 and 2 on their ImageViews.
            for (int i = 0, imageId = 0; i < imageUris.size(); i++) {
                myInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the tile's root layout parameters from XML are not
                // applied, and addView gives it the container's defaults.
                final View myView = myInflater.inflate(R.layout.image_view_home_work, null);
                final ImageView imageView = (ImageView) myView.findViewById(R.id.imageviewMain);
                // The tile layout's remove button is hidden, leaving each tile display-only.
                myView.findViewById(R.id.btnCross).setVisibility(View.GONE);
                imageView.setId(imageId++);
                // The placeholder shows until Glide finishes loading the URI into the same
                // ImageView.
                imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
                Glide.with(this).asBitmap().load(imageUris.get(i)).into(imageView);
                mLinearImage.addView(myView);
            }

        }
    }

    /**
     * Replaces whatever is in the attachment row with a single PDF icon tile and shows the
     * attachment label; the file is opened only when the icon is tapped.
     */
    private void addPdfView(final String path) {
        mLinearImage.removeAllViews();
        LayoutInflater myInflater;
        txtDetailsPhoto.setVisibility(View.VISIBLE);

        myInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View myView = myInflater.inflate(R.layout.image_view_home_work, null);
        final ImageView imageView = (ImageView) myView.findViewById(R.id.imageviewMain);
        myView.findViewById(R.id.btnCross).setVisibility(View.GONE);
        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
        // The authority string has to match a FileProvider declared by the app, and the file must
        // lie under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Another app may not be handed a file-scheme Uri, so the file goes through the
                // app's FileProvider as a content Uri that the viewer is allowed to read.
                Uri pdfPath = FileProvider.getUriForFile(PreviewActivity.this, "com.galraria.fileprovider", new File(path));
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                // CLEAR_TOP closes any activities above an existing instance of the viewer in this
                // task instead of stacking another.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The PDF MIME type limits resolution to apps that declare they can view PDFs.
                pdfIntent.setDataAndType(pdfPath, "application/pdf");

                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    // No application available to view the PDF.
                }
            }
        });
        mLinearImage.addView(myView);


    }

}
