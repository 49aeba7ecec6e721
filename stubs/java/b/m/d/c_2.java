// Stand-in for androidx.fragment.app.DialogFragment (obfuscated name b.m.d.c_2): each lifecycle call runs the real one, then its obfuscated override.
package b.m.d;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class c_2 extends DialogFragment {
    /** The dialog, as made by onCreateDialog. */
    public Dialog g0;
    /** Set by overrides in place of a super call; the real super call has already run. */
    public boolean E;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        g0 = super.onCreateDialog(savedInstanceState);
        return g0;
    }

    public FragmentActivity k() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Q(inflater, container, savedInstanceState);
    }

    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        h0(view, savedInstanceState);
    }

    public void h0(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e0(outState);
    }

    public void e0(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        f0();
    }

    public void f0() {
    }

    @Override
    public void onStop() {
        super.onStop();
        g0();
    }

    public void g0() {
    }

    @Override
    public void onPause() {
        super.onPause();
        Z();
    }

    public void Z() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        R();
    }

    public void R() {
    }

    @Override
    public void onResume() {
        super.onResume();
        d0();
    }

    public void d0() {
    }
}
