/*
 * Lets a back-handling fragment register itself with its host as the currently selected fragment.
 */
package com.rentebex.zykj.tgxs.interfaces;

import com.rentebex.zykj.tgxs.fragments.BackHandledFragment;

public interface BackHandledInterface {

    public abstract void setSelectedFragment(BackHandledFragment backHandledFragment);
}
