/*
 * Drives the app's home screen, showing a fixed eight-entry category row and three horizontal
 * restaurant lists (special, discounted food, discounted location). The lists come either from
 * parcelable extras in the launching intent or from the getHomeData call, which is keyed by the
 * saved city id and user id. showResults fills or refreshes all three lists from either source. A
 * navigation drawer covers account, sharing, rating, policies, city choice and exit, and its
 * header follows the login state kept in PreferenceHelper. Category and nearby searches go through
 * a location-permission flow, and pendingAction and searchType record which SearchActivity to open
 * once onRequestPermissionsResult reports a grant.
 */
package com.example.foodapp.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.MainClickListener;
import app.ui.listeners.MainGuideListener;
import app.ui.listeners.MainMenuDialogListener;
import app.ui.listeners.MainReloadCallback;
import app.ui.listeners.MainRefreshListener;
import app.ui.listeners.MainSearchClickListener;
import app.ui.listeners.MainSearchResetClickListener;
import app.ui.listeners.MainShowListListener;
import app.ui.listeners.MainSignupClickListener;

import app.adapter.CategoryAdapter;
import app.adapter.RestaurantAdapter2;

import app.dialog.ConfirmDialog;
import app.dialog.InstallAppDialog;
import app.dialog.PolicyDialog;
import app.dialog.SignupDialog;

import app.model.discount.DiscountResponse;
import app.model.discount.RatedRestaurant;
import app.model.discount.RestaurantPercentage;
import app.model.discount.SpecialRestaurant;

import app.model.info.ItemInfo;

