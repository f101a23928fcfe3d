/*
 * Part of the school's server stand-in (see SchoolServer): subjects, test results and fee payment.
 * The payment gateway itself is not here: InitiateFeePayment2 opens a transaction and hands out the
 * school's gateway settings, MakeFeePayment2 records the outcome the app reports.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers handlers that read the Subjects, Tests, Results and Fees tables and, for payment,
 * write Transactions and a fee's Paid flag. The student helper finds the student by StudentId
 * directly, or through a Users row's StudentId when there is no direct match. The result handlers
 * share row, which groups tests in a LinkedHashMap by TestId or by Term in first-seen order and
 * sums their MaxMarks, and add, which sums integer marks into a row or a per-student entry. Fee
 * payment needs two calls in order: InitiateFeePayment2 creates an Initiated transaction for an
 * unpaid receipt and returns its ID with the school's gateway fields, and MakeFeePayment2 takes
 * that ID back as FeePaymentTransactionID.
 */
final class PerformanceRoutes {

    private PerformanceRoutes() {
    }

    static void register(SchoolServer school) {
        school.route("GetClassSubjects", request -> subjects(school, request, null, null));
        school.route("GetClassStudentSubjects", request -> {
            JsonObject student = student(school, request);
            if (student == null) {
                return SchoolServer.failure("Student not found.");
            }
            return subjects(school, request, student.getAsJsonArray("SubjectIds"), null);
        });
        school.route("GetTeacherClassSubjects", request -> subjects(school, request, null, SchoolServer.text(request, "TeacherId")));
        school.route("GetTestResultsForClassNew3", request -> classResults(school, request, false));
        school.route("GetTestResultsForClassTerm", request -> classResults(school, request, true));
        school.route("GetSubjectwiseAllTest2", request -> studentTests(school, request, false));
        school.route("GetTermwiseAllTest", request -> studentTests(school, request, true));
        school.route("GetUnpaidFee", request -> {
            JsonObject student = student(school, request);
            if (student == null) {
                return SchoolServer.failure("Student not found.");
            }
            JsonArray unpaid = new JsonArray();
            for (JsonElement fee : school.where("Fees", "StudentId", SchoolServer.text(student, "StudentId"))) {
                if (!fee.getAsJsonObject().get("Paid").getAsBoolean()) {
                    unpaid.add(fee);
                }
            }
            return SchoolServer.success("UnpaidFee", unpaid);
        });
        school.route("InitiateFeePayment2", request -> {
            JsonObject fee = school.find("Fees", "FeeReceiptId", SchoolServer.text(request, "FeeReceiptId"));
            JsonObject gateway = school.find("Schools", "SchoolId", SchoolServer.text(request, "SchoolId"));
            if (fee == null) {
                return SchoolServer.failure("Fee receipt not found.");
            }
            if (fee.get("Paid").getAsBoolean()) {
                return SchoolServer.failure("This fee is already paid.");
            }
            if (gateway == null) {
                return SchoolServer.failure("Online payment is not set up for this school.");
            }
            JsonObject transaction = new JsonObject();
            transaction.addProperty("ID", school.nextId("Transactions", "ID"));
            transaction.add("FeeReceiptId", fee.get("FeeReceiptId"));
            transaction.add("ParentId", request.get("ParentId"));
            transaction.add("Amount", request.get("Amount"));
            transaction.addProperty("Status", "Initiated");
            school.table("Transactions").add(transaction);
            JsonObject reply = SchoolServer.success("ID", transaction.get("ID"));
            for (String key : new String[]{"MerchantProdKey", "SaltKey", "MerchantId", "Environment"}) {
                reply.add(key, gateway.get(key));
            }
            return reply;
        });
        // the outcome is recorded whatever it is; only "Success" pays the receipt
        school.route("MakeFeePayment2", request -> {
            JsonObject transaction = school.find("Transactions", "ID", SchoolServer.text(request, "FeePaymentTransactionID"));
            if (transaction == null) {
                return SchoolServer.failure("Transaction not found.");
            }
            transaction.addProperty("Status", SchoolServer.text(request, "Status"));
            transaction.addProperty("TransactionDetails", SchoolServer.text(request, "TransactionDetails"));
            transaction.add("PaymentAmount", request.get("PaymentAmount"));
            if (SchoolServer.text(request, "Status").equals("Success")) {
                school.find("Fees", "FeeReceiptId", SchoolServer.text(transaction, "FeeReceiptId")).addProperty("Paid", true);
            }
            return SchoolServer.success(null, null);
        });
    }

