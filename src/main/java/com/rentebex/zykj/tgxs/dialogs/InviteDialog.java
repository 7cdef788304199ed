/*
 * Shows the user's invite reward and a paged four-column grid of invited users, with buttons to
 * the strategy, withdraw and share dialogs. getPageData sets the loading flag and asks NetWorkUtil
 * for the current page. eventBusCall handles Get_Invite_Info, clears the flag and calls
 * refreshView, which reads the shared Constants.sInviteInfoEntity and merges its users into
 * mSubUserBeanList. The adapter holds that same list. When a scroll settles at the bottom, the
 * next page is requested. Null entries act as empty slots that open ShareDialog when tapped.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adapters.InviteAdapter;
import com.rentebex.zykj.tgxs.entitys.InviteInfoEntity;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteDialog extends BaseDialogFragment {

    public static InviteDialog getInstance() {
        return new InviteDialog();
    }

    private InviteAdapter mInviteAdapter;

    private RecyclerView mRecyclerView;

    /**
     * The 1-based page to request next. Page 1 makes refreshView replace the list instead of
     * appending to it.
     */
    private int page = 1;

    /**
     * True while a request is pending, which blocks scroll-triggered requests. It is cleared only
     * when a Get_Invite_Info event arrives and the shared entity is non-null.
     */
    boolean isLoadingPageData = false;
    /**
     * Turns false once a page comes back short or empty, which stops further paging.
     */
    boolean isCanLoadMore = true;
    /**
     * The adapter receives this same list object, so refreshView edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<InviteInfoEntity.DataBean.SubUserBean> mSubUserBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested from onCreate, while the dialog's view is still being built.
        getPageData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width minus 20dp and the height is the full screen.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20);
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);

        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        contentView.findViewById(R.id.strategy_tv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if(checkActivityNotNull()) {
                StrategyDialog strategyDialog = new StrategyDialog();
                strategyDialog.show(getActivity().getSupportFragmentManager());
            }
        });

        contentView.findViewById(R.id.tx_rl).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The withdraw dialog opens only after invite info has loaded.
            if (Constants.sInviteInfoEntity == null) {
                return;
            }
            if(checkActivityNotNull()) {
                InviteWithDrawDialog inviteWithDrawDialog = new InviteWithDrawDialog();
                inviteWithDrawDialog.show(getActivity().getSupportFragmentManager());
            }
        });

        mRecyclerView = contentView.findViewById(R.id.invite_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false));
        new GridLayoutDivider.Builder()
                .setDividerColor(ContextCompat.getColor(getActivity(), android.R.color.transparent))
                .setSideDividerThickness(DpiUtils.dipTopx(15))
                .apply(mRecyclerView);

        mInviteAdapter = new InviteAdapter(getActivity(), mSubUserBeanList);
        mInviteAdapter.setOnItemClickListener((view, position, item) -> {
            // Only null placeholder slots respond to taps; tapping a real user does nothing.
            if (item == null) {
                MyApplication.playWav(R.raw.click);
                if(checkActivityNotNull()) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.show(getActivity().getSupportFragmentManager());
                }
            }
        });
        mRecyclerView.setAdapter(mInviteAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom check runs only once scrolling has stopped, so a single fling
                // triggers at most one request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部

                    if (ViewUtils.isSlideToBottom(recyclerView) && !isLoadingPageData) {
                        if (isCanLoadMore) {
                            // page is incremented before getPageData runs, so the request carries
                            // the new page number.
                            page++;
                            getPageData();
                        }
                    }
                }
            }
        });

        ImageView inviteFriend = contentView.findViewById(R.id.invite);
        ViewUtils.setViewScaleAnim(inviteFriend, 1f, 1.2f, 1000);
        inviteFriend.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (Constants.sInviteInfoEntity == null) {
                return;
            }
            MyApplication.sendUMEvent("Click_Invite_Btn");
            if(checkActivityNotNull()) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(getActivity().getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Get_Invite_Info) {
            if (Constants.sInviteInfoEntity != null) {
                isLoadingPageData = false;
                refreshView();
            }
        }
    }

    private void refreshView() {
        // With no invite data yet, this asks for it again instead of drawing.
        if (Constants.sInviteInfoEntity == null) {
            getPageData();
            return;
        }
        ((TextView) contentView.findViewById(R.id.invite_tx_number_tv))
                .setText(String.valueOf((int) (Constants.sInviteInfoEntity.getData().getAmount() * 10000)));
        if (page == 1) {
            mSubUserBeanList.clear();
        }
        if (Constants.sInviteInfoEntity.getData().getSubUser() != null
                && !Constants.sInviteInfoEntity.getData().getSubUser().isEmpty()) {
            mSubUserBeanList.addAll(Constants.sInviteInfoEntity.getData().getSubUser());
        }
        // With no users at all, eight null slots fill the grid and paging stops.
        if (mSubUserBeanList.isEmpty()) {
            isCanLoadMore = false;
            for (int i = 0; i < 8; i++) {
                mSubUserBeanList.add(null);
            }
        } else {
            // Assumes 20 users per page, so more pages are expected only while the list size
            // equals page × 20. For example, page 2 with 40 users continues, but with 35 it stops.
            isCanLoadMore = page * 20 == mSubUserBeanList.size();

            // Pads short lists with nulls up to eight, which fills two rows of four with invite
            // slots.
            if (mSubUserBeanList.size() < 8) {
                int padCount = 8 - mSubUserBeanList.size();
                for (int i = 0; i < padCount; i++) {
                    mSubUserBeanList.add(null);
                }
            }
        }
        mInviteAdapter.notifyDataSetChanged();
    }


    private void getPageData() {
        isLoadingPageData = true;
        // The result arrives later through eventBusCall, not as a return value.
        NetWorkUtil.getInviteInfo(page);
    }
}
