/*
 * Declares the server's endpoints as a Retrofit interface; NetworkClient.getInstance turns it into
 * a proxy whose methods return Call objects that callers execute or enqueue. Every endpoint is a
 * POST. All but four send a raw Map that Gson serializes as a JSON object, and each response is
 * parsed into the declared response type. The String constants are paths relative to the base URL,
 * and the three multipart methods each upload exactly one file part.
 */
package com.kw.q8padel.network;

import com.google.gson.JsonElement;
import com.kw.q8padel.network.response.BookingDataInfo;
import com.kw.q8padel.network.response.ChatDataInfo;
import com.kw.q8padel.network.response.ChatGroupData;
import com.kw.q8padel.network.response.ChatListDataResponse;
import com.kw.q8padel.network.response.ChatSTATUSInfo;
import com.kw.q8padel.network.response.FriendDataInfo;
import com.kw.q8padel.network.response.FriendsRequestData;
import com.kw.q8padel.network.response.GroundDataInfo;
import com.kw.q8padel.network.response.HomeDataInfo;
import com.kw.q8padel.network.response.ItemsUploadProfilePic;
import com.kw.q8padel.network.response.LeaderBoardDataInfo;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.network.response.MyInfo;
import com.kw.q8padel.network.response.MyNotificationDataInfo;
import com.kw.q8padel.network.response.MyReservationDataInfo;
import com.kw.q8padel.network.response.ProfileDataInfo;
import com.kw.q8padel.network.response.ReserveDetailDataInfo;
import com.kw.q8padel.network.response.SoloBookingDataInfo;
import com.kw.q8padel.network.response.UserLoginInfo;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface NetworkInterface {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    String WS_SIGNUP = "signup";
    String WS_VERIFY_OTP = "verifyOTP";
    String WS_LOGIN = "login";
    String WS_UPDATE_KYC_DOCUMENT = "updateKYCDocument";
    String WS_UPDATE_PLAYER_PROFILE = "UpdatePlayerProfile";
    String WS_SUBMMIT_HELP_DESK = "submithelpdesk";
    /**
     * The trailing slash is kept in the request URL, so the request goes to ".../viewbooking/",
     * not ".../viewbooking".
     */
    String WS_GET_VIEW_BOOKING = "viewbooking/";
    String WS_GET_LEADERBOARD = "leaderboard";
    String WS_GET_CANCEL_REQUEST = "CancelRequest";
    String WS_GET_SUBMIT_BOOKING = "submit_booking";
    String WS_GET_SUBMIT_TOURNAMENT = "submit_tournment";
    String WS_GET_PLAYER_FRIEND_REQUEST = "sendPlayerfriendRequest";
    String WS_GET_PLAYER_FRIEND_LIST = "getPlayerfriendList";
    String WS_GET_FETCH_AVAILABLE_SOLO_BOOKING = "fetchallavilablesolobooking/";
    String WS_GET_HOME_PAGE_DATA = "home_page_data";
    String WS_GET_GROUND_BY_CATEGORY = "get_ground_by_category";
    String WS_GET_MY_RESERVATION_BOOKING = "fetch_my_reserve_booking/";
    String WS_GET_PLAYER_PROFILE = "getPlayerProfile/";
    String WS_GET_PLAYER_NOTIFICATION = "getPlayerNotification/";
    String WS_GET_UPDATE_PLAYER_NOTIFICATION = "updatePlayerfriendRequest/";
    String WS_GET_UPDATE_GROUND_NOTIFICATION = "updateGroundBookingRequest/";
    String WS_GET_FETCH_CHAT_MESSAGE = "fetchChatMessage/";
    String WS_GET_SEND_MEMBER_CHAT_MESSAGE = "sendChatMessage//";
    String WS_GET_CREATE_GROUP = "createGroup";
    String WS_GET_FETCH_GROUP_CHAT_LIST = "group_chat_list1";
    String WS_GET_FETCH_GROUP_CHAT_MESSAGE_BY_GROUP_ID = "fetchGroupChatMessageBygroupid/";
    String WS_GET_SEND_GROUP_CHAT_MESSAGE = "sendMsgintoGroup/";
    String WS_UPLOAD_CONTACT_FILE = "upload_contact_file_new";


    /**
     * Gson writes the JsonElement tree as it is, so the caller can send any JSON shape, such as an
     * array, rather than only a flat object.
     */
    @POST(WS_UPLOAD_CONTACT_FILE)
    public Call<UserLoginInfo> uploadContact(@Body JsonElement jsonElement);

    /**
     * Map is a raw type, so Gson serializes keys and values by their runtime types, and callers
     * must use the field names the server expects.
     */
    @POST(WS_SIGNUP)
    public Call<LoginData> getSignUp(@Body Map map);

    /**
     * OTP verification parses into UserLoginInfo, while signup and login parse into LoginData.
     */
    @POST(WS_VERIFY_OTP)
    public Call<UserLoginInfo> getVerifyOtp(@Body Map map);

    @POST(WS_LOGIN)
    public Call<LoginData> getLogin(@Body Map map);

    @POST(WS_UPDATE_KYC_DOCUMENT)
    public Call<LoginData> updateKYC(@Body Map map);

    @POST(WS_UPDATE_PLAYER_PROFILE)
    public Call<LoginData> getUpdateProfile(@Body Map map);

    @POST(WS_SUBMMIT_HELP_DESK)
    public Call<LoginData> getSubmitHelp(@Body Map map);

    @POST(WS_GET_VIEW_BOOKING)
    public Call<ReserveDetailDataInfo> getViewBookingData(@Body Map map);

    @POST(WS_GET_LEADERBOARD)
    public Call<LeaderBoardDataInfo> getLeaderBoard(@Body Map map);

    /**
     * Cancelling and sending a friend request share the FriendsRequestData response type.
     */
    @POST(WS_GET_CANCEL_REQUEST)
    public Call<FriendsRequestData> getCancelFriendRequest(@Body Map map);

    @POST(WS_GET_CREATE_GROUP)
    public Call<ChatGroupData> getCreateGroup(@Body Map map);

    @POST(WS_GET_SUBMIT_BOOKING)
    public Call<BookingDataInfo> getBookingData(@Body Map map);

    @POST(WS_GET_SUBMIT_TOURNAMENT)
    public Call<BookingDataInfo> getSubmiTournamentData(@Body Map map);

    @POST(WS_GET_PLAYER_FRIEND_REQUEST)
    public Call<FriendsRequestData> getSendFriendRequest(@Body Map map);

    @POST(WS_GET_PLAYER_FRIEND_LIST)
    public Call<FriendDataInfo> getFriendList(@Body Map map);

    /**
     * Shares the MyInfo response type with the ground booking update below.
     */
    @POST(WS_GET_UPDATE_PLAYER_NOTIFICATION)
    public Call<MyInfo> getUpdateNotificationList(@Body Map map);

    @POST(WS_GET_FETCH_AVAILABLE_SOLO_BOOKING)
    public Call<SoloBookingDataInfo> getAvailableSoloList(@Body Map map);

    @POST(WS_GET_HOME_PAGE_DATA)
    public Call<HomeDataInfo> getHomeData(@Body Map map);

    @POST(WS_GET_GROUND_BY_CATEGORY)
    public Call<GroundDataInfo> getGroundData(@Body Map map);

    @POST(WS_GET_MY_RESERVATION_BOOKING)
    public Call<MyReservationDataInfo> getMyReservationList(@Body Map map);

    @POST(WS_GET_PLAYER_PROFILE)
    public Call<ProfileDataInfo> getProfileData(@Body Map map);

    @POST(WS_GET_PLAYER_NOTIFICATION)
    public Call<MyNotificationDataInfo> getMyNotificationList(@Body Map map);

    @POST(WS_GET_UPDATE_GROUND_NOTIFICATION)
    public Call<MyInfo> getUpdateGroundNotificationList(@Body Map map);

    /**
     * Direct and group message fetches both parse into ChatDataInfo, so one parser serves both
     * screens.
     */
    @POST(WS_GET_FETCH_CHAT_MESSAGE)
    public Call<ChatDataInfo> getMemberChatData(@Body Map map);

    /**
     * Both send endpoints return ChatSTATUSInfo.
     */
    @POST(WS_GET_SEND_MEMBER_CHAT_MESSAGE)
    public Call<ChatSTATUSInfo> getSendMemberMsgData(@Body Map map);

    @POST(WS_GET_FETCH_GROUP_CHAT_MESSAGE_BY_GROUP_ID)
    public Call<ChatDataInfo> getGroupChatData(@Body Map map);

    @POST(WS_GET_FETCH_GROUP_CHAT_LIST)
    public Call<ChatListDataResponse> getChatList(@Body Map map);

    @POST(WS_GET_SEND_GROUP_CHAT_MESSAGE)
    public Call<ChatSTATUSInfo> getSendGroupMsgData(@Body Map map);

    @Multipart
    @POST("upload_image/{id}/{token}/{action}")
    public Call<ItemsUploadProfilePic> updateProfilePic(@Path("id") String id, @Path("token") String token, @Path("action") String action, @Part MultipartBody.Part file);

    /**
     * No path parameters; the request body holds only the single file part.
     */
    @Multipart
    @POST("upload_civil_image")
    public Call<ItemsUploadProfilePic> updateCivilPic(@Part MultipartBody.Part file);

    /**
     * Same shape as updateCivilPic, posted to upload_civil_back_image instead.
     */
    @Multipart
    @POST("upload_civil_back_image")
    public Call<ItemsUploadProfilePic> updateCivilPicBack(@Part MultipartBody.Part file);

}
