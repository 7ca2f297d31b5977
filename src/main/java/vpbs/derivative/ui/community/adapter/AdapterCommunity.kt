/*
 * Builds the four pages of a community pager. getCount fixes the page count, and getItem creates a
 * fresh fragment for an index: 0 is the personal page, 1 the news feed, 2 groups and 3
 * notifications.
 */
package vpbs.derivative.ui.community.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import vpbs.derivative.ui.community.groups.GroupsFragment
import vpbs.derivative.ui.community.news.NewsFeedFragment
import vpbs.derivative.ui.community.notifications.NotificationCommunity
import vpbs.derivative.ui.community.personalPage.PersonalPageFragment

class AdapterCommunity(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Any position outside 0 to 3 matches no branch and returns this plain Fragment.
        var fragment: Fragment = Fragment()
        when (position) {
             0 -> {
                fragment = PersonalPageFragment()
                val bundle = Bundle()
                // Only the personal page gets an argument bundle, carrying the "Personal" key.
                bundle.putString( "Personal", "")
                fragment.arguments = bundle
            }
            1 ->{
                fragment = NewsFeedFragment()
            }
            2 ->{
                fragment = GroupsFragment()
            }
            3->{
                fragment = NotificationCommunity()
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        // This must match the branches in getItem; raising it alone would show plain empty
        // fragments for the extra pages.
        return 4
    }

}
