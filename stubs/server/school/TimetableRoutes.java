/*
 * Part of the school's server stand-in (see SchoolServer): timetables and class lists.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class TimetableRoutes {

    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    private TimetableRoutes() {
    }

    static void register(SchoolServer school) {
        // a class's periods (ClassId) or a teacher's (TeacherId); with CategoryId (the class list's
        // request) one row per taught class and subject of that category (-1: all), and the categories
        school.route("GetTeacherTimeTable", request -> {
            String classId = SchoolServer.text(request, "ClassId");
            String teacherId = SchoolServer.text(request, "TeacherId");
            if (classId.isEmpty() && teacherId.isEmpty()) {
                return SchoolServer.failure("No teacher or class given.");
            }
            JsonArray rows = classId.isEmpty() ? school.where("TimeTable", "TeacherId", teacherId) : school.where("TimeTable", "ClassId", classId);
            if (!request.has("CategoryId")) {
                return SchoolServer.success("TimeTableData", periods(school, rows));
            }
            String categoryId = SchoolServer.text(request, "CategoryId");
            JsonArray classes = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement row : periods(school, rows)) {
                JsonObject period = row.getAsJsonObject();
                if (inCategory(school, SchoolServer.text(period, "ClassId"), categoryId) && seen.add(SchoolServer.text(period, "TeacherClassId"))) {
                    classes.add(period);
                }
            }
            JsonObject reply = SchoolServer.success("TimeTableData", classes);
            reply.add("Categories", school.table("Categories"));
            return reply;
        });
        school.route("GetAllTeacherTimeTableForClassStudent", request -> {
            String classId = SchoolServer.text(request, "ClassId");
            JsonObject student = school.find("Students", "StudentId", SchoolServer.text(request, "StudentId"));
            if (student == null || !SchoolServer.text(student, "ClassId").equals(classId)) {
                return SchoolServer.failure("The student is not in this class.");
            }
            return SchoolServer.success("TimeTableData", periods(school, school.where("TimeTable", "ClassId", classId)));
        });
        school.route("GetAllClasses2", request -> SchoolServer.success("Classes", classes(school, request, "-1")));
        school.route("GetAllClasses3", request -> {
            JsonObject reply = SchoolServer.success("Classes", classes(school, request, SchoolServer.text(request, "CategoryId")));
            reply.add("Categories", school.table("Categories"));
            return reply;
        });
    }

    /** The school's classes (Id -1) or those the user coordinates (Id: a user id), of the category. */
    private static JsonArray classes(SchoolServer school, JsonObject request, String categoryId) {
        String userId = SchoolServer.text(request, "Id");
        JsonObject user = userId.equals("-1") ? null : school.find("Users", "UserId", userId);
        JsonArray classes = new JsonArray();
        for (JsonElement row : school.table("Classes")) {
            String classId = SchoolServer.text(row.getAsJsonObject(), "ClassId");
            if ((user == null || SchoolServer.text(user, "ClassId").equals(classId)) && inCategory(school, classId, categoryId)) {
                classes.add(row);
            }
        }
        return classes;
    }

    private static boolean inCategory(SchoolServer school, String classId, String categoryId) {
        JsonObject schoolClass = school.find("Classes", "ClassId", classId);
        return categoryId.isEmpty() || categoryId.equals("-1")
                || (schoolClass != null && SchoolServer.text(schoolClass, "CategoryId").equals(categoryId));
    }

    /**
     * The periods as the app reads them: with the day's name, "hh:mm a-hh:mm a", the start in minutes
     * (SortKey), the class's section, the teacher's user id, whether the teacher coordinates the
     * class, and the options of the period (1 to 8; no notice, 3, where notices are not allowed).
     */
    private static JsonArray periods(SchoolServer school, JsonArray rows) {
        JsonArray periods = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject period = row.getAsJsonObject().deepCopy();
            String start = SchoolServer.text(period, "StartTime");
            period.addProperty("Day", DAYS[period.get("DayId").getAsInt() - 1]);
            period.addProperty("Time", twelveHour(start) + "-" + twelveHour(SchoolServer.text(period, "EndTime")));
            period.addProperty("SortKey", minutes(start));
            JsonObject schoolClass = school.find("Classes", "ClassId", SchoolServer.text(period, "ClassId"));
            if (schoolClass != null && schoolClass.has("Section")) {
                period.add("Section", schoolClass.get("Section"));
            }
            JsonObject teacher = school.find("Users", "TeacherId", SchoolServer.text(period, "TeacherId"));
            period.addProperty("UserTeacherId", teacher == null ? "" : SchoolServer.text(teacher, "UserId"));
            period.addProperty("IsCoordinator", teacher != null && SchoolServer.text(teacher, "IsCoordinator").equals("true")
                    && SchoolServer.text(teacher, "ClassId").equals(SchoolServer.text(period, "ClassId")));
            JsonArray options = new JsonArray();
            for (int option = 1; option <= 8; option++) {
                if (option != 3 || period.get("NoticeAllowed").getAsBoolean()) {
                    options.add(option);
                }
            }
            period.add("MenuOptions", options);
            periods.add(period);
        }
        return periods;
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String twelveHour(String time) {
        int minutes = minutes(time);
        int hour = minutes / 60 % 12 == 0 ? 12 : minutes / 60 % 12;
        return String.format("%02d:%02d %s", hour, minutes % 60, minutes < 720 ? "AM" : "PM");
    }
}
