/*
 * Part of the school's server stand-in (see SchoolServer): the comments on a notice or a work and
 * their replies (the "Comments" rows, each with its "Replies").
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers four request handlers on the SchoolServer, all working on the Comments table, where
 * each row keeps its replies in a nested Replies array. GetAllComments filters rows by target and
 * visibility and rebuilds each one with author details that userDetails looks up in Users.
 * AddComment2 appends a row with the next CommentId and an empty Replies array. The two delete
 * handlers remove a comment or a reply only when isAuthor finds that both LoggedInId and
 * UserTypeId match the request's.
 */
final class CommentRoutes {

    private CommentRoutes() {
    }

    static void register(SchoolServer school) {
        // the comments on one notice or work (CommentOn, Id) that the asking user may see: a
        // private comment only its author and the staff (user types other than 2); each comment's
        // replies as JSON text in Reply
        school.route("GetAllComments", request -> {
            JsonArray comments = new JsonArray();
            for (JsonElement element : school.where("Comments", "CommentOn", SchoolServer.text(request, "CommentOn"))) {
                JsonObject row = element.getAsJsonObject();
                boolean own = isAuthor(row, request);
                if (!SchoolServer.text(row, "Id").equals(SchoolServer.text(request, "Id")) || !(row.get("IsPublic").getAsBoolean() || own || !SchoolServer.text(request, "UserTypeId").equals("2"))) {
                    continue;
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("Id", SchoolServer.text(row, "CommentId"));
                comment.addProperty("Comment", SchoolServer.text(row, "Comment"));
                comment.addProperty("Date", SchoolServer.text(row, "Date"));
                comment.addProperty("IsOwn", own ? 1 : 0);
                comment.add("User", userDetails(school, row));
                JsonArray replies = new JsonArray();
                for (JsonElement replyElement : row.getAsJsonArray("Replies")) {
                    JsonObject replyRow = replyElement.getAsJsonObject();
                    JsonObject reply = new JsonObject();
                    reply.addProperty("SubId", SchoolServer.text(replyRow, "SubId"));
                    reply.addProperty("SubCommentText", SchoolServer.text(replyRow, "SubCommentText"));
                    reply.add("SubUserDetails", userDetails(school, replyRow));
                    reply.addProperty("SubIsOwn", isAuthor(replyRow, request));
                    replies.add(reply);
                }
                comment.addProperty("Reply", replies.toString());
                comments.add(comment);
            }
            return SchoolServer.success("Comments", comments);
        });
        school.route("AddComment2", request -> {
            if (SchoolServer.text(request, "Comment").trim().isEmpty()) {
                return SchoolServer.failure("Please enter the comment.");
            }
            JsonObject row = new JsonObject();
            row.addProperty("CommentId", school.nextId("Comments", "CommentId"));
            row.addProperty("CommentOn", SchoolServer.text(request, "CommentOn"));
            row.addProperty("Id", request.get("Id").getAsInt());
            row.addProperty("Comment", SchoolServer.text(request, "Comment"));
            row.addProperty("IsPublic", request.get("IsPublic").getAsBoolean());
            row.addProperty("LoggedInId", SchoolServer.text(request, "LoggedInId"));
            row.addProperty("UserTypeId", request.get("UserTypeId").getAsInt());
            row.addProperty("Date", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(new Date()));
            row.add("Replies", new JsonArray());
            school.table("Comments").add(row);
            JsonObject reply = SchoolServer.success(null, null);
            reply.addProperty("Message", "Success");
            return reply;
        });
        school.route("DeleteComment", request -> {
            JsonObject row = school.find("Comments", "CommentId", SchoolServer.text(request, "CommentId"));
            if (row == null) {
                return SchoolServer.failure("The comment no longer exists.");
            }
            if (!isAuthor(row, request)) {
                return SchoolServer.failure("You can delete only your own comments.");
            }
            school.table("Comments").remove(row);
            return SchoolServer.success(null, null);
        });
        school.route("DeleteSubComment", request -> {
            for (JsonElement element : school.table("Comments")) {
                JsonArray replies = element.getAsJsonObject().getAsJsonArray("Replies");
                for (JsonElement replyElement : replies) {
                    JsonObject replyRow = replyElement.getAsJsonObject();
                    if (SchoolServer.text(replyRow, "SubId").equals(SchoolServer.text(request, "SubCommentId"))) {
                        if (!isAuthor(replyRow, request)) {
                            return SchoolServer.failure("You can delete only your own replies.");
                        }
                        replies.remove(replyRow);
                        return SchoolServer.success(null, null);
                    }
                }
            }
            return SchoolServer.failure("The reply no longer exists.");
        });
    }

    /** Whether the asking user (LoggedInId, UserTypeId) wrote the comment or reply. */
    private static boolean isAuthor(JsonObject row, JsonObject request) {
        return SchoolServer.text(row, "LoggedInId").equals(SchoolServer.text(request, "LoggedInId"))
                && SchoolServer.text(row, "UserTypeId").equals(SchoolServer.text(request, "UserTypeId"));
    }

    /** Name and photo of the user who wrote the row: the user of that type with that login id. */
    private static JsonObject userDetails(SchoolServer school, JsonObject row) {
        JsonObject details = new JsonObject();
        details.addProperty("Name", "");
        details.addProperty("PhotoPath", "");
        for (JsonElement element : school.where("Users", "UserType", SchoolServer.text(row, "UserTypeId"))) {
            JsonObject user = element.getAsJsonObject();
            String id = SchoolServer.text(row, "LoggedInId");
            if (SchoolServer.text(user, "LoggedInId").equals(id) || SchoolServer.text(user, "TeacherLoginId").equals(id)) {
                details.addProperty("Name", SchoolServer.text(user, "Name"));
                details.addProperty("PhotoPath", SchoolServer.text(user, "PhotoPath"));
            }
        }
        return details;
    }
}
