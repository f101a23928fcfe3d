/*
 * Part of the school's server stand-in (see SchoolServer): one notice's or work's details, deleting
 * them, a work's approval and description, and who has seen a notice or work. Works rows are those
 * of WorkRoutes ("Submissions" per student); Notices rows those of NoticeRoutes. Seeing is kept in a
 * row's "SeenBy" ({Entity, Id} for notices, StudentIds for works).
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Registers handlers that look up a Works or Notices row by its id and then read, update or remove
 * it in place. The read handlers return a deep copy with SeenBy dropped, so the stored row is left
 * untouched. approve, remove and seen hold the steps the handlers share, and seen keeps SeenBy
 * free of equal entries by checking contains before it adds one. GetNoticeDetails resolves each
 * comma-separated id of each entity through recipient. recipient maps the entity kind to a table
 * and key prefix, falls back to Students for any kind it does not name, and skips ids that have no
 * row.
 */
final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register(SchoolServer school) {
        // a work as a student (StudentId) sees it: with IsWorkSubmitted
        school.route("GetWorkDetailsNew", request -> {
            JsonObject row = school.find("Works", "WorkId", SchoolServer.text(request, "WorkId"));
            if (row == null) {
                return SchoolServer.failure("Work not found.");
            }
            JsonObject work = row.deepCopy();
            JsonArray submissions = (JsonArray) work.remove("Submissions");
            work.remove("SeenBy");
            boolean submitted = false;
            for (JsonElement submission : submissions) {
                submitted |= SchoolServer.text(submission.getAsJsonObject(), "StudentId").equals(SchoolServer.text(request, "StudentId"));
            }
            work.addProperty("IsWorkSubmitted", submitted);
            return SchoolServer.success("Work", work);
        });
        school.route("DeleteWork", request -> remove(school, "Works", "WorkId", SchoolServer.text(request, "WorkId"), "Work not found."));
        // ApprovalStatus: 0 waiting, 1 approved, 2 not approved
        school.route("MarkWorkApproved", request -> approve(school, request, 1));
        school.route("MarkWorkRejected", request -> approve(school, request, 2));
        school.route("UpdateWorkDescription", request -> {
            JsonObject work = school.find("Works", "WorkId", SchoolServer.text(request, "WorkId"));
            if (work == null) {
                return SchoolServer.failure("Work not found.");
            }
            if (SchoolServer.text(request, "Description").trim().isEmpty()) {
                return SchoolServer.failure("Please enter a description.");
            }
            work.addProperty("Description", SchoolServer.text(request, "Description"));
            return SchoolServer.success(null, null);
        });
        school.route("MarkWorkSeen", request -> {
            JsonObject work = school.find("Works", "WorkId", SchoolServer.text(request, "WorkId"));
            if (work == null) {
                return SchoolServer.failure("Work not found.");
            }
            seen(work, new JsonPrimitive(SchoolServer.text(request, "StudentId")));
            return SchoolServer.success(null, null);
        });
        school.route("MarkNoticeSeen", request -> {
            JsonObject notice = school.find("Notices", "NoticeId", SchoolServer.text(request, "NoticeId"));
            if (notice == null) {
                return SchoolServer.failure("Notice not found.");
            }
            JsonObject reader = new JsonObject();
            reader.addProperty("Entity", SchoolServer.text(request, "Entity"));
            reader.addProperty("Id", SchoolServer.text(request, "Id"));
            seen(notice, reader);
            return SchoolServer.success(null, null);
        });
        // a notice with its creation date and the names (and pictures) of those it was sent to
        school.route("GetNoticeDetails", request -> {
            JsonObject row = school.find("Notices", "NoticeId", SchoolServer.text(request, "NoticeId"));
            if (row == null) {
                return SchoolServer.failure("Notice not found.");
            }
            JsonObject notice = row.deepCopy();
            notice.remove("SeenBy");
            if (!notice.has("Type")) {
                notice.addProperty("Type", "NOTICE");
            }
            notice.addProperty("NoticeCreationDate", SchoolServer.text(row, "SelectedDate"));
            JsonArray recipients = new JsonArray();
            if (row.has("Entities") && row.get("Entities").isJsonArray()) {
                for (JsonElement entity : row.getAsJsonArray("Entities")) {
                    String kind = SchoolServer.text(entity.getAsJsonObject(), "ForEntity");
                    for (String id : SchoolServer.text(entity.getAsJsonObject(), "ForEntityIds").split(",")) {
                        JsonObject recipient = recipient(school, kind, id.trim());
                        if (recipient != null) {
                            recipients.add(recipient);
                        }
                    }
                }
            }
            notice.add("Recipients", recipients);
            return SchoolServer.success("Notice", notice);
        });
        school.route("DeleteMyNotices", request -> remove(school, "Notices", "NoticeId", SchoolServer.text(request, "NoticeId"), "Notice not found."));
    }

    /** A class, teacher, student (or boarder) or driver by id: its Name and, for people, its Image. */
    private static JsonObject recipient(SchoolServer school, String kind, String id) {
        String table = kind.equalsIgnoreCase("Class") ? "Classes" : kind.equalsIgnoreCase("Teacher") ? "Teachers"
                : kind.equalsIgnoreCase("Driver") ? "Drivers" : "Students";
        String key = kind.equalsIgnoreCase("Class") ? "Class" : kind.equalsIgnoreCase("Teacher") ? "Teacher"
                : kind.equalsIgnoreCase("Driver") ? "Driver" : "Student";
        JsonObject row = school.find(table, key + "Id", id);
        if (row == null) {
            return null;
        }
        JsonObject recipient = new JsonObject();
        recipient.addProperty("Name", SchoolServer.text(row, key + "Name"));
        recipient.addProperty("Image", SchoolServer.text(row, "Image"));
        return recipient;
    }

    private static JsonObject approve(SchoolServer school, JsonObject request, int status) {
        JsonObject work = school.find("Works", "WorkId", SchoolServer.text(request, "WorkId"));
        if (work == null) {
            return SchoolServer.failure("Work not found.");
        }
        work.addProperty("ApprovalStatus", status);
        return SchoolServer.success(null, null);
    }

    private static JsonObject remove(SchoolServer school, String table, String key, String id, String notFound) {
        JsonObject row = school.find(table, key, id);
        if (row == null) {
            return SchoolServer.failure(notFound);
        }
        school.table(table).remove(row);
        return SchoolServer.success(null, null);
    }

    /** Adds the reader to the row's SeenBy once. */
    private static void seen(JsonObject row, JsonElement reader) {
        if (!row.has("SeenBy")) {
            row.add("SeenBy", new JsonArray());
        }
        if (!row.getAsJsonArray("SeenBy").contains(reader)) {
            row.getAsJsonArray("SeenBy").add(reader);
        }
    }
}
