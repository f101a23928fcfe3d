package com.galraria.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.galraria.R;
import com.galraria.api.ApiClient;
import com.galraria.model.Attachment;
import com.galraria.model.RecordedAudio;
import com.galraria.ui.AudioRecorderActivity;
import com.galraria.ui.PreviewActivity;
import com.galraria.ui.StudentListActivity;
import com.galraria.ui.widget.GoEditText;
import com.galraria.utils.AppUtils;
import com.galraria.utils.DateUtils;
import com.galraria.utils.FileUtils;
import com.galraria.utils.LoadingDialog;
import com.galraria.utils.SessionPrefs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import f.e.b.i_2;
import f.e.b.o_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import l.b0;
import l.v;
import l.w;

import o.r;

/**
 * Screen for composing a notice: recipients, title, description, optional SMS, optional date,
 * images and one audio recording. Attachments are uploaded first, and the notice is posted with
 * the returned paths. onDateSet receives the picked date.
 */
public class NewNoticeFragment extends e.b.a.d_2 implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.chkStudent)
    CheckBox mChkStudent;
    @BindView(R.id.chkClass)
    CheckBox mChkClass;
    @BindView(R.id.mEdtTitle)
    EditText mEdtTitle;
    @BindView(R.id.mEdtContent)
    GoEditText mEdtContent;
    @BindView(R.id.mChkNotify)
    CheckBox mChkNotify;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.mImageScroll)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.txtSmsLength)
    TextView txtSmsLength;
    @BindView(R.id.mChkEnableNotification)
    CheckBox mChkEnableNotification;
    @BindView(R.id.mtxtChanger)
    TextView mTxtChanger;
    @BindView(R.id.chkDate)
    CheckBox mChkDate;
    @BindView(R.id.mLinearImage)
    LinearLayout mLinearImage;
    @BindView(R.id.layoutDriverBoarders)
    RelativeLayout layoutDriverBoarders;
    @BindView(R.id.chkDriver)
    CheckBox mCheckDriver;
    @BindView(R.id.chkBoarders)
    CheckBox mcheckBoarders;
    @BindView(R.id.chkAdminClass)
    CheckBox mCheckAdminClass;
    @BindView(R.id.edtSms)
    GoEditText edtSms;
    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;
    @BindView(R.id.mTxtassignmentDummyDate)
    TextView mTxtAssignmentDummyDate;

    public static String newNoticeTag = "newNotice";
    private final Calendar calendar = Calendar.getInstance();
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    private final ArrayList<Attachment> uploadedImages = new ArrayList<>();
    private final ArrayList<Attachment> uploadedAudios = new ArrayList<>();
    private Context context;
    /**
     * imageId is the next attachment id. It also serves as the remove-button tag and as the child
     * index in mLinearImage, and it starts at 0.
     */
    private int teacherClassId, classId, imageId = 0;
    /**
     * Label text of the last chosen recipient box, compared against the first box's current label.
     */
    private String entityType;
    /**
     * Empty until a date is picked in onDateSet.
     */
    private String noticeDateTime = "";
    private LoadingDialog progressDialog;
    private boolean isAdmin = false;
    private boolean notifyNow = true;
    private boolean commentsEnabled;
    private boolean isOptional;
    private boolean showDate;
    /**
     * True while an audio attachment exists, which limits the notice to one recording.
     */
    private boolean hasAudio = false;
    private String createdById;
    /**
     * Ids of "-1" in these lists are skipped when the request is built.
     */
    private ArrayList<String> studentIds = new ArrayList<>();
    private StringBuilder idsBuilder;
    private String subjectId = "-1";
    private ArrayList<String> classIds = new ArrayList<>();
    private ArrayList<String> teacherIds = new ArrayList<>();
    private ArrayList<String> driverIds = new ArrayList<>();
    private ArrayList<String> boarderIds = new ArrayList<>();
    private View rootView;
    private ArrayList<Uri> imageUris = new ArrayList<>();

    public NewNoticeFragment() {
    }

    /**
     * Posts the built notice and closes the progress dialog on every reply.
     */
    private void sendNotice() {
        ApiClient.getInstance(context).getNoticeApi().addNotice(buildNoticeRequest()).J0(new o.d_2<o_2>() {
            @Override
            public void a(o.b<o_2> call, r<o_2> response) {
                if (response.d()) {
                    if (progressDialog != null) progressDialog.close(context);
                    if (response.a() != null) {
                        // A "Status" of "Success", in any case, ends the screen with result code 3
                        // and EXTRA_SUCCESS true. Any other status shows the "Message" text.
                        if (response.a().A("Status").m().equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra(AppUtils.EXTRA_SUCCESS, true);
                            w().setResult(3, intent);
                            w().finish();
                        } else
                            Toast.makeText(context, response.a().A("Message").m(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) progressDialog.close(context);
                    Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(o.b<o_2> call, Throwable t) {
                // A failed call shows not_responding and closes the progress dialog.
                Toast.makeText(context, Y(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.close(context);
            }
        });
    }

    /**
     * Builds the notice body from the uploaded paths, the chosen recipients and the form fields.
     * It must run after the upload reply has filled uploadedImages and uploadedAudios.
     */
    private o_2 buildNoticeRequest() {
        o_2 item = new o_2();
        o_2 object;
        i_2 imagesArray = new i_2();
        idsBuilder = new StringBuilder();
        if (uploadedImages.size() > 0) {
            for (int i = 0; i < uploadedImages.size(); i++) {
                object = new o_2();
                // Both loops build the same shape. TypeOfFile comes from the isAudio flag set when
                // the upload reply was split.
                object.x("FilePath", uploadedImages.get(i).getPath());
                if (uploadedImages.get(i).isAudio()) {
                    object.x("TypeOfFile", "m4a");
                } else {
                    object.x("TypeOfFile", "jpg");
                }
                imagesArray.t(object);
            }
        }
        if (uploadedAudios.size() > 0) {
            for (int i = 0; i < uploadedAudios.size(); i++) {
                object = new o_2();
                object.x("FilePath", uploadedAudios.get(i).getPath());
                if (uploadedAudios.get(i).isAudio()) {
                    object.x("TypeOfFile", "m4a");
                } else {
                    object.x("TypeOfFile", "jpg");
                }
                imagesArray.t(object);
            }

        }
        o_2 objectEntity;
        i_2 entityArray = new i_2();
        // The first recipient box sends one entity with the class id from the arguments, under
        // that box's label. For user type 1 without admin rights that label is "School". Any other
        // choice sends one entry per non-empty id list.
        if (entityType.equalsIgnoreCase(mChkClass.getText().toString())) {
            idsBuilder.append(classId);
            objectEntity = new o_2();
            objectEntity.x("ForEntityIds", idsBuilder.toString());
            objectEntity.x("ForEntity", mChkClass.getText().toString());
            entityArray.t(objectEntity);
        } else {
            idsBuilder = new StringBuilder();
            objectEntity = new o_2();
            if (classIds.size() > 0) {
                for (String id : classIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                // Drops the trailing comma. Ids "12", "-1" and "15" build "12,15," and send
                // "12,15". When every id is "-1" the builder is empty and ForEntityIds is null,
                // but the entity entry is still added.
                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                objectEntity.x("ForEntityIds", subString);
                objectEntity.x("ForEntity", "Class");
                entityArray.t(objectEntity);
            }
            idsBuilder = new StringBuilder();
            o_2 entityObject = new o_2();
            if (teacherIds.size() > 0) {
                for (String id : teacherIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                entityObject.x("ForEntityIds", subString);
                entityObject.x("ForEntity", "Teacher");
                entityArray.t(entityObject);
            }
            idsBuilder = new StringBuilder();
            o_2 entityObject1 = new o_2();
            if (studentIds != null && studentIds.size() > 0) {
                for (String id : studentIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                entityObject1.x("ForEntityIds", subString);
                entityObject1.x("ForEntity", "Student");
                entityArray.t(entityObject1);
            }
            idsBuilder = new StringBuilder();
            o_2 entityObject2 = new o_2();
            if (driverIds.size() > 0) {
                for (String id : driverIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                entityObject2.x("ForEntityIds", subString);
                entityObject2.x("ForEntity", "Driver");
                entityArray.t(entityObject2);
            }
            idsBuilder = new StringBuilder();
            objectEntity = new o_2();
            if (boarderIds.size() > 0) {
                for (String id : boarderIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }

                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                objectEntity.x("ForEntityIds", subString);
                objectEntity.x("ForEntity", "Boarder");
                entityArray.t(objectEntity);
            }
        }
        item.t("Entities", entityArray);
        item.x("DbCon", SessionPrefs.getDbCon(context));
        item.x("CreatedById", createdById);
        // The date is sent only when the date box is checked. If the box is checked but no date
        // was picked, noticeDateTime is still empty.
        item.x("NoticeDateTime", mChkDate.isChecked() ? noticeDateTime : "");
        // Null rather than an empty array when nothing was uploaded.
        item.t("NoticeImages", imagesArray.size() <= 0 ? null : imagesArray);
        item.u("NotifyNow", notifyNow);
        item.x("SchoolCode", SessionPrefs.getSchoolCode(context));
        item.x("Title", mEdtTitle.getText().toString());
        // Admin users are always sent as type 3, whatever type is stored in the session.
        item.w("UserTypeId", isAdmin ? 3 : SessionPrefs.getUserTypeId(context));
        item.x("SchoolId", SessionPrefs.getSchoolId(context));
        item.u("IsComment", commentsEnabled);
        // subjectId is null when the arguments lack the key, and "-1" is sent then.
        item.x("SubjectId", subjectId != null ? subjectId : "-1");
        item.u("IsOptional", isOptional);
        item.u("IsSmS", checkBoxSms.isChecked());
        item.x("SMSText", edtSms.getText().toString());
        // With SMS on and an empty description, the SMS text is sent as the description too. For
        // example, an SMS "Holiday tomorrow" with no description sends that text in both fields.
        item.x("Description", (checkBoxSms.isChecked() ? TextUtils.isEmpty(mEdtContent.getText().toString()) ? edtSms.getText().toString() : mEdtContent.getText().toString() : mEdtContent.getText().toString()));
        return item;
    }

    private boolean hasUnsavedChanges() {
        // Only title, description and attachments count. SMS text and chosen recipients do not.
        return (!TextUtils.isEmpty(mEdtContent.getText().toString()) || !TextUtils.isEmpty(mEdtTitle.getText().toString()) || attachments.size() > 0);
    }

    /* Validate the recipients and that none of the fields is empty */
    private boolean validateInput() {
        if (entityType.equalsIgnoreCase(mChkClass.getText().toString())) {
            // For the first recipient box, the single class id is added so the recipient check
            // below passes.
            classIds.add(String.valueOf(classId));
        }
        // A "school" recipient needs no ids. Every other choice needs at least one selected id in
        // some list.
        if (entityType.equalsIgnoreCase(("school")) || classIds.size() > 0 || studentIds.size() > 0 || teacherIds.size() > 0 || driverIds.size() > 0 || boarderIds.size() > 0) {
            if (!TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
                if (checkBoxSms.isChecked()) {
                    if (!TextUtils.isEmpty(edtSms.getText().toString())) {
                        // The SMS limit depends on the school code: 300 for "KEPS", 150 otherwise.
                        // Length is checked only when SMS is on.
                        if (SessionPrefs.getSchoolCode(w()).equalsIgnoreCase("KEPS")) {
                            if (edtSms.getText().toString().length() <= 300) {
                                return true;
                            } else {
                                Toast.makeText(context, "Kindly adhere to the character limit of 300 for SMS message.", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        } else if (edtSms.getText().toString().length() <= 150) {
                            return true;
                        } else {
                            Toast.makeText(context, "Kindly adhere to the character limit of 150 for SMS message.", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {

                    // A description is required only when SMS is off. With SMS on,
                    // buildNoticeRequest sends the SMS text in its place.
                    if (!TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
                        return true;
                    } else {
                        Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Please select at least one entity for send notice.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /* Character counters and paste length warnings for the notice and SMS text */
    private void setupTextWatchers() {
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters remaining: 1850 typed gives "150/2000". Nothing here stops
                // input past 2000, where the count goes negative.
                mTxtChanger.setText((2000 - s.toString().length()) + "/2000");
            }
        });
        mEdtContent.addOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = clipboard.getPrimaryClip();
                ClipData.Item item = data.getItemAt(0);
                String content = String.valueOf(item.getText());
                if (content != null) {
                    // This only warns; nothing here trims the pasted text.
                    if (content.length() > 2000)
                        AppUtils.showMessage(context, "The notice text cannot exceed 2000 characters in length.");

                }

            }
        });
        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // KEPS schools get 300 characters and all others 150, the same limits
                // validateInput checks. Outside KEPS, 160 characters shows "-10/150".
                if (SessionPrefs.getSchoolCode(w()).equalsIgnoreCase("KEPS")) {
                    txtSmsLength.setText((300 - s.toString().length()) + "/300");
                } else {
                    txtSmsLength.setText((150 - s.toString().length()) + "/150");
                }
            }
        });
        edtSms.addOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = clipboard.getPrimaryClip();
                ClipData.Item item = data.getItemAt(0);
                String content = String.valueOf(item.getText());

                // Same split of limits as the SMS counter. The paste itself is left as it is.
                if (SessionPrefs.getSchoolCode(w()).equalsIgnoreCase("KEPS")) {
                    if (content != null) {
                        if (content.length() > 300)
                            AppUtils.showMessage(context, "The message text cannot exceed 300 characters in length.");
                    }
                } else {
                    if (content != null) {
                        if (content.length() > 150)
                            AppUtils.showMessage(context, "The message text cannot exceed 150 characters in length.");
                    }
                }

            }
        });
    }

    //Generate new attachment view
    private void addAttachmentView(final Bitmap image, final boolean isAudio) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageView = inflater.inflate(R.layout.image_view_home_work, null);

        ImageView mImage = imageView.findViewById(R.id.imageviewMain);
        // Audio adds its own attachment entry here. Images get theirs from the caller before this
        // method runs.
        if (isAudio) {
            hasAudio = true;
            mImage.setImageResource(R.drawable.ic_speaker);
            String key = RecordedAudio.getInstance().getPath();
            imageView.findViewById(R.id.btnCross).setTag(key);
            attachments.add(new Attachment(imageId, key, true));
            mLinearImage.addView(imageView);
            // This second tag replaces the path set above, so the remove handler always parses an
            // integer id.
            imageView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            imageView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AlertDialog.Builder dialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    else dialog = new AlertDialog.Builder(context);

                    dialog.setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The tag holds the imageId given when the view was added, and
                                    // it is compared with child indexes. The two stay equal only
                                    // because deleted views are hidden with GONE and never
                                    // removed, so every later child keeps its index.
                                    int viewId = Integer.parseInt(view.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == viewId) {
                                            (mLinearImage.getChildAt(i)).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                // Every audio attachment is dropped here, not just
                                                // the one with this id. Only one recording is kept
                                                // at a time, as the attachment button enforces
                                                // through hasAudio.
                                                if (attachments.get(j).isAudio()) {
                                                    attachments.remove(j);
                                                    hasAudio = false;
                                                }
                                            }

                                        }

                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();


                }
            });
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(RecordedAudio.getInstance().getFile()), "audio/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    final PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The viewer starts only when some installed app handles the audio type.
                    if (list.size() > 0) {
                        I1(intent);
                    } else {
                        Toast.makeText(context, "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mImage.setImageBitmap(image);
            mLinearImage.addView(imageView);
            imageView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            imageView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AlertDialog.Builder dialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    else dialog = new AlertDialog.Builder(context);

                    dialog.setTitle("")
                            .setMessage("Are you sure to delete this image ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int viewId = Integer.parseInt(view.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == viewId) {
                                            (mLinearImage.getChildAt(i)).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                // Matches by the id stored with the attachment,
                                                // which is the imageId it was added with.
                                                if (viewId == attachments.get(j).getId()) {
                                                    attachments.remove(j);
                                                }
                                            }

                                        }

                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();


                }
            });
        }
    }

    /* Opens the preview screen with the current notice */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("GalraRia.intent.extra.TYPE", "NOTICE");
        bundle.putString(AppUtils.EXTRA_TITLE, mEdtTitle.getText().toString());
        bundle.putString("GalraRia.intent.extra.DESCRIPTION", mEdtContent.getText().toString());
        bundle.putString("GalraRia.intent.extra.CALL_FROM", "Notice");
        bundle.putParcelableArrayList("GalraRia.intent.extra.IMAGES", imageUris);
        I1(new Intent(context, PreviewActivity.class).putExtras(bundle));
    }

    //Upload all selected files
    private void uploadFilesAndSend() {
        // When this check fails, only the no_network message is shown and nothing is sent.
        if (!e.c.a.a(context)) {
            Toast.makeText(context, Y(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // With no attachments, the notice is sent straight away.
        if (attachments.size() > 0) {

            progressDialog.show();

            b0 dbCon = b0.d(w.f, SessionPrefs.getSchoolCode(context));

            b0 dbCon1 = b0.d(w.f, SessionPrefs.getSchoolCode(context));

            ArrayList<w.b> fileArray = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                File file1 = new File(attachments.get(i).getPath());
                b0 requestFile;
                w.b body;
                if (attachments.get(i).isAudio()) {
                    // Audio parts are read from the recording singleton, not from the path stored
                    // in the attachment.
                    requestFile = b0.c(v.d("multipart/form-data"), RecordedAudio.getInstance().getFile());
                    body = w.b.b("files[]", RecordedAudio.getInstance().getFile().getName(), requestFile);
                } else {
                    requestFile = b0.c(v.d("multipart/form-data"), file1);
                    body = w.b.b("files[]", file1.getName(), requestFile);
                }

                fileArray.add(body);

            }
            // The school code is passed next to the file parts, which all share the name
            // "files[]".
            ApiClient.getInstance(context).getUploadApi().uploadFiles(dbCon1, fileArray)
                    .J0(new o.d_2<String>() {
                        @Override
                        public void a(o.b<String> call, r<String> response) {
                            if (response != null && response.d()) {
                                // The reply is a comma-separated list of stored paths. split
                                // always returns at least one element, so sendNotice runs on every
                                // reply that reaches here. Paths containing ".m4a" become audio
                                // entries and the rest become images.
                                List<String> strings = Arrays.asList(response.a().split(","));
                                if (strings.size() > 0) {
                                    for (int i = 0; i < strings.size(); i++) {
                                        if (strings.get(i).contains(".m4a")) {
                                            uploadedAudios.add(new Attachment(0, strings.get(i), true));
                                        } else
                                            uploadedImages.add(new Attachment(0, strings.get(i), false));
                                    }


                                    sendNotice();
                                }
                            } else {
                                Toast.makeText(context, Y(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.close(context);
                                }

                            }
                        }

                        @Override
                        public void b(o.b<String> call, Throwable t) {
                            Toast.makeText(context, Y(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.close(context);
                            }
                        }
                    });


        } else {
            //no files to upload, send the notice directly
            sendNotice();
        }
    }


    @Override
    public void A0() {
        super.A0();
        context = null;
    }

    @Override
    public void N0(Bundle outState) {
        super.N0(outState);
        // Saves the attachment counter, which w0 reads back under the same key.
        outState.putInt("imageId", imageId);
    }

    @Override
    public boolean O1() {
        // Returns true after showing the discard dialog when a title, description or attachment is
        // present, and false otherwise.
        if (hasUnsavedChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(w())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            w().finish();
                        }
                    });
            builder.create().show();
            return true;
        }
        return false;
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        N1(rootView);
        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar dateCalendar = Calendar.getInstance();
                // Opens on the date already shown, parsed with the same "MMM dd, yyyy" pattern
                // used to write it, or on today when empty.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString()))
                    dateCalendar.setTimeInMillis(DateUtils.parseToMillis("MMM dd, yyyy", mTxtAssignmentDummyDate.getText().toString()));

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewNoticeFragment.this, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getFragmentManager(), "Datepickerdialog");

                AppUtils.styleDatePicker(context, datePickerDialog);

                dateCalendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.i(dateCalendar);
            }
        });
    }

    @Override
    public void n0(int requestCode, int resultCode, Intent data) {
        super.n0(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 234 is the album picker opened from the camera button, limited to 5 images per pick.
            // A failure ends the loop, and images handled before it stay attached.
            if (requestCode == 234) {
                try {
                    ArrayList<File> outImages = new ArrayList<>();
                    ArrayList<f.b.a.h.b> images = data.getParcelableArrayListExtra("images");
                    int size = images.size();
                    for (int z = 0; z < size; z++) {
                        outImages.add(new File(images.get(z).g));
                        imageUris.add(Uri.fromFile(new File(images.get(z).g)));
                        FileUtils fileUtils = new FileUtils();
                        Uri uriImg = Uri.fromFile(new File(images.get(z).g));
                        String path = fileUtils.getPath(w(), String.valueOf(uriImg));
                        // The attachment takes the current imageId before addAttachmentView uses
                        // and increments it. Its id therefore equals the tag on the view's remove
                        // button, which the delete handler matches against.
                        attachments.add(new Attachment(imageId, path));
                        Bitmap bitmap = BitmapFactory.decodeFile(images.get(z).g);
                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addAttachmentView(bitmap, false);
                        }
                    }
                    ArrayList<w.b> fileParts = new ArrayList<>();
                    for (int i = 0, len = outImages.size(); i < len; i++) {
                        b0 requestBody = b0.c(v.d("multipart/form-data"), outImages.get(i));
                        w.b body = w.b.b("files[]", outImages.get(i).getName(), requestBody);
                        fileParts.add(body);
                    }
                    int size1 = outImages.size();

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 103) {
                mImageScroll.setVisibility(View.VISIBLE);
                addAttachmentView(null, true);
            } else if (requestCode == 3) {
                // If the picker returns no list, the earlier selection stays. An empty list
                // unchecks the box.
                if (data.hasExtra("GalraRia.intent.extra.STUDENT_LIST"))
                    classIds = data.getStringArrayListExtra("GalraRia.intent.extra.STUDENT_LIST");
                if (classIds.isEmpty()) {
                    mCheckAdminClass.setChecked(false);
                }
            } else if (requestCode == 4) {
                if (data.hasExtra("GalraRia.intent.extra.STUDENT_LIST"))
                    studentIds = data.getStringArrayListExtra("GalraRia.intent.extra.STUDENT_LIST");
                if (studentIds.isEmpty()) {
                    mChkStudent.setChecked(false);
                }
            } else if (requestCode == 5) {
                if (data.hasExtra("GalraRia.intent.extra.STUDENT_LIST"))
                    teacherIds = data.getStringArrayListExtra("GalraRia.intent.extra.STUDENT_LIST");
                // Teachers are picked through the student box, which reads "Teacher" in this mode,
                // so that box is the one unchecked.
                if (teacherIds.isEmpty()) {
                    mChkStudent.setChecked(false);
                }
            } else if (requestCode == 6) {
                if (data.hasExtra("GalraRia.intent.extra.STUDENT_LIST"))
                    driverIds = data.getStringArrayListExtra("GalraRia.intent.extra.STUDENT_LIST");
                if (driverIds.isEmpty()) {
                    mCheckDriver.setChecked(false);
                }
            } else if (requestCode == 7) {
                if (data.hasExtra("GalraRia.intent.extra.STUDENT_LIST"))
                    boarderIds = data.getStringArrayListExtra("GalraRia.intent.extra.STUDENT_LIST");
                if (boarderIds.isEmpty()) {
                    mcheckBoarders.setChecked(false);
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnCheckedChanged({R.id.chkNotifyMe, R.id.chkenableComment, R.id.chkSms})
    public void onCheckedChanged(CompoundButton button, boolean check) {
        switch (button.getId()) {
            case R.id.chkenableComment:
                commentsEnabled = check;
                break;
            case R.id.chkNotifyMe:
                // notifyNow starts true and follows this box from then on.
                notifyNow = check;
                break;
            case R.id.chkSms:
                if (check) {
                    edtSms.setVisibility(View.VISIBLE);
                    txtSmsLength.setVisibility(View.VISIBLE);
                } else {
                    txtSmsLength.setVisibility(View.GONE);
                    edtSms.setVisibility(View.GONE);
                }
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.imgCamera, R.id.imgAttachment, R.id.imgVideo, R.id.chkClass,
            R.id.chkStudent, R.id.chkDate, R.id.btnCancel, R.id.btnSave,
            R.id.btnPreview, R.id.chkAdminClass, R.id.chkDriver, R.id.chkBoarders})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnPreview:
                if (validateInput()) {
                    openPreview();
                }
                break;
            case R.id.chkAdminClass:
                // The enable-notification box shows for admins, and for users allowed
                // notifications whose type is not 1.
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mCheckAdminClass.setChecked(true);
                mChkClass.setChecked(false);
                entityType = ((CheckBox) v.findViewById(R.id.chkAdminClass)).getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "class");
                // Passes the earlier selection as ids each followed by a comma, for example
                // "12,15,".
                if (classIds != null && classIds.size() > 0) {
                    idsBuilder = new StringBuilder();
                    for (String id : classIds) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                    intent.putExtra("GalraRia.intent.extra.STUDENT_LIST", idsBuilder.toString());
                }
                intent.putExtra("GalraRia.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                K1(intent, 3);
                break;
            case R.id.chkClass:
                mChkClass.setChecked(true);
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    mCheckDriver.setChecked(false);
                    mcheckBoarders.setChecked(false);
                    SessionPrefs.setSelectedClassId(context, String.valueOf(classId));
                    entityType = mChkClass.getText().toString();
                }
                // Choosing the first box clears every other selection, so buildNoticeRequest sends
                // only the single class entity.
                boarderIds = new ArrayList<>();
                driverIds = new ArrayList<>();
                teacherIds = new ArrayList<>();
                studentIds = new ArrayList<>();
                classIds = new ArrayList<>();
                break;
            case R.id.chkStudent:
                // For user type 1 without admin rights, the box appears only when this box reads
                // "teacher" and is checked. It is never hidden in this branch.
                if ((SessionPrefs.isNotificationAllowed(context)) && SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher") && mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("Student") && mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    } else {
                        mChkEnableNotification.setVisibility(View.GONE);
                    }
                }
                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);
                entityType = mChkStudent.getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", entityType.toLowerCase());
                if (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
                    if (teacherIds != null && teacherIds.size() > 0) {
                        idsBuilder = new StringBuilder();
                        for (String id : teacherIds) {
                            idsBuilder.append(id);
                            idsBuilder.append(",");
                        }
                        intent.putExtra("GalraRia.intent.extra.STUDENT_LIST", idsBuilder.toString());
                    }
                } else {
                    if (studentIds != null && studentIds.size() > 0) {
                        idsBuilder = new StringBuilder();
                        for (String id : studentIds) {
                            idsBuilder.append(id);
                            idsBuilder.append(",");
                        }
                        intent.putExtra("GalraRia.intent.extra.STUDENT_LIST", idsBuilder.toString());
                    }
                }
                intent.putExtra("GalraRia.intent.extra.SUBID", subjectId);
                intent.putExtra("GalraRia.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                // User type 1 without admin rights picks teachers, with result 5. Everyone else
                // picks students, with result 4.
                if (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
                    K1(intent, 5);
                } else {
                    K1(intent, 4);
                }
                break;
            case R.id.chkDriver:
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                mCheckDriver.setChecked(true);
                entityType = mCheckDriver.getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "driver");
                if (driverIds != null && driverIds.size() > 0) {
                    idsBuilder = new StringBuilder();
                    for (String id : driverIds) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                    intent.putExtra("GalraRia.intent.extra.STUDENT_LIST", idsBuilder.toString());
                }
                intent.putExtra("GalraRia.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                K1(intent, 6);
                break;
            case R.id.chkBoarders:
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                mcheckBoarders.setChecked(true);
                // Boarders use a fixed entityType instead of the box label.
                entityType = "Boarder";
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "Boarder");
                if (boarderIds != null && boarderIds.size() > 0) {
                    idsBuilder = new StringBuilder();
                    for (String id : boarderIds) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                    intent.putExtra("GalraRia.intent.extra.STUDENT_LIST", idsBuilder.toString());
                }
                intent.putExtra("GalraRia.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                K1(intent, 7);
                break;
            case R.id.chkDate:
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    // Checking the box resets the shown date to today, and unchecking clears it.
                    // noticeDateTime is left as it was but is sent only while the box is checked.
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", Calendar.getInstance().getTimeInMillis()));
                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                }
                break;
            case R.id.imgAttachment:
                // Only one recording is kept. With one present, the user must confirm replacing it
                // before the recorder opens.
                if (!hasAudio) {
                    intent = new Intent(context, AudioRecorderActivity.class);
                    K1(intent, 103);
                } else {
                    AlertDialog.Builder dialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    else dialog = new AlertDialog.Builder(context);

                    dialog.setTitle("")
                            .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Every audio attachment is removed before the recorder opens
                                    // again.
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        for (int j = 0; j < attachments.size(); j++) {
                                            if (attachments.get(j).isAudio()) {
                                                attachments.remove(j);
                                                hasAudio = false;
                                                (mLinearImage.getChildAt(i)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    K1(new Intent(context, AudioRecorderActivity.class), 103);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                break;
            case R.id.imgCamera:
                intent = new Intent(w(), AlbumSelectActivity.class);
                intent.putExtra("limit", 5);
                K1(intent, 234);
                break;
            case R.id.imgVideo:
                Toast.makeText(context, "Coming soon..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnSave:
                if (validateInput()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.o("Confirm");
                    builder.d(false);
                    builder.h("Are you sure you want to send this notice ? ");
                    builder.j("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            dialog.dismiss();
                        }
                    });
                    builder.m("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog is shown before any upload starts. Every reply
                            // path of the upload and of the send closes it.
                            progressDialog.show();
                            uploadFilesAndSend();
                        }
                    });
                    androidx.appcompat.app.AlertDialog alertDialog = builder.a();
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void p0(Context context) {
        super.p0(context);
        this.context = context;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        Calendar calendarNew = Calendar.getInstance();
        calendarNew.set(Calendar.YEAR, year);
        calendarNew.set(Calendar.MONTH, month);
        calendarNew.set(Calendar.DAY_OF_MONTH, day);
        // Only the date fields change. The time of day set in w0 is kept.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);

        mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        // Only year, month and day come from the picker. The hour and minute are the ones calendar
        // had when the fragment was created, with seconds and milliseconds zeroed in w0.
        noticeDateTime = DateUtils.formatDateTime("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_notice, container, false);
        N1(rootView);

        Bundle bundle = B();
        if (bundle != null) {
            teacherClassId = bundle.getInt("GalraRia.intent.extra.TEACHER_CLASS_ID");
            classId = bundle.getInt("GalraRia.intent.extra.CLASS_ID");
            showDate = bundle.getBoolean("GalraRia.intent.extra.DATE");
            subjectId = bundle.getString("GalraRia.intent.extra.SUBID");
            isOptional = bundle.getBoolean(AppUtils.HOMEWORK_IS_OPTIONAL);
            SessionPrefs.setSelectedClassId(context, String.valueOf(classId));
            if (bundle.containsKey("GalraRia.intent.extra.is_admin"))
                isAdmin = bundle.getBoolean("GalraRia.intent.extra.is_admin");
            createdById = bundle.containsKey("GalraRia.intent.extra.TEACHER_ID") ? bundle.getString("GalraRia.intent.extra.TEACHER_ID") : SessionPrefs.getUserId(context);
        }
        mChkNotify.setChecked(true);
        if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }

        // User type 1 without admin rights relabels the boxes: the class box reads "School", the
        // student box "Teacher", and the admin box picks classes. The driver and boarder boxes
        // appear only in this mode.
        if (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
            mChkClass.setText("School");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            SessionPrefs.setSelectedClassId(context, String.valueOf(SessionPrefs.getSchoolId(context)));
            mCheckAdminClass.setVisibility(View.VISIBLE);
            layoutDriverBoarders.setVisibility(View.VISIBLE);
        } else {
            mCheckAdminClass.setVisibility(View.GONE);
            layoutDriverBoarders.setVisibility(View.GONE);
        }
        if (SessionPrefs.getSchoolCode(w()).equalsIgnoreCase("KEPS")) {
            txtSmsLength.setText("Character Limit : 300");
        } else {
            txtSmsLength.setText("Character Limit : " + "150");
        }
        mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent mv) {
                // While the content field has focus, keep the parent from taking its touches
                if (mEdtContent.hasFocus()) {
                    // While the field has focus, a scrolling parent cannot take the gesture, so
                    // the multi-line text scrolls itself. Returning false still lets the field
                    // handle the touch.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = (mv.getAction() & MotionEvent.ACTION_MASK);

                    if (action == MotionEvent.ACTION_SCROLL) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            }
        });
        setupTextWatchers();
        mTxtAssignmentDummyDate.setVisibility(View.GONE);
        entityType = mChkClass.getText().toString();
        // The base date moves one day ahead. The date text above was already set, so it still
        // shows today. onDateSet overwrites the day, so only the time of day from here reaches
        // noticeDateTime.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            // Outside user type 1, a missing date flag makes the screen read-only. Save and cancel
            // are hidden and the main inputs are disabled.
            if (!showDate) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mChkEnableNotification.setClickable(false);
                mChkNotify.setClickable(false);
                mChkClass.setClickable(false);
                mChkStudent.setClickable(false);
                mChkDate.setClickable(false);
                mEdtContent.setEnabled(false);
                mEdtTitle.setEnabled(false);
            }
        }
        // Restores the attachment counter saved under "imageId".
        if (savedInstanceState != null) imageId = savedInstanceState.getInt("imageId", imageId);
        progressDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputFilter emojiFilter = AppUtils.EMOJI_FILTER;
        // setFilters replaces every filter set before, including any from the layout.
        edtSms.setFilters(new InputFilter[]{emojiFilter});
        // SMS is offered only to user type 1 with SMS enabled. The text field stays hidden until
        // the box is checked.
        if (SessionPrefs.isSmsEnabled(context) && SessionPrefs.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void z0() {
        super.z0();
        if (progressDialog != null) progressDialog.close(context);
    }


}