    /** The class's subjects, only those in subjectIds when given, only the teacher's when given. */
    private static JsonObject subjects(SchoolServer school, JsonObject request, JsonArray subjectIds, String teacherId) {
        JsonArray subjects = new JsonArray();
        for (JsonElement row : school.where("Subjects", "ClassId", SchoolServer.text(request, "ClassId"))) {
            JsonObject subject = row.getAsJsonObject();
            if ((subjectIds == null || subjectIds.contains(subject.get("SubjectId")))
                    && (teacherId == null || SchoolServer.text(subject, "TeacherId").equals(teacherId))) {
                subjects.add(subject);
            }
        }
        return SchoolServer.success("Subjects", subjects);
    }

    /** The student the request names; a parent asks with the user id its Users row links to the student. */
    private static JsonObject student(SchoolServer school, JsonObject request) {
        String id = SchoolServer.text(request, "StudentId");
        JsonObject student = school.find("Students", "StudentId", id);
        JsonObject user = school.find("Users", "UserId", id);
        if (student == null && user != null) {
            student = school.find("Students", "StudentId", SchoolServer.text(user, "StudentId"));
        }
        return student;
    }

    /** One row per test of the class in the subject (per term: its tests summed) with each student's marks. */
    private static JsonObject classResults(SchoolServer school, JsonObject request, boolean byTerm) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement element : school.where("Tests", "SubjectId", SchoolServer.text(request, "SubjectId"))) {
            JsonObject test = element.getAsJsonObject();
            if (!SchoolServer.text(test, "ClassId").equals(SchoolServer.text(request, "ClassId"))) {
                continue;
            }
            JsonObject row = row(rows, test, byTerm);
            for (JsonElement result : school.where("Results", "TestId", SchoolServer.text(test, "TestId"))) {
                String studentId = SchoolServer.text(result.getAsJsonObject(), "StudentId");
                JsonObject mark = null;
                for (JsonElement given : row.getAsJsonArray("Results")) {
                    mark = SchoolServer.text(given.getAsJsonObject(), "StudentId").equals(studentId) ? given.getAsJsonObject() : mark;
                }
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("StudentId", Integer.parseInt(studentId));
                    mark.add("StudentName", school.find("Students", "StudentId", studentId).get("StudentName"));
                    mark.addProperty("Marks", 0);
                    row.getAsJsonArray("Results").add(mark);
                }
                add(mark, "Marks", result.getAsJsonObject().get("Marks"));
            }
        }
        return SchoolServer.success("ClassResults", values(rows));
    }

    /** One row per test of the student in the subject (per term: its tests summed) with the student's marks. */
    private static JsonObject studentTests(SchoolServer school, JsonObject request, boolean byTerm) {
        JsonObject student = student(school, request);
        if (student == null) {
            return SchoolServer.failure("Student not found.");
        }
        String studentId = SchoolServer.text(student, "StudentId");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement element : school.where("Tests", "SubjectId", SchoolServer.text(request, "SubjectId"))) {
            JsonObject test = element.getAsJsonObject();
            if (!SchoolServer.text(test, "ClassId").equals(SchoolServer.text(student, "ClassId"))) {
                continue;
            }
            JsonObject row = row(rows, test, byTerm);
            row.remove("Results");
            if (!row.has("Marks")) {
                row.addProperty("Marks", 0);
            }
            for (JsonElement result : school.where("Results", "TestId", SchoolServer.text(test, "TestId"))) {
                if (SchoolServer.text(result.getAsJsonObject(), "StudentId").equals(studentId)) {
                    add(row, "Marks", result.getAsJsonObject().get("Marks"));
                }
            }
        }
        return SchoolServer.success("ListOfAllTest", values(rows));
    }

    /** The row of a test, or of its term (named by the term, its MaxMarks summed). */
    private static JsonObject row(Map<String, JsonObject> rows, JsonObject test, boolean byTerm) {
        String key = byTerm ? SchoolServer.text(test, "Term") : SchoolServer.text(test, "TestId");
        JsonObject row = rows.get(key);
        if (row == null) {
            row = new JsonObject();
            if (!byTerm) {
                row.add("TestId", test.get("TestId"));
                row.add("TestDate", test.get("TestDate"));
            }
            row.addProperty("TestName", byTerm ? key : SchoolServer.text(test, "TestName"));
            row.addProperty("MaxMarks", 0);
            row.add("Results", new JsonArray());
            rows.put(key, row);
        }
        add(row, "MaxMarks", test.get("MaxMarks"));
        return row;
    }

    private static void add(JsonObject object, String key, JsonElement value) {
        object.add(key, new JsonPrimitive(object.get(key).getAsInt() + value.getAsInt()));
    }

    private static JsonArray values(Map<String, JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows.values()) {
            array.add(row);
        }
        return array;
    }
}
