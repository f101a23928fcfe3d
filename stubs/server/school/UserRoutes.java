/*
 * Part of the school's server stand-in (see SchoolServer): sign-in and the teachers' free periods.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(SchoolServer school) {
        school.route("ValidateUser2", request -> {
            JsonObject user = school.find("Users", "UserId", SchoolServer.text(request, "UserId"));
            if (user == null || !SchoolServer.text(user, "Password").equals(SchoolServer.text(request, "Password"))) {
                return SchoolServer.failure("Invalid user id or password.");
            }
            JsonObject info = user.deepCopy();
            info.remove("Password");
            return SchoolServer.success("UserInfo", info);
        });
        // a teacher with no period on the weekday (Id, 1 = Monday) is free
        school.route("GetFreeTeachers", request -> {
            String day = SchoolServer.text(request, "Id");
            JsonArray free = new JsonArray();
            for (JsonElement teacher : school.table("Teachers")) {
                String id = SchoolServer.text(teacher.getAsJsonObject(), "TeacherId");
                boolean busy = false;
                for (JsonElement period : school.where("TimeTable", "TeacherId", id)) {
                    busy |= SchoolServer.text(period.getAsJsonObject(), "DayId").equals(day);
                }
                if (!busy) {
                    free.add(teacher);
                }
            }
            return SchoolServer.success("FreeTeachersInfo", free);
        });
    }
}
