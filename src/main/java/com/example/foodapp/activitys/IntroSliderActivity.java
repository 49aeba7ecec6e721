/*
 * Runs the onboarding slider: when the stored introStarted flag is set it launches SplashActivity
 * and finishes. It builds one OnboardingSlide per index from three parallel arrays, hands the list
 * to IntroSliderAdapter on a ViewPager2, and adds one dot image per adapter item to a
 * LinearLayout. The next and back buttons move the pager one page within bounds.
 * IntroPageChangeCallback, given this activity, keeps the dots in step through refreshDots and
 * updateDots, and the start button's clicks go to IntroCityClickListener.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.IntroSliderAdapter;
import app.model.info.OnboardingSlide;
import app.ui.listeners.IntroCityClickListener;
import app.ui.listeners.IntroPageChangeCallback;
import app.util.PreferenceHelper;

import com.example.foodapp.R;

import java.util.ArrayList;
import java.util.List;

public class IntroSliderActivity extends AppCompatActivity {
    public IntroSliderAdapter adapter;
    public ViewPager2 viewPager;
    public AppCompatImageButton nextButton;
    public AppCompatImageButton backButton;
    public LinearLayout dotsLayout;
    public Button startButton;
    public List<OnboardingSlide> slides;
    public PreferenceHelper prefs;
    /**
     * Parallel arrays of length 7: index i of titles, lottieAnims and explains together make slide
     * i, so a new slide needs all three and the loop bound below changed together.
     */
    public String titles[] = new String[7];
    public int[] lottieAnims = new int [7];
    public String[] explains = new String[7];
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferenceHelper(this);
        // Reads the raw SharedPreferences held by PreferenceHelper; a missing key counts as false,
        // so a first launch shows the slider.
        if (prefs.preferences.getBoolean("introStarted", false) == true) {
            startActivity(new Intent(IntroSliderActivity.this, SplashActivity.class));
            finish();
        }
        setContentView(R.layout.activity_intro_slider);

        dotsLayout = findViewById(R.id.linearIntroslider);
        viewPager = findViewById(R.id.IntroSliderViewPager);
        backButton = findViewById(R.id.button_backSlider);
        nextButton = findViewById(R.id.button_nextSlider);
        startButton = findViewById(R.id.button_startUsing_id);

        // Context.getColor(int) exists only from API 23, hence the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setNavigationBarColor(getColor(R.color.colorPrimaryDark));
        }

        titles[0] = "خوش آمدید";
        titles[1] = "دسته بندی";
        titles[2] = "نقشه مکان ها";
        titles[3] = "تنوع غذایی";
        titles[4] = "کیفیت رستوران و غذا";
        titles[5] = "تخفیف";
        titles[6] = "جستجوی پیشرفته";

        lottieAnims[0] = (R.raw.dancing_burger);
        lottieAnims[1] = R.raw.yummy_yummy;
        lottieAnims[2] = R.raw.anim_location;
        lottieAnims[3] = R.raw.pick_some_quick;
        lottieAnims[4] = R.raw.anim_cook;
        lottieAnims[5] = R.raw.anim_sale;
        lottieAnims[6] = R.raw.anim_hamberwalking;

        explains[0] = "با سرچی بهترین معرفی و نقد و بررسی رستوران ها پیش روی شماست.";
        explains[1] = "در سرچی علاوه بر رستوران ها انواع کافه، شیرینی فروشی، بستنی فروشی و دیگر خوراکی فروشی ها مثل لبنیات و پروتئین و ... را به شما معرفی میکنیم.";
        explains[2] = "می توانید رستوران های هر شهر یا نزدیک ترین رستوران های اطراف را به همراه فاصله ی شما از آنها مشاهده کنید.";
        explains[3] = "منوی رستوران ها به همراه قیمت غذاها پیش روی شماست.";
        explains[4] = "می توانید با بهره مندی از نظر دیگر کاربران درباره ی رستوران ها و تک تک غذاها از کیفیت آنها مطلع شوید و با ثبت نظراتتون به انتخاب بهتر دیگران کمک کنید.";
        explains[5] = "می توانید از خدمات تخفیفی رستوران ها بر روی غذاها استفاده نمایید.";
        explains[6] = "می توانید با فیلتر کردن نوع مکان،وعده و سبک غذایی، بازه ی قیمت و امکانات رستوران دقیقا همونی که مدنظرتونه پیدا کنید.";

        slides = new ArrayList<>();
        // The bound 7 must match the array lengths; a larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            OnboardingSlide item = new OnboardingSlide();
            item.Item_lottieAnim = lottieAnims[i];
            item.Item_titleSlider = titles[i];
            item.Item_explainSlider = explains[i];
            slides.add(item);
        }

        adapter = new IntroSliderAdapter(slides, this);
        viewPager.setAdapter(adapter);

        // Dots are counted from the adapter rather than the arrays, so dot i lines up with pager
        // position i, which updateDots relies on when it compares indexes.
        int itemcount = adapter.getItemCount();
        final ImageView[] dots = new ImageView[itemcount];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // One LayoutParams instance is shared by every dot; setMargins takes pixels, so the 8 on
        // each side is not scaled for screen density.
        params.setMargins(8, 0, 8, 0);
        for (int i = 0; i < itemcount; i++) {
            dots[i] = new ImageView(getApplicationContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_slider_nonselecteditem));
            dots[i].setLayoutParams(params);
            dotsLayout.addView(dots[i]);
        }
        // Highlights the first dot at once, because the page callback is only registered at the
        // end of onCreate.
        updateDots(0);

        nextButton.setOnClickListener((v) -> {
            // With 7 items the last index is 6, and 6 + 1 < 7 is false, so a click on the last
            // page does nothing.
            if (viewPager.getCurrentItem() + 1 < adapter.getItemCount()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        backButton.setOnClickListener((v) -> {
            // On page 0 the click is ignored, so the index never goes negative.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            });

        startButton.setOnClickListener(new IntroCityClickListener(this));

        viewPager.registerOnPageChangeCallback(
                new IntroPageChangeCallback(this));

        }

        // Called by the page change callback to highlight the current page's dot.
        public static void refreshDots(IntroSliderActivity ui, int currentPos) {
            ui.updateDots(currentPos);
        }

        /**
         * Repaints every child of dotsLayout, casting each to ImageView: the child whose index
         * equals currentPos gets the selected drawable and the rest the unselected one, so a
         * currentPos outside 0 to count-1 leaves every dot unselected.
         */
        public final void updateDots(int currentPos) {
            int childCount = dotsLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                ImageView dot = (ImageView) dotsLayout.getChildAt(i);
                int drawableId = (i == currentPos) ? (R.drawable.intro_slider_selecteditem) : (R.drawable.intro_slider_nonselecteditem);
                dot.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawableId));
            }
        }
    }
