/*
 * Builds and sends a notice: title, description, optional SMS text, up to one recorded audio clip,
 * picked images, an optional date and a recipient choice. onCreateView reads the fragment
 * arguments and uses the session user type and the admin flag to relabel and show or hide the
 * recipient boxes. The recipient boxes in onClick open StudentListActivity with request codes 3 to
 * 7, and onActivityResult stores the returned id lists, or adds attachment tiles after the album
 * picker or the audio recorder. Save runs validateInput, asks for confirmation and calls
 * uploadFilesAndSend, which uploads the local files as multipart and then calls sendNotice;
 * sendNotice posts the JSON from buildNoticeRequest and finishes the activity on success.
 * entityType, the id lists, the attachment lists and the imageId counter are shared by these
 * steps, and every network callback checks context, which onDetach sets to null.
 */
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
import com.darsh.multipleimageselect.models.Image;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import core.network.NetworkUtils;
import core.ui.base.BaseFragment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The date picker reports the chosen day back through onDateSet. BaseFragment calls
 * handleBackPress so the fragment can intercept the back key.
 */
public class NewNoticeFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Butter Knife fills these fields in bindViews. For user type 1 when not admin, onCreateView
     * replaces the text of mChkClass, mChkStudent and mCheckAdminClass, and entityType is later
     * compared against those labels. The labels therefore decide which branch validateInput and
     * buildNoticeRequest take.
     */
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
    /**
     * The SMS text. buildNoticeRequest sends it as SMSText, and also as Description when the SMS
     * box is checked and the description is empty.
     */
    @BindView(R.id.edtSms)
    GoEditText edtSms;
    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;
    /**
     * Shows the chosen day as "MMM dd, yyyy". The picker reads it back to set its start and
     * minimum date, and the recipient screens receive it as SELECTED_DATE.
     */
    @BindView(R.id.mTxtassignmentDummyDate)
    TextView mTxtAssignmentDummyDate;

    public static String newNoticeTag = "newNotice";
    /**
     * Shared by onCreateView and onDateSet. onCreateView moves it one day ahead and clears seconds
     * and milliseconds. onDateSet overwrites only the year, month and day, and noticeDateTime is
     * formatted from the result.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Local files picked for this notice. Each one carries the imageId of its tile, so a delete
     * handler can find the attachment belonging to the tile that was removed. uploadFilesAndSend
     * sends every entry.
     */
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Server paths returned by the upload. Both lists are cleared and refilled on each upload, and
     * buildNoticeRequest writes both of them into NoticeImages.
     */
    private final ArrayList<Attachment> uploadedImages = new ArrayList<>();
    private final ArrayList<Attachment> uploadedAudios = new ArrayList<>();
    private Context context;
    /**
     * imageId is the id given to the next attachment tile and is stored as its delete-button tag.
     * Tiles are only hidden and never removed from mLinearImage, so a tile's id stays equal to its
     * child index. The delete handlers rely on that when they compare the tag with the index.
     */
    private int teacherClassId, classId, imageId = 0;
    /**
     * Text of the recipient box chosen last. When it equals "school" or the current mChkClass
     * label, no id list is needed, and the request carries a single entity built from classId.
     */
    private String entityType;
    /**
     * Stays empty until a day is picked in onDateSet. It is sent only while mChkDate is checked.
     */
    private String noticeDateTime = "";
    private LoadingDialog progressDialog;
    private boolean isAdmin = false;
    /**
     * Mirrors chkNotifyMe through onCheckedChanged. onCreateView checks mChkNotify, which matches
     * this default.
     */
    private boolean notifyNow = true;
    private boolean commentsEnabled;
    private boolean isOptional;
    private boolean showDate;
    /**
     * Allows only one audio clip. The imgAttachment button asks before replacing a clip while this
     * is true, and the audio delete handlers set it back to false.
     */
    private boolean hasAudio = false;
    /**
     * Sent as CreatedById. It comes from the TEACHER_ID argument when present, otherwise from the
     * session user id.
     */
    private String createdById;
    /**
     * The id lists below are replaced as a whole by the lists StudentListActivity returns, and the
     * chkClass click resets them to empty. Entries equal to "-1" are skipped when the request is
     * built.
     */
    private ArrayList<String> studentIds = new ArrayList<>();
    /**
     * Scratch builder shared by onClick and buildNoticeRequest. It is recreated before each use,
     * so nothing carries over between calls.
     */
    private StringBuilder idsBuilder;
    /**
     * Defaults to "-1". The SUBID argument can replace it with null, in which case
     * buildNoticeRequest sends "-1" instead.
     */
    private String subjectId = "-1";
    private ArrayList<String> classIds = new ArrayList<>();
    private ArrayList<String> teacherIds = new ArrayList<>();
    private ArrayList<String> driverIds = new ArrayList<>();
    private ArrayList<String> boarderIds = new ArrayList<>();
    /**
     * Kept so onActivityCreated can bind the same inflated layout again.
     */
    private View rootView;
    /**
     * File Uris of the images that decoded, passed to PreviewActivity. Deleting an image tile also
     * removes its Uri here.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    public NewNoticeFragment() {
    }

    /**
     * Posts the notice built from the current state. It must run after the upload callback has
     * refilled uploadedImages and uploadedAudios, or directly when there are no attachments. Every
     * branch except the early return dismisses the progress dialog that Save opened.
     */
    private void sendNotice() {
        ApiClient.getInstance(context).getApiService().createNotice(buildNoticeRequest()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen is left (onDetach nulls context) has nothing to show.
                if (context == null) return;
                if (response.isSuccessful()) {
                    if (progressDialog != null) progressDialog.dismiss(context);
                    if (response.body() != null) {
                        // A reply is a success only when its Status field equals "Success",
                        // ignoring case. Any other status shows the server's Message field and
                        // keeps the screen open so the user can try again.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra(AppUtils.EXTRA_SUCCESS, true);
                            // The caller receives result code 3 with EXTRA_SUCCESS set to true
                            // before this screen closes.
                            getActivity().setResult(3, intent);
                            getActivity().finish();
                        } else
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) progressDialog.dismiss(context);
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Turns the form state into the createNotice body. Every uploaded file goes into NoticeImages,
     * typed "m4a" or "jpg" by its audio flag. Recipients become an Entities array of objects, each
     * with a comma-joined ForEntityIds string and a ForEntity label. For example, with the class
     * box chosen and classId 42, Entities holds one object with ForEntityIds "42" and ForEntity
     * set to the mChkClass label.
     */
    private JsonObject buildNoticeRequest() {
        JsonObject item = new JsonObject();
        JsonObject object;
        JsonArray imagesArray = new JsonArray();
        idsBuilder = new StringBuilder();
        // Images and audio are both added to the same array. Each entry's type comes from its own
        // flag, not from the list it is in.
        if (uploadedImages.size() > 0) {
            for (int i = 0; i < uploadedImages.size(); i++) {
                object = new JsonObject();
                object.addProperty("FilePath", uploadedImages.get(i).getPath());
                if (uploadedImages.get(i).isAudio()) {
                    object.addProperty("TypeOfFile", "m4a");
                } else {
                    object.addProperty("TypeOfFile", "jpg");
                }
                imagesArray.add(object);
            }
        }
        if (uploadedAudios.size() > 0) {
            for (int i = 0; i < uploadedAudios.size(); i++) {
                object = new JsonObject();
                object.addProperty("FilePath", uploadedAudios.get(i).getPath());
                if (uploadedAudios.get(i).isAudio()) {
                    object.addProperty("TypeOfFile", "m4a");
                } else {
                    object.addProperty("TypeOfFile", "jpg");
                }
                imagesArray.add(object);
            }

        }
        JsonObject objectEntity;
        JsonArray entityArray = new JsonArray();
        // Single-entity case: the fixed classId is sent, labelled with whatever text mChkClass
        // shows. That text is "School" for user type 1 when not admin.
        if (entityType.equalsIgnoreCase(mChkClass.getText().toString())) {
            idsBuilder.append(classId);
            objectEntity = new JsonObject();
            objectEntity.addProperty("ForEntityIds", idsBuilder.toString());
            objectEntity.addProperty("ForEntity", mChkClass.getText().toString());
            entityArray.add(objectEntity);
        } else {
            // Otherwise one entity is added for each non-empty list, in the order Class, Teacher,
            // Student, Driver, Boarder. Several recipient groups can therefore go out together.
            idsBuilder = new StringBuilder();
            objectEntity = new JsonObject();
            if (classIds.size() > 0) {
                for (String id : classIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                // Drops the trailing comma. For example, classIds ["12", "-1", "15"] gives
                // "12,15," and then "12,15". If every id was "-1", ForEntityIds is null, but the
                // entity is still added.
                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                objectEntity.addProperty("ForEntityIds", subString);
                objectEntity.addProperty("ForEntity", "Class");
                entityArray.add(objectEntity);
            }
            idsBuilder = new StringBuilder();
            JsonObject entityObject = new JsonObject();
            if (teacherIds.size() > 0) {
                for (String id : teacherIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                entityObject.addProperty("ForEntityIds", subString);
                entityObject.addProperty("ForEntity", "Teacher");
                entityArray.add(entityObject);
            }
            idsBuilder = new StringBuilder();
            JsonObject entityObject1 = new JsonObject();
            // The student list is checked for null as well as for emptiness, since it is replaced
            // by whatever list the recipient screen returned.
            if (studentIds != null && studentIds.size() > 0) {
                for (String id : studentIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                entityObject1.addProperty("ForEntityIds", subString);
                entityObject1.addProperty("ForEntity", "Student");
                entityArray.add(entityObject1);
            }
            idsBuilder = new StringBuilder();
            JsonObject entityObject2 = new JsonObject();
            if (driverIds.size() > 0) {
                for (String id : driverIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }


                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                entityObject2.addProperty("ForEntityIds", subString);
                entityObject2.addProperty("ForEntity", "Driver");
                entityArray.add(entityObject2);
            }
            idsBuilder = new StringBuilder();
            objectEntity = new JsonObject();
            if (boarderIds.size() > 0) {
                for (String id : boarderIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                }

                String subString = !TextUtils.isEmpty(idsBuilder.toString()) ? idsBuilder.toString().substring(0, idsBuilder.toString().length() - 1) : null;
                objectEntity.addProperty("ForEntityIds", subString);
                objectEntity.addProperty("ForEntity", "Boarder");
                entityArray.add(objectEntity);
            }
        }
        item.add("Entities", entityArray);
        item.addProperty("DbCon", SessionPrefs.getDbCon(context));
        item.addProperty("CreatedById", createdById);
        // An unchecked date box sends an empty date, even if a day was picked earlier.
        item.addProperty("NoticeDateTime", mChkDate.isChecked() ? noticeDateTime : "");
        // With no uploaded files, NoticeImages is null rather than an empty array.
        item.add("NoticeImages", imagesArray.size() <= 0 ? null : imagesArray);
        item.addProperty("NotifyNow", notifyNow);
        item.addProperty("SchoolCode", SessionPrefs.getSchoolCode(context));
        item.addProperty("Title", mEdtTitle.getText().toString());
        // Admins always send 3. Everyone else sends their session user type.
        item.addProperty("UserTypeId", isAdmin ? 3 : SessionPrefs.getUserType(context));
        item.addProperty("SchoolId", SessionPrefs.getSchoolId(context));
        item.addProperty("IsComment", commentsEnabled);
        item.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
        item.addProperty("IsOptional", isOptional);
        item.addProperty("IsSmS", checkBoxSms.isChecked());
        item.addProperty("SMSText", edtSms.getText().toString());
        // With SMS checked and the description empty, the SMS text is used as the description. For
        // example, SMS "Holiday tomorrow" with an empty description sends Description "Holiday
        // tomorrow". In every other case the description field is sent as it is.
        item.addProperty("Description", (checkBoxSms.isChecked() ? TextUtils.isEmpty(mEdtContent.getText().toString()) ? edtSms.getText().toString() : mEdtContent.getText().toString() : mEdtContent.getText().toString()));
        return item;
    }

    /**
     * Only the title, the description and the attachments count. SMS text and recipient choices
     * alone do not trigger the discard prompt.
     */
    private boolean hasUnsavedChanges() {
        return (!TextUtils.isEmpty(mEdtContent.getText().toString()) || !TextUtils.isEmpty(mEdtTitle.getText().toString()) || attachments.size() > 0);
    }

    /* Validate the recipients and that none of the fields is empty */
    private boolean validateInput() {
        // A "school" recipient and the first recipient box need no ids. Every other choice needs
        // at least one selected id in some list.
        if (entityType.equalsIgnoreCase(("school")) || entityType.equalsIgnoreCase(mChkClass.getText().toString()) || classIds.size() > 0 || studentIds.size() > 0 || teacherIds.size() > 0 || driverIds.size() > 0 || boarderIds.size() > 0) {
            // Checks run in a fixed order, and the first one that fails shows its toast and
            // returns false. The order is: recipients, then title, then either the SMS text or the
            // description.
            if (!TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
                // With SMS checked, a non-empty SMS replaces the description requirement, because
                // buildNoticeRequest falls back to the SMS text. The limit is 300 characters for
                // school code KEPS and 150 for any other school, so 151 characters fail everywhere
                // except KEPS.
                if (checkBoxSms.isChecked()) {
                    if (!TextUtils.isEmpty(edtSms.getText().toString())) {
                        if (SessionPrefs.getSchoolCode(getActivity()).equalsIgnoreCase("KEPS")) {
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

                    // The description is trimmed, so text made only of spaces is rejected. The SMS
                    // text above is measured untrimmed.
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
                // Shows the characters left out of 2000 after every edit. For example, 1,990 typed
                // characters give "10/2000".
                mTxtChanger.setText((2000 - s.toString().length()) + "/2000");
            }
        });
        // A paste is not shortened here. Only the first clip item is measured, and a warning
        // appears when it is longer than 2000 characters.
        mEdtContent.addOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = clipboard.getPrimaryClip();
                ClipData.Item item = data.getItemAt(0);
                String content = String.valueOf(item.getText());
                if (content != null) {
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
                // The SMS limit is looked up on each edit from the school code: 300 for KEPS and
                // 150 for others. For example, 40 characters show "110/150" at a school other than
                // KEPS.
                if (SessionPrefs.getSchoolCode(getActivity()).equalsIgnoreCase("KEPS")) {
                    txtSmsLength.setText((300 - s.toString().length()) + "/300");
                } else {
                    txtSmsLength.setText((150 - s.toString().length()) + "/150");
                }
            }
        });
        // Warns without shortening when the first clip item is longer than that school's SMS
        // limit.
        edtSms.addOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = clipboard.getPrimaryClip();
                ClipData.Item item = data.getItemAt(0);
                String content = String.valueOf(item.getText());

                if (SessionPrefs.getSchoolCode(getActivity()).equalsIgnoreCase("KEPS")) {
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
        if (isAudio) {
            hasAudio = true;
            mImage.setImageResource(R.drawable.ic_speaker);
            // The recorded clip's path comes from the RecordedAudio singleton, so only the latest
            // recording is reachable.
            String key = RecordedAudio.getInstance().getPath();
            imageView.findViewById(R.id.btnCross).setTag(key);
            attachments.add(new Attachment(imageId, key, true));
            mLinearImage.addView(imageView);
            // This second setTag replaces the path tag set above. The delete handler parses the
            // tag as the tile id.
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
                                    // The tag equals the child index of the tile, because tiles
                                    // are hidden and never removed from mLinearImage.
                                    int viewId = Integer.parseInt(view.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == viewId) {
                                            (mLinearImage.getChildAt(i)).setVisibility(View.GONE);
                                            // Every audio attachment is dropped, not only the one
                                            // for this tile, because a notice holds at most one
                                            // clip.
                                            for (int j = 0; j < attachments.size(); j++) {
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
                    // The intent is started only when some activity resolves it. Otherwise a toast
                    // explains that no app can open the file.
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                    // An empty VM policy replaces the process-wide StrictMode policy before a file
                    // Uri is given to another app.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (list.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Images get their decoded bitmap as the thumbnail. Their attachment was added by
            // onActivityResult under the same imageId.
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
                                                if (viewId == attachments.get(j).getId()) {
                                                    // The preview Uri is rebuilt from the stored path,
                                                    // so the image leaves the preview list along with
                                                    // its attachment.
                                                    imageUris.remove(Uri.fromFile(new File(attachments.get(j).getPath())));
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
        startActivity(new Intent(context, PreviewActivity.class).putExtras(bundle));
    }

    //Upload all selected files
    private void uploadFilesAndSend() {
        // When this check fails, the no_network message is shown, the progress dialog is closed
        // and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) progressDialog.dismiss(context);
            return;
        }
        if (attachments.size() > 0) {

            progressDialog.show();

            RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(context));

            ArrayList<MultipartBody.Part> fileArray = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                File file = new File(attachments.get(i).getPath());
                RequestBody requestFile;
                MultipartBody.Part body;
                if (attachments.get(i).isAudio()) {
                    // Audio parts always use the file RecordedAudio holds, not the path stored in
                    // the attachment.
                    requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), RecordedAudio.getInstance().getFile());
                    body = MultipartBody.Part.createFormData("files[]", RecordedAudio.getInstance().getFile().getName(), requestFile);
                } else {
                    requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);
                }

                fileArray.add(body);

            }
            ApiClient.getInstance(context).getApiService().uploadNoticeFiles(schoolCode, fileArray)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (context == null) return;
                            if (response != null && response.isSuccessful()) {
                                // For example, a reply of "up/a.jpg,up/b.m4a" gives one uploaded
                                // image and one uploaded audio entry, each with id 0.
                                List<String> strings = Arrays.asList(response.body().split(","));
                                uploadedImages.clear();
                                uploadedAudios.clear();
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
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (context == null) return;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss(context);
                            }
                        }
                    });


        } else {
            //no files to upload, send the notice directly
            sendNotice();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the attachment counter. It is not read back, since the views it counts are not
        // re-created.
        outState.putInt("imageId", imageId);
    }

    @Override
    public boolean handleBackPress() {
        if (hasUnsavedChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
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
                            getActivity().finish();
                        }
                    });
            builder.create().show();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(rootView);
        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar dateCalendar = Calendar.getInstance();
                // The parse pattern must match the "MMM dd, yyyy" pattern used wherever this text
                // is written, or parsing the shown date would fail.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString()))
                    dateCalendar.setTimeInMillis(DateUtils.parse("MMM dd, yyyy", mTxtAssignmentDummyDate.getText().toString()).getTime());

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewNoticeFragment.this, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");

                AppUtils.styleDatePicker(context, datePickerDialog);

                dateCalendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(dateCalendar);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 234 is the album picker opened from the camera button, limited to 5 images per pick.
            // A failure ends the loop, and images handled before it stay attached; the user is
            // told that some could not be attached.
            if (requestCode == 234) {
                try {
                    ArrayList<File> outImages = new ArrayList<>();
                    // The album picker returns its picks under "images". Each item's path is used
                    // both to decode the thumbnail and to build the attachment.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    int size = images.size();
                    for (int i = 0; i < size; i++) {
                        outImages.add(new File(images.get(i).path));
                        // An image that cannot be decoded gets no view to remove it by, so it is
                        // neither attached nor previewed.
                        Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).path);
                        if (bitmap == null) continue;
                        imageUris.add(Uri.fromFile(new File(images.get(i).path)));
                        FileUtils fileUtils = new FileUtils();
                        Uri uriImg = Uri.fromFile(new File(images.get(i).path));
                        // The stored attachment path is resolved by FileUtils from the file Uri's
                        // string, while the preview list keeps the plain file Uri.
                        String path = fileUtils.getPath(getActivity(), String.valueOf(uriImg));
                        attachments.add(new Attachment(imageId, path));
                        mImageScroll.setVisibility(View.VISIBLE);
                        addAttachmentView(bitmap, false);
                    }
                    ArrayList<MultipartBody.Part> fileParts = new ArrayList<>();
                    for (int i = 0, len = outImages.size(); i < len; i++) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), outImages.get(i));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", outImages.get(i).getName(), requestBody);
                        fileParts.add(body);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Some of the images could not be attached.", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 103) {
                mImageScroll.setVisibility(View.VISIBLE);
                addAttachmentView(null, true);
            } else if (requestCode == 3) {
                // The returned list replaces the old one as a whole. An empty list unchecks the
                // box that opened the screen, so an empty selection does not stay ticked.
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
                // Code 5 is used for user type 1 when not admin, and for them mChkStudent is
                // labelled "Teacher". An empty teacher list therefore unchecks mChkStudent.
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
                // The enable-notification box is shown when notifications are allowed for a user
                // whose type is not 1, or always for admins.
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserType(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mCheckAdminClass.setChecked(true);
                mChkClass.setChecked(false);
                // entityType becomes the box's label, "Class" for user type 1 when not admin, so
                // the else branch of buildNoticeRequest is used.
                entityType = ((CheckBox) v.findViewById(R.id.chkAdminClass)).getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("GalraRia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "class");
                // Earlier picks are sent as one string with a trailing comma. For example, ids 12
                // and 15 are sent as "12,15,".
                if (classIds != null && classIds.size() > 0) {
                    idsBuilder = new StringBuilder();
                    for (String id : classIds) {
                        idsBuilder.append(id);
                        idsBuilder.append(",");
                    }
                    intent.putExtra("GalraRia.intent.extra.STUDENT_LIST", idsBuilder.toString());
                }
                intent.putExtra("GalraRia.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(intent, 3);
                break;
            // Choosing this box unticks the others and empties every id list. Only the fixed
            // classId will then be sent as the recipient.
            case R.id.chkClass:
                mChkClass.setChecked(true);
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserType(context) != 1) || isAdmin) {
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
                boarderIds = new ArrayList<>();
                driverIds = new ArrayList<>();
                teacherIds = new ArrayList<>();
                studentIds = new ArrayList<>();
                classIds = new ArrayList<>();
                break;
            case R.id.chkStudent:
                // For user type 1 when not admin, the notification box is only ever shown here,
                // never hidden, and only while this box reads "teacher" and is ticked. For
                // everyone else it shows only while the box reads "Student" and is ticked.
                if ((SessionPrefs.isNotificationAllowed(context)) && SessionPrefs.getUserType(context) == 1 && !isAdmin) {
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
                // The same box opens the teacher list (code 5) for user type 1 when not admin, and
                // the student list (code 4) for everyone else. The earlier picks come from the
                // matching list.
                if (SessionPrefs.getUserType(context) == 1 && !isAdmin) {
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
                if (SessionPrefs.getUserType(context) == 1 && !isAdmin) {
                    startActivityForResult(intent, 5);
                } else {
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.chkDriver:
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserType(context) != 1) || isAdmin) {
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
                startActivityForResult(intent, 6);
                break;
            case R.id.chkBoarders:
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserType(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                mcheckBoarders.setChecked(true);
                // The entity type is set to the literal "Boarder" here rather than to the box's
                // label.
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
                startActivityForResult(intent, 7);
                break;
            // Ticking the box shows today's date as text. noticeDateTime keeps its last value
            // until a day is picked in onDateSet. Unticking hides and clears the text, and
            // buildNoticeRequest then sends an empty date.
            case R.id.chkDate:
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", Calendar.getInstance().getTimeInMillis()));
                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                }
                break;
            case R.id.imgAttachment:
                // A second recording replaces the first only after confirmation. The existing
                // audio tile is hidden by using its attachment id as the child index, and then the
                // recorder is opened again.
                if (!hasAudio) {
                    intent = new Intent(context, AudioRecorderActivity.class);
                    startActivityForResult(intent, 103);
                } else {
                    AlertDialog.Builder dialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    else dialog = new AlertDialog.Builder(context);

                    dialog.setTitle("")
                            .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        for (int j = 0; j < attachments.size(); j++) {
                                            if (attachments.get(j).isAudio()) {
                                                (mLinearImage.getChildAt(attachments.get(j).getId())).setVisibility(View.GONE);
                                                attachments.remove(j);
                                                hasAudio = false;
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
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
            // Opens the album picker with a limit of 5 images per pick. Repeated picks keep adding
            // tiles.
            case R.id.imgCamera:
                intent = new Intent(getActivity(), AlbumSelectActivity.class);
                intent.putExtra("limit", 5);
                startActivityForResult(intent, 234);
                break;
            case R.id.imgVideo:
                Toast.makeText(context, "Coming soon..", Toast.LENGTH_SHORT).show();
                break;
            // Cancel closes the activity directly, without the discard prompt that handleBackPress
            // shows.
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            // Sending needs valid input and a confirmation that cannot be dismissed by tapping
            // outside. "Yes" shows the progress dialog before uploadFilesAndSend, which closes it
            // on every outcome.
            case R.id.btnSave:
                if (validateInput()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle("Confirm");
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to send this notice ? ");
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            uploadFilesAndSend();
                        }
                    });
                    androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        Calendar calendarNew = Calendar.getInstance();
        calendarNew.set(Calendar.YEAR, year);
        calendarNew.set(Calendar.MONTH, month);
        calendarNew.set(Calendar.DAY_OF_MONTH, day);
        // Only the date fields change. The time of day set in onCreateView is kept.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);

        mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        // Only year, month and day come from the picker. The hour and minute are the ones calendar
        // had when the fragment was created, with seconds and milliseconds zeroed in onCreateView.
        noticeDateTime = DateUtils.formatDate("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_notice, container, false);
        bindViews(rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherClassId = bundle.getInt("GalraRia.intent.extra.TEACHER_CLASS_ID");
            classId = bundle.getInt("GalraRia.intent.extra.CLASS_ID");
            showDate = bundle.getBoolean("GalraRia.intent.extra.DATE");
            subjectId = bundle.getString("GalraRia.intent.extra.SUBID");
            isOptional = bundle.getBoolean(AppUtils.IS_NOTICE);
            SessionPrefs.setSelectedClassId(context, String.valueOf(classId));
            if (bundle.containsKey("GalraRia.intent.extra.is_admin"))
                isAdmin = bundle.getBoolean("GalraRia.intent.extra.is_admin");
            // A teacher id passed by the caller becomes the creator. Without one, the session's
            // own user id is used.
            createdById = bundle.containsKey("GalraRia.intent.extra.TEACHER_ID") ? bundle.getString("GalraRia.intent.extra.TEACHER_ID") : SessionPrefs.getUserId(context);
        }
        mChkNotify.setChecked(true);
        if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserType(context) != 1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }

        // For user type 1 when not admin, the boxes are relabelled School, Teacher and Class, the
        // driver and boarder boxes appear, and the school id is stored as the selected class.
        // These labels decide the entityType comparisons made later.
        if (SessionPrefs.getUserType(context) == 1 && !isAdmin) {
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
        if (SessionPrefs.getSchoolCode(getActivity()).equalsIgnoreCase("KEPS")) {
            txtSmsLength.setText("Character Limit : 300");
        } else {
            txtSmsLength.setText("Character Limit : " + "150");
        }
        // The text is set before calendar is moved ahead, so it shows today, while the default
        // notice time becomes tomorrow.
        mTxtAssignmentDummyDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent mv) {
                // While the content field has focus, keep the parent from taking its touches
                if (mEdtContent.hasFocus()) {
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
        // The default notice moment is one day ahead at the current hour and minute, with seconds
        // and milliseconds set to zero.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (SessionPrefs.getUserType(context) == 1 && !isAdmin) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            // For users other than type 1 without the DATE argument, the form is read-only: save
            // and cancel are hidden, and the main boxes and fields cannot be changed.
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
        // The attachment views are not re-created with the fragment, so the counter starts again
        // at their count rather than at the "imageId" saved for the old views.
        if (savedInstanceState != null) imageId = mLinearImage.getChildCount();
        // Created once per view. Save and uploadFilesAndSend call show on it without a null check,
        // so it must exist before either runs.
        progressDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setFilters replaces any filters the layout set on the SMS field, so only the emoji
        // filter applies to it.
        InputFilter emojiFilter = AppUtils.EMOJI_FILTER;
        edtSms.setFilters(new InputFilter[]{emojiFilter});
        // The SMS box is offered only when SMS is enabled for the session and the user type is 1.
        // The field and counter stay hidden until the box is ticked.
        if (SessionPrefs.isSmsEnabled(context) && SessionPrefs.getUserType(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) progressDialog.dismiss(context);
    }


}
