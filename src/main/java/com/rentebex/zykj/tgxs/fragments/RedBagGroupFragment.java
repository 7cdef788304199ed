/*
 * Shows the red-bag group page. It inflates fragment_redbag_group and passes the activity and root
 * view to the RedBagGroupManager singleton, which drives the page. Its visibility hooks are left
 * empty.
 */
package com.rentebex.zykj.tgxs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.uiMgr.RedBagGroupManager;

public class RedBagGroupFragment extends BaseFragment {


    public static RedBagGroupFragment newInstance() {
        return new RedBagGroupFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_redbag_group, container, false);
        // init runs on every onCreateView, so a recreated view re-initializes the shared manager
        // with the new root view.
        RedBagGroupManager.getInstance().init(getReferenceActivity(), rootView);
        return rootView;
    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onVisible() {

    }

}
