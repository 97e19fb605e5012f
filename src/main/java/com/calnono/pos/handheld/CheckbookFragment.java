/*
 * Hosts a view supplied from outside. setCheckbook must run before the view is created, since
 * onCreateView returns that stored view, and displayMainContainer pops the host activity's back
 * stack.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CheckbookFragment extends Fragment {

    private View checkbook;
    
    public void setCheckbook(View checkbook) {
        this.checkbook = checkbook;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return checkbook;
    }
    
    public void displayMainContainer() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
