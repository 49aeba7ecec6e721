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

import c.g.c.r;
import j.b_2;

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
    @FormUrlEncoded @POST("home.php")
    b_2<DiscountResponse> getSplashData(@Field("city_id") int cityId, @Field("user_id") String userId);

    @FormUrlEncoded @POST("home.php")
    b_2<DiscountResponse> getHomeData(@Field("city_id") int cityId, @Field("user_id") String userId);

    @FormUrlEncoded @POST
    b_2<DiscountResponse> getRestaurantPage(@Url String script, @Field("city_id") int cityId, @Field("page") int page);

    @FormUrlEncoded @POST
    b_2<DiscountResponse> getSpecialPage(@Url String script, @Field("city_id") int cityId, @Field("page") int page);

    @FormUrlEncoded @POST
    b_2<DiscountResponse> getDiscountPage(@Url String script, @Field("city_id") int cityId, @Field("page") int page);

    @POST("search.php")
    b_2<RestaurantListResponse> search(@Body r query);

    @GET("cities.php")
    b_2<List<ProvinceGroup>> getCities();

    @FormUrlEncoded @POST("restaurant.php")
    b_2<Review> getRestaurantDetails(@Field("res_id") String resId, @Field("user_id") String userId);

    @FormUrlEncoded @POST("interest.php")
    b_2<ReportResponse> sendLike(@Field("action") String action, @Field("res_id") String resId, @Field("user_id") String userId);

    @FormUrlEncoded @POST("interest.php")
    b_2<InterestResponse> getInterests(@Field("action") String action, @Field("user_id") String userId, @Field("page") int page);

    @FormUrlEncoded @POST("rating.php")
    b_2<RestaurantScore> submitRating(@Field("action") String action, @Field("res_id") String resId, @Field("user_id") String userId,
            @Field("score_food") float food, @Field("score_decor") float decor, @Field("score_price") float price,
            @Field("score_collision") float collision);

    @FormUrlEncoded @POST("report.php")
    b_2<ReportResponse> sendReport(@Field("text") String text, @Field("user_id") String userId, @Field("res_id") String resId);

    @FormUrlEncoded @POST("comment.php")
    b_2<ReportResponse> react(@Field("action") String action, @Field("user_id") String userId, @Field("comment_id") int commentId);

    @FormUrlEncoded @POST("comment.php")
    b_2<CommentsResponse> getRestaurantComments(@Field("action") String action, @Field("res_id") String resId,
            @Field("page") int page, @Field("user_id") String userId);

    @FormUrlEncoded @POST("comment.php")
    b_2<ReportResponse> sendRestaurantComment(@Field("action") String action, @Field("user_id") String userId,
            @Field("res_id") String resId, @Field("comment") String text);

    @FormUrlEncoded @POST("comment.php")
    b_2<CommentsResponse> getMenuComments(@Field("action") String action, @Field("menu_id") int menuId, @Field("page") int page);

    @FormUrlEncoded @POST("comment.php")
    b_2<ReportResponse> sendMenuComment(@Field("action") String action, @Field("user_id") String userId,
            @Field("menu_id") int menuId, @Field("comment") String text, @Field("rate") int rate);

    @FormUrlEncoded @POST
    b_2<ArrayList<List<MenuItem2>>> getMenu(@Url String script, @Field("res_id") String resId);

    @Multipart @POST
    b_2<ReportResponse> postMultipart(@Url String script, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    @Multipart @POST
    b_2<ReportResponse> postForm(@Url String script, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    @FormUrlEncoded @POST("search_food.php")
    b_2<List<FoodItem>> searchFood(@Field("state") String state, @Field("name") String name);

    @FormUrlEncoded @POST("otp.php")
    b_2<UserProfile> sendOtp(@Field("action") String action, @Field("type") String type, @Field("phone") String phone);

    @FormUrlEncoded @POST("otp.php")
    b_2<UserProfile> verifyOtp(@Field("action") String action, @Field("code") String code, @Field("phone") String phone);

    @POST("register.php")
    b_2<FavoriteStatus> signUp(@Body r body);

    @POST("register.php")
    b_2<FavoriteStatus> registerRestaurant(@Body r body);

    @FormUrlEncoded @POST("info.php")
    b_2<UserInfoResponse> getUserInfo(@Field("type") String type, @Field("user_id") String userId);

    @FormUrlEncoded @POST("info.php")
    b_2<RestaurantInfoResponse> getInfo(@Field("type") String type, @Field("user_id") String userId, @Field("res_id") String resId);

    @Multipart @POST
    b_2<ReportResponse> postDashboard(@Url String script, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part photo);

    @Multipart @POST("res_dashboard.php")
    b_2<ReportResponse> updatePannel(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> images);

    @Multipart @POST("upload.php")
    b_2<r> uploadImage(@Part MultipartBody.Part photo);

    @FormUrlEncoded @POST("suggest.php")
    b_2<ReportResponse> suggestRestaurant(@Field("name") String name, @Field("address") String address,
            @Field("city") String cityName, @Field("phone") String phone, @Field("type") String categories);
}
