package cn.zalleren.pack.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Switches the fragment shown in a container by hiding the current one and adding or showing the
 * next, so fragments keep their state.
 */
public class FragmentUtil {

    /** Returns the fragment now shown (to), for the caller to keep as its current fragment. */
    public static Fragment switchFragment(FragmentManager manager, int containerId, Fragment from, Fragment to) {
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
        return to;
    }
}
