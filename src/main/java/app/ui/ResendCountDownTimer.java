/*
 * Countdown for VerifyPhoneFragment. Each tick writes the remaining whole seconds to timerText. On
 * finish it shows resendText and hides timerLayout and verifyButton.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.example.foodapp.fragments.VerifyPhoneFragment;

public class ResendCountDownTimer extends CountDownTimer {
    public final VerifyPhoneFragment fragment;

    @Override
    public void onFinish() {
        this.fragment.resendText.setVisibility(View.VISIBLE);
        this.fragment.timerLayout.setVisibility(View.GONE);
        this.fragment.verifyButton.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example 4999 ms left shows 4.
        this.fragment.timerText.setText((millisUntilFinished / 1000) + " ثانیه ");
    }

    /**
     * j is the total duration and j2 the tick interval, both in milliseconds, as CountDownTimer
     * takes them.
     */
    public ResendCountDownTimer(VerifyPhoneFragment verifyPhoneFragment, long j, long j2) {
        super(j, j2);
        this.fragment = verifyPhoneFragment;
    }
}
