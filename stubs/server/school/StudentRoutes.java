/*
 * Part of the school's server stand-in (see SchoolServer): the students (search, a class's list),
 * their warning and appreciation cards (the "WarningCards" rows), outpasses (the "Outpasses" rows)
 * and the change of a user's password.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StudentRoutes {

    private StudentRoutes() {
    }

    static void register(SchoolServer school) {
        // students whose name contains Searchstring (any case); a teacher (TeacherId not -1) who is
        // not a coordinator (IsCord) finds only the students of their own class
        school.route("SearchStudentsV4", request -> {
            String query = SchoolServer.text(request, "Searchstring").toLowerCase();
            String teacherId = SchoolServer.text(request, "TeacherId");
            boolean allClasses = teacherId.equals("-1") || SchoolServer.text(request, "IsCord").equals("true");
            JsonObject teacher = school.find("Users", "TeacherId", teacherId);
            String ownClass = teacher == null ? "" : SchoolServer.text(teacher, "ClassId");
            JsonArray found = new JsonArray();
            for (JsonElement element : school.table("Students")) {
                JsonObject student = element.getAsJsonObject();
                if (SchoolServer.text(student, "StudentName").toLowerCase().contains(query)
                        && (allClasses || SchoolServer.text(student, "ClassId").equals(ownClass))) {
                    found.add(withClassName(school, student));
                }
            }
            return SchoolServer.success("Students", found);
        });
        // the students of ClassId, by roll number or, for SortBy "Name", by name
        school.route("GetAllStudentsOfClass2", request -> {
            List<JsonObject> students = new ArrayList<>();
            for (JsonElement element : school.where("Students", "ClassId", SchoolServer.text(request, "ClassId"))) {
                students.add(withClassName(school, element.getAsJsonObject()));
            }
            if (SchoolServer.text(request, "SortBy").equals("Name")) {
                students.sort(Comparator.comparing(s -> SchoolServer.text(s, "StudentName").toLowerCase()));
            } else {
                students.sort(Comparator.comparingInt(s -> s.get("RollNo").getAsInt()));
            }
            JsonArray reply = new JsonArray();
            students.forEach(reply::add);
            return SchoolServer.success("Students", reply);
        });
        // cards of CardType issued by the teacher Id
        school.route("ListWCardsForTeacher", request ->
                cards(school, request, SchoolServer.text(request, "Id"), null));
        // cards of CardType issued by the teacher Id to StudentId
        school.route("ListAllWCardsOfStdByTeacher1", request ->
                cards(school, request, SchoolServer.text(request, "Id"), SchoolServer.text(request, "StudentId")));
        // cards of CardType of the student Id
        school.route("ListWCardsForStudent1", request ->
                cards(school, request, null, SchoolServer.text(request, "Id")));
        // cards of CardType of StudentId, whoever issued them
        school.route("ListAllStudentWCards", request ->
                cards(school, request, null, SchoolServer.text(request, "StudentId")));
        school.route("IssueOutPass", request -> {
            if (school.find("Students", "StudentId", SchoolServer.text(request, "StudentId")) == null) {
                return SchoolServer.failure("No such student.");
            }
            if (SchoolServer.text(request, "Remarks").trim().isEmpty()) {
                return SchoolServer.failure("Please enter the reason.");
            }
            JsonObject row = new JsonObject();
            row.addProperty("OutpassId", school.nextId("Outpasses", "OutpassId"));
            row.addProperty("StudentId", request.get("StudentId").getAsInt());
            row.addProperty("IssuedBy", SchoolServer.text(request, "IssuedBy"));
            row.addProperty("ForDate", SchoolServer.text(request, "ForDate"));
            row.addProperty("Remarks", SchoolServer.text(request, "Remarks"));
            school.table("Outpasses").add(row);
            return SchoolServer.success(null, null);
        });
        school.route("ChangePassword", request -> {
            JsonObject user = school.find("Users", "UserId", SchoolServer.text(request, "UserId"));
            if (user == null) {
                return SchoolServer.failure("No such user.");
            }
            if (!SchoolServer.text(user, "Password").equals(SchoolServer.text(request, "OldPassword"))) {
                return SchoolServer.failure("The old password is wrong.");
            }
            if (SchoolServer.text(request, "NewPassword").isEmpty()) {
                return SchoolServer.failure("Please enter the new password.");
            }
            user.addProperty("Password", SchoolServer.text(request, "NewPassword"));
            return SchoolServer.success(null, null);
        });
    }

    private static JsonObject withClassName(SchoolServer school, JsonObject student) {
        JsonObject copy = student.deepCopy();
        JsonObject schoolClass = school.find("Classes", "ClassId", SchoolServer.text(student, "ClassId"));
        copy.addProperty("ClassName", schoolClass == null ? "" : SchoolServer.text(schoolClass, "ClassName"));
        return copy;
    }

    /** The cards of the request's CardType, of the teacher and of the student when given, with the teacher's name. */
    private static JsonObject cards(SchoolServer school, JsonObject request, String teacherId, String studentId) {
        JsonArray cards = new JsonArray();
        for (JsonElement element : school.where("WarningCards", "CardType", SchoolServer.text(request, "CardType"))) {
            JsonObject card = element.getAsJsonObject();
            if ((teacherId == null || SchoolServer.text(card, "TeacherId").equals(teacherId))
                    && (studentId == null || SchoolServer.text(card, "StudentId").equals(studentId))) {
                JsonObject named = card.deepCopy();
                JsonObject teacher = school.find("Teachers", "TeacherId", SchoolServer.text(card, "TeacherId"));
                named.addProperty("TeacherName", teacher == null ? "" : SchoolServer.text(teacher, "TeacherName"));
                cards.add(named);
            }
        }
        return SchoolServer.success("WarningCards", cards);
    }
}
