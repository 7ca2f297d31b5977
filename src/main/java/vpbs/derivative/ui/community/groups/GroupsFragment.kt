/*
 * Builds the tab's view in code as a single TextView holding a fixed title, so no layout resource
 * is inflated and nothing is attached to the container.
 */
package vpbs.derivative.ui.community.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** A tab of the community pager: its title. */
class GroupsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(context).apply { text = "Nhóm" }
}
