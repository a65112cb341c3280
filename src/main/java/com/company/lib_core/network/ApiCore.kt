/*
 * A Retrofit service: each method is one HTTP call and returns an RxJava Observable that sends the
 * request when subscribed, once for each subscription. Methods with an @Url parameter go to the
 * full address given instead of a fixed path. Every parameter travels as a URL query, even on
 * POSTs, so those POSTs have no body except the multipart upload. Nullable String parameters are
 * left out of the URL when null, because Retrofit skips null @Query values.
 */
package com.company.lib_core.network

import com.company.lib_core.bean.AdvertListBean
import com.company.lib_core.bean.AgreementBean
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.GlobalConfigBean
import com.company.lib_core.bean.HostListBean
import com.company.lib_core.bean.ImAddressBean
import com.company.lib_core.bean.LiveAreaModeBean
import com.company.lib_core.bean.RaceTypeList
import com.company.lib_core.bean.SwitchBean
import com.company.lib_core.bean.SystemMsgCountBean
import com.company.lib_core.bean.VersionBean
import com.company.lib_core.bean.VideoAdvertBean
import com.company.lib_core.bean.WsAddressBean
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchListBean
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchTabBean
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.TeamDetailsBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.OddListResultBean
import com.company.lib_core.bean.module_im_anchor.AnchorDetailsBean
import com.company.lib_core.bean.module_im_anchor.AnchorListBean
import com.company.lib_core.bean.module_im_anchor.ColumnListBean
import com.company.lib_core.bean.signtask.TaskInfoResult
import com.company.lib_core.bean.CountryPhoneBean
import com.company.lib_core.bean.DataBean
import com.company.lib_core.bean.chat.ChatAdvFixedBean
import com.company.lib_core.bean.chat.ChatAdvertBean
import com.company.lib_core.bean.chat.GiftListBean
import com.company.lib_core.bean.chat.MemberAuthBean
import com.company.lib_core.bean.chat.RedPacketStateBean
import com.company.lib_core.bean.MailRegisterStatusBean
import com.company.lib_core.bean.module_moreanduser.SMSCodeTokenResponse
import com.company.lib_core.bean.module_moreanduser.login.GetPhoneCodeBean
import com.company.lib_core.bean.module_moreanduser.login.PhoneLoginBean
import com.company.lib_core.bean.module_moreanduser.login.RegisterBean
import com.company.lib_core.bean.module_moreanduser.login.UserNameRepetBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's API; paths are relative to the current domain's app URL.
 */
interface ApiCore {

    @GET
    fun pingHost(@Url url: String): Observable<BaseResponseResult>

    @GET
    fun queryBaseHostList(@Url url: String): Observable<HostListBean>

    /**
     * The three queries are appended to the given address, e.g.
     * url?packageName=...&appVersion=...&lg=..., in parameter order.
     */
    @GET
    fun getAgreementPrivacy(
        @Url url: String,
        @Query("packageName") packageName: String,
        @Query("appVersion") appVersion: String,
        @Query("lg") lg: String
    ): Observable<AgreementBean>

    /**
     * Returns the raw ResponseBody without parsing it; the subscriber must read it and close it.
     */
    @GET("ip/check")
    fun checkIPRestrictions(): Observable<ResponseBody>

    @GET("switch/status")
    fun getSwitchStatus(): Observable<SwitchBean>

    @GET("race/types")
    fun getRaceTypeList(): Observable<RaceTypeList>

    @GET("config/global")
    fun getGlobalConfig(): Observable<GlobalConfigBean>

    @GET("im/address")
    fun getOpenImUrl(): Observable<ImAddressBean>

    /**
     * The global push address; match/push/address below answers the same WsAddressBean for one
     * match.
     */
    @GET("push/address")
    fun getWebSocketUrl(): Observable<WsAddressBean>

    @GET("advert/open")
    fun queryOpenAdvert(): Observable<AdvertListBean>

    @GET("advert/banner")
    fun getBannerAdvert(): Observable<AdvertListBean>

    /**
     * versionCode is sent as an integer query, e.g. version/check?versionCode=42.
     */
    @GET("version/check")
    fun checkVersion(@Query("versionCode") versionCode: Int): Observable<VersionBean>

    @GET("live/area/mode")
    fun queryLiveAreaMode(): Observable<LiveAreaModeBean>

    @GET("message/system/unread")
    fun getSystemMsgCount(): Observable<SystemMsgCountBean>

