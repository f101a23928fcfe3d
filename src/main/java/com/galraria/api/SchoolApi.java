package com.galraria.api;

import f.e.b.o_2;

import java.util.ArrayList;

import l.b0;
import l.w;

import o.b;
import o.w.a;
import o.w.i_2;
import o.w.j_2;
import o.w.m_2;

/**
 * Every method here carries its own copy of the same i_2 string, with no shared constant. A change
 * to that string has to be repeated on every method, including the j_2 methods near the end. All
 * methods except the j_2 ones take a single o_2 body and return b<o_2>.
 */
public interface SchoolApi {

    /**
     * A method name does not have to match its quoted name: addComment sits over "AddComment2",
     * and many entries below have a numeric suffix only in the quoted name. Renaming the Java
     * method leaves the quoted name as it is, and the other way round.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddComment2")
    b<o_2> addComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddEditAchievements")
    b<o_2> addEditAchievements(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddEditSyllabus")
    b<o_2> addEditSyllabus(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddEventFromApp2")
    b<o_2> addEventFromApp(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddSchedule")
    b<o_2> addSchedule(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddStudyLinks")
    b<o_2> addStudyLinks(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddSubComment1")
    b<o_2> addSubComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddTestV3")
    b<o_2> addTestV3(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddVideos")
    b<o_2> addVideos(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AddWCardColor")
    b<o_2> addWCardColor(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AllRoutesOfVehicle")
    b<o_2> allRoutesOfVehicle(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AcceptAppt")
    b<o_2> acceptAppt(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ApplyLeave3")
    b<o_2> applyLeave(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ApplyTeacherLeave4")
    b<o_2> applyTeacherLeave(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ApproveWarningCard1")
    b<o_2> approveWarningCard(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ArchiveConversation")
    b<o_2> archiveConversation(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AssignWork3")
    b<o_2> assignWork(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AssignWorkTest")
    b<o_2> assignWorkTest(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AssociateUserDevice")
    b<o_2> associateUserDevice(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("AttendanceSummary1")
    b<o_2> attendanceSummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("BdayList")
    b<o_2> bdayList(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ChangePassword")
    b<o_2> changePassword(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("CreateCalendarEntry")
    b<o_2> createCalendarEntry(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("CreateCombinedNotice")
    b<o_2> createCombinedNotice(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("CreateDairyEntry1")
    b<o_2> createDairyEntry(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("CreateNotice3")
    b<o_2> createNotice(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("CreateParentNote")
    b<o_2> createParentNote(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("CreateTripLog")
    b<o_2> createTripLog(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DailyEasyFeeReportV2")
    b<o_2> dailyEasyFeeReportv2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DailyFeeReport")
    b<o_2> dailyFeeReport(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DayReport2")
    b<o_2> dayReport(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DairySummary")
    b<o_2> dairySummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteAchievements")
    b<o_2> deleteAchievements(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteComment")
    b<o_2> deleteComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteEvent")
    b<o_2> deleteEvent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteHoliday")
    b<o_2> deleteHoliday(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteMyNotices")
    b<o_2> deleteMyNotices(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteNoteComment")
    b<o_2> deleteNoteComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteProfilePic")
    b<o_2> deleteProfilePic(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteSchedule")
    b<o_2> deleteSchedule(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteStudyLinks")
    b<o_2> deleteStudyLinks(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteSubComment")
    b<o_2> deleteSubComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteSyllabus")
    b<o_2> deleteSyllabus(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteTest")
    b<o_2> deleteTest(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteVideos")
    b<o_2> deleteVideos(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteWCardByTeacher")
    b<o_2> deleteWCardByTeacher(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteWCardColor")
    b<o_2> deleteWCardColor(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("DeleteWork")
    b<o_2> deleteWork(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("EasyFeeFiguresV3")
    b<o_2> easyFeeFiguresV3(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("EditEventFromApp")
    b<o_2> editEventFromApp(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("EditWCardColor")
    b<o_2> editWCardColor(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("FeeFiguresV2")
    b<o_2> feeFiguresV2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("FinalizeTestUpdation2")
    b<o_2> finalizeTestUpdation(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAlarmReason")
    b<o_2> getAlarmReason(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllAchievements2")
    b<o_2> getAllAchievements2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("getallBuses3")
    b<o_2> getallBuses3(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllCalendarTypes")
    b<o_2> getAllCalendarTypes(@a o_2 body);

    /**
     * GetAllClasses2 and GetAllClasses3 are separate entries kept side by side. Each method is
     * tied only to the quoted name it carries, so callers pick one explicitly.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllClasses2")
    b<o_2> getAllClasses2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllClasses3")
    b<o_2> getAllClasses3(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllClassContacts")
    b<o_2> getAllClassContacts(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllClassContactsForAdmin")
    b<o_2> getAllClassContactsForAdmin(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllComments")
    b<o_2> getAllComments(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetRelevantNotices2")
    b<o_2> getRelevantNotices2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllDownloads3")
    b<o_2> getAllDownloads3(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllDrivers2")
    b<o_2> getAllDrivers2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllDueFeeForStudent")
    b<o_2> getAllDueFeeForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllEvents4")
    b<o_2> getAllEvents4(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllFeeForStudent")
    b<o_2> getAllFeeForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllFeePaymentsForStudent")
    b<o_2> getAllFeePaymentsForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllGenericContacts")
    b<o_2> getAllGenericContacts(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllLocationLogOfRouteTrip")
    b<o_2> getAllLocationLogOfRouteTrip(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllOutPasses1")
    b<o_2> getAllOutPasses1(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllParentNotes2")
    b<o_2> getAllParentNotes2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllPaidEasyFeeForStudent")
    b<o_2> getAllPaidEasyFeeForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllPaidFeeForStudent")
    b<o_2> getAllPaidFeeForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllRouteTrips")
    b<o_2> getAllRouteTrips(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllSessions")
    b<o_2> getAllSessions(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllStudentOutPasses")
    b<o_2> getAllStudentOutPasses(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllStudentsOfClass2")
    b<o_2> getAllStudentsOfClass2(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllTeacherTimeTableForClass")
    b<o_2> getAllTeacherTimeTableForClass(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllTeacherTimeTableForClassStudent")
    b<o_2> getAllTeacherTimeTableForClassStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAllTeachers")
    b<o_2> getAllTeachers(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetAttendance")
    b<o_2> getAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetBoarderStudents")
    b<o_2> getBoarderStudents(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetCalendarEnteries")
    b<o_2> getCalendarEnteries(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetClassStudentSubjects")
    b<o_2> getClassStudentSubjects(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetClassStudentTerms")
    b<o_2> getClassStudentTerms(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetClassSubjects")
    b<o_2> getClassSubjects(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetClassSubjectSyllabus")
    b<o_2> getClassSubjectSyllabus(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetClassSubjectwiseStudents")
    b<o_2> getClassSubjectwiseStudents(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetConversationMessages")
    b<o_2> getConversationMessages(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetCurrentRouteTrip")
    b<o_2> getCurrentRouteTrip(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetDairyEnteries1")
    b<o_2> getDairyEnteries(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetDaySummary")
    b<o_2> getDaySummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetEasyFeeForStudent")
    b<o_2> getEasyFeeForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetEventDetails")
    b<o_2> getEventDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetEventParticipantDetails")
    b<o_2> getEventParticipantDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetExtendedAttendance")
    b<o_2> getExtendedAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetFeeScheduleList")
    b<o_2> getFeeScheduleList(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetFreeTeachers")
    b<o_2> getFreeTeachers(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetListApprovedByMe")
    b<o_2> getListApprovedByMe(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetListPendingForApproval")
    b<o_2> getListPendingForApproval(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetLink")
    b<o_2> getLink(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetLocationLogOfTrip")
    b<o_2> getLocationLogOfTrip(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetLocationLogOfRouteTrip")
    b<o_2> getLocationLogOfRouteTrip(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetMyNotes1")
    b<o_2> getMyNotes(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetNoticeDetails")
    b<o_2> getNoticeDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetNoticeDetailsByNoticeID")
    b<o_2> getNoticeDetailsByNoticeID(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetNotices1")
    b<o_2> getNotices(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetNoteDetails")
    b<o_2> getNoteDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetPreviousWorks2")
    b<o_2> getPreviousWorks(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetProfile")
    b<o_2> getProfile(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetRegularAbsentees")
    b<o_2> getRegularAbsentees(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetRelevantVideos1")
    b<o_2> getRelevantVideos(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetResultsForTest")
    b<o_2> getResultsForTest(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetSchoolVideos")
    b<o_2> getSchoolVideos(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStandardVideos")
    b<o_2> getStandardVideos(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStartupData3")
    b<o_2> getStartupData(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStations")
    b<o_2> getStations(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStudentAbsentDetails")
    b<o_2> getStudentAbsentDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStudentAttendanceForMonth")
    b<o_2> getStudentAttendanceForMonth(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStudentsForRoute")
    b<o_2> getStudentsForRoute(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStudentsOfClassWithWCard2")
    b<o_2> getStudentsOfClassWithWCard(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStudentWCardDetail")
    b<o_2> getStudentWCardDetail(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetStudyLinks")
    b<o_2> getStudyLinks(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetSubjectTermsDetails")
    b<o_2> getSubjectTermsDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetSubjectwiseAllTest2")
    b<o_2> getSubjectwiseAllTest(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTeacherAttendanceForMonth")
    b<o_2> getTeacherAttendanceForMonth(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTeacherClassSubjects")
    b<o_2> getTeacherClassSubjects(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTeacherClassTerms")
    b<o_2> getTeacherClassTerms(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTeacherTimeTable")
    b<o_2> getTeacherTimeTable(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTeachersForAttendance1")
    b<o_2> getTeachersForAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTermReportCard")
    b<o_2> getTermReportCard(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTermwiseAllTest")
    b<o_2> getTermwiseAllTest(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTestResultsForClassNew3")
    b<o_2> getTestResultsForClassNew(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTestResultsForClassStudents")
    b<o_2> getTestResultsForClassStudents(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTestResultsForClassTerm")
    b<o_2> getTestResultsForClassTerm(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetTripAttendance")
    b<o_2> getTripAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetUniqueTeacherTimeTableClass1")
    b<o_2> getUniqueTeacherTimeTableClass(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetUnpaidFee")
    b<o_2> getUnpaidFee(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetUnpiadEasyFee")
    b<o_2> getUnpaidEasyFee(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetWorkDetailsNew")
    b<o_2> getWorkDetailsNew(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetWorks3")
    b<o_2> getWorks(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetWorkSubmitDetails")
    b<o_2> getWorkSubmitDetails(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("GetWorksByDate2")
    b<o_2> getWorksByDate(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("InitiateFeePayment2")
    b<o_2> initiateFeePayment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("InsertConversationMessage")
    b<o_2> insertConversationMessage(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("IssueOutPass")
    b<o_2> issueOutPass(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("IssueWarningCard")
    b<o_2> issueWarningCard(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("IssueWarningCardTeacher")
    b<o_2> issueWarningCardTeacher(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("LinkStudent")
    b<o_2> linkStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListAllStudentWCards")
    b<o_2> listAllStudentWCards(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListAllTeacherCards")
    b<o_2> listAllTeacherCards(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListWCardReasons")
    b<o_2> listWCardReasons(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("LogOut1")
    b<o_2> logOut(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MakeFeePayment2")
    b<o_2> makeFeepayment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("NoticeSummary1")
    b<o_2> noticeSummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("NoticeSeenList")
    b<o_2> noticeSeenList(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("NotifyDefaulters")
    b<o_2> notifyDefaulters(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListOfBookMaster")
    b<o_2> listOfBookMaster(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StudentBookList")
    b<o_2> studentBookList(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListAllWCardsOfStdByTeacher1")
    b<o_2> listAllWCardsOfStdByTeacher(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkClassExtendedAttendance")
    b<o_2> markClassExtendedAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkClassTermAsDone")
    b<o_2> markClassTermAsDone(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkClassTermResultDeclared")
    b<o_2> markClassTermResultDeclared(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkNoticeSeen")
    b<o_2> markNoticeSeen(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkTeacherAttendance")
    b<o_2> markTeacherAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkTeacherAttendanceFinal")
    b<o_2> markTeacherAttendanceFinal(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkTripAttendance")
    b<o_2> markTripAttendance(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkVideoSeen")
    b<o_2> markVideoSeen(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkWorkApproved")
    b<o_2> markWorkApproved(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkWorkRejected")
    b<o_2> markWorkRejected(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkWorkSeen")
    b<o_2> markWorkSeen(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("MarkNotificationRead")
    b<o_2> markNotificationRead(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("PopulateClassNames")
    b<o_2> populateClassNames(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RaiseAlarms3")
    b<o_2> raiseAlarms(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ReportIssue")
    b<o_2> reportIssue(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RejectAppt")
    b<o_2> rejectAppt(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RejectWarningCard1")
    b<o_2> rejectWarningCard(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RequestAppt")
    b<o_2> requestAppt(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ResetParentPwd")
    b<o_2> resetParentPwd(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ResetTeacherPwd")
    b<o_2> resetTeacherPwd(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RetreiveInitialDataForParent2")
    b<o_2> retreiveInitialDataForParent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RetreiveNotifications2")
    b<o_2> retreiveNotifications(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RetreiveStudentProfile")
    b<o_2> retreiveStudentProfile(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("RetreiveTeacherProfile")
    b<o_2> retreiveTeacherProfile(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ShowMyCreatedNoticesForClass1")
    b<o_2> showMyCreatedNoticesForClass(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ShowMyCreatedNotices1")
    b<o_2> showMyCreatedNotices(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("SearchStudentsV4")
    b<o_2> searchStudentsV4(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StudentsOfClass1")
    b<o_2> studentsOfClass(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StudentLeaves")
    b<o_2> studentLeaves(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StudentLeavesSummary")
    b<o_2> studentLeavesSummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StartRouteTrip")
    b<o_2> startRouteTrip(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StopRouteTrip")
    b<o_2> stopRouteTrip(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("StudentsOfClassExtnV1")
    b<o_2> studentsOfClassExtnV1(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("SubmitWorkByStudent")
    b<o_2> submitWorkByStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("SyllabusSummary1")
    b<o_2> syllabusSummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("TeacherLeaves")
    b<o_2> teacherLeaves(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("TeacherLeavesSummary")
    b<o_2> teacherLeavesSummary(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateClassSyllabus")
    b<o_2> updateClassSyllabus(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateComment")
    b<o_2> updateComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateFCMToken2")
    b<o_2> updateFCMToken(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateProfile")
    b<o_2> updateProfile(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateStudentContactNo")
    b<o_2> updateStudentContactNo(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateStudentInfo")
    b<o_2> updateStudentInfo(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateStudentLeaveStatus2")
    b<o_2> updateStudentLeaveStatus(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateStudentPic")
    b<o_2> updateStudentPic(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateSubComment")
    b<o_2> updateSubComment(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateTeacherContactNo")
    b<o_2> updateTeacherContactNo(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateTeacherLeaveStatus2")
    b<o_2> updateTeacherLeaveStatus(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateTest3")
    b<o_2> updateTest(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UpdateWorkDescription")
    b<o_2> updateWorkDescription(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("UserDirectory")
    b<o_2> userDirectory(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ValidateUser2")
    b<o_2> validateUser(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("VideoSeenList")
    b<o_2> videoSeenList(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ViewFeeBreakup")
    b<o_2> viewFeeBreakup(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ViewLeave")
    b<o_2> viewLeave(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ViewTeacherLeave")
    b<o_2> viewTeacherLeave(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("WorkSeenList")
    b<o_2> workSeenList(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListWCardsForStudent1")
    b<o_2> listWCardsForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListWCardTeacherReasons")
    b<o_2> listWCardTeacherReasons(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListWCardsForTeacher")
    b<o_2> listWCardsForTeacher(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListWCardColor1")
    b<o_2> listWCardColor(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListApptsForStudent")
    b<o_2> listApptsForStudent(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListWCardColorTeacher")
    b<o_2> listWCardColorTeacher(@a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListAllWCardsIssuedByTeacher1")
    b<o_2> listAllWCardsIssuedByTeacher(@a o_2 body);

    /**
     * This is the first of the j_2 methods. They return b<String> instead of b<o_2>, and their
     * quoted names end in ".php". Their o.w.o_2 parameters follow one split: those with a quoted
     * name are always b0, and those without one are a w.b or an ArrayList of w.b. Keep that split
     * when adding a method. o.w.o_2 is written out in full because the simple name o_2 is already
     * taken by the import of f.e.b.o_2, and Java rejects two single-type imports with the same
     * simple name. The file list is typed ArrayList, not List, so a caller holding another List
     * implementation must copy it into an ArrayList first.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("NoticeUploadMultiple.php")
    b<String> uploadNoticeFiles(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 ArrayList<w.b> files);

    /**
     * A single image here needs three b0 values, under "SchoolCode", "Entity" and "EntityId", plus
     * one w.b. The parameter name coverPhoto appears in no quoted name and has no bearing on the
     * call.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("ImageUpload.php")
    b<String> uploadImageForEntity(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2("Entity") b0 entityRequestBody, @o.w.o_2("EntityId") b0 entityIdRequestBody, @o.w.o_2 w.b coverPhoto);

    /**
     * The b0 named entityRequestBody sits under "PicName", not "Entity". Fill it by the quoted
     * name, not the parameter name.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("ScrollerImageUpload.php")
    b<String> uploadScrollerImage(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2("PicName") b0 entityRequestBody, @o.w.o_2 w.b coverPhoto);

    /**
     * This takes exactly one w.b. The cases with several files use the ArrayList methods, such as
     * uploadWorkFiles and uploadNoticeFiles.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("UploadImage.php")
    b<String> uploadImage(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 w.b student_image);

    /**
     * uploadWork takes one w.b, while uploadWorkFiles below takes an ArrayList under a different
     * quoted name. Sending several files means choosing the list method; a list cannot be passed
     * here.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("WorkUpload.php")
    b<String> uploadWork(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 w.b studentWork);

    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("WorkUploadMultiple.php")
    b<String> uploadWorkFiles(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 ArrayList<w.b> files);

    /**
     * The parameter name studentWork is reused here and in uploadParentNote, although the quoted
     * names differ. Only the quoted name tells these methods apart.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("TestUpload.php")
    b<String> uploadTestFile(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 w.b studentWork);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListTerms")
    b<o_2> listTerms(@o.w.a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListTermAndGrade")
    b<o_2> listTermAndGrade(@o.w.a o_2 body);

    /**
     * The method listClassTerms carries the quoted name "ListClassTermDone". markClassTermAsDone,
     * further up, has its own quoted name, so the two are separate entries and not
     * interchangeable.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListClassTermDone")
    b<o_2> listClassTerms(@o.w.a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListTeacherSchedule")
    b<o_2> listTeacherSchedule(@o.w.a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListStudentSchedule")
    b<o_2> listStudentSchedule(@o.w.a o_2 body);

    @i_2("API-KEY:YOUR_API_KEY")
    @m_2("ListAllAppts")
    b<o_2> listAllAppts(@o.w.a o_2 body);

    /**
     * Like uploadWorkFiles, this takes an ArrayList of w.b beside "SchoolCode", but under its own
     * quoted name. The two cannot stand in for each other.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("UploadWorkSubmit.php")
    b<String> uploadWorkSubmit(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 ArrayList<w.b> files);

    /**
     * "EventId" and "SubEventId" go as separate b0 values next to the file list. removeEventImage
     * below uses the same two quoted names, so the same pair of values identifies the event in
     * both.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("UploadEventGalleryApp.php")
    b<String> uploadEventGallery(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2("EventId") b0 eventIdRequestBody, @o.w.o_2("SubEventId") b0 subEventIdRequestBody, @o.w.o_2 ArrayList<w.b> files);

    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("ParentNoteUpload.php")
    b<String> uploadParentNote(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 w.b studentWork);

    /**
     * This is the only j_2 method without a w.b parameter: all five arguments are b0. "SchoolCode"
     * comes last here, instead of first as in every other j_2 method, so check the argument order
     * at call sites. Parameter names do not follow the quoted names: picturesNo sits under
     * "PicName" and moduleRequestBody under "DBC".
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("RemoveEventImage.php")
    b<String> removeEventImage(@o.w.o_2("EventId") b0 eventIdRequestBody, @o.w.o_2("SubEventId") b0 subEventIdRequestBody, @o.w.o_2("PicName") b0 picturesNo, @o.w.o_2("DBC") b0 moduleRequestBody, @o.w.o_2("SchoolCode") b0 schoolCodeRequestBody);

    /**
     * Unlike uploadEventGallery, this takes one w.b and no "EventId" or "SubEventId". "SchoolCode"
     * is its only b0.
     */
    @i_2("API-KEY:YOUR_API_KEY")
    @j_2
    @m_2("UploadEventImage.php")
    b<String> uploadEventImage(@o.w.o_2("SchoolCode") b0 schoolCodeRequestBody, @o.w.o_2 w.b coverPhoto);
}
