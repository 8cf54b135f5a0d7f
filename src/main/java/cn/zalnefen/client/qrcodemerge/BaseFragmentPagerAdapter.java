package cn.zalnefen.client.qrcodemerge;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of pre-built fragments. It returns the fragment at each
 * position and reports the list size as the page count.
 */
public class BaseFragmentPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> list;
    private List<String> title;


    public BaseFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity,List<Fragment> list,List<String> title) {
        super(fragmentActivity);
        this.list=list;
        this.title=title;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already in the list rather than creating a new one.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