    /**
     * A POST that has only a query parameter, so its request body is empty.
     */
    @POST("task/put")
    fun putTask(@Query("type") type: Int): Observable<BaseResponseResult>

    @GET("system/main")
    fun systemMain(): Observable<BaseResponseResult>

    /**
     * The Observable<Any> passes on whatever the converter makes of the body, with no typed bean.
     */
    @POST
    fun analytics(@Url url: String): Observable<Any>

    @GET("anchor/columns")
    fun getAnchorColumn(): Observable<ColumnListBean>

    /**
     * columnId is an integer query.
     */
    @GET("anchor/list")
    fun getAnchorList(@Query("columnId") columnId: Int): Observable<AnchorListBean>

    @GET("anchor/details")
    fun getAnchorDetails(@Query("id") id: String): Observable<AnchorDetailsBean>

    /** status 1: follow, 0: unfollow. */
    @POST("anchor/attention")
    fun anchorAttention(@Query("id") id: String, @Query("status") status: Int): Observable<BaseResponseResult>

    /** filterType 1: all, 2: top level, 3: main, 4: intelligence. */
    @GET("match/list")
    fun getMatchList(@Query("sportId") sportId: Int, @Query("filterType") filterType: Int): Observable<MatchListBean>

    /**
     * matchId is a required string query, here and in the match calls that follow.
     */
    @GET("match/details")
    fun getMatchDetails(@Query("matchId") matchId: String): Observable<MatchDetailsResponseBean>

    @GET("match/odds")
    fun getMatchOdds(@Query("matchId") matchId: String): Observable<OddListResultBean>

    /**
     * The push address for one match, as opposed to the global push/address.
     */
    @GET("match/push/address")
    fun getMatchWebSocketUrl(@Query("matchId") matchId: String): Observable<WsAddressBean>

    /** A list page of the match's details screen (odds, statistics, analysis, ...), as its rows. */
    @GET("match/tab")
    fun getMatchTab(@Query("matchId") matchId: String, @Query("tab") tab: String): Observable<MatchTabBean>

    @GET("anchor/match")
    fun getMatchAnchorList(@Query("matchId") matchId: String): Observable<AnchorListBean>

    /**
     * sportId goes first in the URL, as parameter order sets query order.
     */
    @GET("team/details")
    fun getTeamDetails(@Query("sportId") sportId: Int, @Query("teamId") teamId: String): Observable<TeamDetailsBean>

    @GET("advert/video")
    fun getVideoAdvert(@Query("matchId") matchId: String): Observable<VideoAdvertBean>

    /** status 1: follow, 0: unfollow; side 1 home, 2 away. */
    @POST("collection/match")
    fun collectionMatch(@Query("sportId") sportId: Int, @Query("matchId") matchId: String, @Query("status") status: Int): Observable<BaseResponseResult>

    /**
     * Uses the side query that the collectionMatch comment describes, placed before matchId in the
     * URL.
     */
    @POST("collection/match/side")
    fun collectionMatchPlayer(
        @Query("sportId") sportId: Int, @Query("side") side: Int, @Query("matchId") matchId: String, @Query("status") status: Int
    ): Observable<BaseResponseResult>

    /**
     * teamId is sent as a string next to the integer sportId and status.
     */
    @POST("collection/team")
    fun collectionTeam(@Query("sportId") sportId: Int, @Query("teamId") teamId: String, @Query("status") status: Int): Observable<BaseResponseResult>

    @GET("user/token/check")
    fun checkToken(): Observable<BaseResponseResult>

    /** 0: the user may chat; 2, 3, 4: kinds of global mute. */
    @GET("chat/mute/status")
    fun getChatMuteStatus(): Observable<DataBean<Int>>

    /**
     * id may be null; the request then goes out as chat/mute/room with no query.
     */
    @GET("chat/mute/room")
    fun getChatRoomMuteStatus(@Query("id") id: String?): Observable<DataBean<Boolean>>

    @GET("red/packet/limit")
    fun getRedPacketDayLimit(): Observable<DataBean<Boolean>>

    /**
     * houseId is nullable here and in the other red-packet and chat-room lookups below, and is
     * dropped from the URL when null.
     */
    @GET("red/packet/exclusive")
    fun getRedPacketExclusiveCount(@Query("houseId") houseId: String?): Observable<DataBean<Int>>

    @GET("red/packet/info")
    fun getRedPacketInfo(@Query("houseId") houseId: String?): Observable<DataBean<RedPacketStateBean>>

