/*
 * One onboarding slide: an int animation value, a title and an explanation.
 */
package app.model.info;

public class OnboardingSlide {

    public int Item_lottieAnim;

    public String Item_titleSlider;

    public String Item_explainSlider;

    public OnboardingSlide() {
    }

}
