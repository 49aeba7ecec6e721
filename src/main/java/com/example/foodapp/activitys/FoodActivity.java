/*
 * Shows one restaurant's detail screen. onCreate binds views, clears a saved comment flag and
 * calls loadRestaurant, whose network callback passes the response to the show* helpers. Those
 * helpers fill the gallery, scores, discount, details, comments and like and star icons, and store
 * the video URL and scores used later. Every request and intent here reads the restaurant id from
 * the launching intent's "resturanet_id" extra and the user id from PreferenceHelper. A user id of
 * "0" makes the like and rating actions open a signup dialog instead. ItemMenuClick dispatches the
 * action row by view id, and onResume reloads comments from preferences when the flag is set.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.toast.ToastUtil;

import app.ui.listeners.FoodReportClickListener;
import app.ui.listeners.GuideDismissListener;
import app.ui.listeners.FoodCommentsClickListener;
import app.ui.listeners.FoodQueryClickListener;
import app.adapter.GalleryAdapter;
import app.adapter.CommentAdapter;
import app.dialog.SignupDialog;
import app.dialog.ThreeRatingDialog;
import app.dialog.VideoDialog;
import app.model.comment.Comment;
import app.model.info.ReportResponse;
import app.model.Review;
import app.model.Restaurant;
import app.util.ApiClient;
import app.util.CommentListTypeToken;
import app.util.PreferenceHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.example.foodapp.R;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

/**
 * The activity is also the result listener handed to ThreeRatingDialog when the rating action is
 * chosen in ItemMenuClick.
 */
public class FoodActivity extends AppCompatActivity implements ThreeRatingDialog.RatingResultListener {

    /**
     * These four text views each show a start and end time joined by a separator word, filled from
     * the restaurant's s/e field pairs in showDetails.
     */
    public AppCompatTextView startHour1_id;
    public AppCompatTextView startHour2_id;
    public AppCompatTextView endHour1_id;
    public AppCompatTextView endHour2_id;
    //for ratingbar
    public AppCompatRatingBar ratingBar;
    public AppCompatTextView rateText;
    public AppCompatTextView numRatingText;
    public ProgressBar priceProgress;
    public ProgressBar placeProgress;
    public ProgressBar foodProgress;
    public ProgressBar collisionProgress;
    /**
     * Coordinates copied from the restaurant in showDetails; nothing else in this class reads them
     * afterwards, so they stay zero until the first successful load.
     */
    public double longitude;
    public double latitude;
    /**
     * These are the response-level scores stored by showMenu and passed to ThreeRatingDialog. They
     * are separate from the restaurant-level scores that showDetails draws into the progress bars.
     */
    public float scoreFood;
    public float scorePrice;
    public float scoreDecor;
    public float scoreCollision;
    /**
     * Set by showMenu from the restaurant's film field; the value "0" means there is no video, and
     * ItemMenuClick shows a toast instead of the dialog.
     */
    public String videoUrl;
    /**
     * Set from the server in showLikeStar, flipped before each like request in ItemMenuClick, and
     * put back by toggleLike when that request fails.
     */
    public boolean liked = false;
    public String address;

    public ProgressBar progressBar;
    public AppCompatImageView refreshButton;
    public AppCompatImageView likeIcon;
    public AppCompatImageView starIcon;
    public NestedScrollView scrollView;
    public RelativeLayout moreCommentLayout;
    /**
     * Created in onCreate before loadRestaurant runs, because the request needs the stored user
     * id.
     */
    public PreferenceHelper prefHelper;
    /**
     * Null until the first successful load; showComments replaces it on each load, and onResume
     * swaps its list in place.
     */
    public CommentAdapter commentAdapter;
    public SignupDialog signupDialog;

