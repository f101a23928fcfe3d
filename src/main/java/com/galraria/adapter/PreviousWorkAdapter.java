/*
 * Lists previous homework, test and assignment items, one row each, showing dates, grade, teacher,
 * title, and type and approval icons. onBindViewHolder parses the item's date strings, which come
 * either as plain 'MM/dd/yyyy' dates or as 'MMM dd yyyy  hh:mma' date-times. The parsed dates
 * drive the submission, from, creation and due lines, and decide whether the add-to-calendar icon
 * shows. The adapter-wide fields beginMillis, endMillis, fromDateText and creationDateText are
 * shared by all rows and rewritten on every bind. The calendar icon's click handler rewrites the
 * millis again before it builds an insert-event intent. Other row clicks go to the listener with
 * the item and its position.
 */
package com.galraria.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.model.HomeworkItem;
import com.galraria.utils.SessionPrefs;
import com.galraria.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PreviousWorkAdapter extends RecyclerView.Adapter<PreviousWorkAdapter.ViewHolder> {

    /**
     * Scratch text for the current bind, shared across rows; the end of onBindViewHolder compares
     * the two to decide whether to hide the From line.
     */
    private String fromDateText="";
    private String creationDateText="";
    /**
     * Backing list used by getItemCount, binding and both click paths; change it only through
     * addItems and clearItems.
     */
    private final List<HomeworkItem> items = new ArrayList<>();
    private final OnPreviousWorkClickListener listener;

    public PreviousWorkAdapter(OnPreviousWorkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends and redraws everything; call clearItems first to replace the contents.
     */
    public void addItems(List<HomeworkItem> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Start and end of a row in epoch millis, shared by all rows. The bind sets them from the
     * parsed dates and reads them for the visible date text, and the calendar click sets them
     * again before building its intent.
     */
    private long beginMillis;
    private long endMillis;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);

        HomeworkItem item = items.get(position);

        // Keeps the item's own position in step with where it is bound.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }

        try {
            String stDate = item.getStartDate();
            String endDate = item.getEndDate();
            String dueDate = item.getDueDate();
            String submittedDate = item.getSubmittedDate();

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            Date st = null;
            Date endDT = null;
            Date dueDT = null;
            Date submitD = null;
            // Long values carry a time part; short ones are plain dates pinned to 11:59am
            if (stDate.length() > 10) {
                // Long form, such as 'Jan 05 2020  10:00AM' with two spaces before the time. The
                // end date is then formatted and reparsed with the short pattern, which drops its
                // time and leaves local midnight for the comparison with today below.
                sdf = new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH);
                st = sdf.parse(stDate);
                endDT = sdf.parse(endDate);
                if(!TextUtils.isEmpty(dueDate)) dueDT = sdf.parse(dueDate);
                sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                endDT = sdf.parse(sdf.format(endDT));

            } else {
                // Short form, such as '01/05/2020', parses to midnight. Each date is then
                // rewritten as 'Jan 05 2020  11:59am' and reparsed with the long pattern, so
                // start, end and due all end up at 11:59am.
                st = sdf.parse(stDate);
                endDT = sdf.parse(endDate);
                if (!TextUtils.isEmpty(dueDate)) {
                    dueDT = sdf.parse(dueDate);
                    sdf = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
                    dueDate = sdf.format(dueDT) + "  11:59am";
                }
                sdf = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
                String startDateText = sdf.format(st);
                String endDateText = sdf.format(endDT);
                startDateText += "  11:59am";
                endDateText += "  11:59am";
                sdf = new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH);
                st = sdf.parse(startDateText);
                endDT = sdf.parse(endDateText);

                if (!TextUtils.isEmpty(dueDate)) {
                    dueDT = sdf.parse(dueDate);
                }
            }
                if (!TextUtils.isEmpty(submittedDate)) {
                    if (submittedDate.length() > 0) {
                        // Submitted dates use a single space before the time, such as 'Jan 05 2020
                        // 10:00AM', unlike the double-spaced start and end values.
                        sdf = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
                        submitD = sdf.parse(submittedDate);

                    } else {
                        submittedDate += "  11:59am";
                        submitD = sdf.parse(submittedDate);
                    }

                }
                // st and endDT are non-null here, since parse either returns a Date or throws
                // ParseException into the catch below.
                beginMillis = st.getTime();
                endMillis = endDT.getTime();
                // Made visible first and hidden below when empty, so a recycled row is reset
                // either way.
                holder.mTxtSubmittedDate.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(submittedDate)) {
                    Calendar cal = Calendar.getInstance();
                   SimpleDateFormat sdfr = new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH);
                    TimeZone tz = cal.getTimeZone();
                    sdfr.setTimeZone(tz);
                    // Shown date only, such as 'Jan 05, 2020'.
                    String submittedDateText = DateUtils.formatDate("MMM dd, yyyy", submitD.getTime());
                    holder.mTxtSubmittedDate.setText("Submission Date : "+submittedDateText);
                } else {
                    holder.mTxtSubmittedDate.setVisibility(View.GONE);

                }
                holder.mTxtGrade.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getGrade())) {
                    holder.mTxtGrade.setText("Grade : "+item.getGrade());
                } else {
                    holder.mTxtGrade.setVisibility(View.GONE);
                }

                // The due date fills the 'From Date' line.
                if (dueDT != null) {
                    fromDateText =  DateUtils.formatDate("MMM dd, yyyy", dueDT.getTime());
                    if (!TextUtils.isEmpty(fromDateText)) {
                        holder.workFrom.setText("From Date:");
                        holder.workFromDate.setText(fromDateText);
                        holder.workFrom.setVisibility(View.VISIBLE);
                        holder.workFromDate.setVisibility(View.VISIBLE);
                    } else {
                        holder.workFrom.setVisibility(View.GONE);
                        holder.workFromDate.setVisibility(View.GONE);
                    }
                } else {
                    holder.workFrom.setVisibility(View.GONE);
                    holder.workFromDate.setVisibility(View.GONE);
                }

                // The add-event icon is hidden once the end date has passed
                Calendar calen = Calendar.getInstance();
                // Today with its time removed by a format-and-parse round trip through
                // 'MM/dd/yyyy', which leaves local midnight.
                SimpleDateFormat sdfr = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                calen.setTime(sdfr.parse(sdfr.format(calen.getTime())));
                Date today = calen.getTime();
                // On the long path endDT is midnight, so equals matches on the end day. On the
                // short path endDT is 11:59am, so midnight on the end day is still before it. In
                // both cases the icon hides only from the next day on.
                if (today.equals(endDT)) {
                    holder.mImgAddEvent.setVisibility(View.VISIBLE);
                } else if (today.after(endDT)) {
                    holder.mImgAddEvent.setVisibility(View.GONE);

                } else {
                    holder.mImgAddEvent.setVisibility(View.VISIBLE);
                }

            }  catch (ParseException e) {
            // A row whose dates do not parse has no times of its own (0), not the last row's.
            beginMillis = 0;
            endMillis = 0;
            e.printStackTrace();
        }

        // Replaces the listener the ViewHolder constructor set on this icon, so its clicks open
        // the calendar and never reach the adapter listener. The handler captures this bind's item
        // and holder.
        holder.mImgAddEvent.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View view){
                try {

                    // The click reparses the raw values, in the short or the long form as the bind
                    // does. The due date, when present, is used as the start.
                    String stDate = "";
                    String endDate = "";
                    if(!TextUtils.isEmpty(item.getDueDate()))
                        stDate = item.getDueDate();
                        else
                    stDate = item.getStartDate();
                    endDate = item.getEndDate();

                    // The pattern is chosen from the start value's length alone and is used for
                    // the end value too.
                    SimpleDateFormat sdf = new SimpleDateFormat(stDate.length() > 10 ? "MMM dd yyyy  hh:mma" : "MM/dd/yyyy", Locale.ENGLISH);
                    Date st = sdf.parse(stDate);
                    Date endDT = null;

                    // A missing end date defaults to 30 days from now.
                    if(!TextUtils.isEmpty(endDate))
                        endDT = sdf.parse(endDate);
                            else{

                        Calendar calen = Calendar.getInstance();
                            calen.add(Calendar.DAY_OF_MONTH,30);
                        endDT = calen.getTime();
                    }

                    // Both ends are moved one day later; for example, a start of '01/05/2020'
                    // gives beginMillis at 01/06 local midnight.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(st);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    beginMillis = st.getTime();
                    beginMillis = cal.getTimeInMillis();
                    cal.setTime(endDT);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    endMillis = endDT.getTime();
                    endMillis = cal.getTimeInMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Open the calendar app with a prefilled all-day event
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginMillis)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                        .putExtra(CalendarContract.Events.TITLE, item.getTitle())
                        .putExtra(CalendarContract.Events.DESCRIPTION, item.getDescription())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, "")
                        .putExtra(CalendarContract.Events.ALL_DAY, true)
                        .putExtra(CalendarContract.Events.STATUS, 1)
                        .putExtra(CalendarContract.Events.VISIBLE, 0)
                        .putExtra("hasAlarm", 1);
                // Starts the activity only if some app can handle the insert intent; otherwise the
                // click does nothing.
                if (intent.resolveActivity(holder.mImgAddEvent.getContext().getPackageManager())!=null)
                holder.mImgAddEvent.getContext().startActivity(intent);

            }
        });

        if(!TextUtils.isEmpty(item.getTeacher())) {
            holder.mTxtTeacherName.setText("Faculty: " + item.getTeacher());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        }else{
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.mTxtWorkTitle.setText(item.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtWorkTitle.setVisibility(View.GONE);
        }

        // The description line is always hidden.
        holder.workDescription.setVisibility(View.GONE);

        try {
            // The millis are 0 after a parse failure in this bind, which blanks the date and hides
            // the creation lines.
            holder.workDate.setText(endMillis != 0 ? DateUtils.formatDate("MMM dd, yyyy", endMillis) : "");
            creationDateText = beginMillis != 0 ? DateUtils.formatDate("MMM dd, yyyy", beginMillis) : "";
            if (!TextUtils.isEmpty(creationDateText)) {
                holder.workCeationText.setText("Creation Date:");
                holder.workCreationDate.setText(creationDateText);
                holder.workCeationText.setVisibility(View.VISIBLE);
                holder.workCreationDate.setVisibility(View.VISIBLE);
            } else {
                holder.workCeationText.setVisibility(View.GONE);
                holder.workCreationDate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the From line when the due date text equals the start date text, for example when
        // both are 'Jan 05, 2020'.
        if (creationDateText.equalsIgnoreCase(fromDateText)) {
            holder.workFrom.setVisibility(View.GONE);
            holder.workFromDate.setVisibility(View.GONE);
        }
        holder.className.setText(item.getClassName());
        holder.subjectName.setText(item.getSubject());
        Drawable homework;
        // getType must not be null; 'Homework' and 'test' match case-insensitively, and any other
        // value shows the assignment icon.
        if (item.getType().equalsIgnoreCase("Homework")) {
            homework = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework);
        } else if (item.getType().equalsIgnoreCase("test")) {
            homework = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test);
        } else {
            homework = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);
        }
        holder.imgWorkStatus.setImageDrawable(homework);

        // The approval icon is set only when the user type is not 2; for type 2 the image keeps
        // its previous drawable.
        if(SessionPrefs.getUserType(holder.mImgAddEvent.getContext()) != 2) {

            Drawable approvedRes;
            // 0 means waiting, 1 means approved, and any other value means not approved.
            if (item.getApprovalStatus() == 0) {
                approvedRes = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting);
            } else if (item.getApprovalStatus() == 1) {
                approvedRes = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved);
            } else {
                approvedRes = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);
            }

            holder.imgApprovedStatus.setImageDrawable(approvedRes);
        }
    }


    @Override
    public PreviousWorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.previous_work_item, parent, false);
        return new PreviousWorkAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_description)
        TextView workDescription;
        @BindView(R.id.txt_date)
        TextView workDate;
        @BindView(R.id.txt_date_submitted)
        TextView mTxtSubmittedDate;
        @BindView(R.id.txt_grade)
        TextView mTxtGrade;
        @BindView(R.id.txt_fromdate)
        TextView workFrom;

        @BindView(R.id.txt_datefrom)
        TextView workFromDate;

        @BindView(R.id.txt_title)
        TextView mTxtWorkTitle;

        @BindView(R.id.txt_creatationdate)
        TextView workCeationText;

        @BindView(R.id.txt_dateCreation)
        TextView workCreationDate;
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;
        @BindView(R.id.img_approved_status)
        ImageView imgApprovedStatus;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // onBindViewHolder replaces this registration on the add-event icon, so this handler
            // ends up receiving item-view and download clicks.
            mImgAddEvent.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (listener == null) return;

            int pos = getAdapterPosition();
            // Only itemView is tagged in onBindViewHolder. A click on the download icon keeps the
            // row's adapter position.
            if (v.getTag(R.id.tag_view_position) != null) {
                pos = (int) v.getTag(R.id.tag_view_position);
            }

            // The listener gets the position chosen above together with the item at that position.
            listener.onItemClick(v, items.get(pos), pos);
        }
    }

    /**
     * The int is the clicked row's position.
     */
    public interface OnPreviousWorkClickListener {
        void onItemClick(View view, HomeworkItem homeworkItem, int i);

    }
}