import app.util.ApiClient;
import app.util.PreferenceHelper;
import app.util.StyleTypefaceSpan;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements CategoryAdapter.OnCategoryClickListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView drawerButton;
    public ImageButton addRestaurantButton;
    public RecyclerView categoryRecycler, discountFoodRecycler, discountLocationRecycler, suggestRecycler;
    public CategoryAdapter categoryAdapter;
    public RestaurantAdapter2 discountFoodAdapter , discountLocationAdapter , suggestAdapter;
    public RelativeLayout emptyLayout , addRestaurantDialogLayout;
    public AppCompatTextView retryButton;
    public ProgressBar loadingBar;
    public ImageView headerImage;
    public RelativeLayout suggestLayout ,discountLocationLayout ,discountFoodLayout;
    public LottieAnimationView redCircleAnimation;
    /**
     * Session store read throughout: user and restaurant ids come back as strings where "0" means
     * none, and the city id is an int where 0 means no city chosen.
     */
    public PreferenceHelper userSession;
    public FloatingActionButton floatingActionButton;
    public TextView userNameText;
    public AppCompatButton joinOrEnterButton, completeRegisterButton;
    public View headerView;
    /**
     * Signup dialog shown when a guest, with user id "0", picks the favorites drawer item.
     */
    public SignupDialog loginHelper;
    /**
     * Request code used when opening the system app-details settings screen from
     * requestLocationPermission; onActivityResult acts only on request code 2, so returning from
     * settings starts no reload here.
     */
    public static final int adminDialogRequestCode = 221;
    /**
     * Chooses the SearchActivity intent built in onRequestPermissionsResult after a grant: 0 opens
     * a plain search, 1 adds near=1, 2 adds the stored searchType, and any other value opens
     * nothing; onItemSelected sets it to 2.
     */
    public int pendingAction = 0;
    /**
     * Category type from the last onItemSelected call, passed on as the "type" extra once
     * permission is granted.
     */
    public String searchType;
    /**
     * Value of the "expire_status" intent extra; when it trims to "1", onCreate shows the red
     * circle animation and the complete-register button.
     */
    public String expireStatus;
    /**
     * Fine and coarse location, read by index 0 and 1; onItemSelected requires both to be granted
     * before opening a search directly.
     */
    public String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public NestedScrollView contentScroll;
    public LinearLayout noNetLayout;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Builds the add-restaurant sheet as a full-screen translucent dialog with no title. The
     * dialog can be closed by back, by touching outside, or by tapping its root layout, which is
     * stored back into the activity's field and wired to DialogDismissListener.
     */
    public static void showAddRestaurantDialog(MainActivity activity) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_add_restaurant, null);
        Dialog dialog = new Dialog(activity , android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);

        dialog.setCanceledOnTouchOutside(true);

        Button detailsButton = dialogView.findViewById(R.id.button_dialogAddRestaraut);
        activity.addRestaurantDialogLayout = dialogView.findViewById(R.id.relative_AddRestaurantDialog_id);

        activity.addRestaurantDialogLayout.setOnClickListener(new DialogDismissListener(activity, dialog));

        // A user who already owns a restaurant (restaurant id not "0") gets no details button;
        // e.g. id "15" hides it, id "0" keeps it visible. The listener is still attached, but a
        // GONE view takes no clicks.
        if (!activity.userSession.getResId().equals("0")) {
            detailsButton.setVisibility(View.GONE);
        }
        detailsButton.setOnClickListener(new MainMenuDialogListener(activity, dialog));

        dialog.show();
    }

    /**
     * Sets the drawer header and menu from the session: user id "0" means guest, which hides the
     * user panel and exit items and the name and shows the join/enter button. Otherwise it shows
     * the stored "username" (empty if missing) and hides that button. Needs navigationView,
     * userNameText and joinOrEnterButton to be assigned first.
     */
    public final void refreshLoginState() {
        if (userSession.getUserId().equals("0")) {
            navigationView.getMenu().findItem(R.id.drawer_userpannel).setVisible(false);
            navigationView.getMenu().findItem(R.id.drawer_exit).setVisible(false);
            userNameText.setVisibility(View.GONE);
            joinOrEnterButton.setVisibility(View.VISIBLE);
            return;
        }
        navigationView.getMenu().findItem(R.id.drawer_userpannel).setVisible(true);
        navigationView.getMenu().findItem(R.id.drawer_exit).setVisible(true);
        userNameText.setText(userSession.preferences.getString("username", ""));
        userNameText.setVisibility(View.VISIBLE);
        joinOrEnterButton.setVisibility(View.GONE);
    }

    /**
     * Opens the drawer at gravity 5, which is Gravity.RIGHT, with animation. When the red circle
     * is visible, which means expire status "1", it also shows a long snackbar asking the user to
     * renew from the complete-registration section.
     */
    public void onDrawerButtonClick(View view) {
        DrawerLayout layout = this.drawerLayout;
        layout.openDrawer(5, true);
        if (redCircleAnimation.getVisibility() == View.VISIBLE) {
            Snackbar error = Snackbar.make(drawerLayout,
                    "لطفا در قسمت تکمیل ثبت نام، اشتراک را تمدید کنید",
                    0);

            int color = ContextCompat.getColor(MainActivity.this, R.color.white);

            ((SnackbarContentLayout) ((ViewGroup) error.getView()).getChildAt(0)).getActionView().setTextColor(color);
            error.getView().setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));

            // Right-to-left direction matches the direction of the message text.
            error.getView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // Hand the snackbar to the snackbar manager to be shown
            error.show();
        }
    }

    /**
     * Cases that end in break leave an intent for the startActivity call at the bottom. Cases that
     * show a dialog, need a result or reject a guest return early instead. Every path returns
     * true, so each selection counts as handled.
     */
    public boolean onDrawerItemSelected(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.drawer_userpannel:
                // Users with no restaurant id ("0") go to the user panel, and restaurant owners go
                // to PanelActivity.
                if (this.userSession.getResId().equals("0")) {
                    intent = new Intent(this, UserPannelActivity.class);
                    break;
                } else {
                    intent = new Intent(this, PanelActivity.class);
                    break;
                }
            case R.id.drawer_favorites:
                if (this.userSession.getUserId().equals("0")) {
                    loginHelper.show();
                    return true;
                }
                intent = new Intent(this, MoreInterestsAcrivity.class);
                break;
            case R.id.drawer_shares:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String link;
                String title;
                // Subject and link depend on whether the app runs under its default package name:
                // that build shares a store page, and any other package id shares the website.
                if (getPackageName().equals("com.example.foodapp")) {
                    title = "اپلیکیشن سرچی را در بازار ببین";
                    link = "https://cafebazaar.ir/app/com.example.foodapp";
                } else {
                    title = "اپلیکیشن سرچی را ببین";
                    link = "https://www.foodguide.example";
                }
                intent.putExtra("android.intent.extra.SUBJECT", title);
                intent.putExtra("android.intent.extra.TEXT", link);
                // Wraps the send intent in a system chooser with no title, so the user picks the
                // target app.
                intent = Intent.createChooser(intent, null);
                break;
            case R.id.drawer_rate_app:
                String url = "https://cafebazaar.ir/app/com.example.foodapp";
                // Same package-name test as the share item: the store page for the default
                // package, the website otherwise.
                if (!getPackageName().equals("com.example.foodapp")) {
                    url = "https://www.foodguide.example";
                }
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                break;

            case R.id.drawer_connect_us:
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.foodguide.example/support.php"));
                break;
            case R.id.drawer_ghavanin:
                // The two policy items open the same dialog class, built with true here and false
                // below.
                PolicyDialog dialog = new PolicyDialog(this, true);
                dialog.show();
                return true;
            case R.id.drawer_harimkhosisi:
                dialog = new PolicyDialog(this, false);
                dialog.show();
                return true;
            case R.id.drawer_chooseCity:
                // Closes the drawer unless it is locked open, so returning from city choice shows
                // the home content.
                if (drawerLayout.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                intent = new Intent(this, CityActivity.class);
                intent.putExtra("statusSave", true);
                // Request code 2 is what onActivityResult checks to save the chosen city and
                // reload.
                startActivityForResult(intent, 2);
                return true;
            case R.id.drawer_exit:
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                // The confirm dialog gets MainReloadCallback, which is handed both this activity
                // and the dialog.
                confirmDialog.show(new MainReloadCallback(this, confirmDialog));
                return true;
            default:
                return true;
        }
        startActivity(intent);
        return true;
    }

    /**
     * Picks one of three paths. When the system suggests no rationale for either permission, it is
     * either the first request or a permanent denial, and the "PermissionLocation" flag separates
     * the two. A set flag leads to a dialog that sends the user to app settings, and an unset flag
     * leads to the system prompt (code 220). When a rationale is suggested for either permission,
     * an explanation dialog comes first and its positive button asks. The result arrives in
     * onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, this.locationPermissions[0]) && !ActivityCompat.shouldShowRequestPermissionRationale(this, this.locationPermissions[1])) {
            if (this.userSession.preferences.getBoolean("PermissionLocation", false)) {
                // Permission was asked before: send the user to the app settings
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("تایید دستی مجوزها");
                dialogBuilder.setMessage("لطفا در تنظیمات برنامه (گزینه Permissions) مجوزها را فعال کنید");
                dialogBuilder.setPositiveButton("موافقم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // Targets this app's own details page, where the user can switch the
                        // permissions on by hand.
                        intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                        MainActivity.this.startActivityForResult(intent, MainActivity.adminDialogRequestCode);
                    }
                });
                dialogBuilder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                Dialog dialog = dialogBuilder.create();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                dialog.show();
            } else {
                // Request code 220 is the only one onRequestPermissionsResult acts on.
                ActivityCompat.requestPermissions(this, this.locationPermissions, 220);
            }
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("درخواست مجوز");
            dialogBuilder.setMessage("برای دسترسی به لوکیشن باید مجوز را تایید کنید");
            dialogBuilder.setPositiveButton("موافقم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(MainActivity.this, MainActivity.this.locationPermissions, 220);
                }
            });
            dialogBuilder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = dialogBuilder.create();
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
            dialog.show();
        }
        // The flag is written on every path, after any dialog has been created. So the first call
        // shows the system prompt, and if the user then denies permanently, the next call shows
        // the settings dialog.
        SharedPreferences.Editor editor = this.userSession.preferences.edit();
        editor.putBoolean("PermissionLocation", true);
        editor.apply();
    }

    /**
     * Views are looked up first because the guide targets, the listeners and the intent-driven
     * display all need them. The home lists are then filled from the intent extras or fetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.redCircleAnimation = findViewById(R.id.red_circel_id);
        this.userSession = new PreferenceHelper(this);
        this.drawerButton = findViewById(R.id.drawer_btn);
        this.contentScroll = findViewById(R.id.ly_nestedScroll);
        this.loadingBar = findViewById(R.id.loading);
        this.noNetLayout = findViewById(R.id.ly_no_net);
        this.retryButton = findViewById(R.id.btn_retry);
        this.addRestaurantButton = findViewById(R.id.ImageButton_addRestaurantDialog_id);
        this.suggestLayout = findViewById(R.id.sugest_id);
        this.discountLocationLayout = findViewById(R.id.relative_discountLocation_id);
        this.discountFoodLayout = findViewById(R.id.relative_discountFood_id);

        // Status bar tinting uses Context.getColor, which needs API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.colorPrimary));
        }
        this.categoryRecycler = findViewById(R.id.recycler_catagory);
        this.discountFoodRecycler = findViewById(R.id.recyclerView_discountFood_id);
        this.discountLocationRecycler = findViewById(R.id.recyclerView_discountLocation_id);
        this.suggestRecycler = findViewById(R.id.recyclerView_sugest_id);
        this.drawerLayout = findViewById(R.id.drawable_main);
        this.emptyLayout = findViewById(R.id.ly_empety);
        this.loginHelper = new SignupDialog(this);
        this.floatingActionButton = findViewById(R.id.id_FloatingActionButton);
        this.swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        // The four-step tap-target guide runs only while "GuideMainActivity" is false, in this
        // order: search box, drawer button, add-restaurant button, then the floating action
        // button. Each target gets the same colors, typeface, text sizes and no shadow.
        if (!this.userSession.preferences.getBoolean("GuideMainActivity", false)) {
            TapTargetSequence guide = new TapTargetSequence(this);
            TapTarget[] targets = new TapTarget[4];
            TapTarget searchTarget = TapTarget.forView(findViewById(R.id.search_icon_box), "در این قسمت رستوران دلخواه خودتونو پیدا کنید.");
            searchTarget.dimColor(R.color.gray);
            searchTarget.tintTarget(true);
            searchTarget.titleTextColor(R.color.white);
            searchTarget.descriptionTextColor(R.color.white);
            searchTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            searchTarget.drawShadow(false);
            searchTarget.titleTextDimen(R.dimen._12sdp);
            searchTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[0] = searchTarget;
            TapTarget drawerTarget = TapTarget.forView(this.drawerButton, "در این قسمت عضو سرچی شوید و به حساب کاربری خود دسترسی داشته باشید.");
            drawerTarget.dimColor(R.color.gray);
            drawerTarget.tintTarget(true);
            drawerTarget.titleTextColor(R.color.white);
            drawerTarget.descriptionTextColor(R.color.white);
            drawerTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            drawerTarget.drawShadow(false);
            drawerTarget.titleTextDimen(R.dimen._12sdp);
            drawerTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[1] = drawerTarget;
            TapTarget addRestaurantTarget = TapTarget.forView(this.addRestaurantButton, "در این قسمت رستورانتو ثبت کن.");
            addRestaurantTarget.dimColor(R.color.gray);
            addRestaurantTarget.tintTarget(true);
            addRestaurantTarget.titleTextColor(R.color.white);
            addRestaurantTarget.descriptionTextColor(R.color.white);
            addRestaurantTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            addRestaurantTarget.drawShadow(false);
            addRestaurantTarget.titleTextDimen(R.dimen._12sdp);
            addRestaurantTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[2] = addRestaurantTarget;
            TapTarget nearbyTarget = TapTarget.forView(this.floatingActionButton, "در این قسمت رستوران های نزدیک خودتونو پیدا کنید.");
            nearbyTarget.dimColor(R.color.gray);
            nearbyTarget.tintTarget(true);
            nearbyTarget.titleTextColor(R.color.white);
            nearbyTarget.descriptionTextColor(R.color.white);
            nearbyTarget.textTypeface(Typeface.createFromAsset(getAssets(), "vazir.ttf"));
            nearbyTarget.drawShadow(false);
            nearbyTarget.titleTextDimen(R.dimen._12sdp);
            nearbyTarget.descriptionTextDimen(R.dimen._11sdp);
            targets[3] = nearbyTarget;
            guide.targets(targets);
            // MainGuideListener receives this activity and handles the sequence's callbacks.
            guide.listener(new MainGuideListener(this));
            guide.start();
        }
        AppCompatImageView mainImage = findViewById(R.id.img_main);
        AppCompatImageView logoImage = findViewById(R.id.img_logo);
        Glide.with(this).load(R.drawable.main_img).placeholder(R.drawable.bg_blue5).into(mainImage);
        Glide.with(this).load(R.drawable.logo_serchi_png).into(logoImage);
        this.addRestaurantButton.setOnClickListener(new MainClickListener(this));

        this.drawerButton.setOnClickListener(this::onDrawerButtonClick);
        this.navigationView = findViewById(R.id.navigationView_id);
        this.headerView = this.navigationView.getHeaderView(0);
        // Needs navigationView, which is assigned just above, because it retitles and restyles the
        // drawer menu.
        refreshCityMenuTitle();
        this.userNameText = this.headerView.findViewById(R.id.nameFamily);
        this.joinOrEnterButton = this.headerView.findViewById(R.id.button_joinOrEnter);
        this.completeRegisterButton = this.headerView.findViewById(R.id.btn_complete_register);
        this.headerImage = this.headerView.findViewById(R.id.header_img);
        // Loads the header photo only when a profile value is stored; otherwise the layout's own
        // image stays.
        if (!this.userSession.getProfile().equals("")) {
            Glide.with(this).load(this.userSession.getProfile()).placeholder(R.drawable.ic_user).into(this.headerImage);
        }
        this.navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        Intent data = getIntent();
        // Reads getExtras() directly, so the launching intent is expected to carry extras.
        this.expireStatus = data.getExtras().getString("expire_status");
        List<SpecialRestaurant> special = data.getExtras().getParcelableArrayList("Special");
        List<RatedRestaurant> discountFoodItems = data.getExtras().getParcelableArrayList("DiscountFood");
        List<RestaurantPercentage> discountResturanetItems = data.getExtras().getParcelableArrayList("DiscountResturanet");
        // If any of the three lists is missing from the intent, everything is fetched from the
        // server instead. The fetch path takes its expire flag from the response, not from
        // expireStatus.
        if (special == null || discountFoodItems == null || discountResturanetItems == null) {
            loadHomeData(true);
        } else {
            showResults(discountResturanetItems, discountFoodItems, special);
            // expireStatus is read only in this branch, so it needs to be present whenever all
            // three lists are.
            if (this.expireStatus.trim().equals("1")) {
                this.redCircleAnimation.setVisibility(View.VISIBLE);
                this.completeRegisterButton.setVisibility(View.VISIBLE);
            }
            this.loadingBar.setVisibility(View.GONE);
        }
        this.retryButton.setOnClickListener(new MainShowListListener(this));
        findViewById(R.id.search_icon).setOnClickListener(new MainSearchResetClickListener(this));
        this.joinOrEnterButton.setOnClickListener(new MainSignupClickListener(this));
        this.floatingActionButton.setOnClickListener(new MainSearchClickListener(this));
        // Runs after the header views and drawer menu are bound, so the header shows the right
        // guest or user state from the first frame.
        refreshLoginState();
        this.swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        this.completeRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(MainActivity.this,ResUserPannelActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * "stateProfile" marks that the profile or login changed while another screen was in front. In
     * that case the header photo, login state, city title and home data are refreshed, and the
     * flag is cleared so later resumes skip the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.userSession.preferences.getBoolean("stateProfile", false)) {
            Log.i("test", "onResume: ok");
            if (!this.userSession.getProfile().equals("")) {
                Glide.with(this).load(this.userSession.getProfile()).placeholder(R.drawable.ic_user).into(this.headerImage);
            }
            refreshLoginState();
            refreshCityMenuTitle();
            loadHomeData(true);
            this.userSession.saveStateProfile(false);
        }
    }

    /**
     * Wraps the whole current title in a StyleTypefaceSpan using the bundled font. Because
     * setTitle replaces the title, this has to run again after any retitle, which is why
     * refreshCityMenuTitle calls it after changing the city item.
     */
    public final void applyMenuFont(MenuItem menuItem) {
        Typeface font = Typeface.createFromAsset(
                getAssets(),
                "vazir.ttf"
        );

        SpannableString spannable = new SpannableString(menuItem.getTitle());
        spannable.setSpan(
                new StyleTypefaceSpan("",font),
                0,
                spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );

        menuItem.setTitle(spannable);
    }


    /**
     * Opens the "more" screen matching the clicked section container's id, and ignores any other
     * view. The public (View) signature is the form a layout onClick attribute needs.
     */
    public void ItemMoreClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.relative_discountFood_id:
                intent = new Intent(this, MoreFoodActivity.class);
                startActivity(intent);
                return;
            case R.id.relative_discountLocation_id:
                intent = new Intent(this, MoreLocationActivity.class);
                startActivity(intent);
                return;
            case R.id.sugest_id:
                intent = new Intent(this, MoreSpecialActivity.class);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * With showLoading true, it shows the progress bar and disables swipe-to-refresh so a second
     * pull can't start another request. Empty and content layouts are hidden before the request
     * either way. The Retrofit callback runs on the main thread, so it can touch views directly.
     * Success re-enables swipe and stops the refresh spinner.
     */
    public final void loadHomeData(boolean showLoading) {

        if (showLoading) {
            if (this.loadingBar.getVisibility() == View.GONE) {
                this.loadingBar.setVisibility(View.VISIBLE);
            }
            this.swipeRefresh.setEnabled(false);
        }
        if (this.emptyLayout.getVisibility() == View.VISIBLE) {
            this.emptyLayout.setVisibility(View.GONE);
        }
        if (this.contentScroll.getVisibility() == View.VISIBLE) {
            this.contentScroll.setVisibility(View.GONE);
        }
        // The request is keyed by the saved city id and user id; a guest sends user id "0".
        ApiClient.getInstance().createService().getHomeData(userSession.getCityId(), userSession.getUserId()).enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                // On a network failure or an error status the no-net layout is shown and
                // swipe-to-refresh stays disabled, so retryButton is the way to load again.
                if (MainActivity.this.loadingBar.getVisibility() == View.VISIBLE) {
                    MainActivity.this.loadingBar.setVisibility(View.GONE);
                }
                MainActivity.this.noNetLayout.setVisibility(View.VISIBLE);
                MainActivity.this.swipeRefresh.setEnabled(false);
            }

            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // Compares the server's version with the installed versionCode. For
                        // example, server 12 against installed 11 shows a non-cancelable
                        // InstallAppDialog and returns without showing any list, while 11 against
                        // 11 carries on.
                        int versionCode = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionCode;
                        if (response.body().version > versionCode) {
                            androidx.fragment.app.DialogFragment dialog = new InstallAppDialog();
                            dialog.setCancelable(false);
                            dialog.show(MainActivity.this.getSupportFragmentManager(), null);
                            MainActivity.this.loadingBar.setVisibility(View.INVISIBLE);
                            MainActivity.this.swipeRefresh.setEnabled(false);
                            return;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Expire status "1" shows the renewal cues, and any other value hides them, so
                    // a renewed account clears them on the next load.
                    if (response.body().expire_status.trim().equals("1")) {
                        MainActivity.this.redCircleAnimation.setVisibility(View.VISIBLE);
                        MainActivity.this.completeRegisterButton.setVisibility(View.VISIBLE);
                    } else {
                        MainActivity.this.redCircleAnimation.setVisibility(View.GONE);
                        MainActivity.this.completeRegisterButton.setVisibility(View.GONE);
                    }

                    // Argument order is location discounts, food discounts, then special
                    // restaurants, matching showResults' parameters.
                    MainActivity.this.showResults(response.body().discountResturanetItems, response.body().discountFoodItems, response.body().special);

                    if (MainActivity.this.loadingBar.getVisibility() == View.VISIBLE) {
                        MainActivity.this.loadingBar.setVisibility(View.GONE);
                    }
                    if (!MainActivity.this.swipeRefresh.isEnabled()) {
                        MainActivity.this.swipeRefresh.setEnabled(true);
                    }
                    if (MainActivity.this.swipeRefresh.isRefreshing()) {
                        MainActivity.this.swipeRefresh.setRefreshing(false);
                    }
                } else {
                    // Any non-2xx response goes through the same no-net handling as a network
                    // failure.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }
        });
    }

    /**
     * City id 0 means no city was chosen, and the default title is kept. Otherwise the item at
     * position 1 gets the city name in parentheses, which ties this to the drawer menu's item
     * order. The font loop then re-applies the typeface to every item and its sub-items, which
     * also restyles the retitled one.
     */
    public final void refreshCityMenuTitle() {

        if (userSession.getCityId() != 0) {
            navigationView.getMenu().getItem(1).setTitle("انتخاب شهر(" + userSession.getCityName() + ")");
        }
        Menu menu = navigationView.getMenu();

        for (int i = 0; i < menu.size(); i++) {

            MenuItem menuItem = menu.getItem(i);

            // Apply the font to the sub-menu items before the item itself
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);

                    applyMenuFont(subMenuItem);
                }
            }
            applyMenuFont(menuItem);
        }
    }

    /**
     * Parameters are location-discount, food-discount and special lists, and none may be null
     * because isEmpty is called on each. All three sections are first made visible, and then any
     * section with an empty list is hidden again. The first call creates the adapters, and later
     * calls swap the data in.
     */
    public final void showResults(List<RestaurantPercentage> resids, List<RatedRestaurant> restaurantapps, List<SpecialRestaurant> specialRestaurants) {
        if (this.suggestLayout.getVisibility() == View.GONE) {
            this.suggestLayout.setVisibility(View.VISIBLE);
        }
        if (this.discountFoodLayout.getVisibility() == View.GONE) {
            this.discountFoodLayout.setVisibility(View.VISIBLE);
        }
        if (this.discountLocationLayout.getVisibility() == View.GONE) {
            this.discountLocationLayout.setVisibility(View.VISIBLE);
        }
        // Counts the empty sections; all three empty shows the empty layout
        int k = 0;
        if (specialRestaurants.isEmpty()) {
            this.suggestLayout.setVisibility(View.GONE);
            k = 0 + 1;
        }
        if (restaurantapps.isEmpty()) {
            this.discountFoodLayout.setVisibility(View.GONE);
            k++;
        }
        if (resids.isEmpty()) {
            this.discountLocationLayout.setVisibility(View.GONE);
            k++;
        }
        // Only when all three lists are empty does the empty layout replace the content.
        if (k == 3) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.loadingBar.setVisibility(View.GONE);
            this.contentScroll.setVisibility(View.GONE);
            return;
        }
        this.emptyLayout.setVisibility(View.GONE);
        this.contentScroll.setVisibility(View.VISIBLE);
        // The category row is built once, with eight fixed entries at indexes 0 to 7 pairing a
        // label with an icon. Its clicks come back through onItemSelected.
        if (this.categoryAdapter == null) {
            int i = 0;
            ArrayList<ItemInfo> itemInfoList = new ArrayList<>();
            while (i < 8) {
                ItemInfo item = new ItemInfo();
                switch (i) {
                    case 0:
                        item.item_name = "رستوران";
                        item.item_img = R.drawable.ic_resturant;
                        break;
                    case 1:
                        item.item_name = "فست فود";
                        item.item_img = R.drawable.ic_hamburger;
                        break;
                    case 2:
                        item.item_name = "آبمیوه بستنی";
                        item.item_img = R.drawable.ic_drink;
                        break;
                    case 3:
                        item.item_name = "کافی شاپ";
                        item.item_img = R.drawable.ic_coffee_cup;
                        break;
                    case 4:
                        item.item_name = "شیرینی فروشی";
                        item.item_img = R.drawable.ic_cake;
                        break;
                    case 5:
                        item.item_name = "تهیه غذا";
                        item.item_img = R.drawable.ic_broth;
                        break;
                    case 6:
                        item.item_name = "پروتئین و لبنیات";
                        item.item_img = R.drawable.ic_meat;
                        break;
                    case 7:
                        item.item_name = "سایر";
                        item.item_img = R.drawable.ic_other;
                        break;
                    default:
                        break;
                }
                itemInfoList.add(item);
                i++;
            }
            this.categoryAdapter = new CategoryAdapter(this, itemInfoList);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so each row scrolls sideways.
            this.categoryRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.categoryRecycler.setAdapter(this.categoryAdapter);
        }
        if (this.discountFoodAdapter == null) {
            this.discountFoodAdapter = new RestaurantAdapter2(this, restaurantapps);
            this.discountFoodRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.discountFoodRecycler.setAdapter(this.discountFoodAdapter);
        } else {
            // The raw List cast lets each of the three model list types be assigned to the same
            // adapter items field; notifyDataSetChanged then redraws the whole row.
            this.discountFoodAdapter.items = (List) restaurantapps;
            this.discountFoodAdapter.notifyDataSetChanged();
        }
        if (this.discountLocationAdapter == null) {
            this.discountLocationAdapter = new RestaurantAdapter2(this, resids);
            this.discountLocationRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.discountLocationRecycler.setAdapter(this.discountLocationAdapter);
        } else {
            this.discountLocationAdapter.items = (List) resids;
            this.discountLocationAdapter.notifyDataSetChanged();
        }
        if (this.suggestAdapter == null) {
            this.suggestAdapter = new RestaurantAdapter2(this, specialRestaurants);
            this.suggestRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.suggestRecycler.setAdapter(this.suggestAdapter);
            return;
        }
        this.suggestAdapter.items = (List) specialRestaurants;
        this.suggestAdapter.notifyDataSetChanged();
    }

    /**
     * An open drawer at gravity 5 (right) is closed first. Otherwise the activity finishes
     * directly without calling super.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.isDrawerOpen(5)) {
            this.drawerLayout.closeDrawer(5);
            return;
        }
        finish();
    }

    @Override
    public void onItemSelected(String type) {
        this.searchType = type;
        if (ContextCompat.checkSelfPermission(this, this.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, this.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            requestLocationPermission();
        }
        this.pendingAction = 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the city chooser: resultCode -1 is RESULT_OK. The name and id (0 if absent) are
        // saved before the drawer title is refreshed and the home data reloaded for the new city.
        if (requestCode == 2 && resultCode == -1 && data != null) {
            this.userSession.saveCity(data.getStringExtra("nameCity"), data.getIntExtra("idCity", 0));
            refreshCityMenuTitle();
            loadHomeData(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 220) {
            // Granted only when there is at least one result and all of them are granted
            boolean permissionGranted = false;
            boolean allGranted = false;
            int i = 0;
            // For example, [GRANTED, GRANTED] ends with allGranted true, [GRANTED, DENIED] breaks
            // at index 1 and stays false, and an empty array, as after a cancelled prompt, leaves
            // false.
            while (true) {
                if (i >= grantResults.length) {
                    permissionGranted = allGranted;
                    break;
                } else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    break;
                } else {
                    allGranted = true;
                    i++;
                }
            }
            if (permissionGranted) {
                Intent intent;
                // pendingAction picks the search: 0 plain, 1 nearby, 2 by the stored category
                // type; any other value returns without starting anything.
                switch (this.pendingAction) {
                    case 0:
                        intent = new Intent(this, SearchActivity.class);
                        break;
                    case 1:
                        intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("near", "1");
                        break;
                    case 2:
                        intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("type", this.searchType);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
            }
        }
    }
}
