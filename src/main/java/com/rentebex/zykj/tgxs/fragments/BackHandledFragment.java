/*
 * Base for fragments that handle the hardware Back key. onCreate requires the host activity to
 * implement BackHandledInterface and keeps a reference to it. onStart then reports this fragment
 * to the host as the selected one, so the host can pass Back presses to onBackPressed.
 */
package com.rentebex.zykj.tgxs.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rentebex.zykj.tgxs.interfaces.BackHandledInterface;

public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface mBackHandledInterface;

    /**
     * 所有继承BackHandledFragment的子类都将在这个方法中实现物理Back键按下后的逻辑
     */
    protected abstract boolean onBackPressed();

    /**
     * 此方法只是让上层Activity知道当前BackHandledFragment被选中
     */
    @Override
    public void onStart() {
        super.onStart();
        this.mBackHandledInterface.setSelectedFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs in onCreate, which comes before onStart, so onStart can rely on the
        // field being set. A host that does not implement the interface fails at once with
        // ClassCastException.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }
}
