package com.rentebex.zykj.tgxs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.uiMgr.GameManager;

/**
 * Quiz page whose view content is set up by GameManager; the visibility hooks do nothing.
 */
public class GameFragment extends BaseFragment {


    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_game, container, false);
        // Views and the question bank first; the login then loads the user data and calls
        // GameManager.initUserData.
        GameManager.getInstance().init(getReferenceActivity(), rootView);
        // Each creation logs in again and reloads all user data; login resets userDataLoaded
        // first.
        NetWorkUtil.login();
        return rootView;
    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onVisible() {

    }

}
