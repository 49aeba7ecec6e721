/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method builds a Call that the caller
 * runs, and its annotations choose how the arguments travel: @Field values in a form-encoded body,
 * @Body as a JSON object, and @Part or @PartMap values as multipart parts. Paths in @POST and @GET
 * are relative to the client's base address, while the @Url methods take the script path from the
 * caller. Several scripts serve more than one method, and the action or type field sent with the
 * request tells those calls apart.
 */
package app.api;

import app.model.comment.CommentsResponse;
import app.model.discount.DiscountResponse;
import app.model.info.FavoriteStatus;
import app.model.info.FoodItem;
import app.model.info.MenuItem2;
import app.model.info.ProvinceGroup;
import app.model.info.ReportResponse;
import app.model.info.RestaurantInfoResponse;
import app.model.info.RestaurantListResponse;
import app.model.info.RestaurantScore;
import app.model.info.UserInfoResponse;
import app.model.info.UserProfile;
import app.model.restaurant.InterestResponse;
import app.model.Review;

import com.google.gson.JsonObject;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/** The app's server API. Scripts that the callers name go through {@code @Url}. */
public interface ApiService {
    /**
     * Builds the same request as getHomeData: home.php with city_id and user_id.
     */
    @FormUrlEncoded @POST("home.php")
    Call<DiscountResponse> getSplashData(@Field("city_id") int cityId, @Field("user_id") String userId);

    @FormUrlEncoded @POST("home.php")
    Call<DiscountResponse> getHomeData(@Field("city_id") int cityId, @Field("user_id") String userId);

    /**
     * getRestaurantPage, getSpecialPage and getDiscountPage build identical requests, so only the
     * script argument decides which list is paged.
     */
    @FormUrlEncoded @POST
    Call<DiscountResponse> getRestaurantPage(@Url String script, @Field("city_id") int cityId, @Field("page") int page);

    @FormUrlEncoded @POST
    Call<DiscountResponse> getSpecialPage(@Url String script, @Field("city_id") int cityId, @Field("page") int page);

    @FormUrlEncoded @POST
    Call<DiscountResponse> getDiscountPage(@Url String script, @Field("city_id") int cityId, @Field("page") int page);

    /**
     * Sends query as the raw JSON request body rather than as form fields, so its keys are
     * whatever the caller put in the JsonObject.
     */
    @POST("search.php")
    Call<RestaurantListResponse> search(@Body JsonObject query);

    /**
     * The only GET here; it takes no arguments and returns a list of ProvinceGroup values.
     */
    @GET("cities.php")
    Call<List<ProvinceGroup>> getCities();

    @FormUrlEncoded @POST("restaurant.php")
    Call<Review> getRestaurantDetails(@Field("res_id") String resId, @Field("user_id") String userId);

    /**
     * sendLike and getInterests share interest.php; the action field selects the operation, and
     * getInterests adds a page number.
     */
    @FormUrlEncoded @POST("interest.php")
    Call<ReportResponse> sendLike(@Field("action") String action, @Field("res_id") String resId, @Field("user_id") String userId);

    @FormUrlEncoded @POST("interest.php")
    Call<InterestResponse> getInterests(@Field("action") String action, @Field("user_id") String userId, @Field("page") int page);

    @FormUrlEncoded @POST("rating.php")
    Call<RestaurantScore> submitRating(@Field("action") String action, @Field("res_id") String resId, @Field("user_id") String userId,
            @Field("score_food") float food, @Field("score_decor") float decor, @Field("score_price") float price,
            @Field("score_collision") float collision);

    @FormUrlEncoded @POST("report.php")
    Call<ReportResponse> sendReport(@Field("text") String text, @Field("user_id") String userId, @Field("res_id") String resId);

    /**
     * react and the four comment methods below all post to comment.php; the action value selects
     * the operation, and comment_id, res_id or menu_id names its target.
     */
    @FormUrlEncoded @POST("comment.php")
    Call<ReportResponse> react(@Field("action") String action, @Field("user_id") String userId, @Field("comment_id") int commentId);

    @FormUrlEncoded @POST("comment.php")
    Call<CommentsResponse> getRestaurantComments(@Field("action") String action, @Field("res_id") String resId,
            @Field("page") int page, @Field("user_id") String userId);

    @FormUrlEncoded @POST("comment.php")
    Call<ReportResponse> sendRestaurantComment(@Field("action") String action, @Field("user_id") String userId,
            @Field("res_id") String resId, @Field("comment") String text);

    @FormUrlEncoded @POST("comment.php")
    Call<CommentsResponse> getMenuComments(@Field("action") String action, @Field("menu_id") int menuId, @Field("page") int page);

    @FormUrlEncoded @POST("comment.php")
    Call<ReportResponse> sendMenuComment(@Field("action") String action, @Field("user_id") String userId,
            @Field("menu_id") int menuId, @Field("comment") String text, @Field("rate") int rate);

    /**
     * The reply is a list of lists of dishes; EditMenuActivityTest flattens the inner lists to
     * count and find dishes.
     */
    @FormUrlEncoded @POST
    Call<ArrayList<List<MenuItem2>>> getMenu(@Url String script, @Field("res_id") String resId);

    /**
     * postMultipart, postForm and postDashboard share this shape: text fields as a map of named
     * RequestBody parts plus one file part, sent to the script the caller names.
     */
    @Multipart @POST
    Call<ReportResponse> postMultipart(@Url String script, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    @Multipart @POST
    Call<ReportResponse> postForm(@Url String script, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    @FormUrlEncoded @POST("search_food.php")
    Call<List<FoodItem>> searchFood(@Field("state") String state, @Field("name") String name);

    /**
     * sendOtp and verifyOtp share otp.php: the first sends the phone with a type, the second sends
     * the code for the same phone, and both parse the reply as a UserProfile.
     */
    @FormUrlEncoded @POST("otp.php")
    Call<UserProfile> sendOtp(@Field("action") String action, @Field("type") String type, @Field("phone") String phone);

    @FormUrlEncoded @POST("otp.php")
    Call<UserProfile> verifyOtp(@Field("action") String action, @Field("code") String code, @Field("phone") String phone);

    /**
     * signUp and registerRestaurant send a JSON body to register.php with the same return type, so
     * only the body's contents tell them apart.
     */
    @POST("register.php")
    Call<FavoriteStatus> signUp(@Body JsonObject body);

    @POST("register.php")
    Call<FavoriteStatus> registerRestaurant(@Body JsonObject body);

    /**
     * getUserInfo and getInfo share info.php; the type field picks what is returned, and getInfo
     * adds res_id.
     */
    @FormUrlEncoded @POST("info.php")
    Call<UserInfoResponse> getUserInfo(@Field("type") String type, @Field("user_id") String userId);

    @FormUrlEncoded @POST("info.php")
    Call<RestaurantInfoResponse> getInfo(@Field("type") String type, @Field("user_id") String userId, @Field("res_id") String resId);

    @Multipart @POST
    Call<ReportResponse> postDashboard(@Url String script, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part photo);

    /**
     * Takes a list of file parts, so several images can go in one request together with the fields
     * map.
     */
    @Multipart @POST("res_dashboard.php")
    Call<ReportResponse> updatePannel(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    @Multipart @POST("upload.php")
    Call<JsonObject> uploadImage(@Part MultipartBody.Part photo);

    @FormUrlEncoded @POST("suggest.php")
    Call<ReportResponse> suggestRestaurant(@Field("name") String name, @Field("address") String address,
            @Field("city") String cityName, @Field("phone") String phone, @Field("type") String categories);
}
