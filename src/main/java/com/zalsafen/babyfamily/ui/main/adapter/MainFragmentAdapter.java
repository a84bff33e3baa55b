/*
 * Supplies the five pages of the main screen as fragments. Position 0 is the home page, 1 to 3 are
 * the parenting page and two message pages, and 4 or any other position is the mine page. Each
 * fragment is created lazily on its first request through BaseFragment.getInstance and cached in a
 * field, so later calls for the same position return the same instance. Only the home page
 * receives arguments, and they come from whichever constructor was used.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.ui.main.fragment.HomeFragment;
import com.zalsafen.babyfamily.ui.main.fragment.MineFragment;
import com.zalsafen.babyfamily.ui.main.fragment.MsgFragment;
import com.zalsafen.babyfamily.ui.main.fragment.ParentingFragment;
import com.zalsafen.babyfamily.ui.message.MessageFragment;

import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    private MineFragment mMineFragment;
    private ParentingFragment mParentingFragment;
    public HomeFragment mHomeFragment;
    private MsgFragment msgFragment;
    private MessageFragment messageFragment;

    public ArrayList<BabyBean> list;
    /**
     * Passed to the home page as key_first_add_baby. It stays false unless the second constructor
     * sets it.
     */
    public boolean isFirstAddBaby;
    /**
     * Optional bean for the home page, sent under key_bean only when it is non-null.
     */
    AddBabyBean beans;

    public MainFragmentAdapter(FragmentManager fm, ArrayList<BabyBean> list) {
        super(fm);
        this.list = list;
    }


    public MainFragmentAdapter(FragmentManager fm, boolean isFirstAddBaby, AddBabyBean beans) {
        super(fm);
        this.isFirstAddBaby = isFirstAddBaby;
        this.beans = beans;
    }

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The bundle is built only when the home fragment is first created. Changing
                // isFirstAddBaby or beans afterwards does not reach an existing instance.
                if (mHomeFragment == null) {
                    Bundle bundle = new Bundle();

                    if (beans != null) {
                        bundle.putSerializable("key_bean", beans);
                    }
                    bundle.putBoolean("key_first_add_baby", isFirstAddBaby);

                    mHomeFragment = (HomeFragment) BaseFragment.getInstance(HomeFragment.class, bundle);
                }
                return mHomeFragment;
            case 1:
                if (mParentingFragment == null) {
                    mParentingFragment = (ParentingFragment) BaseFragment.getInstance(ParentingFragment.class);
                }
                return mParentingFragment;
            case 2:
                if (msgFragment == null) {
                    msgFragment = (MsgFragment) BaseFragment.getInstance(MsgFragment.class);
                }
                return msgFragment;
            case 3:
                if (messageFragment == null) {
                    messageFragment = (MessageFragment) BaseFragment.getInstance(MessageFragment.class);
                }
                return messageFragment;
            // Position 4 and any unexpected position both fall through to the mine page.
            default:
                if (mMineFragment == null) {
                    mMineFragment = (MineFragment) BaseFragment.getInstance(MineFragment.class);
                }
                return mMineFragment;
        }
    }

    @Override
    public int getCount() {
        // Must match the positions 0 to 4 that getItem handles.
        return 5;
    }
}