    /**
     * Each score is truncated to an int before scaling by 20, so fractions are dropped: 3.7
     * becomes 3 and then 60, and a score of 5 gives 100.
     */
    public final void setScoreProgress(float foodScore,float priceScore,float decorScore,float collisionScore) {
        foodProgress.setProgress(((int) foodScore) * 20);
        priceProgress.setProgress(((int) priceScore) * 20);
        placeProgress.setProgress(((int) decorScore) * 20);
        collisionProgress.setProgress(((int) collisionScore) * 20);
    }

    /**
     * Collects up to six slide URLs in slide order and skips any slide equal to "0", which marks
     * an empty slot. If all six are "0", the pager gets an empty list.
     */
    public static void setupGallery(FoodActivity activity, Restaurant restaurant) {

        List<String> images = new ArrayList<>();

        if (!restaurant.slide1.equals("0"))
            images.add(restaurant.slide1);

        if (!restaurant.slide2.equals("0"))
            images.add(restaurant.slide2);

        if (!restaurant.slide3.equals("0"))
            images.add(restaurant.slide3);

        if (!restaurant.slide4.equals("0"))
            images.add(restaurant.slide4);

        if (!restaurant.slide5.equals("0"))
            images.add(restaurant.slide5);

        if (!restaurant.slide6.equals("0"))
            images.add(restaurant.slide6);


        ViewPager2 viewPager2 = activity.findViewById(R.id.GalleryImage_id);
        // The adapter is set before the indicator is bound on the next lines, so the indicator
        // attaches to a pager that already has its pages.
        viewPager2.setAdapter(new GalleryAdapter(activity, images));
        CircleIndicator3 indicator3 = activity.findViewById(R.id.indicator);
        indicator3.setViewPager(viewPager2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);

        progressBar = findViewById(R.id.loading);
        scrollView = findViewById(R.id.ly_nestedScroll);
        refreshButton = findViewById(R.id.refresh);
        likeIcon = findViewById(R.id.imageView_like_id);
        starIcon = findViewById(R.id.imageView_star_id);
        moreCommentLayout = findViewById(R.id.more_comment_id);
        //reset the flag of comment state
        prefHelper = new PreferenceHelper(FoodActivity.this);
        // The comment flag is cleared here, so the first onResume after creation skips its reload
        // while commentAdapter is still null.
        prefHelper.saveStateComment(false);
        //for startmeal and finish meal
        startHour1_id = findViewById(R.id.txt_start_hour1);
        startHour2_id = findViewById(R.id.txt_start_hour2);
        endHour1_id = findViewById(R.id.txt_end_hour1);
        endHour2_id = findViewById(R.id.txt_end_hour2);

        signupDialog = new SignupDialog(this);

        //for progressbar
        priceProgress = findViewById(R.id.rating_price);
        placeProgress = findViewById(R.id.rating_place);
        foodProgress = findViewById(R.id.rating_food);
        collisionProgress = findViewById(R.id.rating_collision);
        rateText = findViewById(R.id.txt_rate);
        ratingBar = findViewById(R.id.ratingbar_id);
        numRatingText = findViewById(R.id.txt_num_rating);
        //load all info
        loadRestaurant();


        KenBurnsView map_image = findViewById(R.id.KenBurnsView_map);
        map_image.setOnClickListener(new FoodQueryClickListener(this));

        // The refresh button is shown only after a failed or unsuccessful load; clicking it hides
        // the button again and repeats the whole request.
        refreshButton.setOnClickListener(v -> {
            refreshButton.setVisibility(View.GONE);
            loadRestaurant();
        });
        AppCompatImageView img_back = findViewById(R.id.img_back_id);
        img_back.setOnClickListener(view -> {
            finish();
        });

        moreCommentLayout.setOnClickListener(new FoodCommentsClickListener(this));

        AppCompatImageView sendReport = findViewById(R.id.sendReport);
        sendReport.setOnClickListener(new FoodReportClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // When "stateComment" is true, the JSON stored under "listComment" is parsed with the list
        // type from CommentListTypeToken and replaces the adapter's comments. A missing or empty
        // list leaves the current comments as they are.
        if (prefHelper.preferences.getBoolean("stateComment", false)) {
            Gson gson = new Gson();
            String json = prefHelper.preferences.getString("listComment", null);
            Type listType = new CommentListTypeToken(prefHelper).getType();
            // read the saved comment list
            List<Comment> list = gson.fromJson(json, listType);
            if (list != null && list.size() != 0) {
                commentAdapter.comments = list;
                commentAdapter.notifyDataSetChanged();
            }
            // The flag is cleared after reading, so one saved list updates the screen once rather
            // than on every resume.
            prefHelper.saveStateComment(false);
        }
    }

    /**
     * Shows the spinner and requests the restaurant details for the intent's restaurant id and the
     * current user. The result is delivered asynchronously on the callback below.
     */
    public final void loadRestaurant() {

        if (progressBar.getVisibility() == View.GONE)
            progressBar.setVisibility(View.VISIBLE);

        ApiClient.getInstance()
                .createService()
                .getRestaurantDetails(getIntent().getStringExtra("resturanet_id"), prefHelper.getUserId())
                .enqueue(new Callback<Review>() {
                    @Override
                    public void onResponse(Call<Review> call, Response<Review> response) {
                        // On success the response is spread over the show* helpers, and only then
                        // is the scroll view revealed. A non-successful HTTP response shows the
                        // refresh button instead; in both cases the spinner is hidden afterwards.
                        if (response.isSuccessful()) {
                            setupGallery(FoodActivity.this, response.body().resturanet);

                            // The total score, discount text and details come from the nested
                            // restaurant object. The like, star and user scores come from the top
                            // level of the response body.
                            showNumbers(response.body().resturanet.totalScore);

                            showDisTxt(response.body().resturanet.discount_des);

                            showDetails(response.body().resturanet);

                            showComments(response.body().comment);

                            showLikeStar(response);

                            showMenu(response);

                            // The guide runs last, after the like, rating, share, menu, video and
                            // map views it points at have been filled.
                            showPageOnce();

                            scrollView.setVisibility(View.VISIBLE);

                        } else {
                            refreshButton.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Review> call, Throwable error) {
                        progressBar.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                        Log.i("test", "onFailure: " + error.getMessage());
                    }
                });
    }

    /**
     * used for tapping target first of time
     */

    private void showPageOnce() {

        // Runs only while the "GuideFoodActivity" preference is false. This method never sets that
        // flag itself; the sequence gets a GuideDismissListener built with this activity.
        if (!prefHelper.preferences.getBoolean("GuideFoodActivity", false)) {
            TapTargetSequence sequence = new TapTargetSequence(this);
            // The six targets get identical styling and are shown in array order: like, rating,
            // share, menu, video and then the map animation.
            TapTarget[] targets = new TapTarget[6];

            TapTarget likeTarget = TapTarget.forView(findViewById(R.id.ly_like_id), "این رستورانو به علاقه مندی ها اضافه کنید.");
            likeTarget.dimColor(R.color.gray);
            likeTarget.tintTarget(true);
            likeTarget.titleTextColor(R.color.white);
            likeTarget.descriptionTextColor(R.color.white);
            likeTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            likeTarget.drawShadow(false);
            likeTarget.titleTextDimen(R.dimen._12sdp);
            likeTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[0] = likeTarget;

            TapTarget ratingTarget = TapTarget.forView(findViewById(R.id.ly_rating_id), "در این قسمت به رستوران امتیاز دهید.");
            ratingTarget.dimColor(R.color.gray);
            ratingTarget.tintTarget(true);
            ratingTarget.titleTextColor(R.color.white);
            ratingTarget.descriptionTextColor(R.color.white);
            ratingTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            ratingTarget.drawShadow(false);
            ratingTarget.titleTextDimen(R.dimen._12sdp);
            ratingTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[1] = ratingTarget;

            TapTarget shareTarget = TapTarget.forView(findViewById(R.id.ly_share_id), "این رستورانو به اشتراک بگذارید.");
            shareTarget.dimColor(R.color.gray);
            shareTarget.tintTarget(true);
            shareTarget.titleTextColor(R.color.white);
            shareTarget.descriptionTextColor(R.color.white);
            shareTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            shareTarget.drawShadow(false);
            shareTarget.titleTextDimen(R.dimen._12sdp);
            shareTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[2] = shareTarget;

            TapTarget menuTarget = TapTarget.forView(findViewById(R.id.ly_menu_id), "منوی رستوران را مشاهده کنید.");
            menuTarget.dimColor(R.color.gray);
            menuTarget.tintTarget(true);
            menuTarget.titleTextColor(R.color.white);
            menuTarget.descriptionTextColor(R.color.white);
            menuTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            menuTarget.drawShadow(false);
            menuTarget.titleTextDimen(R.dimen._12sdp);
            menuTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[3] = menuTarget;

            TapTarget videoTarget = TapTarget.forView(findViewById(R.id.ly_video_id), "ویدیوی این رستوران را در صورت وجود تماشا کنید.");
            videoTarget.dimColor(R.color.gray);
            videoTarget.tintTarget(true);
            videoTarget.titleTextColor(R.color.white);
            videoTarget.descriptionTextColor(R.color.white);
            videoTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            videoTarget.drawShadow(false);
            videoTarget.titleTextDimen(R.dimen._12sdp);
            videoTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[4] = videoTarget;

            TapTarget mapTarget = TapTarget.forView(findViewById(R.id.lottie_map_id), "لوکیشن رستوران را مشاهده کنید.");
            mapTarget.dimColor(R.color.gray);
            mapTarget.tintTarget(true);
            mapTarget.titleTextColor(R.color.white);
            mapTarget.descriptionTextColor(R.color.white);
            mapTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            mapTarget.drawShadow(false);
            mapTarget.titleTextDimen(R.dimen._12sdp);
            mapTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[5] = mapTarget;

            // The completed array is handed to the sequence; each slot must be filled, since all
            // six indices are assigned above.
            sequence.targets(targets);
            sequence.listener(new GuideDismissListener(this));
            sequence.start();
        }
    }

    /**
     * Despite the name, no menu is shown. It only stores the video URL and the four response-level
     * scores that ItemMenuClick later uses for the video and rating actions.
     */
    private void showMenu(Response<Review> response) {
        videoUrl = response.body().resturanet.filme;

        scoreFood = response.body().score_food;
        scorePrice = response.body().score_price;
        scoreDecor = response.body().score_decor;
        scoreCollision = response.body().score_collision;
    }

    private void showLikeStar(Response<Review> response) {
        // The server reports a like as the value 1; any other value counts as not liked and resets
        // the icon and flag.
        if (response.body().like == 1) {
            liked = true;
            likeIcon.setImageResource(R.drawable.ic_heart_selected);
        } else {
            liked = false;
            likeIcon.setImageResource(R.drawable.ic_heart);
        }

        // The star is drawn as selected only when the response has a positive star value and the
        // user id is not "0". A user id of "0" always gets the plain star.
        if (response.body().star > 0 && !prefHelper.getUserId().equals("0")) {
            starIcon.setImageResource(R.drawable.ic_star_selected);
        } else {
            starIcon.setImageResource(R.drawable.ic_star_white);
        }
    }

    /**
     * A new horizontal adapter is built on every load, replacing the one that onResume would
     * otherwise update.
     */
    private void showComments(List<Comment> comments) {
        RecyclerView commentRc = findViewById(R.id.comment_rc);
        commentRc.setLayoutManager(new LinearLayoutManager(FoodActivity.this, LinearLayoutManager.HORIZONTAL, false));
        commentAdapter = new CommentAdapter(FoodActivity.this, comments);
        commentRc.setAdapter(commentAdapter);
    }

    private void showDetails(Restaurant resturanet) {

        AppCompatTextView phone = findViewById(R.id.txt_phone);
        AppCompatTextView address_id = findViewById(R.id.txt_address);
        AppCompatTextView btn_call = findViewById(R.id.btn_call);

        // The vote count is placed between fixed text fragments. The four bars are then set from
        // the restaurant-level scores through setScoreProgress.
        rateText.setText(" ( از " + resturanet.number_score + "  رای )");
        setScoreProgress(resturanet.scoreFood,resturanet.scorePrice,resturanet.scoreDecor,resturanet.score_collision);

        Log.i("test2", "showDetails: "
                +resturanet.scoreFood+" "+resturanet.scorePrice+" "+resturanet.scoreDecor+" "+resturanet.score_collision);
        ((AppCompatTextView) findViewById(R.id.title_resturant)).setText(getIntent().getStringExtra("title"));
        AppCompatTextView txt_Dec = findViewById(R.id.txt_Dec_id);
        ((AppCompatTextView) findViewById(R.id.txt_Possibilities_id)).setText(resturanet.type_poss);

        // A description that is blank after trimming hides its heading, its separator line and the
        // text view together. Otherwise the untrimmed text is shown.
        if (resturanet.descriptions.trim().equals("")) {
            findViewById(R.id.title_Dec_id).setVisibility(View.GONE);
            findViewById(R.id.line3_id).setVisibility(View.GONE);
            findViewById(R.id.txt_Dec_id).setVisibility(View.GONE);
        } else
            txt_Dec.setText(resturanet.descriptions);

        address = resturanet.address;
        address_id.setText(address);
        phone.setText(resturanet.phoneNumber);
        startHour1_id.setText(resturanet.s1_1 + " تا " + resturanet.e1_1);
        startHour2_id.setText(resturanet.s1_2 + " تا " + resturanet.e1_2);
        endHour1_id.setText(resturanet.s2_1 + " تا " + resturanet.e2_1);
        endHour2_id.setText(resturanet.s2_2 + " تا " + resturanet.e2_2);
        latitude = resturanet.latitude;
        longitude = resturanet.longitude;
        // The call button captures this restaurant, so each successful load rebinds it to the
        // latest phone number.
        btn_call.setOnClickListener(v -> dial(resturanet, v));
    }

    private void showDisTxt(String discount_des) {
        // The value "0" means no discount, and nothing is changed then, so the discount views keep
        // whatever visibility they already had. Any other text shows the block, fills it and plays
        // the discount animation.
        if (!discount_des.equals("0")) {
            findViewById(R.id.ly_discount).setVisibility(View.VISIBLE);
            findViewById(R.id.line_id).setVisibility(View.VISIBLE);
            ((AppCompatTextView) findViewById(R.id.txt_discount)).setText(discount_des);
            LottieAnimationView animation = findViewById(R.id.animation_discount);
            animation.setAnimation(R.raw.anim_discount);
            animation.playAnimation();
        }
    }

    /**
     * A null score shows "-" and leaves the rating bar alone. The string "0" also shows "-" but
     * still sets the bar to 0. Other values are shown as text and parsed for the bar, so "4.5"
     * gives 4.5 stars; a non-numeric string makes Float.parseFloat throw NumberFormatException.
     */
    private void showNumbers(String totalScore) {
        if (totalScore != null) {
            if (!totalScore.equals("0")) {
                numRatingText.setText(totalScore);
            } else {
                numRatingText.setText("-");
            }
            ratingBar.setRating(Float.parseFloat(totalScore));
        } else {
            numRatingText.setText("-");
        }
    }

    public void dial(Restaurant restaurant, View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + restaurant.phoneNumber));
        startActivity(intent);
    }

