/*
 * Shared helpers for fragments that live in the host activity's R.id.fragment_container: log and
 * toast shortcuts, fragment transactions with or without a back stack entry, a connectivity check,
 * back stack clearing, an in-place refresh, and validation and API error dialogs that are shown
 * one at a time. Every navigation helper reads getActivity() and so needs the fragment attached.
 * Most transactions use commitAllowingStateLoss, so they do not throw after the activity has saved
 * its state, but such a change can be lost if the activity is later restored.
 */
package com.kw.q8padel.fragment;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kw.q8padel.R;
import com.kw.q8padel.dialog.DialogAPIError;
import com.kw.q8padel.dialog.DialogValidation;

import java.util.ArrayList;

public class BaseFragment extends Fragment{

    private ConnectivityManager cm;

    Dialog dialogOK = null;
    Dialog dialogValidation = null;
    Dialog dialogUpdate = null;
    Dialog dialogNetworkError = null;
    Dialog dialogError = null;
    /* Any Fragment extends BaseFragment gets these methods*/

    public void printLog(String methodname, String message) {

        Log.i(methodname, ": " + message);
    }

    public void toastMessage(String message) {

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs a non-null, non-empty name, since substring(0, 1) throws
     * StringIndexOutOfBoundsException on "". For example, "padel" becomes "P" + "adel" = "Padel";
     * only the first character changes.
     */
    public String capsFirstCharacter(String name) {
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
    /**
     * Replaces the container's current fragment without a back stack entry, so Back cannot return
     * to the replaced one. It runs the same transaction as showFragmentWithoutBack.
     */
    public void replaceFragmentWithoutBack(Fragment f, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, f, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
    }
    /**
     * Same as replaceFragmentWithoutBack, but the transaction is recorded under tag, so Back or
     * popBackStack restores the replaced fragment. It is identical to showFragmentWithBack.
     */
    public void replaceFragmentWithBack(Fragment f, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, f, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(tag).commitAllowingStateLoss();
    }
    /**
     * Adds f on top of the current fragment instead of replacing it, so the fragment beneath stays
     * added while f shows; Back removes only f.
     */
    public void addFragmentWithBack(Fragment f, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, f, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(tag).commitAllowingStateLoss();
    }
    public void showFragmentWithoutBack(Fragment f, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, f, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
    }
    public void showFragmentWithBack(Fragment f, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, f, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(tag).commitAllowingStateLoss();
    }
    /**
     * Returns true only when an active network exists and reports connected. Any exception, such
     * as getActivity() returning null after detach, yields false.
     */
    public boolean isNetworkAvailable() {
        try {
            cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Popping to the oldest entry inclusively removes every entry, so the whole back stack is
     * emptied; with no entries nothing happens. The pop is asynchronous and completes after this
     * method returns.
     */
    public void clearBackStackLocal() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

    }
    /**
     * Detaches and reattaches whatever fragment is in the container, which rebuilds its view. The
     * container must hold a fragment, or getTag() is called on null. This uses plain commit(), so
     * it throws IllegalStateException if called after the activity has saved its state.
     */
    public void refresh(){
        String tag = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getTag();
        Log.i(TAG, "refresh: "+tag);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.detach(fragment);
        ft.attach(fragment);
        ft.commit();
    }
    /**
     * Any validation dialog still showing is dismissed before the new one is created, so repeated
     * calls leave only one on screen.
     */
    public void dialogValidation(Context context, String title, String sub_title, ArrayList<String> messages) {

            if (dialogValidation != null) {
                if (dialogValidation.isShowing()) {
                    dialogValidation.dismiss();
                }
            }
            dialogValidation = new DialogValidation(context, title, sub_title, messages);
            dialogValidation.show();

    }
    /**
     * Follows the same one-at-a-time pattern as dialogValidation, using DialogAPIError.
     */
    public void dialogError(Context context, String message) {

        if (dialogError != null) {
            if (dialogError.isShowing()) {
                dialogError.dismiss();
            }
        }
        dialogError = new DialogAPIError(context, message);
        dialogError.show();
    }
}
