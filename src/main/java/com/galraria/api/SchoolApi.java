/*
 * Declares a Retrofit service. Retrofit.create builds an implementation whose methods each turn
 * their arguments into one HTTP POST to the quoted path, resolved against the client's base URL.
 * The JSON methods serialize the given JsonObject as the request body and convert a successful
 * reply back into a JsonObject. The Multipart methods assemble form parts from RequestBody and
 * MultipartBody.Part arguments and read the reply as a String. The interface holds no state and
 * needs no call order; each invocation yields a fresh Call that sends nothing until execute or
 * enqueue is called on it, and the annotation strings alone pick the endpoint.
 */
package com.galraria.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every method here carries its own copy of the same Headers string, with no shared constant. A change
 * to that string has to be repeated on every method, including the Multipart methods near the end. All
 * methods except the Multipart ones take a single JsonObject body and return Call<JsonObject>.
 */
public interface SchoolApi {

    /**
     * Retrofit takes the request path from the quoted string alone, so this method posts to
     * "AddComment2" whatever the Java name is. Renaming the method changes nothing on the wire,
     * while editing the string points it at another endpoint. The path has no leading slash, so it
     * is appended to the base URL's own path, which Retrofit.Builder requires to end in '/'.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddComment2")
    Call<JsonObject> addComment(@Body JsonObject body);

    /**
     * Retrofit splits the Headers string at its first colon into header name and value. A string
     * with no colon is rejected, but only when Retrofit first parses this method, because methods
     * are validated lazily unless the builder asks for eager validation.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddEditAchievements")
    Call<JsonObject> addEditAchievements(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddEditSyllabus")
    Call<JsonObject> addEditSyllabus(@Body JsonObject body);

    /**
     * A null body is refused. Retrofit throws IllegalArgumentException while building the request
     * instead of sending an empty POST, so callers must pass a JsonObject, even an empty one.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddEventFromApp2")
    Call<JsonObject> addEventFromApp(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddSchedule")
    Call<JsonObject> addSchedule(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddStudyLinks")
    Call<JsonObject> addStudyLinks(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddSubComment1")
    Call<JsonObject> addSubComment(@Body JsonObject body);

    /**
     * The returned Call is single-use. A second execute or enqueue on the same instance throws
     * IllegalStateException, so a retry needs clone() or a fresh call to this method.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddTestV3")
    Call<JsonObject> addTestV3(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddVideos")
    Call<JsonObject> addVideos(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddWCardColor")
    Call<JsonObject> addWCardColor(@Body JsonObject body);

    /**
     * An HTTP error status does not arrive as a failure. The Response still reaches the caller,
     * with body() null and the server's reply in errorBody(). Only network or conversion problems
     * go to onFailure or out of execute as an exception.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AllRoutesOfVehicle")
    Call<JsonObject> allRoutesOfVehicle(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AcceptAppt")
    Call<JsonObject> acceptAppt(@Body JsonObject body);

    /**
     * A path with a trailing digit, such as "ApplyLeave3", is its own path on the server. Moving
     * to another numbered path means editing only this string, and the JsonObject that callers
     * build must then carry what that path reads.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ApplyLeave3")
    Call<JsonObject> applyLeave(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ApplyTeacherLeave4")
    Call<JsonObject> applyTeacherLeave(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ApproveWarningCard1")
    Call<JsonObject> approveWarningCard(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ArchiveConversation")
    Call<JsonObject> archiveConversation(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AssignWork3")
    Call<JsonObject> assignWork(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AssignWorkTest")
    Call<JsonObject> assignWorkTest(@Body JsonObject body);

    /**
     * Nothing in the signature fixes the keys of the JsonObject. The fields sent are decided
     * wherever callers build the body, and the compiler cannot check them against the server.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AssociateUserDevice")
    Call<JsonObject> associateUserDevice(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AttendanceSummary1")
    Call<JsonObject> attendanceSummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("BdayList")
    Call<JsonObject> bdayList(@Body JsonObject body);

    /**
     * The JsonObject is converted by whichever registered converter factory first accepts that
     * type. If none accepts JsonObject, Retrofit fails when this method is first called, not at
     * Retrofit.create.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ChangePassword")
    Call<JsonObject> changePassword(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("CreateCalendarEntry")
    Call<JsonObject> createCalendarEntry(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("CreateCombinedNotice")
    Call<JsonObject> createCombinedNotice(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("CreateDairyEntry1")
    Call<JsonObject> createDairyEntry(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("CreateNotice3")
    Call<JsonObject> createNotice(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("CreateParentNote")
    Call<JsonObject> createParentNote(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("CreateTripLog")
    Call<JsonObject> createTripLog(@Body JsonObject body);

    /**
     * The quoted path ends in "V2" while the method name ends in "v2". Only the string reaches the
     * server, so keep its letters' case exactly as written.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DailyEasyFeeReportV2")
    Call<JsonObject> dailyEasyFeeReportv2(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DailyFeeReport")
    Call<JsonObject> dailyFeeReport(@Body JsonObject body);

    /**
     * A 204 or 205 reply is handed back with a null body and no conversion. A caller reading
     * body() here has to handle null even on a successful status.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DayReport2")
    Call<JsonObject> dayReport(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DairySummary")
    Call<JsonObject> dairySummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteAchievements")
    Call<JsonObject> deleteAchievements(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteEvent")
    Call<JsonObject> deleteEvent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteHoliday")
    Call<JsonObject> deleteHoliday(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteMyNotices")
    Call<JsonObject> deleteMyNotices(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteNoteComment")
    Call<JsonObject> deleteNoteComment(@Body JsonObject body);

    /**
     * Retrofit puts the header from this annotation on each request it builds for the method.
     * Interceptors on the OkHttp client run after that and can still add to or change the request.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteProfilePic")
    Call<JsonObject> deleteProfilePic(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteSchedule")
    Call<JsonObject> deleteSchedule(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteStudyLinks")
    Call<JsonObject> deleteStudyLinks(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteSubComment")
    Call<JsonObject> deleteSubComment(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteSyllabus")
    Call<JsonObject> deleteSyllabus(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteTest")
    Call<JsonObject> deleteTest(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteVideos")
    Call<JsonObject> deleteVideos(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteWCardByTeacher")
    Call<JsonObject> deleteWCardByTeacher(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteWCardColor")
    Call<JsonObject> deleteWCardColor(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@Body JsonObject body);

    /**
     * Calling cancel() on the Call returned here aborts only that one request. Every invocation
     * builds its own OkHttp call, so requests started by other invocations keep running.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("EasyFeeFiguresV3")
    Call<JsonObject> easyFeeFiguresV3(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("EditEventFromApp")
    Call<JsonObject> editEventFromApp(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("EditWCardColor")
    Call<JsonObject> editWCardColor(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("FeeFiguresV2")
    Call<JsonObject> feeFiguresV2(@Body JsonObject body);

    /**
     * Retrofit parses a method's annotations once, on its first call, and caches the result. The
     * cost of reading this Headers and POST pair is paid per method, not per request.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("FinalizeTestUpdation2")
    Call<JsonObject> finalizeTestUpdation(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAlarmReason")
    Call<JsonObject> getAlarmReason(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllAchievements2")
    Call<JsonObject> getAllAchievements2(@Body JsonObject body);

    /**
     * This path starts with a lowercase letter, unlike its neighbours. Retrofit sends it exactly
     * as written, case included.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("getallBuses3")
    Call<JsonObject> getallBuses3(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllCalendarTypes")
    Call<JsonObject> getAllCalendarTypes(@Body JsonObject body);

    /**
     * "GetAllClasses2" here and "GetAllClasses3" just below are distinct paths reached through
     * distinct methods. Each caller's choice of method fixes which of the two it reaches, and the
     * identical signatures let either one compile in the other's place.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllClasses2")
    Call<JsonObject> getAllClasses2(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllClasses3")
    Call<JsonObject> getAllClasses3(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllClassContacts")
    Call<JsonObject> getAllClassContacts(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllClassContactsForAdmin")
    Call<JsonObject> getAllClassContactsForAdmin(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllComments")
    Call<JsonObject> getAllComments(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetRelevantNotices2")
    Call<JsonObject> getRelevantNotices2(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllDownloads3")
    Call<JsonObject> getAllDownloads3(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllDrivers2")
    Call<JsonObject> getAllDrivers2(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllDueFeeForStudent")
    Call<JsonObject> getAllDueFeeForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllEvents4")
    Call<JsonObject> getAllEvents4(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllFeeForStudent")
    Call<JsonObject> getAllFeeForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllFeePaymentsForStudent")
    Call<JsonObject> getAllFeePaymentsForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllGenericContacts")
    Call<JsonObject> getAllGenericContacts(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllLocationLogOfRouteTrip")
    Call<JsonObject> getAllLocationLogOfRouteTrip(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllOutPasses1")
    Call<JsonObject> getAllOutPasses1(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllParentNotes2")
    Call<JsonObject> getAllParentNotes2(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllPaidEasyFeeForStudent")
    Call<JsonObject> getAllPaidEasyFeeForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllPaidFeeForStudent")
    Call<JsonObject> getAllPaidFeeForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllRouteTrips")
    Call<JsonObject> getAllRouteTrips(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllSessions")
    Call<JsonObject> getAllSessions(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllStudentOutPasses")
    Call<JsonObject> getAllStudentOutPasses(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllStudentsOfClass2")
    Call<JsonObject> getAllStudentsOfClass2(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllTeacherTimeTableForClass")
    Call<JsonObject> getAllTeacherTimeTableForClass(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllTeacherTimeTableForClassStudent")
    Call<JsonObject> getAllTeacherTimeTableForClassStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAllTeachers")
    Call<JsonObject> getAllTeachers(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetAttendance")
    Call<JsonObject> getAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetBoarderStudents")
    Call<JsonObject> getBoarderStudents(@Body JsonObject body);

    /**
     * The reply is an untyped JsonObject. Gson's JsonObject.get returns null for an absent member,
     * so code reading this response has to check each key before using it.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetCalendarEnteries")
    Call<JsonObject> getCalendarEnteries(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetClassStudentSubjects")
    Call<JsonObject> getClassStudentSubjects(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetClassStudentTerms")
    Call<JsonObject> getClassStudentTerms(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetClassSubjectSyllabus")
    Call<JsonObject> getClassSubjectSyllabus(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetClassSubjectwiseStudents")
    Call<JsonObject> getClassSubjectwiseStudents(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetConversationMessages")
    Call<JsonObject> getConversationMessages(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetCurrentRouteTrip")
    Call<JsonObject> getCurrentRouteTrip(@Body JsonObject body);

    /**
     * execute() runs this request on the calling thread and blocks until a reply or an error.
     * enqueue() runs it on OkHttp's dispatcher and reports through the Callback instead.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetDairyEnteries1")
    Call<JsonObject> getDairyEnteries(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetDaySummary")
    Call<JsonObject> getDaySummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetEasyFeeForStudent")
    Call<JsonObject> getEasyFeeForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetEventDetails")
    Call<JsonObject> getEventDetails(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetEventParticipantDetails")
    Call<JsonObject> getEventParticipantDetails(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetExtendedAttendance")
    Call<JsonObject> getExtendedAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetFeeScheduleList")
    Call<JsonObject> getFeeScheduleList(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetFreeTeachers")
    Call<JsonObject> getFreeTeachers(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetListApprovedByMe")
    Call<JsonObject> getListApprovedByMe(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetListPendingForApproval")
    Call<JsonObject> getListPendingForApproval(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetLink")
    Call<JsonObject> getLink(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetLocationLogOfTrip")
    Call<JsonObject> getLocationLogOfTrip(@Body JsonObject body);

    /**
     * This path differs from "GetLocationLogOfTrip" just above and "GetAllLocationLogOfRouteTrip"
     * further up only in its text. All three methods take the same JsonObject, so the compiler
     * cannot tell them apart at a call site.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetLocationLogOfRouteTrip")
    Call<JsonObject> getLocationLogOfRouteTrip(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetMyNotes1")
    Call<JsonObject> getMyNotes(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetNoticeDetails")
    Call<JsonObject> getNoticeDetails(@Body JsonObject body);

    /**
     * "GetNoticeDetails" just above and "GetNoticeDetailsByNoticeID" here share one Java
     * signature. Which endpoint is reached depends only on which method the caller names.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetNoticeDetailsByNoticeID")
    Call<JsonObject> getNoticeDetailsByNoticeID(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetNotices1")
    Call<JsonObject> getNotices(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetNoteDetails")
    Call<JsonObject> getNoteDetails(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetPreviousWorks2")
    Call<JsonObject> getPreviousWorks(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetProfile")
    Call<JsonObject> getProfile(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetRegularAbsentees")
    Call<JsonObject> getRegularAbsentees(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetRelevantVideos1")
    Call<JsonObject> getRelevantVideos(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetResultsForTest")
    Call<JsonObject> getResultsForTest(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetSchoolVideos")
    Call<JsonObject> getSchoolVideos(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStandardVideos")
    Call<JsonObject> getStandardVideos(@Body JsonObject body);

    /**
     * The implementation from Retrofit.create keeps no per-request state between invocations, so
     * one instance can serve every caller of this and the other methods.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStartupData3")
    Call<JsonObject> getStartupData(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStations")
    Call<JsonObject> getStations(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStudentAbsentDetails")
    Call<JsonObject> getStudentAbsentDetails(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStudentAttendanceForMonth")
    Call<JsonObject> getStudentAttendanceForMonth(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStudentsForRoute")
    Call<JsonObject> getStudentsForRoute(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStudentsOfClassWithWCard2")
    Call<JsonObject> getStudentsOfClassWithWCard(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStudentWCardDetail")
    Call<JsonObject> getStudentWCardDetail(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetStudyLinks")
    Call<JsonObject> getStudyLinks(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetSubjectTermsDetails")
    Call<JsonObject> getSubjectTermsDetails(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetSubjectwiseAllTest2")
    Call<JsonObject> getSubjectwiseAllTest(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTeacherAttendanceForMonth")
    Call<JsonObject> getTeacherAttendanceForMonth(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTeacherClassSubjects")
    Call<JsonObject> getTeacherClassSubjects(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTeacherClassTerms")
    Call<JsonObject> getTeacherClassTerms(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTeacherTimeTable")
    Call<JsonObject> getTeacherTimeTable(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTeachersForAttendance1")
    Call<JsonObject> getTeachersForAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTermReportCard")
    Call<JsonObject> getTermReportCard(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTermwiseAllTest")
    Call<JsonObject> getTermwiseAllTest(@Body JsonObject body);

    /**
     * Three nearby paths begin with "GetTestResultsForClass": this one with "New3", then
     * "Students" and then "Term". Each method maps to one of them, and the JsonObject a caller
     * sends has to suit the path chosen.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTestResultsForClassNew3")
    Call<JsonObject> getTestResultsForClassNew(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTestResultsForClassStudents")
    Call<JsonObject> getTestResultsForClassStudents(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTestResultsForClassTerm")
    Call<JsonObject> getTestResultsForClassTerm(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetTripAttendance")
    Call<JsonObject> getTripAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetUniqueTeacherTimeTableClass1")
    Call<JsonObject> getUniqueTeacherTimeTableClass(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetUnpaidFee")
    Call<JsonObject> getUnpaidFee(@Body JsonObject body);

    /**
     * getUnpaidFee just above and this method differ only in path. Passing the same JsonObject to
     * both compiles, whether or not the server reads the same keys at each.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetUnpiadEasyFee")
    Call<JsonObject> getUnpaidEasyFee(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetWorkDetailsNew")
    Call<JsonObject> getWorkDetailsNew(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetWorks3")
    Call<JsonObject> getWorks(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetWorkSubmitDetails")
    Call<JsonObject> getWorkSubmitDetails(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("GetWorksByDate2")
    Call<JsonObject> getWorksByDate(@Body JsonObject body);

    /**
     * "InitiateFeePayment2" and "MakeFeePayment2", reached through makeFeepayment below, are
     * separate requests. Nothing here enforces an order between them; any sequence is left to
     * callers and the server.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("InitiateFeePayment2")
    Call<JsonObject> initiateFeePayment(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("InsertConversationMessage")
    Call<JsonObject> insertConversationMessage(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("IssueOutPass")
    Call<JsonObject> issueOutPass(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("IssueWarningCard")
    Call<JsonObject> issueWarningCard(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("IssueWarningCardTeacher")
    Call<JsonObject> issueWarningCardTeacher(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("LinkStudent")
    Call<JsonObject> linkStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListAllStudentWCards")
    Call<JsonObject> listAllStudentWCards(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListAllTeacherCards")
    Call<JsonObject> listAllTeacherCards(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListWCardReasons")
    Call<JsonObject> listWCardReasons(@Body JsonObject body);

    /**
     * No Content-Type header is declared here, so the request body's media type comes from the
     * converter that serializes the JsonObject.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("LogOut1")
    Call<JsonObject> logOut(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MakeFeePayment2")
    Call<JsonObject> makeFeepayment(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("NoticeSummary1")
    Call<JsonObject> noticeSummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("NoticeSeenList")
    Call<JsonObject> noticeSeenList(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("NotifyDefaulters")
    Call<JsonObject> notifyDefaulters(@Body JsonObject body);

    /**
     * The order of methods in the interface has no effect, because Retrofit builds each request
     * from the invoked method's own annotations. New methods can go anywhere.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListOfBookMaster")
    Call<JsonObject> listOfBookMaster(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StudentBookList")
    Call<JsonObject> studentBookList(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListAllWCardsOfStdByTeacher1")
    Call<JsonObject> listAllWCardsOfStdByTeacher(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkClassExtendedAttendance")
    Call<JsonObject> markClassExtendedAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkClassTermAsDone")
    Call<JsonObject> markClassTermAsDone(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkClassTermResultDeclared")
    Call<JsonObject> markClassTermResultDeclared(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkNoticeSeen")
    Call<JsonObject> markNoticeSeen(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkTeacherAttendance")
    Call<JsonObject> markTeacherAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkTeacherAttendanceFinal")
    Call<JsonObject> markTeacherAttendanceFinal(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkTripAttendance")
    Call<JsonObject> markTripAttendance(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkVideoSeen")
    Call<JsonObject> markVideoSeen(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkWorkApproved")
    Call<JsonObject> markWorkApproved(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkWorkRejected")
    Call<JsonObject> markWorkRejected(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkWorkSeen")
    Call<JsonObject> markWorkSeen(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("PopulateClassNames")
    Call<JsonObject> populateClassNames(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RaiseAlarms3")
    Call<JsonObject> raiseAlarms(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ReportIssue")
    Call<JsonObject> reportIssue(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RejectAppt")
    Call<JsonObject> rejectAppt(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RejectWarningCard1")
    Call<JsonObject> rejectWarningCard(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RequestAppt")
    Call<JsonObject> requestAppt(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ResetParentPwd")
    Call<JsonObject> resetParentPwd(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ResetTeacherPwd")
    Call<JsonObject> resetTeacherPwd(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RetreiveInitialDataForParent2")
    Call<JsonObject> retreiveInitialDataForParent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RetreiveNotifications2")
    Call<JsonObject> retreiveNotifications(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RetreiveStudentProfile")
    Call<JsonObject> retreiveStudentProfile(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("RetreiveTeacherProfile")
    Call<JsonObject> retreiveTeacherProfile(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ShowMyCreatedNoticesForClass1")
    Call<JsonObject> showMyCreatedNoticesForClass(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ShowMyCreatedNotices1")
    Call<JsonObject> showMyCreatedNotices(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("SearchStudentsV4")
    Call<JsonObject> searchStudentsV4(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StudentsOfClass1")
    Call<JsonObject> studentsOfClass(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StudentLeaves")
    Call<JsonObject> studentLeaves(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StudentLeavesSummary")
    Call<JsonObject> studentLeavesSummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StartRouteTrip")
    Call<JsonObject> startRouteTrip(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StopRouteTrip")
    Call<JsonObject> stopRouteTrip(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("StudentsOfClassExtnV1")
    Call<JsonObject> studentsOfClassExtnV1(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("SubmitWorkByStudent")
    Call<JsonObject> submitWorkByStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("SyllabusSummary1")
    Call<JsonObject> syllabusSummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("TeacherLeaves")
    Call<JsonObject> teacherLeaves(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("TeacherLeavesSummary")
    Call<JsonObject> teacherLeavesSummary(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateClassSyllabus")
    Call<JsonObject> updateClassSyllabus(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateComment")
    Call<JsonObject> updateComment(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateFCMToken2")
    Call<JsonObject> updateFCMToken(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateProfile")
    Call<JsonObject> updateProfile(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateStudentContactNo")
    Call<JsonObject> updateStudentContactNo(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateStudentInfo")
    Call<JsonObject> updateStudentInfo(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateStudentLeaveStatus2")
    Call<JsonObject> updateStudentLeaveStatus(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateStudentPic")
    Call<JsonObject> updateStudentPic(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateTeacherContactNo")
    Call<JsonObject> updateTeacherContactNo(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateTeacherLeaveStatus2")
    Call<JsonObject> updateTeacherLeaveStatus(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateTest3")
    Call<JsonObject> updateTest(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("UserDirectory")
    Call<JsonObject> userDirectory(@Body JsonObject body);

    /**
     * If the server answers 2xx with a body the converter cannot turn into a JsonObject,
     * conversion fails. The error then comes through onFailure, or as an exception from execute,
     * instead of as a Response.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ValidateUser2")
    Call<JsonObject> validateUser(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("VideoSeenList")
    Call<JsonObject> videoSeenList(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ViewFeeBreakup")
    Call<JsonObject> viewFeeBreakup(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ViewLeave")
    Call<JsonObject> viewLeave(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ViewTeacherLeave")
    Call<JsonObject> viewTeacherLeave(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("WorkSeenList")
    Call<JsonObject> workSeenList(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListWCardsForStudent1")
    Call<JsonObject> listWCardsForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListWCardTeacherReasons")
    Call<JsonObject> listWCardTeacherReasons(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListWCardsForTeacher")
    Call<JsonObject> listWCardsForTeacher(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListWCardColor1")
    Call<JsonObject> listWCardColor(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListApptsForStudent")
    Call<JsonObject> listApptsForStudent(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListWCardColorTeacher")
    Call<JsonObject> listWCardColorTeacher(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListAllWCardsIssuedByTeacher1")
    Call<JsonObject> listAllWCardsIssuedByTeacher(@Body JsonObject body);

    /**
     * This is the first of the Multipart methods. They return Call<String> instead of Call<JsonObject>, and their
     * quoted names end in ".php". Their parameters follow one split: those with a quoted
     * name are always RequestBody, and those without one are a MultipartBody.Part or an ArrayList of MultipartBody.Part. Keep that split
     * when adding a method. The file list is typed ArrayList, not List, so a caller holding another List
     * implementation must copy it into an ArrayList first.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("NoticeUploadMultiple.php")
    Call<String> uploadNoticeFiles(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part ArrayList<MultipartBody.Part> files);

    /**
     * A single image here needs three RequestBody values, under "SchoolCode", "Entity" and "EntityId", plus
     * one MultipartBody.Part. The parameter name coverPhoto appears in no quoted name and has no bearing on the
     * call.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("ImageUpload.php")
    Call<String> uploadImageForEntity(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part("Entity") RequestBody entityRequestBody, @Part("EntityId") RequestBody entityIdRequestBody, @Part MultipartBody.Part coverPhoto);

    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("ScrollerImageUpload.php")
    Call<String> uploadScrollerImage(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part("PicName") RequestBody picNameRequestBody, @Part MultipartBody.Part coverPhoto);

    /**
     * This takes exactly one MultipartBody.Part. The cases with several files use the ArrayList methods, such as
     * uploadWorkFiles and uploadNoticeFiles.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("UploadImage.php")
    Call<String> uploadImage(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part MultipartBody.Part student_image);

    /**
     * uploadWork takes one MultipartBody.Part, while uploadWorkFiles below takes an ArrayList under a different
     * quoted name. Sending several files means choosing the list method; a list cannot be passed
     * here.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("WorkUpload.php")
    Call<String> uploadWork(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part MultipartBody.Part studentWork);

    /**
     * Retrofit skips a null list, and an empty list adds no file parts, so in both cases the
     * request still goes out carrying only "SchoolCode". A null element inside the list is skipped
     * the same way.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("WorkUploadMultiple.php")
    Call<String> uploadWorkFiles(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part ArrayList<MultipartBody.Part> files);

    /**
     * Same shape as uploadWork and uploadParentNote: one "SchoolCode" field plus one part,
     * differing only in path. Passing a value meant for one of them to another compiles and posts
     * to the other endpoint.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("TestUpload.php")
    Call<String> uploadTestFile(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part MultipartBody.Part studentWork);

    /**
     * Although it sits after the upload methods, this is an ordinary JSON POST. Its position among
     * them has no effect on how Retrofit builds the request.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListTerms")
    Call<JsonObject> listTerms(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListTermAndGrade")
    Call<JsonObject> listTermAndGrade(@Body JsonObject body);

    /**
     * The method name listClassTerms omits the "Done" in the path "ListClassTermDone". The path
     * decides what is called, so match requests to the server by this string, not by the name.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListClassTermDone")
    Call<JsonObject> listClassTerms(@Body JsonObject body);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListTeacherSchedule")
    Call<JsonObject> listTeacherSchedule(@Body JsonObject body);

    /**
     * "ListTeacherSchedule" above and "ListStudentSchedule" here take and return the same types.
     * Any difference in the keys sent or read is handled where each is called.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListStudentSchedule")
    Call<JsonObject> listStudentSchedule(@Body JsonObject body);

    /**
     * "ListAllAppts" differs from "ListApptsForStudent" above only in path. Both return the raw
     * JsonObject, so any difference in its shape is handled at call sites.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ListAllAppts")
    Call<JsonObject> listAllAppts(@Body JsonObject body);

    /**
     * Like uploadWorkFiles, this takes an ArrayList of MultipartBody.Part beside "SchoolCode", but under its own
     * quoted name. The two cannot stand in for each other.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("UploadWorkSubmit.php")
    Call<String> uploadWorkSubmit(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part ArrayList<MultipartBody.Part> files);

    /**
     * "EventId" and "SubEventId" go as separate RequestBody values next to the file list. removeEventImage
     * below uses the same two quoted names, so the same pair of values identifies the event in
     * both.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("UploadEventGalleryApp.php")
    Call<String> uploadEventGallery(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part("EventId") RequestBody eventIdRequestBody, @Part("SubEventId") RequestBody subEventIdRequestBody, @Part ArrayList<MultipartBody.Part> files);

    /**
     * Retrofit drops a null MultipartBody.Part instead of rejecting it, so the request then
     * carries only "SchoolCode". Check the part before calling if an upload without a file must
     * not be sent.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("ParentNoteUpload.php")
    Call<String> uploadParentNote(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part MultipartBody.Part studentWork);

    /**
     * This is the only Multipart method without a MultipartBody.Part parameter: all five arguments are RequestBody. "SchoolCode"
     * comes last here, instead of first as in every other Multipart method, so check the argument order
     * at call sites.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("RemoveEventImage.php")
    Call<String> removeEventImage(@Part("EventId") RequestBody eventIdRequestBody, @Part("SubEventId") RequestBody subEventIdRequestBody, @Part("PicName") RequestBody picNameRequestBody, @Part("DBC") RequestBody dbcRequestBody, @Part("SchoolCode") RequestBody schoolCodeRequestBody);

    /**
     * Unlike uploadEventGallery, this takes one MultipartBody.Part and no "EventId" or "SubEventId". "SchoolCode"
     * is its only RequestBody.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @Multipart
    @POST("UploadEventImage.php")
    Call<String> uploadEventImage(@Part("SchoolCode") RequestBody schoolCodeRequestBody, @Part MultipartBody.Part coverPhoto);
}
