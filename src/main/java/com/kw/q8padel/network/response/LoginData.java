/*
 * Gson reads this login-style response by reflection from the JSON keys in @SerializedName. The
 * string getters wrap each raw value in Utility.removeNullContent. A caller that reads getUserId
 * and getOtp sends them on as the user_id and otp of the OTP verification request, as the tests'
 * signIn does.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

/**
 * Login response (also the answer of signup, help desk, KYC and profile
 * update): status, message, and the user id and OTP that login hands to the OTP screen.
 */
public class LoginData {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("otp")
    @Expose
    private String otp;

    /**
     * False when "status" is missing, the primitive's default.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    public String getUserId() {
        return Utility.removeNullContent(userId);
    }

    public String getOtp() {
        return Utility.removeNullContent(otp);
    }

    @Override
    public String toString() {
        return "LoginData{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", userId='" + userId + '\'' +
                ", otp='" + otp + '\'' +
                '}';
    }
}
