// Stands in for AndroidX's Fragment under its obfuscated name, built on the real Fragment: the real
// hooks reach the obfuscated ones (onViewCreated -> O, onDestroyView -> E, onResume -> K,
// onAttach -> z, R = requireActivity) and onCreateView takes two arguments.
package b0;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class q_2 extends Fragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        O(view, savedInstanceState);
    }

    public void O(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        E();
    }

    public void E() {
    }

    @Override
    public void onResume() {
        super.onResume();
        K();
    }

    public void K() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof f.i_2) {
            z((f.i_2) context);
        }
    }

    public void z(f.i_2 activity) {
    }

    public final FragmentActivity R() {
        return requireActivity();
    }
}
