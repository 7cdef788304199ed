/*
 * Base fragment that turns two visibility signals into onVisible and onHide: setUserVisibleHint
 * while resumed, and onResume/onPause while the hint is true. onVisible fires only when the
 * subclass has set isPrepared. onHide fires on every hidden transition. onAttach stores soft
 * references to the fragment and its activity, and the getters fall back to the live fragment,
 * context or activity when those are empty.
 */
package com.rentebex.zykj.tgxs.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rentebex.zykj.tgxs.utils.LogUtil;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * The base class never sets isPrepared to true, so a subclass must set it, or onVisible is
     * never called.
     */
    protected boolean isVisible = false;
    protected boolean isPrepared = false;
    protected SoftReference<BaseFragment> mFragment;
    protected SoftReference<AppCompatActivity> mActivityReference;
    protected ViewGroup rootView;


    /**
     * Before onAttach this returns this. After onAttach it returns the referent, which is null
     * once the soft reference is cleared.
     */
    protected Fragment getReferenceFragment() {
        if (mFragment != null) {
            return mFragment.get();
        }
        return this;
    }

    protected Context getSoftReferenceContext() {
        if (mActivityReference != null && mActivityReference.get() != null) {
            return mActivityReference.get();
        }
        return getContext();
    }

    protected AppCompatActivity getReferenceActivity() {
        if (mActivityReference != null && mActivityReference.get() != null) {
            return mActivityReference.get();
        }
        return (AppCompatActivity) getActivity();
    }

    /**
     * The map is cast to Serializable and stored under the key "map", so a Map that is not
     * Serializable throws ClassCastException. The result comes back to this fragment's
     * onActivityResult with requestCode.
     */
    protected void actionStartResultFromFragment(Class cls, Map bundle, int requestCode) {
        Intent intent = new Intent(getReferenceActivity(), cls);
        if (bundle != null) {
            intent.putExtra("map", (Serializable) bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected abstract void onHide();

    protected abstract void onVisible();

    protected String mTag;

    @Override
    public void onAttach(Context context) {
        // mTag is set before anything logs with it. The onCreate log does not use it.
        mTag = getClass().getSimpleName() + "................>>>";
        super.onAttach(context);
        mFragment = new SoftReference<>(this);
        // At this point mActivityReference is still null, so getReferenceActivity returns getActivity.
        mActivityReference = new SoftReference<>(getReferenceActivity());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards only while resumed. Otherwise onResume does the forwarding later, based on the
        // stored hint.
        if (isResumed()) onVisibilityChangedToUser(isVisibleToUser, true);

    }

    /**
     * isVisible follows the latest change reported here, and onHide runs regardless of isPrepared.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean hintToUser) {
        if (isVisibleToUser) {
            LogUtil.d(getClass().getSimpleName() + "------------>>>onPageStart");
            isVisible = true;
            if (isPrepared) {
                onVisible();
            }
        } else {
            LogUtil.d(getClass().getSimpleName() + "------------>>>onPageEnd");
            isVisible = false;
            onHide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate()");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(mTag + "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(mTag + "onResume()");
        // onResume and onPause forward only when the user-visible hint is true, so pages whose
        // hint is false do not report on resume or pause.
        if (this.getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(mTag + "onPause()");
        if (this.getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(mTag + "onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(mTag + "onDestroy()");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(mTag + "onDestroyView()");
    }

}