    /**
     * room is a Boolean and is written into the query as true or false.
     */
    @GET("red/packet/details")
    fun getRedPacketDetails(@Query("id") id: String?, @Query("room") room: Boolean): Observable<DataBean<List<String>>>

    @GET("chat/advert")
    fun getChatAdvert(@Query("houseId") houseId: String?): Observable<DataBean<ChatAdvertBean>>

    @GET("chat/advert/fixed")
    fun getChatAdvFixed(@Query("houseId") houseId: String?): Observable<DataBean<ChatAdvFixedBean>>

    /**
     * Both houseId and appNumber are nullable; a null one is simply left out of the query.
     */
    @GET("chat/member/auth")
    fun getMemberAuth(@Query("houseId") houseId: String?, @Query("appNumber") appNumber: String?): Observable<DataBean<MemberAuthBean>>

    /** operate: mute, unmute, admin, unadmin, block, unblock. */
    @POST("chat/member/operate")
    fun operateMember(
        @Query("houseId") houseId: String?, @Query("appNumber") appNumber: String?, @Query("operate") operate: String
    ): Observable<BaseResponseResult>

    /**
     * page is an integer query, e.g. chat/terms?page=1.
     */
    @GET("chat/terms")
    fun getCommonTerms(@Query("page") page: Int): Observable<DataBean<List<String>>>

    /**
     * The term travels in the URL query, so Retrofit percent-encodes any spaces or symbols it
     * contains.
     */
    @POST("chat/terms/add")
    fun addCommonTerm(@Query("text") text: String): Observable<BaseResponseResult>

    @GET("gift/list")
    fun getGiftList(): Observable<DataBean<GiftListBean>>

    /**
     * Unlike the chat lookups, houseId is non-null here, so the caller must have a room id to send
     * a gift.
     */
    @POST("gift/send")
    fun sendGift(@Query("houseId") houseId: String, @Query("giftId") giftId: String, @Query("count") count: Int): Observable<BaseResponseResult>

    /** Answers the uploaded image's address. */
    @Multipart
    @POST("upload/image")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<DataBean<String>>

    /**
     * Takes no parameters; whatever identifies the user is not part of this call.
     */
    @GET("task/info")
    fun getTaskInfo(): Observable<TaskInfoResult>

    /**
     * All five values go in the query string; promotion, channel and version are left out when
     * null.
     */
    @POST("user/name/register")
    fun queryNameRegister(
        @Query("userName") userName: String, @Query("password") password: String, @Query("promotion") promotion: String?,
        @Query("channel") channel: String?, @Query("version") version: String?
    ): Observable<RegisterBean>

    @GET("user/name/repeat")
    fun queryUserNameRepet(@Query("userName") userName: String): Observable<UserNameRepetBean>

    @GET("sms/token")
    fun getSMSCodeToken(): Observable<SMSCodeTokenResponse>

    /**
     * Four required strings in the query; type is a String here, while putEmailCode takes an Int
     * type.
     */
    @POST("sms/code")
    fun getPhoneCode(
        @Query("phoneCode") phoneCode: String, @Query("phone") phone: String, @Query("type") type: String,
        @Query("token") token: String
    ): Observable<GetPhoneCodeBean>

    /**
     * Every parameter is nullable, so any of them can be missing from the request.
     */
    @POST("user/google/login")
    fun queryGoogleLogin(
        @Query("idToken") idToken: String?, @Query("email") email: String?, @Query("name") name: String?,
        @Query("promotion") promotion: String?, @Query("version") version: String?
    ): Observable<PhoneLoginBean>

    @GET("mail/register/status")
    fun getMailRegisterStatus(): Observable<MailRegisterStatusBean>

    @GET("system/config/constant")
    fun initSystemConfigConstant(): Observable<CountryPhoneBean>

    /**
     * Four required strings in the query; the answer is the same RegisterBean that the name
     * registration returns.
     */
    @POST("user/mail/register")
    fun queryEmailRegister(
        @Query("email") email: String, @Query("userName") userName: String, @Query("password") password: String,
        @Query("code") code: String
    ): Observable<RegisterBean>

    /**
     * type is an integer query, and the answer reuses RegisterBean.
     */
    @POST("mail/code")
    fun putEmailCode(@Query("email") email: String, @Query("type") type: Int): Observable<RegisterBean>

    /**
     * Answers PhoneLoginBean, the same type that Google login returns.
     */
    @POST("user/login")
    fun queryNameLogin(@Query("userName") userName: String, @Query("password") password: String): Observable<PhoneLoginBean>
}
