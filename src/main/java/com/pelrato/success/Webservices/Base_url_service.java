package com.pelrato.success.Webservices;

/**
 * Base URL of the web service and the endpoint names appended to it. Success_Neet points at the
 * stub server on this machine; tests may point it elsewhere.
 */
public class Base_url_service {
    public static String Success_Neet = "http://localhost:8080/";

    public static String w_loginnew = "w_loginnew";
    public static String w_Verifiedotp = "w_Verifiedotp";
    public static String w_LibraryRegistration = "w_LibraryRegistration";
    public static String wresendOTP = "wresendOTP";
    public static String ForgotPassword = "ForgotPassword";
    public static String w_toptennotification = "w_toptennotification";
    public static String w_notificationlist = "w_notificationlist";
    public static String w_notificationdetail = "w_notificationdetail";
    public static String w_loadEducation = "w_loadEducation";
    public static String w_loadExp = "w_loadExp";
    public static String w_loadQuerylist = "w_loadQuerylist";
    public static String w_jobfordocument = "w_jobfordocument";
    public static String w_JobDocument = "w_JobDocument";
    public static String w_showchate = "w_showchate";
    public static String w_Membershipcharge = "w_Membershipcharge";
    public static String w_TERMSANDCONDITION = "w_TERMSANDCONDITION";
}
