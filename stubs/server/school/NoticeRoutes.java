/*
 * Part of the school's server stand-in (see SchoolServer): creating notices, their uploaded files,
 * the lists of notices a user created (all, or for a teacher class) and those relevant to a parent,
 * and the recipient lists (teachers, drivers, boarders) the notice form picks from.
 * A "Notices" row keeps the fields of the CreateNotice3 request (Title, Description, CreatedById,
 * Entities [{ForEntity, ForEntityIds}], NoticeImages [{FilePath, TypeOfFile}], IsComment, ...) plus
 * NoticeId, Date and SelectedDate ("MM/dd/yyyy"), EntityFor (the entity kinds) and ClassIds (the
 * classes it reaches; empty: the whole school).
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static void register(SchoolServer school) {
        school.upload("NoticeUploadMultiple.php", "NoticeImages/");
        school.route("CreateNotice3", request -> {
            if (SchoolServer.text(request, "Title").trim().isEmpty()) {
                return SchoolServer.failure("Please enter the title.");
            }
            if (!request.has("Entities") || request.getAsJsonArray("Entities").size() == 0) {
                return SchoolServer.failure("Please select at least one entity for send notice.");
            }
            JsonObject notice = request.deepCopy();
            int id = school.nextId("Notices", "NoticeId");
            String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
            Date chosen = parse(SchoolServer.text(request, "NoticeDateTime"));
            notice.addProperty("NoticeId", id);
            notice.addProperty("Date", today);
            notice.addProperty("SelectedDate", chosen == null ? today : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(chosen));
            List<String> kinds = new ArrayList<>();
            JsonArray classIds = new JsonArray();
            for (JsonElement element : request.getAsJsonArray("Entities")) {
                String kind = SchoolServer.text(element.getAsJsonObject(), "ForEntity");
                kinds.add(kind);
                for (String entityId : ids(element.getAsJsonObject())) {
                    if (kind.equalsIgnoreCase("Class")) {
                        classIds.add(entityId);
                    } else if (kind.equalsIgnoreCase("Student") && school.find("Students", "StudentId", entityId) != null) {
                        classIds.add(SchoolServer.text(school.find("Students", "StudentId", entityId), "ClassId"));
                    }
                }
            }
            notice.addProperty("EntityFor", String.join(", ", kinds));
            notice.add("ClassIds", classIds);
            school.table("Notices").add(notice);
            return SchoolServer.success("NoticeId", new JsonPrimitive(id));
        });
        // the notices a user created, newest first, paged by ChunkStart (the last NoticeId seen)
        school.route("ShowMyCreatedNotices1", request -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement row : school.where("Notices", "CreatedById", SchoolServer.text(request, "UserId"))) {
                notices.add(row.getAsJsonObject());
            }
            return SchoolServer.success("ShowNotices", page(notices, request));
        });
        // the same, kept to the class of the teacher class (TeacherClassId; 0: every class)
        school.route("ShowMyCreatedNoticesForClass1", request -> {
            JsonObject period = school.find("TimeTable", "TeacherClassId", SchoolServer.text(request, "TeacherClassId"));
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement row : school.where("Notices", "CreatedById", SchoolServer.text(request, "UserId"))) {
                if (period == null || reaches(row.getAsJsonObject(), "Class", SchoolServer.text(period, "ClassId"))) {
                    notices.add(row.getAsJsonObject());
                }
            }
            return SchoolServer.success("ShowNotices", page(notices, request));
        });
        // the notices that reach the children of a parent (Id): the school, their class, themselves
        school.route("GetRelevantNotices2", request -> {
            JsonArray children = school.where("Students", "ParentId", SchoolServer.text(request, "Id"));
            if (children.size() == 0) {
                return SchoolServer.failure("Parent not found.");
            }
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement element : school.table("Notices")) {
                JsonObject notice = element.getAsJsonObject();
                for (JsonElement child : children) {
                    String studentId = SchoolServer.text(child.getAsJsonObject(), "StudentId");
                    if ((reaches(notice, "School", null) || reaches(notice, "Class", SchoolServer.text(child.getAsJsonObject(), "ClassId"))
                            || reaches(notice, "Student", studentId) || reaches(notice, "Boarder", studentId)) && !notices.contains(notice)) {
                        notices.add(notice);
                    }
                }
            }
            return SchoolServer.success("ShowNotices", page(notices, request));
        });
        school.route("GetAllTeachers", request -> SchoolServer.success("Teachers", school.table("Teachers")));
        school.route("GetAllDrivers2", request -> SchoolServer.success("Drivers", school.table("Drivers")));
        school.route("GetBoarderStudents", request -> SchoolServer.success("Students", school.where("Students", "IsBoarder", "true")));
    }

    /** Whether one of the notice's entities is of the kind and (unless id is null) names the id. */
    private static boolean reaches(JsonObject notice, String kind, String id) {
        if (!notice.has("Entities")) {
            return false;
        }
        for (JsonElement element : notice.getAsJsonArray("Entities")) {
            JsonObject entity = element.getAsJsonObject();
            if (SchoolServer.text(entity, "ForEntity").equalsIgnoreCase(kind) && (id == null || ids(entity).contains(id))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> ids(JsonObject entity) {
        return Arrays.asList(SchoolServer.text(entity, "ForEntityIds").split(","));
    }

    /** Rows by NoticeId, highest first: ChunkSize of those below ChunkStart (-1: from the top). */
    private static JsonArray page(List<JsonObject> rows, JsonObject request) {
        int start = request.get("ChunkStart").getAsInt();
        int size = request.get("ChunkSize").getAsInt();
        rows.sort((a, b) -> b.get("NoticeId").getAsInt() - a.get("NoticeId").getAsInt());
        JsonArray page = new JsonArray();
        for (JsonObject row : rows) {
            if ((start == -1 || row.get("NoticeId").getAsInt() < start) && page.size() < size) {
                page.add(row);
            }
        }
        return page;
    }

    /** A NoticeDateTime ("MMM dd yyyy  h:mm a"), or null when there is none. */
    private static Date parse(String text) {
        try {
            return new SimpleDateFormat("MMM dd yyyy  h:mm a", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