    /**
     * Sends "like" or "dislike" for the intent's restaurant and the current user. While the
     * request runs, the heart icon is replaced by a small white-tinted spinner, and both are
     * restored in every callback branch.
     */
    public final void toggleLike(String action) {
        // This local spinner shadows the page-loading progressBar field and is a separate view.
        ProgressBar progressBar = findViewById(R.id.loadingres_like);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        likeIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .createService()
                .sendLike(action, getIntent().getStringExtra("resturanet_id"), prefHelper.getUserId())
                .enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // The icon changes only when the status equals "successfull", spelled
                        // exactly as the server's value; any other answer turns liked back.
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            // On success the heart icon is set to match the action, and saveState
                            // is written with false for a like and true for a dislike.
                            if (action.equals("like")) {
                                likeIcon.setImageResource(R.drawable.ic_heart_selected);
                                prefHelper.saveState(false);
                            }
                            else {
                                prefHelper.saveState(true);
                                likeIcon.setImageResource(R.drawable.ic_heart);
                            }
                        } else {
                            // ItemMenuClick already flipped liked before the call, so this puts it
                            // back. A failed "like" leaves liked false, and a failed "dislike"
                            // leaves it true.
                            liked = action.equals("dislike");
                            ToastUtil.showToast("مشکلی در ثبت پیش آمد.", FoodActivity.this);
                        }
                        likeIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable error) {
                        Log.e("serverErr", String.valueOf(error.getMessage()));
                        // A transport failure restores liked in the same way as a rejected
                        // response, then logs the error and shows a toast.
                        liked = action.equals("dislike");
                        likeIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast("خطا در ثبت", FoodActivity.this);
                    }
                });
    }

    /**
     * Dispatches the clicked view by its id. Unknown ids fall through the switch and do nothing.
     */
    public void ItemMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ly_like_id:
                // Like and rating both open the signup dialog and return early when the user id is
                // "0", so no request is sent.
                if (prefHelper.getUserId().equals("0")) {
                    signupDialog.show();
                    return;
                }
                // The flag is flipped before the request and the action sent matches the new
                // state. For example, liked true becomes false and sends "dislike".
                if (liked) {
                    liked = false;
                    toggleLike("dislike");
                } else {
                    liked = true;
                    toggleLike("like");
                }
                break;
            case R.id.ly_video_id:
                //video check
                if (!videoUrl.equals("0")) {
                    VideoDialog dialog = new VideoDialog(videoUrl);
                    dialog.show(getSupportFragmentManager(), null);
                } else {
                    ToastUtil.showToast("فیلمی وجود ندارد", this);
                }
                break;
            case R.id.ly_rating_id:
                if (prefHelper.getUserId().equals("0")) {
                    signupDialog.show();
                    return;
                }

                // The dialog gets the scores stored by showMenu, the restaurant and user ids, and
                // this activity as its RatingResultListener.
                ThreeRatingDialog ratingDialog = new ThreeRatingDialog
                        (scoreFood, scorePrice, scoreDecor, scoreCollision
                        , getIntent().getStringExtra("resturanet_id")
                        , prefHelper.getUserId()
                        , this);
                ratingDialog.show(getSupportFragmentManager(), null);

                break;
            case R.id.ly_share_id:
                // Shares plain text made of a fixed app name, the intent's title and a link
                // carrying the restaurant id, through a chooser with an empty title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "اپلیکیشن سرچی");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "اپلیکیشن سرچی" + "\n" + getIntent().getStringExtra("title") + "\n\n"
                                + "https://app.example/restaurant.php?res_id=" + getIntent().getStringExtra("resturanet_id")
                                + "\n\n");
                startActivity(Intent.createChooser(intent, ""));
                break;
            case R.id.ly_menu_id:
                // The menu screen is keyed by the same restaurant id under "resKey", with the
                // fixed state "no Admin".
                intent = new Intent(this, MenuActivity.class);
                intent.putExtra("resKey", getIntent().getStringExtra("resturanet_id"));
                intent.putExtra("state","no Admin");
                startActivity(intent);
                break;
        }
    }

}
