/*
 * Supplies the pages of an onboarding slider. Each OnboardingSlide becomes an item_introslider
 * view with a Lottie animation, a title and an explanation. The animation is set and started on
 * every bind, so each page plays from the start whenever its view is bound. The slide list is held
 * by reference and indexed by adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.info.OnboardingSlide;

import com.airbnb.lottie.LottieAnimationView;
import com.example.foodapp.R;

import java.util.List;

public class IntroSliderAdapter extends RecyclerView.Adapter {
    public List<OnboardingSlide> items;
    public Context context;
    public IntroSliderAdapter(List<OnboardingSlide> items,Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public IntroSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_introslider, parent, false);
        return new IntroSliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntroSliderViewHolder viewHolder = (IntroSliderViewHolder) holder;
        OnboardingSlide data = items.get(position);
        // Setting the animation again on every bind replaces whatever a recycled holder was
        // showing before playAnimation restarts it.
        viewHolder.lottieAnimIntroSlider.setAnimation(data.Item_lottieAnim);
        viewHolder.lottieAnimIntroSlider.playAnimation();
        viewHolder.textTitleIntroSlider.setText(data.Item_titleSlider);
        viewHolder.textExplainIntroSlider.setText(data.Item_explainSlider);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class IntroSliderViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView lottieAnimIntroSlider;
        public TextView textTitleIntroSlider;
        public TextView textExplainIntroSlider;

        public IntroSliderViewHolder(@NonNull View itemView) {
            super(itemView);

            // پیدا کردن ویوها
            lottieAnimIntroSlider = itemView.findViewById(R.id.lottie_introslider_id);
            // The three views are looked up once per holder, and each bind only swaps their
            // content.
            textTitleIntroSlider = itemView.findViewById(R.id.text_title_introslider);
            textExplainIntroSlider = itemView.findViewById(R.id.text_explain_introslider);
        }
    }
}
