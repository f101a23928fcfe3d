/*
 * Part of the school's server stand-in (see SchoolServer): the works (homework, tests,
 * assignments) of a class and of a student, a student's notices, and the users' notifications.
 * A "Works" row is one work of a teacher class (TeacherClassId, ClassId) with the fields the lists
 * show and its "Submissions" ({StudentId, SubmittedDate, Grade} per student who handed it in); the
 * "Notifications" rows belong to a user (UserId, UserTypeId) and carry their "Reference".
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class WorkRoutes {

    private WorkRoutes() {
    }

    static void register(SchoolServer school) {
        // a teacher class's works, newest first, a page after the work ChunkStart (-1: the first)
        school.route("GetPreviousWorks2", request -> {
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement row : school.where("Works", "TeacherClassId", SchoolServer.text(request, "TeacherClassId"))) {
                JsonObject work = row.getAsJsonObject().deepCopy();
                work.remove("Submissions");
                works.add(work);
            }
            return SchoolServer.success("PrevWorks", page(works, request));
        });
        // the works of a student's class still open on EffectiveDate ("MMM dd, yyyy") that the
        // student has not handed in
        school.route("DayReport2", forStudentOnDay(school, (request, student, day) -> {
            JsonArray works = new JsonArray();
            for (JsonObject work : studentWorks(school, student)) {
                if (isOpen(work, day)) {
                    works.add(work);
                }
            }
            JsonObject dayReport = new JsonObject();
            dayReport.add("Works", works);
            return SchoolServer.success("DayReport", dayReport);
        }));
        // a student's works, newest first and paged: with EffectiveText "ALL" every work given by
        // EffectiveDate, otherwise those still open on that day that the student has not handed in
        school.route("GetWorks3", forStudentOnDay(school, (request, student, day) -> {
            boolean all = SchoolServer.text(request, "EffectiveText").equalsIgnoreCase("ALL");
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject work : studentWorks(school, student)) {
                boolean given = !parse("MM/dd/yyyy", SchoolServer.text(work, "StartDate")).after(day);
                if (all ? given : isOpen(work, day)) {
                    works.add(work);
                }
            }
            return SchoolServer.success("Works", page(works, request));
        }));
        // the notices that reach a student (the school, the student's class, the student), newest
        // first and paged: with EffectiveText "ALL" those posted by EffectiveDate, otherwise those
        // whose day (SelectedDate) is EffectiveDate or later
        school.route("GetNotices1", forStudentOnDay(school, (request, student, day) -> {
            boolean all = SchoolServer.text(request, "EffectiveText").equalsIgnoreCase("ALL");
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement row : school.table("Notices")) {
                JsonObject notice = row.getAsJsonObject();
                boolean posted = !parse("MM/dd/yyyy", SchoolServer.text(notice, "Date")).after(day);
                boolean coming = !parse("MM/dd/yyyy", SchoolServer.text(notice, "SelectedDate")).before(day);
                if (reaches(notice, student) && (all ? posted : coming)) {
                    notices.add(notice);
                }
            }
            return SchoolServer.success("Notices", page(notices, "NoticeId", request));
        }));
        // a user's notifications, newest first and paged, by read status (StatusId -1 all, 0
        // unread, 1 read) and CategoryId (-1 all); UserId "-1" stands for every admin
        school.route("RetreiveNotifications2", request -> {
            String userId = SchoolServer.text(request, "UserId");
            int statusId = request.get("StatusId").getAsInt();
            int categoryId = request.get("CategoryId").getAsInt();
            List<JsonObject> notifications = new ArrayList<>();
            for (JsonElement element : school.where("Notifications", "UserTypeId", SchoolServer.text(request, "UserTypeId"))) {
                JsonObject row = element.getAsJsonObject();
                boolean read = row.get("IsRead").getAsBoolean();
                if ((userId.equals("-1") || SchoolServer.text(row, "UserId").equals(userId))
                        && (statusId == -1 || read == (statusId == 1))
                        && (categoryId == -1 || row.get("CategoryId").getAsInt() == categoryId)) {
                    notifications.add(row);
                }
            }
            return SchoolServer.success("RetreiveNotification", page(notifications, "Id", request));
        });
        school.route("MarkNotificationRead", request -> {
            JsonObject row = school.find("Notifications", "Id", SchoolServer.text(request, "Id"));
            if (row == null) {
                return SchoolServer.failure("Notification not found.");
            }
            row.addProperty("IsRead", true);
            return SchoolServer.success(null, null);
        });
    }

    /** A route over one student on one day: its StudentId and EffectiveDate ("MMM dd, yyyy"). */
    private interface StudentDayRoute {
        JsonObject apply(JsonObject request, JsonObject student, Date day);
    }

    /** Refuses an unknown student or an unreadable date, else answers the route's reply. */
    private static SchoolServer.Route forStudentOnDay(SchoolServer school, StudentDayRoute route) {
        return request -> {
            JsonObject student = school.find("Students", "StudentId", SchoolServer.text(request, "StudentId"));
            if (student == null) {
                return SchoolServer.failure("Student not found.");
            }
            Date day = parse("MMM dd, yyyy", SchoolServer.text(request, "EffectiveDate"));
            if (day == null) {
                return SchoolServer.failure("Invalid date.");
            }
            return route.apply(request, student, day);
        };
    }

    /** A work the student has not handed in whose EndDate is the day or later. */
    private static boolean isOpen(JsonObject work, Date day) {
        return !work.get("IsWorkSubmitted").getAsBoolean() && !parse("MM/dd/yyyy", SchoolServer.text(work, "EndDate")).before(day);
    }

    /** The works of the student's class, each with the student's own IsWorkSubmitted, SubmittedDate and Grade. */
    private static List<JsonObject> studentWorks(SchoolServer school, JsonObject student) {
        String studentId = SchoolServer.text(student, "StudentId");
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement row : school.where("Works", "ClassId", SchoolServer.text(student, "ClassId"))) {
            JsonObject work = row.getAsJsonObject().deepCopy();
            JsonArray submissions = (JsonArray) work.remove("Submissions");
            work.addProperty("IsWorkSubmitted", false);
            for (JsonElement submission : submissions) {
                if (SchoolServer.text(submission.getAsJsonObject(), "StudentId").equals(studentId)) {
                    work.addProperty("IsWorkSubmitted", true);
                    work.addProperty("SubmittedDate", SchoolServer.text(submission.getAsJsonObject(), "SubmittedDate"));
                    work.addProperty("Grade", SchoolServer.text(submission.getAsJsonObject(), "Grade"));
                }
            }
            works.add(work);
        }
        return works;
    }

    /** Whether one of the notice's Entities is the school, the student's class or the student. */
    private static boolean reaches(JsonObject notice, JsonObject student) {
        for (JsonElement element : notice.getAsJsonArray("Entities")) {
            JsonObject entity = element.getAsJsonObject();
            String kind = SchoolServer.text(entity, "ForEntity");
            List<String> ids = Arrays.asList(SchoolServer.text(entity, "ForEntityIds").split(","));
            if (kind.equalsIgnoreCase("School") || (kind.equalsIgnoreCase("Class") && ids.contains(SchoolServer.text(student, "ClassId")))
                    || (kind.equalsIgnoreCase("Student") && ids.contains(SchoolServer.text(student, "StudentId")))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> works, JsonObject request) {
        return page(works, "WorkId", request);
    }

    /** Rows ordered by key, highest first: ChunkSize of those below ChunkStart (-1: from the top). */
    private static JsonArray page(List<JsonObject> rows, String key, JsonObject request) {
        int start = request.get("ChunkStart").getAsInt();
        int size = request.get("ChunkSize").getAsInt();
        rows.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
        JsonArray page = new JsonArray();
        for (JsonObject row : rows) {
            if ((start == -1 || row.get(key).getAsInt() < start) && page.size() < size) {
                page.add(row);
            }
        }
        return page;
    }

    /** The text read with the pattern (English month names), or null. */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
